package face;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import photo.editor.removebg.activities.FaceActivity;

/**
 * After the photo's first layout, fixes the composed frame and the sticker layer to the photo's pixel size,
 * centred on {@code centerX}, so that stickers stay on the photo and the frame can be captured.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FaceActivity activity;
    public final int centerX;

    public LayoutReadyListener(FaceActivity activity, int centerX) {
        this.activity = activity;
        this.centerX = centerX;
    }

    @Override
    public void onGlobalLayout() {
        int width = activity.mainImageView.getWidth();
        int height = activity.mainImageView.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        activity.mainImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(width, height);
        frameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        frameParams.leftMargin = Math.max(0, centerX - width / 2);
        activity.mainFrameLayout.setLayoutParams(frameParams);
        activity.stickerLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }
}
