// Stands in for one of the collage library's straight layouts: four photos, 8 themes.
package gridlayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class FourGridLayout extends CollageLayout {
    public FourGridLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                columns(1, 1, 1, 1);
                break;
            case 2:
                rows(1, 1, 1, 1);
                break;
            case 3:
                columns(1, 3);
                break;
            case 4:
                columns(3, 1);
                break;
            case 5:
                rows(1, 3);
                break;
            case 6:
                rows(3, 1);
                break;
            case 7:
                rows(1, 2, 1);
                break;
            default:
                rows(2, 2);
                break;
        }
    }
}
