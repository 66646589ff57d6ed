/*
 * Transforms a layer view directly through its translation, scale and rotation, with finger
 * positions mapped into the parent's coordinates so moving or scaling the view does not shift the
 * reference a gesture is measured from. A second finger records the starting span, angle, scale
 * and rotation, and later moves apply the change since that start rather than step by step. The
 * gesture state lives in the instance, so it tracks one gesture at a time.
 */
package touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import blender.BlenderHost;

/**
 * Moves a layer view with one finger, scales (and, when enabled, rotates) it with two, and reports
 * the touched view to the host so that it becomes the current layer.
 */
public class LayerTouchListener implements View.OnTouchListener {
    /**
     * Off by default; when on, turning two fingers rotates the view.
     */
    public boolean rotateEnabled;
    /**
     * Bounds the pinch result is clamped to.
     */
    public float minimumScale = 0.5f;
    public float maximumScale = 10f;

    public final BlenderHost host;
    private float lastX;
    private float lastY;
    private boolean dragging;
    /**
     * Captured when the second finger lands; each move applies the change since then, so small
     * errors do not add up.
     */
    private float startSpan;
    private float startAngle;
    private float startScale;
    private float startRotation;

    public LayerTouchListener(BlenderHost host) {
        this.host = host;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                host.callback(view);
                // bringToFront reorders the parent's children so this layer draws over the others
                // and gets touches first.
                view.bringToFront();
                float[] point = inParent(view, event, 0);
                lastX = point[0];
                lastY = point[1];
                dragging = true;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third changes nothing, and moves keep
                // using pointers 0 and 1.
                if (event.getPointerCount() == 2) {
                    float[] a = inParent(view, event, 0);
                    float[] b = inParent(view, event, 1);
                    startSpan = (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
                    startAngle = angle(a, b);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                    // Stops the one-finger drag so the pinch does not also pan the view.
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float[] a = inParent(view, event, 0);
                    float[] b = inParent(view, event, 1);
                    float span = (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
                    // A zero start span, from two fingers on one spot, would divide by zero, so
                    // scaling is skipped; e.g. startScale 1 with span 200 growing to 300 gives
                    // 1.5.
                    if (startSpan > 0) {
                        float scale = Math.max(minimumScale, Math.min(maximumScale, startScale * span / startSpan));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    if (rotateEnabled) {
                        // Adds the turn of the line between the fingers since the start; e.g.
                        // start angle 10°, now 40°, adds 30°.
                        view.setRotation(startRotation + angle(a, b) - startAngle);
                    }
                } else {
                    float[] point = inParent(view, event, 0);
                    // False on the first move after a pinch, so that move only resets the anchor.
                    if (dragging) {
                        view.setTranslationX(view.getTranslationX() + point[0] - lastX);
                        view.setTranslationY(view.getTranslationY() + point[1] - lastY);
                    }
                    // After a second finger lifts, the one left goes on from where it is.
                    lastX = point[0];
                    lastY = point[1];
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Cleared so the next single-finger move re-anchors instead of jumping by the
                // distance to the remaining finger.
                dragging = false;
                break;
            default:
                break;
        }
        // Always consumes the event so the view keeps getting the whole gesture.
        return true;
    }

    /** The pointer's position in the parent's coordinates, which the view's own moves do not shift. */
    private static float[] inParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        // The view's matrix holds its translation, scale and rotation; mapping through it and
        // adding left and top gives parent coordinates, e.g. with no transform and left 50, a
        // touch at x 10 is x 60.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    private static float angle(float[] a, float[] b) {
        // Angle of the line from a to b in degrees, -180 to 180; y grows downward, so a positive
        // change turns clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}
