package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch-zoom and pan of the view it is set on (the eraser's work area): one finger moves it, two
 * fingers also scale it, between 1x and 10x.
 */
public final class ZoomTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        // The finger that goes up in ACTION_POINTER_UP is still in the event; it is left out.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // Points in the parent's coordinates, which do not move when the view moves or scales.
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        int fingers = skip >= 0 ? count - 1 : count;
        float x = 0f;
        float y = 0f;
        for (int i = 0; i < count; i++) {
            if (i != skip) {
                x += points[i * 2];
                y += points[i * 2 + 1];
            }
        }
        x = x / fingers + view.getLeft();
        y = y / fingers + view.getTop();
        float span = 0f;
        for (int i = 0; i < count; i++) {
            if (i != skip) {
                span += (float) Math.hypot(points[i * 2] + view.getLeft() - x, points[i * 2 + 1] + view.getTop() - y);
            }
        }
        span /= fingers;

        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (fingers > 1 && lastSpan > 0f) {
                float scale = Math.max(1f, Math.min(10f, view.getScaleX() * span / lastSpan));
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
