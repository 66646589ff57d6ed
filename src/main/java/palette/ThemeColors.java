package palette;

import android.view.View;

import com.google.android.material.color.MaterialColors;

/** Material Components' theme colours: a colour attribute of the view's theme, and one colour laid over another. */
public final class ThemeColors {
    public static int getThemeColor(int colorAttribute, View view) {
        return MaterialColors.getColor(view, colorAttribute);
    }

    public static int blend(float overlayAlpha, int backgroundColor, int overlayColor) {
        return MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha);
    }
}
