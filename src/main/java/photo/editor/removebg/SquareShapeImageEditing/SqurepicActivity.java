/*
 * Lets the user frame an image, handed over in utils.AppSettings.currentBitmap, in a screen-wide
 * square and choose what fills the layer behind it: a blurred copy of the image, a palette colour,
 * a linear gradient or a tiled pattern. A border's width and colour are picked separately.
 * onCreate takes and clears that shared bitmap, builds the lists and creates the smooth scroller
 * that the pick callbacks use. Colour and pattern picks reset each other's static selectedPosition
 * and also SelectionState's, so only one highlight shows. Two inner tasks draw the frame to a
 * bitmap and either hand it to ProPhotoEditing or write it as a PNG before opening SaveActivity.
 */
package photo.editor.removebg.SquareShapeImageEditing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import colorpickers.ColorPicker3ClickListener;

import app.listeners.PickerClickListener;
import app.listeners.PromptClickListener;

import callbacks.PickImageCallback;

import adapters.ColorAdapter;
import adapters.SelectionState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import clicklisteners.AddBgClickListener;
import clicklisteners.ColorPicker2ClickListener;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import photo.editor.removebg.activities.SaveActivity;

import base.BaseActivity;

/**
 * The overridden onColorSelected, onBorderColorPicked and onPatternSelected each receive a list
 * position, which is used as an index into colorPalette or patternResIds.
 */
public class SqurepicActivity extends BaseActivity implements callbacks.PickListener {
    public ImageView closeAdjustView;
    public LinearLayout mainOptionLayout;
    public ImageView originalIcon;
    public LinearLayout addBackground;
    public SeekBar paddingSeekBar;
    public LinearLayout blurBgLayout;
    public LinearLayout colorLayout;
    public LinearLayout gradientLayout;
    public LinearLayout patternLayout;
    public LinearLayout borderColorLayout;
    public LinearLayout cuteBgLayout;
    public TextView dialogText;
    public SeekBar blurSeekBar;
    /**
     * Screen size in pixels, read once in onCreate; screenWidth caps the width of originalBitmap.
     */
    public int screenWidth, screenHeight;
    /**
     * Colours read from R.array.androidcolors in onCreate and shared by the background and border
     * lists, so a position from either list indexes it. It stays null if reading the array throws.
     */
    public int[] colorPalette;
    public ColorAdapter colorAdapter;
    public adapters.PatternAdapter patternAdapter;
    public photo.editor.removebg.activities.StickerSmoothScroller smoothScroller;
    public LinearLayoutManager colorLayoutManager;
    public LinearLayoutManager patternLayoutManager;
    public LinearLayoutManager borderColorLayoutManager;
    public LinearLayoutCompat newGradientButton;
    public LinearLayoutCompat randomGradientButton;
    public ImageView bgImageView;
    public ImageView squareImageView;
    public FrameLayout squareFrame;
    /**
     * The handed-over image, scaled down to at most screenWidth wide; every blur, both the first
     * one and those from blurSeekBar, is made from it.
     */
    public Bitmap originalBitmap;
    /**
     * Same object as originalBitmap, shown in squareImageView above the background layer.
     */
    public Bitmap displayBitmap;
    public RecyclerView colorRecycler;
    public RecyclerView patternRecycler;
    public RecyclerView borderColorRecycler;
    public ImageView backButton;
    /**
     * Replaced by a new drawable on every updateGradientBackground call rather than edited in
     * place.
     */
    public GradientDrawable gradientDrawable;
    public ImageView doneButton;
    public TextView saveText;
    public LinearLayout progressLayout;
    public LinearLayout enhanceTab;
    public Animation slideUpAnimation;
    public LinearLayout blurTab;
    /**
     * Both launchers are registered in onCreate, before the activity starts, as
     * registerForActivityResult requires; their results go to PickImageCallback and
     * EditResultCallback.
     */
    public ActivityResultLauncher<Intent> pickImageLauncher;
    public LinearLayout colorTab;
    public ActivityResultLauncher<Intent> editLauncher;
    public LinearLayout gradientTab;
    public LinearLayout patternTab;
    public LinearLayout bgTab;
    public RelativeLayout optionLayout;
    /**
     * Pattern drawables in list order. PatternAdapter gets this array and onPatternSelected uses
     * the reported position as the index, so a thumbnail and the tile applied for it match only
     * while both read this one array.
     */
    public final int[] patternResIds = new int[]{
            R.drawable.ptn_1, R.drawable.ptn_2, R.drawable.ptn_3, R.drawable.ptn_4,
            R.drawable.ptn_5, R.drawable.ptn_6, R.drawable.ptn_7, R.drawable.ptn_8,
            R.drawable.ptn_9, R.drawable.ptn_10, R.drawable.ptn_11, R.drawable.ptn_12,
            R.drawable.ptn_13, R.drawable.ptn_14, R.drawable.ptn_15, R.drawable.ptn_16,
            R.drawable.ptn_17, R.drawable.ptn_18, R.drawable.ptn_19, R.drawable.ptn_20,
            R.drawable.ptn_21, R.drawable.ptn_22, R.drawable.ptn_23, R.drawable.ptn_24,
            R.drawable.ptn_25, R.drawable.ptn_26, R.drawable.ptn_27, R.drawable.ptn_28,
            R.drawable.ptn_29, R.drawable.ptn_30, R.drawable.ptn_31, R.drawable.ptn_32,
            R.drawable.ptn_33, R.drawable.ptn_34, R.drawable.ptn_35, R.drawable.ptn_37,
            R.drawable.ptn_38, R.drawable.ptn_39, R.drawable.ptn_40, R.drawable.ptn_36,
            R.drawable.ptn0,
            R.drawable.ptn1, R.drawable.ptn2, R.drawable.ptn3, R.drawable.ptn4,
            R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8,
            R.drawable.ptn9, R.drawable.ptn10,
            R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14,
            R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18,
            R.drawable.ptn19, R.drawable.ptn20,
            R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24,
            R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28,
            R.drawable.ptn29, R.drawable.ptn30,
            R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34,
            R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38,
            R.drawable.ptn39, R.drawable.ptn40,
            R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44,
            R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48,
            R.drawable.ptn49, R.drawable.ptn50,
            R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54,
            R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58,
            R.drawable.ptn59, R.drawable.ptn60,
            R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64,
            R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68,
            R.drawable.ptn69, R.drawable.ptn70,
            R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74,
            R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78,
            R.drawable.ptn79, R.drawable.ptn80
    };
    /**
     * Direction code read by updateGradientBackground, from 1 to 8; the starting value 1 means top
     * to bottom.
     */
    public int gradientOrientation = 1;
    /**
     * The two gradient stops, start colour then end colour; both are 0, fully transparent, until
     * assigned.
     */
    public final int[] gradientColors = new int[2];
    /**
     * Tells the resume that follows onCreate apart from resumes after coming back from another
     * screen.
     */
    public boolean firstResume = true;

    // Draws the current content of the layout into a new bitmap of the layout's size.
    public static Bitmap renderLayoutToBitmap(FrameLayout layout) {
        // The size comes from the layout params, so the frame needs explicit pixel sizes, as
        // onCreate sets them: on a 1080-pixel-wide screen the bitmap is 1080 by 1080. MATCH_PARENT
        // and WRAP_CONTENT params are negative and cannot size a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(layout.getLayoutParams().width, layout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the frame out again at its current bounds so that pending layout changes reach the
        // children before they are drawn.
        layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom());
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Rebuilds the background gradient from gradientOrientation and gradientColors and fades it
     * into bgImageView through Glide; call it after changing either field.
     */
    public final void updateGradientBackground() {
        int orientation = this.gradientOrientation;
        int[] colors = this.gradientColors;
        // Each code turns the start point a further 45 degrees clockwise: 1 top to bottom, 2
        // top-right to bottom-left, 3 right to left, 4 bottom-right to top-left, 5 bottom to top,
        // 6 bottom-left to top-right, 7 left to right, 8 top-left to bottom-right. Any other value
        // keeps whatever drawable the field already holds.
        if (orientation == 1) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } else if (orientation == 2) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
        } else if (orientation == 3) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        } else if (orientation == 4) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, colors);
        } else if (orientation == 5) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        } else if (orientation == 6) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        } else if (orientation == 7) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        } else if (orientation == 8) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        }
        // The gradient is linear, and GradientDrawable uses the radius only for radial gradients.
        this.gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.gradientDrawable.setGradientRadius(300.0f);
        this.gradientDrawable.setCornerRadius(0.0f);
        // A transparent colour filter removes any palette tint, so the gradient shows unchanged.
        this.bgImageView.setColorFilter(0);
        // Glide crossfades from the previous background to the new drawable.
        Glide.with(this).load(this.gradientDrawable).transition(DrawableTransitionOptions.withCrossFade()).into(this.bgImageView);
    }

    /**
     * Shows one option panel or, when given null, goes back to the main option row. All six
     * sub-panels are hidden first, so at most one of them is ever visible.
     */
    public final void showOptionPanel(View view) {
        this.gradientLayout.setVisibility(View.GONE);
        this.borderColorLayout.setVisibility(View.GONE);
        this.colorLayout.setVisibility(View.GONE);
        this.blurBgLayout.setVisibility(View.GONE);
        this.patternLayout.setVisibility(View.GONE);
        this.cuteBgLayout.setVisibility(View.GONE);
        if (view == null) {
            this.mainOptionLayout.setVisibility(View.VISIBLE);
            this.optionLayout.setVisibility(View.GONE);
            return;
        }
        // INVISIBLE rather than GONE keeps the main row's space, and onBackPressed reads this
        // INVISIBLE state to know that a sub-panel is open.
        this.mainOptionLayout.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        this.optionLayout.setVisibility(View.VISIBLE);
        this.optionLayout.startAnimation(this.slideUpAnimation);
    }

    /**
     * Null finishes this screen; any other class is started through BaseActivity.launchActivity.
     */
    public final void openActivity(Class<?> cls) {
        if (cls == null) {
            finish();
        } else {
            launchActivity(0, this, new Intent(this, cls));
        }
    }

    // Smoothly scrolls the list so that the picked item and its neighbours stay in view.
    public final void scrollToPosition(int i, LinearLayoutManager linearLayoutManager) {
        // Needs smoothScroller, which onCreate creates as its last step.
        try {
            // Rules are checked in order and the first match wins. An item at the left edge
            // scrolls the list back so that one or two earlier items show: with first visible 5
            // and picked 6 the target is 4. Positions 0 and 1 always target 0. An item at the
            // right edge targets one or two items past it. A pick in the middle matches no rule,
            // so the scroller keeps its previous target.
            if (linearLayoutManager.findFirstVisibleItemPosition() == i) {
                if (i == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(i - 1);
                }
            } else if (linearLayoutManager.findFirstVisibleItemPosition() + 1 == i) {
                if (i == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 2) {
                    this.smoothScroller.setTargetPosition(i - 1);
                } else {
                    this.smoothScroller.setTargetPosition(i - 2);
                }
            } else if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == i) {
                if (i == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(i - 1);
                }
            } else if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == i) {
                if (i == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (i == 2) {
                    this.smoothScroller.setTargetPosition(i - 1);
                } else {
                    this.smoothScroller.setTargetPosition(i - 2);
                }
            } else if (linearLayoutManager.findLastVisibleItemPosition() + 1 == i) {
                this.smoothScroller.setTargetPosition(i + 1);
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == i) {
                this.smoothScroller.setTargetPosition(i + 2);
            } else if (linearLayoutManager.findLastVisibleItemPosition() == i) {
                this.smoothScroller.setTargetPosition(i + 1);
            } else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == i) {
                this.smoothScroller.setTargetPosition(i + 1);
            }
            // Any exception from starting the scroll is dropped, so the selection already applied
            // stays even if the list does not move.
            try {
                linearLayoutManager.startSmoothScroll(this.smoothScroller);
            } catch (Exception unused) {
            }
        } catch (NumberFormatException unused2) {
        }
    }

    /**
     * Blurs at 40 percent size: a 1080 by 1350 image is shrunk to 432 by 540, blurred at that size
     * and returned at that size. This costs less than blurring at full size. The radius must be
     * above 0 and at most 25 for ScriptIntrinsicBlur.
     */
    public final Bitmap blurBitmap(Bitmap bitmap, int radius) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        // A second bitmap of the same size receives the output, so the scaled input is read while
        // the result is written elsewhere.
        Bitmap blurredBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript renderScript = RenderScript.create(this);
        // U8_4 is four 8-bit channels per pixel, the layout of ARGB_8888 bitmaps.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);
        blurScript.setRadius(radius);
        blurScript.setInput(input);
        blurScript.forEach(output);
        // Copies the blurred pixels from the output allocation back into blurredBitmap before the
        // allocations are destroyed.
        output.copyTo(blurredBitmap);
        // Each call makes its own context, so its native objects are freed here.
        input.destroy();
        output.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return blurredBitmap;
    }

    public final int randomColor() {
        Random random = new Random();
        // Opaque colour with each channel drawn from 0 to 255, because nextInt(256) excludes 256.
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Fills a width by height bitmap with the resource repeated in both directions at its decoded
     * size, so a small tile covers any area without stretching. Both sizes must be above zero for
     * createBitmap.
     */
    public final Bitmap createPatternBitmap(int resourceId, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), resourceId, new BitmapFactory.Options()), tileMode, tileMode));
        Bitmap bitmap = null;
        try {
            Bitmap patternBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
                new Canvas(patternBitmap).drawRect(rect, paint);
                return patternBitmap;
            } catch (OutOfMemoryError unused) {
                // The bitmap exists but drawing into it failed, so the possibly unpainted bitmap
                // is returned after the toast and finish.
                bitmap = patternBitmap;
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return bitmap;
            }
        } catch (OutOfMemoryError unused2) {
            // The allocation itself failed, so bitmap is still null and null is returned while the
            // screen closes.
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return bitmap;
        }
    }

    @Override
    public final void onColorSelected(int position) {
        // A colour pick clears the pattern list's static highlight, redrawing that list, and
        // resets SelectionState, so only the colour list shows a selection.
        if (adapters.PatternAdapter.selectedPosition != -1) {
            adapters.PatternAdapter.selectedPosition = -1;
            this.patternAdapter.notifyDataSetChanged();
        }
        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1;
        }
        // A single-colour filter is drawn over the image's non-transparent pixels, so the current
        // background shows as a solid palette colour.
        this.bgImageView.setColorFilter(this.colorPalette[position]);
        this.scrollToPosition(position, this.colorLayoutManager);
    }

    @Override
    public final void onBorderColorPicked(int position) {
        // The border colour is squareImageView's background. It shows only in the padding set by
        // paddingSeekBar and wherever the image leaves the view uncovered.
        this.squareImageView.setBackgroundColor(this.colorPalette[position]);
        this.scrollToPosition(position, this.borderColorLayoutManager);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open sub-panel, found through the INVISIBLE main row. Only from the
        // main row does it ask before leaving unsaved work.
        if (this.mainOptionLayout.getVisibility() == View.INVISIBLE) {
            this.showOptionPanel(null);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
        builder.setPositiveButton("I'm Sure", new app.callbacks.FinishActivityClickListener(this));
        builder.setNegativeButton("Cancel", new app.callbacks.DismissDialogClickListener());
        builder.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_squrepic);

        // The launchers are registered before anything else, as they must be before the activity
        // starts.
        this.pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new PickImageCallback(this));

        this.editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new callbacks.EditResultCallback(this));

        this.newGradientButton = findViewById(R.id.newgradient);
        this.randomGradientButton = findViewById(R.id.randomgradient);
        this.dialogText = findViewById(R.id.dialogText);
        this.progressLayout = findViewById(R.id.progreebarLL);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);

        this.newGradientButton.setOnClickListener(new app.listeners.OptionClickListener
                (this, 2));
        this.randomGradientButton.setOnClickListener(new PickerClickListener
                (this, 2));

        this.closeAdjustView = findViewById(R.id.closesickeradjust);

        this.blurBgLayout = findViewById(R.id.blurbg_LL);
        this.colorLayout = findViewById(R.id.color_LL);
        this.gradientLayout = findViewById(R.id.gradient_LL);
        this.patternLayout = findViewById(R.id.pattern_LL);
        this.cuteBgLayout = findViewById(R.id.cutebg_LL);
        this.borderColorLayout = findViewById(R.id.border_color_LL);
        this.paddingSeekBar = findViewById(R.id.padding_seekbar);
        this.blurSeekBar = findViewById(R.id.blurseekbar);
        this.optionLayout = findViewById(R.id.optionLL);
        this.mainOptionLayout = findViewById(R.id.main_optionLL);
        this.addBackground = findViewById(R.id.addbg);
        // setClipToOutline clips drawing to the view's outline, which normally follows its
        // background shape.
        this.addBackground.setClipToOutline(true);
        this.addBackground.setOnClickListener(new AddBgClickListener
                (this, 2));
        this.originalIcon = findViewById(R.id.original_img_icon);
        this.originalIcon.setClipToOutline(true);
        this.originalIcon.setOnClickListener(new PromptClickListener
                (this, 2));
        this.enhanceTab = findViewById(R.id.OP_enhance);
        this.blurTab = findViewById(R.id.OP_blur);
        this.colorTab = findViewById(R.id.OP_color);
        this.gradientTab = findViewById(R.id.OP_gradient);
        this.bgTab = findViewById(R.id.OP_bgs);
        this.patternTab = findViewById(R.id.OP_patturn);

        this.backButton = findViewById(R.id.back);
        this.doneButton = findViewById(R.id.done);
        this.saveText = findViewById(R.id.save);
        this.colorRecycler = findViewById(R.id.colorHV);
        this.borderColorRecycler = findViewById(R.id.border_colorHV);
        this.patternRecycler = findViewById(R.id.patternHV);
        RecyclerView cuteBgRecycler = findViewById(R.id.cutebgHV);
        this.squareFrame = findViewById(R.id.squrepicRL);
        int side = getResources().getDisplayMetrics().widthPixels;
        // A square as wide as the screen, centred. renderLayoutToBitmap takes its
        // output size from these params.
        this.squareFrame.setLayoutParams(new FrameLayout.LayoutParams(side, side, Gravity.CENTER));
        this.bgImageView = findViewById(R.id.bgsqureimgview);
        this.squareImageView = findViewById(R.id.squreimgview);
        this.squareImageView.setOnTouchListener(new touch.SquareTouchListener());
        try {
            this.originalBitmap = utils.AppSettings.currentBitmap;
        } catch (OutOfMemoryError unused) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A null bitmap means nothing was handed over: the user is told and the screen closes
        // before any view or blur uses it.
        if (this.originalBitmap == null) {
            Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.screenWidth = utils.ScreenUtils.getScreenWidth(this);
        this.screenHeight = utils.ScreenUtils.getScreenHeight(this);

        // Only wider images are shrunk, and the requested height keeps the aspect ratio with
        // integer division: a 2000 by 3000 image on a 1080-pixel screen asks for 1080 by 1620.
        if (this.originalBitmap.getWidth() > this.screenWidth) {
            this.originalBitmap = imaging.BitmapScaler.scale(this.originalBitmap, this.screenWidth, (this.originalBitmap.getHeight() * this.screenWidth) / this.originalBitmap.getWidth());
        }
        this.displayBitmap = this.originalBitmap;
        this.squareImageView.setImageBitmap(this.displayBitmap);
        // Clearing the shared slot leaves this activity as the only holder shown here, so the
        // static field no longer keeps the image alive.
        utils.AppSettings.currentBitmap = null;
        // Only a hint to the runtime to reclaim memory that is no longer referenced.
        System.gc();
        this.saveText.setOnClickListener(new app.listeners.EditorActionClickListener(this, 5));
        this.closeAdjustView.setOnClickListener(new controls.BgClickListener(this, 1));
        this.backButton.setOnClickListener(new controls.BackClickListener(this, 1));
        this.doneButton.setOnClickListener(new colorpickers.DoneClickListener
                (this, 2));
        this.enhanceTab.setOnClickListener(new ColorPicker3ClickListener
                (this, 2));
        this.blurTab.setOnClickListener(new ColorPicker2ClickListener
                (this, 3));
        this.colorTab.setOnClickListener(new colorpickers.ColorPicker1ClickListener
                (this, 3));
        this.gradientTab.setOnClickListener(new tabs.AspectClickListener
                (this, 2));
        this.patternTab.setOnClickListener(new tabs.BlurClickListener
                (this, 3));
        this.bgTab.setOnClickListener(new tabs.ColorClickListener
                (this, 3));
        try {
            // Reads each palette colour, using 0 for an entry that has none, and recycles the
            // TypedArray afterwards. Any exception leaves colorPalette null.
            TypedArray colorArray = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
            int[] colors = new int[colorArray.length()];
            for (int index = 0; index < colorArray.length(); index++) {
                colors[index] = colorArray.getColor(index, 0);
            }
            colorArray.recycle();
            this.colorPalette = colors;
        } catch (Exception unused2) {
        }

        this.colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // setHasFixedSize tells RecyclerView that adapter changes never alter the list's own size,
        // so it skips a relayout for them.
        this.colorRecycler.setHasFixedSize(true);
        this.colorRecycler.setLayoutManager(this.colorLayoutManager);
        ColorAdapter adapter = new ColorAdapter(this, this.colorPalette);
        this.colorAdapter = adapter;
        this.colorRecycler.setAdapter(adapter);

        this.paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Equal padding on all sides makes a border, progress pixels wide, in the border
                // colour.
                SqurepicActivity.this.squareImageView.setPadding(progress,
                        progress, progress, progress);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.borderColorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.borderColorRecycler.setHasFixedSize(true);
        this.borderColorRecycler.setLayoutManager(this.borderColorLayoutManager);
        // The border list shares colorPalette, and its picks arrive in onBorderColorPicked.
        this.borderColorRecycler.setAdapter(new adapters.BorderColorAdapter(this, this.colorPalette));

        this.patternLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.patternRecycler.setHasFixedSize(true);
        this.patternRecycler.setLayoutManager(this.patternLayoutManager);

        adapters.PatternAdapter patternAdapter = new adapters.PatternAdapter(this, this.patternResIds);
        this.patternAdapter = patternAdapter;
        this.patternRecycler.setAdapter(patternAdapter);

        // Each change blurs originalBitmap again on the UI thread and replaces the background,
        // dropping any palette tint.
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SqurepicActivity squrepicActivity = SqurepicActivity.this;
                squrepicActivity.bgImageView.setColorFilter(0);
                // The radius grows in steps of 5: progress 0 gives 5, progress 2 gives 15 and
                // progress 4 gives 25, the largest radius ScriptIntrinsicBlur accepts.
                squrepicActivity.bgImageView.setImageBitmap(squrepicActivity.blurBitmap(squrepicActivity.originalBitmap, (progress + 1) * 5));
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The opening background is the strongest blur, radius 25, and the same bitmap also
        // becomes the originalIcon thumbnail; if blurring throws, the screen closes.
        Bitmap blur = null;
        try {
            blur = blurBitmap(this.originalBitmap, 25);
        } catch (Exception unused4) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Glide.with(this).load(blur).transition(DrawableTransitionOptions.withCrossFade()).into(this.bgImageView);
        Glide.with(this).load(blur).into(this.originalIcon);
        System.gc();
        this.bgImageView.setColorFilter(0);
        // Starts with the main option row showing and every sub-panel hidden.
        this.showOptionPanel(null);
        // scrollToPosition depends on this scroller, so a selection callback that ran before this
        // line would find it null.
        this.smoothScroller = new photo.editor.removebg.activities.StickerSmoothScroller(this);
    }

    @Override
    public final void onDestroy() {
        // PatternAdapter.selectedPosition is static and outlives this activity, so it is reset to
        // -1, meaning nothing is picked, before the next session.
        adapters.PatternAdapter.selectedPosition = -1;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        utils.AppSettings.currentScreen = 3;
        // Both tasks leave progressLayout showing when they open the next screen, so each later
        // resume hides it. The first resume, right after onCreate, only clears firstResume.
        if (!this.firstResume) {
            LinearLayout linearLayout = this.progressLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        this.firstResume = false;
    }

    @Override
    public final void onPatternSelected(int position) {
        // A pattern pick clears the colour list's static highlight, redrawing that list, and
        // resets SelectionState, mirroring onColorSelected.
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            this.colorAdapter.notifyDataSetChanged();
        }

        if (SelectionState.selectedPosition != -1) {
            SelectionState.selectedPosition = -1;
        }
        // Removes any palette colour, which would otherwise cover the pattern.
        this.bgImageView.setColorFilter(0);
        try {
            // The pattern is rendered at bgImageView's current pixel size, so tiles keep their
            // natural scale. Any error or memory failure closes the screen with a toast.
            Glide.with(this).load(createPatternBitmap(this.patternResIds[position], this.bgImageView.getWidth(), this.bgImageView.getHeight())).transition(DrawableTransitionOptions.withCrossFade()).into(this.bgImageView);
        } catch (Exception | OutOfMemoryError unused) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        this.scrollToPosition(position, this.patternLayoutManager);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint({"StaticFieldLeak"})
    public final class CaptureTask extends AsyncTask<String, String, Boolean> {
        // Starts true, so the capture counts as failed unless onPreExecute reaches the line that
        // clears it.
        public boolean saveFailed = true;

        @Override
        public final Boolean doInBackground(String[] strArr) {
            return this.saveFailed;
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            System.gc();
            SqurepicActivity activity = SqurepicActivity.this;
            // FLAG_NOT_TOUCHABLE is set in onPreExecute to block touches while rendering.
            // It is cleared on both outcomes.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // On failure only the progress panel is hidden; the user stays on this screen with
            // touches restored.
            if (this.saveFailed) {
                activity.progressLayout.setVisibility(View.GONE);
                Toast.makeText(activity, "Fail On Saving Image Please Clear Catch Data", Toast.LENGTH_LONG).show();
                return;
            }
            // On success the progress panel stays up, and onResume hides it when the user comes
            // back.
            System.gc();
            FaceActivity.returningFromEditor = true;
            activity.openActivity(ProPhotoEditing.class);
        }

        @Override
        public final void onPreExecute() {
            SqurepicActivity activity = SqurepicActivity.this;
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.dialogText.setText(activity.getResources().getString(R.string.saving_image));
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The frame is drawn here, on the UI thread that lays it out.
            try {
                utils.AppSettings.currentBitmap = ProPhotoEditing.captureLayout(SqurepicActivity.this.squareFrame);
                this.saveFailed = false;
            } catch (Exception | OutOfMemoryError ex) {
                this.saveFailed = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                this.saveFailed = true;
            }
        }

        @Override
        public final void onProgressUpdate(String[] values) {
        }
    }

    @SuppressLint({"StaticFieldLeak"})
    public final class SaveImageTask extends AsyncTask<String, String, Boolean> {
        // Set in onPreExecute, read in doInBackground and cleared in onPostExecute; it is null
        // after a failed capture.
        public Bitmap bitmapToSave;
        // Starts true and becomes false only after the file is written and announced to the media
        // scanner.
        public boolean saveFailed = true;

        @Override
        public final Boolean doInBackground(String[] strArr) {
            SqurepicActivity activity = SqurepicActivity.this;
            try {
                try {
                    File file = utils.StorageUtils.getAppDir(activity);
                    // If there is no capture, or the directory is missing and cannot be created,
                    // the task fails without writing.
                    if (this.bitmapToSave != null && (file.exists() || file.mkdirs())) {
                        // A name is Baby_, the current time in milliseconds and .png, so saves
                        // made in different milliseconds get different files. The full path is
                        // stored in AppSettings.savedImagePath before writing.
                        String fileName = "Baby_" + System.currentTimeMillis() + ".png";
                        utils.AppSettings.savedImagePath = file.getPath() + File.separator + fileName;
                        File file2 = new File(utils.AppSettings.savedImagePath);
                        if (!file2.exists()) {
                            file2.createNewFile();
                        }
                        // FileOutputStream truncates any existing file at this path, and
                        // try-with-resources closes the stream even if compress throws.
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                            // PNG is lossless, so the quality value 100 is ignored.
                            this.bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        }
                        // Asks the media scanner to index the new file so that gallery apps can
                        // list it.
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file2)));
                        this.saveFailed = false;
                    } else {
                        this.saveFailed = true;
                    }
                } catch (Exception | OutOfMemoryError ex) {
                    // Any exception or memory failure marks the save as failed instead of ending
                    // the worker thread.
                    this.saveFailed = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                this.saveFailed = true;
            }
            return this.saveFailed;
        }

        @Override
        public final void onPostExecute(Boolean bool) {
            // Drops the capture so it can be collected now that the file is written.
            this.bitmapToSave = null;
            System.gc();
            SqurepicActivity activity = SqurepicActivity.this;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // On success the progress panel stays up and onResume hides it on return; on failure
            // it is hidden here with a toast.
            if (!this.saveFailed) {
                activity.openActivity(SaveActivity.class);
                return;
            }
            Toast.makeText(activity, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            activity.progressLayout.setVisibility(View.GONE);
        }

        @Override
        public final void onPreExecute() {
            SqurepicActivity activity = SqurepicActivity.this;
            // Returns to the main option row before the frame is drawn.
            activity.showOptionPanel(null);
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.dialogText.setText(activity.getResources().getString(R.string.saving_image));
            // Touches stay blocked until onPostExecute clears the flag, so the user cannot edit
            // while the save runs.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The frame is drawn here, on the UI thread that lays it out. If that fails,
            // bitmapToSave stays null and the save fails.
            try {
                this.bitmapToSave = ProPhotoEditing.captureLayout(activity.squareFrame);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public final void onProgressUpdate(String[] values) {
        }
    }
}
