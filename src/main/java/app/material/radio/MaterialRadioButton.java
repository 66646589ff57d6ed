/*
 * A radio button that can take its tint from Material theme colors. The constructor wraps the
 * context in the Material theme overlay, applies any buttonTint attribute and reads
 * useMaterialThemeColors. When the view attaches with that flag on and no tint set, it builds and
 * caches a four-state tint list from the activated, on-surface and surface colors.
 * setUseMaterialThemeColors switches between that cached list and no tint.
 */
package app.material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import photo.editor.remove.bg.erase.edit.R;

public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * Rows pair with the tint colors by index: enabled and checked, enabled and unchecked,
     * disabled and checked, then disabled and unchecked. A negative attribute means the state must
     * be absent, and a ColorStateList uses the first row that matches.
     */
    public static final int[][] checkedStates = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    @Nullable
    public ColorStateList buttonTint;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The overlay wrap has to happen inside the super call, so getContext below returns the
        // themed context used for attribute lookups.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);

        Context context2 = getContext();
        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(context2, attrs, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // The button tint is applied only when present, otherwise whatever tint the superclass set
        // stays.
        if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, a, R.styleable.MaterialRadioButton_buttonTint));
        }

        // useMaterialThemeColors turns on theme colors; it defaults to false when absent.
        useMaterialThemeColors = a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

        // recycle returns the TypedArray to the pool, so it must not be read after this.
        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (buttonTint == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            int[] themeColors = new int[4];

            // Each state color layers a foreground over colorSurface at the given alpha. The
            // activated color is used at 1.0 for enabled and checked, on-surface at 0.54 for
            // enabled and unchecked, and on-surface at 0.38 for both disabled states.
            themeColors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            themeColors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            themeColors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            themeColors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);

            buttonTint = new ColorStateList(checkedStates, themeColors);
        }

        return buttonTint;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (useMaterialThemeColors) {
            // Theme colors are applied on attach only when no tint list is set yet, so an explicit
            // buttonTint from XML takes precedence.
            if (CompoundButtonCompat.getButtonTintList(this) == null) {
                setUseMaterialThemeColors(true);
            }
        }

    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;

        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes any tint, including one set from XML, not only the theme one.
            CompoundButtonCompat.setButtonTintList(this, null);
        }

    }

}
