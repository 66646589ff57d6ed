/*
 * Runs a photo editing screen. The photo handed over in AppSettings.currentBitmap is shown in a GL
 * view, and applyEdits merges the preset effect mode, filter, adjust sliders and light leak into
 * one filter group on that view, while stickers and text stickers are added as child views of
 * scaleLayout above it. initLists builds the filter, effect and sticker catalogues from bundled
 * assets plus stored encrypted JSON, and asks loadingCallback to fetch fresh lists when versions
 * differ or parsing fails; items past the bundled ones are downloaded into the app folder on first
 * use. Every edit panel keeps live values and saved copies: done buttons commit live values, while
 * close buttons and back restore the saved ones and re-render. Saving goes through SaveImageTask,
 * which renders and captures on the UI thread, writes a PNG in the background and then opens
 * SaveActivity.
 */
package photo.editor.removebg.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import adapters.EffectAdapter;
import adapters.FilterAdapter;
import adapters.StickerCategoryAdapter;
import adapters.StickerItemAdapter;

import state.ActivityFlags;
import appconfig.Decryptor;

import base.BaseActivity;


import app.photoediting.PhotoEditingBinding;

import downloadcontrol.DownloadCanceler;
import downloadcore.DownloadComponents;
import downloadcore.DownloadCore;
import downloaddb.NoOpDbHelper;
import downloadhttp.DefaultHttpClient;
import download.DownloadListener;
import downloadrequest.DownloadRequest;
import downloadrequest.DownloadRequestBuilder;
import downloadstart.DownloadStartListener;

import app.callbacks.AlphaSeekBarListener;
import app.callbacks.DismissDialogClickListener;
import app.callbacks.PauseListener;
import editorlisteners.ApplyEditsRunnable;
import editorlisteners.CropResultCallback;
import editorlisteners.EffectDownloadCallback;
import app.callbacks.FilterDownloadCallback;
import app.callbacks.FinishActivityClickListener;
import app.callbacks.HueSeekBarListener;
import editorlisteners.ImageTouchListener;
import editorlisteners.NoOpCancelListener;
import editorlisteners.NoOpProgressListener;
import editorlisteners.StickerDownloadProgressListener;
import app.callbacks.MediaScanListener;
import app.callbacks.ProPhotoEditingCallback;
import app.callbacks.SaveBitmapCallback;

import fileio.FileReader;

import filters.ContrastFilter;
import filters.ExposureFilter;
import filters.FilterGroup;
import filters.FilterLayer;
import filters.ImageFilter;
import filters.LeakFilter0;
import filters.LeakFilter1;
import filters.LeakFilter2;
import filters.LeakFilter3;
import filters.RenderTarget;
import filters.ShadowFilter;
import filters.SharpnessFilter;
import filters.TemperatureFilter;
import filters.VignetteFilter;

import gpurender.ClearRunnable;
import gpurender.DeleteTextureRunnable;
import gpurender.OffscreenRenderer;
import gpurender.SetFramebufferRunnable;
import gpurender.SetImageRunnable;


import imaging.BitmapScaler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import loadercallbacks.ListLoadListener;

import loading.LoadingCallback;

import models.EffectItem;
import models.FilterItem;
import models.StickerCategory;

import orientation.Rotation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import photo.editor.removebg.myimageview.CustomImageView;
import photo.editor.removebg.myimageview.FilterRenderer;
import photo.editor.removebg.myimageview.FilteredImage;

import app.callback.AppIdHelper;
import app.callback.ProgressListener;

import selection.ItemSelectionListener;

import sticker.StickerInfo;
import sticker.StickerView;

import textsticker.TextInfo;
import textsticker.TextSticker;

import utils.AppSettings;
import utils.NoOpFilter;
import utils.ScreenUtils;
import utils.StorageUtils;

import uz.shift.colorpicker.LineColorPicker;

import zip.ZipExtractor;

/**
 * Activity behind the editor screen. The overridden selection and loading methods
 * (onFilterSelected, onLightFxSelected, selectPack, addSticker, onLoadingFinished and the refresh
 * methods) are the entry points other code uses to reach it. Almost all state sits in public
 * fields because helper listeners such as ImageTouchListener, CropResultCallback and the seek bar
 * listeners are built with a reference to this activity and work on that state directly.
 */
public class ProPhotoEditing extends BaseActivity implements View.OnClickListener, ItemSelectionListener, ListLoadListener {
    /**
     * These catalogue lists are static, so they outlive one activity instance. initLists rebuilds
     * each one only when it is null or below its threshold (33 items for filters and effects, 7
     * categories for stickers), so a later editor instance reuses whatever an earlier one loaded
     * or fetched.
     */
    public static ArrayList<StickerCategory> stickers = new ArrayList<>();
    public static ArrayList<FilterItem> filterItems = new ArrayList<>();
    public static ArrayList<EffectItem> effectItems = new ArrayList<>();
    /**
     * Only one of the two sticker pickers is visible at a time: colorPicker serves stickers whose
     * type is not "STICKER", and colorPicker2 serves type "STICKER". The clearColorFilter case
     * resets whichever one matches the active sticker.
     */
    public LineColorPicker colorPicker;
    public LineColorPicker colorPicker2;
    /**
     * Colour tables read in setupColorPickers from the rainbow, rainbow2 and rainbow3 array
     * resources. Entry 0 of each becomes the picker's starting colour, and rainbow3Colors[0] is
     * also the colour restored by cleartextColorFilter.
     */
    public int[] rainbowColors;
    public int[] rainbow2Colors;
    public int[] rainbow3Colors;
    /**
     * sliderStep, seekCenterX and thumbSize are computed once in setupAdjustSlider from
     * screenWidth and the display density. updateSliderLabel then uses them to place the value
     * label over the tick that matches the bar position.
     */
    public int sliderStep;
    public LinearLayoutManager stickerCategoryLayoutManager;
    public int seekCenterX;
    public LineColorPicker textColorPicker;
    public int thumbSize;
    /**
     * Overlay image for the current preset effect mode, decoded by selectEffectMode. applyEdits
     * adds it only when effectMode is not 0, so a bitmap still held after a reset to mode 0 has no
     * effect on the render.
     */
    public Bitmap presetBitmap;
    public PhotoEditingBinding binding;
    /**
     * Id returned by DownloadRequest.start for the running sticker pack download. The
     * downloadstickers button passes it to DownloadCanceler.cancel when pressed a second time.
     */
    public int downloadTaskId;
    /**
     * The result launchers are all registered during onCreate. AndroidX requires
     * registerForActivityResult to run before the activity is started, so none of them can be
     * created at click time.
     */
    public ActivityResultLauncher<Intent> cropResultLauncher;
    public ActivityResultLauncher<Intent> buyLauncher;
    public ActivityResultLauncher<Intent> pickImageLauncher;
    public ActivityResultLauncher<Intent> cropAddLauncher;
    public ActivityResultLauncher<Intent> changeImageLauncher;
    public ActivityResultLauncher<Intent> textLauncher;
    /**
     * Light-leak image for leakIndex, set by loadEffect. applyEdits adds a leak layer only when
     * this is non-null and leakIndex is not 0.
     */
    public Bitmap effectBitmap;
    /**
     * Folder <app dir>/.stickers, created in onCreate. Each downloaded pack gets a subfolder named
     * after its category, holding the downloaded archive under the file name ".zip" and, once
     * extracted, an info.json list of its images.
     */
    public File stickersDir;
    /**
     * Last selected sticker view and text view. clearActiveViews only hides their borders and
     * keeps these references, so later colour, hue or alpha changes still reach the view selected
     * last.
     */
    public View activeStickerView;
    public View activeTextView;
    /**
     * Snapshot of mainsavelayout taken in SaveImageTask.onPreExecute and written to disk by
     * doInBackground; onPostExecute sets it back to null.
     */
    public Bitmap savedBitmap;
    public FilterAdapter filterAdapter;
    public EffectAdapter effectAdapter;
    public StickerCategoryAdapter stickerCategoryAdapter;
    public int screenWidth;
    public int screenHeight;
    /**
     * Working photo taken from AppSettings.currentBitmap by loadPhoto, scaled down to screen width
     * when it is wider. It also feeds EditorMainImage and is handed to the crop screen by Op_crop.
     */
    public Bitmap photoBitmap;
    public LinearLayoutManager filterLayoutManager;
    public LinearLayoutManager effectLayoutManager;
    /**
     * Set in initLists. applyEdits and selectPack set its target position and hand it to the
     * filter, effect or sticker category layout manager.
     */
    public LinearSmoothScroller smoothScroller;
    public AppIdHelper appIdHelper;
    /**
     * True from the moment initLists or Op_lightfx asks for a fresh effect list until
     * onLoadingFinished reports back. Op_lightfx starts no further fetch while it is set.
     */
    public boolean effectsDownloadPending;
    public Animation slideUpAnimation;
    /**
     * Created in onCreate just before initLists, because initLists calls its fetchFilters,
     * fetchEffects and fetchStickers methods. It must exist before initLists runs.
     */
    public LoadingCallback loadingCallback;
    // for adjust feature
    public int exposure = 6;
    public int contrast = 0;
    public int sharpness = 0;
    public int highlight = 0;
    public int shadow = 0;
    public int temperature = 6;
    public int adjustSelection = 0;
    public int vignette = 0;
    /**
     * Committed copies of the adjust values. doneadjust writes them; closeadjust, and back while
     * editLayout is open, copy them back into the live fields and re-render.
     */
    public int savedContrast = 0;
    public int savedExposure = 6;
    public int savedHighlight = 0;
    public int savedShadow = 0;
    public int savedSharpness = 0;
    public int savedTemperature = 6;
    public int savedVignette = 0;
    // for effect initialization
    public int filterIndex = 0;
    public int savedFilterIndex = 0;
    /**
     * Preset mode 0 to 4, set by the OP_none, OP_auto, OP_food, OP_landscape and OP_portrait
     * buttons in that order. savedEffectMode is the committed value restored by closebeautify and
     * back.
     */
    public int effectMode = 0;
    public int savedEffectMode = 0;
    /**
     * Index into effectItems, and 0 means no light leak. loadEffect reads indices 1 to 44 from
     * asset paths and later ones from the downloaded .leaks folder.
     */
    public int leakIndex = 0;
    public int savedLeakIndex = 0;
    /**
     * Mix value for the filter layer: one tenth per step of filtersBTNSeek, so progress 10 gives
     * 1.0 and progress 4 gives 0.4.
     */
    public float filterStrength = 1.0F;
    public float savedFilterStrength = 1.0F;
    /**
     * applyEdits maps 1, 2, 3 and 4 to rotations of 0, 90, 180 and 270 degrees. The rotateLeaks
     * button cycles through 1, 2, 3, 4 and back to 1.
     */
    public int leakRotation = 1;//flag for rotate leaks image
    public int savedLeakRotation = 1;
    /**
     * Flip flags for the leak layer. The flip buttons toggle them, and applyEdits passes them
     * along with the rotation. They have no saved copy, so close and back leave them as they are.
     */
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    /**
     * Chooses the leak filter class in applyEdits: 0 is LeakFilter1, 1 is LeakFilter3, 2 is
     * LeakFilter2 and 3 is LeakFilter0. The blendertype button cycles 0 to 3, and
     * onLightFxSelected takes the value from the chosen item's blendType.
     */
    public int leakBlend = 0;
    public int savedLeakBlend = 0;
    /**
     * Overlay image for filterIndex, loaded by loadFilter. It is null when no filter is chosen or
     * when decoding failed, and then applyEdits adds no filter layer.
     */
    public Bitmap filterBitmap = null;
    /**
     * Set while a filter or effect is being prepared; onFilterSelected, onLightFxSelected and the
     * strength slider do nothing while it is true. applyEdits clears it at its end, and the
     * no-internet paths of loadFilter and loadEffect clear it as well.
     */
    public boolean loading = false;
    public boolean downloading = false;
    /**
     * When true, the next applyEdits does not auto-scroll the filter or effect list. The strength
     * slider and the leak rotate, blend and flip buttons set it, and applyEdits clears it at its
     * end, so it covers exactly one call.
     */
    public boolean suppressScroll = false;
    /**
     * When set, the next text result overwrites the TextInfo of the last child of scaleLayout
     * instead of adding a new TextSticker. The textLauncher callback clears it whether the result
     * is OK or not.
     */
    public boolean replaceLastText = false;
    /**
     * True when the text controls target the text colour and alpha, false when they target the
     * background; setTextMode switches it.
     */
    public boolean textColorMode = true;
    /**
     * Unpacks downloaded sticker archives for unzipAndLoad.
     */
    public final ZipExtractor zipExtractor = new ZipExtractor();

    /**
     * Draws the frame into a new ARGB_8888 bitmap sized from its layout params rather than its
     * measured size. Those params must hold real pixel sizes: setupPhotoLayout gives
     * mainsavelayout the GL view's width and height after layout, whereas MATCH_PARENT is -1 and
     * Bitmap.createBitmap throws on a size that is not positive. layout() reapplies the frame's
     * current bounds just before draw.
     */
    public static Bitmap captureLayout(FrameLayout frameLayout) {
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getLayoutParams().width, frameLayout.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frameLayout.layout(frameLayout.getLeft(), frameLayout.getTop(), frameLayout.getRight(), frameLayout.getBottom());
        frameLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Builds the three catalogues and their RecyclerViews, then wires the sticker sliders. For
     * each catalogue, when ActivityFlags.versions is non-empty and its entry (0 filters, 1
     * effects, 2 stickers) differs from the stored preference, only bundled items are used and a
     * fetch is started. Otherwise the stored encrypted JSON is decrypted and appended after the
     * bundled items, and a fetch is started only if that text is absent or fails to parse. A list
     * already at its threshold is reused untouched.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initLists() {
        // Screen size must be known before loadPhoto, which scales the photo down to screenWidth,
        // and before setupAdjustSlider, which lays out its ticks from it.
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        // loadPhoto can call finish() on a bad image but still returns normally, so the rest of
        // initLists runs in that case too.
        loadPhoto();
        binding.compareView.setOnTouchListener(new ImageTouchListener(this));
        // Its preferences hold the catalogue versions stored earlier, compared below with
        // ActivityFlags.versions; a missing preference reads as "1".
        appIdHelper = new AppIdHelper(this);
        if (ActivityFlags.versions.size() != 0 && !ActivityFlags.versions.get(0).value.equals(appIdHelper.preferences.getString("FilterVersion", "1"))) {
            // Fewer than 33 items means the filter list is rebuilt from the filters and
            // filterthumbs2 asset folders before any stored or fetched items are added.
            if (filterItems == null || filterItems.size() < 33) {
                filterItems = new ArrayList<>();
                filterItems = loadFilterItems();
                if (ActivityFlags.hasInternet(this)) {
                    loadingCallback.fetchFilters();
                }
            }
        } else {
            if (filterItems == null || filterItems.size() < 33) {
                filterItems = new ArrayList<>();
                filterItems = loadFilterItems();
                String filterJson;
                try {
                    // The stored list is ciphertext read through FileReader.readStoredText and
                    // decrypted with Decryptor. Any crypto exception is treated the same as a
                    // missing file: filterJson becomes null and a fetch is started when online.
                    String encryptedJson = FileReader.readStoredText(this, ActivityFlags.filterAssetPath);
                    if (encryptedJson != null) {
                        filterJson = Decryptor.decrypt(encryptedJson);
                    } else {
                        filterJson = null;
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                         InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
                    e.printStackTrace();
                    filterJson = null;
                }
                if (filterJson != null) {
                    boolean filterListLoaded = false;
                    try {
                        // Expected shape: a "data" object whose groups each hold entries with
                        // name, filterlink, thumblink and id. Each entry becomes a FilterItem
                        // appended after the bundled items, so its index is above the bundled
                        // range, which loadFilter treats as downloadable once the index is above
                        // 32.
                        JSONObject dataFilterJsonObject = new JSONObject(filterJson).getJSONObject("data");
                        JSONArray filterMeriAsli = dataFilterJsonObject.names();
                        if (filterMeriAsli != null) {
                            filterListLoaded = true;
                            for (int i = 0; i < filterMeriAsli.length(); i++) {
                                JSONObject newJs = dataFilterJsonObject.getJSONObject(filterMeriAsli.getString(i));
                                JSONArray filterSecondAsli = newJs.names();
                                // A group with no keys marks the whole list as failed so a fresh
                                // copy is fetched. Items already added before the break stay in
                                // filterItems.
                                if (filterSecondAsli == null) {
                                    filterListLoaded = false;
                                    break;
                                }
                                // The loop stops one short of the key count, so the last key of
                                // every group is left out: a group with 5 keys yields items from
                                // keys 0 to 3.
                                for (int j = 0; j < filterSecondAsli.length() - 1; j++) {
                                    String filterName = newJs.getJSONObject(filterSecondAsli.getString(j)).getString("name");
                                    String filterLink = newJs.getJSONObject(filterSecondAsli.getString(j)).getString("filterlink");
                                    String thumbLink = newJs.getJSONObject(filterSecondAsli.getString(j)).getString("thumblink");
                                    // The id is read and not kept, but a missing id still throws
                                    // JSONException and marks the whole list as failed.
                                    newJs.getJSONObject(filterSecondAsli.getString(j)).getString("id");
                                    filterItems.add(new FilterItem(filterName, filterLink, thumbLink));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        filterListLoaded = false;
                    }
                    // A fetch is requested only when online; offline, the bundled items plus
                    // whatever parsed before the error stay in use.
                    if (!filterListLoaded && ActivityFlags.hasInternet(this)) {
                        loadingCallback.fetchFilters();
                    }
                } else if (ActivityFlags.hasInternet(this)) {
                    loadingCallback.fetchFilters();
                }
            }
        }

        // setHasFixedSize tells the RecyclerView that adapter changes never change its own size,
        // so item updates do not trigger a full relayout of the view.
        binding.filtersRecyclerView.setHasFixedSize(true);
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.filtersRecyclerView.setLayoutManager(filterLayoutManager);
        filterAdapter = new FilterAdapter(this, filterItems);
        binding.filtersRecyclerView.setAdapter(filterAdapter);
        // The scroller below replaces this one. After initLists, that one instance
        // serves filter, effect and sticker scrolling.
        smoothScroller = new StickerSmoothScroller(this);

        // effectsDownloadPending is set before every fetchEffects call in this method, so
        // Op_lightfx does not start a second fetch before onLoadingFinished clears it.
        if (ActivityFlags.versions.size() != 0 && !ActivityFlags.versions.get(1).value.equals(appIdHelper.preferences.getString("LightFXVersion", "1"))) {
            if (effectItems == null || effectItems.size() < 33) {
                effectItems = new ArrayList<>();
                effectItems = loadEffectItems();
                if (ActivityFlags.hasInternet(this)) {
                    effectsDownloadPending = true;
                    loadingCallback.fetchEffects();
                }
            }
        } else {
            // As with filters, fewer than 33 effects means the list is rebuilt from the leaks
            // asset folder before stored items are added.
            if (effectItems == null || effectItems.size() < 33) {
                effectItems = new ArrayList<>();
                effectItems = loadEffectItems();
                String effectJson;
                try {
                    String encryptedJson = FileReader.readStoredText(this, ActivityFlags.effectAssetPath);
                    if (encryptedJson != null) {
                        effectJson = Decryptor.decrypt(encryptedJson);
                    } else {
                        effectJson = null;
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                         InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                    effectJson = null;
                }
                if (effectJson != null) {
                    boolean effectListLoaded = false;
                    try {
                        // Same layout as the filter list, but each entry also has effectlink and
                        // an integer blendertype. That value becomes the item's blendType and,
                        // once the item is picked, leakBlend.
                        JSONObject dataEffectJsonObject = new JSONObject(effectJson).getJSONObject("data");
                        JSONArray effectMeriAsli = dataEffectJsonObject.names();
                        if (effectMeriAsli != null) {
                            effectListLoaded = true;
                            for (int i = 0; i < effectMeriAsli.length(); i++) {
                                effectMeriAsli.getString(i);
                                JSONObject newJs = dataEffectJsonObject.getJSONObject(effectMeriAsli.getString(i));
                                JSONArray effectSecondAsli = newJs.names();
                                Objects.toString(effectSecondAsli);
                                if (effectSecondAsli == null) {
                                    effectListLoaded = false;
                                    break;
                                }
                                for (int j = 0; j < effectSecondAsli.length() - 1; j++) {
                                    String effectName = newJs.getJSONObject(effectSecondAsli.getString(j)).getString("name");
                                    String effectLink = newJs.getJSONObject(effectSecondAsli.getString(j)).getString("effectlink");
                                    String thumbLink = newJs.getJSONObject(effectSecondAsli.getString(j)).getString("thumblink");
                                    // getInt throws JSONException when blendertype cannot be read
                                    // as an int, which fails the whole list like any other parse
                                    // error.
                                    int blendType = newJs.getJSONObject(effectSecondAsli.getString(j)).getInt("blendertype");
                                    newJs.getJSONObject(effectSecondAsli.getString(j)).getString("id");
                                    effectItems.add(new EffectItem(blendType, effectName, effectLink, thumbLink));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        effectListLoaded = false;
                    }
                    if (!effectListLoaded && ActivityFlags.hasInternet(this)) {
                        // The flag goes up only together with the request, so an offline failure
                        // leaves Op_lightfx free to try again later.
                        effectsDownloadPending = true;
                        loadingCallback.fetchEffects();
                    }
                } else if (ActivityFlags.hasInternet(this)) {
                    effectsDownloadPending = true;
                    loadingCallback.fetchEffects();
                }
            }
        }

        binding.effectsRecyclerView.setHasFixedSize(true);
        effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.effectsRecyclerView.setLayoutManager(effectLayoutManager);
        effectAdapter = new EffectAdapter(this, effectItems);
        binding.effectsRecyclerView.setAdapter(effectAdapter);
        smoothScroller = new StickerSmoothScroller(this);

        // Fewer than 7 categories means the sticker list is rebuilt from the stickers2 asset
        // folder: every subfolder becomes a category and its first file serves as the thumbnail,
        // so each subfolder must hold at least one file. In this branch the category's second
        // constructor argument is null, while in the branch below it is that first file.
        if (ActivityFlags.versions.size() != 0 && !ActivityFlags.versions.get(2).value.equals(appIdHelper.preferences.getString("StickersVersion", "1"))) {
            if (stickers == null || stickers.size() < 7) {
                stickers = new ArrayList<>();
                // listAssetFiles returns entries already prefixed with the folder, such as
                // "stickers2/<sub>", and that string is listed again to get the category's files.
                ArrayList<String> val = listAssetFiles("stickers2");
                for (int i = 0; i < val.size(); i++) {
                    ArrayList<ArrayList<String>> stickersAll = new ArrayList<>();
                    stickersAll.add(listAssetFiles(val.get(i)));
                    stickers.add(new StickerCategory(val.get(i), null, stickersAll.get(0).get(0), stickersAll.get(0)));
                }
                if (ActivityFlags.hasInternet(this)) {
                    loadingCallback.fetchStickers();
                }
            }
        } else {
            if (stickers == null || stickers.size() < 7) {
                stickers = new ArrayList<>();
                ArrayList<String> val = listAssetFiles("stickers2");
                for (int i = 0; i < val.size(); i++) {
                    ArrayList<ArrayList<String>> stickersAll = new ArrayList<>();
                    stickersAll.add(listAssetFiles(val.get(i)));
                    stickers.add(new StickerCategory(val.get(i), stickersAll.get(0).get(0), stickersAll.get(0).get(0), stickersAll.get(0)));
                }
                String stickerJson;
                try {
                    // The stored sticker list is read and decrypted the same way as the filter and
                    // effect lists; any crypto failure leads to a fetch when online.
                    String encryptedJson = FileReader.readStoredText(this, ActivityFlags.stickerAssetPath);
                    if (encryptedJson != null) {
                        stickerJson = Decryptor.decrypt(encryptedJson);
                    } else {
                        stickerJson = null;
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                         InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                    e.printStackTrace();
                    stickerJson = null;
                }
                if (stickerJson != null) {
                    boolean stickerListLoaded = false;
                    try {
                        // Remote packs sit under data.main. Each entry gives a display name, a
                        // folder name, a JSON list file read from the stickers2 assets, and an
                        // icon. A list file that fails to parse stops the loop and marks the whole
                        // list as failed.
                        JSONObject stickerMainObject = new JSONObject(stickerJson).getJSONObject("data").getJSONObject("main");
                        JSONArray stickerMeriAsli = stickerMainObject.names();
                        if (stickerMeriAsli != null) {
                            stickerListLoaded = true;
                            for (int i = 0; i < stickerMeriAsli.length(); i++) {
                                String packName = stickerMainObject.getJSONObject(stickerMeriAsli.getString(i)).getString("name");
                                String folderName = stickerMainObject.getJSONObject(stickerMeriAsli.getString(i)).getString("foldername");
                                String jsonFile = stickerMainObject.getJSONObject(stickerMeriAsli.getString(i)).getString("jsonlink");
                                String iconFile = stickerMainObject.getJSONObject(stickerMeriAsli.getString(i)).getString("icon");
                                ArrayList<String> stickerlist = new ArrayList<>();

                                try {
                                    String stickerFileJson = FileReader.readAssetText(this, "stickers2/" + jsonFile);
                                    JSONArray stickerArray = new JSONArray(stickerFileJson);
                                    for (int j = 0; j < stickerArray.length(); j++) {
                                        stickerlist.add("stickers2/" + folderName + "/" + stickerArray.get(j).toString());
                                        stickerArray.get(j).toString();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    e.getMessage();
                                    stickerListLoaded = false;
                                    break;
                                }
                                // Parsed packs are appended after the local folder categories, so
                                // their indices start at the number of local categories.
                                stickers.add(new StickerCategory(packName, "stickers2/" + folderName + "/" + iconFile, jsonFile, stickerlist));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                        stickerListLoaded = false;
                    }
                    if (!stickerListLoaded && ActivityFlags.hasInternet(this)) {
                        loadingCallback.fetchStickers();
                    }
                } else if (ActivityFlags.hasInternet(this)) {
                    loadingCallback.fetchStickers();
                }
            }
        }

        // Both adapters keep their selection in static fields, so they are reset here and again in
        // onDestroy. StickerItemAdapter.selectedIndex also serves as the current category for
        // downloading and for building sticker paths.
        StickerCategoryAdapter.selectedIndex = 0;
        StickerItemAdapter.selectedIndex = 0;
        binding.ACCategoryRV.setHasFixedSize(true);
        stickerCategoryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.ACCategoryRV.setLayoutManager(stickerCategoryLayoutManager);
        stickerCategoryAdapter = new StickerCategoryAdapter(this, stickers);
        binding.ACCategoryRV.setAdapter(stickerCategoryAdapter);

        binding.ACMainRV.setHasFixedSize(true);
        // Sticker images show in a 3-column vertical grid. This first adapter is built for
        // category 0, and selectPack or unzipAndLoad replace it with a new adapter whenever
        // another category is opened.
        binding.ACMainRV.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        StickerItemAdapter stickerItemAdapter = new StickerItemAdapter(this, 0, stickers);
        binding.ACMainRV.setAdapter(stickerItemAdapter);

        // The listeners are built with the activity so they can reach activeStickerView;
        // syncSliders loads the selected sticker's values back into these bars.
        binding.alphaSeekBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));
        binding.hueSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
    }

    /**
     * Rebuilds the whole filter chain from the current fields on every call and installs it on
     * mainRenderedGLPhoto, so it may be called after any single change. Layers are added in a
     * fixed order: preset overlay, filter, exposure, contrast, sharpness, highlight and shadow,
     * temperature, vignette, light leak. With nothing active a NoOpFilter is installed instead of
     * an empty group. At its end it clears loading and suppressScroll and hides the progress
     * overlay, which is how the loading guard gets released.
     */
    public final void applyEdits() {
        FilterGroup group = new FilterGroup();
        // applyGroup stays true whenever the leak branch runs; otherwise it takes hasFilters, so
        // an empty group is never installed.
        boolean applyGroup = true;
        boolean hasFilters;

        // The preset overlay needs both a non-zero mode and a decoded bitmap; a failed decode in
        // selectEffectMode leaves presetBitmap null and skips the layer.
        if (effectMode != 0 && presetBitmap != null) {
            ImageFilter overlay = new FilterLayer();
            overlay.setImage(presetBitmap);
            group.addFilter(overlay);
            hasFilters = true;
        } else {
            hasFilters = false;
        }

        if (filterIndex != 0 && filterBitmap != null) {
            FilterLayer filter = new FilterLayer();
            filter.setImage(filterBitmap);
            // The strength is stored on the layer and also passed to setValue with the layer's mix
            // field; at filtersBTNSeek progress 7 this is 0.7.
            float strength = filter.strength = filterStrength;
            filter.setValue(filter.mix, strength);
            group.addFilter(filter);

            // Auto-scroll runs only while the filter panel is open and the call did not come from
            // a slider or leak button. The target keeps the chosen item away from the list edges:
            // if it is the first or second visible item the list moves back one or two places, and
            // if it sits at or just past the last visible item it moves forward. Example: first
            // visible 5 and filterIndex 6 gives target 4; last visible 9 and filterIndex 10 gives
            // target 11.
            if (!suppressScroll && binding.effectctrlLayout.getVisibility() == View.VISIBLE) {
                try {
                    if (filterLayoutManager.findFirstVisibleItemPosition() == filterIndex) {
                        if (filterIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else {
                            smoothScroller.setTargetPosition(filterIndex - 1);
                        }
                    } else if (filterLayoutManager.findFirstVisibleItemPosition() + 1 == filterIndex) {
                        if (filterIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 2) {
                            smoothScroller.setTargetPosition(filterIndex - 1);
                        } else {
                            smoothScroller.setTargetPosition(filterIndex - 2);
                        }
                    } else if (filterLayoutManager.findFirstCompletelyVisibleItemPosition() == filterIndex) {
                        if (filterIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else {
                            smoothScroller.setTargetPosition(filterIndex - 1);
                        }
                    } else if (filterLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == filterIndex) {
                        if (filterIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else if (filterIndex == 2) {
                            smoothScroller.setTargetPosition(filterIndex - 1);
                        } else {
                            smoothScroller.setTargetPosition(filterIndex - 2);
                        }
                    } else if (filterLayoutManager.findLastVisibleItemPosition() + 1 == filterIndex) {
                        smoothScroller.setTargetPosition(filterIndex + 1);
                    } else if (filterLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == filterIndex) {
                        smoothScroller.setTargetPosition(filterIndex + 2);
                    } else if (filterLayoutManager.findLastVisibleItemPosition() == filterIndex) {
                        smoothScroller.setTargetPosition(filterIndex + 1);
                    } else if (filterLayoutManager.findLastCompletelyVisibleItemPosition() == filterIndex) {
                        smoothScroller.setTargetPosition(filterIndex + 1);
                    }
                    // A failure to start the scroll is ignored so the filter chain below is still
                    // installed.
                    try {
                        filterLayoutManager.startSmoothScroll(smoothScroller);
                    } catch (Exception ignored) {
                    }
                } catch (NumberFormatException ignored) {
                }
            }
            hasFilters = true;
        }

        if (exposure != 6) {
            // Maps the position around 6 to a value around 1 in steps of 0.1, reversed: position 8
            // gives 2 - 1.2 = 0.8 and position 4 gives 2 - 0.8 = 1.2.
            float exposureValue = 2.0F - ((exposure - 6) * 0.1F + 1.0F);
            ExposureFilter exposureFilter = new ExposureFilter();
            exposureFilter.exposure = exposureValue;
            exposureFilter.setValue(exposureFilter.exposureLocation, exposureValue);
            group.addFilter(exposureFilter);
            hasFilters = true;
        }
        if (contrast != 0) {
            // Each step adds 0.1 to a base of 1, so position 5 gives 1.5.
            float contrastProgress = contrast * 0.1F + 1.0F;
            ContrastFilter contrastFilter = new ContrastFilter();
            contrastFilter.contrast = contrastProgress;
            contrastFilter.setValue(contrastFilter.contrastLocation, contrastProgress);
            group.addFilter(contrastFilter);
            hasFilters = true;
        }
        if (sharpness != 0) {
            // Each step is 0.1, so position 3 gives 0.3.
            float sharpnessProgress = sharpness * 0.1F;
            SharpnessFilter sharpnessFilter = new SharpnessFilter();
            sharpnessFilter.sharpness = sharpnessProgress;
            sharpnessFilter.setValue(sharpnessFilter.sharpnessLocation, sharpnessProgress);
            group.addFilter(sharpnessFilter);
            hasFilters = true;
        }
        // Highlight and shadow share one filter, added when either is non-zero, in steps of 0.08.
        // Highlight 5 gives 1 - 0.4 = 0.6 and shadow 5 gives 0.4; a value left at 0 passes its
        // neutral 1.0 or 0.0.
        if (highlight != 0 || shadow != 0) {
            float highlightProgress = 1.0F - highlight * 0.08F;
            float shadowProgress = shadow * 0.08F;
            ShadowFilter shadowFilter = new ShadowFilter();
            shadowFilter.highlights = highlightProgress;
            shadowFilter.setValue(shadowFilter.highlightsLocation, highlightProgress);
            shadowFilter.shadows = shadowProgress;
            shadowFilter.setValue(shadowFilter.shadowsLocation, shadowProgress);
            group.addFilter(shadowFilter);
            hasFilters = true;
        }
        if (temperature != 6) {
            // Below the neutral 6 each step is 200 and above it 400, around 5000: position 3 gives
            // 5000 - 600 = 4400 and position 9 gives 5000 + 1200 = 6200.
            float temperatureKelvin = (temperature - 6) * (temperature < 6 ? 200 : 400) + 5000.0F;
            TemperatureFilter temperatureFilter = new TemperatureFilter();
            temperatureFilter.setTemperature(temperatureKelvin);
            group.addFilter(temperatureFilter);
            hasFilters = true;
        }
        if (vignette != 0) {
            // The vignette is centred at (0.5, 0.5) with colour array {0, 0, 0}; its third
            // argument is 1 minus 0.01 per step, so position 20 gives 0.8.
            PointF vignetteCenter = new PointF();
            vignetteCenter.x = 0.5F;
            vignetteCenter.y = 0.5F;
            group.addFilter(new VignetteFilter(vignetteCenter, new float[]{0.0F, 0.0F, 0.0F}, 1.0F - vignette * 0.01F));
            hasFilters = true;
        }

        // The leak layer needs both a non-zero index and a decoded image. leakBlend picks the
        // filter class, and leakRotation picks the rotation passed together with the current flip
        // flags.
        if (leakIndex != 0 && effectBitmap != null) {
            int blend = leakBlend;
            Rotation rotate270 = Rotation.ROTATION_270;
            Rotation rotate180 = Rotation.ROTATION_180;
            Rotation rotate90 = Rotation.ROTATION_90;
            Rotation noRotation = Rotation.NORMAL;
            ImageFilter leakFilter;

            if (blend == 0) {
                leakFilter = new LeakFilter1();
                leakFilter.setImage(effectBitmap);
                if (leakRotation == 1)
                    leakFilter.setRotation(noRotation, flipHorizontal, flipVertical);
                else if (leakRotation == 2)
                    leakFilter.setRotation(rotate90, flipHorizontal, flipVertical);
                else if (leakRotation == 3)
                    leakFilter.setRotation(rotate180, flipHorizontal, flipVertical);
                else if (leakRotation == 4)
                    leakFilter.setRotation(rotate270, flipHorizontal, flipVertical);
            } else if (blend == 1) {
                leakFilter = new LeakFilter3();
                leakFilter.setImage(effectBitmap);
                if (leakRotation == 1)
                    leakFilter.setRotation(noRotation, flipHorizontal, flipVertical);
                else if (leakRotation == 2)
                    leakFilter.setRotation(rotate90, flipHorizontal, flipVertical);
                else if (leakRotation == 3)
                    leakFilter.setRotation(rotate180, flipHorizontal, flipVertical);
                else if (leakRotation == 4)
                    leakFilter.setRotation(rotate270, flipHorizontal, flipVertical);
            } else if (blend == 2) {
                leakFilter = new LeakFilter2();
                leakFilter.setImage(effectBitmap);
                if (leakRotation == 1)
                    leakFilter.setRotation(noRotation, flipHorizontal, flipVertical);
                else if (leakRotation == 2)
                    leakFilter.setRotation(rotate90, flipHorizontal, flipVertical);
                else if (leakRotation == 3)
                    leakFilter.setRotation(rotate180, flipHorizontal, flipVertical);
                else if (leakRotation == 4)
                    leakFilter.setRotation(rotate270, flipHorizontal, flipVertical);
            } else if (blend == 3) {
                leakFilter = new LeakFilter0();
                leakFilter.setImage(effectBitmap);
                if (leakRotation == 1)
                    leakFilter.setRotation(noRotation, flipHorizontal, flipVertical);
                else if (leakRotation == 2)
                    leakFilter.setRotation(rotate90, flipHorizontal, flipVertical);
                else if (leakRotation == 3)
                    leakFilter.setRotation(rotate180, flipHorizontal, flipVertical);
                else if (leakRotation == 4)
                    leakFilter.setRotation(rotate270, flipHorizontal, flipVertical);
            } else {
                leakFilter = null;
            }

            // The leak layer goes last, so it is blended over the result of every other layer in
            // the group.
            group.addFilter(leakFilter);

            // Same edge-keeping scroll as for filters, applied to the effect list while the
            // light-leak panel effectsl is open.
            if (!suppressScroll && binding.effectsl.getVisibility() == View.VISIBLE) {
                try {
                    if (effectLayoutManager.findFirstVisibleItemPosition() == leakIndex) {
                        if (leakIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else {
                            smoothScroller.setTargetPosition(leakIndex - 1);
                        }
                    } else if (effectLayoutManager.findFirstVisibleItemPosition() + 1 == leakIndex) {
                        if (leakIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 2) {
                            smoothScroller.setTargetPosition(leakIndex - 1);
                        } else {
                            smoothScroller.setTargetPosition(leakIndex - 2);
                        }
                    } else if (effectLayoutManager.findFirstCompletelyVisibleItemPosition() == leakIndex) {
                        if (leakIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else {
                            smoothScroller.setTargetPosition(leakIndex - 1);
                        }
                    } else if (effectLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == leakIndex) {
                        if (leakIndex == 0) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 1) {
                            smoothScroller.setTargetPosition(0);
                        } else if (leakIndex == 2) {
                            smoothScroller.setTargetPosition(leakIndex - 1);
                        } else {
                            smoothScroller.setTargetPosition(leakIndex - 2);
                        }
                    } else if (effectLayoutManager.findLastVisibleItemPosition() + 1 == leakIndex) {
                        smoothScroller.setTargetPosition(leakIndex + 1);
                    } else if (effectLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == leakIndex) {
                        smoothScroller.setTargetPosition(leakIndex + 2);
                    } else if (effectLayoutManager.findLastVisibleItemPosition() == leakIndex) {
                        smoothScroller.setTargetPosition(leakIndex + 1);
                    } else if (effectLayoutManager.findLastCompletelyVisibleItemPosition() == leakIndex) {
                        smoothScroller.setTargetPosition(leakIndex + 1);
                    }
                    try {
                        effectLayoutManager.startSmoothScroll(smoothScroller);
                    } catch (Exception ignored) {
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        } else {
            applyGroup = hasFilters;
        }

        if (applyGroup) {
            // setFilter replaces the whole previous chain, so a layer whose field went back to
            // neutral simply disappears on the next call.
            binding.mainRenderedGLPhoto.setFilter(group);
        } else {
            binding.mainRenderedGLPhoto.setFilter(new NoOpFilter());
        }

        // Clearing these here, after setFilter, is what lets the next tap or slider move through
        // the loading guard.
        loading = false;
        suppressScroll = false;
        binding.CancelAnyProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the overlay image for filter filterNumber and re-renders. Numbers up to 32 are read
     * from the asset path stored in the item, and 0 clears the filter; higher numbers are read
     * from <app dir>/.filters/<item name>, or downloaded there first when online. On the download
     * path applyEdits is not called here; FilterDownloadCallback receives the folder and file name
     * for when the download ends.
     */
    public final void loadFilter(int filterNumber) {
        if (filterNumber <= 32) {
            Bitmap filterBit = null;
            if (filterNumber != 0) {
                String filterLinks = filterItems.get(filterNumber).link;
                AssetManager assetMgr = getAssets();
                try {
                    InputStream ims = assetMgr.open(filterLinks);
                    try {
                        // A collection is requested before decoding to free memory from the
                        // previous filter image. An OutOfMemoryError, like an IOException from
                        // open, leaves filterBit null, so the filter layer is skipped by
                        // applyEdits instead of crashing.
                        System.gc();
                        try {
                            filterBit = BitmapFactory.decodeStream(ims);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                    ims.close();
                } catch (IOException ignored) {
                }
                filterBitmap = filterBit;
            } else {
                filterBitmap = null;
                System.gc();
            }
            applyEdits();
        } else {
            String filterNames = filterItems.get(filterNumber).name;
            // mkdirs creates the .filters folder on first use and does nothing when it already
            // exists.
            File filterFile = new File(StorageUtils.getAppDir(this), ".filters/");
            filterFile.mkdirs();
            File imagePath = new File(filterFile, filterNames);
            if (imagePath.exists()) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A decode that returns null leaves filterBitmap null, and applyEdits then
                    // renders without the filter layer.
                    filterBitmap = BitmapFactory.decodeFile(imagePath.getPath(), options);
                    applyEdits();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error On Filter Loading!!", Toast.LENGTH_SHORT).show();
                }
            } else if (ActivityFlags.hasInternet(this)) {
                // The URL is looked up with filterIndex; every caller in this class sets
                // filterIndex to the number it passes in, so this matches filterNumber.
                String url = filterItems.get(filterIndex).link;
                String dirPath = filterFile.getPath();
                DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(url, dirPath, filterNames);
                DownloadRequest request = new DownloadRequest(requestBuilder);
                request.onStartOrResumeListener = new DownloadStartListener();
                request.onPauseListener = new PauseListener();
                request.onCancelListener = new NoOpCancelListener();
                request.onProgressListener = new NoOpProgressListener();
                request.start(new FilterDownloadCallback(this, filterFile, filterNames));
            } else {
                // Offline, the guard and overlay are released here because applyEdits will not run
                // to do it.
                loading = false;
                binding.CancelAnyProgress.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "NO Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the light-leak image for effectNumber and re-renders. Numbers up to 44 are read from
     * the item's asset path, and 0 clears the leak; higher numbers are read from <app
     * dir>/.leaks/<item name>, or downloaded there first when online, with EffectDownloadCallback
     * receiving the folder and file name.
     */
    public final void loadEffect(int effectNumber) {
        if (effectNumber <= 44) {
            Bitmap effectBit = null;
            if (effectNumber != 0) {
                String effectLinks = effectItems.get(effectNumber).link;
                AssetManager assetMgr = getAssets();
                try {
                    InputStream ims = assetMgr.open(effectLinks);
                    try {
                        // As with filters, an OutOfMemoryError or IOException leaves effectBit
                        // null, and applyEdits then skips the leak layer.
                        System.gc();
                        try {
                            effectBit = BitmapFactory.decodeStream(ims);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                        }
                    } catch (OutOfMemoryError e) {
                        System.gc();
                    }
                    ims.close();
                } catch (IOException ignored) {
                }
                effectBitmap = effectBit;
            } else {
                effectBitmap = null;
                System.gc();
            }
            applyEdits();
        } else {
            String effectNames = effectItems.get(effectNumber).name;
            File effectFile = new File(StorageUtils.getAppDir(this), ".leaks/");
            effectFile.mkdirs();
            File imagePathLeak = new File(effectFile, effectNames);
            if (imagePathLeak.exists()) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    effectBitmap = BitmapFactory.decodeFile(imagePathLeak.getPath(), options);
                    applyEdits();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
                }
            } else if (ActivityFlags.hasInternet(this)) {
                // The URL is looked up with leakIndex; every caller in this class sets leakIndex
                // to the number it passes in, so this matches effectNumber.
                String url = effectItems.get(leakIndex).link;
                String dirPath = effectFile.getPath();
                DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(url, dirPath, effectNames);
                DownloadRequest request = new DownloadRequest(requestBuilder);
                request.onStartOrResumeListener = new DownloadStartListener();
                request.onPauseListener = new PauseListener();
                request.onCancelListener = new NoOpCancelListener();
                request.onProgressListener = new NoOpProgressListener();
                request.start(new EffectDownloadCallback(this, effectFile, effectNames));
            } else {
                // Offline, the loading guard and overlay are released here since applyEdits will
                // not run.
                loading = false;
                binding.CancelAnyProgress.setVisibility(View.INVISIBLE);
                Toast.makeText(this, "NO Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts mainsavelayout at MATCH_PARENT, then waits for the first layout pass of the GL view
     * to learn its real size. That size goes to mainsavelayout and to scaleLayout, centred, so
     * stickers and the saved capture line up with the rendered photo.
     */
    public final void setupPhotoLayout() {
        binding.mainsavelayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ViewTreeObserver viewTreeObserver = binding.mainRenderedGLPhoto.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    // The listener removes itself first, so later layout passes do not resize the
                    // frames again.
                    binding.mainRenderedGLPhoto.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int imageHeight = binding.mainRenderedGLPhoto.getHeight();
                    int imageWidth = binding.mainRenderedGLPhoto.getWidth();
                    FrameLayout.LayoutParams scaleLayoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.CENTER);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    binding.mainsavelayout.setLayoutParams(layoutParams);
                    binding.scaleLayout.setLayoutParams(scaleLayoutParams);
                }
            });
        }
    }

    /**
     * Routes the seven adjust tab rows to onClick and installs the listeners for the filter
     * strength bar and the text alpha bar.
     */
    public final void setupSeekListeners() {
        binding.ivchangecontrastLL.setOnClickListener(this);
        binding.ivchangeexposureLL.setOnClickListener(this);
        binding.ivchangehighlightLL.setOnClickListener(this);
        binding.ivchangevignetteLL.setOnClickListener(this);
        binding.ivchangesharpenLL.setOnClickListener(this);
        binding.ivchangetemperatureLL.setOnClickListener(this);
        binding.iveditshadowLL.setOnClickListener(this);
        binding.filtersBTNSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignored while loading, which also covers the setProgress(10) that
                // onFilterSelected makes after raising the loading flag.
                if (!loading) {
                    // Progress is read as tenths, so 7 becomes 0.7. suppressScroll keeps
                    // applyEdits from scrolling the filter list while the user drags.
                    filterStrength = (float) progress / 10.0f;
                    suppressScroll = true;
                    applyEdits();
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.textsnavseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress goes straight to the sticker's alpha setter, and textColorMode decides
                // between the text and its background. With no TextSticker selected nothing
                // happens.
                if (activeTextView != null && activeTextView instanceof TextSticker) {
                    if (textColorMode) {
                        ((TextSticker) activeTextView).setTextAlpha(progress);
                    } else {
                        ((TextSticker) activeTextView).setBgAlpha(progress);
                    }
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Shows the progress overlay, raises loading so selections are ignored, and posts
     * ApplyEditsRunnable to the current thread's looper to run one second later. It also shows the
     * sticker grid instead of the download panel and hides the sticker counter for premium users.
     * onCreate calls it before building the lists.
     */
    public final void showLoadingState() {
        binding.CancelAnyProgress.setVisibility(View.VISIBLE);
        try {
            loading = true;
            new Handler().postDelayed(new ApplyEditsRunnable(this, 1), 1000L);
        } catch (Exception e) {
            //exit
        }
        binding.downloadStickerLayout.setVisibility(View.GONE);
        binding.ACMainRV.setVisibility(View.VISIBLE);
        if (ActivityFlags.isPremium) {
            binding.stickerscount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Takes the bitmap passed through AppSettings.currentBitmap, scales it to screen width when
     * wider, empties that slot and hands the result to the GL view and EditorMainImage. Each
     * failure shows a toast and calls finish(), which does not return from this method, so later
     * steps check photoBitmap again or catch the resulting NullPointerException. Example: a 2160 x
     * 3840 photo on a 1080 px screen becomes 1080 x 1920.
     */
    public final void loadPhoto() {
        try {
            Bitmap currentBitmap = AppSettings.currentBitmap;
            if (currentBitmap != null) {
                photoBitmap = currentBitmap;
            } else {
                Toast.makeText(this, "Can Not Handle This Image. There is Something Wrong !", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Your Device Has Low Memory Please Clear The Catch Data !!", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        try {
            if (photoBitmap == null) {
                Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            if (photoBitmap.getWidth() > screenWidth) {
                // The new height keeps the aspect ratio with integer maths, (height * screenWidth)
                // / width, so any fraction is dropped.
                photoBitmap = BitmapScaler.scale(photoBitmap, screenWidth, ((photoBitmap.getHeight() * screenWidth) / photoBitmap.getWidth()));
                AppSettings.currentBitmap = photoBitmap;
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_LONG).show();
            finish();
        }
        // The shared slot is emptied on every path that reaches here, leaving photoBitmap as the
        // only reference kept by this screen.
        AppSettings.currentBitmap = null;
        System.gc();

        if (photoBitmap == null || binding.mainRenderedGLPhoto == null) {
            Toast.makeText(this, "Can't Handle This Image !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            CustomImageView imageView = binding.mainRenderedGLPhoto;
            // The GL view gets the photo's width-to-height ratio before requestLayout, so a 1080 x
            // 1920 photo gives 0.5625.
            imageView.imageRatio = (float) photoBitmap.getWidth() / photoBitmap.getHeight();
            imageView.glSurfaceView.requestLayout();
            FilteredImage filteredImage = imageView.filteredImage;
            FilterRenderer renderer = filteredImage.renderer;
            // The old image is cleared through runOnDraw on the renderer's next draw,
            // currentBitmap is dropped and a render requested, before the new bitmap is set.
            renderer.runOnDraw(new ClearRunnable(renderer));
            filteredImage.currentBitmap = null;
            filteredImage.requestRender();
            binding.mainRenderedGLPhoto.setImageBitmap(photoBitmap);
        } catch (NullPointerException e) {
            Toast.makeText(this, "Can Not Handle This Image !!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // EditorMainImage also receives the photo through Glide; SaveImageTask later puts the
        // filtered render into this view before capturing the layout.
        Glide.with(this).load(photoBitmap).into(binding.EditorMainImage);
    }

    /**
     * Starts downloading the pack of the category at StickerItemAdapter.selectedIndex as
     * <stickersDir>/<name>/.zip and keeps the task id for cancelling. The downloadstickers case
     * raises downloading before calling; onError, the onComplete failure path and unzipAndLoad
     * lower it. Progress is reported through StickerDownloadProgressListener.
     */
    public final void downloadStickers() {
        String url = stickers.get(StickerItemAdapter.selectedIndex).link;
        String dirPath = stickersDir.getPath() + "/" + stickers.get(StickerItemAdapter.selectedIndex).name;
        DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder(url, dirPath, ".zip");
        DownloadRequest request = new DownloadRequest(requestBuilder);
        request.onStartOrResumeListener = new DownloadStartListener();
        request.onPauseListener = new PauseListener();
        request.onCancelListener = new NoOpCancelListener();
        request.onProgressListener = new StickerDownloadProgressListener(this);
        downloadTaskId = request.start(new DownloadListener() {
            @Override
            public final void onError() {
                // Lowering downloading and restoring the Download label lets the next tap on the
                // same button start a fresh download.
                downloading = false;
                Toast.makeText(ProPhotoEditing.this, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
                binding.downloadProgressText.setText(getResources().getString(R.string._02));
                binding.downloadstickers.setBackgroundResource(R.drawable.gradientbg1);
                binding.downloadstickers.setText("Download");
            }

            @Override
            public final void onComplete() {
                try {
                    // The category is read again from selectedIndex on completion; selectPack
                    // refuses to switch category while downloading, which keeps that index on the
                    // pack being downloaded.
                    File zipFile = new File(stickersDir, stickers.get(StickerItemAdapter.selectedIndex).name + "/.zip");
                    File stickerDir = new File(stickersDir, stickers.get(StickerItemAdapter.selectedIndex).name);
                    unzipAndLoad(zipFile, stickerDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    downloading = false;
                    Toast.makeText(ProPhotoEditing.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    binding.downloadProgressText.setText(getResources().getString(R.string._02));
                }
            }
        });
    }

    /**
     * Resets all five preset tabs to the base colour, then highlights the tab whose layout was
     * passed in. A layout that matches none of them leaves every tab unhighlighted.
     */
    public final void tintTabs(LinearLayout ll) {
        binding.ivefNone.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.tvEffectNOne.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        binding.ivefAuto.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.tvEffectAuto.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        binding.ivefFood.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.tvEffectfood.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        binding.ivefLandscape.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.tvEffectlandscape.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        binding.ivefPortrate.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.tvEffectPortrate.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));

        if (ll == binding.effects_op_none_LL) {
            binding.ivefNone.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.tvEffectNOne.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (ll == binding.effects_op_auto_LL) {
            binding.ivefAuto.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.tvEffectAuto.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (ll == binding.effects_op_food_LL) {
            binding.ivefFood.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.tvEffectfood.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (ll == binding.effects_op_landscape_LL) {
            binding.ivefLandscape.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.tvEffectlandscape.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (ll == binding.effects_op_portrait_LL) {
            binding.ivefPortrate.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
            binding.tvEffectPortrate.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Ignores taps while loading or on the effect already selected. Otherwise it raises loading
     * and the overlay, copies the item's blend type into leakBlend and loads the image; the guard
     * is lowered by applyEdits or by loadEffect's offline path. Bundled items all carry blend type
     * 1, so picking one selects LeakFilter3.
     */
    @Override
    public final void onLightFxSelected(int i) {
        if (loading) {
            return;
        }
        if (leakIndex == i) {
            return;
        }
        loading = true;
        binding.CancelAnyProgress.setVisibility(View.VISIBLE);
        leakBlend = effectItems.get(i).blendType;
        leakIndex = i;
        effectAdapter.notifyDataSetChanged();
        loadEffect(leakIndex);
    }

    /**
     * Hides all twelve bottom layouts, then shows either the main tool bar (opLayout with
     * editingLayout, animated in) when given null, or the given layout alone. Panels shown this
     * way are exclusive, so opening one closes the others. slideUpAnimation must already be
     * loaded.
     */
    public final void showPanel(@Nullable LinearLayout editLayout) {
        binding.opLayout.setVisibility(View.GONE);
        binding.effectsLL.setVisibility(View.GONE);
        binding.texteditorLL.setVisibility(View.GONE);
        binding.LayerLL.setVisibility(View.GONE);
        binding.editingLayout.setVisibility(View.GONE);
        binding.stickersLL.setVisibility(View.GONE);
        binding.effectInfoLayout.setVisibility(View.GONE);
        binding.editLayout.setVisibility(View.GONE);
        binding.effectctrlLayout.setVisibility(View.GONE);
        binding.adjustLayout.setVisibility(View.GONE);
        binding.attating.setVisibility(View.GONE);
        binding.effectsl.setVisibility(View.GONE);
        if (editLayout == null) {
            binding.opLayout.setVisibility(View.VISIBLE);
            binding.editingLayout.setVisibility(View.VISIBLE);
            binding.opLayout.startAnimation(slideUpAnimation);
        } else {
            editLayout.startAnimation(slideUpAnimation);
            editLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the editing area with the tool bar invisible but still taking space. Argument 0
     * hides the text editor and anything else hides the layer panel; the caller then shows the
     * panel it wants.
     */
    public final void showSubPanel(int i) {
        binding.effectInfoLayout.setVisibility(View.GONE);
        binding.opLayout.setVisibility(View.INVISIBLE);
        binding.editingLayout.setVisibility(View.VISIBLE);
        binding.editLayout.setVisibility(View.GONE);
        binding.effectctrlLayout.setVisibility(View.GONE);
        binding.effectsl.setVisibility(View.GONE);
        if (i == 0) {
            binding.texteditorLL.setVisibility(View.GONE);
        } else {
            binding.LayerLL.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the text controls between text colour and background. The selected sticker's
     * current colour and alpha are loaded into the controls; setTextColorValue then writes the
     * same colour back, since textColorMode is already switched. The two tab labels swap their
     * background and text colours so the active one is highlighted.
     */
    public final void setTextMode(boolean isTextColor) {
        if (isTextColor) {
            textColorMode = true;
            if (activeTextView != null && activeTextView instanceof TextSticker) {
                try {
                    // Setting the bar's progress fires the textsnavseek listener, which writes the
                    // same alpha back to the sticker.
                    setTextColorValue(((TextSticker) activeTextView).getTextColor());
                    binding.textsnavseek.setProgress(((TextSticker) activeTextView).getTextAlpha());
                } catch (Exception e) {
                }
            }
            binding.texteditorTV.setBackgroundResource(R.drawable.ripple_effect_text);
            binding.textBGeditorTV.setBackgroundResource(R.drawable.ripple_effect_text_bg_accent);
            try {
                binding.texteditorTV.setTextColor(getResources().getColor(R.color.black));
                binding.textBGeditorTV.setTextColor(getResources().getColor(R.color.colorAccent));
            } catch (Exception e) {
            }
        } else {
            textColorMode = false;
            if (activeTextView != null) {
                try {
                    if (activeTextView instanceof TextSticker) {
                        setTextColorValue(((TextSticker) activeTextView).getBgColor());
                        binding.textsnavseek.setProgress(((TextSticker) activeTextView).getBgAlpha());
                    }
                } catch (Exception e) {
                }
            }
            binding.textBGeditorTV.setBackgroundResource(R.drawable.ripple_effect_text);
            binding.texteditorTV.setBackgroundResource(R.drawable.ripple_effect_text_bg_accent);
            try {
                binding.textBGeditorTV.setTextColor(getResources().getColor(R.color.black));
                binding.texteditorTV.setTextColor(getResources().getColor(R.color.colorAccent));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens sticker category i unless a download is running. Local categories, below
     * AppSettings.localPackCount, show their bundled images at once; others use an extracted pack
     * when both info.json and .zip exist in <stickersDir>/<name>, and otherwise show the download
     * panel with a thumbnail. Both adapters' static selections are set to i, and the category list
     * scrolls with the same edge rule as applyEdits, so first visible 3 and i 4 gives target 2.
     */
    @Override
    public final void selectPack(int i) {
        if (downloading) {
            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            if (stickerCategoryLayoutManager.findFirstVisibleItemPosition() == i) {
                if (i == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(i - 1);
                }
            } else if ((stickerCategoryLayoutManager.findFirstVisibleItemPosition() + 1) == i) {
                if (i == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 2) {
                    smoothScroller.setTargetPosition(i - 1);
                } else {
                    smoothScroller.setTargetPosition(i - 2);
                }
            } else if (stickerCategoryLayoutManager.findFirstCompletelyVisibleItemPosition() == i) {
                if (i == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(i - 1);
                }
            } else if ((stickerCategoryLayoutManager.findFirstCompletelyVisibleItemPosition() + 1) == i) {
                if (i == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (i == 2) {
                    smoothScroller.setTargetPosition(i - 1);
                } else {
                    smoothScroller.setTargetPosition(i - 2);
                }
            } else if ((stickerCategoryLayoutManager.findLastVisibleItemPosition() + 1) == i) {
                smoothScroller.setTargetPosition(i + 1);
            } else if ((stickerCategoryLayoutManager.findLastCompletelyVisibleItemPosition() + 1) == i) {
                smoothScroller.setTargetPosition(i + 2);
            } else if (stickerCategoryLayoutManager.findLastVisibleItemPosition() == i) {
                smoothScroller.setTargetPosition(i + 1);
            } else if (stickerCategoryLayoutManager.findLastCompletelyVisibleItemPosition() == i) {
                smoothScroller.setTargetPosition(i + 1);
            }
            try {
                stickerCategoryLayoutManager.startSmoothScroll(smoothScroller);
            } catch (Exception ignored) {
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Null Pointer!", Toast.LENGTH_SHORT).show();
        }
        // Indices below AppSettings.localPackCount are bundled categories.
        if (i <= (AppSettings.localPackCount - 1)) {
            StickerItemAdapter.selectedIndex = i;
            binding.downloadStickerLayout.setVisibility(View.GONE);
            binding.ACMainRV.setVisibility(View.VISIBLE);
            StickerItemAdapter stickerItemAdapter = new StickerItemAdapter(this, i, stickers);
            binding.ACMainRV.setAdapter(stickerItemAdapter);
            StickerCategoryAdapter.selectedIndex = i;
            stickerCategoryAdapter.notifyDataSetChanged();
        } else {
            binding.thumbnailProgress.setVisibility(View.VISIBLE);
            StickerCategoryAdapter.selectedIndex = i;
            stickerCategoryAdapter.notifyDataSetChanged();
            StickerItemAdapter.selectedIndex = i;
            StickerCategoryAdapter.selectedIndex = i;

            File infoFile = new File(stickersDir, stickers.get(StickerItemAdapter.selectedIndex).name + "/info.json");
            File zipFile = new File(stickersDir, stickers.get(StickerItemAdapter.selectedIndex).name + "/.zip");
            if (infoFile.exists() && zipFile.exists()) {
                // downloading stays raised while info.json is read, so another tap is refused, and
                // is lowered again at the end of this branch.
                downloading = true;
                binding.downloadStickerLayout.setVisibility(View.GONE);
                binding.ACMainRV.setVisibility(View.VISIBLE);
                // Stored entries are names inside the pack folder; readStickerPaths turns them
                // into full paths for the category at StickerItemAdapter.selectedIndex, which was
                // set to i just above.
                ArrayList<String> stickerpaths = readStickerPaths(infoFile.getPath());
                if (stickerpaths.size() >= 1) {
                    stickers.get(i).stickerPaths = stickerpaths;
                    StickerItemAdapter stickerItemAdapter = new StickerItemAdapter(this, i, stickers);
                    binding.ACMainRV.setAdapter(stickerItemAdapter);
                } else {
                    Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                }
                binding.downloadProgressText.setText(getResources().getString(R.string._02));
                downloading = false;
            } else {
                binding.downloadProgressText.setVisibility(View.VISIBLE);
                binding.downloadStickerLayout.setVisibility(View.VISIBLE);
                binding.ACMainRV.setVisibility(View.GONE);
                int selected = StickerItemAdapter.selectedIndex;
                binding.downloadAll.setText(stickers.get(selected).name);
                binding.downloadstickers.setBackgroundResource(R.drawable.gradientbg1);
                binding.downloadstickers.setText(getResources().getString(R.string.download));
                // The pack folder is created now so the thumbnail can be cached there and the
                // download has a folder to write into.
                new File(stickersDir.getPath(), stickers.get(selected).name).mkdir();
                // A cached thumbnail named "a (1).png" is shown directly; otherwise the remote
                // thumbLink is loaded and SaveBitmapCallback is handed this path.
                File imagePath = new File(stickersDir.getPath() + "/" + stickers.get(selected).name + "/a (1).png");
                if (imagePath.exists()) {
                    Glide.with(this).load(imagePath.getPath()).transition(DrawableTransitionOptions.withCrossFade()).into(binding.categoryThumbnail);
                    binding.thumbnailProgress.setVisibility(View.GONE);
                } else {
                    Glide.with(this).asBitmap().load(stickers.get(selected).thumbLink).listener(new SaveBitmapCallback(this, imagePath)).into(binding.categoryThumbnail);
                }
            }
        }
    }

    /**
     * Reads three colour arrays from resources, recycling each TypedArray after use as the API
     * requires, and gives them to the two sticker pickers and the text picker. Each picker starts
     * on its first colour. The sticker pickers report to ProPhotoEditingCallback and the text
     * picker to ProgressListener built with the argument 2.
     */
    public final void setupColorPickers() {
        TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        int[] colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            // An entry with no value becomes the default 0.
            colors[i] = ta.getColor(i, 0);
        }
        this.rainbowColors = colors;
        ta.recycle();
        ta = getApplication().getResources().obtainTypedArray(R.array.rainbow2);
        colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            colors[i] = ta.getColor(i, 0);
        }
        this.rainbow2Colors = colors;
        ta.recycle();
        ta = getApplication().getResources().obtainTypedArray(R.array.rainbow3);
        colors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            colors[i] = ta.getColor(i, 0);
        }
        this.rainbow3Colors = colors;
        ta.recycle();
        colorPicker = findViewById(R.id.horizontalPicker);
        colorPicker2 = findViewById(R.id.horizontalPicker2);
        textColorPicker = findViewById(R.id.horizontalPicker_text);
        colorPicker.setColors(rainbowColors);
        colorPicker.setSelectedColor(rainbowColors[0]);
        colorPicker.setOnColorChangedListener(new ProPhotoEditingCallback(this));

        colorPicker2.setColors(rainbow2Colors);
        colorPicker2.setSelectedColor(rainbow2Colors[0]);
        colorPicker2.setOnColorChangedListener(new ProPhotoEditingCallback(this));

        textColorPicker.setColors(rainbow3Colors);
        textColorPicker.setSelectedColor(rainbow3Colors[0]);
        textColorPicker.setOnColorChangedListener(new ProgressListener(this, 2));
    }

    /**
     * Extracts a downloaded pack into its folder, then reads info.json there to show the pack in
     * the grid. On an extraction error the download button and progress text are reset and
     * downloading is lowered. On success the grid is shown for the category at
     * StickerItemAdapter.selectedIndex, which must still be the category the archive belongs to.
     */
    public final void unzipAndLoad(File zipFile, File stickerDir) {
        boolean unzippeddd;
        try {
            zipExtractor.unzip(zipFile.getPath(), stickerDir.getPath());
            unzippeddd = true;
        } catch (IOException e) {
            e.printStackTrace();
            downloading = false;
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            binding.downloadProgressText.setText(getResources().getString(R.string._02));
            binding.downloadstickers.setBackgroundResource(R.drawable.gradientbg1);
            binding.downloadstickers.setText("Download");
            unzippeddd = false;
        }
        if (unzippeddd) {
            // info.json inside the extracted folder lists the images; at least one entry is needed
            // to show the grid, otherwise a toast is shown and the download panel stays in place.
            ArrayList<String> stickerpaths = readStickerPaths(stickersDir.getPath() + "/" + stickers.get(StickerItemAdapter.selectedIndex).name + "/info.json");
            if (stickerpaths.size() >= 1) {
                stickers.get(StickerItemAdapter.selectedIndex).stickerPaths = stickerpaths;
                StickerItemAdapter stickerItemAdapter = new StickerItemAdapter(this, StickerItemAdapter.selectedIndex, stickers);
                binding.ACMainRV.setAdapter(stickerItemAdapter);
                binding.downloadStickerLayout.setVisibility(View.GONE);
                binding.ACMainRV.setVisibility(View.VISIBLE);
                binding.CancelAnyProgress.setVisibility(View.GONE);
                downloading = false;
                binding.downloadProgressText.setText(getResources().getString(R.string._02));
            } else {
                downloading = false;
                Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                binding.downloadProgressText.setText(getResources().getString(R.string._02));
            }
        }
    }

    /**
     * Lists one asset folder and returns each entry prefixed with the folder and the file
     * separator, so "leaks" with entry x gives "leaks/x". An empty or unreadable folder gives an
     * empty list, with a toast on IOException.
     */
    public final ArrayList<String> listAssetFiles(String path) {
        ArrayList<String> slist = new ArrayList<>();
        try {
            String[] list = getAssets().list(path);
            if (list != null) {
                for (String file : list) {
                    slist.add(path + File.separator + file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }
        return slist;
    }

    /**
     * Pairs filter images with thumbnails by position, naming them FL-1, FL-2 and so on, so the
     * two asset folders must list the same number of files in matching order. Different counts
     * return null with a toast.
     */
    public final ArrayList<FilterItem> loadFilterItems() {
        ArrayList<String> thumbLinks = listAssetFiles("filterthumbs2");
        ArrayList<String> filterLinks = listAssetFiles("filters");
        if (filterLinks.size() == thumbLinks.size()) {
            ArrayList<FilterItem> items = new ArrayList<>();
            for (int i = 0; i < filterLinks.size(); i++) {
                items.add(new FilterItem("FL-" + (i + 1), filterLinks.get(i), thumbLinks.get(i)));
            }
            return items;
        }
        Toast.makeText(this, "Error On Filter Loading!!", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Every bundled effect gets blend type 1 and no thumbnail link, and names run Leak-1, Leak-2
     * and so on by position. An empty leaks folder returns null with a toast.
     */
    public final ArrayList<EffectItem> loadEffectItems() {
        ArrayList<String> effectLinks = listAssetFiles("leaks");
        if (effectLinks.size() > 0) {
            ArrayList<EffectItem> items = new ArrayList<>();
            for (int i = 0; i < effectLinks.size(); i++) {
                items.add(new EffectItem(1, "Leak-" + (i + 1), effectLinks.get(i), null));
            }
            return items;
        }
        Toast.makeText(this, "Error On Effect Loading!!", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Adds a StickerView centred in scaleLayout. stickerIndex -2 takes the bitmap waiting in
     * AppSettings.currentBitmap from the add-image crop, at 200 dp with type STICKER3; any other
     * value is a position in the selected category, at 140 dp with type STICKER2. The new view
     * becomes the active sticker with its border shown and the layer panel open. Every exception
     * is swallowed, so a failure simply adds nothing.
     */
    @Override
    public final void addSticker(int stickerIndex) {
        try {
            clearActiveViews();
            File stickerFile = null;
            // showPanel(null) runs before the downloading check, so the main tool bar comes back
            // even when the add is refused.
            showPanel(null);
            if (downloading) {
                Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
                return;
            }
            StickerInfo stickerViewData = new StickerInfo();
            if (stickerIndex == -2) {
                // image picked from the gallery
                StickerView.stickerKind = 1;
                // Example: a 1080 px wide layout at density 3 gives posX = 540 - 300 = 240 for the
                // 600 px square.
                stickerViewData.posX = (binding.scaleLayout.getWidth() / 2) - dpToPx(this, 100);
                stickerViewData.posY = (binding.scaleLayout.getHeight() / 2) - dpToPx(this, 100);
                stickerViewData.width = dpToPx(this, 200);
                stickerViewData.height = dpToPx(this, 200);
                stickerViewData.rotation = 0.0F;
                stickerViewData.bitmap = AppSettings.currentBitmap;
                stickerViewData.type = "STICKER3";
                // The slot is emptied once stickerViewData holds the bitmap, so the next -2 call
                // needs a new pick and crop.
                AppSettings.currentBitmap = null;
                System.gc();
            } else {
                StickerView.stickerKind = 0;
                stickerViewData.posX = (binding.scaleLayout.getWidth() / 2) - dpToPx(this, 70);
                stickerViewData.posY = (binding.scaleLayout.getHeight() / 2) - dpToPx(this, 70);
                stickerViewData.width = dpToPx(this, 140);
                stickerViewData.height = dpToPx(this, 140);
                stickerViewData.rotation = 0.0F;

                if (StickerItemAdapter.selectedIndex <= (AppSettings.localPackCount - 1)) {
                    stickerViewData.resourcePath = "file:///android_asset/" + stickers.get(StickerItemAdapter.selectedIndex).stickerPaths.get(stickerIndex);
                } else {
                    try {
                        // An index past the category's list throws here and leaves stickerFile
                        // null, which leads on to the archive check below.
                        stickerFile = new File(stickers.get(StickerItemAdapter.selectedIndex).stickerPaths.get(stickerIndex));
                    } catch (Exception ignored) {
                    }
                    if (stickerFile != null && stickerFile.exists()) {
                        stickerViewData.resourcePath = stickerFile.getPath();
                    } else {
                        File zipFile = new File(stickersDir, stickers.get(StickerItemAdapter.selectedIndex).name + "/.zip");
                        File stickerDir = new File(stickersDir, stickers.get(StickerItemAdapter.selectedIndex).name);
                        // Without the archive the pack must be downloaded first, so the download
                        // panel is shown instead of adding a sticker.
                        if (!zipFile.exists()) {
                            binding.downloadStickerLayout.setVisibility(View.VISIBLE);
                            binding.ACMainRV.setVisibility(View.GONE);
                            return;
                        }
                        unzipAndLoad(zipFile, stickerDir);
                        // Without the file after extraction, nothing is added.
                        if (stickerFile == null || !stickerFile.exists()) {
                            return;
                        }
                        stickerViewData.resourcePath = stickerFile.getPath();
                    }
                }
                stickerViewData.type = "STICKER2";
            }
            StickerView stickerView = new StickerView(this);
            stickerView.setComponentInfo(stickerViewData);
            binding.scaleLayout.addView(stickerView);

            // Keeps the layer panel in step with touches: it becomes invisible while the sticker
            // is pressed and visible again on release. Selecting a different sticker moves the
            // border, the sliders and the matching colour picker to it; deleting returns to the
            // tool bar.
            stickerView.listener = new StickerView.StickerListener() {
                @Override
                public final void onTouchUp() {
                    if (binding.LayerLL.getVisibility() != View.VISIBLE) {
                        binding.LayerLL.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public final void onSelected(View v) {
                    if (activeStickerView != v) {
                        clearActiveViews();
                        activeStickerView = v;
                        stickerView.setBorderVisibility(true);
                        syncSliders();
                        // Type "STICKER" uses colorPicker2 with no clear button; every other type
                        // uses colorPicker and shows the clear button.
                        if (((StickerView) activeStickerView).getComponentInfo().type.equals("STICKER")) {
                            binding.clearColorFilter.setVisibility(View.GONE);
                            colorPicker.setVisibility(View.GONE);
                            colorPicker2.setVisibility(View.VISIBLE);
                        } else {
                            binding.clearColorFilter.setVisibility(View.VISIBLE);
                            colorPicker.setVisibility(View.VISIBLE);
                            colorPicker2.setVisibility(View.GONE);
                        }
                    }
                    if (binding.LayerLL.getVisibility() == View.GONE) {
                        showSubPanel(0);
                        if (activeTextView != null && activeTextView instanceof TextSticker) {
                            ((TextSticker) activeTextView).setBorderVisibility(false);
                        }
                    }
                }

                @Override
                public final void onTouchDown() {
                    if (binding.LayerLL.getVisibility() == View.VISIBLE) {
                        binding.LayerLL.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public final void onDelete() {
                    showPanel(null);
                }

                @Override
                public final void onEditRequested() {
                }
            };

            activeStickerView = stickerView;
            stickerView.setBorderVisibility(true);
            syncSliders();

            // The layer panel is opened only when it is fully gone, so an already open or merely
            // hidden panel is not reset.
            if (binding.LayerLL.getVisibility() == View.GONE) {
                showSubPanel(0);
                binding.LayerLL.setVisibility(View.VISIBLE);
            }

            if (((StickerView) activeStickerView).getComponentInfo().type.equals("STICKER")) {
                binding.clearColorFilter.setVisibility(View.GONE);
                colorPicker.setVisibility(View.GONE);
                colorPicker2.setVisibility(View.VISIBLE);
            } else {
                binding.clearColorFilter.setVisibility(View.VISIBLE);
                colorPicker.setVisibility(View.VISIBLE);
                colorPicker2.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    // dp to px converter
    public final int dpToPx(Context c, int dp) {
        // Uses the system display density rather than the given context's resources, and the cast
        // truncates: 100 dp at density 2.75 gives 275, while 70 dp gives 192.5 and so 192.
        c.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Drops the current overlay, then decodes the drawable for modes 1 to 4 and highlights the
     * matching tab; mode 0 only highlights the None tab. It returns false for any other mode or
     * when decoding or tinting throws, and presetBitmap is then null. Callers leave effectMode
     * unchanged on false.
     */
    public final boolean selectEffectMode(int mode) {
        presetBitmap = null;
        System.gc();
        if (mode == 0) {
            try {
                tintTabs(binding.effects_op_none_LL);
                return true;
            } catch (Exception | OutOfMemoryError e) {
                return false;
            }
        } else if (mode == 1) {
            try {
                presetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_auto);
                tintTabs(binding.effects_op_auto_LL);
                return true;
            } catch (Exception | OutOfMemoryError e) {
                return false;
            }
        } else if (mode == 2) {
            try {
                presetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_food);
                tintTabs(binding.effects_op_food_LL);
                return true;
            } catch (Exception | OutOfMemoryError e) {
                return false;
            }
        } else if (mode == 3) {
            try {
                presetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_scene);
                tintTabs(binding.effects_op_landscape_LL);
                return true;
            } catch (Exception | OutOfMemoryError e) {
                return false;
            }
        } else if (mode == 4) {
            try {
                presetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_portrait);
                tintTabs(binding.effects_op_portrait_LL);
                return true;
            } catch (Exception | OutOfMemoryError e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Copies the active sticker's stored progress values into the two bars. It acts only on a
     * StickerView, so a selected TextSticker leaves the bars as they are.
     */
    public final void syncSliders() {
        if (activeStickerView instanceof StickerView) {
            binding.hueSeekBar.setProgress(((StickerView) activeStickerView).getAlphaProg());
            binding.alphaSeekBar.setProgress(((StickerView) activeStickerView).getHueProg());
        }
    }

    /**
     * Reads a JSON array of file names and builds full paths as <stickersDir>/<selected category
     * name>/<entry>, so StickerItemAdapter.selectedIndex must point at the category being read. A
     * parse error returns the entries added before it, which is an empty list when the text is not
     * an array at all.
     */
    public final ArrayList<String> readStickerPaths(String fileName) {
        ArrayList<String> stickerPaths = new ArrayList<>();
        String output = FileReader.readText(fileName);
        try {
            JSONArray jsonArray = new JSONArray(output);
            for (int i = 0; i < jsonArray.length(); i++) {
                stickerPaths.add(stickersDir.getPath() + "/" + stickers.get(StickerItemAdapter.selectedIndex).name + "/" + jsonArray.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stickerPaths;
    }

    /**
     * Scales the slidersmall drawable into a 30 dp thumb for brightnessbar and lays 13 evenly
     * spaced ticks beneath it, then installs the listener that routes the bar to the adjust value
     * named by adjustSelection. screenWidth must already be set, which initLists does first.
     */
    public final void setupAdjustSlider() {
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
        thumbSize = (int) (30.0F * getResources().getDisplayMetrics().density + 0.5F);
        binding.brightnessbar.setThumb(new BitmapDrawable(getResources(), BitmapScaler.scale(thumb, thumbSize, thumbSize)));
        int size = thumbSize / 3;
        int topMarginPoints = thumbSize + size;
        seekCenterX = screenWidth / 2;
        // Twelve gaps between 13 ticks span the width left after one thumb size on each side.
        // Example: a 1080 px screen at density 3 gives thumbSize 90, tick size 30, step (1080 -
        // 180) / 12 = 75, and tick left edges from 90 - 15 = 75 up to 75 + 12 * 75 = 975.
        sliderStep = (screenWidth - (thumbSize * 2)) / 12;
        int leftMarginPoints = thumbSize - (size / 2);
        for (int i = 0; i < 13; i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.setMargins(leftMarginPoints, topMarginPoints, 0, 0);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(thumb);
            binding.brightnessbarLayout.addView(imageView);
            leftMarginPoints = leftMarginPoints + sliderStep;
        }
        // The bar is brought in front of the ticks added just before it, so it receives the
        // touches.
        binding.brightnessbar.bringToFront();

        binding.brightnessbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Writes the new position into the value chosen by adjustSelection, refreshes the
            // label and re-renders. The updateSliderLabel call sets the same progress again, which
            // raises no new change event, so this does not loop.
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (adjustSelection == 1) {
                    exposure = seekBar.getProgress();
                } else if (adjustSelection == 2) {
                    contrast = seekBar.getProgress();
                } else if (adjustSelection == 3) {
                    sharpness = seekBar.getProgress();
                } else if (adjustSelection == 4) {
                    highlight = seekBar.getProgress();
                } else if (adjustSelection == 5) {
                    shadow = seekBar.getProgress();
                } else if (adjustSelection == 6) {
                    temperature = seekBar.getProgress();
                } else if (adjustSelection == 7) {
                    vignette = seekBar.getProgress();
                }
                updateSliderLabel(seekBar.getProgress());
                try {
                    applyEdits();
                } catch (Exception e) {
                    System.gc();
                }
                if (fromUser) {
                    updateSliderLabel(progress);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Closes the innermost open panel. The info panel just returns to the tool bar. With neither
     * stickers nor layer panel visible, an open adjust, text, filter, leak or preset panel is
     * checked in that order, closed, and its saved values restored and re-rendered; with no panel
     * open a dialog asks before leaving unsaved work. Otherwise borders are cleared and the tool
     * bar shown. The default back handling is never called, so leaving goes through the dialog's
     * positive button listener.
     */
    @Override
    public final void onBackPressed() {
        if (binding.effectInfoLayout.getVisibility() == View.VISIBLE) {
            showPanel(null);
        } else if (binding.stickersLL.getVisibility() != View.VISIBLE && binding.LayerLL.getVisibility() != View.VISIBLE) {
            if (binding.editLayout.getVisibility() == View.VISIBLE) {
                showPanel(null);
                contrast = savedContrast;
                exposure = savedExposure;
                highlight = savedHighlight;
                shadow = savedShadow;
                sharpness = savedSharpness;
                temperature = savedTemperature;
                vignette = savedVignette;
                applyEdits();
                binding.scaleLayout.setVisibility(View.VISIBLE);
            } else if (binding.texteditorLL.getVisibility() == View.VISIBLE) {
                showPanel(null);
                clearActiveViews();
            } else if (binding.effectctrlLayout.getVisibility() == View.VISIBLE) {
                showPanel(null);
                binding.filtersBTNSeek.setVisibility(View.INVISIBLE);
                filterIndex = savedFilterIndex;
                filterStrength = savedFilterStrength;
                binding.filtersBTNSeek.setProgress((int) (filterStrength * 10));
                FilterAdapter.selectedIndex = filterIndex;
                filterAdapter.notifyDataSetChanged();
                loadFilter(filterIndex);
                binding.filterStrengthSeekLayout.setVisibility(View.GONE);
                binding.scaleLayout.setVisibility(View.VISIBLE);
            } else if (binding.effectsl.getVisibility() == View.VISIBLE) {
                showPanel(null);
                leakIndex = savedLeakIndex;
                leakRotation = savedLeakRotation;
                leakBlend = savedLeakBlend;
                EffectAdapter.selectedIndex = leakIndex;
                effectAdapter.notifyDataSetChanged();
                effectBitmap = null;
                System.gc();
                loadEffect(leakIndex);
                binding.filterStrengthSeekLayout.setVisibility(View.GONE);
                binding.scaleLayout.setVisibility(View.VISIBLE);
            } else if (binding.effectsLL.getVisibility() == View.VISIBLE) {
                // Assigns the saved mode and reloads its overlay in one step before re-rendering.
                selectEffectMode(effectMode = savedEffectMode);
                showPanel(null);
                binding.scaleLayout.setVisibility(View.VISIBLE);
                applyEdits();
                binding.scaleLayout.setVisibility(View.VISIBLE);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("HoldUp! Are You Sure ?");
                builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
                builder.setPositiveButton("I'm Sure", new FinishActivityClickListener(this));
                builder.setNegativeButton("Cancel", new DismissDialogClickListener());
                try {
                    // BadTokenException is caught because showing a dialog fails when the window
                    // is no longer valid.
                    builder.show();
                } catch (WindowManager.BadTokenException e) {
                    //exit
                }
            }
        } else {
            clearActiveViews();
            showPanel(null);
        }
    }

    /**
     * One handler for every clickable view of the screen, dispatched on view id and grouped by
     * panel: navigation, preset effects, adjust, filters, light leaks, info, text, crop, stickers,
     * image picking and colour clearing. Each done case copies live values into their saved
     * fields, and each close case restores them and re-renders.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //nav
            case R.id.backedit:
                onBackPressed();
                break;
            case R.id.saveImage:
                // Each save uses a new task, because an AsyncTask instance can be executed only
                // once; its onPreExecute does the rendering and capture on the UI thread before
                // doInBackground writes the file.
                new SaveImageTask().execute(new String[0]);
                break;

            //Effects
            case R.id.Op_beautify:
                // The sticker layer is hidden while an edit panel is open and shown again by done,
                // close or back.
                binding.scaleLayout.setVisibility(View.INVISIBLE);
                clearActiveViews();
                showPanel(binding.effectsLL);
                break;
            case R.id.closebeautify:
                selectEffectMode(effectMode = savedEffectMode);
                showPanel(null);
                binding.scaleLayout.setVisibility(View.VISIBLE);
                applyEdits();
                break;
            case R.id.donebeautify:
                showPanel(null);
                savedEffectMode = effectMode;
                binding.scaleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.infobeautyReset:
                // Only the live and saved modes are reset; presetBitmap is kept, but applyEdits
                // ignores it at mode 0.
                if (effectMode == 0) {
                    Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
                } else {
                    effectMode = 0;
                    savedEffectMode = 0;
                    binding.tvBeautify.setText(getResources().getString(R.string.none));
                    tintTabs(binding.effects_op_none_LL);
                    applyEdits();
                }
                break;
            case R.id.OP_none:
                if (effectMode != 0) {
                    presetBitmap = null;
                }
                System.gc();
                effectMode = 0;
                applyEdits();
                tintTabs(binding.effects_op_none_LL);
                break;
            case R.id.OP_auto:
                // Choosing the mode already active skips decoding. On a decode failure the toast
                // is shown and effectMode keeps its old value.
                if (effectMode != 1) {
                    if (!selectEffectMode(1)) {
                        Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                System.gc();
                effectMode = 1;
                applyEdits();
                break;
            case R.id.OP_food:
                if (effectMode != 2) {
                    if (!selectEffectMode(2)) {
                        Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                System.gc();
                effectMode = 2;
                applyEdits();
                break;
            case R.id.OP_landscape:
                if (effectMode != 3) {
                    if (!selectEffectMode(3)) {
                        Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                System.gc();
                effectMode = 3;
                applyEdits();
                break;
            case R.id.OP_portrait:
                if (effectMode != 4) {
                    if (!selectEffectMode(4)) {
                        Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                System.gc();
                effectMode = 4;
                applyEdits();
                break;

            //Adjust
            case R.id.closeadjust:
                showPanel(null);
                contrast = savedContrast;
                exposure = savedExposure;
                highlight = savedHighlight;
                shadow = savedShadow;
                sharpness = savedSharpness;
                temperature = savedTemperature;
                vignette = savedVignette;
                applyEdits();
                binding.scaleLayout.setVisibility(View.VISIBLE);
                break;
            // Opens the adjust panel on exposure. adjustSelection is set before updateSliderLabel,
            // whose setProgress call notifies the bar listener; the listener therefore stores the
            // position into exposure itself and not into the value selected before.
            case R.id.Op_adjust:
                clearActiveViews();
                binding.scaleLayout.setVisibility(View.INVISIBLE);
                binding.editBTNtitle.setText(getString(R.string.exposer));
                showPanel(binding.editLayout);
                adjustSelection = 1;
                tintAdjustIcons(binding.ivchangeexposure);
                updateSliderLabel(exposure);
                binding.ivchangeexposureLL.setFocusable(true);
                break;
            case R.id.doneadjust:
                showPanel(null);
                savedContrast = contrast;
                savedExposure = exposure;
                savedHighlight = highlight;
                savedShadow = shadow;
                savedSharpness = sharpness;
                savedTemperature = temperature;
                savedVignette = vignette;
                binding.scaleLayout.setVisibility(View.VISIBLE);
                break;
            // Every adjust tab follows the same order: adjustSelection first, then the label
            // update, so moving the bar to the tab's value writes back into the right field.
            // Choosing shadow at 3 moves the bar to 3, and the listener stores 3 in shadow.
            case R.id.iveditshadowLL:
                adjustSelection = 5;
                tintAdjustIcons(binding.iveditshadow);
                updateSliderLabel(shadow);
                binding.editBTNtitle.setText(getString(R.string.shadow));
                break;
            case R.id.ivchangecontrastLL:
                adjustSelection = 2;
                tintAdjustIcons(binding.ivchangecontrast);
                updateSliderLabel(contrast);
                binding.editBTNtitle.setText(getString(R.string.contrast));
                break;
            case R.id.ivchangehighlightLL:
                adjustSelection = 4;
                tintAdjustIcons(binding.ivchangehighlight);
                updateSliderLabel(highlight);
                binding.editBTNtitle.setText(getString(R.string.highlight));
                break;
            case R.id.ivchangetemperatureLL:
                adjustSelection = 6;
                tintAdjustIcons(binding.ivchangetemperature);
                updateSliderLabel(temperature);
                binding.editBTNtitle.setText(getString(R.string.temperature));
                break;
            case R.id.ivchangesharpenLL:
                adjustSelection = 3;
                tintAdjustIcons(binding.ivchangesharpen);
                updateSliderLabel(sharpness);
                binding.editBTNtitle.setText(getString(R.string.sharpness));
                break;
            case R.id.ivchangevignetteLL:
                tintAdjustIcons(binding.ivchangevignette);
                adjustSelection = 7;
                updateSliderLabel(vignette);
                binding.editBTNtitle.setText(getString(R.string.vignette));
                break;
            case R.id.ivchangeexposureLL:
                adjustSelection = 1;
                tintAdjustIcons(binding.ivchangeexposure);
                updateSliderLabel(exposure);
                binding.editBTNtitle.setText(getString(R.string.exposer));
                break;
            case R.id.infoexposerReset:
                // Exposure and temperature count as unchanged at 6, shown as 0 in the info panel.
                // Resetting writes 6 to both the live and saved values, so a later close keeps the
                // reset.
                if (exposure == 6) {
                    Toast.makeText(this, "0 Is The Default Value For Exposer !!", Toast.LENGTH_SHORT).show();
                } else {
                    exposure = 6;
                    savedExposure = 6;
                    applyEdits();
                    binding.exposerValinfo.setText("0");
                }
                break;
            case R.id.infocontrastReset:
                if (contrast == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Contrast !!", Toast.LENGTH_SHORT).show();
                } else {
                    contrast = 0;
                    savedContrast = 0;
                    applyEdits();
                    binding.contrastValinfo.setText("0");
                }
                break;
            case R.id.infotempReset:
                if (temperature == 6) {
                    Toast.makeText(this, "0 Is The Default Value For Temperature !!", Toast.LENGTH_SHORT).show();
                } else {
                    temperature = 6;
                    savedTemperature = 6;
                    applyEdits();
                    binding.temperatureVal.setText("0");
                }
                break;
            case R.id.infoshadowReset:
                if (shadow == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Shadow !!", Toast.LENGTH_SHORT).show();
                } else {
                    binding.shadowVal.setText("0");
                    shadow = 0;
                    savedShadow = 0;
                    applyEdits();
                }
                break;
            case R.id.infosharpnessReset:
                if (sharpness == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Sharpness !!", Toast.LENGTH_SHORT).show();
                } else {
                    sharpness = 0;
                    savedSharpness = 0;
                    applyEdits();
                    binding.sharpnessVal.setText("0");
                }
                break;
            case R.id.infohighReset:
                if (highlight == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Highlight !!", Toast.LENGTH_SHORT).show();
                } else {
                    highlight = 0;
                    savedHighlight = 0;
                    applyEdits();
                    binding.highLightVal.setText("0");
                }
                break;
            case R.id.infovignetteReset:
                if (vignette == 0) {
                    Toast.makeText(this, "0 Is The Default Value For Vignette !!", Toast.LENGTH_SHORT).show();
                } else {
                    vignette = 0;
                    savedVignette = 0;
                    applyEdits();
                    binding.vignetteVal.setText("0");
                }
                break;

            //Filters
            case R.id.Op_filter:
                binding.scaleLayout.setVisibility(View.INVISIBLE);
                clearActiveViews();
                // The strength bar is shown only when a filter is active, since strength has no
                // effect at filterIndex 0.
                if (filterIndex == 0) {
                    binding.filtersBTNSeek.setVisibility(View.INVISIBLE);
                } else {
                    binding.filtersBTNSeek.setVisibility(View.VISIBLE);
                }
                showPanel(binding.effectctrlLayout);
                break;
            case R.id.closefilter:
                // Restores the committed filter and strength, moves the strength bar and list
                // highlight to match and reloads the filter image, which re-renders through
                // applyEdits or the download callback.
                showPanel(null);
                binding.filtersBTNSeek.setVisibility(View.INVISIBLE);
                filterIndex = savedFilterIndex;
                filterStrength = savedFilterStrength;
                binding.filtersBTNSeek.setProgress((int) (filterStrength * 10));
                FilterAdapter.selectedIndex = filterIndex;
                filterAdapter.notifyDataSetChanged();
                loadFilter(filterIndex);
                binding.filterStrengthSeekLayout.setVisibility(View.GONE);
                binding.scaleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.donefilter:
                binding.filtersBTNSeek.setVisibility(View.INVISIBLE);
                showPanel(null);
                savedFilterIndex = filterIndex;
                savedFilterStrength = filterStrength;
                binding.filterStrengthSeekLayout.setVisibility(View.GONE);
                binding.scaleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.infofilterReset:
                // Reset clears both live and saved filter and strength, so closing the panel
                // afterwards does not bring the old filter back.
                if (filterIndex == 0) {
                    Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
                } else {
                    filterIndex = 0;
                    savedFilterIndex = 0;
                    filterStrength = 1.0f;
                    savedFilterStrength = 1.0f;
                    applyEdits();
                    binding.filterInfoTxt.setText("None");
                    FilterAdapter.selectedIndex = 0;
                    filterAdapter.notifyDataSetChanged();
                }
                break;

            //Light Fx
            case R.id.Op_lightfx:
                clearActiveViews();
                binding.scaleLayout.setVisibility(View.INVISIBLE);
                // A fetch is started only when none is pending and the list holds exactly 45
                // items; onLoadingFinished lowers the pending flag again.
                if (!effectsDownloadPending) {
                    if (effectItems != null && effectItems.size() == 45 && ActivityFlags.hasInternet(this)) {
                        effectsDownloadPending = true;
                        loadingCallback.fetchEffects();
                    }
                }
                showPanel(binding.effectsl);
                break;
            case R.id.rotateLeaks:
                suppressScroll = true;
                // Cycles 1, 2, 3, 4 and back to 1, which applyEdits turns into 0, 90, 180 and 270
                // degrees.
                if (leakRotation == 1) {
                    leakRotation = 2;
                } else if (leakRotation == 2) {
                    leakRotation = 3;
                } else if (leakRotation == 3) {
                    leakRotation = 4;
                } else if (leakRotation == 4) {
                    leakRotation = 1;
                }
                applyEdits();
                break;
            case R.id.blendertype:
                suppressScroll = true;
                if (leakBlend == 0) {
                    leakBlend = 1;
                } else if (leakBlend == 1) {
                    leakBlend = 2;
                } else if (leakBlend == 2) {
                    leakBlend = 3;
                } else if (leakBlend == 3) {
                    leakBlend = 0;
                }
                applyEdits();
                break;
            case R.id.fliphorizontal:
                suppressScroll = true;
                flipHorizontal = !flipHorizontal;
                applyEdits();
                break;
            case R.id.flipvertical:
                suppressScroll = true;
                flipVertical = !flipVertical;
                applyEdits();
                break;
            case R.id.closelightleaks:
                // Restores the committed leak, rotation and blend, drops the current image and
                // reloads the saved one; the flip flags are not restored.
                leakIndex = savedLeakIndex;
                leakRotation = savedLeakRotation;
                leakBlend = savedLeakBlend;
                EffectAdapter.selectedIndex = leakIndex;
                effectAdapter.notifyDataSetChanged();
                effectBitmap = null;
                System.gc();
                loadEffect(leakIndex);
                showPanel(null);
                binding.filterStrengthSeekLayout.setVisibility(View.GONE);
                binding.scaleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.infoflightfxReset:
                if (leakIndex == 0) {
                    Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
                } else {
                    // Reset clears both live and saved leak settings so a later close does not
                    // restore the old leak.
                    leakIndex = 0;
                    savedLeakIndex = 0;
                    leakRotation = 1;
                    savedLeakRotation = 1;
                    savedLeakBlend = 0;
                    leakBlend = 0;
                    effectBitmap = null;
                    System.gc();
                    applyEdits();
                    binding.tvlightfx.setText("None");
                    EffectAdapter.selectedIndex = 0;
                    effectAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.donelightleaks:
                showPanel(null);
                //for setting index of filters for next time opening
                savedLeakBlend = leakBlend;
                savedLeakIndex = leakIndex;
                savedLeakRotation = leakRotation;
                binding.filterStrengthSeekLayout.setVisibility(View.GONE);
                binding.scaleLayout.setVisibility(View.VISIBLE);
                break;

            // Fills the info panel from the live values. Exposure and temperature are shown
            // relative to 6, so position 8 reads 2 and position 4 reads -2; the others are shown
            // as raw positions.
            case R.id.effectinfo:
                clearActiveViews();
                binding.tvstickertitle.setText(getString(R.string.effects_info));
                if (effectMode == 0) {
                    binding.tvBeautify.setText(getResources().getString(R.string.none));
                } else if (effectMode == 1) {
                    binding.tvBeautify.setText(getResources().getString(R.string.auto));
                } else if (effectMode == 2) {
                    binding.tvBeautify.setText(getResources().getString(R.string.food));
                } else if (effectMode == 3) {
                    binding.tvBeautify.setText(getResources().getString(R.string.landscape));
                } else if (effectMode == 4) {
                    binding.tvBeautify.setText(getResources().getString(R.string.portrait));
                }
                if (filterIndex == 0) {
                    binding.filterInfoTxt.setText("None");
                } else {
                    binding.filterInfoTxt.setText(filterItems.get(filterIndex).name);
                }
                if (leakIndex == 0) {
                    binding.tvlightfx.setText("None");
                } else {
                    binding.tvlightfx.setText(effectItems.get(leakIndex).name);
                }
                if (exposure == 6) {
                    binding.exposerValinfo.setText("0");
                } else {
                    binding.exposerValinfo.setText("" + (exposure - 6));
                }
                binding.contrastValinfo.setText("" + contrast);
                binding.sharpnessVal.setText("" + sharpness);
                if (temperature == 6) {
                    binding.temperatureVal.setText("0");
                } else {
                    binding.temperatureVal.setText("" + (temperature - 6));
                }
                binding.highLightVal.setText("" + highlight);
                binding.shadowVal.setText("" + shadow);
                binding.vignetteVal.setText("" + vignette);
                binding.effectInfoLayout.setVisibility(View.VISIBLE);
                binding.stickersLL.setVisibility(View.GONE);
                binding.effectInfoLayout.startAnimation(slideUpAnimation);
                binding.LayerLL.setVisibility(View.GONE);
                break;

            // These three close buttons share one path: restore the title, return to the tool bar,
            // drop selection borders and show the sticker layer again.
            case R.id.closeeffectinfo:
            case R.id.closesickeradjust:
            case R.id.closesticker:
                binding.tvstickertitle.setText(getString(R.string.photo_editor));
                showPanel(null);
                clearActiveViews();
                binding.scaleLayout.setVisibility(View.VISIBLE);
                break;
            //Text
            case R.id.Op_text: {
                // Opens TextActivity for a new text with a 200 dp box centred in scaleLayout and
                // default styling; the keys sent here are the ones the textLauncher callback reads
                // back.
                clearActiveViews();
                Intent intent = new Intent(this, TextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("X", (binding.scaleLayout.getWidth() / 2) - dpToPx(this, 100));
                bundle.putInt("Y", (binding.scaleLayout.getHeight() / 2) - dpToPx(this, 100));
                bundle.putInt("wi", dpToPx(this, 200));
                bundle.putInt("he", dpToPx(this, 200));
                bundle.putString("text", "");
                bundle.putString("fontName", "");
                bundle.putInt("tColor", Color.WHITE);
                bundle.putInt("tAlpha", 100);
                bundle.putInt("shadowColor", Color.BLACK);
                bundle.putInt("shadowProg", 5);
                bundle.putInt("bgDrawable", 0);
                bundle.putInt("bgColor", Color.BLACK);
                bundle.putInt("bgAlpha", 0);
                bundle.putFloat("rotation", 0.0f);
                bundle.putString("view", "mosaic");
                intent.putExtras(bundle);
                textLauncher.launch(intent);
                break;
            }
            //Crop
            case R.id.Op_crop: {
                // The photo is handed over through AppSettings.currentBitmap with cropEnabled set;
                // CropResultCallback handles the returned image.
                clearActiveViews();
                AppSettings.cropEnabled = true;
                AppSettings.currentBitmap = photoBitmap;
                Intent intent = new Intent(this, CropImageActivitySqurePic.class);
                cropResultLauncher.launch(intent);
                break;
            }
            //Sticker
            case R.id.Op_sticker:
            case R.id.addmorestickers:
                // Opens the sticker catalogue; opLayout becomes invisible rather than gone, so it
                // keeps its space under the panel.
                binding.tvstickertitle.setText(getString(R.string.pro_stickers));
                clearActiveViews();
                binding.LayerLL.setVisibility(View.GONE);
                binding.texteditorLL.setVisibility(View.GONE);
                binding.stickersLL.setVisibility(View.VISIBLE);
                binding.effectInfoLayout.setVisibility(View.GONE);
                binding.stickersLL.startAnimation(slideUpAnimation);
                binding.opLayout.setVisibility(View.INVISIBLE);
                break;

            //Add Image
            case R.id.Op_addimage: {
                clearActiveViews();
                // ACTION_PICK is used when some app handles it, and ACTION_GET_CONTENT otherwise.
                // isLaunchingExternal is cleared in the result callback once data arrives.
                Intent imageintent = new Intent();
                imageintent.setType("image/*");
                imageintent.setAction(Intent.ACTION_PICK);
                // These flags ask the picker app to grant read access, and a persistable grant,
                // for the returned URI.
                imageintent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                imageintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (imageintent.resolveActivity(getPackageManager()) != null) {
                    pickImageLauncher.launch(imageintent);
                    ActivityFlags.isLaunchingExternal = true;
                    break;
                }
                imageintent = new Intent(Intent.ACTION_GET_CONTENT);
                imageintent.setType("image/*");
                pickImageLauncher.launch(imageintent);
                ActivityFlags.isLaunchingExternal = true;
                break;
            }

            //Change Photo
            case R.id.Op_changeimage: {
                clearActiveViews();
                // Same picker choice as for adding an image, but the result replaces the main
                // photo through changeImageLauncher and the crop screen.
                Intent imageintent2 = new Intent();
                imageintent2.setType("image/*");
                imageintent2.setAction(Intent.ACTION_PICK);
                imageintent2.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                imageintent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (imageintent2.resolveActivity(getPackageManager()) != null) {
                    changeImageLauncher.launch(imageintent2);
                    ActivityFlags.isLaunchingExternal = true;
                    break;
                }
                imageintent2 = new Intent(Intent.ACTION_GET_CONTENT);
                imageintent2.setType("image/*");
                changeImageLauncher.launch(imageintent2);
                ActivityFlags.isLaunchingExternal = true;
                break;
            }

            case R.id.clearColorFilter:
                // The active sticker's type decides which picker is reset: STICKER2 and STICKER3
                // use colorPicker, anything else colorPicker2, matching the picker shown on
                // selection. Colour 0 passed to setStickerColorFilter also resets the sticker's
                // hue and the matching bar.
                if (((StickerView) activeStickerView).getComponentInfo().type.equals("STICKER2") || ((StickerView) activeStickerView).getComponentInfo().type.equals("STICKER3")) {
                    colorPicker.setSelectedColor(0);
                    colorPicker.setSelectedColorPosition(0);
                    setStickerColorFilter(0);
                } else {
                    colorPicker2.setSelectedColor(0);
                    colorPicker2.setSelectedColorPosition(0);
                    setStickerColorFilter(0);
                }
                break;

            case R.id.cleartextColorFilter:
                // Restores the text picker to its first colour; the sticker's own colour changes
                // only through the picker's listener.
                textColorPicker.setSelectedColor(rainbow3Colors[0]);
                textColorPicker.setSelectedColorPosition(0);
                break;

            case R.id.downloadstickers:
                // The same button starts and cancels. While downloading it cancels downloadTaskId
                // and restores the Download label; otherwise it raises downloading first, starts
                // the download and switches the label to Cancel, lowering the flag again if
                // starting throws.
                if (downloading) {
                    DownloadCanceler.cancel(downloadTaskId);
                    downloading = false;
                    binding.downloadstickers.setBackgroundResource(R.drawable.gradientbg1);
                    binding.downloadstickers.setText("Download");
                    binding.downloadProgressText.setText(R.string._02);
                } else {
                    downloading = true;
                    try {
                        downloadStickers();
                        binding.downloadstickers.setBackgroundResource(R.drawable.gradientbg4);
                        binding.downloadstickers.setText("Cancel");
                    } catch (Exception e) {
                        downloading = false;
                        Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.texteditorTV:
                setTextMode(true);
                break;
            case R.id.textBGeditorTV:
                setTextMode(false);
                break;
            case R.id.closetextediting:
                clearActiveViews();
                showPanel(null);
                break;
            case R.id.stickerscount:
                // buyLauncher hides the sticker counter when the result is OK and the user is now
                // premium.
                buyLauncher.launch(new Intent(this, BuyActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the screen up in a fixed order: inflate the layout and register the result launchers,
     * configure the download library, then show the loading state and build the UI.
     * loadingCallback must exist before initLists, initLists sets screenWidth before
     * setupAdjustSlider uses it, and slideUpAnimation must be loaded before showPanel starts it.
     * An exception in either try block shows a toast and finishes the activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            binding = PhotoEditingBinding.inflate(getLayoutInflater());
            setContentView(binding.rootView);
            // cropResultLauncher is registered here and the others in registerResultLaunchers, all
            // within onCreate as AndroidX requires.
            cropResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CropResultCallback(this));
            registerResultLaunchers();
        } catch (Exception e) {
            Toast.makeText(this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Initialize PRDownloader
        DefaultHttpClient httpClient = new DefaultHttpClient();
        getApplicationContext();
        // Download settings are written into the shared DownloadComponents before
        // DownloadCore.initialize, with 30000 as both read and connect timeout. Sticker, filter
        // and effect downloads start only later, from user actions.
        DownloadComponents components = DownloadComponents.INSTANCE;
        components.readTimeout = 30000;
        components.connectTimeout = 30000;
        components.userAgent = "PRDownloader";
        components.httpClient = httpClient;
        components.dbHelper = new NoOpDbHelper();
        DownloadCore.initialize();
        try {
            showLoadingState();
            String appKey = ActivityFlags.appKey;
            setupSeekListeners();
            loadingCallback = new LoadingCallback(this);
            initLists();
            setupAdjustSlider();
            // The animation must be loaded here, before showPanel(null) below starts it.
            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            setupPhotoLayout();
            showPanel(null);
            // The .stickers folder is created before any pack can be opened; mkdir simply returns
            // false when it already exists.
            this.stickersDir = new File(StorageUtils.getAppDir(this), ".stickers");
            this.stickersDir.mkdir();
            setupColorPickers();
            tintTabs(binding.effects_op_none_LL);

            // When FaceActivity.returningFromEditor is set, it is cleared and the temporary
            // loading text and layout are hidden.
            if (FaceActivity.returningFromEditor) {
                FaceActivity.returningFromEditor = false;
                binding.CancelAnyProgressTxtV.setVisibility(View.GONE);
                binding.texttemp.setVisibility(View.GONE);
                binding.tempLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something Went Wrong!! Sorry!!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Resets the adapters' static selections so the next editor instance starts on item 0. The
     * static catalogue lists are kept for reuse.
     */
    @Override
    public final void onDestroy() {
        photoBitmap = null;
        System.gc();
        FilterAdapter.selectedIndex = 0;
        EffectAdapter.selectedIndex = 0;
        StickerCategoryAdapter.selectedIndex = 0;
        StickerItemAdapter.selectedIndex = 0;
        super.onDestroy();
    }

    /**
     * Records this screen in AppSettings.currentScreen and hides the saving overlay that
     * SaveImageTask shows while capturing.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppSettings.currentScreen = 2;
        binding.HidePICTmpSaving.setVisibility(View.GONE);
    }

    /**
     * Resets all seven adjust icons to the base colour, then highlights the one passed in.
     */
    public final void tintAdjustIcons(ImageView imageView) {
        binding.ivchangecontrast.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.ivchangeexposure.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.ivchangehighlight.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.iveditshadow.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.ivchangesharpen.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.ivchangetemperature.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        binding.ivchangevignette.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        imageView.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Ignores taps while loading or on the current filter. Strength is reset to 1.0 and the bar to
     * 10 while loading is already raised, so the bar listener does not render early; loadFilter
     * then renders once with the new filter.
     */
    @Override
    public final void onFilterSelected(int i) {
        if (loading) {
            return;
        }
        if (filterIndex == i) {
            return;
        }
        loading = true;
        if (i == 0) {
            binding.filtersBTNSeek.setVisibility(View.INVISIBLE);
        } else {
            binding.filtersBTNSeek.setVisibility(View.VISIBLE);
        }
        binding.CancelAnyProgress.setVisibility(View.VISIBLE);
        filterStrength = 1.0f;
        binding.filtersBTNSeek.setProgress(10);
        filterIndex = i;
        filterAdapter.notifyDataSetChanged();
        loadFilter(filterIndex);
    }

    /**
     * Registers the purchase, image pick, add-image crop, change-image and text launchers. Two
     * chains pass bitmaps through AppSettings.currentBitmap: pick, then crop through
     * cropAddLauncher, then addSticker(-2); and change image, then crop through
     * cropResultLauncher.
     */
    public final void registerResultLaunchers() {
        buyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && ActivityFlags.isPremium) {
                binding.stickerscount.setVisibility(View.INVISIBLE);
            }
        });

        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null && data.getData() != null) {
                    ActivityFlags.isLaunchingExternal = false;
                    AppSettings.selectedUriString = data.getData().toString();
                    try {
                        // The picked image is decoded sampled to the screen size before cropping;
                        // a null result leads to the toast below.
                        AppSettings.currentBitmap = ScreenUtils.decodeSampledBitmap(this, Uri.parse(AppSettings.selectedUriString), screenWidth, screenHeight);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (AppSettings.currentBitmap != null) {
                        AppSettings.cropEnabled = true;
                        cropAddLauncher.launch(new Intent(this, CropImageActivitySqurePic.class));
                    } else {
                        Toast.makeText(this, "Fail to add image Sorry!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        cropAddLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                // addSticker(-2) takes the cropped bitmap out of AppSettings.currentBitmap and
                // empties the slot.
                if (AppSettings.currentBitmap != null) {
                    addSticker(-2);
                } else {
                    Toast.makeText(this, "Failed To Add Image!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        changeImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null && data.getData() != null) {
                    ActivityFlags.isLaunchingExternal = false;
                    Uri pickedUri = data.getData();
                    // The URI is kept in AppSettings.selectedUri; a decoding failure stops here
                    // with a toast and leaves the current photo unchanged.
                    AppSettings.selectedUri = pickedUri;
                    if (pickedUri != null) {
                        try {
                            AppSettings.currentBitmap = ScreenUtils.decodeSampledBitmap(this, pickedUri, screenWidth, screenHeight);
                            if (AppSettings.currentBitmap == null) {
                                Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, "Image Not Found Please Select Another One !!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        AppSettings.cropEnabled = true;
                        Intent intent = new Intent(this, CropImageActivitySqurePic.class);
                        cropResultLauncher.launch(intent);
                    }
                }
            }
        });

        // Reads the edited text back with the keys sent by Op_text, falling back to the defaults
        // shown when a key is absent. A new TextSticker becomes the active text view, with its
        // border shown and a TextSelectionListener, and the text panel then opens in text colour
        // mode. A cancelled result lowers the replace flag and clears selection borders.
        textLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    Bundle textbundle = data.getExtras();
                    TextInfo textInfo = new TextInfo();
                    textInfo.posX = textbundle.getInt("X", 0);
                    textInfo.posY = textbundle.getInt("Y", 0);
                    textInfo.width = textbundle.getInt("wi", dpToPx(this, 200));
                    textInfo.height = textbundle.getInt("he", dpToPx(this, 200));
                    textInfo.text = textbundle.getString("text", "");
                    textInfo.fontName = textbundle.getString("fontName", "");
                    textInfo.textColor = textbundle.getInt("tColor", Color.parseColor("#4149b6"));
                    textInfo.textAlpha = textbundle.getInt("tAlpha", 100);
                    textInfo.shadowColor = textbundle.getInt("shadowColor", Color.parseColor("#7641b6"));
                    textInfo.shadowProgress = textbundle.getInt("shadowProg", 5);
                    textInfo.bgColor = textbundle.getInt("bgColor", 0);
                    textInfo.bgDrawable = textbundle.getString("bgDrawable", "0");
                    textInfo.bgAlpha = textbundle.getInt("bgAlpha", 255);
                    textInfo.rotation = textbundle.getFloat("rotation", 0f);
                    textInfo.fontPosition = textbundle.getInt("fontPosition", 0);
                    TextSticker textSticker = new TextSticker(this);
                    if (replaceLastText) {
                        replaceLastText = false;
                        ((TextSticker) binding.scaleLayout.getChildAt(binding.scaleLayout.getChildCount() - 1)).setTextInfo(textInfo);
                    } else {
                        clearActiveViews();
                        binding.scaleLayout.addView(textSticker);
                        textSticker.setTextInfo(textInfo);
                        textSticker.listener = new TextSelectionListener(this, textSticker);
                        activeTextView = textSticker;
                        textSticker.setBorderVisibility(true);
                    }
                    showSubPanel(1);
                    binding.texteditorLL.setVisibility(View.VISIBLE);
                    setTextMode(true);
                }
            } else {
                replaceLastText = false;
                clearActiveViews();
            }
        });
    }

    /**
     * Hides the selection border of the last text and sticker views but keeps both references, so
     * colour and slider handlers still act on them.
     */
    public final void clearActiveViews() {
        if (activeTextView != null && activeTextView instanceof TextSticker) {
            ((TextSticker) activeTextView).setBorderVisibility(false);
        }
        if (activeStickerView != null && activeStickerView instanceof StickerView) {
            ((StickerView) activeStickerView).setBorderVisibility(false);
        }
    }

    /**
     * Writes the bitmap as PNG, for which the quality argument has no effect, and asks
     * MediaScannerConnection to index the file. Any failure shows a toast and is rethrown as a
     * plain IOException, so the caller learns only that it failed.
     */
    public final void saveBitmap(Bitmap finalImage, File filename) throws IOException {
        FileOutputStream fos = new FileOutputStream(filename);
        try (fos) {
            finalImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            MediaScannerConnection.scanFile(this, new String[]{filename.getAbsolutePath()}, null, new MediaScanListener());
        } catch (Exception e) {
            Toast.makeText(this, "Saving Failed", Toast.LENGTH_SHORT).show();
            throw new IOException();
        }
    }

    /**
     * Moves brightnessbar to progress, prints the value (minus 6 for exposure and temperature) and
     * shifts the label over the matching tick. Margin = seekCenterX - thumbSize + (progress - 6) *
     * sliderStep; with the setupAdjustSlider example (centre 540, thumb 90, step 75) progress 6
     * gives 450 and progress 8 gives 600. The top margin is 5 dp rounded, 15 px at density 3.
     */
    public final void updateSliderLabel(int progress) {
        try {
            binding.brightnessbar.setProgress(progress);
            if (adjustSelection == 1) {
                binding.seekbarValueText.setText(String.valueOf(progress - 6));
            } else if (adjustSelection == 2) {
                binding.seekbarValueText.setText(String.valueOf(progress));
            } else if (adjustSelection == 3) {
                binding.seekbarValueText.setText(String.valueOf(progress));
            } else if (adjustSelection == 4) {
                binding.seekbarValueText.setText(String.valueOf(progress));
            } else if (adjustSelection == 5) {
                binding.seekbarValueText.setText(String.valueOf(progress));
            } else if (adjustSelection == 6) {
                binding.seekbarValueText.setText(String.valueOf(progress - 6));
            } else if (adjustSelection == 7) {
                binding.seekbarValueText.setText(String.valueOf(progress));
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.seekbarValueText.getLayoutParams();
            int centerMargin = seekCenterX - thumbSize + ((progress - 6) * sliderStep);
            final float scale = this.getResources().getDisplayMetrics().density;
            int pixels = (int) (5 * scale + 0.5f);
            layoutParams.setMargins(centerMargin, pixels, 0, 0);
            binding.seekbarValueText.setLayoutParams(layoutParams);
        } catch (Exception e) {
            System.gc();
            Toast.makeText(this, "Low Memory Detected Please Clear Catch Data !!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the active sticker's hue and the matching bar to 0 before applying the colour filter;
     * any exception is ignored.
     */
    public final void setStickerColorFilter(int color) {
        try {
            if (activeStickerView != null && activeStickerView instanceof StickerView) {
                ((StickerView) activeStickerView).setHueProg(0);
                binding.alphaSeekBar.setProgress(0);
                ((StickerView) activeStickerView).setStickerColorFiter(color);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the colour to the text or its background according to textColorMode; with no
     * TextSticker selected it does nothing.
     */
    public final void setTextColorValue(int color) {
        try {
            if (activeTextView != null && activeTextView instanceof TextSticker) {
                if (textColorMode) {
                    ((TextSticker) activeTextView).setTextColor(color);
                } else {
                    ((TextSticker) activeTextView).setBgColor(color);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called when a remote list load ends. The effect adapter is refreshed only when asked, but
     * the pending flag is lowered either way, so Op_lightfx may fetch again.
     */
    @Override
    public final void onLoadingFinished(boolean refreshRequired) {
        if (refreshRequired) {
            effectAdapter.notifyDataSetChanged();
        }
        effectsDownloadPending = false;
    }

    @Override
    public final void onSwitchChanged(boolean refreshRequired) {
    }

    @Override
    public final void onFlagChanged(boolean refreshRequired) {
    }

    @Override
    public final void onIndexChanged(int index) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Refreshes the sticker category list only when the loader reports new data.
     */
    @Override
    public final void refreshStickers(boolean refreshRequired) {
        if (refreshRequired) {
            stickerCategoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the filter list only when the loader reports new data.
     */
    @Override
    public final void onFilterRefresh(boolean refreshRequired) {
        if (refreshRequired) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Three-step save. onPreExecute, on the UI thread, renders the filtered photo offscreen, shows
     * it in EditorMainImage, blocks touches and captures mainsavelayout into savedBitmap.
     * doInBackground writes savedBitmap as Saved_<millis>.png in the app folder. onPostExecute
     * restores the views, drops savedBitmap, re-enables touches and opens SaveActivity or shows a
     * failure toast.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SaveImageTask extends AsyncTask {
        /**
         * Starts true, and only a completed write lowers it; onPostExecute reads this field rather
         * than its argument.
         */
        public boolean saveFailed = true;

        @Override
        public final Object doInBackground(Object[] objects) {
            ProPhotoEditing editing = ProPhotoEditing.this;
            try {
                String fileName = "Saved_" + System.currentTimeMillis() + ".png";
                try {
                    final File mSaveFile = StorageUtils.getAppDir(editing);
                    // Nothing is written when the capture produced no bitmap or the folder cannot
                    // be created.
                    if (editing.savedBitmap == null || (!mSaveFile.exists() && !mSaveFile.mkdirs())) {
                        saveFailed = true;
                    } else {
                        // The saved path is left in AppSettings.savedImagePath for SaveActivity.
                        AppSettings.savedImagePath = mSaveFile.getPath() + File.separator + fileName;
                        File imageFile = new File(AppSettings.savedImagePath);
                        if (!imageFile.exists()) {
                            imageFile.createNewFile();
                        }
                        try (FileOutputStream fout = new FileOutputStream(imageFile)) {
                            editing.savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                            fout.flush();
                        }
                        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the new
                        // file so gallery apps can list it.
                        editing.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                        saveFailed = false;
                    }
                } catch (Exception | OutOfMemoryError e) {
                    saveFailed = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                saveFailed = true;
            }
            return saveFailed;
        }

        @Override
        public final void onPostExecute(Object o) {
            ProPhotoEditing editing = ProPhotoEditing.this;
            editing.binding.mainRenderedGLPhoto.setVisibility(View.VISIBLE);
            editing.binding.compareView.setVisibility(View.VISIBLE);
            Glide.with(editing).load(editing.photoBitmap).into(editing.binding.EditorMainImage);
            editing.savedBitmap = null;
            System.gc();
            // Clears the FLAG_NOT_TOUCHABLE set in onPreExecute, so touches work again whether the
            // save succeeded or not.
            editing.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!saveFailed) {
                editing.launchActivity(0, editing, new Intent(editing, SaveActivity.class));
            } else {
                Toast.makeText(editing, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onPreExecute() {
            ProPhotoEditing editing = ProPhotoEditing.this;
            editing.clearActiveViews();
            editing.binding.compareView.setVisibility(View.GONE);
            editing.binding.filtersBTNSeek.setVisibility(View.INVISIBLE);

            FilteredImage tempImageControl = editing.binding.mainRenderedGLPhoto.getGPUImage();
            Bitmap tempBitmap = tempImageControl.currentBitmap;

            // With the GL view attached, its image and texture are released on the renderer's next
            // draw, and this thread then waits on the filter object until some code notifies it;
            // the UI thread is blocked for that wait.
            if (tempImageControl.surfaceView != null || tempImageControl.textureView != null) {
                FilterRenderer renderer = tempImageControl.renderer;
                renderer.runOnDraw(new ClearRunnable(renderer));
                tempImageControl.renderer.runOnDraw(new DeleteTextureRunnable(tempImageControl));
                synchronized (tempImageControl.filter) {
                    tempImageControl.requestRender();
                    try {
                        tempImageControl.filter.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A second renderer shares the live filter and copies its flips and scale type, with
            // no rotation, so the offscreen result matches what was on screen.
            FilterRenderer imageRender = new FilterRenderer(tempImageControl.filter);
            Rotation rotation = Rotation.NORMAL;
            FilterRenderer currentRenderer = tempImageControl.renderer;
            boolean horizontal = currentRenderer.flipHorizontal;
            boolean vertical = currentRenderer.flipVertical;
            imageRender.flipHorizontal = horizontal;
            imageRender.flipVertical = vertical;
            imageRender.rotation = rotation;
            imageRender.adjustImageScaling();
            imageRender.scaleType = tempImageControl.scaleType;

            int sizeX = tempBitmap.getWidth();
            int sizeY = tempBitmap.getHeight();
            // The offscreen surface takes the pixel size of the bitmap held by the view, not the
            // size of the view.
            OffscreenRenderer renderer = new OffscreenRenderer(sizeX, sizeY);
            renderer.renderer = imageRender;

            // The renderer's surface callbacks and draws run only when the current thread's name
            // matches the one recorded by OffscreenRenderer; otherwise bitmap stays null and
            // EditorMainImage is given null.
            if (Thread.currentThread().getName().equals(renderer.threadName)) {
                GLSurfaceView.Renderer surfaceRenderer = renderer.renderer;
                EGLConfig config = renderer.eglConfig;
                GL10 gl = renderer.gl;
                surfaceRenderer.onSurfaceCreated(gl, config);
                renderer.renderer.onSurfaceChanged(gl, sizeX, sizeY);
            }
            imageRender.runOnDraw(new SetImageRunnable(imageRender, tempBitmap));
            Bitmap bitmap;
            if (renderer.renderer == null || !Thread.currentThread().getName().equals(renderer.threadName)) {
                bitmap = null;
            } else {
                GLSurfaceView.Renderer surfaceRenderer = renderer.renderer;
                GL10 gl = renderer.gl;
                surfaceRenderer.onDrawFrame(gl);
                renderer.renderer.onDrawFrame(gl);
                renderer.bitmap = Bitmap.createBitmap(sizeX, sizeY, Bitmap.Config.ARGB_8888);
                // adjustBitmap from the GPUImage native library fills the new bitmap from the
                // current GL framebuffer.
                GPUImageNativeLibrary.adjustBitmap(renderer.bitmap);
                bitmap = renderer.bitmap;
            }
            // After reading, the filter is destroyed, the offscreen image cleared, and the EGL
            // surface, context and display released in that order.
            tempImageControl.filter.destroy();

            imageRender.runOnDraw(new ClearRunnable(imageRender));
            GLSurfaceView.Renderer surfaceRenderer = renderer.renderer;
            GL10 gl = renderer.gl;
            surfaceRenderer.onDrawFrame(gl);
            renderer.renderer.onDrawFrame(gl);
            EGLSurface surface = EGL10.EGL_NO_SURFACE;
            EGLContext context = EGL10.EGL_NO_CONTEXT;
            EGL10 egl10 = renderer.egl;
            EGLDisplay display = renderer.eglDisplay;
            egl10.eglMakeCurrent(display, surface, surface, context);
            egl10.eglDestroySurface(display, renderer.eglSurface);
            egl10.eglDestroyContext(display, renderer.eglContext);
            egl10.eglTerminate(display);

            FilterRenderer renderer1 = tempImageControl.renderer;
            RenderTarget currentFilter = tempImageControl.filter;
            // The live renderer gets the filter set up again and its bitmap back through
            // runOnDraw, then a render is requested, restoring the on-screen view after the
            // destroy above.
            renderer1.runOnDraw(new SetFramebufferRunnable(renderer1, currentFilter));
            Bitmap currentBitmap = tempImageControl.currentBitmap;
            if (currentBitmap != null) {
                FilterRenderer renderer2 = tempImageControl.renderer;
                renderer2.runOnDraw(new SetImageRunnable(renderer2, currentBitmap));
            }
            tempImageControl.requestRender();

            // The GL view is hidden and its rendered copy is shown in EditorMainImage because
            // View.draw(Canvas) does not draw a GL surface's pixels. captureLayout below
            // therefore sees the filtered photo only through this ImageView.
            editing.binding.mainRenderedGLPhoto.setVisibility(View.GONE);
            // The saving overlay and FLAG_NOT_TOUCHABLE keep the user from changing anything until
            // onPostExecute clears them.
            editing.binding.savingText.setText(editing.getResources().getString(R.string.saving_image));
            editing.binding.HidePICTmpSaving.setVisibility(View.VISIBLE);
            editing.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            try {
                editing.binding.EditorMainImage.setImageBitmap(bitmap);
            } catch (Exception ignored) {
            }
            // Draws the save layout as it stands now, on the UI thread, with EditorMainImage
            // holding the photo rendered above. If that fails, savedBitmap stays null and the
            // save fails.
            try {
                editing.savedBitmap = captureLayout(editing.binding.mainsavelayout);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onProgressUpdate(Object[] values) {
        }
    }
}
