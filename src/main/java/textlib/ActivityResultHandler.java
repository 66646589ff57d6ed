/*
 * Bridges the ActivityResult API to TextActivity's request-code style onActivityResult, passing
 * the result code and data Intent through unchanged.
 */
package textlib;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** The font store's result: handled as the store's request code 111. */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final TextActivity activity;

    public ActivityResultHandler(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The data Intent can be null, as when the launched screen closes without setting a
        // result.
        activity.onActivityResult(111, result.getResultCode(), result.getData());
    }
}
