// Stands in for one of the collage library's straight layouts: eight photos, 11 themes.
package gridlayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class EightGridLayout extends CollageLayout {
    public EightGridLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                columns(4, 4);
                break;
            case 2:
                rows(3, 2, 3);
                break;
            case 3:
                columns(3, 2, 3);
                break;
            case 4:
                rows(2, 2, 2, 2);
                break;
            case 5:
                columns(2, 2, 2, 2);
                break;
            case 6:
                rows(3, 3, 2);
                break;
            case 7:
                rows(2, 3, 3);
                break;
            case 8:
                columns(3, 3, 2);
                break;
            case 9:
                columns(2, 3, 3);
                break;
            case 10:
                rows(2, 4, 2);
                break;
            default:
                rows(4, 4);
                break;
        }
    }
}
