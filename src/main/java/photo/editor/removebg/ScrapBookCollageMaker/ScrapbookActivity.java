/*
 * onCreate checks that each required view id exists, throwing on the first absent one, then wires
 * listeners, shrinks the handed-over photo to screen width and shows a blurred copy as the
 * starting background. The blur seek bar, color list and pattern list each repaint bgImageView,
 * record their kind in pickState and clear the others' static selectedPosition. Ratio buttons
 * resize squarePicLayout through applyAspectRatio, and stickers become its children. SaveTask and
 * CaptureTask render squarePicLayout to a bitmap on the UI thread, then either save it as a PNG or
 * hand it on through AppSettings.currentBitmap.
 */
package photo.editor.removebg.ScrapBookCollageMaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import androidx.viewbinding.ViewBindings;

import actions.AddBgClickListener;
import clicklisteners.ColorPicker2ClickListener;

import adapters.ColorAdapter;
import adapters.PatternAdapter;
import adapters.SelectionState;

import app.listeners.MultiActionClickListener;
import app.listeners.OptionClickListener;
import app.listeners.PickerClickListener;
import app.listeners.TaskClickListener;
import app.listeners.ToolClickListener;

import app.photoediting.ActivityBinding;

import base.BaseActivity;

import callbacks.SelectionCallback;


import imaging.BitmapScaler;

import tabs.AspectClickListener;
import tabs.BlurClickListener;
import tabs.ColorClickListener;

import picker.ColorPickListener;

import controls.BackClickListener;
import controls.BgClickListener;
import app.callbacks.DismissDialogClickListener;
import scrapbook.BgRefreshTask;
import scrapbook.EditResultListener;
import app.callbacks.FinishActivityClickListener;
import scrapbook.HueChangeListener;
import scrapbook.ImagePickResultListener;
import scrapbook.NavClickListener;
import scrapbook.OpacityChangeListener;
import scrapbook.SizePickResultListener;
import scrapbook.TextColors;

import sticker.StickerInfo;
import sticker.StickerView;

import tools.CloseAdjustClickListener;
import colorpickers.ColorPicker1ClickListener;
import colorpickers.ColorPicker3ClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.CropImageActivitySqurePic;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import photo.editor.removebg.activities.SaveActivity;
import photo.editor.removebg.activities.StickerSmoothScroller;

import utils.AppSettings;
import utils.AspectRatio;
import utils.ScreenUtils;
import utils.StorageUtils;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Editor screen that shows the photo handed over in AppSettings.currentBitmap on a chosen
 * background inside a frame sized to an aspect ratio. It adds stickers and either saves the frame
 * as a PNG or passes a capture on to the next screen. The click handler covers only the ratio
 * buttons; other controls use their own listeners.
 */
public class ScrapbookActivity extends BaseActivity implements SelectionCallback, View.OnClickListener {
    /**
     * Chooses the direction applyGradient gives the gradient, 1 through 8, starting with
     * top-to-bottom for 1. A value outside that range builds no new drawable, so applyGradient
     * then reuses whatever gradientDrawable already holds, and one must already exist.
     */
    public int gradientType = 1;
    public LinearLayout mainOptionLayout;
    public LinearLayout ratio46Layout;
    public LinearLayout addBgLayout;
    public LinearLayout ratio64Layout;
    /**
     * Small preview loaded in onCreate with the same blurred bitmap as the starting background,
     * shown at a tenth of its size first through Glide's thumbnail request.
     */
    public ImageView originalImageIcon;
    public LinearLayout ratio916Layout;
    public LinearLayout opAspectLayout;
    public LinearLayout aspectRatioLayout;
    public LinearLayout ratio169Layout;
    public LinearLayout blurBgLayout;
    public LinearLayout colorLayout;
    public LinearLayout gradientLayout;
    public LinearLayout patternLayout;
    public LinearLayout borderColorLayout;
    public LinearLayout cutebgLayout;
    public SeekBar blurSeekBar;
    public RelativeLayout optionLayout;
    /**
     * Container whose current size bounds the frame: applyAspectRatio reads its height and free
     * mode reads its width and height, so both need it to be laid out already.
     */
    public FrameLayout mainFrameLayout;
    /**
     * The frame that gets captured. onCreate, applyAspectRatio and free mode all set its size in
     * exact pixels, and addSticker adds each sticker to it as a child, so the capture includes
     * them.
     */
    public FrameLayout squarePicLayout;
    public RecyclerView colorRecycler;
    public RecyclerView patternRecycler;
    public ImageView backButton;
    public ImageView doneButton;
    public TextView saveButton;
    public LinearLayout opEnhanceLayout;
    public LinearLayout opBlurLayout;
    public LinearLayout opColorLayout;
    public LinearLayout opGradientLayout;
    public LinearLayout opPatternLayout;
    public LinearLayout opBgsLayout;
    public ImageView closeAdjustView;
    /**
     * Loaded once in onCreate and replayed by showOptionPanel each time a sub-panel opens. It is
     * loaded before the first showOptionPanel call, which runs near the end of onCreate.
     */
    public Animation slideUpAnimation;
    /**
     * Show the selected sticker's opacity and hue. addSticker and a sticker's onSelected callback
     * push that sticker's progress values into them, and their change listeners are attached in
     * onCreate.
     */
    public SeekBar opacitySeekBar;
    public SeekBar hueSeekBar;
    public TextView dialogText;
    /**
     * The two colors every gradient built by applyGradient runs between. The array always has two
     * entries, and applyGradient reads them when it builds the drawable, so the colors must be
     * stored here before it is called.
     */
    public final int[] gradientColors = new int[2];
    public LineColorPicker colorPicker;
    /**
     * The background inside the frame. Every background option loads into it, and its laid-out
     * width and height decide the size of the pattern bitmap in onPatternSelected.
     */
    public ImageView bgImageView;
    /**
     * The sticker whose border is shown. It changes only in addSticker and in a sticker's
     * onSelected callback, and hideSelectedBorder uses it to turn the previous border off before
     * another sticker takes over.
     */
    public View selectedView;
    public LinearLayout freeLayout;
    public LinearLayout ratio11Layout;
    public LinearLayout ratio23Layout;
    public LinearLayout ratio32Layout;
    public LinearLayout ratio34Layout;
    public LinearLayout ratio43Layout;
    /**
     * The photo being edited, taken from AppSettings.currentBitmap in onCreate and narrowed to at
     * most the screen width. The starting background and every blur seek-bar step are blurred from
     * this bitmap, not from whatever bgImageView currently shows.
     */
    public Bitmap sourceBitmap;

    /**
     * Holds the ratio buttons' icons, labels and containers. It is assigned only after every
     * required view has been found, and highlightOption dereferences it, so highlightOption must
     * not run before that point in onCreate.
     */
    public ActivityBinding binding;

    public LinearLayoutCompat newGradientLayout;
    public LinearLayoutCompat randomGradientLayout;
    /**
     * Records which background source was applied last: onColorSelected sets 0, onPatternSelected
     * sets 2, and releasing the blur seek bar sets 3, which is also the starting value.
     * hideBgImageDelayed reads it and acts only when it is neither 0 nor 3.
     */
    public int pickState = 3;
    /**
     * Tint colors read from R.array.androidcolors in onCreate and shared by ColorAdapter and
     * onColorSelected, which indexes this array by adapter position. It stays null if reading the
     * array throws.
     */
    public int[] androidColors;
    public ColorAdapter colorAdapter;
    public PatternAdapter patternAdapter;
    public int lastPatternIndex = 0;
    /**
     * One scroller serves both lists. scrollToPosition only changes its target before each start,
     * and it is created in onCreate before any list tap can reach scrollToPosition.
     */
    public StickerSmoothScroller smoothScroller;
    public LinearLayoutManager colorLayoutManager;
    public LinearLayoutManager patternLayoutManager;
    /**
     * The drawable applyGradient built most recently. It is kept between calls, which is what an
     * out-of-range gradientType falls back on.
     */
    public GradientDrawable gradientDrawable;
    /**
     * Progress overlay that SaveTask and CaptureTask show. On failure they hide it themselves; on
     * success it stays up until onResume hides it when this screen comes back to the foreground.
     */
    public LinearLayout progressLayout;
    /**
     * Screen size in pixels from ScreenUtils, filled in during onCreate. The width caps
     * sourceBitmap, and both values cap the decode of a newly picked image in onActivityResult.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Pattern tiles indexed by PatternAdapter position, and onPatternSelected looks a tile up by
     * the same index, so the order here, not the numeric suffix, decides what each position shows.
     * For example, ptn_36 comes after ptn_40, at index 39, and the array holds 121 entries in
     * total.
     */
    public final int[] patternDrawables = new int[]{
            R.drawable.ptn_1,
            R.drawable.ptn_2,
            R.drawable.ptn_3,
            R.drawable.ptn_4,
            R.drawable.ptn_5,
            R.drawable.ptn_6,
            R.drawable.ptn_7,
            R.drawable.ptn_8,
            R.drawable.ptn_9,
            R.drawable.ptn_10,
            R.drawable.ptn_11,
            R.drawable.ptn_12,
            R.drawable.ptn_13,
            R.drawable.ptn_14,
            R.drawable.ptn_15,
            R.drawable.ptn_16,
            R.drawable.ptn_17,
            R.drawable.ptn_18,
            R.drawable.ptn_19,
            R.drawable.ptn_20,
            R.drawable.ptn_21,
            R.drawable.ptn_22,
            R.drawable.ptn_23,
            R.drawable.ptn_24,
            R.drawable.ptn_25,
            R.drawable.ptn_26,
            R.drawable.ptn_27,
            R.drawable.ptn_28,
            R.drawable.ptn_29,
            R.drawable.ptn_30,
            R.drawable.ptn_31,
            R.drawable.ptn_32,
            R.drawable.ptn_33,
            R.drawable.ptn_34,
            R.drawable.ptn_35,
            R.drawable.ptn_37,
            R.drawable.ptn_38,
            R.drawable.ptn_39,
            R.drawable.ptn_40,
            R.drawable.ptn_36,
            R.drawable.ptn0,
            R.drawable.ptn1,
            R.drawable.ptn2,
            R.drawable.ptn3,
            R.drawable.ptn4,
            R.drawable.ptn5,
            R.drawable.ptn6,
            R.drawable.ptn7,
            R.drawable.ptn8,
            R.drawable.ptn9,
            R.drawable.ptn10,
            R.drawable.ptn11,
            R.drawable.ptn12,
            R.drawable.ptn13,
            R.drawable.ptn14,
            R.drawable.ptn15,
            R.drawable.ptn16,
            R.drawable.ptn17,
            R.drawable.ptn18,
            R.drawable.ptn19,
            R.drawable.ptn20,
            R.drawable.ptn21,
            R.drawable.ptn22,
            R.drawable.ptn23,
            R.drawable.ptn24,
            R.drawable.ptn25,
            R.drawable.ptn26,
            R.drawable.ptn27,
            R.drawable.ptn28,
            R.drawable.ptn29,
            R.drawable.ptn30,
            R.drawable.ptn31,
            R.drawable.ptn32,
            R.drawable.ptn33,
            R.drawable.ptn34,
            R.drawable.ptn35,
            R.drawable.ptn36,
            R.drawable.ptn37,
            R.drawable.ptn38,
            R.drawable.ptn39,
            R.drawable.ptn40,
            R.drawable.ptn41,
            R.drawable.ptn42,
            R.drawable.ptn43,
            R.drawable.ptn44,
            R.drawable.ptn45,
            R.drawable.ptn46,
            R.drawable.ptn47,
            R.drawable.ptn48,
            R.drawable.ptn49,
            R.drawable.ptn50,
            R.drawable.ptn51,
            R.drawable.ptn52,
            R.drawable.ptn53,
            R.drawable.ptn54,
            R.drawable.ptn55,
            R.drawable.ptn56,
            R.drawable.ptn57,
            R.drawable.ptn58,
            R.drawable.ptn59,
            R.drawable.ptn60,
            R.drawable.ptn61,
            R.drawable.ptn62,
            R.drawable.ptn63,
            R.drawable.ptn64,
            R.drawable.ptn65,
            R.drawable.ptn66,
            R.drawable.ptn67,
            R.drawable.ptn68,
            R.drawable.ptn69,
            R.drawable.ptn70,
            R.drawable.ptn71,
            R.drawable.ptn72,
            R.drawable.ptn73,
            R.drawable.ptn74,
            R.drawable.ptn75,
            R.drawable.ptn76,
            R.drawable.ptn77,
            R.drawable.ptn78,
            R.drawable.ptn79,
            R.drawable.ptn80
    };
    /**
     * Colors offered by the line color picker, read from R.array.rainbow in onCreate. The picker
     * starts on the first entry, so the array must hold at least one.
     */
    public int[] rainbowColors;
    /**
     * Result launchers registered in onCreate. AndroidX requires registerForActivityResult to be
     * called before the activity is started, so they cannot be created lazily on first use.
     */
    public ActivityResultLauncher<Intent> imagePickLauncher;
    public ActivityResultLauncher<Intent> facePickLauncher;
    public ActivityResultLauncher<Intent> sizePickLauncher;
    /**
     * True only until the first onResume, which follows onCreate. Later resumes mean the user came
     * back from another screen, and only then is the progress overlay hidden.
     */
    public boolean firstResume = true;
    public ImageView clearColorButton;
    public ActivityResultLauncher<Intent> editLauncher;

    /**
     * Draws the frame and its children, stickers included, into a new bitmap sized from the
     * layout's params rather than its measured size. The params must therefore hold real pixel
     * values: MATCH_PARENT (-1) or WRAP_CONTENT (-2) would make createBitmap throw. At ARGB_8888,
     * a 1080 by 1080 frame needs 4,665,600 bytes.
     */
    public static Bitmap captureLayout(FrameLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(
                layout.getLayoutParams().width,
                layout.getLayoutParams().height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Re-applies the layout at its current bounds so the children are positioned before draw
        // renders the whole tree into the canvas.
        layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom());
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Fits the ratio inside the available area, limited by the display width and mainFrameLayout's
     * current height. Portrait ratios start from full height and shrink the width; other ratios,
     * 1:1 included, start from full width and shrink the height. Either way, the other side is
     * used when the first choice overflows. mainFrameLayout must already be laid out, because with
     * a height of 0 every ratio yields a 0 by 0 frame.
     */
    public final void applyAspectRatio(AspectRatio ratio) {
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int frameHeight = mainFrameLayout.getHeight();
        int h = ratio.height;
        int w = ratio.width;
        int[] size;
        if (h > w) {
            // The float division keeps the ratio fractional, since in integer math 9/16 would be
            // 0. For 9:16 with a 1500-pixel frame height on a 1080-pixel display: 0.5625 × 1500 =
            // 843.75, truncated to 843, which fits, so the frame is 843 by 1500.
            int scaledWidth = (int) (((float) w / h) * frameHeight);
            if (scaledWidth < screenSize.x) {
                size = new int[]{scaledWidth, frameHeight};
            } else {
                // Used when the height-first width is wider than the display. For 3:4 with a
                // 1500-pixel frame height, 0.75 × 1500 = 1125 exceeds 1080, so the frame becomes
                // 1080 wide and 1080 / 0.75 = 1440 high.
                size = new int[]{screenSize.x, (int) (screenSize.x / (((float) w / h)))};
            }
        } else {
            // For 16:9 on a 1080-pixel display, 1080 / 1.7777778 = 607.5, truncated to 607. With a
            // 1500-pixel frame height that fits, giving 1080 by 607. A 1:1 ratio also lands here
            // and asks for 1080 pixels of height; with only 900 available it falls back to 900 by
            // 900.
            int scaledHeight = (int) (screenSize.x / (((float) w / h)));
            if (scaledHeight > frameHeight) {
                size = new int[]{(int) (((float) w / h) * frameHeight), frameHeight};
            } else {
                size = new int[]{screenSize.x, scaledHeight};
            }
        }
        // New centered params replace the old ones, so squarePicLayout keeps exact pixel sizes,
        // which captureLayout relies on.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size[0], size[1]);
        params.gravity = Gravity.CENTER;
        squarePicLayout.setLayoutParams(params);
    }

    /**
     * Builds a linear GradientDrawable through gradientColors in the direction gradientType
     * selects and loads it into bgImageView with a cross-fade. It leaves pickState and the lists'
     * selections unchanged, so the previous pickState survives a gradient.
     */
    public final void applyGradient() {
        if (gradientType == 1) {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        } else if (gradientType == 2) {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TR_BL, gradientColors);
        } else if (gradientType == 3) {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.RIGHT_LEFT, gradientColors);
        } else if (gradientType == 4) {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BR_TL, gradientColors);
        } else if (gradientType == 5) {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
        } else if (gradientType == 6) {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BL_TR, gradientColors);
        } else if (gradientType == 7) {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        } else if (gradientType == 8) {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR, gradientColors);
        }
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(300.0f);
        gradientDrawable.setCornerRadius(0.0f);
        // ImageView.setColorFilter(int) applies the color in SRC_ATOP mode, and a fully
        // transparent color leaves the pixels as they are, so any tint left by onColorSelected no
        // longer shows over the gradient.
        bgImageView.setColorFilter(0);
        Glide.with(this).load(gradientDrawable)
                .transition(DrawableTransitionOptions.withCrossFade()).into(bgImageView);
    }

    /**
     * Acts as a one-panel switch: all seven sub-panels are hidden first, so at most the target
     * remains visible. A null target returns to the main option row and hides the panel container;
     * any other view is shown inside the container, which slides up.
     */
    public final void showOptionPanel(View targetLayout) {
        gradientLayout.setVisibility(View.GONE);
        borderColorLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        blurBgLayout.setVisibility(View.GONE);
        patternLayout.setVisibility(View.GONE);
        aspectRatioLayout.setVisibility(View.GONE);
        cutebgLayout.setVisibility(View.GONE);
        if (targetLayout == null) {
            mainOptionLayout.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE marks that a sub-panel is open. onBackPressed checks for
            // exactly INVISIBLE, and the main row keeps occupying its space meanwhile.
            mainOptionLayout.setVisibility(View.INVISIBLE);
            targetLayout.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.VISIBLE);
            optionLayout.startAnimation(slideUpAnimation);
        }
    }

    /**
     * Back first closes an open sub-panel. Only from the main option row does it show the
     * confirmation dialog, whose buttons either finish the screen or dismiss the dialog.
     */
    @Override
    public final void onBackPressed() {
        if (mainOptionLayout.getVisibility() == View.INVISIBLE) {
            showOptionPanel(null);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("HoldUp! Are You Sure ?");
            builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
            builder.setPositiveButton("I'm Sure", new FinishActivityClickListener(this));
            builder.setNegativeButton("Cancel", new DismissDialogClickListener());
            builder.show();
        }
    }

    /**
     * Inflates the layout without attaching it and checks each required view in a fixed order. If
     * all exist, it builds the binding, sets the content view and wires the screen, returning
     * early on that path. Falling out of the nested checks means a view was absent and ends in the
     * exception below. If the handed-over photo is null, memory runs out or the first blur throws,
     * a toast is shown and the activity finishes before the remaining setup.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null parent with attachToRoot false returns the layout's own root, which is later cast
        // to RelativeLayout for the binding and passed to setContentView.
        View inflatedView = getLayoutInflater().inflate(R.layout.activity_scapbook, null, false);
        // id of the first required view that is missing from the layout
        int missingId = R.id.OP_aspectration;
        // Each lookup runs only when every earlier one succeeded, so on failure exactly one else
        // branch below runs and records the first absent id. missingId starts at the first id for
        // the case where this outermost lookup fails.
        LinearLayout OP_aspectration = ViewBindings.findChildViewById(inflatedView, R.id.OP_aspectration);
        if (OP_aspectration != null) {
            LinearLayout OP_bgs = ViewBindings.findChildViewById(inflatedView, R.id.OP_bgs);
            if (OP_bgs != null) {
                LinearLayout OP_blur = ViewBindings.findChildViewById(inflatedView, R.id.OP_blur);
                if (OP_blur != null) {
                    LinearLayout OP_color = ViewBindings.findChildViewById(inflatedView, R.id.OP_color);
                    if (OP_color != null) {
                        LinearLayout OP_enhance = ViewBindings.findChildViewById(inflatedView, R.id.OP_enhance);
                        if (OP_enhance != null) {
                            LinearLayout OP_gradient = ViewBindings.findChildViewById(inflatedView, R.id.OP_gradient);
                            if (OP_gradient != null) {
                                LinearLayout OP_patturn = ViewBindings.findChildViewById(inflatedView, R.id.OP_patturn);
                                if (OP_patturn != null) {
                                    LinearLayout addImage = ViewBindings.findChildViewById(inflatedView, R.id.addImage);
                                    if (addImage != null) {
                                        LinearLayout addbg = ViewBindings.findChildViewById(inflatedView, R.id.addbg);
                                        if (addbg != null) {
                                            LinearLayout aspect_ratio_LL = ViewBindings.findChildViewById(inflatedView, R.id.aspect_ratio_LL);
                                            if (aspect_ratio_LL != null) {
                                                ImageView back = ViewBindings.findChildViewById(inflatedView, R.id.back);
                                                if (back != null) {
                                                    ImageView bgsqureimgview = ViewBindings.findChildViewById(inflatedView, R.id.bgsqureimgview);
                                                    if (bgsqureimgview != null) {
                                                        LinearLayout blurbg_LL = ViewBindings.findChildViewById(inflatedView, R.id.blurbg_LL);
                                                        if (blurbg_LL != null) {
                                                            SeekBar blurseekbar = ViewBindings.findChildViewById(inflatedView, R.id.blurseekbar);
                                                            if (blurseekbar != null) {
                                                                LinearLayout border_color_LL = ViewBindings.findChildViewById(inflatedView, R.id.border_color_LL);
                                                                if (border_color_LL != null) {
                                                                    ImageView clearColorFilter = ViewBindings.findChildViewById(inflatedView, R.id.clearColorFilter);
                                                                    if (clearColorFilter != null) {
                                                                        ImageView closesickeradjust = ViewBindings.findChildViewById(inflatedView, R.id.closesickeradjust);
                                                                        if (closesickeradjust != null) {
                                                                            RecyclerView colorHV = ViewBindings.findChildViewById(inflatedView, R.id.colorHV);
                                                                            if (colorHV != null) {
                                                                                LinearLayout color_LL = ViewBindings.findChildViewById(inflatedView, R.id.color_LL);
                                                                                if (color_LL != null) {
                                                                                    RecyclerView cutebgHV = ViewBindings.findChildViewById(inflatedView, R.id.cutebgHV);
                                                                                    if (cutebgHV != null) {
                                                                                        LinearLayout cutebg_LL = ViewBindings.findChildViewById(inflatedView, R.id.cutebg_LL);
                                                                                        if (cutebg_LL != null) {
                                                                                            TextView dialogText = ViewBindings.findChildViewById(inflatedView, R.id.dialogText);
                                                                                            if (dialogText != null) {
                                                                                                ImageView done = ViewBindings.findChildViewById(inflatedView, R.id.done);
                                                                                                if (done != null) {
                                                                                                    LinearLayout gradient_LL = ViewBindings.findChildViewById(inflatedView, R.id.gradient_LL);
                                                                                                    if (gradient_LL != null) {
                                                                                                        LineColorPicker horizontalPicker2 = ViewBindings.findChildViewById(inflatedView, R.id.horizontalPicker2);
                                                                                                        if (horizontalPicker2 != null) {
                                                                                                            SeekBar hue_seekbar = ViewBindings.findChildViewById(inflatedView, R.id.hue_seekbar);
                                                                                                            if (hue_seekbar != null) {
                                                                                                                ImageView ll_1_1 = ViewBindings.findChildViewById(inflatedView, R.id.ll_1_1);
                                                                                                                if (ll_1_1 != null) {
                                                                                                                    ImageView ll_16_9 = ViewBindings.findChildViewById(inflatedView, R.id.ll_16_9);
                                                                                                                    if (ll_16_9 != null) {
                                                                                                                        ImageView ll_2_3 = ViewBindings.findChildViewById(inflatedView, R.id.ll_2_3);
                                                                                                                        if (ll_2_3 != null) {
                                                                                                                            ImageView ll_3_2 = ViewBindings.findChildViewById(inflatedView, R.id.ll_3_2);
                                                                                                                            if (ll_3_2 != null) {
                                                                                                                                ImageView ll_3_4 = ViewBindings.findChildViewById(inflatedView, R.id.ll_3_4);
                                                                                                                                if (ll_3_4 != null) {
                                                                                                                                    ImageView ll_4_3 = ViewBindings.findChildViewById(inflatedView, R.id.ll_4_3);
                                                                                                                                    if (ll_4_3 != null) {
                                                                                                                                        ImageView ll_4_6 = ViewBindings.findChildViewById(inflatedView, R.id.ll_4_6);
                                                                                                                                        if (ll_4_6 != null) {
                                                                                                                                            ImageView ll_6_4 = ViewBindings.findChildViewById(inflatedView, R.id.ll_6_4);
                                                                                                                                            if (ll_6_4 != null) {
                                                                                                                                                ImageView ll_9_16 = ViewBindings.findChildViewById(inflatedView, R.id.ll_9_16);
                                                                                                                                                if (ll_9_16 != null) {
                                                                                                                                                    ImageView ll_free = ViewBindings.findChildViewById(inflatedView, R.id.ll_free);
                                                                                                                                                    if (ll_free != null) {
                                                                                                                                                        LinearLayout lll_1_1 = ViewBindings.findChildViewById(inflatedView, R.id.lll_1_1);
                                                                                                                                                        if (lll_1_1 != null) {
                                                                                                                                                            LinearLayout lll_16_9 = ViewBindings.findChildViewById(inflatedView, R.id.lll_16_9);
                                                                                                                                                            if (lll_16_9 != null) {
                                                                                                                                                                LinearLayout lll_2_3 = ViewBindings.findChildViewById(inflatedView, R.id.lll_2_3);
                                                                                                                                                                if (lll_2_3 != null) {
                                                                                                                                                                    LinearLayout lll_3_2 = ViewBindings.findChildViewById(inflatedView, R.id.lll_3_2);
                                                                                                                                                                    if (lll_3_2 != null) {
                                                                                                                                                                        LinearLayout lll_3_4 = ViewBindings.findChildViewById(inflatedView, R.id.lll_3_4);
                                                                                                                                                                        if (lll_3_4 != null) {
                                                                                                                                                                            LinearLayout lll_4_3 = ViewBindings.findChildViewById(inflatedView, R.id.lll_4_3);
                                                                                                                                                                            if (lll_4_3 != null) {
                                                                                                                                                                                LinearLayout lll_4_6 = ViewBindings.findChildViewById(inflatedView, R.id.lll_4_6);
                                                                                                                                                                                if (lll_4_6 != null) {
                                                                                                                                                                                    LinearLayout lll_6_4 = ViewBindings.findChildViewById(inflatedView, R.id.lll_6_4);
                                                                                                                                                                                    if (lll_6_4 != null) {
                                                                                                                                                                                        LinearLayout lll_9_16 = ViewBindings.findChildViewById(inflatedView, R.id.lll_9_16);
                                                                                                                                                                                        if (lll_9_16 != null) {
                                                                                                                                                                                            LinearLayout lll_free = ViewBindings.findChildViewById(inflatedView, R.id.lll_free);
                                                                                                                                                                                            if (lll_free != null) {
                                                                                                                                                                                                FrameLayout mainLL = ViewBindings.findChildViewById(inflatedView, R.id.mainLL);
                                                                                                                                                                                                if (mainLL != null) {
                                                                                                                                                                                                    LinearLayout main_optionLL = ViewBindings.findChildViewById(inflatedView, R.id.main_optionLL);
                                                                                                                                                                                                    if (main_optionLL != null) {
                                                                                                                                                                                                        LinearLayoutCompat newgradient = ViewBindings.findChildViewById(inflatedView, R.id.newgradient);
                                                                                                                                                                                                        if (newgradient != null) {
                                                                                                                                                                                                            SeekBar opacity_seekbar = ViewBindings.findChildViewById(inflatedView, R.id.opacity_seekbar);
                                                                                                                                                                                                            if (opacity_seekbar != null) {
                                                                                                                                                                                                                RelativeLayout optionLL = ViewBindings.findChildViewById(inflatedView, R.id.optionLL);
                                                                                                                                                                                                                if (optionLL != null) {
                                                                                                                                                                                                                    ImageView original_img_icon = ViewBindings.findChildViewById(inflatedView, R.id.original_img_icon);
                                                                                                                                                                                                                    if (original_img_icon != null) {
                                                                                                                                                                                                                        RecyclerView patternHV = ViewBindings.findChildViewById(inflatedView, R.id.patternHV);
                                                                                                                                                                                                                        if (patternHV != null) {
                                                                                                                                                                                                                            LinearLayout pattern_LL = ViewBindings.findChildViewById(inflatedView, R.id.pattern_LL);
                                                                                                                                                                                                                            if (pattern_LL != null) {
                                                                                                                                                                                                                                LinearLayout progreebarLL = ViewBindings.findChildViewById(inflatedView, R.id.progreebarLL);
                                                                                                                                                                                                                                if (progreebarLL != null) {
                                                                                                                                                                                                                                    ProgressBar progress_bar = ViewBindings.findChildViewById(inflatedView, R.id.progress_bar);
                                                                                                                                                                                                                                    if (progress_bar != null) {
                                                                                                                                                                                                                                        LinearLayoutCompat randomgradient = ViewBindings.findChildViewById(inflatedView, R.id.randomgradient);
                                                                                                                                                                                                                                        if (randomgradient != null) {
                                                                                                                                                                                                                                            TextView save = ViewBindings.findChildViewById(inflatedView, R.id.save);
                                                                                                                                                                                                                                            if (save != null) {
                                                                                                                                                                                                                                                FrameLayout squrepicRL = ViewBindings.findChildViewById(inflatedView, R.id.squrepicRL);
                                                                                                                                                                                                                                                if (squrepicRL != null) {
                                                                                                                                                                                                                                                    TextView tv_1_1 = ViewBindings.findChildViewById(inflatedView, R.id.tv_1_1);
                                                                                                                                                                                                                                                    if (tv_1_1 != null) {
                                                                                                                                                                                                                                                        TextView tv_16_9 = ViewBindings.findChildViewById(inflatedView, R.id.tv_16_9);
                                                                                                                                                                                                                                                        if (tv_16_9 != null) {
                                                                                                                                                                                                                                                            TextView tv_2_3 = ViewBindings.findChildViewById(inflatedView, R.id.tv_2_3);
                                                                                                                                                                                                                                                            if (tv_2_3 != null) {
                                                                                                                                                                                                                                                                TextView tv_3_2 = ViewBindings.findChildViewById(inflatedView, R.id.tv_3_2);
                                                                                                                                                                                                                                                                if (tv_3_2 != null) {
                                                                                                                                                                                                                                                                    TextView tv_3_4 = ViewBindings.findChildViewById(inflatedView, R.id.tv_3_4);
                                                                                                                                                                                                                                                                    if (tv_3_4 != null) {
                                                                                                                                                                                                                                                                        TextView tv_4_3 = ViewBindings.findChildViewById(inflatedView, R.id.tv_4_3);
                                                                                                                                                                                                                                                                        if (tv_4_3 != null) {
                                                                                                                                                                                                                                                                            TextView tv_4_6 = ViewBindings.findChildViewById(inflatedView, R.id.tv_4_6);
                                                                                                                                                                                                                                                                            if (tv_4_6 != null) {
                                                                                                                                                                                                                                                                                TextView tv_6_4 = ViewBindings.findChildViewById(inflatedView, R.id.tv_6_4);
                                                                                                                                                                                                                                                                                if (tv_6_4 != null) {
                                                                                                                                                                                                                                                                                    TextView tv_9_16 = ViewBindings.findChildViewById(inflatedView, R.id.tv_9_16);
                                                                                                                                                                                                                                                                                    if (tv_9_16 != null) {
                                                                                                                                                                                                                                                                                        TextView tv_free = ViewBindings.findChildViewById(inflatedView, R.id.tv_free);
                                                                                                                                                                                                                                                                                        if (tv_free != null) {
                                                                                                                                                                                                                                                                                            // The binding keeps only the ratio buttons' views,
                                                                                                                                                                                                                                                                                            // and the cast requires the layout's root to be a
                                                                                                                                                                                                                                                                                            // RelativeLayout.
                                                                                                                                                                                                                                                                                            binding = new ActivityBinding((RelativeLayout) inflatedView, ll_1_1, ll_16_9, ll_2_3, ll_3_2, ll_3_4, ll_4_3, ll_4_6, ll_6_4, ll_9_16, ll_free, lll_1_1, lll_16_9, lll_2_3, lll_3_2, lll_3_4, lll_4_3, lll_4_6, lll_6_4, lll_9_16, lll_free, mainLL, squrepicRL, tv_1_1, tv_16_9, tv_2_3, tv_3_2,
                                                                                                                                                                                                                                                                                                    tv_3_4, tv_4_3, tv_4_6, tv_6_4, tv_9_16, tv_free);
                                                                                                                                                                                                                                                                                            // setContentView must come before the findViewById
                                                                                                                                                                                                                                                                                            // calls below, because those search the activity's
                                                                                                                                                                                                                                                                                            // content, not the detached inflated tree.
                                                                                                                                                                                                                                                                                            setContentView(inflatedView);

        // imagePickLauncher and facePickLauncher report to separate ImagePickResultListener
        // instances built the same way. imagePickLauncher is the one onActivityResult uses to
        // start the crop screen.
        this.imagePickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultListener(this));
        this.facePickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickResultListener(this));
        this.sizePickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SizePickResultListener(this));
        this.editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditResultListener(this));
        // Each id looked up from here on was already checked by the chain above, so these casts
        // see existing views. From here on, only fields are assigned and listeners attached.
        this.dialogText = (TextView) findViewById(R.id.dialogText);
        ((LinearLayout) findViewById(R.id.addImage)).setOnClickListener(new NavClickListener(this, 0));
        this.newGradientLayout = (LinearLayoutCompat) findViewById(R.id.newgradient);
        this.randomGradientLayout = (LinearLayoutCompat) findViewById(R.id.randomgradient);
        this.progressLayout = (LinearLayout) findViewById(R.id.progreebarLL);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        this.newGradientLayout.setOnClickListener(new MultiActionClickListener(this, 3));
        this.randomGradientLayout.setOnClickListener(new TaskClickListener(this, 2));
        this.opacitySeekBar = (SeekBar) findViewById(R.id.opacity_seekbar);
        this.hueSeekBar = (SeekBar) findViewById(R.id.hue_seekbar);
        this.hueSeekBar.setOnSeekBarChangeListener(new HueChangeListener(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacityChangeListener(this));
        this.aspectRatioLayout = (LinearLayout) findViewById(R.id.aspect_ratio_LL);
        this.blurBgLayout = (LinearLayout) findViewById(R.id.blurbg_LL);
        this.colorLayout = (LinearLayout) findViewById(R.id.color_LL);
        this.gradientLayout = (LinearLayout) findViewById(R.id.gradient_LL);
        this.patternLayout = (LinearLayout) findViewById(R.id.pattern_LL);
        this.cutebgLayout = (LinearLayout) findViewById(R.id.cutebg_LL);
        this.borderColorLayout = (LinearLayout) findViewById(R.id.border_color_LL);
        this.blurSeekBar = (SeekBar) findViewById(R.id.blurseekbar);
        this.optionLayout = (RelativeLayout) findViewById(R.id.optionLL);
        this.mainOptionLayout = (LinearLayout) findViewById(R.id.main_optionLL);
        this.addBgLayout = (LinearLayout) findViewById(R.id.addbg);
        // setClipToOutline clips the view's drawing to its outline, which by default follows the
        // shape of its background.
        this.addBgLayout.setClipToOutline(true);
        this.addBgLayout.setOnClickListener(new AddBgClickListener(this, 2));
        this.originalImageIcon = (ImageView) findViewById(R.id.original_img_icon);
        this.originalImageIcon.setClipToOutline(true);
        this.originalImageIcon.setOnClickListener(new OptionClickListener(this, 1));
        this.opEnhanceLayout = (LinearLayout) findViewById(R.id.OP_enhance);
        this.opAspectLayout = (LinearLayout) findViewById(R.id.OP_aspectration);
        this.opBlurLayout = (LinearLayout) findViewById(R.id.OP_blur);
        this.opColorLayout = (LinearLayout) findViewById(R.id.OP_color);
        this.opGradientLayout = (LinearLayout) findViewById(R.id.OP_gradient);
        this.opPatternLayout = (LinearLayout) findViewById(R.id.OP_patturn);
        this.opBgsLayout = (LinearLayout) findViewById(R.id.OP_bgs);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.doneButton = (ImageView) findViewById(R.id.done);
        this.saveButton = (TextView) findViewById(R.id.save);
        this.colorRecycler = (RecyclerView) findViewById(R.id.colorHV);
        this.patternRecycler = (RecyclerView) findViewById(R.id.patternHV);
        RecyclerView cutebgRecycler = (RecyclerView) findViewById(R.id.cutebgHV);
        this.mainFrameLayout = (FrameLayout) findViewById(R.id.mainLL);
        this.squarePicLayout = (FrameLayout) findViewById(R.id.squrepicRL);
        this.closeAdjustView = (ImageView) findViewById(R.id.closesickeradjust);
        this.clearColorButton = (ImageView) findViewById(R.id.clearColorFilter);
        // getColor(ci, 0) yields 0 for an entry that is not a color. recycle hands the TypedArray
        // back for reuse, so every entry is copied into rainbowColors before that call.
        TypedArray rainbowArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        int[] rainbowColors = new int[rainbowArray.length()];
        for (int ci = 0; ci < rainbowArray.length(); ci++) {
            rainbowColors[ci] = rainbowArray.getColor(ci, 0);
        }
        this.rainbowColors = rainbowColors;
        rainbowArray.recycle();
        this.colorPicker = (LineColorPicker) findViewById(R.id.horizontalPicker2);
        this.colorPicker.setColors(this.rainbowColors);
        this.colorPicker.setSelectedColor(this.rainbowColors[0]);
        this.colorPicker.setOnColorChangedListener(new ColorPickListener(this));
        // The frame starts as a square as wide as the screen, for example 1080 by 1080 on a
        // 1080-pixel display, matching the 1:1 button highlighted at the end of onCreate. The size
        // is in pixels, as captureLayout needs.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = screenWidth;
        this.squarePicLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER));
        this.bgImageView = (ImageView) findViewById(R.id.bgsqureimgview);
        this.bgImageView.setOnClickListener(new PickerClickListener(this, 1));
        this.freeLayout = (LinearLayout) findViewById(R.id.lll_free);
        // The free and ratio containers all use this activity as their listener, so onClick tells
        // them apart by view id.
        this.freeLayout.setOnClickListener(this);
        this.ratio11Layout = (LinearLayout) findViewById(R.id.lll_1_1);
        this.ratio11Layout.setOnClickListener(this);
        this.ratio34Layout = (LinearLayout) findViewById(R.id.lll_3_4);
        this.ratio34Layout.setOnClickListener(this);
        this.ratio23Layout = (LinearLayout) findViewById(R.id.lll_2_3);
        this.ratio23Layout.setOnClickListener(this);
        this.ratio32Layout = (LinearLayout) findViewById(R.id.lll_3_2);
        this.ratio32Layout.setOnClickListener(this);
        this.ratio43Layout = (LinearLayout) findViewById(R.id.lll_4_3);
        this.ratio43Layout.setOnClickListener(this);
        this.ratio46Layout = (LinearLayout) findViewById(R.id.lll_4_6);
        this.ratio46Layout.setOnClickListener(this);
        this.ratio64Layout = (LinearLayout) findViewById(R.id.lll_6_4);
        this.ratio64Layout.setOnClickListener(this);
        this.ratio916Layout = (LinearLayout) findViewById(R.id.lll_9_16);
        this.ratio916Layout.setOnClickListener(this);
        this.ratio169Layout = (LinearLayout) findViewById(R.id.lll_16_9);
        this.ratio169Layout.setOnClickListener(this);
        try {
            this.sourceBitmap = AppSettings.currentBitmap;
        } catch (OutOfMemoryError error) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The photo arrives only through the static AppSettings.currentBitmap set by the previous
        // screen. Without it there is nothing to edit, so the screen closes.
        if (this.sourceBitmap == null) {
            Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.maxWidth = ScreenUtils.getScreenWidth(this);
        this.maxHeight = ScreenUtils.getScreenHeight(this);
        // Only the width is compared. A 3000 by 2000 photo on a 1080-pixel screen becomes 1080 by
        // (2000 × 1080) / 3000 = 720. Multiplying before dividing keeps integer precision, since
        // dividing first would give 2000 / 3000 = 0. A narrow but very tall photo keeps its full
        // height.
        if (this.sourceBitmap.getWidth() > this.maxWidth) {
            Bitmap bitmap = this.sourceBitmap;
            this.sourceBitmap = BitmapScaler.scale(bitmap, this.maxWidth, (bitmap.getHeight() * this.maxWidth) / this.sourceBitmap.getWidth());
        }
        // Clearing the static drops the shared reference once sourceBitmap holds the photo, tying
        // the bitmap's lifetime to this screen. System.gc only suggests a collection.
        AppSettings.currentBitmap = null;
        System.gc();
        this.clearColorButton.setOnClickListener(new ToolClickListener(this, 3));
        this.backButton.setOnClickListener(new BackClickListener(this, 0));
        this.closeAdjustView.setOnClickListener(new CloseAdjustClickListener(this, 1));
        this.doneButton.setOnClickListener(new ColorPicker3ClickListener(this, 1));
        this.saveButton.setOnClickListener(new ColorPicker2ClickListener(this, 2));
        this.opEnhanceLayout.setOnClickListener(new ColorPicker1ClickListener(this, 2));
        this.opAspectLayout.setOnClickListener(new AspectClickListener(this, 1));
        this.opBlurLayout.setOnClickListener(new BlurClickListener(this, 2));
        this.opColorLayout.setOnClickListener(new ColorClickListener(this, 2));
        this.opGradientLayout.setOnClickListener(new NavClickListener(this, 1));
        this.opPatternLayout.setOnClickListener(new app.listeners.EditorActionClickListener(this, 4));
        this.opBgsLayout.setOnClickListener(new BgClickListener(this, 0));
        try {
            TypedArray colorArray = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
            int[] colors = new int[colorArray.length()];
            for (int counter = 0; counter < colorArray.length(); counter++) {
                colors[counter] = colorArray.getColor(counter, 0);
            }
            colorArray.recycle();
            this.androidColors = colors;
        } catch (Exception ex) {
            // the color list simply stays unset
        }
        this.colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // setHasFixedSize tells the RecyclerView that adapter changes never alter the size of the
        // list view itself, so it can skip re-measuring itself when items are inserted or removed.
        this.colorRecycler.setHasFixedSize(true);
        this.colorRecycler.setLayoutManager(this.colorLayoutManager);
        // The adapter receives androidColors as it stands after the try block, which is null if
        // reading failed. onColorSelected indexes the same array by adapter position, so both must
        // describe the same list.
        this.colorAdapter = new ColorAdapter(this, this.androidColors);
        this.colorRecycler.setAdapter(this.colorAdapter);
        this.patternLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.patternRecycler.setHasFixedSize(true);
        this.patternRecycler.setLayoutManager(this.patternLayoutManager);
        // Pattern list positions are indices into patternDrawables, the same indices
        // onPatternSelected uses to build the tiled bitmap.
        this.patternAdapter = new PatternAdapter(this, this.patternDrawables);
        this.patternRecycler.setAdapter(this.patternAdapter);
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Re-blurs sourceBitmap on the UI thread at every progress change and sets the result
            // directly, without Glide. The transparent color filter first hides any tint left by
            // onColorSelected.
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ScrapbookActivity.this.bgImageView.setColorFilter(0);
                // The radius grows in steps of 5: progress 0 gives 5 and progress 4 gives 25.
                // ScriptIntrinsicBlur accepts radii only up to 25, so the seek bar's maximum must
                // keep progress at 4 or below.
                ScrapbookActivity.this.bgImageView.setImageBitmap(blurBitmap(sourceBitmap, ((progress + 1) * 5)));
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            // pickState and the cleared selections change only when the finger lifts, not during
            // the drag. Each adapter is refreshed only if its selection was set, and
            // SelectionState has no adapter to refresh here.
            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                ScrapbookActivity.this.pickState = 3;
                if (ColorAdapter.selectedPosition != -1) {
                    ColorAdapter.selectedPosition = -1;
                    ScrapbookActivity.this.colorAdapter.notifyDataSetChanged();
                }
                if (SelectionState.selectedPosition != -1) {
                    SelectionState.selectedPosition = -1;
                }
                if (PatternAdapter.selectedPosition != -1) {
                    PatternAdapter.selectedPosition = -1;
                    ScrapbookActivity.this.patternAdapter.notifyDataSetChanged();
                }
            }
        });
        Bitmap blurredBitmap;
        try {
            // Radius 25, the largest ScriptIntrinsicBlur allows, produces the starting background.
            // A failure here ends the screen before any further setup.
            blurredBitmap = blurBitmap(this.sourceBitmap, 25);
        } catch (Exception error) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // bgImageView and the small icon load the same blurred bitmap. thumbnail(0.1f) first shows
        // a copy at a tenth of the size while the full image loads.
        Glide.with(this).load(blurredBitmap).transition(DrawableTransitionOptions.withCrossFade()).into(this.bgImageView);
        Glide.with(this).load(blurredBitmap).thumbnail(0.1f).into(this.originalImageIcon);
        System.gc();
        this.bgImageView.setColorFilter(0);
        showOptionPanel(null);
        this.smoothScroller = new StickerSmoothScroller(this);
        // Handler() binds to the current thread's looper, so EditorStartStep runs on the main
        // thread about half a second later, well after onCreate has returned.
        new Handler().postDelayed(new app.callbacks.EditorStartStep(this, 3), 500L);
        // Matches the square frame set above. highlightOption needs binding, which exists on this
        // path.
        highlightOption(this.ratio11Layout);
        return;
                                                                                                                                                                                                                                                                                        } else { missingId = R.id.tv_free; }
                                                                                                                                                                                                                                                                                    } else { missingId = R.id.tv_9_16; }
                                                                                                                                                                                                                                                                                } else { missingId = R.id.tv_6_4; }
                                                                                                                                                                                                                                                                            } else { missingId = R.id.tv_4_6; }
                                                                                                                                                                                                                                                                        } else { missingId = R.id.tv_4_3; }
                                                                                                                                                                                                                                                                    } else { missingId = R.id.tv_3_4; }
                                                                                                                                                                                                                                                                } else { missingId = R.id.tv_3_2; }
                                                                                                                                                                                                                                                            } else { missingId = R.id.tv_2_3; }
                                                                                                                                                                                                                                                        } else { missingId = R.id.tv_16_9; }
                                                                                                                                                                                                                                                    } else { missingId = R.id.tv_1_1; }
                                                                                                                                                                                                                                                } else { missingId = R.id.squrepicRL; }
                                                                                                                                                                                                                                            } else { missingId = R.id.save; }
                                                                                                                                                                                                                                        } else { missingId = R.id.randomgradient; }
                                                                                                                                                                                                                                    } else { missingId = R.id.progress_bar; }
                                                                                                                                                                                                                                } else { missingId = R.id.progreebarLL; }
                                                                                                                                                                                                                            } else { missingId = R.id.pattern_LL; }
                                                                                                                                                                                                                        } else { missingId = R.id.patternHV; }
                                                                                                                                                                                                                    } else { missingId = R.id.original_img_icon; }
                                                                                                                                                                                                                } else { missingId = R.id.optionLL; }
                                                                                                                                                                                                            } else { missingId = R.id.opacity_seekbar; }
                                                                                                                                                                                                        } else { missingId = R.id.newgradient; }
                                                                                                                                                                                                    } else { missingId = R.id.main_optionLL; }
                                                                                                                                                                                                } else { missingId = R.id.mainLL; }
                                                                                                                                                                                            } else { missingId = R.id.lll_free; }
                                                                                                                                                                                        } else { missingId = R.id.lll_9_16; }
                                                                                                                                                                                    } else { missingId = R.id.lll_6_4; }
                                                                                                                                                                                } else { missingId = R.id.lll_4_6; }
                                                                                                                                                                            } else { missingId = R.id.lll_4_3; }
                                                                                                                                                                        } else { missingId = R.id.lll_3_4; }
                                                                                                                                                                    } else { missingId = R.id.lll_3_2; }
                                                                                                                                                                } else { missingId = R.id.lll_2_3; }
                                                                                                                                                            } else { missingId = R.id.lll_16_9; }
                                                                                                                                                        } else { missingId = R.id.lll_1_1; }
                                                                                                                                                    } else { missingId = R.id.ll_free; }
                                                                                                                                                } else { missingId = R.id.ll_9_16; }
                                                                                                                                            } else { missingId = R.id.ll_6_4; }
                                                                                                                                        } else { missingId = R.id.ll_4_6; }
                                                                                                                                    } else { missingId = R.id.ll_4_3; }
                                                                                                                                } else { missingId = R.id.ll_3_4; }
                                                                                                                            } else { missingId = R.id.ll_3_2; }
                                                                                                                        } else { missingId = R.id.ll_2_3; }
                                                                                                                    } else { missingId = R.id.ll_16_9; }
                                                                                                                } else { missingId = R.id.ll_1_1; }
                                                                                                            } else { missingId = R.id.hue_seekbar; }
                                                                                                        } else { missingId = R.id.horizontalPicker2; }
                                                                                                    } else { missingId = R.id.gradient_LL; }
                                                                                                } else { missingId = R.id.done; }
                                                                                            } else { missingId = R.id.dialogText; }
                                                                                        } else { missingId = R.id.cutebg_LL; }
                                                                                    } else { missingId = R.id.cutebgHV; }
                                                                                } else { missingId = R.id.color_LL; }
                                                                            } else { missingId = R.id.colorHV; }
                                                                        } else { missingId = R.id.closesickeradjust; }
                                                                    } else { missingId = R.id.clearColorFilter; }
                                                                } else { missingId = R.id.border_color_LL; }
                                                            } else { missingId = R.id.blurseekbar; }
                                                        } else { missingId = R.id.blurbg_LL; }
                                                    } else { missingId = R.id.bgsqureimgview; }
                                                } else { missingId = R.id.back; }
                                            } else { missingId = R.id.aspect_ratio_LL; }
                                        } else { missingId = R.id.addbg; }
                                    } else { missingId = R.id.addImage; }
                                } else { missingId = R.id.OP_patturn; }
                            } else { missingId = R.id.OP_gradient; }
                        } else { missingId = R.id.OP_enhance; }
                    } else { missingId = R.id.OP_color; }
                } else { missingId = R.id.OP_blur; }
            } else { missingId = R.id.OP_bgs; }
        }
        // Reached only when a lookup failed, since the success path has already returned.
        // getResourceName gives the id's full package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(missingId)));

    }

    /**
     * Blurs a 40% copy of the bitmap with a fresh RenderScript context and returns that smaller
     * result, which keeps the reduced size. A 1080 by 720 input gives a 432 by 288 output, and
     * radius 25 at this scale spans about 25 / 0.4 = 62.5 pixels of the original.
     */
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // Math.round picks the nearest size, so a 1001-pixel side becomes 400.4, rounded to 400. A
        // 1-pixel side rounds to 0, which createScaledBitmap rejects.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(((float) bitmap.getWidth()) * 0.4f), Math.round(((float) bitmap.getHeight()) * 0.4f), false);
        // The second bitmap gives the output allocation its size and format and then receives the
        // blurred pixels through copyTo, so the scaled input is left unchanged.
        Bitmap normalizedBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript renderScript = RenderScript.create(this);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, normalizedBitmap);
        // setRadius takes a float in the range above 0 up to 25; the int argument is widened here.
        theIntrinsic.setRadius((float) radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // copyTo moves the result from the output allocation back into the Java bitmap, and it has
        // to run before the allocations are destroyed below.
        tmpOut.copyTo(normalizedBitmap);
        // Each call makes its own context, so its native objects are freed here.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return normalizedBitmap;
    }

    /**
     * PatternAdapter.selectedPosition is static and outlives this activity, so it is reset here,
     * and the next editor instance starts with no pattern selected.
     */
    @Override
    public final void onDestroy() {
        PatternAdapter.selectedPosition = -1;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppSettings.currentScreen = 4;
        // The first call comes straight after onCreate, with no overlay to clear. Every later call
        // follows a return from another screen, where a successful save or capture left
        // progressLayout visible.
        if (this.firstResume) {
            this.firstResume = false;
        } else if (this.progressLayout != null) {
            this.progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the background and queues BgRefreshTask to run on the main thread 10 ms later, only
     * when pickState is neither 0 nor 3, which in this class means after a pattern pick. That
     * pattern bitmap was built at bgImageView's size before the frame changed; tints and blurs
     * skip this path.
     */
    public final void hideBgImageDelayed() {
        if (!(this.pickState == 3 || this.pickState == 0)) {
            this.bgImageView.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new BgRefreshTask(this, 2), 10L);
        }
    }

    /**
     * A null class ends this screen instead of opening another; otherwise launchActivity from
     * BaseActivity starts the given screen.
     */
    public final void openActivity(final Class activityClass) {
        if (activityClass == null) {
            finish();
        } else {
            launchActivity(0, this, new Intent(this, activityClass));
        }
    }

    /**
     * Scales by the system display density and truncates: at density 2.625, 100 dp is 262.5 and
     * becomes 262, while 200 dp becomes 525.
     */
    public final int dpToPx(Context context, int dp) {
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * instanceof also rejects null. Only the stored sticker's border is cleared; selectedView
     * itself is left unchanged.
     */
    public final void hideSelectedBorder() {
        if (this.selectedView != null && (this.selectedView instanceof StickerView)) {
            ((StickerView) this.selectedView).setBorderVisibility(false);
        }
    }

    /**
     * Each fixed ratio runs the same three steps: highlight the button, resize the frame, then let
     * hideBgImageDelayed refresh a pattern background. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lll_1_1:
                highlightOption(this.ratio11Layout);
                applyAspectRatio(new AspectRatio(1, 1));
                hideBgImageDelayed();
                return;
            case R.id.lll_16_9:
                highlightOption(this.ratio169Layout);
                applyAspectRatio(new AspectRatio(16, 9));
                hideBgImageDelayed();
                return;
            case R.id.lll_2_3:
                highlightOption(this.ratio23Layout);
                applyAspectRatio(new AspectRatio(2, 3));
                hideBgImageDelayed();
                return;
            case R.id.lll_3_2:
                highlightOption(this.ratio32Layout);
                applyAspectRatio(new AspectRatio(3, 2));
                hideBgImageDelayed();
                return;
            case R.id.lll_3_4:
                highlightOption(this.ratio34Layout);
                applyAspectRatio(new AspectRatio(3, 4));
                hideBgImageDelayed();
                return;
            case R.id.lll_4_3:
                highlightOption(this.ratio43Layout);
                applyAspectRatio(new AspectRatio(4, 3));
                hideBgImageDelayed();
                return;
            case R.id.lll_4_6:
                highlightOption(this.ratio46Layout);
                applyAspectRatio(new AspectRatio(4, 6));
                hideBgImageDelayed();
                return;
            case R.id.lll_6_4:
                highlightOption(this.ratio64Layout);
                applyAspectRatio(new AspectRatio(6, 4));
                hideBgImageDelayed();
                return;
            case R.id.lll_9_16:
                highlightOption(this.ratio916Layout);
                applyAspectRatio(new AspectRatio(9, 16));
                hideBgImageDelayed();
                return;
            case R.id.lll_free:
                highlightOption(this.freeLayout);
                // Free mode fills the whole frame, in pixels, as captureLayout needs. Unlike the
                // fixed ratios, it does not call hideBgImageDelayed.
                this.squarePicLayout.setLayoutParams(new FrameLayout.LayoutParams(mainFrameLayout.getWidth(), mainFrameLayout.getHeight(), Gravity.CENTER));
                return;
            default:
                return;
        }
    }

    /**
     * Resets all ten icons and labels to the normal color, then gives the matching pair the accent
     * color. Matching is by reference against the binding's containers, so an argument that is not
     * one of them leaves every option in the normal color.
     */
    public final void highlightOption(LinearLayout selectedLayout) {
        int normalColor = ContextCompat.getColor(this, R.color.textColorOnPdarkBg);
        binding.llFree.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tvFree);
        binding.ll11.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tv11);
        binding.ll23.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tv23);
        binding.ll32.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tv32);
        binding.ll34.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tv34);
        binding.ll43.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tv43);
        binding.ll46.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tv46);
        binding.ll64.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tv64);
        binding.ll916.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tv916);
        binding.ll169.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        TextColors.setTextColor(this, R.color.textColorOnPdarkBg, binding.tv169);
        ActivityBinding current = binding;
        if (selectedLayout == current.lllFree) {
            current.llFree.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tvFree);
        } else if (selectedLayout == current.lll11) {
            current.ll11.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tv11);
        } else if (selectedLayout == current.lll23) {
            current.ll23.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tv23);
        } else if (selectedLayout == current.lll32) {
            current.ll32.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tv32);
        } else if (selectedLayout == current.lll34) {
            current.ll34.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tv34);
        } else if (selectedLayout == current.lll43) {
            current.ll43.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tv43);
        } else if (selectedLayout == current.lll46) {
            current.ll46.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tv46);
        } else if (selectedLayout == current.lll64) {
            current.ll64.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tv64);
        } else if (selectedLayout == current.lll916) {
            current.ll916.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tv916);
        } else if (selectedLayout == current.lll169) {
            current.ll169.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            TextColors.setTextColor(this, R.color.colorAccent, binding.tv169);
        }
    }

    /**
     * setColorFilter(int) uses SRC_ATOP, so the chosen color paints over every non-transparent
     * pixel of the current background, blur or pattern, without reloading it. The method sets
     * pickState to 0, clears the pattern and SelectionState selections and scrolls the list so the
     * tapped color has neighbors in view.
     */
    @Override
    public final void onColorSelected(int selectionNo) {
        pickState = 0;
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            patternAdapter.notifyDataSetChanged();
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1;
        }
        // selectionNo must be a valid index into androidColors, the same array the adapter was
        // given.
        bgImageView.setColorFilter(androidColors[selectionNo]);
        scrollToPosition(selectionNo, colorLayoutManager);
    }

    /**
     * Builds a bitmap of the chosen tile repeated across bgImageView's current size and loads it
     * with a cross-fade, writing nothing to Glide's disk cache. It sets pickState to 2, which
     * makes a later ratio change refresh the background, and clears the color and SelectionState
     * selections.
     */
    @Override
    public final void onPatternSelected(int selectionNo) {
        lastPatternIndex = selectionNo;
        pickState = 2;
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            colorAdapter.notifyDataSetChanged();
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1;
        }
        bgImageView.setColorFilter(0);
        try {
            Glide.with(this).load(createPatternBitmap(patternDrawables[selectionNo], bgImageView.getWidth(), bgImageView.getHeight())).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(bgImageView);
        } catch (Exception | OutOfMemoryError error) {
            // If bgImageView has not been laid out, its size is 0 and Bitmap.createBitmap throws
            // IllegalArgumentException. That lands in this catch along with memory errors, and the
            // screen is finished.
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        scrollToPosition(selectionNo, patternLayoutManager);
        // bgImageView may have been made invisible by hideBgImageDelayed, so a pattern pick shows
        // it again.
        if (bgImageView.getVisibility() != View.VISIBLE) {
            bgImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCuteBgSelected(int selectionNo) {
    }

    /**
     * Smooth-scrolls a horizontal list so the tapped item has neighbors in view: near the left
     * edge it targets one or two items before it, near the right edge one or two after. The
     * left-edge checks run first. With items 5 to 12 all fully visible, tapping 5 or 6 targets 4,
     * tapping 12 targets 13, and tapping 13 targets 14. Items 0 to 2 clamp to 0 or 1. When no case
     * matches, no new target is set.
     */
    public final void scrollToPosition(int i, LinearLayoutManager linearLayoutManager) {
        try {
            if (linearLayoutManager.findFirstVisibleItemPosition() == i) {
                if (i == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(i - 1);
                }
            } else if (linearLayoutManager.findFirstVisibleItemPosition() + 1 == i) {
                if (i == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 2) {
                    smoothScroller.setTargetPosition(i - 1);
                } else {
                    smoothScroller.setTargetPosition(i - 2);
                }
            } else if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == i) {
                if (i == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(i - 1);
                }
            } else if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == i) {
                if (i == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 2) {
                    smoothScroller.setTargetPosition(i - 1);
                } else {
                    smoothScroller.setTargetPosition(i - 2);
                }
            } else if (linearLayoutManager.findLastVisibleItemPosition() + 1 == i) {
                smoothScroller.setTargetPosition(i + 1);
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == i) {
                // Reaches two items ahead. For example, if item 11 is the last fully visible one
                // and 12 is partly shown, tapping 12 matches this case before the last-visible one
                // and targets 14.
                smoothScroller.setTargetPosition(i + 2);
            } else if (linearLayoutManager.findLastVisibleItemPosition() == i) {
                smoothScroller.setTargetPosition(i + 1);
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == i) {
                smoothScroller.setTargetPosition(i + 1);
            }
        } catch (NumberFormatException e) {
            return;
        }
        try {
            linearLayoutManager.startSmoothScroll(smoothScroller);
        } catch (Exception e) {
            // scrolling the list is optional
        }
    }

    /**
     * Decodes the tile resource, wraps it in a shader that repeats in both directions and paints a
     * width by height rectangle with it, so the tiles start at the top-left corner. The decode
     * runs outside the try, so running out of memory there reaches the caller. An allocation
     * failure inside the try returns null after finishing the screen.
     */
    public final Bitmap createPatternBitmap(int resourceId, int width, int height) {
        Bitmap newBitmap = null;
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), resourceId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        try {
            // The target alone costs four bytes per pixel: 4,665,600 bytes for 1080 by 1080, on
            // top of the decoded tile.
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(newBitmap).drawRect(rect, paint);
        } catch (OutOfMemoryError error) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        return newBitmap;
    }

    /**
     * nextInt(256) returns 0 through 255, so each color channel spans its full range, while alpha
     * is fixed at 255, fully opaque.
     */
    public final int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * A picked image is decoded, stored in the static handoff and sent to the square crop screen
     * through imagePickLauncher, whose result then reaches ImagePickResultListener instead of this
     * method. A decode that returns null or throws shows a toast and leaves the screen as it was.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results from the four registered launchers go to their own
        // callbacks, so only plain startActivityForResult codes 111 and 555 arrive here.
        if (requestCode == 111 && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            // The URI is stored before decoding, so AppSettings.selectedUri stays set even when
            // the decode fails.
            AppSettings.selectedUri = intent.getData();
            try {
                // The decode is capped to the screen size. The bitmap is passed to the crop screen
                // through AppSettings.currentBitmap, the same static handoff used when this screen
                // starts.
                AppSettings.currentBitmap = ScreenUtils.decodeSampledBitmap(this, AppSettings.selectedUri, this.maxWidth, this.maxHeight);
                if (AppSettings.currentBitmap == null) {
                    Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Can Not Handle This Image Sorry !!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (AppSettings.selectedUri != null) {
                AppSettings.cropEnabled = true;
                this.imagePickLauncher.launch(new Intent(this, CropImageActivitySqurePic.class));
            }
        } else if (requestCode == 555 && resultCode == RESULT_OK) {
            // Code 555 with RESULT_OK closes this screen too; any other code or result is ignored.
            finish();
        }
    }

    /**
     * Places a 200 dp square sticker centered in the frame, selects it and opens the border-color
     * panel with the sticker's opacity and hue on the seek bars. With a 1080-pixel frame at
     * density 2.625, the sticker is 525 pixels wide and starts at 540 - 262 = 278.
     */
    public final void addSticker(Bitmap bitmap) {
        hideSelectedBorder();
        // StickerView.stickerKind is static and set before the view is constructed, so every
        // StickerView built afterwards sees 1 until other code changes it.
        StickerView.stickerKind = 1;
        StickerInfo stickerInfo = new StickerInfo();
        stickerInfo.posX = this.squarePicLayout.getWidth() / 2 - dpToPx(this, 100);
        stickerInfo.posY = this.squarePicLayout.getHeight() / 2 - dpToPx(this, 100);
        stickerInfo.height = dpToPx(this, 200);
        stickerInfo.width = dpToPx(this, 200);
        stickerInfo.rotation = 0.0f;
        stickerInfo.bitmap = bitmap;
        stickerInfo.type = "STICKER3";
        final StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(stickerInfo);
        // The view is added before its listener is set. Its callbacks come from touches, which are
        // dispatched on this same UI thread and cannot arrive before this method returns.
        this.squarePicLayout.addView(stickerView);
        stickerView.listener = new StickerView.StickerListener() {
            @Override
            public final void onDelete() {
            }

            @Override
            public final void onEditRequested() {
            }

            // Selecting a different view hides the old border and loads the new sticker's opacity
            // and hue into the seek bars. Tapping the sticker that is already selected only keeps
            // its border on.
            @Override
            public final void onSelected(View view) {
                if (view != ScrapbookActivity.this.selectedView) {
                    ScrapbookActivity.this.hideSelectedBorder();
                    ScrapbookActivity.this.selectedView = view;
                    if (view instanceof StickerView) {
                        ScrapbookActivity.this.opacitySeekBar.setProgress(((StickerView) view).getAlphaProg());
                        ScrapbookActivity.this.hueSeekBar.setProgress(((StickerView) ScrapbookActivity.this.selectedView).getHueProg());
                    }
                }
                stickerView.setBorderVisibility(true);
            }

            // While a sticker is being dragged, the option container is hidden. mainOptionLayout
            // is left untouched, so onBackPressed still sees the same panel state.
            @Override
            public final void onTouchDown() {
                if (ScrapbookActivity.this.optionLayout.getVisibility() == View.VISIBLE) {
                    ScrapbookActivity.this.optionLayout.setVisibility(View.INVISIBLE);
                }
            }

            // On release, the border-color panel reopens through showOptionPanel, which hides
            // every other sub-panel and replays the slide-up animation.
            @Override
            public final void onTouchUp() {
                if (ScrapbookActivity.this.optionLayout.getVisibility() != View.VISIBLE) {
                    ScrapbookActivity.this.showOptionPanel(ScrapbookActivity.this.borderColorLayout);
                }
            }
        };
        // The new sticker is selected directly, not through onSelected, so the same steps are
        // repeated here: border on, selectedView set, seek bars synced and the border-color panel
        // opened.
        stickerView.setBorderVisibility(true);
        this.selectedView = stickerView;
        this.opacitySeekBar.setProgress(stickerView.getAlphaProg());
        this.hueSeekBar.setProgress(((StickerView) this.selectedView).getHueProg());
        showOptionPanel(this.borderColorLayout);
        // stickerInfo.bitmap still holds the sticker's image, so any bitmap left in the static
        // handoff is dropped here.
        AppSettings.currentBitmap = null;
        System.gc();
    }

    /**
     * Everything that needs the view tree runs in onPreExecute on the UI thread. doInBackground
     * only passes the outcome on, and onPostExecute opens ProPhotoEditing on success. As an inner
     * class, the task holds a reference to this activity.
     */
    @SuppressLint("StaticFieldLeak")
    public final class CaptureTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Starts true, so only a capture that returns normally marks success. onPostExecute reads
         * this field rather than its Boolean argument, which carries the same value.
         */
        public boolean failed = true;

        @Override
        public final void onProgressUpdate(Integer... values) {
        }

        /**
         * Shows the overlay with the saving text before touches are blocked and the frame is
         * captured, all within this one UI-thread call.
         */
        @Override
        public final void onPreExecute() {
            ScrapbookActivity.this.progressLayout.setVisibility(View.VISIBLE);
            ScrapbookActivity.this.dialogText.setText(ScrapbookActivity.this.getResources().getString(R.string.saving_image));
            // FLAG_NOT_TOUCHABLE blocks all touches while
            // the capture runs. onPostExecute clears it on both the success and the failure path.
            ScrapbookActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The canvas is drawn here, on the UI thread that lays it out.
            try {
                // The capture is handed to the next screen through the static
                // AppSettings.currentBitmap, which is the same handoff this screen reads in
                // onCreate.
                AppSettings.currentBitmap = ProPhotoEditing.captureLayout(ScrapbookActivity.this.squarePicLayout);
                // Reached only if captureLayout returned. Every Exception or Error is caught by
                // one of the two catches below, so failed is true after any throw.
                this.failed = false;
            } catch (Exception | OutOfMemoryError error) {
                this.failed = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                this.failed = true;
            }
        }

        /**
         * Does no work off the UI thread; it returns the flag set in onPreExecute.
         */
        @Override
        public final Boolean doInBackground(String... strArr) {
            return this.failed;
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            System.gc();
            ScrapbookActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (this.failed) {
                ScrapbookActivity.this.progressLayout.setVisibility(View.GONE);
                Toast.makeText(ScrapbookActivity.this, "Fail On Saving Image Please Clear Catch Data", Toast.LENGTH_LONG).show();
                return;
            }
            System.gc();
            // FaceActivity.returningFromEditor is set before the next screen starts, and
            // progressLayout stays visible until onResume runs when the user returns.
            FaceActivity.returningFromEditor = true;
            ScrapbookActivity.this.openActivity(ProPhotoEditing.class);
        }
    }

    /**
     * Captures the frame on the UI thread in onPreExecute and writes the PNG in doInBackground on
     * a worker thread. On success it opens SaveActivity, with the file's path left in
     * AppSettings.savedImagePath.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SaveTask extends AsyncTask<String, Integer, Boolean> {
        public boolean failed = true;
        /**
         * The captured frame, assigned in onPreExecute on the UI thread, read in doInBackground
         * and cleared in onPostExecute.
         */
        public Bitmap bitmap;

        @Override
        public final void onProgressUpdate(Integer... values) {
        }

        @Override
        public final void onPreExecute() {
            // Returning to the main option row closes any open sub-panel before the frame is
            // captured.
            ScrapbookActivity.this.showOptionPanel(null);
            ScrapbookActivity.this.progressLayout.setVisibility(View.VISIBLE);
            ScrapbookActivity.this.dialogText.setText(ScrapbookActivity.this.getResources().getString(R.string.saving_image));
            // The same touch block as CaptureTask: set here, and cleared in onPostExecute
            // whichever way the save ends.
            ScrapbookActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The canvas is drawn here, on the UI thread that lays it out. If that fails, bitmap
            // stays null and the save fails.
            try {
                this.bitmap = ProPhotoEditing.captureLayout(ScrapbookActivity.this.squarePicLayout);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Fails without writing when the bitmap is null or the app folder neither exists nor can
         * be created. Any exception or memory error while writing also counts as failure, and the
         * outer catch turns every other Throwable into failed set to true.
         */
        @Override
        public final Boolean doInBackground(String... strArr) {
            try {
                try {
                    File outputFile = StorageUtils.getAppDir(ScrapbookActivity.this);
                    // Because of short-circuit evaluation, mkdirs is only tried when the folder
                    // does not exist, and it creates any absent parent folders as well.
                    if (this.bitmap != null && (outputFile.exists() || outputFile.mkdirs())) {
                        // The name uses milliseconds, so two saves in the same millisecond get the
                        // same path, and FileOutputStream overwrites the earlier file. savedImagePath
                        // is set before writing, so it also holds the path of an attempt that
                        // failed.
                        String fileName = "Baby_" + System.currentTimeMillis() + ".png";
                        AppSettings.savedImagePath = outputFile.getPath() + File.separator + fileName;
                        File file = new File(AppSettings.savedImagePath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // try-with-resources closes the stream even when compress or flush throws;
                        // the exception then reaches the catch below and marks failure.
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            // PNG is lossless, so compress ignores the quality value of 100.
                            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            outputStream.flush();
                        }
                        // The media scanner broadcast asks the system to index the new file so
                        // gallery apps can list it, and it is sent only after the file has been
                        // written.
                        ScrapbookActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        this.failed = false;
                    } else {
                        this.failed = true;
                    }
                } catch (Exception | OutOfMemoryError error) {
                    this.failed = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                this.failed = true;
            }
            return this.failed;
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            // Releases the task's reference to the captured frame whichever way the save ended.
            this.bitmap = null;
            System.gc();
            // Touches come back on both paths. On failure the overlay is hidden here as well; on
            // success it stays up until onResume.
            ScrapbookActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (this.failed) {
                ScrapbookActivity.this.progressLayout.setVisibility(View.GONE);
                Toast.makeText(ScrapbookActivity.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // openActivity finishes the screen only for a null class, so with this literal it
            // always starts SaveActivity.
            ScrapbookActivity.this.openActivity(SaveActivity.class);
        }
    }
}
