/*
 * Handles option clicks on several BaseActivity screens, with actionId choosing both the expected
 * screen type and the action. Case 0 starts an image pick, case 1 resets the scrapbook blur and
 * case 2 picks new square gradient colors. Case 3 sets the shared AppSettings.adMode to 4 and
 * posts a delayed MainActivity task, and any other id closes MyCollection with RESULT_OK. The
 * owner must be the type its case casts to, or the click throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import state.ActivityFlags;
import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.removebg.activities.MainActivity;
import photo.editor.removebg.activities.MyCollection;

import base.BaseActivity;
import utils.AppSettings;

public final class OptionClickListener implements View.OnClickListener {

    public final int actionId;
    /**
     * Kept as BaseActivity and narrowed with a cast in each branch.
     */
    public final BaseActivity owner;

    public OptionClickListener(BaseActivity owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {

            case 0: {
                BlenderActivity activity = (BlenderActivity) this.owner;
                try {
                    // The pick targets images in shared external storage. The chosen result
                    // arrives through the callback registered with imagePickLauncher, not here.
                    Intent pickIntent = new Intent(
                            "android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    );
                    // isLaunchingExternal is set only after launch returns normally; on any exception a
                    // toast is shown and the flag is left as it was.
                    activity.imagePickLauncher.launch(pickIntent);
                    ActivityFlags.isLaunchingExternal = true;
                } catch (Exception unused) {
                    Toast.makeText(activity, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 1: {
                ScrapbookActivity activity = (ScrapbookActivity) this.owner;
                // Clears the color filter, resets the seek bar to 5, and rebuilds the preview from
                // sourceBitmap and 25.
                activity.bgImageView.setColorFilter(0);
                activity.blurSeekBar.setProgress(5);
                activity.bgImageView.setImageBitmap(
                        activity.blurBitmap(activity.sourceBitmap, 25)
                );
                break;
            }

            case 2: {
                SqurepicActivity activity = (SqurepicActivity) this.owner;
                // Two random colors go into slots 0 and 1, so gradientColors needs at least two
                // entries before updateGradientBackground.
                int randomColor = activity.randomColor();
                int[] colors = activity.gradientColors;
                colors[0] = randomColor;
                int secondColor = activity.randomColor();
                colors[1] = secondColor;
                activity.updateGradientBackground();
                break;
            }

            case 3: {
                MainActivity activity = (MainActivity) this.owner;
                // adMode is a static shared setting, so it changes at once, before the posted task
                // runs. TaskClickListener and PickerClickListener take the same path with values 2
                // and 5.
                AppSettings.adMode = 4;
                // A Handler built with no Looper binds to the calling thread's looper. For a click
                // this is the main thread, so the task runs on the UI thread after about 300 ms.
                new Handler().postDelayed(
                        new MainActivity.PermissionResumeTask(activity),
                        300L
                );
                break;
            }

            default: {
                MyCollection activity = (MyCollection) this.owner;
                Toast.makeText(activity, "Select Your Editing Option :) !!", Toast.LENGTH_SHORT).show();
                // The toast is shown before the activity finishes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            }
        }
    }
}
