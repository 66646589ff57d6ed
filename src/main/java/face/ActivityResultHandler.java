package face;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.removebg.activities.FaceActivity;
import state.ActivityFlags;

/** Back from the purchase screen: once Pro is bought the Pro entry and the ad space go. */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final FaceActivity activity;

    public ActivityResultHandler(FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (ActivityFlags.isPremium) {
            activity.stickersCountText.setVisibility(View.INVISIBLE);
            activity.adLayout.setVisibility(View.GONE);
        }
    }
}
