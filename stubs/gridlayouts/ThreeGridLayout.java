// Stands in for one of the collage library's straight layouts: three photos, 6 themes.
package gridlayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class ThreeGridLayout extends CollageLayout {
    public ThreeGridLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                rows(1, 1, 1);
                break;
            case 2:
                columns(1, 2);
                break;
            case 3:
                columns(2, 1);
                break;
            case 4:
                rows(1, 2);
                break;
            case 5:
                rows(2, 1);
                break;
            default:
                columns(1, 1, 1);
                break;
        }
    }
}
