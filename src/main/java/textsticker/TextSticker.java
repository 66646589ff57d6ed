/*
 * Draws one text sticker as a full-size overlay view whose drawing and hit-testing both use the
 * box and rotation in a shared TextInfo, which the setters and drags change in place. setTextInfo
 * must come before any getter or setter; until then the view draws nothing and passes touches on.
 * Each draw rotates the canvas around the box's centre, paints a drawable pattern or a colour
 * plate, then the text fitted to the box, and, when the border is on, a frame and a red delete
 * handle at the top-left. Touches are mapped back through the inverse rotation so they hit the
 * same box that was drawn.
 */
package textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * A line of styled text laid over a photo, in the box given by its TextInfo. It covers its parent;
 * a touch in the box drags it, a second tap asks to edit it, the top-left handle deletes it.
 */
public class TextSticker extends View {
    /**
     * Optional: each call is null-checked, so a sticker with no listener still drags and deletes
     * itself.
     */
    public TextListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete handle in pixels; touches count within twice this.
     */
    private final float handleRadius;
    /**
     * Held as given: the setters and drags change the caller's object, so getTextInfo returns the
     * live state.
     */
    private TextInfo info;
    private boolean borderVisible;
    private boolean dragging;
    /**
     * Last touch position, in view coordinates, that each move's offset is measured from.
     */
    private float lastX, lastY;
    /**
     * Time of the last down inside the box, used to spot a second tap within 300 ms.
     */
    private long lastDownTime;

    public TextSticker(Context context) {
        super(context);
        // density turns dp into pixels; e.g. at density 3 the handle radius is 36 px.
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        // Centred alignment lets onDraw place the text at the box's centre x.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Fills the parent so taps anywhere reach it; downs outside the box return false and pass
        // to the views beneath.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTextInfo(TextInfo info) {
        this.info = info;
        Typeface typeface = Typeface.DEFAULT;
        try {
            // An absolute path is loaded from the file system, a relative one from the app's
            // assets; null or "" keeps the default face.
            if (info.fontName != null && !info.fontName.isEmpty()) {
                typeface = new File(info.fontName).isAbsolute()
                        ? Typeface.createFromFile(info.fontName)
                        : Typeface.createFromAsset(getContext().getAssets(), info.fontName);
            }
        } catch (RuntimeException e) {
            // Typeface creation can throw for a missing or unreadable font; falling back keeps the
            // sticker drawable.
            typeface = Typeface.DEFAULT;
        }
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public TextInfo getTextInfo() {
        return info;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public int getTextColor() {
        return info.textColor;
    }

    public void setTextColor(int color) {
        info.textColor = color;
        invalidate();
    }

    public int getTextAlpha() {
        return info.textAlpha;
    }

    public void setTextAlpha(int alpha) {
        info.textAlpha = alpha;
        invalidate();
    }

    public int getBgColor() {
        return info.bgColor;
    }

    public void setBgColor(int color) {
        info.bgColor = color;
        invalidate();
    }

    public int getBgAlpha() {
        return info.bgAlpha;
    }

    public void setBgAlpha(int alpha) {
        info.bgAlpha = alpha;
        invalidate();
    }

    /**
     * A new unrotated rect each call; the rotation is applied separately in drawing and in touch
     * handling.
     */
    private RectF box() {
        return new RectF(info.posX, info.posY, info.posX + info.width, info.posY + info.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (info == null) {
            return;
        }
        RectF box = box();
        canvas.save();
        // Everything up to restore is drawn rotated around the box's centre; restore keeps the
        // rotation from reaching later drawing.
        canvas.rotate(info.rotation, box.centerX(), box.centerY());
        // The pattern is looked up by drawable name at each draw; null, "0" or an unknown name
        // gives id 0 and falls back to the colour plate.
        int patternId = info.bgDrawable == null || info.bgDrawable.equals("0") ? 0
                : getResources().getIdentifier(info.bgDrawable, "drawable", getContext().getPackageName());
        if (patternId != 0) {
            Drawable pattern = getResources().getDrawable(patternId, null);
            pattern.setBounds((int) box.left, (int) box.top, (int) box.right, (int) box.bottom);
            // Drawable alpha uses 0 to 255, the same range as bgAlpha.
            pattern.setAlpha(info.bgAlpha);
            pattern.draw(canvas);
        } else {
            bgPaint.setColor(info.bgColor);
            // Clamped to 0..255; setting alpha after the colour replaces the colour's own alpha
            // byte.
            bgPaint.setAlpha(Math.min(255, Math.max(0, info.bgAlpha)));
            canvas.drawRect(box, bgPaint);
        }
        String text = info.text == null ? "" : info.text;
        // Text starts at half the box height and shrinks to fit the width; e.g. box 300x100, text
        // measuring 400 at size 50 becomes 50*300/400 = 37.5. The width > 0 check skips empty
        // text.
        textPaint.setTextSize(box.height() / 2);
        float width = textPaint.measureText(text);
        if (width > box.width() && width > 0) {
            textPaint.setTextSize(textPaint.getTextSize() * box.width() / width);
        }
        textPaint.setColor(info.textColor);
        // textAlpha is a percentage: 40 gives 40*255/100 = 102 in Paint's range.
        textPaint.setAlpha(Math.min(255, Math.max(0, info.textAlpha * 255 / 100)));
        if (info.shadowProgress > 0) {
            // shadowProgress is the blur radius, offset 2 px right and down; the paint is reused
            // across draws, so 0 or less must clear it.
            textPaint.setShadowLayer(info.shadowProgress, 2, 2, info.shadowColor);
        } else {
            textPaint.clearShadowLayer();
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the glyphs' vertical middle sits on the box centre; e.g. ascent
        // -40, descent 10 puts the baseline 15 below centre.
        canvas.drawText(text, box.centerX(), box.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
        if (borderVisible) {
            canvas.drawRect(box, borderPaint);
            Paint handle = new Paint(Paint.ANTI_ALIAS_FLAG);
            handle.setColor(Color.RED);
            canvas.drawCircle(box.left, box.top, handleRadius, handle);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No info means no box, so the touch is passed on.
        if (info == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF box = box();
                Matrix m = new Matrix();
                // The inverse rotation maps the touch into the unrotated box, matching how onDraw
                // rotated it.
                m.setRotate(-info.rotation, box.centerX(), box.centerY());
                float[] p = {x, y};
                m.mapPoints(p);
                // The handle is only live while the border shows; its hit area is twice the drawn
                // radius.
                if (borderVisible && Math.hypot(p[0] - box.left, p[1] - box.top) <= handleRadius * 2) {
                    ((ViewGroup) getParent()).removeView(this);
                    // The sticker has already left its parent when the listener hears of it.
                    if (listener != null) {
                        listener.onDelete(this);
                    }
                    return true;
                }
                // Returning false on a miss lets the down reach the views beneath, and this view
                // then gets none of that gesture's later events.
                if (!box.contains(p[0], p[1])) {
                    return false;
                }
                // A down within 300 ms of the last down inside the box counts as a second tap;
                // selection is reported first, then the edit.
                boolean second = event.getEventTime() - lastDownTime < 300;
                lastDownTime = event.getEventTime();
                dragging = true;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onSelected(this);
                    if (second) {
                        listener.onEdit(this);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Moves the box by the finger's offset, rounded to whole pixels as TextInfo
                    // holds ints; the offset is not rotated, so the box follows the finger on
                    // screen.
                    info.posX += Math.round(x - lastX);
                    info.posY += Math.round(y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                // Consumes moves only while a drag that began inside the box is on.
                return dragging;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
                return true;
        }
    }

    /** What the screen holding the text is told. */
    public interface TextListener {
        /**
         * Sent on each down inside the box.
         */
        void onSelected(TextSticker sticker);

        /**
         * Sent right after onSelected on a second quick tap.
         */
        void onEdit(TextSticker sticker);

        /**
         * Sent after the sticker has removed itself from its parent.
         */
        void onDelete(TextSticker sticker);
    }
}
