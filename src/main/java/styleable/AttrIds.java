package styleable;

import com.google.android.material.R;

/** Material Components' styleable of its radio button: index 0 buttonTint, index 1 useMaterialThemeColors. */
public final class AttrIds {
    public static final int[] MaterialRadioButton = {R.attr.buttonTint, R.attr.useMaterialThemeColors};
}
