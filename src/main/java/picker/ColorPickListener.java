package picker;

import android.view.View;

import photo.editor.removebg.ScrapBookCollageMaker.ScrapbookActivity;
import sticker.StickerView;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Tints the selected sticker with the picked colour. Its hue goes back to 0 first, on the sticker and
 * on the hue bar, so the two do not combine.
 */
public final class ColorPickListener implements OnColorChangedListener {
    public final ScrapbookActivity activity;

    public ColorPickListener(ScrapbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int color) {
        View view = activity.selectedView;
        if (view instanceof StickerView) {
            ((StickerView) view).setHueProg(0);
            activity.hueSeekBar.setProgress(0);
            ((StickerView) view).setStickerColorFiter(color);
        }
    }
}
