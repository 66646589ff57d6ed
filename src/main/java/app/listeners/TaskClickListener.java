/*
 * Runs one of five click actions chosen by actionId, casting target to the object each action
 * needs. These are save tasks in the Blender and collage screens, a step through eight gradient
 * types in the scrapbook, and setting AppSettings.adMode to 2 with a delayed MainActivity task.
 * Any other id closes a Dialog the same way as MultiActionClickListener's default branch.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import photo.editor.removebg.activities.MainActivity;

import utils.AppSettings;

public final class TaskClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public TaskClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {

            case 0: {
                BlenderActivity activity = (BlenderActivity) this.target;
                activity.new SaveImageTask().execute(new String[0]);
                break;
            }

            case 1: {
                CollageMakerActivity activity = (CollageMakerActivity) this.target;
                // The loader text and progress layout are shown before the task starts, so they
                // are already visible while it runs.
                activity.loaderText.setText("Saving Image...");
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.new SaveImageTask().execute(new String[0]);
                break;
            }

            case 2: {
                ScrapbookActivity activity = (ScrapbookActivity) this.target;
                // gradientType steps from 1 up to 8 and wraps, so 3 becomes 4 and 8 becomes 1. A
                // value outside that range is kept, and applyGradient still runs.
                int shapeIndex = activity.gradientType;
                if (shapeIndex == 1) {
                    activity.gradientType = 2;
                } else if (shapeIndex == 2) {
                    activity.gradientType = 3;
                } else if (shapeIndex == 3) {
                    activity.gradientType = 4;
                } else if (shapeIndex == 4) {
                    activity.gradientType = 5;
                } else if (shapeIndex == 5) {
                    activity.gradientType = 6;
                } else if (shapeIndex == 6) {
                    activity.gradientType = 7;
                } else if (shapeIndex == 7) {
                    activity.gradientType = 8;
                } else if (shapeIndex == 8) {
                    activity.gradientType = 1;
                }
                activity.applyGradient();
                break;
            }

            case 3: {
                MainActivity activity = (MainActivity) this.target;
                AppSettings.adMode = 2;
                // PermissionStartTask runs about 300 ms later on the clicking thread's looper,
                // after adMode has already changed to 2.
                new Handler().postDelayed(
                        new MainActivity.PermissionStartTask(activity),
                        300L
                );
                break;
            }

            default: {
                Dialog dialog = (Dialog) this.target;
                // dismiss runs only if cancel throws. A throw from dismiss is not caught.
                try {
                    dialog.cancel();
                } catch (Exception unused) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
