// Stands in for one of the collage library's straight layouts: five photos, 17 themes.
package gridlayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class FiveGridLayout extends CollageLayout {
    public FiveGridLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                rows(3, 2);
                break;
            case 2:
                columns(2, 3);
                break;
            case 3:
                columns(3, 2);
                break;
            case 4:
                rows(1, 4);
                break;
            case 5:
                rows(4, 1);
                break;
            case 6:
                columns(1, 4);
                break;
            case 7:
                columns(4, 1);
                break;
            case 8:
                rows(2, 1, 2);
                break;
            case 9:
                columns(2, 1, 2);
                break;
            case 10:
                rows(1, 2, 2);
                break;
            case 11:
                rows(2, 2, 1);
                break;
            case 12:
                columns(1, 2, 2);
                break;
            case 13:
                columns(2, 2, 1);
                break;
            case 14:
                rows(1, 1, 1, 1, 1);
                break;
            case 15:
                columns(1, 1, 1, 1, 1);
                break;
            case 16:
                rows(1, 3, 1);
                break;
            default:
                rows(2, 3);
                break;
        }
    }
}
