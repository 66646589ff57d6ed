// Stands in for one of the collage library's straight layouts: one photo, framed in the square at six shapes, 6 themes.
package gridlayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class OneGridLayout extends CollageLayout {
    public OneGridLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                addRect(0, 0.125f, 1, 0.875f);
                break;
            case 2:
                addRect(0.125f, 0, 0.875f, 1);
                break;
            case 3:
                addRect(0, 0.21875f, 1, 0.78125f);
                break;
            case 4:
                addRect(0.21875f, 0, 0.78125f, 1);
                break;
            case 5:
                addRect(0.1f, 0.1f, 0.9f, 0.9f);
                break;
            default:
                addRect(0, 0, 1, 1);
                break;
        }
    }
}
