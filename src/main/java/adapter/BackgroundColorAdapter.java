/*
 * Routes a tapped swatch's index to the text screen's onBackgroundColorSelected, while
 * SwatchAdapter builds and binds the swatches.
 */
package adapter;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** The background colour swatches of the text screen. */
public class BackgroundColorAdapter extends SwatchAdapter {
    private final TextActivity activity;

    public BackgroundColorAdapter(TextActivity activity, int[] colors) {
        super(colors);
        this.activity = activity;
    }

    @Override
    void onPick(int index) {
        activity.onBackgroundColorSelected(index);
    }
}
