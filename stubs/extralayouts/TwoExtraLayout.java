// Stands in for one of the collage library's slanted layouts: two photos split by a slanted line, 2 themes.
package extralayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class TwoExtraLayout extends CollageLayout {
    public TwoExtraLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                addArea(0, 0, 1, 0, 1, 0.4f, 0, 0.6f);
                addArea(0, 0.6f, 1, 0.4f, 1, 1, 0, 1);
                break;
            default:
                addArea(0, 0, 0.6f, 0, 0.4f, 1, 0, 1);
                addArea(0.6f, 0, 1, 0, 1, 1, 0.4f, 1);
                break;
        }
    }
}
