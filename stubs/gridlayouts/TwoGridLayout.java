// Stands in for one of the collage library's straight layouts: two photos side by side or one above the other, 6 themes.
package gridlayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class TwoGridLayout extends CollageLayout {
    public TwoGridLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                rows(1, 1);
                break;
            case 2:
                addRect(0, 0, 1 / 3f, 1);
                addRect(1 / 3f, 0, 1, 1);
                break;
            case 3:
                addRect(0, 0, 2 / 3f, 1);
                addRect(2 / 3f, 0, 1, 1);
                break;
            case 4:
                addRect(0, 0, 1, 1 / 3f);
                addRect(0, 1 / 3f, 1, 1);
                break;
            case 5:
                addRect(0, 0, 1, 2 / 3f);
                addRect(0, 2 / 3f, 1, 1);
                break;
            default:
                columns(1, 1);
                break;
        }
    }
}
