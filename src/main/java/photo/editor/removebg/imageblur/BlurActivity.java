/*
 * Lets the user paint blur onto a photo or paint it back off, then save it, share it or pass it on
 * to the next editor. Two stacked views do the work: the back view shows either a fully blurred
 * copy or the original, and the front view shows drawnBitmap, which starts as a copy of the
 * original. Brush strokes erase the front layer so the back shows through. Before each change of
 * back image, applyBitmaps merges both layers into a new front layer, so earlier strokes are kept.
 * The image comes in through AppSettings.currentBitmap and the result goes back there or into a
 * PNG file, with the saving flag shared by the share action and both background tasks.
 */
package photo.editor.removebg.imageblur;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import base.BaseActivity;
import effects.BlurProcessor;
import app.listeners.MenuClickListener;
import imaging.BitmapScaler;
import app.callbacks.DismissDialogClickListener;
import app.callbacks.FinishActivityClickListener;
import app.callbacks.CancelableClickListener;
import listeners.ResetConfirmListener;
import utils.AppSettings;
import utils.ScreenUtils;
import utils.StorageUtils;
import views.EditableImageView;
import views.ImageOperation;

import java.io.File;
import java.io.FileOutputStream;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import photo.editor.removebg.activities.SaveActivity;
import photo.editor.removebg.imageblur.blurdrawing.ImageViewTouchAndDraw;

public class BlurActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final int INITIAL_MODE = 0;
    /**
     * Erasing brush for the front layer, built by setupBrush; its stroke width is reset from
     * brushSize on every ACTION_DOWN.
     */
    public Paint brushPaint;
    /**
     * Last touch point in view coordinates; each move draws a curve from here and then updates it.
     */
    public float touchX;
    public float touchY;
    /**
     * Draws into drawnBitmap. onTouch resets its matrix on every event so that path coordinates in
     * view space land on the right bitmap pixels.
     */
    public Canvas drawCanvas;
    public LinearLayout finalResetLayout;
    public ImageView finalResetImage;
    public TextView finalResetText;
    public LinearLayout finalShareLayout;
    /**
     * Holds at most one smoothed segment at a time; it is reset after each draw so no part of a
     * stroke is drawn twice.
     */
    public Path strokePath;
    public LinearLayout finalUndoLayout;
    public ImageView finalUndoImage;
    public TextView finalUndoText;
    public LinearLayout finalZoomLayout;
    public ImageView finalZoomImage;
    public TextView finalZoomText;
    public ImageView mainCancelImage;
    public TextView mainSaveText;
    /**
     * Set by ImportImageTask in the background and read in onPostExecute to choose between
     * finishing and moving on.
     */
    public boolean imageLoadFailed;
    public LinearLayout progressLayout;
    public TextView dialogText;
    public boolean blurHintShown;
    public boolean undoHintShown;
    public BlurProcessor blurProcessor;
    public EditableImageView blurImageView;
    public EditableImageView blurImageTouchView;
    public LinearLayout blurLayout;
    public LinearLayout intensityOptionLayout;
    public RelativeLayout blurOptionsLayout;
    public ImageView finalBlurImage;
    public TextView finalBlurText;
    public LinearLayout brushLayout;
    /**
     * Stroke width in screen pixels. onProgressChanged sets it to seek bar progress plus 20.
     */
    public int brushSize = 30;
    /**
     * Size of imageWorking. Every layer bitmap is allocated at this size so the layers line up at
     * the origin.
     */
    public int imageHeight = 0;
    public int imageWidth = 0;
    /**
     * Guards the share and import paths against building a second result while one is in progress;
     * SaveImageTask and a successful import clear it.
     */
    public boolean saving = false;
    /**
     * True only between setupBrush and the next applyBitmaps call, which clears it.
     */
    public boolean drawMode = false;
    /**
     * When true, touches pan and zoom both views instead of drawing.
     */
    public boolean zoomMode = false;
    /**
     * Blurred copy of imageWorking, shown in the back view in blur mode.
     */
    public Bitmap blurredBitmap = null;
    /**
     * Front layer. Pixels that strokes have cleared let the back view show through.
     */
    public Bitmap drawnBitmap = null;
    public int blurStrength = 0;
    /**
     * Scratch bitmap holding the merged back and front layers during applyBitmaps.
     */
    public Bitmap temp = null;
    public Bitmap save = null;
    /**
     * Unblurred source image, already scaled to at most screen width.
     */
    public Bitmap imageWorking = null;
    /**
     * Lets onResume tell the first resume, which follows onCreate, apart from a return from
     * another screen.
     */
    public boolean first = true;

    /**
     * Runs the garbage collector; the bitmap itself is not recycled. Does nothing for a null or
     * already recycled bitmap.
     */
    public static void gcUnlessRecycled(Bitmap inputBitmap) {
        if (inputBitmap != null && !inputBitmap.isRecycled()) {
            System.gc();
        }
    }

    /**
     * A null class finishes this screen. Otherwise the target is started through
     * BaseActivity.launchActivity with request code 0.
     */
    public final void openActivity(Class activity) {
        if (activity == null) {
            finish();
            return;
        }
        launchActivity(0, this, new Intent(this, activity));
    }

    /**
     * Builds the final image at the size of imageWorking by drawing whatever the back view
     * currently shows and then the front layer over it. The outcome therefore depends on the mode:
     * after an undo switch the back is the original, after a blur switch it is the blurred copy.
     */
    public final Bitmap createResultBitmap() {
        // The old result reference is dropped before allocating, so the previous full-size bitmap
        // can be reclaimed first.
        if (save != null && !save.isRecycled()) {
            save = null;
            System.gc();
        }
        save =
                Bitmap.createBitmap(
                        imageWorking.getWidth(), imageWorking.getHeight(), Bitmap.Config.ARGB_8888);
        // This cast assumes the back view's drawable is a BitmapDrawable.
        Bitmap back = ((BitmapDrawable) blurImageView.getDrawable()).getBitmap();
        Canvas comboImage = new Canvas();
        comboImage.setBitmap(save);
        comboImage.drawBitmap(back, 0, 0, null);
        comboImage.drawBitmap(drawnBitmap, 0, 0, null);

        return save;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void applyBitmaps(int blur, int finalMode) {
        // Only the first call, made from setupBrush, takes this branch. It installs the layers
        // through apply and merges nothing, because the front layer is still a plain copy of the
        // original.
        if (drawMode) {
            drawMode = false;
            if (finalMode == 1) {
                blurImageView.apply(new ImageOperation(blurredBitmap, 0), true, null);
                blurImageTouchView.apply(new ImageOperation(drawnBitmap, 0), true, null);
            } else if (finalMode == 2) {
                blurImageView.apply(new ImageOperation(imageWorking, 0), true, null);
                blurImageTouchView.apply(new ImageOperation(drawnBitmap, 0), true, null);
            }
        } else {
            if (blur != 0) {
                Bitmap back = ((BitmapDrawable) blurImageView.getDrawable()).getBitmap();
                Bitmap front = ((BitmapDrawable) blurImageTouchView.getDrawable()).getBitmap();
                if (temp != null) {
                    temp = null;
                    System.gc();
                }
                // The merged result is what the user currently sees: the back image wherever the
                // front layer has been erased, and front pixels elsewhere.
                temp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                Canvas comboImage = new Canvas();
                comboImage.setBitmap(temp);
                comboImage.drawBitmap(back, 0, 0, null);
                comboImage.drawBitmap(front, 0, 0, null);

                // After setupBrush drawnBitmap is never null here, so the front layer is always
                // replaced by a fresh bitmap that receives the merged image.
                if (drawnBitmap != null)
                {
                    drawnBitmap = null;
                    System.gc();
                    drawnBitmap =
                            Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                }
                // A new canvas starts with an identity matrix. onTouch sets the inverse view
                // matrix again before any drawing.
                drawCanvas = new Canvas();
                drawCanvas.setBitmap(drawnBitmap);
                drawCanvas.drawBitmap(temp, 0, 0, null);
            }

            if (finalMode == 1) {
                blurImageView.setImageBitmap(blurredBitmap);
                blurImageTouchView.setImageBitmap(drawnBitmap);
                // The touch listener is attached again each time the layers are swapped.
                blurImageTouchView.setOnTouchListener(this);
            } else if (finalMode == 2) {
                blurImageView.setImageBitmap(imageWorking);
                blurImageTouchView.setImageBitmap(drawnBitmap);
                blurImageTouchView.setOnTouchListener(this);
            }
        }
    }

    /**
     * A zero-alpha paint with DST_IN multiplies the destination alpha by zero under the stroke,
     * clearing front-layer pixels. The 15-pixel NORMAL mask filter feathers the stroke edges so
     * blurred and sharp areas blend.
     */
    public final void setupBrush() {
        brushPaint = new Paint();
        brushPaint.setAlpha(0);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        brushPaint.setFilterBitmap(false);

        strokePath = new Path();

        // The front layer starts as a full copy of the original, so nothing of the back image
        // shows until strokes erase it.
        drawnBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas();
        drawCanvas.setBitmap(drawnBitmap);
        drawCanvas.drawBitmap(imageWorking, 0, 0, null);
        // Setting drawMode makes the following applyBitmaps call take its first-time branch, which
        // shows the blurred copy behind the fresh layer.
        drawMode = true;
        applyBitmaps(0, 1);
    }

    /**
     * Resets the icon and label of all four tools to the default color, then marks the chosen one
     * with the accent color.
     */
    public final void highlightTool(ImageView currImage, TextView currText) {
        finalBlurImage.setColorFilter(
                ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        finalUndoImage.setColorFilter(
                ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        finalZoomImage.setColorFilter(
                ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        finalResetImage.setColorFilter(
                ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        finalZoomText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        finalUndoText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        finalBlurText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        finalResetText.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        currImage.setColorFilter(
                ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        currText.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public final void onBackPressed() {
        // An open options panel is closed first. Only a second back press asks whether to leave
        // without saving.
        if (blurOptionsLayout.getVisibility() == View.VISIBLE) {
            blurOptionsLayout.setVisibility(View.GONE);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("HoldUp! Are You Sure ?");
            builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
            builder.setPositiveButton("I'm Sure", new FinishActivityClickListener(this));
            builder.setNegativeButton("Cancel", new DismissDialogClickListener());
            try {
                builder.show();
            } catch (WindowManager.BadTokenException bte) {

            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Blur mode shows the intensity slider, bakes in current edits and puts the blurred
            // copy behind the front layer.
            case R.id.blurLayout:
                if (!blurHintShown) {
                    Toast.makeText(
                            getApplicationContext(),
                            "Drag your finger on image to do Apply Blur.",
                            Toast.LENGTH_LONG)
                            .show();
                    blurHintShown = true;
                }
                highlightTool(finalBlurImage, finalBlurText);
                if (zoomMode) {
                    zoomMode = false;
                }
                intensityOptionLayout.setVisibility(View.VISIBLE);
                blurOptionsLayout.setVisibility(View.VISIBLE);
                // It does not set zoomMode to true, so the next touch draws.
                applyBitmaps(1, 1);
                break;

            case R.id.done:
                new ImportImageTask().execute();
                break;
            case R.id.main_cancel:
                onBackPressed();
                break;
            // applyBitmaps runs right after the dialog is shown, before the user answers it.
            case R.id.resetLayout:
                highlightTool(finalResetImage, finalResetText);
                final android.app.AlertDialog.Builder alertDialog =
                        new android.app.AlertDialog.Builder(this);
                alertDialog.setTitle("Reset Alert !");
                alertDialog.setMessage("It Will Clear Your All Editing From The Image.");
                alertDialog.setPositiveButton(
                        "Do It", new ResetConfirmListener(BlurActivity.this, alertDialog));
                alertDialog.setNegativeButton("Cancel", new CancelableClickListener(alertDialog));
                alertDialog.show();
                applyBitmaps(1, 1);
                break;
            case R.id.main_save:
                new SaveImageTask().execute();

                break;
            case R.id.shareLayout:
                if (!saving) {
                    saving = true;
                    // The result is stored in AppSettings.currentBitmap at once, well before the
                    // runnable fires 1000 ms later.
                    view.postDelayed(new ShareImageRunnable(BlurActivity.this, 2), 1000L);
                    AppSettings.currentBitmap = createResultBitmap();
                }
                break;
            // Undo mode puts the original behind the front layer, so erasing reveals sharp pixels.
            // The intensity slider is hidden because blur strength plays no part here.
            case R.id.undoLayout:
                if (!undoHintShown) {
                    Toast.makeText(
                            getApplicationContext(),
                            "Drag your finger on image to do remove Blur.",
                            Toast.LENGTH_LONG)
                            .show();
                    undoHintShown = true;
                }
                highlightTool(finalUndoImage, finalUndoText);
                if (zoomMode)
                    zoomMode = false;
                applyBitmaps(1, 2);
                intensityOptionLayout.setVisibility(View.INVISIBLE);
                blurOptionsLayout.setVisibility(View.VISIBLE);
                break;
            // Zoom mode hands touches to the views for panning and zooming, and leaves the layers
            // as they are.
            case R.id.zoomLayout:
                highlightTool(finalZoomImage, finalZoomText);
                if (!zoomMode)
                    zoomMode = true;
                break;
        }
    }

    @SuppressLint({"WrongConstant", "ShowToast", "ClickableViewAccessibility"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bg_blurelayout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.dialogText = (TextView) findViewById(R.id.dialogText);
        int widthScreen = ScreenUtils.getScreenWidth(this);
        try {
            // The incoming image is shared through a static field. It is used only if present, and
            // the field is cleared afterwards so the static no longer holds the bitmap.
            if (AppSettings.currentBitmap != null) {

                if (AppSettings.currentBitmap.getWidth() > widthScreen) {
                    // The target height keeps the aspect ratio, and multiplying before dividing
                    // keeps integer precision. Example: 2160x3840 on a 1080-pixel-wide screen
                    // gives 1080 * 3840 / 2160 = 1920.
                    AppSettings.currentBitmap = BitmapScaler.scale(
                            AppSettings.currentBitmap,
                            widthScreen,
                            widthScreen * AppSettings.currentBitmap.getHeight() / AppSettings.currentBitmap.getWidth()
                    );
                }
                imageWorking = AppSettings.currentBitmap;
            } else {
                Toast.makeText(this, "Can Not Handle This Image. There is Something Wrong !", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected Please Delete Catch Data !!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        AppSettings.currentBitmap = null;
        System.gc();
        AnimationUtils.loadAnimation(this, R.anim.slide_up);
        AnimationUtils.loadAnimation(this, R.anim.slide_down);
        if (imageWorking == null) {
            Toast.makeText(this, "Image not supported", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            imageWidth = imageWorking.getWidth();
            imageHeight = imageWorking.getHeight();
            progressLayout = (LinearLayout) findViewById(R.id.progreebarLL);


            ImageView closeOptionImage = (ImageView) findViewById(R.id.closeblurOptions);
            closeOptionImage.setOnClickListener(new MenuClickListener(this, 6));
            blurOptionsLayout = (RelativeLayout) findViewById(R.id.blur_linearlayout);
            intensityOptionLayout = (LinearLayout) findViewById(R.id.intensity_Seekbar_Option);
            finalZoomLayout = (LinearLayout) findViewById(R.id.zoomLayout);
            blurLayout = (LinearLayout) findViewById(R.id.blurLayout);
            finalUndoLayout = (LinearLayout) findViewById(R.id.undoLayout);
            finalShareLayout = (LinearLayout) findViewById(R.id.shareLayout);
            finalResetLayout = (LinearLayout) findViewById(R.id.resetLayout);
            brushLayout = (LinearLayout) findViewById(R.id.brushLayout);
            blurImageView = (EditableImageView) findViewById(R.id.blur_image);
            blurImageTouchView = (EditableImageView) findViewById(R.id.blur_image1);
            blurImageTouchView.setOnTouchListener(this);
            finalZoomImage = (ImageView) findViewById(R.id.zoomimage);
            finalBlurImage = (ImageView) findViewById(R.id.blurimage);
            finalUndoImage = (ImageView) findViewById(R.id.undoimage);
            finalResetImage = (ImageView) findViewById(R.id.resetimage);
            mainCancelImage = (ImageView) findViewById(R.id.main_cancel);
            mainSaveText = (TextView) findViewById(R.id.main_save);

            ImageView doneImage = (ImageView) findViewById(R.id.done);
            doneImage.setOnClickListener(this);
            mainCancelImage.setOnClickListener(this);
            mainSaveText.setOnClickListener(this);
            finalZoomText = (TextView) findViewById(R.id.zoomtext);
            finalBlurText = (TextView) findViewById(R.id.blurtext);
            finalUndoText = (TextView) findViewById(R.id.undotext);
            finalResetText = (TextView) findViewById(R.id.resettext);
            blurProcessor = new BlurProcessor();
            finalZoomLayout.setOnClickListener(this);
            blurLayout.setOnClickListener(this);
            finalUndoLayout.setOnClickListener(this);
            brushLayout.setOnClickListener(this);
            finalResetLayout.setOnClickListener(this);
            finalShareLayout.setOnClickListener(this);

            // The listener is attached before setProgress, so progress 30 passes through
            // onProgressChanged and sets brushSize to 50 before setupBrush reads it. The maximum
            // of 70 caps the width at 90.
            SeekBar seekBar = (SeekBar) findViewById(R.id.brushsize_seekbar);
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setProgress(30);
            seekBar.setMax(70);
            SeekBar blurSeekBar = (SeekBar) findViewById(R.id.blur_seekbar);
            blurSeekBar.setOnSeekBarChangeListener(this);
            // Progress 50 likewise sets blurStrength to 50, matching the strength of the initial
            // blurred copy below.
            blurSeekBar.setProgress(50);
            blurSeekBar.setMax(70);
            blurredBitmap = blurProcessor.blur(imageWorking, 50);


            // setupBrush must come after blurredBitmap exists, because its applyBitmaps call puts
            // that bitmap into the back view.
            setupBrush();
            highlightTool(finalZoomImage, finalZoomText);
            // The screen opens in zoom mode, so touches pan and zoom until a blur or undo tool is
            // picked.
            if (!this.zoomMode) {
                zoomMode = true;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each call may run the garbage collector but recycles nothing.
        gcUnlessRecycled(save);
        gcUnlessRecycled(drawnBitmap);
        gcUnlessRecycled(temp);
        gcUnlessRecycled(blurredBitmap);
        gcUnlessRecycled(imageWorking);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        int id = seekBar.getId();
        if (id != R.id.blur_seekbar) {
            if (id == R.id.brushsize_seekbar) {
                this.brushSize = progressValue + 20;
            }
        } else {

            this.blurStrength = progressValue;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // ImportImageTask leaves the progress overlay visible when it opens the next screen, so
        // later resumes hide it. The first resume, which follows onCreate, only clears the flag.
        if (!this.first) {
            if (this.progressLayout != null) {
                this.progressLayout.setVisibility(View.GONE);
            }
        } else {
            this.first = false;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.blur_seekbar) {
            // Strength 0 is raised to 1, so 0 is never passed to the blur processor.
            if (this.blurStrength == 0) {
                this.blurStrength = 1;
            }
            if (this.imageWorking != null) {
                // The result is copied into a mutable ARGB_8888 bitmap. applyBitmaps then bakes
                // the current view in first, so areas already blurred keep their old strength and
                // only new strokes reveal the new strength.
                this.blurredBitmap = blurProcessor.blur(this.imageWorking, this.blurStrength).copy(Bitmap.Config.ARGB_8888, true);
                this.applyBitmaps(1, 1);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The cast assumes the touched view is an ImageViewTouchAndDraw; this listener is only
        // attached to blurImageTouchView.
        ImageViewTouchAndDraw iv = (ImageViewTouchAndDraw) v;
        iv.setScaleType(ImageView.ScaleType.MATRIX);
        blurImageView.setScaleType(ImageView.ScaleType.MATRIX);
        if (!zoomMode) {
            // Map the view's touch coordinates back onto the bitmap being drawn on.
            Matrix invertMatrix = new Matrix();
            Matrix matrixInverse;
            matrixInverse = new Matrix(iv.getImageMatrix());
            invertMatrix.reset();
            float[] matrixValues = new float[9];
            matrixInverse.getValues(matrixValues);
            matrixInverse.invert(matrixInverse);
            float[] inverseMatrixValues = new float[9];
            matrixInverse.getValues(inverseMatrixValues);
            // Translating by the matrix offset and then scaling by the inverse scale maps a view
            // point (x, y) to ((x - tx) / sx, (y - ty) / sy). Example: at 2x zoom with offset
            // (100, 50), a touch at (300, 250) lands on bitmap pixel (100, 100). The stroke width
            // is scaled as well, so a 50-pixel brush covers 25 bitmap pixels at 2x.
            invertMatrix.postTranslate(-matrixValues[2], -matrixValues[5]);
            invertMatrix.postScale(inverseMatrixValues[0], inverseMatrixValues[4]);
            drawCanvas.setMatrix(invertMatrix);

            float x;
            float y;
            switch (event.getAction()) {
                // Other actions, including multi-touch pointer events, only refresh the view.
                case MotionEvent.ACTION_DOWN:

                    x = event.getX();
                    y = event.getY();
                    strokePath.reset();

                    strokePath.moveTo(x, y);
                    touchX = x;
                    touchY = y;
                    brushPaint.setStrokeWidth(brushSize);
                    break;
                case MotionEvent.ACTION_UP:
                    strokePath.reset();
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = event.getX();
                    y = event.getY();

                    float dx = Math.abs(x - touchX);
                    float dy = Math.abs(y - touchY);
                    // Moves of less than one pixel on both axes are ignored, so touchX and touchY
                    // stay put until the finger moves far enough.
                    if (dx >= 1 || dy >= 1) {
                        // Using the previous point as control point and the midpoint as end point
                        // gives a smooth curve through the touch samples. The path is then
                        // restarted at that midpoint so the next segment continues from there.
                        strokePath.quadTo(touchX, touchY, (x + touchX) / 2, (y + touchY) / 2);
                        drawCanvas.drawPath(strokePath, brushPaint);
                        strokePath.reset();
                        strokePath.moveTo((x + touchX) / 2, (y + touchY) / 2);
                        touchX = x;
                        touchY = y;
                    }
                    break;
            }
            // Setting the same bitmap again makes the view redraw the updated front layer.
            iv.setImageBitmap(drawnBitmap);
            return true;
        } else {
            // Both views receive the same event so the back and front images pan and zoom
            // together. An IllegalArgumentException while handling the event is reported as an
            // unhandled touch.
            try {
                ((ImageViewTouchAndDraw) blurImageView).setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
                ((ImageViewTouchAndDraw) blurImageTouchView).setDrawMode(ImageViewTouchAndDraw.DrawMode.IMAGE);
                blurImageView.onTouchEvent(event);
                return iv.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the final image in the background, places it in AppSettings.currentBitmap and opens
     * the next editor. Touches stay blocked from onPreExecute until onPostExecute.
     */
    public final class ImportImageTask extends AsyncTask<String, String, Boolean> {

        @Override
        public final void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.saving_image));
            // Block touches while the image is being prepared.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public final Boolean doInBackground(String... params) {
            // The outer catch covers any other Throwable, including runtime exceptions from
            // building the bitmap. Both paths mark the import as failed.
            try {
                try {
                    // A result is built only if no save is running. saving is reset when a
                    // task ends.
                    if (!saving) {
                        saving = true;
                        AppSettings.currentBitmap = createResultBitmap();
                    }
                    imageLoadFailed = false;
                } catch (OutOfMemoryError e) {
                    imageLoadFailed = true;
                    Toast.makeText(BlurActivity.this, "Low Memory Detected !", Toast.LENGTH_LONG).show();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                imageLoadFailed = true;
            }
            // The return value is always true; onPostExecute decides on imageLoadFailed instead.
            return true;
        }

        @Override
        public final void onProgressUpdate(String... values) {
        }

        @Override
        public final void onPostExecute(Boolean result) {
            // On failure the overlay is hidden and touches are restored before the screen
            // finishes.
            if (imageLoadFailed) {
                progressLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(BlurActivity.this, getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                finish();
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // On success saving is cleared and the overlay stays up. onResume hides it when
                // the user comes back.
                saving = false;
                FaceActivity.returningFromEditor = true;
                openActivity(ProPhotoEditing.class);
            }
        }
    }

    /**
     * Writes the final image as a PNG into the app directory, then opens the save screen or shows
     * a failure toast.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SaveImageTask extends AsyncTask<String, String, Boolean> {

        /**
         * Starts as true, so any path that does not reach a successful write reports failure.
         */
        public boolean saveFailed = true;

        @Override
        public final void onPreExecute() {
            progressLayout.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.saving_image));
            // Block touches while the image is being saved.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public final Boolean doInBackground(String... params) {
            try {
                if (!saving) {
                    saving = true;
                }
                // createResultBitmap also stores this bitmap in the saving field, so the local
                // variable and the field refer to the same object.
                Bitmap save = createResultBitmap();
                // The file name carries the current time in milliseconds, as in
                // Saved_<millis>.png.
                String timeStamp = "Saved_" + System.currentTimeMillis() + ".png";
                try {
                    File saveDirectory = StorageUtils.getAppDir(BlurActivity.this);
                    if (saveDirectory.exists() || saveDirectory.mkdirs()) {
                        AppSettings.savedImagePath = saveDirectory.getPath() + File.separator + timeStamp;

                        File myImageFile = new File(AppSettings.savedImagePath);
                        if (!myImageFile.exists()) {
                            myImageFile.createNewFile();
                        }
                        try (FileOutputStream myFileOutPutStream = new FileOutputStream(myImageFile)) {
                            // PNG is lossless, so the quality argument of 100 is ignored. The
                            // try-with-resources block closes the stream even if compressing
                            // fails.
                            save.compress(Bitmap.CompressFormat.PNG, 100, myFileOutPutStream);
                            myFileOutPutStream.flush();
                        }
                        // The media scanner broadcast lets gallery apps index the new file.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(myImageFile)));
                        saveFailed = false;
                    } else {
                        saveFailed = true;
                    }
                } catch (Exception | OutOfMemoryError e) {
                    saveFailed = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                saveFailed = true;
            }
            // The return value mirrors saveFailed; onPostExecute reads the field rather than this
            // argument.
            return saveFailed;
        }

        @Override
        public final void onProgressUpdate(String... values) {
        }

        @Override
        public final void onPostExecute(Boolean result) {
            // saving is cleared whatever the outcome, so the share and import paths can build a
            // result again.
            System.gc();
            progressLayout.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            saving = false;
            if (!saveFailed) {
                openActivity(SaveActivity.class);
            } else {
                Toast.makeText(BlurActivity.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
