/*
 * Handles picker clicks on BaseActivity screens, choosing the action by actionId. Case 0 picks a
 * background image, case 1 hides the scrapbook option panel and selection border, and case 2 steps
 * the square editor's gradient orientation through a cycle of eight. Case 3 sets
 * AppSettings.adMode to 5 and posts a delayed MainActivity task, and any other id sends
 * MyCollection back. Each branch casts owner to its expected screen, so actionId and owner must be
 * paired at construction.
 */
package app.listeners;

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

public final class PickerClickListener implements View.OnClickListener {

    public final int actionId;
    public final BaseActivity owner;

    public PickerClickListener(BaseActivity owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {

            case 0: {
                BlenderActivity activity = (BlenderActivity) this.owner;
                try {
                    Intent pickIntent = new Intent(
                            "android.intent.action.PICK",
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    );
                    // Uses bgPickLauncher, unlike OptionClickListener, which uses
                    // imagePickLauncher for the same pick intent.
                    activity.bgPickLauncher.launch(pickIntent);
                    // Set only when launch does not throw; on failure the toast is shown and
                    // isLaunchingExternal is untouched.
                    ActivityFlags.isLaunchingExternal = true;
                } catch (Exception unused) {
                    Toast.makeText(activity, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 1: {
                ScrapbookActivity activity = (ScrapbookActivity) this.owner;
                // The option panel is updated before the selected border is hidden.
                activity.showOptionPanel(null);
                activity.hideSelectedBorder();
                break;
            }

            case 2: {
                SqurepicActivity activity = (SqurepicActivity) this.owner;
                // Orientation steps from 1 up to 8 and then wraps, so 3 becomes 4 and 8 becomes 1.
                // A value outside 1 to 8 matches no branch and stays as it is, but the background
                // is still redrawn below.
                int currentMode = activity.gradientOrientation;
                if (currentMode == 1) {
                    activity.gradientOrientation = 2;
                } else if (currentMode == 2) {
                    activity.gradientOrientation = 3;
                } else if (currentMode == 3) {
                    activity.gradientOrientation = 4;
                } else if (currentMode == 4) {
                    activity.gradientOrientation = 5;
                } else if (currentMode == 5) {
                    activity.gradientOrientation = 6;
                } else if (currentMode == 6) {
                    activity.gradientOrientation = 7;
                } else if (currentMode == 7) {
                    activity.gradientOrientation = 8;
                } else if (currentMode == 8) {
                    activity.gradientOrientation = 1;
                }
                activity.updateGradientBackground();
                break;
            }

            case 3: {
                MainActivity activity = (MainActivity) this.owner;
                // adMode becomes 5 before posting. PermissionFinalTask then runs about 300 ms
                // later on the clicking thread's looper.
                AppSettings.adMode = 5;
                new Handler().postDelayed(
                        new MainActivity.PermissionFinalTask(activity),
                        300L
                );
                break;
            }

            default: {
                MyCollection activity = (MyCollection) this.owner;
                // Any actionId other than 0 to 3 ends here and acts as a back press on
                // MyCollection.
                activity.onBackPressed();
                break;
            }
        }
    }
}
