/*
 * Routes a click to one of several host screens, with the screen and the action chosen by the
 * actionId given at construction. Each case casts host to the one activity type it expects, so the
 * id and the host passed in must match, or the click throws ClassCastException. Cases 0 to 5 are
 * named, and any other id treats the host as a BlurActivity.
 */
package app.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.FPEHomeProductsAsAds.Activities.ExitAdAppsActivity;
import photo.editor.removebg.MagicEraser.FeatherActivity;
import photo.editor.removebg.ResourceApiData.ResourceDownload;
import photo.editor.removebg.WpStatusSaver.PlayVideoActivity;
import photo.editor.removebg.activities.MainActivity;
import photo.editor.removebg.imageblur.BlurActivity;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. The values 0 to 5 have their own cases, and every other value,
     * negative ones included, takes the default.
     */
    public final int actionId;
    public final AppCompatActivity host;

    public MenuClickListener(AppCompatActivity activity, int actionId) {
        this.actionId = actionId;
        this.host = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {

            case 0: {
                BlenderActivity activity = (BlenderActivity) this.host;
                // The slide-down animation starts, and the same call then sets the layout GONE
                // along with the alpha and background panels.
                activity.mainOptionLayout.startAnimation(
                        AnimationUtils.loadAnimation(activity, R.anim.slide_down)
                );
                activity.mainOptionLayout.setVisibility(View.GONE);
                activity.alphaLayout.setVisibility(View.GONE);
                activity.backgroundLayout.setVisibility(View.GONE);
                break;
            }

            case 1: {
                ExitAdAppsActivity activity = (ExitAdAppsActivity) this.host;
                activity.finish();
                break;
            }

            case 2: {
                FeatherActivity activity = (FeatherActivity) this.host;
                // PromptClickListener case 1 reads this flag to choose between going back and
                // leaving select mode, so setting it here enters that mode.
                activity.selectMode = true;
                activity.enhanceLayout.setVisibility(View.GONE);
                activity.optionLayout.setVisibility(View.VISIBLE);
                // INVISIBLE hides the bottom bar but keeps its space in the layout, unlike the
                // GONE used for the enhance panel.
                activity.bottomBar.setVisibility(View.INVISIBLE);
                activity.headerText.setText("Select Option");
                break;
            }

            case 3: {
                ResourceDownload activity = (ResourceDownload) this.host;
                activity.onBackPressed();
                break;
            }

            case 4: {
                PlayVideoActivity activity = (PlayVideoActivity) this.host;
                activity.onBackPressed();
                break;
            }

            case 5: {
                MainActivity activity = (MainActivity) this.host;
                // Only a toast is shown; nothing is launched.
                Toast.makeText(activity, "Intent For New Apps With More Apps", Toast.LENGTH_SHORT).show();
                break;
            }

            // Any actionId outside 0 to 5 lands here, so an unexpected id with a host that is not
            // a BlurActivity fails on the cast.
            default: {
                ((BlurActivity) this.host).blurOptionsLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
