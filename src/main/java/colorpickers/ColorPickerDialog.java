/*
 * Builds and shows a dialog for picking a colour. The start colour is split into hue, saturation
 * and value, and three bars edit one shared array. The preview follows every move, and OK converts
 * the array back into a colour for the listener.
 */
package colorpickers;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** A free colour picker: hue, saturation and brightness bars over a preview; OK hands the colour on. */
public final class ColorPickerDialog {
    public interface OnColorPicked {
        void onColorPicked(int color);
    }

    public static AlertDialog show(Context context, int color, OnColorPicked listener) {
        float[] hsv = new float[3];
        // Alpha is dropped, because HSVToColor gives an opaque colour, so OK never returns a
        // translucent one.
        Color.colorToHSV(color, hsv);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View preview = new View(context);
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        // -1 is MATCH_PARENT, and the height is 48dp in pixels, for example 132 at density 2.75.
        layout.addView(preview, new LinearLayout.LayoutParams(-1, (int) (48 * context.getResources().getDisplayMetrics().density)));
        // Hue runs from 0 to 360 degrees, while saturation and value are in hundredths.
        int[] max = {360, 100, 100};
        for (int i = 0; i < 3; i++) {
            int component = i;
            SeekBar bar = new SeekBar(context);
            bar.setMax(max[i]);
            // The listener is attached after this call, so setting the starting position does not
            // round the array, and an untouched bar keeps its exact value.
            bar.setProgress(Math.round(component == 0 ? hsv[0] : hsv[component] * 100));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hsv[component] = component == 0 ? progress : progress / 100f;
                    preview.setBackgroundColor(Color.HSVToColor(hsv));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        return new AlertDialog.Builder(context)
                .setTitle("Pick a colour")
                .setView(layout)
                .setPositiveButton("OK", (dialog, which) -> listener.onColorPicked(Color.HSVToColor(hsv)))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
