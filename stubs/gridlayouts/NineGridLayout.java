// Stands in for one of the collage library's straight layouts: nine photos, 8 themes.
package gridlayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class NineGridLayout extends CollageLayout {
    public NineGridLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                rows(4, 1, 4);
                break;
            case 2:
                columns(4, 1, 4);
                break;
            case 3:
                rows(2, 3, 4);
                break;
            case 4:
                rows(4, 3, 2);
                break;
            case 5:
                columns(2, 3, 4);
                break;
            case 6:
                columns(4, 3, 2);
                break;
            case 7:
                rows(3, 2, 2, 2);
                break;
            default:
                rows(3, 3, 3);
                break;
        }
    }
}
