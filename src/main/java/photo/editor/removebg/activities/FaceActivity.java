/*
 * Lets the user decorate a bitmap handed over in AppSettings.currentBitmap with stickers, then
 * save the composed frame as a PNG or pass it on to ProPhotoEditing. onCreate binds the views,
 * configures the downloader and calls loadStickers, which fills the shared static
 * ProPhotoEditing.stickers list from bundled assets and a stored, decrypted pack list. selectPack
 * then shows either a pack's sticker grid or its download prompt. startDownload and unzipAndLoad
 * fetch and extract remote packs, and addSticker places StickerView items that the seek bars and
 * color pickers edit through selectedView. Several pieces of state are shared: the static
 * selectedIndex fields of both adapters, the isDownloading flag that gates selection and adding,
 * and currentPack, which onResume restores.
 */
package photo.editor.removebg.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import adapters.StickerCategoryAdapter;
import adapters.StickerItemAdapter;

import base.BaseActivity;

import app.listeners.PromptClickListener;


import state.ActivityFlags;
import appconfig.Decryptor;

import downloadcore.DownloadCore;
import downloadcore.DownloadComponents;

import downloaddb.NoOpDbHelper;

import app.callbacks.FinishActivityClickListener;
import app.callbacks.DismissDialogClickListener;

import downloadcontrol.DownloadCanceler;

import download.DownloadListener;

import editorlisteners.NoOpCancelListener;

import face.ActivityResultHandler;
import face.FrameColorListener;
import face.IconDownloadListener;
import face.LayoutReadyListener;
import face.PackDownloadProgressListener;
import app.callbacks.MediaScanListener;

import fileio.FileReader;

import app.callback.AppIdHelper;
import app.callback.ProgressListener;

import downloadhttp.DefaultHttpClient;


import interfaces.StickerEditorHost;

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

import callbacks.ColorSelectListener;

import loading.LoadingCallback;

import models.StickerCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.editor.remove.bg.erase.edit.R;

import downloadrequest.DownloadRequest;
import downloadrequest.DownloadRequestBuilder;

import sticker.StickerInfo;
import sticker.StickerView;

import utils.AppSettings;
import utils.StorageUtils;

import uz.shift.colorpicker.LineColorPicker;

import zip.ZipExtractor;

public class FaceActivity extends BaseActivity implements View.OnClickListener, ColorSelectListener, StickerEditorHost {
    /**
     * Set to true just before the composed frame is handed to ProPhotoEditing from the "edit more"
     * button.
     */
    public static boolean returningFromEditor;
    public FrameLayout stickerLayout;
    public FrameLayout mainFrameLayout;
    public LinearLayout progressLayout;
    public Animation slideUpAnimation;
    public TextView stickersCountText;
    public StickerSmoothScroller smoothScroller;
    public LinearLayoutManager packLayoutManager;
    public LoadingCallback loadingCallback;
    public File stickersDir;
    public AppIdHelper appIdHelper;
    public LinearLayout downloadLayout;
    public TextView progressText;
    public TextView packInfoText;
    public TextView downloadButton;
    public ImageView packIcon;
    public ProgressBar packIconProgress;
    public RelativeLayout adLayout;
    public TextView dialogText;
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Id returned when the pack download starts; the download button passes it to
     * DownloadCanceler.cancel to stop that download.
     */
    public int downloadId;
    public RelativeLayout stickerPanel;
    public ImageView mainImageView;
    public RelativeLayout stickerEditPanel;
    public RelativeLayout frameEditPanel;
    public SeekBar hueSeekBar;
    public SeekBar alphaSeekBar;
    public LinearLayout mainFooter;
    public LinearLayout hueLayout;
    public RecyclerView packRecyclerView;
    public RecyclerView stickerRecyclerView;
    public StickerCategoryAdapter packAdapter;
    /**
     * The sticker last selected or added. The hue and alpha bars, the color filter and the
     * clear-filter button act on this view; those that check its type ignore it unless it is a
     * StickerView.
     */
    public View selectedView;
    public LineColorPicker stickerColorPicker;
    public LineColorPicker tintColorPicker;
    public LineColorPicker frameColorPicker;
    /**
     * Filled from R.array.rainbow2 in setupColorPickers; its first entry is the default for the
     * tint and frame pickers.
     */
    public int[] secondaryColors;
    /**
     * Filled from R.array.rainbow in setupColorPickers; its first entry is the default for the
     * sticker color picker.
     */
    public int[] rainbowColors;
    public ProgressBar progressBar;
    /**
     * Set while a pack is being fetched or extracted. While it is set, selectPack and addSticker
     * refuse to act, and the download button cancels instead of starting.
     */
    public boolean isDownloading = false;
    /**
     * Index of the pack shown in the grid, kept so onResume can reselect it after onPause has
     * reset the static indices.
     */
    public int currentPack = 0;
    public final ZipExtractor zipExtractor = new ZipExtractor();
    /**
     * Only the first onResume leaves the progress layout visible; every later resume hides it.
     */
    public boolean firstResume = true;

    /**
     * Prepare the available sticker packs from the bundled assets and, when possible, from the stored pack list.
     */
    public final void loadStickers() {
        // Takes this branch only when a versions list exists and its entry at index 2 differs from
        // the saved "StickersVersion" preference, which defaults to "1". In that case only the
        // bundled packs are built, and a fresh list is requested from the network.
        if (ActivityFlags.versions.size() != 0 && !ActivityFlags.versions.get(2).value.equals(appIdHelper.preferences.getString("StickersVersion", "1"))) {
            // The shared list is rebuilt only when it is missing or holds fewer than 7 packs; a
            // list filled on an earlier visit with, say, 10 packs is kept as it is.
            if (ProPhotoEditing.stickers == null || ProPhotoEditing.stickers.size() < 7) {
                ProPhotoEditing.stickers = new ArrayList<>();
                // Each entry is an asset path such as "stickers2/<folder>". The loop lists that
                // folder and uses the folder path as the category name and its first file as the
                // third constructor argument.
                ArrayList<String> stickers1 = listAssetFiles("stickers2");
                for (int i2 = 0; i2 < stickers1.size(); i2++){
                    ArrayList<ArrayList<String>> st = new ArrayList<>();
                    st.add(listAssetFiles(stickers1.get(i2)));
                    ProPhotoEditing.stickers.add(new StickerCategory(stickers1.get(i2), null, st.get(0).get(0), st.get(0)));
                }
                if (ActivityFlags.hasInternet(this)){
                    loadingCallback.fetchStickers();
                }
            }
        }else {
            // Same rebuild rule as above. This branch also appends the remote packs described by
            // the stored list after the bundled ones.
            if (ProPhotoEditing.stickers == null || ProPhotoEditing.stickers.size() < 7) {
                ProPhotoEditing.stickers = new ArrayList<>();
                ArrayList<String> stickers5 = listAssetFiles("stickers2");
                stickers5.size();
                for (int i3 = 0; i3 < stickers5.size(); i3++) {
                    ArrayList<ArrayList<String>> st = new ArrayList<>();
                    st.add(listAssetFiles(stickers5.get(i3)));
                    ProPhotoEditing.stickers.add(new StickerCategory(stickers5.get(i3), null, st.get(0).get(0), st.get(0)));
                }
                String jsonFormat = null;
                try {
                    // The stored list is encrypted. Any cipher exception is only logged and leaves
                    // jsonFormat null, which falls through to the network fetch at the end of this
                    // branch.
                    String storedList = FileReader.readStoredText(this, ActivityFlags.stickerAssetPath);
                    if (storedList != null) {
                        jsonFormat = Decryptor.decrypt(storedList);
                    }
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                         InvalidKeyException | BadPaddingException | IllegalBlockSizeException e2) {
                    e2.printStackTrace();
                }
                if (jsonFormat != null) {
                    boolean availablie = true;
                    try {
                        JSONObject obj = new JSONObject(jsonFormat);
                        // Expects an object under data.main whose keys each map to an object with
                        // name, foldername, jsonlink and icon strings; any missing key raises
                        // JSONException.
                        JSONObject stickerjson = obj.getJSONObject("data").getJSONObject("main");
                        JSONArray arr2 = stickerjson.names();
                        if (arr2 != null) {
                            for (int j2 = 0; j2 < arr2.length(); j2++) {
                                String name = stickerjson.getJSONObject(arr2.getString(j2)).getString("name");
                                String folderName = stickerjson.getJSONObject(arr2.getString(j2)).getString("foldername");
                                String jsonLink = stickerjson.getJSONObject(arr2.getString(j2)).getString("jsonlink");
                                String icon = stickerjson.getJSONObject(arr2.getString(j2)).getString("icon");
                                ArrayList<String> paths = new ArrayList<>();
                                String fileList = FileReader.readAssetText(this,  "stickers2/" + jsonLink);
                                JSONArray arr = new JSONArray(fileList);
                                for (int i4 = 0; i4 < arr.length(); i4++) {
                                    paths.add("stickers2/" + folderName + "/" + arr.get(i4).toString());
                                    arr.get(i4).toString();
                                }
                                // The icon path is built under the same pack folder. Categories
                                // added before a later entry fails to parse stay in the list.
                                ProPhotoEditing.stickers.add(new StickerCategory(name, "stickers2/" + folderName + "/" + icon, jsonLink, paths));
                            }
                        } else {
                            // names() returns null when data.main is an empty object, which is
                            // treated like a parse failure.
                            availablie = false;
                        }
                    } catch (JSONException e21) {
                        availablie = false;
                        e21.printStackTrace();
                        e21.getMessage();
                    }
                    // A parse failure fetches the list again, but only when a connection is
                    // available; otherwise the bundled packs are all that show.
                    if (!availablie) {
                        if (ActivityFlags.hasInternet(this)){
                            loadingCallback.fetchStickers();
                        }
                    }
                } else if (ActivityFlags.hasInternet(this)){
                    loadingCallback.fetchStickers();
                }
            }
        }
        // The adapters are built after the list is settled, so they see every pack added above;
        // the grid starts on pack 0 in three columns.
        this.packRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.packLayoutManager = linearLayoutManager2;
        this.packRecyclerView.setLayoutManager(linearLayoutManager2);
        StickerCategoryAdapter stickerCategoryAdapter = new StickerCategoryAdapter(this, ProPhotoEditing.stickers);
        this.packAdapter = stickerCategoryAdapter;
        this.packRecyclerView.setAdapter(stickerCategoryAdapter);
        this.stickerRecyclerView.setHasFixedSize(true);
        this.stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        StickerItemAdapter adapter3 = new StickerItemAdapter(this, 0, ProPhotoEditing.stickers);
        this.stickerRecyclerView.setAdapter(adapter3);
        this.hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                try {
                    View v2 = FaceActivity.this.selectedView;
                    if (v2 == null || !(v2 instanceof StickerView)) {
                        return;
                    }
                    ((StickerView) v2).setHueProg(progress);
                    // A non-zero hue resets the matching color picker to its first color. Stickers
                    // added here have type "STICKER2", so they reset tintColorPicker. Any
                    // exception from the view is swallowed.
                    if (progress != 0) {
                        if (((StickerView) FaceActivity.this.selectedView).getComponentInfo().type.equals("STICKER")) {
                            FaceActivity.this.stickerColorPicker.setSelectedColor(rainbowColors[0]);
                        } else {
                            FaceActivity.this.tintColorPicker.setSelectedColor(secondaryColors[0]);
                        }
                    }
                } catch (Exception e2) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
            }
        });

        this.alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @RequiresApi(api = 16)
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                try {
                    View v2 = FaceActivity.this.selectedView;
                    // The alpha bar applies its raw progress to the selected sticker and ignores
                    // any other kind of view.
                    if (v2 != null && (v2 instanceof StickerView)) {
                        ((StickerView) v2).setAlphaProg(progress);
                    }
                } catch (Exception e2) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar sb) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
            }
        });
    }

    /**
     * Begin downloading the selected sticker pack from the server.
     */
    public final void startDownload() {
        // The pack comes from the static selectedIndex. selectPack refuses changes while
        // isDownloading is set, so the pack stays the same until this download ends.
        String imageLink = ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).link;
        // The archive is saved as "<stickersDir>/<pack name>/.zip", the exact path that selectPack
        // and addSticker test for.
        String folderSavePath = stickersDir.getPath() + "/" + ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).name;
        String fileName = ".zip";
        DownloadRequestBuilder downloadRequest = new DownloadRequestBuilder(imageLink, folderSavePath, fileName);

        DownloadRequest request_builder = new DownloadRequest(downloadRequest);
        request_builder.onStartOrResumeListener = new downloadstart.DownloadStartListener();
        request_builder.onPauseListener = new app.callbacks.PauseListener();
        request_builder.onCancelListener = new NoOpCancelListener();
        request_builder.onProgressListener = new PackDownloadProgressListener(this);

        // Callbacks run after the request starts; they read selectedIndex again, which selectPack
        // cannot change while isDownloading is set.
        downloadId = request_builder.start(new DownloadListener() {

            /**
             * Handle failed downloading.
             */
            @Override
            public void onError() {
                // Clears the flag first so the user can pick another pack, then resets the button
                // to its start state.
                isDownloading = false;
                Toast.makeText(FaceActivity.this, "Downloading Failed!!", Toast.LENGTH_SHORT).show();
                progressText.setText(getResources().getString(R.string._02));
                downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                downloadButton.setText("Download");
            }

            /**
             * Unzip the downloaded sticker pack.
             */
            @Override
            public void onComplete() {
                try {
                    // Extracts into the pack's own folder, beside the archive. Exceptions from
                    // unzipAndLoad other than IOException, such as a bad index, are caught here.
                    unzipAndLoad(new File(stickersDir, ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).name + "/.zip"), new File(stickersDir, ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).name));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    isDownloading = false;
                    Toast.makeText(FaceActivity.this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                    progressText.setText(getResources().getString(R.string._02));
                }
            }


        });
    }

    /**
     * Select a sticker pack, scroll the pack list towards it and show its stickers or its download prompt.
     */
    @Override
    public final void selectPack(int position) {
        // Blocks switching packs mid-download, because startDownload's callbacks resolve the pack
        // from selectedIndex.
        if (isDownloading) {
            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Chooses a scroll target that keeps a neighbour of the tapped pack in view. For
            // example, with item 5 first visible and position 5 tapped, the target is 4, so one
            // earlier pack shows. If no case matches, the scroller keeps the target it had before.
            if (packLayoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(position - 1);
                }
            } else if (packLayoutManager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    smoothScroller.setTargetPosition(position - 1);
                } else {
                    smoothScroller.setTargetPosition(position - 2);
                }
            } else if (packLayoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(position - 1);
                }
            } else if (packLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    smoothScroller.setTargetPosition(position - 1);
                } else {
                    smoothScroller.setTargetPosition(position - 2);
                }
            } else if (packLayoutManager.findLastVisibleItemPosition() + 1 == position) {
                smoothScroller.setTargetPosition(position + 1);
            } else if (packLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                smoothScroller.setTargetPosition(position + 2);
            } else if (packLayoutManager.findLastVisibleItemPosition() == position) {
                smoothScroller.setTargetPosition(position + 1);
            } else if (packLayoutManager.findLastCompletelyVisibleItemPosition() == position) {
                smoothScroller.setTargetPosition(position + 1);
            }
            // A failure to start the scroll is ignored, so selection still continues below.
            try {
                packLayoutManager.startSmoothScroll(smoothScroller);
            } catch (Exception e2) {
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Null Pointer!", Toast.LENGTH_SHORT).show();
        }
        // Packs below AppSettings.localPackCount come from the bundled assets and need no
        // download. If localPackCount is 7, positions 0 to 6 show their grid at once.
        if (position <= AppSettings.localPackCount - 1) {
            StickerItemAdapter.selectedIndex = position;
            downloadLayout.setVisibility(View.GONE);
            stickerRecyclerView.setVisibility(View.VISIBLE);
            StickerItemAdapter adapter = new StickerItemAdapter(this, position, ProPhotoEditing.stickers);
            this.stickerRecyclerView.setAdapter(adapter);
            StickerCategoryAdapter.selectedIndex = position;
            this.currentPack = position;
            this.packAdapter.notifyDataSetChanged();
            return;
        }else {
            // Remote pack: both static indices and currentPack are updated before the files are
            // checked, so later calls resolve this pack.
            StickerItemAdapter.selectedIndex = position;
            this.packIconProgress.setVisibility(View.VISIBLE);
            StickerCategoryAdapter.selectedIndex = position;
            this.currentPack = position;
            this.packAdapter.notifyDataSetChanged();
            File infoFile = new File(this.stickersDir, ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).name + "/info.json");
            File zip = new File(this.stickersDir, ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).name + "/.zip");
            // When both info.json and the archive exist, the pack was already fetched, and its
            // list is read from disk instead of showing the download prompt.
            if (infoFile.exists() && zip.exists()) {
                this.isDownloading = true;
                this.downloadLayout.setVisibility(View.GONE);
                this.stickerRecyclerView.setVisibility(View.VISIBLE);
                ArrayList<String> files = readPackInfo(infoFile.getPath());
                if (files.size() >= 1) {
                    // Replaces the pack's paths with absolute file paths from info.json, which
                    // addSticker then opens as files.
                    ProPhotoEditing.stickers.get(position).stickerPaths = files;
                    StickerItemAdapter adapter2 = new StickerItemAdapter(this, position, ProPhotoEditing.stickers);
                    this.stickerRecyclerView.setAdapter(adapter2);
                } else {
                    Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                }
                // The flag is cleared on both outcomes, so a failed read does not leave selection
                // blocked.
                this.progressText.setText(getResources().getString(R.string._02));
                this.isDownloading = false;
                return;
            }
            this.progressText.setVisibility(View.VISIBLE);
            this.downloadLayout.setVisibility(View.VISIBLE);
            this.stickerRecyclerView.setVisibility(View.GONE);
            int pos = StickerItemAdapter.selectedIndex;
            this.packInfoText.setText(ProPhotoEditing.stickers.get(pos).name);
            this.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
            this.downloadButton.setText(getResources().getString(R.string.download));
            // Creates the pack folder so the icon listener can write its cache file there before
            // any download.
            new File(this.stickersDir.getPath(), ProPhotoEditing.stickers.get(pos).name).mkdir();
            File file = new File(this.stickersDir.getPath() + "/" + ProPhotoEditing.stickers.get(pos).name + "/a (1).png");
            // A cached icon is shown directly. Otherwise the icon is loaded from thumbLink, and the
            // listener gets the cache file.
            if (file.exists()) {
                Glide.with(this).load(file.getPath()).transition(DrawableTransitionOptions.withCrossFade()).into(this.packIcon);
                this.packIconProgress.setVisibility(View.GONE);
            } else {
                Glide.with(this).asBitmap().load(ProPhotoEditing.stickers.get(pos).thumbLink).listener(new IconDownloadListener(this, file)).into(this.packIcon);
            }
        }
    }

    /**
     * Add a new sticker to the editing canvas and bind the listener that selects it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void addSticker(int idx) {
        // The old selection loses its border and the footer returns even when the download gate
        // below refuses the new sticker.
        hideBorder();
        File file = null;
        showPanel(null);
        if (this.isDownloading) {
            Toast.makeText(this, "Please Wait For a Sec!", Toast.LENGTH_SHORT).show();
            return;
        }
        StickerInfo comp2 = new StickerInfo();
        // The static stickerKind is reset to 0 before each new view is created.
        StickerView.stickerKind = 0;
        // Centres a 140dp square: with a 1080 px wide layout at density 3, posX is 540 - 210 = 330
        // and the width is 420.
        comp2.posX = this.stickerLayout.getWidth() / 2 - dpToPx(this, 70);
        comp2.posY = this.stickerLayout.getHeight() / 2 - dpToPx(this, 70);
        comp2.width = dpToPx(this, 140);
        comp2.height = dpToPx(this, 140);
        comp2.rotation = 0.0f;
        if (StickerItemAdapter.selectedIndex <= AppSettings.localPackCount - 1) {
            try {
                // Bundled sticker paths are asset-relative, so the asset URL prefix is added.
                comp2.resourcePath = "file:///android_asset/" + ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).stickerPaths.get(idx);
            } catch (Exception e) {
                Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
                return;
            }
        } else{
            try {
                // An out-of-range index or missing path list is swallowed here and leaves file
                // null.
                file = new File(ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).stickerPaths.get(idx));
            } catch (Exception e) {
            }
            if (file != null && file.exists()) {
                comp2.resourcePath = file.getPath();
            } else {
                File zipFile = new File(stickersDir, ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).name + "/.zip");
                File packDir = new File(stickersDir, ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).name);
                // Without the archive the pack must be downloaded again, so the prompt returns and
                // no sticker is added.
                if (!zipFile.exists()) {
                    this.downloadLayout.setVisibility(View.VISIBLE);
                    stickerRecyclerView.setVisibility(View.GONE);
                    return;
                }
                unzipAndLoad(zipFile, packDir);
                // The path is the one resolved before extraction. If the index lookup failed, or
                // the extraction did not bring the file back, no sticker is added.
                if (file == null || !file.exists()) {
                    return;
                }
                comp2.resourcePath = file.getPath();
            }
        }
        // Type "STICKER2" makes the selection code show the hue row and stickerColorPicker and
        // hide tintColorPicker.
        comp2.type = "STICKER2";
        StickerView stickker = new StickerView(this);
        stickker.setComponentInfo(comp2);
        this.stickerLayout.addView(stickker);
        stickker.listener = new StickerView.StickerListener() {
            @Override
            public void onSelected(View view) {
                // Tapping a sticker moves the border to it and loads its own alpha and hue into
                // the bars, so later bar moves edit this sticker.
                hideBorder();
                FaceActivity.this.selectedView = view;
                if (view instanceof StickerView){
                    FaceActivity.this.alphaSeekBar.setProgress(((StickerView) view).getAlphaProg());
                    FaceActivity.this.hueSeekBar.setProgress(((StickerView) FaceActivity.this.selectedView).getHueProg());
                }
                if (FaceActivity.this.stickerEditPanel.getVisibility() == View.GONE) {
                    FaceActivity.this.showPanel(FaceActivity.this.stickerEditPanel);
                }
                if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER")){
                    FaceActivity.this.hueLayout.setVisibility(View.GONE);
                    FaceActivity.this.stickerColorPicker.setVisibility(View.GONE);
                    FaceActivity.this.tintColorPicker.setVisibility(View.VISIBLE);
                }else {
                    FaceActivity.this.hueLayout.setVisibility(View.VISIBLE);
                    FaceActivity.this.stickerColorPicker.setVisibility(View.VISIBLE);
                    FaceActivity.this.tintColorPicker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEditRequested() {
            }

            @Override
            public void onTouchDown() {
            }

            @Override
            public void onTouchUp() {
            }

            @Override
            public void onDelete() {
            }
        };
        // The new sticker becomes the selection at once, with border and edit panel, as if it had
        // been tapped.
        this.selectedView = stickker;
        stickker.setBorderVisibility(true);
        if (this.stickerEditPanel.getVisibility() == View.GONE) {
            showPanel(this.stickerEditPanel);
        }
        if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER")){
            hueLayout.setVisibility(View.GONE);
            stickerColorPicker.setVisibility(View.GONE);
            tintColorPicker.setVisibility(View.VISIBLE);
        }else {
            hueLayout.setVisibility(View.VISIBLE);
            stickerColorPicker.setVisibility(View.VISIBLE);
            tintColorPicker.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // An open panel is closed first; the exit confirmation appears only from the main footer.
        if (this.stickerEditPanel.getVisibility() == View.VISIBLE || this.stickerPanel.getVisibility() == View.VISIBLE || this.frameEditPanel.getVisibility() == View.VISIBLE) {
            showPanel(null);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("HoldUp! Are You Sure ?");
        builder.setMessage("Do You Want To EXIT Without Saving Your WORK ?");

        String positiveText = "I'm Sure";
        builder.setPositiveButton(positiveText, new FinishActivityClickListener(this));

        String negativeText = "Cancel";
        builder.setNegativeButton(negativeText, new DismissDialogClickListener());

        try {
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveimage:
                // Capture, writing and navigation all happen inside SaveImageTask.
                new SaveImageTask().execute();
                return;
            case R.id.backedit:
                onBackPressed();
                return;
            case R.id.ediMore:
                // The border is hidden and panels closed before capture so they do not appear in
                // the handed-over frame.
                hideBorder();
                showPanel(null);
                this.progressLayout.setVisibility(View.VISIBLE);
                // The composed frame is passed through the static currentBitmap. onCreate of the next
                // editor instance takes it and clears it. The progress layout stays visible until
                // a later onResume hides it.
                AppSettings.currentBitmap = ProPhotoEditing.captureLayout(this.mainFrameLayout);
                FaceActivity.returningFromEditor = true;
                Intent intent = new Intent(this, ProPhotoEditing.class);
                launchActivity(0, this, intent);
                return;
            case R.id.Op_sticker_cuteframes:
                // INVISIBLE hides the picker but keeps its space, so the frame panel keeps the
                // same height in both modes.
                this.frameColorPicker.setVisibility(View.INVISIBLE);
                showPanel(this.frameEditPanel);
                return;
            case R.id.Op_sticker_face:
            case R.id.addmorestickers:
                this.stickerEditPanel.setVisibility(View.GONE);
                showPanel(this.stickerPanel);
                return;
            case R.id.Op_sticker_frames:
                this.frameColorPicker.setVisibility(View.VISIBLE);
                showPanel(this.frameEditPanel);
                return;
            case R.id.clearColorFilter:
                // Resets the picker that belongs to the selected sticker's type to color 0 and
                // position 0, then clears the filter. The cast expects a StickerView to be
                // selected.
                if (((StickerView)this.selectedView).getComponentInfo().type.equals("STICKER2")){
                    this.stickerColorPicker.setSelectedColor(0);
                    this.stickerColorPicker.setSelectedColorPosition(0);
                }else {
                    this.tintColorPicker.setSelectedColor(0);
                    this.tintColorPicker.setSelectedColorPosition(0);
                }
                setStickerColorFilter(0);
                return;
            case R.id.closeframeediting:
            case R.id.closesickeradjust:
            case R.id.closesticker:
                hideBorder();
                showPanel(null);
                return;
            case R.id.downloadstickers:
                // While a download runs, the same button cancels it by id and restores the prompt.
                if (this.isDownloading) {
                    DownloadCanceler.cancel(this.downloadId);
                    this.isDownloading = false;
                    this.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
                    this.downloadButton.setText("Download");
                    this.progressText.setText(R.string._02);
                    return;
                }

                // The flag is set before startDownload so selectPack is already blocked when the
                // request starts.
                this.isDownloading = true;
                try {
                    startDownload();
                    this.downloadButton.setBackgroundResource(R.drawable.gradientbg4);
                    this.downloadButton.setText("Cancel");
                } catch (Exception e) {
                    // If starting the request throws, the flag is cleared so the UI is not left
                    // locked.
                    this.isDownloading = false;
                    Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Show the given edit panel, or the main footer when no panel is given.
     */
    public final void showPanel(View pView) {
        // All three panels are hidden first, so at most one is ever visible.
        this.stickerEditPanel.setVisibility(View.GONE);
        this.stickerPanel.setVisibility(View.GONE);
        this.frameEditPanel.setVisibility(View.GONE);
        if (pView == null) {
            // The slide-up plays only when the footer was hidden, so repeated closes do not replay
            // it.
            if (this.mainFooter.getVisibility() != View.VISIBLE) {
                this.mainFooter.setVisibility(View.VISIBLE);
                this.mainFooter.startAnimation(this.slideUpAnimation);
                return;
            }
            return;
        }
        pView.setVisibility(View.VISIBLE);
        pView.startAnimation(this.slideUpAnimation);
        // INVISIBLE keeps the footer's space so the layout above does not shift while a panel
        // shows.
        this.mainFooter.setVisibility(View.INVISIBLE);
    }

    /**
     * Fill the color pickers and attach their listeners.
     */
    public final void setupColorPickers() {
        // Entries that are not colors become 0, because 0 is passed as the default to getColor.
        TypedArray rainbowArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        int[] array = new int[rainbowArray.length()];
        for (int i3 = 0; i3 < rainbowArray.length(); i3++) {
            array[i3] = rainbowArray.getColor(i3, 0);
        }
        this.rainbowColors = array;
        // Each TypedArray is recycled once its colors are copied, as the platform requires.
        rainbowArray.recycle();
        TypedArray rainbow2Array = getApplication().getResources().obtainTypedArray(R.array.rainbow2);
        int[] array2 = new int[rainbow2Array.length()];
        for (int i4 = 0; i4 < rainbow2Array.length(); i4++) {
            array2[i4] = rainbow2Array.getColor(i4, 0);
        }
        this.secondaryColors = array2;
        rainbow2Array.recycle();
        this.stickerColorPicker.setColors(this.rainbowColors);
        this.stickerColorPicker.setSelectedColor(this.rainbowColors[0]);
        // The sticker and tint pickers share a listener type built with argument 1; the frame
        // picker gets its own listener.
        this.stickerColorPicker.setOnColorChangedListener(new ProgressListener(
                this, 1));
        this.tintColorPicker.setColors(this.secondaryColors);
        this.tintColorPicker.setSelectedColor(this.secondaryColors[0]);
        this.tintColorPicker.setOnColorChangedListener(new ProgressListener(this, 1));
        this.frameColorPicker.setColors(this.secondaryColors);
        this.frameColorPicker.setSelectedColor(this.secondaryColors[0]);
        this.frameColorPicker.setOnColorChangedListener(new FrameColorListener(this));
    }

    /**
     * Unzip a sticker pack and show its stickers for the user to choose from.
     */
    public final void unzipAndLoad(File zipfile, File folder) {
        // ok decides whether the pack's info file is read after extraction.
        boolean ok = true;
        try {
            this.zipExtractor.unzip(zipfile.getPath(), folder.getPath());
        } catch (IOException e2) {
            e2.printStackTrace();
            ok = false;
            // An extraction failure resets the download state and button, the same as a failed
            // download.
            this.isDownloading = false;
            Toast.makeText(this, "Something Went Wrong!! Unzipping Failed", Toast.LENGTH_SHORT).show();
            this.progressText.setText(getResources().getString(R.string._02));
            this.downloadButton.setBackgroundResource(R.drawable.gradientbg1);
            this.downloadButton.setText("Download");
        }
        if (ok) {
            // The info path comes from selectedIndex, not from the folder argument, so both must
            // refer to the same pack.
            ArrayList<String> files = readPackInfo(stickersDir.getPath() + "/" + ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).name + "/info.json");
            // At least one entry is needed. An empty or unreadable info file leaves the prompt in
            // place and only shows a toast.
            if (files.size() >= 1) {
                ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).stickerPaths = files;
                StickerItemAdapter adapter = new StickerItemAdapter(this, StickerItemAdapter.selectedIndex, ProPhotoEditing.stickers);
                this.stickerRecyclerView.setAdapter(adapter);
                this.downloadLayout.setVisibility(View.GONE);
                this.stickerRecyclerView.setVisibility(View.VISIBLE);
                // The progress bar is hidden only on success.
                this.progressBar.setVisibility(View.GONE);
                this.isDownloading = false;
                this.progressText.setText(getResources().getString(R.string._02));
                return;
            }
            this.isDownloading = false;
            Toast.makeText(this, "Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            this.progressText.setText(getResources().getString(R.string._02));
        }
    }

    /**
     * List all files in a specific asset folder.
     */
    public final ArrayList<String> listAssetFiles(String folderName) {
        ArrayList<String> fileList = new ArrayList<>();
        try {
            String[] list;
            list = getAssets().list(folderName);
            if (list != null) {
                for (String file : list) {
                    // Results are paths relative to the asset root; listing "stickers2" with a
                    // folder "cats" gives "stickers2/cats", which can be listed again.
                    fileList.add(folderName + File.separator + file);

                }
            }
        } catch (IOException e) {
            // An I/O failure returns an empty list, so callers build no categories from it.
            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();
        }
        return fileList;
    }

    /**
     * Convert dp to corresponding screen pixels
     */
    public final int dpToPx(Context context, int dp) {
        context.getResources();
        // Uses the system display density, not the context's; 70dp at density 2.75 gives 192.5,
        // truncated to 192.
        int px = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        return px;
    }

    /**
     * Read a pack's info file and return the full paths of its stickers.
     */
    public final ArrayList<String> readPackInfo(String FilePath) {
        ArrayList<String> fileList = new ArrayList<>();
        // The file must hold a JSON array of file names; a parse failure is logged and the entries
        // collected so far are returned.
        String json = FileReader.readText(FilePath);
        try {
            JSONArray arr2 = new JSONArray(json);
            for (int i2 = 0; i2 < arr2.length(); i2++) {
                // Names are joined to the selected pack's folder: "1.png" in pack "Cats" becomes
                // "<stickersDir>/Cats/1.png".
                fileList.add(stickersDir.getPath() + "/" + ProPhotoEditing.stickers.get(StickerItemAdapter.selectedIndex).name + "/" + arr2.get(i2).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Hide border of selected stickers.
     */
    public final void hideBorder() {
        View v2 = this.selectedView;
        // Only a StickerView has a border to hide; a null selection is ignored.
        if (v2 != null && (v2 instanceof StickerView)) {
            ((StickerView) v2).setBorderVisibility(false);
        }
    }

    /**
     * Save a bitmap as PNG and scan it into the media store.
     */
    public final void saveBitmap(Bitmap bmpImage, File file) throws IOException {

        try {
            // A failed create is only logged; opening the stream below then decides whether saving
            // goes on.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fos = new FileOutputStream(file);
        // try-with-resources closes the stream again after the explicit close. Any failure while
        // writing is reported with a toast and rethrown as an IOException without a cause.
        try (fos) {
            bmpImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScanListener());
        } catch (Exception e2) {
            Toast.makeText(this, "Saving Failed", Toast.LENGTH_SHORT).show();
            throw new IOException();
        }
    }

    /**
     * Apply a color filter to the selected sticker and reset its hue.
     */
    public final void setStickerColorFilter(int color) {
        try {
            View stickerView = this.selectedView;
            if (stickerView == null || !(stickerView instanceof StickerView)) {
                return;
            }
            ((StickerView) this.selectedView).setHueProg(0);
            this.hueSeekBar.setProgress(0);
            ((StickerView) this.selectedView).setStickerColorFiter(color);
        } catch (Exception ignored) {
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A layout failure shows a toast and finishes, but the lines below still run.
            setContentView(R.layout.activity_face);
        } catch (Exception e) {
            Toast.makeText(this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Registered during onCreate, as the platform requires for result launchers.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this));
        DefaultHttpClient downloader = new DefaultHttpClient();
        getApplicationContext();
        // The shared download settings use 30-second timeouts and a database helper that stores
        // nothing. They are set before DownloadCore.initialize.
        DownloadComponents config = DownloadComponents.INSTANCE;
        config.readTimeout = 30000;
        config.connectTimeout = 30000;
        config.userAgent = "PRDownloader";
        config.httpClient = downloader;
        config.dbHelper = new NoOpDbHelper();
        DownloadCore.initialize();
        // loadStickers uses this callback to fetch the pack list, so it must exist before that
        // call.
        this.loadingCallback = new LoadingCallback(this);
        try {
            this.dialogText = findViewById(R.id.dialogText);
            this.adLayout = findViewById(R.id.AdRL);
            this.adLayout.setVisibility(View.GONE);
            this.progressLayout = findViewById(R.id.progreebarLL);
            this.progressBar = findViewById(R.id.progressBar);
            this.progressBar.setVisibility(View.VISIBLE);
            Handler handler2 = new Handler();
            // The step object is built with argument 4 and runs one second after creation.
            handler2.postDelayed(new app.callbacks.EditorStartStep(this, 4), 1000L);
            Bitmap image;
            try {
                image = AppSettings.currentBitmap;
            } catch (OutOfMemoryError e3) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // This screen needs a bitmap handed over in currentBitmap; without one it closes.
            if (image == null) {
                Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // The static handover is cleared once taken, so the bitmap is held only by the image
            // view.
            AppSettings.currentBitmap = null;
            System.gc();
            this.stickerLayout = findViewById(R.id.RL_stickerview);
            this.mainFrameLayout = findViewById(R.id.mainFramLayout);
            this.stickerRecyclerView = findViewById(R.id.stickerRecyclerview);
            this.packRecyclerView = findViewById(R.id.stickerListRecyclerview);
            this.packIconProgress = findViewById(R.id.stickerpackiconProgressbar);
            this.packIcon = findViewById(R.id.stickerpackiconIV);
            this.downloadLayout = findViewById(R.id.downloadstickersLL);
            this.progressText = findViewById(R.id.stickerProgressTextv);
            this.packInfoText = findViewById(R.id.stickerinfoTextv);
            this.downloadButton = findViewById(R.id.downloadstickers);
            this.downloadButton.setOnClickListener(this);
            findViewById(R.id.backedit).setOnClickListener(this);
            findViewById(R.id.ediMore).setOnClickListener(this);
            findViewById(R.id.saveimage).setOnClickListener(this);
            this.mainImageView = findViewById(R.id.mainIV);
            this.mainImageView.setImageBitmap(image);
            findViewById(R.id.frameIV).setVisibility(View.GONE);
            findViewById(R.id.Op_sticker_cuteframes).setOnClickListener(this);
            findViewById(R.id.Op_sticker_frames).setOnClickListener(this);
            findViewById(R.id.Op_sticker_face).setOnClickListener(this);
            findViewById(R.id.addmorestickers).setOnClickListener(this);
            findViewById(R.id.clearColorFilter).setOnClickListener(this);
            findViewById(R.id.closesickeradjust).setOnClickListener(this);
            findViewById(R.id.closesticker).setOnClickListener(this);
            this.stickerEditPanel = findViewById(R.id.edistickers);
            this.hueLayout = findViewById(R.id.hueLL);
            this.hueLayout.setVisibility(View.VISIBLE);
            this.stickerPanel = findViewById(R.id.stickerLL);
            this.mainFooter = findViewById(R.id.mainfooter);
            this.hueSeekBar = findViewById(R.id.stickerHueBar);
            this.alphaSeekBar = findViewById(R.id.stickerAlphaBar);
            this.stickerColorPicker = findViewById(R.id.horizontalPicker);
            this.tintColorPicker = findViewById(R.id.horizontalPicker2);
            this.frameColorPicker = findViewById(R.id.horizontalPicker3);
            this.frameEditPanel = findViewById(R.id.frameeditingRL);
            findViewById(R.id.closeframeediting).setOnClickListener(this);
            this.smoothScroller = new StickerSmoothScroller(this);
            this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            this.stickersCountText = findViewById(R.id.stickerscount);
            if (ActivityFlags.isPremium) {
                this.stickersCountText.setVisibility(View.INVISIBLE);
            }
            this.stickersCountText.setOnClickListener(new PromptClickListener(this, 4));
            this.appIdHelper = new AppIdHelper(this);
            // Remote packs live under ".stickers/" in the app directory, one folder per pack name.
            this.stickersDir = new File(StorageUtils.getAppDir(this), ".stickers/");
            RecyclerView framesRecycler = findViewById(R.id.framesRecyclerview);
            // stickersDir, appIdHelper and the views are set first because loadStickers and
            // setupColorPickers read them; showPanel(null) then shows the main footer.
            loadStickers();
            setupColorPickers();
            showPanel(null);
            // Half the screen width is passed to the layout listener, which runs once the image
            // view is laid out.
            int pX = this.getResources().getDisplayMetrics().widthPixels / 2;
            this.mainFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            ViewTreeObserver vto = this.mainImageView.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new LayoutReadyListener(this, pX));
            }
        } catch (Exception e5) {
            // Any setup failure closes the screen.
            finish();
            Toast.makeText(this, "Something Went Wrong !! Sorry!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Resets both static indices to the first pack while this screen is away; onResume
        // restores them from currentPack.
        StickerCategoryAdapter.selectedIndex = 0;
        StickerItemAdapter.selectedIndex = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppSettings.currentScreen = 1;
        // Later resumes, such as returning from the editor launched by "edit more", hide the
        // progress layout shown before leaving.
        if (!this.firstResume) {
            View view = this.progressLayout;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            this.firstResume = false;
        }
        // Reselects the kept pack. If a download is running, selectPack returns early, yet the
        // indices are still set below.
        selectPack(this.currentPack);
        StickerCategoryAdapter.selectedIndex = this.currentPack;
        StickerItemAdapter.selectedIndex = this.currentPack;
        if (ActivityFlags.isPremium) {
            View view2 = this.adLayout;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onSelectionToggled(boolean enabled) {
    }

    @Override
    public final void onVisibilityToggled(boolean isVisible) {
    }

    @Override
    public final void onColorSelected(int color) {
    }

    @Override
    public final void onPackItemChanged(int pos) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refresh the sticker pack list.
     *
     * @param refresh whether adapter should be refreshed
     */
    @Override
    public final void refreshStickers(boolean refresh) {
        if (refresh)
            this.packAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onHueChanged(int newColor) {
    }

    @Override
    public final void onAlphaToggled(boolean isAlphaToggled) {
    }

    @Override
    public final void onBorderToggled(boolean isToggled) {
    }

    /**
     * Captures the frame on the UI thread, writes it as a PNG on a worker thread, then opens
     * SaveActivity on success.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SaveImageTask extends AsyncTask<String, String, Boolean> {
        public Bitmap bitmap_;
        /**
         * Starts as failed; only a completed write clears it.
         */
        public boolean failed = true;

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            FaceActivity.this.hideBorder();
            FaceActivity.this.showPanel(null);
            FaceActivity.this.progressLayout.setVisibility(View.VISIBLE);
            dialogText.setText(getResources().getString(R.string.saving_image));
            // Touches are blocked for the whole save and unblocked in onPostExecute.
            FaceActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The frame is drawn here, on the UI thread that lays it out. If that fails, bitmap_
            // stays null and the save fails.
            try {
                bitmap_ = ProPhotoEditing.captureLayout(FaceActivity.this.mainFrameLayout);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            try {
                try {
                    File directory = StorageUtils.getAppDir(FaceActivity.this);
                    // Saving needs a captured bitmap and an app directory that exists or can be
                    // made.
                    if (bitmap_ != null && (directory.exists() || directory.mkdirs())) {
                        String fileName = "Baby_" + System.currentTimeMillis() + ".png";
                        // The path is stored in static AppSettings.savedImagePath before writing,
                        // so a failed write still leaves it set.
                        AppSettings.savedImagePath = directory.getPath() + File.separator + fileName;
                        File mImgFile = new File(AppSettings.savedImagePath);
                        if (!mImgFile.exists()) {
                            mImgFile.createNewFile();
                        }
                        try (FileOutputStream fout = new FileOutputStream(mImgFile)) {
                            bitmap_.compress(Bitmap.CompressFormat.PNG, 100, fout);
                            fout.flush();
                        }
                        // The broadcast asks the media scanner to index the new file.
                        FaceActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(mImgFile)));
                        this.failed = false;
                    } else {
                        this.failed = true;
                    }
                } catch (Exception | OutOfMemoryError e2) {
                    this.failed = true;
                }
            } catch (Throwable e3) {
                e3.printStackTrace();
                this.failed = true;
            }
            // Returns the failed flag, not a success flag; onPostExecute reads the field rather
            // than this value.
            return Boolean.valueOf(this.failed);
        }

        @Override // android.os.AsyncTask
        public void onProgressUpdate(String... strArr) {
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(Boolean bool) {
            // The bitmap is released before navigating; the window becomes touchable again on both
            // outcomes.
            this.bitmap_ = null;
            System.gc();
            FaceActivity.this.progressLayout.setVisibility(View.GONE);
            FaceActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (!this.failed) {
                Intent intent = new Intent(FaceActivity.this, SaveActivity.class);
                FaceActivity faceActivity = FaceActivity.this;
                faceActivity.launchActivity(0, faceActivity, intent);
                return;
            }
            Toast.makeText(FaceActivity.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
        }
    }
}
