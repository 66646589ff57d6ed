/*
 * Shows the cut-out the eraser left in EditorState.resultBitmap and lets a seek bar feather its
 * edges by lowering alpha near transparent areas. The blender and photo editor buttons both go
 * through openScreen, which hands on the feathered bitmap rather than the unfeathered one. Without
 * a cut-out, the screen shows an error and closes at once.
 */
package photo.editor.removebg.MagicEraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import photo.editor.remove.bg.erase.edit.R;
import utils.AppSettings;
import app.listeners.MenuClickListener;
import app.listeners.PromptClickListener;
import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.activities.ProPhotoEditing;

/**
 * Shows the cut-out the eraser made ("Image Enhancement": its edges can be feathered), then in
 * "Select Option" mode lists the screens it can go on to.
 */
public class FeatherActivity extends BaseActivity {
    public boolean selectMode = false;
    public View enhanceLayout;
    public View optionLayout;
    public View bottomBar;
    public TextView headerText;
    public ImageView cutoutImage;
    public SeekBar featherSeekBar;
    /** The cut-out as erased, and as shown (feathered). */
    public Bitmap cutoutBitmap;
    public Bitmap featheredBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feather);
        headerText = (TextView) findViewById(R.id.feather_header);
        enhanceLayout = findViewById(R.id.enhance_layout);
        optionLayout = findViewById(R.id.option_layout);
        bottomBar = findViewById(R.id.bottom_bar);
        cutoutImage = (ImageView) findViewById(R.id.feather_image);
        featherSeekBar = (SeekBar) findViewById(R.id.feather_seekbar);
        cutoutBitmap = EditorState.resultBitmap;
        if (cutoutBitmap == null) {
            Toast.makeText(this, getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Until the bar moves, the bitmap shown and handed on is the erased one itself.
        featheredBitmap = cutoutBitmap;
        cutoutImage.setImageBitmap(featheredBitmap);
        featherSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Always feathers from the unfeathered cut-out, so moving the bar back weakens the
                // effect, and progress 0 gives back cutoutBitmap itself. Each change runs the
                // whole pass on the main thread.
                featheredBitmap = feather(cutoutBitmap, progress);
                cutoutImage.setImageBitmap(featheredBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.feather_next).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.feather_back).setOnClickListener(new PromptClickListener(this, 1));
        findViewById(R.id.option_blender).setOnClickListener(view -> openScreen(BlenderActivity.class));
        findViewById(R.id.option_editor).setOnClickListener(view -> openScreen(ProPhotoEditing.class));
    }

    /** Hands the cut-out on in AppSettings.currentBitmap and opens the screen. */
    public final void openScreen(Class<?> screen) {
        AppSettings.currentBitmap = featheredBitmap;
        launchActivity(0, this, new Intent(this, screen));
    }

    /**
     * Softens the edges: each pixel keeps its colour, and its alpha becomes at most the mean alpha
     * of the (2 * radius + 1) square around it, counting pixels outside the bitmap as transparent.
     */
    public static Bitmap feather(Bitmap bitmap, int radius) {
        if (radius <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Sums of alpha along each row, then of those sums down each column.
        int[] rows = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sum = 0;
            // Sums the first window, pixels 0 to radius. The window for x then spans x - radius to
            // x + radius, and the parts past the edges add nothing.
            for (int x = 0; x <= radius && x < width; x++) {
                sum += pixels[y * width + x] >>> 24;
            }
            for (int x = 0; x < width; x++) {
                rows[y * width + x] = sum;
                // After the sum for x is stored, the pixel entering at x + radius + 1 is added and
                // the one leaving at x - radius is dropped, ready for x + 1.
                if (x + radius + 1 < width) {
                    sum += pixels[y * width + x + radius + 1] >>> 24;
                }
                if (x - radius >= 0) {
                    sum -= pixels[y * width + x - radius] >>> 24;
                }
            }
        }
        // Dividing by the full square even at the edges makes pixels outside the bitmap count as
        // transparent.
        int area = (2 * radius + 1) * (2 * radius + 1);
        for (int x = 0; x < width; x++) {
            int sum = 0;
            for (int y = 0; y <= radius && y < height; y++) {
                sum += rows[y * width + x];
            }
            for (int y = 0; y < height; y++) {
                int index = y * width + x;
                // Taking the minimum means feathering can only lower alpha. With radius 1 (area
                // 9), an opaque pixel with three transparent neighbours gets 6 * 255 / 9 = 170,
                // and the corner pixel of an opaque image gets 4 * 255 / 9 = 113.
                int alpha = Math.min(pixels[index] >>> 24, sum / area);
                // The colour bits stay as they were.
                pixels[index] = (alpha << 24) | (pixels[index] & 0xFFFFFF);
                if (y + radius + 1 < height) {
                    sum += rows[(y + radius + 1) * width + x];
                }
                if (y - radius >= 0) {
                    sum -= rows[(y - radius) * width + x];
                }
            }
        }
        Bitmap feathered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        feathered.setPixels(pixels, 0, width, 0, 0, width, height);
        return feathered;
    }
}
