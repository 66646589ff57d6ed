package app.material.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import photo.editor.remove.bg.erase.edit.R;

import theming.ThemedAttributes;

import tinting.TintUtils;

import overlay.MaterialThemeWrapper;

import styleable.AttrIds;

import palette.ThemeColors;

/**
 * Radio button that can take its button tint from the theme's surface, on-surface and activated
 * colors instead of from XML.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * ColorStateList uses the first row that matches, so order matters; each row pairs by index
     * with themeColors in getMaterialThemeColorsTintList.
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
        // The context is wrapped before the superclass sees it, so the default style is in effect
        // for the whole construction.
        super(MaterialThemeWrapper.wrap(context, attrs, com.applovin.sdk.R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, com.applovin.sdk.R.attr.radioButtonStyle);

        Context context2 = getContext();
        TypedArray a =
                ThemedAttributes.obtainStyledAttributes(context2, attrs, AttrIds.MaterialRadioButton, com.applovin.sdk.R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);

        // Index 0 is the button tint; it is applied only when present, otherwise whatever tint the
        // superclass set stays.
        if (a.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, TintUtils.getColorStateList(context2, a, 0));
        }

        // Index 1 turns on theme colors; it defaults to false when absent.
        useMaterialThemeColors = a.getBoolean(1, false);

        a.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached in buttonTint; later theme changes are not picked up while it is
        // non-null.
        if (buttonTint == null) {
            int colorControlActivated = ThemeColors.getThemeColor(com.applovin.sdk.R.attr.colorControlActivated, this);
            int colorOnSurface = ThemeColors.getThemeColor(R.attr.colorOnSurface, this);
            int colorSurface = ThemeColors.getThemeColor(R.attr.colorSurface, this);

            int[] themeColors = new int[4];

            // Rows are enabled-checked, enabled-unchecked, disabled-checked and
            // disabled-unchecked; both disabled rows use the same 0.38 blend.
            themeColors[0] = ThemeColors.blend(1.0F, colorSurface, colorControlActivated);
            themeColors[1] = ThemeColors.blend(0.54F, colorSurface, colorOnSurface);
            themeColors[2] = ThemeColors.blend(0.38F, colorSurface, colorOnSurface);
            themeColors[3] = ThemeColors.blend(0.38F, colorSurface, colorOnSurface);

            buttonTint = new ColorStateList(checkedStates, themeColors);
        }

        return buttonTint;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (useMaterialThemeColors) {
            // Theme colors are applied on attach only when no tint list exists yet, so a tint set
            // earlier is kept.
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
            // Turning it off clears the tint completely; an XML tint is not restored.
            CompoundButtonCompat.setButtonTintList(this, null);
        }

    }

}
