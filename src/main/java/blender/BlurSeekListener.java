package blender;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import photo.editor.removebg.Blender.BlenderActivity;

/**
 * Edge blur of the current layer: its sides fade out into the background. The layer is redrawn
 * from its original, so the fade never adds up.
 */
public final class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlenderActivity activity;

    public BlurSeekListener(BlenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LayerItem item = activity.currentItem;
        if (item == null || item.blur == progress) {
            return;
        }
        item.blur = progress;
        item.bitmap = fadeEdges(item.original, progress, seekBar.getMax());
        View layer = activity.stickerLayout.findViewById(item.id);
        if (layer instanceof ImageView) {
            ((ImageView) layer).setImageBitmap(item.bitmap);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Fades the alpha linearly over a band along the four sides. At {@code max} the band reaches
     * the middle of the shorter side; at 0 the source comes back unchanged.
     */
    public static Bitmap fadeEdges(Bitmap source, int amount, int max) {
        int width = source.getWidth();
        int height = source.getHeight();
        float band = amount * Math.min(width, height) / (2f * Math.max(1, max));
        if (band < 1f) {
            return source;
        }
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            int dy = Math.min(y, height - 1 - y);
            for (int x = 0; x < width; x++) {
                int edge = Math.min(dy, Math.min(x, width - 1 - x));
                if (edge >= band) {
                    continue;
                }
                int i = y * width + x;
                int alpha = (int) ((pixels[i] >>> 24) * (edge + 0.5f) / band);
                pixels[i] = (alpha << 24) | (pixels[i] & 0x00FFFFFF);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
