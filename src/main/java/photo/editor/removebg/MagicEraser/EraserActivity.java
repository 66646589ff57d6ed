/*
 * Loads the chosen image, places it in an EraserView with a green-tinted copy beneath it, and lets
 * the user switch between zoom, auto, erase, lasso and restore tools. onCreate binds the views and
 * calls init, which measures the screen, sets the first background, copies the selected URI into
 * EditorState and starts LoadImageTask. When loading finishes, its onPostExecute builds the view
 * stack and drops into the zoom tool. Each tool choice writes a mode number to the EraserView and
 * toggles the matching option panel. SaveImageTask stores the view's final bitmap in
 * EditorState.resultBitmap and opens FeatherActivity; both tasks share the loadFailed flag and
 * block touches while they run.
 */
package photo.editor.removebg.MagicEraser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import scrapbook.NavClickListener;

import app.listeners.MultiActionClickListener;

import tabs.BlurClickListener;

import tabs.ColorClickListener;

import photo.editor.remove.bg.erase.edit.R;

import app.callbacks.DismissDialogClickListener;
import app.callbacks.FinishActivityClickListener;

import utils.AppSettings;

import touch.ZoomTouchListener;

import base.BaseActivity;

public class EraserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of the background that nextBackground shows next, kept in the range 1 to 6. It is
     * static, so every instance shares it, and init resets it to 1 on each start.
     */
    public static int backgroundIndex = 6;
    /**
     * Set by init from the display metrics. Together with screenHeight it bounds both the decoded
     * backgrounds and the fitted source image.
     */
    public int screenWidth;
    public TextView dialogLabel;
    /**
     * Display height minus 120 dp, computed in init, so the image area is shorter than the full
     * screen.
     */
    public int screenHeight;
    /**
     * Decoded and fitted on the loader's background thread, handed to eraserView on the UI thread,
     * then recycled at the end of LoadImageTask.onPostExecute.
     */
    public Bitmap sourceBitmap = null;
    public TextView restoreLabel;
    /**
     * Written by the doInBackground of both tasks and read in their onPostExecute, which decide
     * success from this flag rather than from the returned Boolean.
     */
    public boolean loadFailed = false;
    /**
     * The first onResume arrives while LoadImageTask is still running, so it leaves the progress
     * overlay up; later resumes hide it.
     */
    public boolean firstResume = true;
    public LinearLayout progressLayout;
    public RelativeLayout mainLayout;
    public ImageView autoIcon;
    public ImageView restoreIcon;
    public ImageView eraseIcon;
    public ImageView backgroundImage;
    public ImageView zoomIcon;
    public ImageView cancelButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView saveButton;
    public ImageView lassoIcon;
    public TextView autoLabel;
    public TextView eraseLabel;
    public TextView lassoLabel;
    public TextView zoomLabel;
    public ImageView backgroundButton;
    /**
     * Created in LoadImageTask.onPostExecute and added beneath eraserView; only the restore tool
     * makes it visible.
     */
    public ImageView maskImage;
    public RelativeLayout seekContainer;
    public ImageView closeOptionsIcon;
    public LinearLayout lassoOptionsLayout;
    public LinearLayout offsetSeekLayout;
    public LinearLayout thresholdSeekLayout;
    public TextView insideCutLabel;
    public TextView outsideCutLabel;
    public LinearLayout autoButtonLayout;
    public LinearLayout eraseButtonLayout;
    public LinearLayout restoreButtonLayout;
    public LinearLayout lassoButtonLayout;
    public LinearLayout zoomButtonLayout;
    public SeekBar offsetSeekBar;
    public SeekBar autoOffsetSeekBar;
    public SeekBar lassoOffsetSeekBar;
    public SeekBar radiusSeekBar;
    public SeekBar thresholdSeekBar;
    /**
     * Created in LoadImageTask.onPostExecute rather than onCreate; touches on the window are
     * blocked with FLAG_NOT_TOUCHABLE until then.
     */
    public EraserView eraserView;

    /**
     * Turns drawing off on eraserView and puts ZoomTouchListener on mainLayout, so gestures act on
     * the container instead of the image. Mode 0 is set and every option panel is hidden; it runs
     * after loading, on back press with options open, and from the zoom and close buttons.
     */
    public final void selectZoomTool() {
        highlightTool(zoomIcon, zoomLabel);
        eraserView.setTouchEnabled(false);
        maskImage.setVisibility(View.GONE);
        mainLayout.setOnTouchListener(new ZoomTouchListener());
        eraserView.setMODE(0);
        eraserView.invalidate();
        seekContainer.setVisibility(View.GONE);
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
        lassoOptionsLayout.setVisibility(View.GONE);
    }

    /**
     * A null class just finishes this activity. FeatherActivity also receives EditorState.imageUri
     * as the intent data; any other class is launched with a plain intent.
     */
    public final void openActivity(Class cls) {
        if (cls == null) {
            finish();
        } else if (cls == FeatherActivity.class) {
            Intent intent = new Intent(this, FeatherActivity.class);
            intent.setData(EditorState.imageUri);
            launchActivity(0, this, intent);
        } else {
            launchActivity(0, this, new Intent(this, cls));
        }
    }

    // Cycles through the transparency backgrounds shown behind the image.
    public final void nextBackground() {
        // Each branch shows the drawable for the current index, sets the button to preview the
        // next one, then advances. For example, index 1 shows tbg1, puts tbg2 on the button and
        // moves to 2; index 6 shows tbg and wraps to 1. Any value outside 1 to 6 changes nothing.
        // Clearing to null first drops the old bitmap before the new one is decoded.
        int i = backgroundIndex;
        if (i == 1) {
            backgroundIndex = 2;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapLoader.decodeSampledResource(this, R.drawable.tbg1, screenWidth, screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg2);
        } else if (i == 2) {
            backgroundIndex = 3;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapLoader.decodeSampledResource(this, R.drawable.tbg2, screenWidth, screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg3);
        } else if (i == 3) {
            backgroundIndex = 4;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapLoader.decodeSampledResource(this, R.drawable.tbg3, screenWidth, screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg4);
        } else if (i == 4) {
            backgroundIndex = 5;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapLoader.decodeSampledResource(this, R.drawable.tbg4, screenWidth, screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg5);
        } else if (i == 5) {
            backgroundIndex = 6;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapLoader.decodeSampledResource(this, R.drawable.tbg5, screenWidth, screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg);
        } else if (i == 6) {
            backgroundIndex = 1;
            backgroundImage.setImageBitmap(null);
            backgroundImage.setImageBitmap(BitmapLoader.decodeSampledResource(this, R.drawable.tbg, screenWidth, screenHeight));
            backgroundButton.setImageResource(R.drawable.tbg1);
        }
    }

    /**
     * Resets all five tool icons and labels to the default color, then accents only the passed
     * pair, so only the chosen tool appears selected.
     */
    public final void highlightTool(ImageView imageView, TextView textView) {
        autoIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        lassoIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        restoreIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        eraseIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        zoomIcon.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        autoLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        lassoLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        restoreLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        eraseLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        zoomLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        textView.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    public final void init() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // The image area is the display height less 120 dp; the loader and the backgrounds both
        // use this reduced height.
        screenHeight -= BitmapLoader.dpToPx(this, 120);
        // Starting from 1, nextBackground shows tbg1 and leaves the index at 2. The next line
        // decodes tbg1 again and sets it directly.
        backgroundIndex = 1;
        nextBackground();
        backgroundImage.setImageBitmap(BitmapLoader.decodeSampledResource(this, R.drawable.tbg1, screenWidth, screenHeight));
        // LoadImageTask reads EditorState.imageUri, so it must be set before the task is executed
        // on the following lines.
        EditorState.imageUri = AppSettings.selectedUri;
        loadFailed = false;
        new LoadImageTask().execute();
        cancelButton.setOnClickListener(new BlurClickListener(this, 1));
        undoButton.setOnClickListener(new ColorClickListener(this, 1));
        redoButton.setOnClickListener(new NavClickListener(this, 2));
        saveButton.setOnClickListener(new MultiActionClickListener(this, 2));
    }

    @Override
    public final void onBackPressed() {
        // A VISIBLE options container returns to the zoom tool. INVISIBLE or GONE falls
        // through to the exit dialog.
        if (seekContainer.getVisibility() == View.VISIBLE) {
            selectZoomTool();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
        builder.setPositiveButton("I'm Sure", new FinishActivityClickListener(this));
        builder.setNegativeButton("Cancel", new DismissDialogClickListener());
        // show() throws BadTokenException when the window is no longer valid. It is caught so a
        // late back press does not crash the app.
        try {
            builder.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        // Every tool case makes seekContainer visible, highlights its button and sets a mode (2
        // auto, 1 erase, 3 lasso, 4 restore). The tools that draw enable touch on eraserView and
        // clear mainLayout's zoom listener so touches reach the view.
        switch (view.getId()) {
            case R.id.auto_btn_lay:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(autoIcon, autoLabel);
                eraserView.setTouchEnabled(true);
                maskImage.setVisibility(View.GONE);
                // The seek bar holds the offset shifted by 150, so an offset of 0 puts the thumb
                // at 150 and an offset of -30 puts it at 120.
                autoOffsetSeekBar.setProgress(eraserView.getOffset() + 150);
                offsetSeekLayout.setVisibility(View.GONE);
                thresholdSeekLayout.setVisibility(View.VISIBLE);
                lassoOptionsLayout.setVisibility(View.GONE);
                mainLayout.setOnTouchListener(null);
                eraserView.setMODE(2);
                eraserView.invalidate();
                return;
            case R.id.btn_bg:
                nextBackground();
                return;
            // The close icon on the options panel and the zoom button do the same thing: both
            // leave editing for the zoom tool.
            case R.id.closeeraseoptions:
            case R.id.zoom_btn_lay:
                selectZoomTool();
                return;
            case R.id.erase_btn_rel:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(eraseIcon, eraseLabel);
                eraserView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                maskImage.setVisibility(View.GONE);
                eraserView.setMODE(1);
                eraserView.invalidate();
                offsetSeekBar.setProgress(eraserView.getOffset() + 150);
                offsetSeekLayout.setVisibility(View.VISIBLE);
                thresholdSeekLayout.setVisibility(View.GONE);
                lassoOptionsLayout.setVisibility(View.GONE);
                return;
            // Applies the lasso path as an inside cut, then stops any animation running on both
            // cut labels.
            case R.id.inside_cut_lay:
                eraserView.cutLasso(true);
                insideCutLabel.clearAnimation();
                outsideCutLabel.clearAnimation();
                return;
            case R.id.lasso_btn_lay:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(lassoIcon, lassoLabel);
                maskImage.setVisibility(View.GONE);
                eraserView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraserView.setMODE(3);
                eraserView.invalidate();
                lassoOffsetSeekBar.setProgress(eraserView.getOffset() + 150);
                offsetSeekLayout.setVisibility(View.GONE);
                thresholdSeekLayout.setVisibility(View.GONE);
                lassoOptionsLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.outside_cut_lay:
                eraserView.cutLasso(false);
                insideCutLabel.clearAnimation();
                outsideCutLabel.clearAnimation();
                return;
            // Restore is the only tool that shows maskImage, so the tinted copy stays visible
            // under the partly erased image. It does not reset a seek bar's progress.
            case R.id.restore_btn_lay:
                seekContainer.setVisibility(View.VISIBLE);
                highlightTool(restoreIcon, restoreLabel);
                eraserView.setTouchEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraserView.setMODE(4);
                eraserView.invalidate();
                maskImage.setVisibility(View.VISIBLE);
                offsetSeekLayout.setVisibility(View.VISIBLE);
                lassoOptionsLayout.setVisibility(View.GONE);
                thresholdSeekLayout.setVisibility(View.GONE);
                return;
            default:
        }
    }

    /**
     * Binds every view before init runs, because init and the loader touch the background,
     * progress and button views. Listeners are attached afterwards.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);
        dialogLabel = (TextView) findViewById(R.id.dialogText);
        autoButtonLayout = (LinearLayout) findViewById(R.id.auto_btn_lay);
        eraseButtonLayout = (LinearLayout) findViewById(R.id.erase_btn_rel);
        restoreButtonLayout = (LinearLayout) findViewById(R.id.restore_btn_lay);
        lassoButtonLayout = (LinearLayout) findViewById(R.id.lasso_btn_lay);
        zoomButtonLayout = (LinearLayout) findViewById(R.id.zoom_btn_lay);
        progressLayout = (LinearLayout) findViewById(R.id.progreebarLL);
        closeOptionsIcon = (ImageView) findViewById(R.id.closeeraseoptions);
        seekContainer = (RelativeLayout) findViewById(R.id.rel_seek_container);
        mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
        thresholdSeekLayout = (LinearLayout) findViewById(R.id.lay_threshold_seek);
        offsetSeekLayout = (LinearLayout) findViewById(R.id.lay_offset_seek);
        lassoOptionsLayout = (LinearLayout) findViewById(R.id.lay_lasso_cut);
        insideCutLabel = (TextView) findViewById(R.id.inside_cut_lay);
        outsideCutLabel = (TextView) findViewById(R.id.outside_cut_lay);
        autoIcon = (ImageView) findViewById(R.id.auto_btn);
        eraseIcon = (ImageView) findViewById(R.id.erase_btn);
        restoreIcon = (ImageView) findViewById(R.id.restore_btn);
        lassoIcon = (ImageView) findViewById(R.id.lasso_btn);
        zoomIcon = (ImageView) findViewById(R.id.zoom_btn);
        backgroundButton = (ImageView) findViewById(R.id.btn_bg);
        backgroundButton.setClipToOutline(true);
        backgroundImage = (ImageView) findViewById(R.id.tbg_img);
        offsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);
        autoOffsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar1);
        lassoOffsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar2);
        radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
        thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
        autoLabel = (TextView) findViewById(R.id.txt_auto);
        eraseLabel = (TextView) findViewById(R.id.txt_erase);
        restoreLabel = (TextView) findViewById(R.id.txt_restore);
        lassoLabel = (TextView) findViewById(R.id.txt_lasso);
        zoomLabel = (TextView) findViewById(R.id.txt_zoom);
        cancelButton = (ImageView) findViewById(R.id.main_cancel);
        undoButton = (ImageView) findViewById(R.id.undo_eraser);
        redoButton = (ImageView) findViewById(R.id.redo_eraser);
        saveButton = (ImageView) findViewById(R.id.main_save);
        // The progress overlay stays up from here until LoadImageTask finishes or fails.
        progressLayout.setVisibility(View.VISIBLE);
        init();
        autoButtonLayout.setOnClickListener(this);
        eraseButtonLayout.setOnClickListener(this);
        restoreButtonLayout.setOnClickListener(this);
        lassoButtonLayout.setOnClickListener(this);
        zoomButtonLayout.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        closeOptionsIcon.setOnClickListener(this);
        insideCutLabel.setOnClickListener(this);
        outsideCutLabel.setOnClickListener(this);
        // One listener instance serves all three offset bars: erase, auto and lasso.
        OffsetSeekBarListener seekbarChangeListener = new OffsetSeekBarListener(this);
        offsetSeekBar.setOnSeekBarChangeListener(seekbarChangeListener);
        autoOffsetSeekBar.setOnSeekBarChangeListener(seekbarChangeListener);
        lassoOffsetSeekBar.setOnSeekBarChangeListener(seekbarChangeListener);
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekBarListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After the first resume, returning from another screen hides the overlay; this also
        // clears the overlay that SaveImageTask leaves up when it opens FeatherActivity.
        if (!firstResume) {
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            return;
        }
        firstResume = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs in three steps: it blocks touches and shows the overlay, builds the result off the UI
     * thread, then reports failure or moves to the next screen.
     */
    public final class SaveImageTask extends AsyncTask<String, String, Boolean> {

        @Override
        public final void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
            dialogLabel.setText(getResources().getString(R.string.saving_image));
            // Blocks all touches on the window during the save so the image cannot be edited
            // mid-export. Both outcomes in onPostExecute clear the flag again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public final Boolean doInBackground(String... strings) {
            try {
                // A null result or any Throwable, errors included, sets loadFailed. TRUE is
                // returned either way.
                Bitmap finalBitmap = eraserView.getFinalBitmap();
                if (finalBitmap != null) {
                    loadFailed = false;
                    // The next screen reads the finished bitmap from EditorState.resultBitmap.
                    EditorState.resultBitmap = finalBitmap;
                } else {
                    loadFailed = true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                loadFailed = true;
            }
            return Boolean.TRUE;
        }

        @Override
        public final void onProgressUpdate(String... values) {
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            // On failure the overlay is hidden and touch restored, and the user stays here to
            // retry. On success the overlay stays up and onResume hides it on return.
            if (loadFailed) {
                progressLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(EraserActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                return;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            openActivity(FeatherActivity.class);
        }
    }

    /**
     * Decodes the image in the background, then on the UI thread builds the eraser and mask views,
     * resets the container and selects the zoom tool.
     */
    public final class LoadImageTask extends AsyncTask<String, String, Boolean> {

        @Override
        public final void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public final Boolean doInBackground(String... strings) {
            try {
                // Decodes with the longer screen side as the size limit. A null result makes
                // getWidth on the next line throw, and the catch turns that into loadFailed.
                sourceBitmap = BitmapLoader.decodeUri(EditorState.imageUri, EraserActivity.this, Math.max(screenWidth, screenHeight));
                // Rescales when the image is larger than the area in either dimension, or smaller
                // in both. With a 1080×1800 area, a 1080×1200 image touches the width exactly and
                // is kept, while 800×1200 is scaled up.
                if (sourceBitmap.getWidth() > screenWidth || sourceBitmap.getHeight() > screenHeight || (sourceBitmap.getWidth() < screenWidth && sourceBitmap.getHeight() < screenHeight)) {
                    sourceBitmap = BitmapLoader.scaleToFit(sourceBitmap, screenWidth, screenHeight);
                }
                if (sourceBitmap == null) {
                    loadFailed = true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                loadFailed = true;
            }
            return Boolean.TRUE;
        }

        @Override
        public final void onProgressUpdate(String... values) {
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            // A failed load ends the activity. The touch-blocking flag is left set because the
            // window is closing.
            if (loadFailed) {
                Toast.makeText(EraserActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            eraserView = new EraserView(EraserActivity.this);
            maskImage = new ImageView(EraserActivity.this);
            eraserView.setImageBitmap(sourceBitmap);
            Bitmap bitmap = sourceBitmap;
            // Green-tinted copy of the image, shown while restoring.
            Bitmap maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            // Draws the image at the origin, then fills the whole canvas with green at alpha 80 of
            // 255. This tints the picture and also tints any transparent pixels.
            Canvas canvas = new Canvas(maskBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.GREEN);
            paint.setAlpha(80);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            canvas.drawPaint(paint);
            maskImage.setImageBitmap(maskBitmap);
            // The editor opens in mode 0 with drawing disabled; selectZoomTool below finishes that
            // setup.
            eraserView.setTouchEnabled(false);
            eraserView.setMODE(0);
            eraserView.invalidate();
            offsetSeekBar.setProgress(225);
            radiusSeekBar.setProgress(18);
            thresholdSeekBar.setProgress(20);
            // The parent's layout params are read and written back unchanged. setLayoutParams
            // requests a new layout of the parent after the children are swapped.
            View parentLayout = findViewById(R.id.main_rel_parent);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
            // Clears leftover children and any scale applied by zooming. The mask is added first
            // so it draws beneath eraserView.
            mainLayout.removeAllViews();
            mainLayout.setScaleX(1.0f);
            mainLayout.setScaleY(1.0f);
            mainLayout.addView(maskImage);
            mainLayout.addView(eraserView);
            parentLayout.setLayoutParams(layoutParams);
            eraserView.invalidate();
            maskImage.setVisibility(View.GONE);
            // The mask was drawn into its own bitmap above, so recycling the source does not
            // affect it.
            sourceBitmap.recycle();
            // After this, events from eraserView go to EraserActionListener.
            eraserView.setActionListener(new EraserActionListener(EraserActivity.this));
            selectZoomTool();
            // Hiding the overlay is the last step, after the view stack is ready and the zoom tool
            // is selected.
            progressLayout.setVisibility(View.GONE);
        }
    }
}
