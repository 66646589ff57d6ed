package collage;

import extralayouts.OneExtraLayout;
import extralayouts.ThreeExtraLayout;
import extralayouts.TwoExtraLayout;
import gridlayouts.EightGridLayout;
import gridlayouts.FiveGridLayout;
import gridlayouts.FourGridLayout;
import gridlayouts.NineGridLayout;
import gridlayouts.OneGridLayout;
import gridlayouts.SevenGridLayout;
import gridlayouts.SixGridLayout;
import gridlayouts.ThreeGridLayout;
import gridlayouts.TwoGridLayout;
import photo.editor.removebg.CustomCollage.CollageLayout;

/** The collage layout for a family, a photo count and a theme. */
public final class CollageLayouts {

    /**
     * Family 0 gives the slanted layouts, which exist for one to three photos; any other family
     * gives the straight ones for one to nine. A count outside those gives the one-photo layout.
     */
    public static CollageLayout layoutFor(int family, int count, int theme) {
        if (family == 0) {
            switch (count) {
                case 2:
                    return new TwoExtraLayout(theme);
                case 3:
                    return new ThreeExtraLayout(theme);
                default:
                    return new OneExtraLayout(theme);
            }
        }
        switch (count) {
            case 2:
                return new TwoGridLayout(theme);
            case 3:
                return new ThreeGridLayout(theme);
            case 4:
                return new FourGridLayout(theme);
            case 5:
                return new FiveGridLayout(theme);
            case 6:
                return new SixGridLayout(theme);
            case 7:
                return new SevenGridLayout(theme);
            case 8:
                return new EightGridLayout(theme);
            case 9:
                return new NineGridLayout(theme);
            default:
                return new OneGridLayout(theme);
        }
    }
}
