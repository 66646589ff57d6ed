package clicks;

import android.content.Intent;
import android.view.View;

import photo.editor.removebg.activities.BuyActivity;
import photo.editor.removebg.activities.FaceActivity;

/** Case 4 of app.listeners.PromptClickListener (the sticker editor's Pro entry) until that class joins the build. */
public final class ActivityClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public ActivityClickListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        FaceActivity activity = (FaceActivity) this.target;
        activity.activityResultLauncher.launch(new Intent(activity, BuyActivity.class));
    }
}
