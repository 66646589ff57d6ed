package scrapbook;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import photo.editor.removebg.MagicEraser.EraserActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;

/**
 * actionId picks the branch and the screen target must be; a mismatch throws ClassCastException.
 */
public final class NavClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public NavClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // A gallery pick; ScrapbookActivity.onActivityResult takes code 111 on to the crop
                // screen and the crop result becomes a sticker.
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                try {
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 111);
                } catch (Exception unused) {
                    Toast.makeText(activity, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                // The gradient tab shows a new gradient at once, in two new random colours.
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                activity.gradientColors[0] = activity.randomColor();
                activity.gradientColors[1] = activity.randomColor();
                activity.applyGradient();
                activity.showOptionPanel(activity.gradientLayout);
                break;
            }
            case 2: {
                EraserActivity activity = (EraserActivity) this.target;
                activity.eraserView.redo();
                break;
            }
            default:
                break;
        }
    }
}
