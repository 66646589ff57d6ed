/*
 * Routes a tapped swatch's index to the text screen's onTextColorSelected, while SwatchAdapter
 * builds and binds the swatches.
 */
package adapter;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** The text colour swatches of the text screen. */
public class TextColorAdapter extends SwatchAdapter {
    private final TextActivity activity;

    public TextColorAdapter(TextActivity activity, int[] colors) {
        super(colors);
        this.activity = activity;
    }

    @Override
    void onPick(int index) {
        activity.onTextColorSelected(index);
    }
}
