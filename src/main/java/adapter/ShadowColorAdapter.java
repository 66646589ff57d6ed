/*
 * Routes a tapped swatch's index to the text screen's onShadowColorSelected, while SwatchAdapter
 * builds and binds the swatches.
 */
package adapter;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** The shadow colour swatches of the text screen. */
public class ShadowColorAdapter extends SwatchAdapter {
    private final TextActivity activity;

    public ShadowColorAdapter(TextActivity activity, int[] colors) {
        super(colors);
        this.activity = activity;
    }

    @Override
    void onPick(int index) {
        activity.onShadowColorSelected(index);
    }
}
