/*
 * Builds a blending screen where the user's image sits as a movable layer over a chosen
 * background, and the finished composition can be rendered to a bitmap for more editing or saved
 * as a PNG. onCreate builds the background list from bundled assets plus entries read from stored
 * JSON, wires the listeners, adds AppSettings.currentBitmap as the first layer and then calls
 * onBackgroundSelected(0). A background pick goes through onBackgroundSelected, which loads the
 * first three entries from assets at once and hands larger indices to a BackgroundLoadCallback.
 * The static imageItems list, currentIndex and BackgroundAdapter.selectedIndex together hold the
 * selection state. Both AsyncTask subclasses draw mainLayout into a bitmap on the UI thread in
 * onPreExecute, then pass it on through AppSettings or a file.
 */
package photo.editor.removebg.Blender;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;


import app.listeners.BlenderDismissClickListener;
import app.listeners.BlenderListClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.TaskClickListener;
import app.listeners.OptionClickListener;
import app.listeners.PickerClickListener;
import app.listeners.PromptClickListener;
import app.listeners.MenuClickListener;
import app.listeners.ToolClickListener;
import blender.AlphaSeekListener;
import blender.BlurSeekListener;
import blender.BackgroundPickCallback;
import blender.ImagePickCallback;
import blender.EditorResultCallback;
import blender.SaveResultCallback;
import photo.editor.removebg.activities.StickerSmoothScroller;
import blender.BlenderHost;
import blender.BackgroundLoadCallback;
import blender.LayerItem;

import adapter.BackgroundAdapter;

import callbacks.ColorSelectListener;
import model.ImageItem;
import loading.LoadingCallback;
import state.ActivityFlags;
import appconfig.Decryptor;
import fileio.FileReader;
import imaging.BitmapScaler;
import handlers.BlenderBackClickListener;
import handlers.LayerOptionsClickListener;
import touch.LayerTouchListener;
import app.callbacks.DismissDialogClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.activities.FaceActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import photo.editor.removebg.activities.SaveActivity;

import utils.AppSettings;
import utils.ScreenUtils;
import utils.StorageUtils;

import base.BaseActivity;

public class BlenderActivity extends BaseActivity implements BlenderHost, ColorSelectListener {
    /**
     * Asset-relative paths under the bgs folder, filled in onCreate; its first entry is drawn as
     * the starting background.
     */
    public ArrayList<String> bgPaths;
    /**
     * Static, so it is shared by every instance and survives between them; onCreate reuses it as
     * is once it holds 3 or more entries.
     */
    public static ArrayList<ImageItem> imageItems;
    /**
     * Incremented before each use, so the first layer gets view id 1, the next 2, and so on.
     */
    public int nextViewId = 0;
    public SeekBar alphaBar;
    public ImageView backButton;
    public ImageView backgroundImageView;
    public LinearLayout backgroundLayout;
    public RecyclerView backgroundRecycler;
    public LinearLayout backImage;
    public LinearLayout blenderLayout;
    public ActivityResultLauncher<Intent> bgPickLauncher;
    public TextView dialogText;
    public ActivityResultLauncher<Intent> editorLauncher;
    /**
     * The layer whose alpha and blur the seek bars show; addImageLayer and callback replace it,
     * and updateSeekBars needs it to be non-null.
     */
    public LayerItem currentItem;
    public ImageView doneButton;
    public ImageView downButton;
    public ActivityResultLauncher<Intent> imagePickLauncher;
    /**
     * When true, the next background change restores mainLayout and stickerLayout to full-size
     * centred params and clears the flag.
     */
    public boolean layoutCentered;
    public ProgressBar progressBar;
    /**
     * Written by CaptureBackgroundTask's onPreExecute and read in its onPostExecute.
     */
    public boolean importFailed;
    public FrameLayout mainLayout;
    public LinearLayout progressLayout;
    public FrameLayout saveMainLayout;
    public ActivityResultLauncher<Intent> saveLauncher;
    public TextView saveText;
    public TextView selectedStatusText;
    /**
     * Upper bound on the width of the incoming image; a wider bitmap is scaled down to it in
     * onCreate.
     */
    public int screenWidth;
    public FrameLayout stickerLayout;
    /**
     * Index into imageItems of the shown background; onBackgroundSelected skips a pick equal to
     * it, and scrollToSelected scrolls around it.
     */
    public int currentIndex;
    public LinearLayout PicImageLayout;
    public LinearLayout PicbackgroundLayout;
    public TextView TVoption;
    public LinearLayout alphaLayout;
    public SeekBar blurBar;
    public LinearLayout deleteLayout;
    public LinearLayout mainOptionLayout;
    public BackgroundAdapter effectAdapter;
    public LinearLayoutManager layoutManager;
    public StickerSmoothScroller smoothScroller;
    /**
     * Its load() is called from onCreate when stored backgrounds are absent or incomplete and a
     * connection is found.
     */
    public LoadingCallback loadingCallback;

    /**
     * Blocks new background picks while one is in progress; the asset branch clears it at once,
     * while the remote branch leaves it set when onBackgroundSelected returns.
     */
    public boolean loading;
    /**
     * Lets onResume skip hiding progressLayout on the first resume, which follows onCreate.
     */
    public boolean firstResume;

    public BlenderActivity() {
        layoutCentered = false;
        loading = false;
        currentIndex = 0;
        firstResume = true;
    }

    static {
        imageItems = new ArrayList<>();
    }

    // Scrolls the background list so that the selected item and its neighbours stay visible.
    public static void scrollToSelected(BlenderActivity activity) {
        try {
            int firstVisible = activity.layoutManager.findFirstVisibleItemPosition();
            int current = activity.currentIndex;
            // Selected item is the first visible one, so the target is one before it to bring its
            // left neighbour into view; items 0 and 1 both target 0, item 6 targets 5.
            if (firstVisible == current) {
                if (current == 0) {
                    activity.smoothScroller.setTargetPosition(0);
                } else if (current == 1) {
                    activity.smoothScroller.setTargetPosition(0);
                } else {
                    activity.smoothScroller.setTargetPosition(current - 1);
                }
            } else if (activity.layoutManager.findFirstVisibleItemPosition() + 1 == current) {
                if (current == 0) {
                    activity.smoothScroller.setTargetPosition(0);
                } else if (current == 1) {
                    activity.smoothScroller.setTargetPosition(0);
                } else if (current == 2) {
                    activity.smoothScroller.setTargetPosition(current - 1);
                } else {
                    activity.smoothScroller.setTargetPosition(current - 2);
                }
            } else if (activity.layoutManager.findFirstCompletelyVisibleItemPosition() == current) {
                if (current == 0) {
                    activity.smoothScroller.setTargetPosition(0);
                } else if (current == 1) {
                    activity.smoothScroller.setTargetPosition(0);
                } else {
                    activity.smoothScroller.setTargetPosition(current - 1);
                }
            } else if (activity.layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == current) {
                if (current == 0) {
                    activity.smoothScroller.setTargetPosition(0);
                } else if (current == 1) {
                    activity.smoothScroller.setTargetPosition(0);
                } else if (current == 2) {
                    activity.smoothScroller.setTargetPosition(current - 1);
                } else {
                    activity.smoothScroller.setTargetPosition(current - 2);
                }
            } else if (activity.layoutManager.findLastVisibleItemPosition() + 1 == current) {
                activity.smoothScroller.setTargetPosition(current + 1);
            } else if (activity.layoutManager.findLastCompletelyVisibleItemPosition() + 1 == current) {
                activity.smoothScroller.setTargetPosition(current + 2);
            } else if (activity.layoutManager.findLastVisibleItemPosition() == current) {
                activity.smoothScroller.setTargetPosition(current + 1);
            } else if (activity.layoutManager.findLastCompletelyVisibleItemPosition() == current) {
                activity.smoothScroller.setTargetPosition(current + 1);
            }
        } catch (NumberFormatException e) {
            return;
        }
        // Any exception from starting the scroll is ignored, so a scroll that cannot start leaves
        // the list where it is.
        try {
            activity.layoutManager.startSmoothScroll(activity.smoothScroller);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void callback(View view) {
        currentItem = (LayerItem) view.getTag();
        updateSeekBars();
    }

    @Override
    public final void onAlphaToggled(boolean changed) {
        // The background list is redrawn only when changed is true; otherwise nothing happens.
        if (changed) {
            effectAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    /**
     * The next three BlenderHost callbacks have no effect on this screen.
     */
    @Override
    public final void onSelectionToggled(boolean enabled) {
    }

    @Override
    public final void refreshStickers(boolean enabled) {
    }

    @Override
    public final void onVisibilityToggled(boolean enabled) {
    }


    @Override
    public final void onBackgroundSelected(int index) {
        final String assetPrefix = "file:///android_asset/";
        // A pick is ignored while an earlier one is still loading, or when index equals
        // currentIndex.
        if (!loading) {
            if (currentIndex != index) {
                loading = true;
                progressBar.setVisibility(View.VISIBLE);
                // If the layouts were switched to centred mode, they go back to MATCH_PARENT
                // in both directions with Gravity.CENTER before the new background is drawn.
                if (layoutCentered) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    mainLayout.setLayoutParams(params);
                    stickerLayout.setLayoutParams(params);
                    mainLayout.invalidate();
                    stickerLayout.invalidate();
                    layoutCentered = false;
                }

                if (index <= 2) {
                    Glide.with(this)
                            .load(assetPrefix + imageItems.get(index).path)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(backgroundImageView);
                    currentIndex = index;
                    BackgroundAdapter.selectedIndex = index;
                    loading = false;
                    effectAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);

                } else {

                    // Larger indices load the item's path as given, with Glide's automatic disk
                    // caching; BackgroundLoadCallback gets the index, and currentIndex,
                    // BackgroundAdapter.selectedIndex, loading and the progress bar are left
                    // unchanged here.
                    BackgroundLoadCallback listener = new BackgroundLoadCallback(this, index);
                    Glide.with(this)
                            .load(imageItems.get(index).path)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .listener(listener)
                            .into(backgroundImageView);
                }
            }
        }
    }

    public final void openActivity(Class cls) {
        // A null class closes this screen; any other class is wrapped in an explicit intent and
        // passed to the inherited launchActivity with 0 as its first argument.
        if (cls == null) {
            finish();
        } else {
            launchActivity(0, this, new Intent(this, cls));
        }
    }

    public final ArrayList<String> listAssetFiles(String folder) {
        // The result is never null: an empty or missing folder gives an empty list, and entries
        // are folder-relative paths such as folder + File.separator + name, in the order
        // AssetManager.list returns them.
        ArrayList files = new ArrayList();

        try {
            String[] names = getAssets().list(folder);
            if (names != null) {
                for (String name : names) {
                    files.add(folder + File.separator + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Oppes.. Something Went Wrong Sorry !", Toast.LENGTH_LONG).show();
            this.finish();
        }

        return files;
    }

    public final ArrayList<ImageItem> loadBackgrounds() {
        // Thumbnails in tbgs and full images in bgs are paired by position, so the i-th file of
        // each listing must belong together.
        ArrayList<String> thumbPaths = this.listAssetFiles("tbgs");
        ArrayList<String> backgroundPaths = this.listAssetFiles("bgs");
        ArrayList result;
        int i;
        if (backgroundPaths.size() == thumbPaths.size()) {
            result = new ArrayList();

            for (i = 0; i < backgroundPaths.size(); ++i) {
                // Names run OBG-1, OBG-2 and so on, one above the zero-based index.
                result.add(new ImageItem("OBG-" + (i + 1), backgroundPaths.get(i), thumbPaths.get(i)));
            }
        } else {
            // Differing counts, e.g. 12 backgrounds against 11 thumbnails, give null after a short
            // toast.
            Toast.makeText(this, "Error On Background Loading!!", Toast.LENGTH_SHORT).show();
            result = null;
        }

        return result;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void addImageLayer(Bitmap bitmap) {
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        float size = 200;
        // The layer is a 200 dp square in system display density, e.g. 200 * 2.75 = 550 px per
        // side, centred in stickerLayout.
        int width = (int) (size * Resources.getSystem().getDisplayMetrics().density);
        int height = (int) (size * Resources.getSystem().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        imageView.setLayoutParams(params);
        int viewId = this.nextViewId + 1;
        this.nextViewId = viewId;
        imageView.setId(viewId);
        // Each layer gets its own LayerTouchListener with rotation on and a minimum scale of 0.1.
        LayerTouchListener touchListener = new LayerTouchListener(this);
        touchListener.rotateEnabled = true;
        touchListener.minimumScale = 0.1F;
        imageView.setOnTouchListener(touchListener);
        // The LayerItem holds the view id and is both the view's tag and currentItem, so later
        // touches and seek bar changes find it through either.
        LayerItem item = new LayerItem(viewId, bitmap, bitmap, 1, 255);
        this.currentItem = item;
        imageView.setTag(item);
        this.stickerLayout.addView(imageView);
        // The new layer becomes current, the bars show its values, and the option panel slides up
        // while the background list is hidden.
        this.updateSeekBars();
        this.alphaLayout.setVisibility(View.VISIBLE);
        this.mainOptionLayout.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        this.mainOptionLayout.setAnimation(slideUp);
        this.backgroundLayout.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    public final void updateSeekBars() {

        StringBuilder builder = new StringBuilder();
        // Shows the current layer's id, e.g. Image No (1) Is Selected !! for the first layer.
        this.selectedStatusText.setText(builder.append("Image No (").append(this.currentItem.id).append(") Is Selected !!").toString());
        // Both bars are moved to the stored alpha and blur of currentItem, so switching layers
        // restores that layer's settings.
        this.alphaBar.setProgress(this.currentItem.alpha);
        this.blurBar.setProgress(this.currentItem.blur);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 248 is passed up to the caller, and this screen closes.
        if (resultCode == RESULT_OK && requestCode == 248) {
            this.setResult(RESULT_OK);
            this.finish();
        }

    }

    @Override
    public final void onBackPressed() {
        // The first back press only closes the option panel, along with the alpha and background
        // panels; a press with the panel closed asks before leaving.
        if (mainOptionLayout.getVisibility() == View.VISIBLE) {

            Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            mainOptionLayout.setAnimation(slideDown);
            alphaLayout.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            mainOptionLayout.setVisibility(View.GONE);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("HoldUp! Are You Sure ?");
            builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");
            // Confirming goes to BlenderDismissClickListener, and cancelling only dismisses the
            // dialog.
            builder.setPositiveButton("I'm Sure", new BlenderDismissClickListener(this));
            builder.setNegativeButton("Cancel", new DismissDialogClickListener());

            // A BadTokenException from show, raised when the window can no longer host a dialog,
            // is swallowed so this call does not crash.
            try {
                builder.show();
            } catch (WindowManager.BadTokenException ignored) {
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_blender);
        // A failure here shows a toast and calls finish, but finish does not return from onCreate,
        // so the rest of the setup still runs.
        try {
            this.screenWidth = ScreenUtils.getScreenWidth(this);
            ScreenUtils.setFullScreen(this);
        } catch (Exception ignored) {
            Toast.makeText(this, "Oops Something Went Wrong Dear Sorry !!", Toast.LENGTH_LONG).show();
            this.finish();
        }

        // The four result launchers are registered here, before the activity starts, as the
        // Activity Result API requires; each callback receives this activity.
        this.bgPickLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new BackgroundPickCallback(this));
        this.imagePickLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickCallback(this));
        this.editorLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new EditorResultCallback(this));
        this.saveLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SaveResultCallback(this));
        this.bgPaths = new ArrayList();
        this.backgroundLayout = (LinearLayout) this.findViewById(R.id.backgroundLayout);
        this.backgroundRecycler = (RecyclerView) this.findViewById(R.id.gridBackground);

        try {
            this.bgPaths = this.listAssetFiles("bgs");
        } catch (NullPointerException ignored) {
            Toast.makeText(this, "Ohh Dear There is Something Wrong, May Be Your Device Has Low Memory Sorry !", Toast.LENGTH_LONG).show();
            this.finish();
        }

        if (this.bgPaths == null) {
            Toast.makeText(this, "Ohh Dear There is Something Wrong, May Be Your Device Has Low Memory Sorry !", Toast.LENGTH_LONG).show();
            this.finish();
        }

        this.loadingCallback = new LoadingCallback(this);
        this.getSharedPreferences("mypref", MODE_PRIVATE);
        // Stored backgrounds are appended only when ActivityFlags.versions is empty. imageItems is
        // static and survives across instances, so it is rebuilt only when it is null or has fewer
        // than 3 entries. That stops the stored entries being appended a second time.
        if (ActivityFlags.versions.size() == 0) {
            if (imageItems == null || imageItems.size() < 3) {
                imageItems = new ArrayList<ImageItem>();
                imageItems = this.loadBackgrounds();
                String backgroundJson;
                // The stored text under ActivityFlags.storageKey is passed through
                // Decryptor.decrypt; any of the listed cipher exceptions leaves backgroundJson
                // null, which is handled like absent data.
                try {
                    String stored = FileReader.readStoredText(this, ActivityFlags.storageKey);
                    if (stored != null) {
                        backgroundJson = Decryptor.decrypt(stored);
                    } else {
                        backgroundJson = null;
                    }
                } catch (
                        NoSuchPaddingException |
                        NoSuchAlgorithmException |
                        InvalidAlgorithmParameterException |
                        InvalidKeyException |
                        IllegalBlockSizeException |
                        BadPaddingException e) {
                    e.printStackTrace();
                    backgroundJson = null;
                }

                if (backgroundJson != null) {
                    boolean parsed = false;
                    try {
                        // The text must hold a top-level data object whose keys are categories,
                        // each category being an object of items that carry name, bglink,
                        // bgthumblink and id.
                        JSONObject data = new JSONObject(backgroundJson).getJSONObject("data");
                        JSONArray categoryNames = data.names();
                        if (categoryNames != null) {
                            boolean complete = true;
                            for (int categoryIndex = 0; categoryIndex < categoryNames.length(); ++categoryIndex) {
                                JSONObject category = data.getJSONObject(categoryNames.getString(categoryIndex));
                                JSONArray itemNames = category.names();
                                // A category with no keys stops the parse and marks it incomplete,
                                // so the loader runs; items added from earlier categories stay in
                                // the list.
                                if (itemNames == null) {
                                    complete = false;
                                    break;
                                }

                                // every key of the category except the last one is read as a background
                                for (int itemIndex = 0; itemIndex < itemNames.length() - 1; ++itemIndex) {
                                    // With 4 keys in a category, keys 0 to 2 become backgrounds
                                    // and key 3 is skipped; a category with one key adds nothing.
                                    String name = category.getJSONObject(itemNames.getString(itemIndex)).getString("name");
                                    String link = category.getJSONObject(itemNames.getString(itemIndex)).getString("bglink");
                                    String thumbLink = category.getJSONObject(itemNames.getString(itemIndex)).getString("bgthumblink");
                                    // The id value is not kept, but an item lacking it throws
                                    // JSONException, which ends the parse with parsed still false.
                                    category.getJSONObject(itemNames.getString(itemIndex)).getString("id");
                                    imageItems.add(new ImageItem(name, link, thumbLink));
                                }
                            }
                            parsed = complete;
                        }
                    } catch (JSONException ignored) {
                    }

                    // loadingCallback.load() runs only when the stored data could not be fully
                    // parsed (or is absent, below) and ActivityFlags.hasInternet finds a connection.
                    if (!parsed && ActivityFlags.hasInternet(this)) {
                        this.loadingCallback.load();
                    }
                } else if (ActivityFlags.hasInternet(this)) {
                    this.loadingCallback.load();
                }
            }
        } else if (imageItems == null || imageItems.size() < 3) {
            imageItems = new ArrayList<ImageItem>();
            imageItems = this.loadBackgrounds();

            if (ActivityFlags.hasInternet(this)) {
                this.loadingCallback.load();
            }
        }

        // The list is horizontal and its items keep a fixed size, so adapter changes do not
        // re-measure the RecyclerView itself.
        this.backgroundRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.backgroundRecycler.setLayoutManager(layoutManager);
        // The adapter is built on the current static list, so any entries added to it later show
        // up after a notifyDataSetChanged.
        effectAdapter = new BackgroundAdapter(this, imageItems);

        this.backgroundRecycler.setAdapter(effectAdapter);
        // One scroller is kept and reused by scrollToSelected, which changes only its target
        // position.
        this.smoothScroller = new StickerSmoothScroller(this);
        this.dialogText = (TextView) this.findViewById(R.id.dialogText);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        this.mainLayout = (FrameLayout) this.findViewById(R.id.mainRL);
        this.saveMainLayout = (FrameLayout) this.findViewById(R.id.savemainRL);
        this.doneButton = (ImageView) this.findViewById(R.id.done);
        this.saveText = (TextView) this.findViewById(R.id.save);
        this.backButton = (ImageView) this.findViewById(R.id.back);
        this.stickerLayout = (FrameLayout) this.findViewById(R.id.flSticker);
        this.backgroundImageView = (ImageView) this.findViewById(R.id.background_image_view);
        this.PicImageLayout = (LinearLayout) this.findViewById(R.id.picimage);
        this.selectedStatusText = (TextView) this.findViewById(R.id.selectedstatus_tv);
        this.blenderLayout = (LinearLayout) this.findViewById(R.id.blender);
        this.backImage = (LinearLayout) this.findViewById(R.id.backimg);
        this.PicbackgroundLayout = (LinearLayout) this.findViewById(R.id.picbg);
        this.downButton = (ImageView) this.findViewById(R.id.downRL);

        // The first bundled background is drawn straight from bgPaths, independent of imageItems.
        try {
            Glide.with(this)
                    .load("file:///android_asset/" + this.bgPaths.get(0))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this.backgroundImageView);
        } catch (NullPointerException e) {
            Toast.makeText(this, "Something Wasn't Right !! Sorry ", Toast.LENGTH_LONG).show();
            this.finish();
        }

        this.progressLayout = (LinearLayout) this.findViewById(R.id.progreebarLL);

        this.mainOptionLayout = (LinearLayout) this.findViewById(R.id.MainOptionLL);
        this.mainOptionLayout.setOnClickListener(new BlenderListClickListener());

        this.alphaLayout = (LinearLayout) this.findViewById(R.id.imageAlphaLayout);
        this.TVoption = (TextView) this.findViewById(R.id.optionTV);
        this.deleteLayout = (LinearLayout) this.findViewById(R.id.imageDelete);
        this.blurBar = (SeekBar) this.findViewById(R.id.imageSideBlurBar);
        // Each click listener gets this activity plus an integer; the integers select behaviour
        // inside those listener classes.
        this.doneButton.setOnClickListener(new MultiActionClickListener(this, 0));
        this.saveText.setOnClickListener(new TaskClickListener(this, 0));
        this.backButton.setOnClickListener(new BlenderBackClickListener(this, 1));
        this.PicImageLayout.setOnClickListener(new OptionClickListener(this, 0));
        this.PicbackgroundLayout.setOnClickListener(new PickerClickListener(this, 0));
        this.blenderLayout.setOnClickListener(new LayerOptionsClickListener(this, 1));
        this.backImage.setOnClickListener(new PromptClickListener(this, 0));
        this.downButton.setOnClickListener(new MenuClickListener(this, 0));
        this.alphaBar = (SeekBar) this.findViewById(R.id.imageAlphaBar);
        this.alphaBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
        this.blurBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        LinearLayout duplicateLayout = (LinearLayout) this.findViewById(R.id.imageDuplicate);
        duplicateLayout.setOnClickListener(new ToolClickListener(this, 0));
        this.deleteLayout.setOnClickListener(new app.listeners.EditorActionClickListener(this, 2));

        // Without an incoming bitmap the screen shows a toast and calls finish; the code below
        // still runs, and the catch around the scaling absorbs its failure.
        if (AppSettings.currentBitmap == null) {
            Toast.makeText(this, "Can Not Handle The Image Please Try Another One !!", Toast.LENGTH_LONG).show();
            this.finish();
        }

        try {
            // A wider image is scaled to screen width with its aspect ratio kept, e.g. 2160x3840
            // on a 1080 px screen gives 3840 * 1080 / 2160 = 1920, so 1080x1920.
            if (AppSettings.currentBitmap.getWidth() > this.screenWidth) {
                Bitmap source = AppSettings.currentBitmap;
                AppSettings.currentBitmap = BitmapScaler.scale(source, this.screenWidth, source.getHeight() * this.screenWidth / AppSettings.currentBitmap.getWidth());

            }
        } catch (Exception ignored) {
        }

        // The bitmap becomes the first layer, and the static reference is then cleared so
        // AppSettings no longer holds it.
        this.addImageLayer(AppSettings.currentBitmap);
        AppSettings.currentBitmap = null;
        System.gc();
        // currentIndex already starts at 0, so this returns without loading; the first background
        // was drawn from bgPaths above.
        this.onBackgroundSelected(0);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // On later resumes progressLayout is hidden, since the capture and save tasks leave it
        // visible when they open another screen.
        if (!this.firstResume) {
            if (this.progressLayout != null) {
                this.progressLayout.setVisibility(View.GONE);
            }
        } else {
            this.firstResume = false;
        }

    }


    @Override
    public final void onLoadingChanged(boolean loading) {
    }


    /**
     * Renders mainLayout into a bitmap and passes it through AppSettings.currentBitmap to
     * ProPhotoEditing. Touch is blocked for the whole run, and both outcomes in onPostExecute lift
     * the block.
     */
    public final class CaptureBackgroundTask extends AsyncTask {
        @Override
        public final void onPostExecute(Object result) {
            BlenderActivity activity = BlenderActivity.this;
            if (activity.importFailed) {
                activity.progressLayout.setVisibility(View.GONE);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_LONG).show();
                activity.finish();
            } else {
                FaceActivity.returningFromEditor = true;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                activity.openActivity(ProPhotoEditing.class);
            }

        }

        @Override
        public final void onPreExecute() {
            BlenderActivity activity = BlenderActivity.this;
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.dialogText.setText(activity.getResources().getString(R.string.saving_image));
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The layout is drawn here, on the UI thread that lays it out.
            try {
                // At ARGB_8888 the capture needs 4 bytes per pixel, e.g. 1080 * 1920 * 4 =
                // 8,294,400 bytes; running out of memory shows a toast, any other throwable lands
                // in the outer catch, and both set importFailed.
                try {
                    View view = activity.mainLayout;
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                    AppSettings.currentBitmap = bitmap;
                    activity.importFailed = false;
                } catch (OutOfMemoryError e) {
                    Toast.makeText(activity, "Low Memory In Your Smart Phone Please Clear Catch Data !!", Toast.LENGTH_SHORT).show();
                    activity.importFailed = true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                activity.importFailed = true;
            }
        }

        @Override
        public final Boolean doInBackground(Object... params) {
            return Boolean.TRUE;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class SaveImageTask extends AsyncTask {
        /**
         * Starts true, so any path that does not reach the end of a successful write reports
         * failure.
         */
        public boolean saveFailed = true;
        /**
         * Set on the UI thread in onPreExecute and read on the background thread in
         * doInBackground; it stays null if the capture fails.
         */
        public Bitmap bitmap;

        @Override
        public final void onPreExecute() {
            BlenderActivity activity = BlenderActivity.this;
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.dialogText.setText(activity.getResources().getString(R.string.saving_image));
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The layout is drawn here, on the UI thread that lays it out. If that fails, bitmap
            // stays null and the save fails.
            try {
                View view = activity.mainLayout;
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                this.bitmap = bitmap;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public final Boolean doInBackground(Object... params) {
            BlenderActivity activity = BlenderActivity.this;
            try {
                // The name is Saved_ followed by the current time in milliseconds, so saves made
                // in different milliseconds never share a file.
                String fileName = "Saved_" + System.currentTimeMillis() + ".png";

                try {
                    File outputDir = StorageUtils.getAppDir(activity);
                    // Saving fails when there is no capture, or when the directory is missing and
                    // cannot be created.
                    if (bitmap == null || (!outputDir.exists() && !outputDir.mkdirs())) {
                        this.saveFailed = true;
                    } else {
                        // The full path is stored in AppSettings.savedImagePath before the write,
                        // so it is set even if the write then fails.
                        AppSettings.savedImagePath = outputDir.getPath() + File.separator + fileName;
                        File outputFile = new File(AppSettings.savedImagePath);
                        if (!outputFile.exists()) {
                            outputFile.createNewFile();
                        }

                        // Try-with-resources closes the stream even if compress throws; PNG is
                        // lossless, so the quality value of 100 has no effect.
                        try (FileOutputStream stream = new FileOutputStream(outputFile)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            stream.flush();
                        }
                        // The broadcast asks the media scanner to index the new file so that
                        // gallery apps can list it.
                        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(outputFile));
                        activity.sendBroadcast(scanIntent);
                        this.saveFailed = false;
                    }
                } catch (Exception | OutOfMemoryError e) {
                    this.saveFailed = true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                this.saveFailed = true;
            }

            // onPostExecute reads the saveFailed field rather than this returned value.
            return this.saveFailed;
        }

        @Override
        public final void onPostExecute(Object result) {
            // Touch is always unblocked first; success opens SaveActivity and leaves
            // progressLayout for onResume to hide, while failure hides it and shows a toast,
            // keeping this screen open.
            System.gc();
            BlenderActivity activity = BlenderActivity.this;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!this.saveFailed) {
                activity.openActivity(SaveActivity.class);
            } else {
                activity.progressLayout.setVisibility(View.GONE);
                Toast.makeText(activity, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public final void onProgressUpdate(Object... values) {

        }
    }


}
