// Stands in for one of the collage library's slanted layouts: one photo in a slanted frame, 4 themes.
package extralayouts;

import photo.editor.removebg.CustomCollage.CollageLayout;

public class OneExtraLayout extends CollageLayout {
    public OneExtraLayout(int theme) {
        super(theme);
    }

    @Override
    protected void layout(int theme) {
        switch (theme) {
            case 1:
                addArea(0, 0, 0.8f, 0, 1, 1, 0.2f, 1);
                break;
            case 2:
                addArea(0.2f, 0, 0.8f, 0, 1, 1, 0, 1);
                break;
            case 3:
                addArea(0.5f, 0, 1, 0.5f, 0.5f, 1, 0, 0.5f);
                break;
            default:
                addArea(0.2f, 0, 1, 0, 0.8f, 1, 0, 1);
                break;
        }
    }
}
