package photo.editor.removebg.imageblur.blurdrawing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import views.EditableImageView;

/** The zoomable view of the blur brush screen. In IMAGE mode touches zoom and pan; in DRAW mode they are left to the screen. */
public class ImageViewTouchAndDraw extends EditableImageView {
    public enum DrawMode { IMAGE, DRAW }

    private DrawMode drawMode = DrawMode.IMAGE;

    public ImageViewTouchAndDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(DrawMode mode) {
        this.drawMode = mode;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drawMode == DrawMode.IMAGE && super.onTouchEvent(event);
    }
}
