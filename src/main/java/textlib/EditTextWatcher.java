/*
 * Reacts only after each edit, choosing the hint view's visibility from the text's resulting
 * length.
 */
package textlib;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** Shows the hint while the text box is empty. */
public final class EditTextWatcher implements TextWatcher {
    public final TextActivity activity;

    public EditTextWatcher(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hint takes no layout space while text is present.
        activity.hintText.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
