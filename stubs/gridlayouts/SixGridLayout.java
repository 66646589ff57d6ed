// Stands in for one of the collage library's straight layouts: six photos, 12 themes.
package gridlayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class SixGridLayout extends CollageLayout {
    public SixGridLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                columns(3, 3);
                break;
            case 2:
                rows(2, 2, 2);
                break;
            case 3:
                columns(2, 2, 2);
                break;
            case 4:
                rows(1, 2, 3);
                break;
            case 5:
                rows(3, 2, 1);
                break;
            case 6:
                columns(1, 2, 3);
                break;
            case 7:
                columns(3, 2, 1);
                break;
            case 8:
                rows(2, 4);
                break;
            case 9:
                rows(4, 2);
                break;
            case 10:
                columns(2, 4);
                break;
            case 11:
                columns(4, 2);
                break;
            default:
                rows(3, 3);
                break;
        }
    }
}
