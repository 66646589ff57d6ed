package face;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.IOException;

import photo.editor.removebg.activities.FaceActivity;
import tasks.ResultCallback;

/** Keeps the pack icon just loaded as the pack's cached icon, then hides the icon's progress bar. */
public final class IconDownloadListener implements ResultCallback<Bitmap> {
    public final FaceActivity activity;
    public final File iconFile;

    public IconDownloadListener(FaceActivity activity, File iconFile) {
        this.activity = activity;
        this.iconFile = iconFile;
    }

    @Override
    public void onResult(Object obj) {
        try {
            activity.saveBitmap((Bitmap) obj, iconFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.packIconProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
    }
}
