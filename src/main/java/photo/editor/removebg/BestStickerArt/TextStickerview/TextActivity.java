/*
 * Runs a screen for typing a text sticker and styling it. The styling covers a font from bundled
 * assets or downloaded packs, text and shadow colors, shadow radius, text alpha, and a solid-color
 * or tiled-pattern background. onCreate finds the views, fills the pattern and color lists from
 * colorPalette, attaches the seek bars and then calls loadFonts, which rebuilds the static
 * fontList shared with FontAdapter. Tab clicks in onClick show one option panel at a time. The
 * adapter callbacks update both the edit text and the fields that saveState packs into a Bundle,
 * which the OK button returns as the result. FontAdapter.selectedPosition is static, so onDestroy
 * and onActivityResult reset it to 0 to match the first font that loadFonts selects.
 */
package photo.editor.removebg.BestStickerArt.TextStickerview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.AppIdHelper;

import colorpicker.ColorSelectListener;

import model.FontItem;
import model.FontGroup;

import tools.CloseAdjustClickListener;
import colorpickers.ColorPicker3ClickListener;
import colorpickers.ColorPicker1ClickListener;
import textlib.EditTextLayoutListener;
import textlib.EditTextWatcher;
import textlib.ActivityResultHandler;
import textlib.FontSelectListener;
import textlib.RestoreTextRunnable;
import textlib.ShowKeyboardRunnable;

import adapter.BackgroundColorAdapter;
import adapters.PatternAdapter;
import adapter.FontAdapter;
import adapter.ShadowColorAdapter;
import adapter.TextColorAdapter;

import zip.ZipExtractor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import state.ActivityFlags;

import clicklisteners.ColorPicker2ClickListener;

import org.json.JSONArray;
import org.json.JSONException;

import fileio.FileReader;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.ResourceApiData.ResourceDownload;

import listener.IgnoredTextCallbacks;

import utils.StorageUtils;
import utils.AppSettings;

import base.BaseActivity;

public class TextActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ColorSelectListener, IgnoredTextCallbacks, FontSelectListener {
    /**
     * Rebuilt by every loadFonts call, with asset fonts first and downloaded-pack fonts after
     * them. AppSettings.assetFontCount marks the boundary between the two, and onFontSelected
     * relies on that order to choose how a typeface is created.
     */
    public static ArrayList<FontItem> fontList;
    public static ArrayList<FontGroup> groupList = new ArrayList<>();

    public TextView textColorLabel;
    public TextView shadowLabel;
    public TextView backgroundLabel;
    public InputMethodManager inputMethodManager;
    public ImageView backgroundImage;
    public RelativeLayout bottomPanel;
    public SeekBar textAlphaSeekBar;
    public SeekBar shadowSeekBar;
    public SeekBar backgroundAlphaSeekBar;
    public RelativeLayout shadowLayout;
    public ImageView backgroundButton;
    public ImageView shadowButton;
    public ImageView textColorButton;
    public ImageView fontStyleButton;
    /**
     * Filled from the androidcolors array in onCreate. All three color adapters receive this same
     * array, so a position reported by any color callback indexes straight into it. If reading the
     * array throws, the field stays null.
     */
    public int[] colorPalette;
    public LinearLayout myStoreLayout;
    public TextView titleText;
    /**
     * A hidden ".fonts" folder under the app directory; each subfolder is one font pack read by
     * loadFonts.
     */
    public File fontsDir;
    public AppIdHelper appIdHelper;
    public TextView newFontsText;
    public FontAdapter fontAdapter;
    public AutoFitEditText editText;
    public RelativeLayout backgroundLayout;
    /**
     * Created on the first saveState call and reused afterwards, so each later call overwrites the
     * same keys.
     */
    public Bundle stateBundle;
    /**
     * Records the last of the font, text color, shadow or background tab buttons that was clicked;
     * it starts as the font style button.
     */
    public View lastClickedView;
    public RelativeLayout colorLayout;
    public LinearLayout fontGridLayout;
    public ActivityResultLauncher<Intent> fontDownloadLauncher;
    public RecyclerView fontRecyclerView;
    public TextView hintText;
    public ImageView keyboardButton;
    public TextView keyboardLabel;
    public TextView fontStyleLabel;
    /**
     * Remembers the background alpha bar's progress. When the Backgrounds tab opens, 0 is treated
     * as unset and replaced by 125.
     */
    public int defaultBackgroundAlpha = 125;
    /**
     * 0 means no solid background color. A pattern pick and the "none" button both reset it to 0,
     * so at most one of this and backgroundDrawable is set.
     */
    public int backgroundColor = 0;
    /**
     * Either "0" for no pattern or "ptn" plus the pattern index, such as "ptn12". It is saved
     * under "bgDrawable".
     */
    public String backgroundDrawable = "0";
    public boolean keyboardVisible = true;
    /**
     * For bundled fonts this is a path relative to the asset root, such as "fonts/x.ttf". For pack
     * fonts it is an absolute path inside fontsDir.
     */
    public String fontName = "";
    public String textColorHex = "";
    /**
     * Stays empty until a shadow color is applied; until then onProgressChanged draws the shadow
     * with a fixed fallback color.
     */
    public String shadowColorHex = "";
    /**
     * Index i must hold drawable ptn<i>, because onPatternSelected rebuilds the saved name from
     * the index alone. The array holds 81 entries, ptn0 through ptn80.
     */
    public final int[] patternDrawables = {R.drawable.ptn0,
            R.drawable.ptn1, R.drawable.ptn2,
            R.drawable.ptn3, R.drawable.ptn4,
            R.drawable.ptn5, R.drawable.ptn6,
            R.drawable.ptn7, R.drawable.ptn8,
            R.drawable.ptn9, R.drawable.ptn10,
            R.drawable.ptn11, R.drawable.ptn12,
            R.drawable.ptn13, R.drawable.ptn14,
            R.drawable.ptn15, R.drawable.ptn16,
            R.drawable.ptn17, R.drawable.ptn18,
            R.drawable.ptn19, R.drawable.ptn20,
            R.drawable.ptn21, R.drawable.ptn22,
            R.drawable.ptn23, R.drawable.ptn24,
            R.drawable.ptn25, R.drawable.ptn26,
            R.drawable.ptn27, R.drawable.ptn28,
            R.drawable.ptn29, R.drawable.ptn30,
            R.drawable.ptn31, R.drawable.ptn32,
            R.drawable.ptn33, R.drawable.ptn34,
            R.drawable.ptn35, R.drawable.ptn36,
            R.drawable.ptn37, R.drawable.ptn38,
            R.drawable.ptn39, R.drawable.ptn40,
            R.drawable.ptn41, R.drawable.ptn42,
            R.drawable.ptn43, R.drawable.ptn44,
            R.drawable.ptn45, R.drawable.ptn46,
            R.drawable.ptn47, R.drawable.ptn48,
            R.drawable.ptn49, R.drawable.ptn50,
            R.drawable.ptn51, R.drawable.ptn52,
            R.drawable.ptn53, R.drawable.ptn54,
            R.drawable.ptn55, R.drawable.ptn56,
            R.drawable.ptn57, R.drawable.ptn58,
            R.drawable.ptn59, R.drawable.ptn60,
            R.drawable.ptn61, R.drawable.ptn62,
            R.drawable.ptn63, R.drawable.ptn64,
            R.drawable.ptn65, R.drawable.ptn66,
            R.drawable.ptn67, R.drawable.ptn68,
            R.drawable.ptn69, R.drawable.ptn70,
            R.drawable.ptn71, R.drawable.ptn72,
            R.drawable.ptn73, R.drawable.ptn74,
            R.drawable.ptn75, R.drawable.ptn76,
            R.drawable.ptn77, R.drawable.ptn78,
            R.drawable.ptn79, R.drawable.ptn80};
    /**
     * Initial progress of the text alpha bar. onProgressChanged later writes the progress of
     * whichever bar moved into this field.
     */
    public int textAlpha = 100;
    public int shadowColor = Color.parseColor("#7641b6");
    public int textColor = Color.parseColor("#4149b6");
    public String textContent = "";
    /**
     * Position in fontList of the font last chosen, compared in onFontSelected to skip reloading
     * the same entry.
     */
    public int selectedFontPosition = 0;
    /**
     * Unpacks a pack's .zip into the pack folder the first time one of its fonts is picked.
     */
    public final ZipExtractor zipExtractor = new ZipExtractor();

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.textAlpha = progress;
        int id = seekBar.getId();
        if (id != R.id.seekBar1) {
            if (id != R.id.seekBar2) {
                if (id == R.id.seekBar3) {
                    // Divides by 255 rather than by the bar's max, so a progress of 125 gives an
                    // alpha of about 0.49.
                    this.backgroundImage.setAlpha(progress / 255.0f);
                    // Kept, so that the Backgrounds tab opens the bar at it again.
                    this.defaultBackgroundAlpha = progress;
                }
            } else if (this.shadowColorHex.equals("")) {
                // Without a chosen shadow color, the radius is applied with a fixed fallback
                // color.
                this.editText.setShadowLayer(progress, 0.0f, 0.0f, Color.parseColor("#fdab52"));
            } else {
                AutoFitEditText target = this.editText;
                float radius = progress;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("#");
                stringBuilder.append(this.shadowColorHex);
                // shadowColorHex is the ARGB int as eight hex digits. For example,
                // 0xFF7641B6 gives "ff7641b6", read back as #AARRGGBB.
                target.setShadowLayer(radius, 0.0f, 0.0f, Color.parseColor(stringBuilder.toString()));
            }
        } else {
            // Uses a fraction of the bar's own max, so the bar at its end makes the text fully
            // opaque.
            this.editText.setAlpha(((float) seekBar.getProgress()) / ((float) seekBar.getMax()));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // AndroidX requires launchers to be registered before the activity reaches STARTED, which
        // is why this happens at the top of onCreate.
        this.fontDownloadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
        TextView dialogText = (TextView) findViewById(R.id.dialogText);
        LinearLayout loadingBar = (LinearLayout) findViewById(R.id.loadingbar);
        this.appIdHelper = new AppIdHelper(this);
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.newFontsText = (TextView) findViewById(R.id.newfontsTV);
        this.titleText = (TextView) findViewById(R.id.titletextview);
        this.myStoreLayout = (LinearLayout) findViewById(R.id.mystorefont);
        this.myStoreLayout.setOnClickListener(new CloseAdjustClickListener(this, 0));
        this.backgroundButton = (ImageView) findViewById(R.id.backgroundimg);
        this.shadowButton = (ImageView) findViewById(R.id.shadowimg);
        this.textColorButton = (ImageView) findViewById(R.id.textcolorimg);
        this.fontStyleButton = (ImageView) findViewById(R.id.fontstyleimg);
        this.fontRecyclerView = (RecyclerView) findViewById(R.id.font_gridview);
        this.editText = (AutoFitEditText) findViewById(R.id.auto_fit_edit_text);
        this.backgroundImage = (ImageView) findViewById(R.id.lay_back_txt);
        View backButton = (ImageView) findViewById(R.id.btn_back);
        View okButton = (ImageView) findViewById(R.id.btn_ok);
        this.hintText = (TextView) findViewById(R.id.hint_txt);
        this.bottomPanel = (RelativeLayout) findViewById(R.id.lay_below);
        this.fontGridLayout = (LinearLayout) findViewById(R.id.font_grid_rel);
        this.colorLayout = (RelativeLayout) findViewById(R.id.color_rel);
        this.shadowLayout = (RelativeLayout) findViewById(R.id.shadow_rel);
        this.backgroundLayout = (RelativeLayout) findViewById(R.id.bg_rel);
        this.keyboardButton = (ImageView) findViewById(R.id.ic_kb);
        this.keyboardLabel = (TextView) findViewById(R.id.tv_kb);
        this.fontStyleLabel = (TextView) findViewById(R.id.fontstyle_tv);
        this.textColorLabel = (TextView) findViewById(R.id.textcolor_tv);
        this.shadowLabel = (TextView) findViewById(R.id.shadow_tv);
        this.backgroundLabel = (TextView) findViewById(R.id.background_tv);
        // Starts on the font style tab, matching the font panel being the first one built.
        this.lastClickedView = this.fontStyleButton;
        this.keyboardButton.setOnClickListener(this);
        this.textAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        this.shadowSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        this.backgroundAlphaSeekBar = (SeekBar) findViewById(R.id.seekBar3);
        // This runs before the listener is attached below, so it does not trigger
        // onProgressChanged. The text alpha is applied only when the bar is next moved.
        this.textAlphaSeekBar.setProgress(this.textAlpha);
        this.editText.addTextChangedListener(new EditTextWatcher(this));
        findViewById(R.id.txt_bg_none).setOnClickListener(this);
        RecyclerView patternListView = (RecyclerView) findViewById(R.id.listview);
        patternListView.setHasFixedSize(true);
        // A one-span horizontal grid lays the patterns out in a single scrolling row.
        patternListView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        patternListView.setAdapter(new PatternAdapter(this, this.patternDrawables));
        findViewById(R.id.color_picker3).setOnClickListener(new ColorPicker3ClickListener(this, 0));
        findViewById(R.id.color_picker2).setOnClickListener(new ColorPicker2ClickListener(this, 1));
        findViewById(R.id.color_picker1).setOnClickListener(new ColorPicker1ClickListener(this, 0));
        try {
            // Reads each color from the resource array, with 0 as the fallback for entries that
            // are not colors. Any exception leaves colorPalette null, and the three adapters below
            // are then built with null.
            TypedArray obtainTypedArray = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
            int[] colors = new int[obtainTypedArray.length()];
            for (int i = 0; i < obtainTypedArray.length(); i++) {
                colors[i] = obtainTypedArray.getColor(i, 0);
            }
            // A TypedArray must be recycled after use; it is released here before the ints are
            // stored.
            obtainTypedArray.recycle();
            this.colorPalette = colors;
        } catch (Exception unused) {
        }
        RecyclerView backgroundColorListView = (RecyclerView) findViewById(R.id.color_listview3);
        backgroundColorListView.setHasFixedSize(true);
        backgroundColorListView.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false));
        backgroundColorListView.setAdapter(new BackgroundColorAdapter(this, this.colorPalette));
        RecyclerView shadowColorListView = (RecyclerView) findViewById(R.id.color_listview2);
        shadowColorListView.setHasFixedSize(true);
        // Three spans in a horizontal grid give three rows of swatches that scroll sideways; the
        // text color list below uses the same layout.
        shadowColorListView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false));
        shadowColorListView.setAdapter(new ShadowColorAdapter(this, this.colorPalette));
        RecyclerView textColorListView = (RecyclerView) findViewById(R.id.color_listview1);
        textColorListView.setHasFixedSize(true);
        textColorListView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false));
        textColorListView.setAdapter(new TextColorAdapter(this, this.colorPalette));
        backButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        this.fontStyleButton.setOnClickListener(this);
        this.textColorButton.setOnClickListener(this);
        this.shadowButton.setOnClickListener(this);
        this.backgroundButton.setOnClickListener(this);
        this.textAlphaSeekBar.setOnSeekBarChangeListener(this);
        this.shadowSeekBar.setOnSeekBarChangeListener(this);
        this.backgroundAlphaSeekBar.setOnSeekBarChangeListener(this);
        // This call runs after the listener is attached above, so onProgressChanged fires and
        // applies a shadow radius of 5. shadowColorHex is still empty here, so that first shadow
        // uses the fixed fallback color.
        this.shadowSeekBar.setProgress(5);
        // Must be set before loadFonts, which lists this folder for downloaded packs.
        this.fontsDir = new File(StorageUtils.getAppDir(this), ".fonts");
        // mkdir creates only the last folder. Its result is ignored; if it fails, list() in loadFonts
        // returns null and no packs load.
        this.fontsDir.mkdir();
        // Runs after editText and fontRecyclerView are found, because loadFonts sets the first
        // typeface and the font adapter on them.
        loadFonts();
        // post queues the runnable on the main thread, so it runs only after onCreate has
        // returned.
        this.backgroundImage.post(new RestoreTextRunnable(this, 3));
        this.editText.getViewTreeObserver().addOnGlobalLayoutListener(new EditTextLayoutListener(this));
        this.keyboardVisible = true;
        this.editText.requestFocus();
        // A non-empty versions list must hold at least four entries, because index 3 is read.
        if (ActivityFlags.versions.size() != 0 && !ActivityFlags.versions.get(3).value.equals(this.appIdHelper.getValue())) {
            this.newFontsText.setVisibility(View.VISIBLE);
        }
        // Posts ShowKeyboardRunnable 300 ms later, after the focus request above has been made.
        new Handler().postDelayed(new ShowKeyboardRunnable(this, 2), 300L);
    }

    /**
     * Tiles the drawable resource across a new ARGB_8888 bitmap of the given width and height,
     * repeating in both directions from the top-left. Both sizes must be positive, or
     * Bitmap.createBitmap throws.
     */
    public static Bitmap createTiledBitmap(Context context, int drawableId, int width, int height) {
        // The rect covers the whole target bitmap, so drawing it with the repeating shader fills
        // every pixel with the tile.
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        BitmapFactory.Options options = new BitmapFactory.Options();
        Shader.TileMode mode = Shader.TileMode.REPEAT;
        // Uses default decode options, so the tile keeps the resource's density scaling before it
        // repeats.
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(context.getResources(), drawableId, options), mode, mode));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawRect(rect, paint);
        return bitmap;
    }

    public final void loadFonts() {
        // The old list is emptied before being replaced. Any adapter still holding the previous
        // instance sees an empty list until it is swapped below.
        ArrayList<FontItem> currentFonts = TextActivity.fontList;
        if (currentFonts != null && currentFonts.size() > 0) {
            TextActivity.fontList.clear();
        }
        TextActivity.fontList = new ArrayList<>();
        ArrayList<String> assetFonts = new ArrayList<>();
        try {
            // Each name is prefixed with "fonts/", which gives the asset-relative path that
            // Typeface.createFromAsset expects.
            String[] names = getAssets().list("fonts");
            if (names != null) {
                for (String name : names) {
                    assetFonts.add("fonts" + File.separator + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a listing failure the user sees a toast and the asset list stays empty, but
            // downloaded packs are still read.
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }
        for (int i = 0; i < assetFonts.size(); i++) {
            TextActivity.fontList.add(new FontItem(assetFonts.get(i), "Default"));
        }
        // Saved for onFontSelected: positions below this count are asset fonts, and later
        // positions are pack fonts.
        AppSettings.assetFontCount = assetFonts.size();
        // Downloaded font packs: each folder holds a .zip and an info.json listing its font files
        String[] packs = this.fontsDir.list();
        if (packs != null && packs.length >= 1) {
            for (String pack : packs) {
                // The archive is a file literally named ".zip" inside the pack's folder.
                File zipFile = new File(this.fontsDir, pack + "/.zip");
                File infoFile = new File(this.fontsDir, pack + "/info.json");
                // A pack is skipped unless both its archive and its info.json exist.
                if (zipFile.exists() && infoFile.exists()) {
                    String json = FileReader.readText(infoFile.getPath());
                    try {
                        // info.json must be a JSON array of font file names. For a pack "Retro"
                        // with ["a.ttf"], the entry becomes fontsDir/Retro/a.ttf with pack name
                        // "Retro". A malformed file skips only that pack.
                        JSONArray array = new JSONArray(json);
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                TextActivity.fontList.add(new FontItem(this.fontsDir.getPath() + "/" + pack + "/" + array.get(i).toString(), pack));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        this.fontRecyclerView.setHasFixedSize(true);
        this.fontRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Entry 0 is loaded with createFromAsset, so this needs at least one asset font. With an
        // empty list, get(0) throws IndexOutOfBoundsException.
        this.editText.setTypeface(Typeface.createFromAsset(getAssets(), TextActivity.fontList.get(0).path));
        // A new adapter is created on each load, so callers must use this.fontAdapter after
        // loadFonts, not a reference kept from before.
        this.fontAdapter = new FontAdapter(this, TextActivity.fontList);
        this.fontRecyclerView.setAdapter(this.fontAdapter);
        this.fontName = TextActivity.fontList.get(0).path;
        this.selectedFontPosition = 0;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == photo.editor.remove.bg.erase.edit.R.id.btn_back) {
            this.onBackPressed();
        } else if(id == photo.editor.remove.bg.erase.edit.R.id.btn_ok) {
            try {
                // requireNonNull throws if the text is null. The catch below then swallows that,
                // and nothing happens.
                Editable text = this.editText.getText();
                Objects.requireNonNull(text);
                // Whitespace-only text shows the warning toast instead of returning a result.
                if(text.toString().trim().length() > 0) {
                    Intent intent = new Intent();
                    // The bundle is attached to the result before launchActivity runs.
                    Bundle bundle = this.saveState();
                    intent.putExtras(bundle);
                    this.setResult(RESULT_OK, intent);
                    this.launchActivity(2, this, new Intent(this, TextActivity.class));
                    return;
                }
    
                Toast.makeText(this, getResources().getString(photo.editor.remove.bg.erase.edit.R.string.textlib_warn_text), Toast.LENGTH_SHORT).show();
            } catch(Exception e) {
            }
        } else if(id == photo.editor.remove.bg.erase.edit.R.id.ic_kb) {
            // The keyboard tab only recolors the tabs and shows the keyboard; it leaves the option
            // panels as they are.
            this.keyboardVisible = true;
            this.highlightTab(this.keyboardButton, this.keyboardLabel);
            this.inputMethodManager.showSoftInput(this.editText, 0);
        } else if(id == photo.editor.remove.bg.erase.edit.R.id.fontstyleimg) {
            this.highlightTab(this.fontStyleButton, this.fontStyleLabel);
            this.lastClickedView = view;
            // Hides the soft keyboard so the option panel below is not covered.
            this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            // Exactly one of the four option panels is shown per tab.
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.colorLayout.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            this.backgroundLayout.setVisibility(View.GONE);
            this.fontGridLayout.setVisibility(View.VISIBLE);
            this.titleText.setText("Font Style");
            this.myStoreLayout.setVisibility(View.VISIBLE);
            // Repeats onCreate's check on every visit. The label is shown when versions entry 3
            // differs from appIdHelper's value and hidden otherwise.
            if(ActivityFlags.versions.size() != 0 && !ActivityFlags.versions.get(3).value.equals(this.appIdHelper.getValue())) {
                this.newFontsText.setVisibility(View.VISIBLE);
            } else {
                this.newFontsText.setVisibility(View.GONE);
            }
        } else if(id == photo.editor.remove.bg.erase.edit.R.id.textcolorimg) {
            this.highlightTab(this.textColorButton, this.textColorLabel);
            this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            this.lastClickedView = view;
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.fontGridLayout.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.GONE);
            this.backgroundLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.VISIBLE);
            this.titleText.setText("Text Color");
            this.myStoreLayout.setVisibility(View.GONE);
            // The color, shadow and background tabs show this label unconditionally.
            this.newFontsText.setVisibility(View.VISIBLE);
        } else if(id == photo.editor.remove.bg.erase.edit.R.id.shadowimg) {
            this.highlightTab(this.shadowButton, this.shadowLabel);
            this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            this.lastClickedView = view;
            this.bottomPanel.setVisibility(View.VISIBLE);
            this.fontGridLayout.setVisibility(View.GONE);
            this.colorLayout.setVisibility(View.GONE);
            this.backgroundLayout.setVisibility(View.GONE);
            this.shadowLayout.setVisibility(View.VISIBLE);
            this.titleText.setText("Shadow Color");
            this.myStoreLayout.setVisibility(View.GONE);
            this.newFontsText.setVisibility(View.VISIBLE);
        } else {
            if(id == photo.editor.remove.bg.erase.edit.R.id.backgroundimg) {
                this.highlightTab(this.backgroundButton, this.backgroundLabel);
                this.lastClickedView = view;
                this.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                this.bottomPanel.setVisibility(View.VISIBLE);
                this.fontGridLayout.setVisibility(View.GONE);
                this.colorLayout.setVisibility(View.GONE);
                this.shadowLayout.setVisibility(View.GONE);
                this.backgroundLayout.setVisibility(View.VISIBLE);
                // Opens the bar at the remembered alpha, using 125 when it is 0. The listener is
                // attached, so setProgress also reapplies the image alpha. For example, a stored 0
                // becomes 125, an alpha of about 0.49.
                SeekBar alphaSeekBar = this.backgroundAlphaSeekBar;
                boolean useDefault = true;
                int alpha = this.defaultBackgroundAlpha;
                if(alpha != 0) {
                    useDefault = false;
                }

                if(useDefault) {
                    alpha = 125;
                }

                alphaSeekBar.setProgress(alpha);
                this.titleText.setText("Backgrounds");
                this.myStoreLayout.setVisibility(View.GONE);
                this.newFontsText.setVisibility(View.VISIBLE);
                // Returns early, so the "none" check below is only reached by other views.
                return;
            }

            if(id == photo.editor.remove.bg.erase.edit.R.id.txt_bg_none) {
                // Hides the image and clears both background fields, so saveState then reports no
                // color and no pattern.
                this.backgroundImage.setVisibility(View.GONE);
                this.backgroundDrawable = "0";
                this.backgroundColor = 0;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The position is static and outlives this activity; resetting it keeps the next instance
        // consistent with loadFonts, which selects entry 0.
        FontAdapter.selectedPosition = 0;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public final Bundle saveState() {
        // Creates the bundle only once; later calls refill the same object.
        if (this.stateBundle == null) {
            this.stateBundle = new Bundle();
        }
        Editable text = this.editText.getText();
        Objects.requireNonNull(text);
        // Trims the text and replaces newlines with spaces, so "  Hi\nthere " becomes "Hi there".
        this.textContent = text.toString().trim().replace("\n", " ");
        this.stateBundle.putString("text", this.textContent);
        this.stateBundle.putString("fontName", this.fontName);
        this.stateBundle.putInt("tColor", this.textColor);
        // Stores raw bar progress values, not computed alphas or radii; the reader must apply the
        // same scaling that onProgressChanged uses.
        this.stateBundle.putInt("tAlpha", this.textAlphaSeekBar.getProgress());
        this.stateBundle.putInt("shadowColor", this.shadowColor);
        this.stateBundle.putInt("shadowProg", this.shadowSeekBar.getProgress());
        this.stateBundle.putString("bgDrawable", this.backgroundDrawable);
        this.stateBundle.putInt("bgColor", this.backgroundColor);
        this.stateBundle.putInt("bgAlpha", this.backgroundAlphaSeekBar.getProgress());
        // Taken from FontAdapter.selectedPosition, which onFontSelected updates only after a
        // typeface is actually applied. It can therefore differ from selectedFontPosition.
        this.stateBundle.putInt("fontPosition", FontAdapter.selectedPosition);
        return this.stateBundle;
    }

    /**
     * Resets all five tab icons and labels to the plain color, then accents only the given pair,
     * so exactly one tab appears selected.
     */
    public final void highlightTab(ImageView iconButton, TextView label) {
        this.keyboardButton.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.fontStyleButton.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.textColorButton.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.backgroundButton.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.shadowButton.setColorFilter(ContextCompat.getColor(this, R.color.textColorOnPdarkBg), PorterDuff.Mode.SRC_IN);
        this.keyboardLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.fontStyleLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.textColorLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.shadowLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        this.backgroundLabel.setTextColor(getResources().getColor(R.color.textColorOnPdarkBg));
        iconButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        label.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onBackgroundColorSelected(int id) {
        this.backgroundDrawable = "0";
        // The id is a palette index from the background color adapter.
        this.backgroundColor = this.colorPalette[id];
        // Clears any pattern bitmap so the plain background color shows, and marks the pattern as
        // none.
        this.backgroundImage.setImageBitmap(null);
        this.backgroundImage.setBackgroundColor(this.backgroundColor);
        this.backgroundImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFontSelected(int id) {
        // Picking the current position again only refreshes fontName and does not reload the
        // typeface.
        if (this.selectedFontPosition == id) {
            this.fontName = fontList.get(id).path;
            return;
        }
        this.selectedFontPosition = id;
        this.fontName = fontList.get(id).path;
        // Positions below the asset font count are bundled fonts; the rest come from downloaded packs
        if (id <= AppSettings.assetFontCount - 1) {
            this.editText.setTypeface(Typeface.createFromAsset(getAssets(), this.fontName));
            FontAdapter.selectedPosition = id;
            this.fontAdapter.notifyDataSetChanged();
        } else if (new File(this.fontName).exists()) {
            this.editText.setTypeface(Typeface.createFromFile(this.fontName));
            FontAdapter.selectedPosition = id;
            this.fontAdapter.notifyDataSetChanged();
        } else {
            File zipFile = new File(this.fontsDir, fontList.get(id).packName + "/.zip");
            if (zipFile.exists()) {
                File packDir = new File(this.fontsDir, fontList.get(id).packName);
                boolean unzipped = true;
                try {
                    // Extracts the whole pack into its folder, so every font in the pack exists on
                    // disk afterwards.
                    this.zipExtractor.unzip(zipFile.getPath(), packDir.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                    unzipped = false;
                }
                if (!unzipped) {
                    Toast.makeText(this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
                    unzipped = false;
                }
                if (unzipped) {
                    this.editText.setTypeface(Typeface.createFromFile(this.fontName));
                    FontAdapter.selectedPosition = id;
                    this.fontAdapter.notifyDataSetChanged();
                }
            } else {
                // Without an archive, opens the download screen. selectedFontPosition already
                // holds id here, so picking the same entry again takes the early return above.
                this.fontDownloadLauncher.launch(new Intent(this, ResourceDownload.class));
            }
        }
    }

    /**
     * Target 1 styles the text and target 2 styles the shadow; any other target changes nothing.
     */
    public final void applyColor(int i, int target) {
        if (target == 1) {
            this.textColor = i;
            this.textColorHex = String.format("%08x", i);
            this.editText.setTextColor(Color.parseColor("#" + this.textColorHex));
        } else if (target == 2) {
            this.shadowColor = i;
            // Reuses the parameter for the current shadow bar progress, so changing the color
            // keeps the existing radius.
            i = this.shadowSeekBar.getProgress();
            this.shadowColorHex = String.format("%08x", this.shadowColor);
            this.editText.setShadowLayer((float) i, 0.0f, 0.0f, Color.parseColor("#" + this.shadowColorHex));
        }
    }

    @Override
    public final void onSwitchChanged(boolean isEnabled) {
    }

    @Override
    public final void onTextColorSelected(int colorIndex) {
        // Looks up the palette color for the tapped index and applies it as the text color.
        applyColor(this.colorPalette[colorIndex], 1);
    }

    @Override
    public final void onEnabledChanged(boolean isEnabled) {
    }

    @Override
    public final void onIndexChanged(int index) {
    }

    @Override
    public final void onValueChanged(int value) {
    }

    @Override
    public final void onItemClicked(int position) {
    }

    @Override
    public final void onFlagSet(boolean isEnabled) {
    }

    @Override
    public final void onPositionChanged(int position) {
    }

    @Override
    public final void onOptionChanged(boolean isSelected) {
    }

    @Override
    public final void onToggleChanged(boolean isChecked) {
    }

    @Override
    public final void onShadowColorSelected(int colorIndex) {
        // Looks up the palette color for the tapped index and applies it to the shadow.
        applyColor(this.colorPalette[colorIndex], 2);
    }

    @Override
    public final void onPatternSelected(int patternIndex) {
        this.backgroundImage.setVisibility(View.VISIBLE);
        // Stores the name rather than the resource id, so the saved bundle holds a value such as
        // "ptn7".
        String name = "ptn" + patternIndex;
        int id = this.patternDrawables[patternIndex];
        this.backgroundDrawable = name;
        this.backgroundColor = 0;
        // The tile is sized to the edit text's current size. Before layout that size is 0, and
        // createBitmap throws.
        this.backgroundImage.setImageBitmap(createTiledBitmap(this, id, this.editText.getWidth(), this.editText.getHeight()));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 with RESULT_OK triggers the reload; every other result is ignored.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                // Resets the shared highlight to 0 to match loadFonts, which selects entry 0
                // again.
                FontAdapter.selectedPosition = 0;
                loadFonts();
                // Acts on the adapter that loadFonts just created, not the one from before the
                // reload.
                this.fontAdapter.notifyDataSetChanged();
                if (ActivityFlags.versions.size() != 0 && !ActivityFlags.versions.get(3).value.equals(this.appIdHelper.getValue())) {
                    this.newFontsText.setVisibility(View.VISIBLE);
                    return;
                }
                this.newFontsText.setVisibility(View.GONE);
            }
        }
    }

}
