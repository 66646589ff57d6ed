/*
 * Shrinks the text until its wrapped height fits inside the padding. The check runs on each text
 * or size change and always starts from the size set at construction, so the text can grow back.
 */
package photo.editor.removebg.BestStickerArt.TextStickerview;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit box that shrinks its text size until the text fits its box. */
public class AutoFitEditText extends AppCompatEditText {
    private float maxTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // maxTextSize is still zero when the superclass constructor fires onTextChanged, and width
        // and height are not positive before layout.
        if (maxTextSize == 0 || width <= 0 || height <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Steps down 2 px at a time: from 40, text that fits at 34 tries 40, 38, 36 and 34. If
        // nothing fits, the first size at or below 8 is set without being tested.
        while (size > 8) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
            if (layout.getHeight() <= height) {
                break;
            }
            size -= 2;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
