/*
 * Performs one of six prompt actions chosen by actionId, casting target to the one type each case
 * needs. The actions are a Blender panel switch, a two-state toggle in FeatherActivity, a blur
 * reset in the square editor, a call into ProcessingController, a launch of BuyActivity and, for
 * any other id, opening the app's store page. Case 1 reads and clears the selectMode flag that
 * MenuClickListener case 2 sets, so the two listeners are the ways out of and into the same mode.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import photo.editor.remove.bg.erase.edit.R;
import processing.ProcessingController;
import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.MagicEraser.FeatherActivity;
import photo.editor.removebg.SquareShapeImageEditing.SqurepicActivity;
import photo.editor.removebg.activities.BuyActivity;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.SplashActivity2;

public final class PromptClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public PromptClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionId) {

            case 0: {
                BlenderActivity activity = (BlenderActivity) this.target;
                // Runs only when alphaLayout is not VISIBLE; it is then set to GONE so that it
                // cannot stay INVISIBLE.
                if (activity.alphaLayout.getVisibility() != View.VISIBLE) {
                    activity.alphaLayout.setVisibility(View.GONE);
                    activity.backgroundLayout.setVisibility(View.VISIBLE);
                    activity.mainOptionLayout.setVisibility(View.VISIBLE);
                    activity.TVoption.setText("Change Background");
                    // setAnimation only attaches the animation for the view's next draw. The same
                    // layout is animated with startAnimation in MenuClickListener.
                    activity.mainOptionLayout.setAnimation(
                            AnimationUtils.loadAnimation(activity, R.anim.slide_up)
                    );
                }
                break;
            }

            case 1: {
                FeatherActivity activity = (FeatherActivity) this.target;
                // Outside select mode the click acts as back and returns. Inside it, the enhance
                // panel, header text and bottom bar are restored and selectMode is cleared.
                if (!activity.selectMode) {
                    activity.onBackPressed();
                    return;
                }
                activity.enhanceLayout.setVisibility(View.VISIBLE);
                activity.optionLayout.setVisibility(View.GONE);
                activity.headerText.setText("Image Enhancement");
                activity.selectMode = false;
                activity.bottomBar.setVisibility(View.VISIBLE);
                break;
            }

            case 2: {
                SqurepicActivity activity = (SqurepicActivity) this.target;
                activity.bgImageView.setColorFilter(0);
                // The bitmap on screen becomes the new original first, so the blur below starts
                // from what is displayed. The seek bar is set to 5 and the image is then replaced
                // by a blur of the new original with 25.
                activity.originalBitmap = activity.displayBitmap;
                activity.blurSeekBar.setProgress(5);
                activity.bgImageView.setImageBitmap(
                        activity.blurBitmap(activity.originalBitmap, 25)
                );
                break;
            }

            case 3: {
                ProcessingController activity = (ProcessingController) this.target;
                activity.process();
                break;
            }

            case 4: {
                FaceActivity activity = (FaceActivity) this.target;
                Intent intent = new Intent(activity, BuyActivity.class);
                // Launching through activityResultLauncher sends BuyActivity's result back to the
                // callback FaceActivity registered.
                activity.activityResultLauncher.launch(intent);
                break;
            }

            default: {
                SplashActivity2 activity = (SplashActivity2) this.target;
                // The store page is addressed by this app's own package name.
                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
                try {
                    startActivityWithLog(activity, marketIntent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    /**
     * Logs a fixed message first, even when the intent is null. A null intent then returns without
     * starting anything.
     */
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
