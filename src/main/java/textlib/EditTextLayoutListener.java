/*
 * Runs on every layout pass of the text screen and infers the keyboard's state from how much of
 * the root view the visible window frame leaves uncovered at the bottom.
 */
package textlib;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/**
 * Watches the soft keyboard: when it opens the keyboard tab is highlighted; when it closes the
 * last chosen tab opens again.
 */
public final class EditTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextActivity activity;
    private boolean keyboardShown;

    public EditTextLayoutListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View root = activity.editText.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // More than a quarter of the root height hidden counts as the keyboard; e.g. root 2000 px,
        // visible bottom 1400: 600 > 500, so shown.
        boolean shown = root.getHeight() - visible.bottom > root.getHeight() / 4;
        // Layout passes fire often; acting only on a change keeps the tabs from being re-clicked
        // each pass.
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (shown) {
            activity.keyboardVisible = true;
            activity.highlightTab(activity.keyboardButton, activity.keyboardLabel);
        } else if (activity.keyboardVisible) {
            activity.keyboardVisible = false;
            activity.lastClickedView.performClick();
        }
    }
}
