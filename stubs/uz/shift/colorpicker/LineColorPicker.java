// Stands in for ShiftColorPicker's LineColorPicker (uz.shift.colorpicker), which no registry here serves.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour cells. A tap selects a cell and tells the listener; selecting from code tells it
 * when the selected colour changes.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[]{Color.WHITE};
    private int selectedPosition;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context) {
        super(context);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        // The attributes are ignored here, so a layout's colours, orientation and selected index
        // set nothing, unlike the library's view, which reads them. The row is always horizontal.
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        selectedPosition = 0;
        invalidate();
    }

    public int[] getColors() {
        return colors;
    }

    /** Selects the first cell of that colour; a colour not in the row changes nothing. */
    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                setSelectedColorPosition(i);
                return;
            }
        }
    }

    public void setSelectedColorPosition(int position) {
        select(position, colors[position] != getColor());
    }

    private void select(int position, boolean tell) {
        selectedPosition = position;
        invalidate();
        if (tell && listener != null) {
            listener.onColorChanged(colors[position]);
        }
    }

    public int getColor() {
        return colors[selectedPosition];
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float cell = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float top = i == selectedPosition ? 0 : getHeight() / 4f;
            canvas.drawRect(i * cell, top, (i + 1) * cell, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        int position = (int) (event.getX() * colors.length / getWidth());
        position = Math.max(0, Math.min(colors.length - 1, position));
        if (event.getAction() == MotionEvent.ACTION_UP) {
            select(position, true);
        }
        return true;
    }
}
