package scrapbook;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class TextColors {
    /** Sets the text colour of {@code textView} from the colour resource {@code colorRes}. */
    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
