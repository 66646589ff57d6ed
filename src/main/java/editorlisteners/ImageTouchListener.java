/*
 * Press-and-hold compare: the rendered photo view is hidden when the finger goes down and shown
 * again on up or cancel.
 */
package editorlisteners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import photo.editor.removebg.activities.ProPhotoEditing;

/** While compareView is held, the edited photo is hidden and the original under it shows. */
public final class ImageTouchListener implements View.OnTouchListener {
    public final ProPhotoEditing editor;

    public ImageTouchListener(ProPhotoEditing editor) {
        this.editor = editor;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The masked action drops the pointer-index bits, so extra fingers (pointer down or up)
        // change nothing.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            editor.binding.mainRenderedGLPhoto.setVisibility(View.INVISIBLE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            editor.binding.mainRenderedGLPhoto.setVisibility(View.VISIBLE);
        }
        // Returning true for every event keeps the rest of the gesture, including the final up,
        // coming to this listener.
        return true;
    }
}
