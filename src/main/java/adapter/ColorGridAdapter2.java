package adapter;

import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;

/** The shadow colour swatches of the text screen. */
public class ColorGridAdapter2 extends SwatchAdapter {
    private final TextActivity activity;

    public ColorGridAdapter2(TextActivity activity, int[] colors) {
        super(colors);
        this.activity = activity;
    }

    @Override
    void onPick(int index) {
        activity.onShadowColorSelected(index);
    }
}
