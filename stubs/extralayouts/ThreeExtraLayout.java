// Stands in for one of the collage library's slanted layouts: three photos split by slanted lines, 6 themes.
package extralayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class ThreeExtraLayout extends CollageLayout {
    public ThreeExtraLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                addArea(0, 0, 1, 0, 1, 0.23f, 0, 0.43f);
                addArea(0, 0.43f, 1, 0.23f, 1, 0.57f, 0, 0.77f);
                addArea(0, 0.77f, 1, 0.57f, 1, 1, 0, 1);
                break;
            case 2:
                addArea(0, 0, 0.6f, 0, 0.4f, 1, 0, 1);
                addArea(0.6f, 0, 1, 0, 1, 0.5f, 0.5f, 0.5f);
                addArea(0.5f, 0.5f, 1, 0.5f, 1, 1, 0.4f, 1);
                break;
            case 3:
                addArea(0.4f, 0, 1, 0, 1, 1, 0.6f, 1);
                addArea(0, 0, 0.4f, 0, 0.5f, 0.5f, 0, 0.5f);
                addArea(0, 0.5f, 0.5f, 0.5f, 0.6f, 1, 0, 1);
                break;
            case 4:
                addArea(0, 0, 1, 0, 1, 0.4f, 0, 0.6f);
                addArea(0, 0.6f, 0.5f, 0.5f, 0.5f, 1, 0, 1);
                addArea(0.5f, 0.5f, 1, 0.4f, 1, 1, 0.5f, 1);
                break;
            case 5:
                addArea(0, 0, 0.5f, 0, 0.5f, 0.5f, 0, 0.4f);
                addArea(0.5f, 0, 1, 0, 1, 0.6f, 0.5f, 0.5f);
                addArea(0, 0.4f, 1, 0.6f, 1, 1, 0, 1);
                break;
            default:
                addArea(0, 0, 0.43f, 0, 0.23f, 1, 0, 1);
                addArea(0.43f, 0, 0.77f, 0, 0.57f, 1, 0.23f, 1);
                addArea(0.77f, 0, 1, 0, 1, 1, 0.57f, 1);
                break;
        }
    }
}
