// Stands in for one of the collage library's straight layouts: seven photos, 9 themes.
package gridlayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class SevenGridLayout extends CollageLayout {
    public SevenGridLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                rows(4, 3);
                break;
            case 2:
                columns(3, 4);
                break;
            case 3:
                columns(4, 3);
                break;
            case 4:
                rows(2, 3, 2);
                break;
            case 5:
                columns(2, 3, 2);
                break;
            case 6:
                rows(3, 1, 3);
                break;
            case 7:
                columns(3, 1, 3);
                break;
            case 8:
                rows(1, 3, 3);
                break;
            default:
                rows(3, 4);
                break;
        }
    }
}
