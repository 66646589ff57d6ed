// Stands in for the collage library's layout type: the areas of one collage design, in the unit square.
package photo.editor.removebg.CustomCollage;

import java.util.ArrayList;
import java.util.List;

public abstract class CollageLayout {
    private final int theme;
    private final List<float[]> areas = new ArrayList<>();

    protected CollageLayout(int theme) {
        this.theme = theme;
    }

    /** Adds the areas of {@code theme}; an unknown theme gives theme 0. */
    protected abstract void layout(int theme);

    /** Each area as x,y pairs clockwise in the unit square (y down). */
    public List<float[]> getAreas() {
        if (areas.isEmpty()) {
            layout(theme);
        }
        return areas;
    }

    public int getAreaCount() {
        return getAreas().size();
    }

    /** Drops the areas; they are built again when next asked for. */
    public void reset() {
        areas.clear();
    }

    protected void addArea(float... polygon) {
        areas.add(polygon);
    }

    protected void addRect(float left, float top, float right, float bottom) {
        addArea(left, top, right, top, right, bottom, left, bottom);
    }

    /** Rows of equal height from top to bottom; row i is split into counts[i] equal cells. */
    protected void rows(int... counts) {
        for (int i = 0; i < counts.length; i++) {
            float top = (float) i / counts.length;
            float bottom = (float) (i + 1) / counts.length;
            for (int j = 0; j < counts[i]; j++) {
                addRect((float) j / counts[i], top, (float) (j + 1) / counts[i], bottom);
            }
        }
    }

    /** Columns of equal width from left to right; column i is split into counts[i] equal cells. */
    protected void columns(int... counts) {
        for (int i = 0; i < counts.length; i++) {
            float left = (float) i / counts.length;
            float right = (float) (i + 1) / counts.length;
            for (int j = 0; j < counts[i]; j++) {
                addRect(left, (float) j / counts[i], right, (float) (j + 1) / counts[i]);
            }
        }
    }
}
