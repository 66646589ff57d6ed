/*
 * Loads the font-pack list from the resource server with Volley and fills the static
 * TextActivity.groupList with one FontGroup per entry. PackAdapter shows that list, marks packs
 * that are already installed and lets the user pick one. selectedPosition is shared by the
 * adapter's taps and PackDownloader, which downloads the chosen pack into downloadDir behind a
 * horizontal progress dialog whose Cancel button uses downloadId. unzip extracts a pack and sets
 * the screen's result. isInstalled looks for the extracted info.json, so a pack is listed as
 * installed once its folder holds that file.
 */
package photo.editor.removebg.ResourceApiData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import app.callback.AppIdHelper;
import app.callback.DownloadResultListener;
import base.BaseActivity;
import downloadcontrol.DownloadCanceler;
import downloadrequest.DownloadRequest;
import downloadrequest.DownloadRequestBuilder;
import model.FontGroup;
import photo.editor.remove.bg.erase.edit.R;
import photo.editor.removebg.BestStickerArt.TextStickerview.TextActivity;
import state.ActivityFlags;
import utils.ServerConfig;
import utils.StorageUtils;
import zip.ZipExtractor;
import app.callback.ProgressListener;
import app.listeners.MenuClickListener;
import app.listeners.ToolClickListener;

/**
 * The font store: lists the font packs of the resource server (fonts/fontlist.json) in
 * TextActivity.groupList and installs the selected one into the text screen's fonts folder. Returns
 * RESULT_OK once a pack has been installed, so the text screen reloads its fonts.
 */
public class ResourceDownload extends BaseActivity {
    /**
     * There is one downloader per activity, and start() reads selectedPosition when it is called,
     * so it downloads whichever row is selected at that moment.
     */
    public final PackDownloader downloader = new PackDownloader();
    public ProgressDialog progressDialog;
    public RecyclerView.Adapter<?> adapter;
    public File downloadDir;
    /**
     * This is an index into TextActivity.groupList and is reset to 0 on every fresh list; start()
     * checks it against the list size before using it.
     */
    public int selectedPosition;
    public TextView statusText;
    /**
     * It is assigned from request.start, and the progress dialog's Cancel button passes it to
     * DownloadCanceler.
     */
    public int downloadId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_download);
        // The folder is named .fonts and sits under the app directory; mkdirs returns false when
        // the folder already exists, and the result is not needed here.
        downloadDir = new File(StorageUtils.getAppDir(this), ".fonts");
        downloadDir.mkdirs();
        statusText = findViewById(R.id.storeStatus);
        RecyclerView packList = findViewById(R.id.storePackList);
        packList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PackAdapter();
        packList.setAdapter(adapter);
        findViewById(R.id.storeBack).setOnClickListener(new MenuClickListener(this, 3));
        findViewById(R.id.storeDownload).setOnClickListener(new ToolClickListener(this, 2));
        // The load starts only after the adapter is attached, so notifyDataSetChanged in the
        // response reaches the visible list.
        loadPacks();
    }

    /** Fetches the pack list; when it arrives the font-list version counts as seen. */
    public void loadPacks() {
        statusText.setText("Loading font packs...");
        String url = ServerConfig.getBaseUrl(this) + "fonts/fontlist.json";
        // Volley delivers both the response and the error callback on the main thread, so these
        // lambdas can update the views directly.
        Volley.newRequestQueue(this).add(new StringRequest(url, response -> {
            try {
                JSONArray packs = new JSONObject(response).getJSONArray("fonts");
                // The list is cleared before refilling so a reload does not duplicate packs;
                // because it is static and shared with TextActivity, its contents outlive this
                // screen.
                TextActivity.groupList.clear();
                for (int i = 0; i < packs.length(); i++) {
                    JSONObject pack = packs.getJSONObject(i);
                    // Each entry must have "foldername" and "link"; a missing key throws
                    // JSONException, and the packs added before that point stay in the list.
                    TextActivity.groupList.add(new FontGroup(pack.getString("foldername"), pack.getString("link")));
                }
                selectedPosition = 0;
                statusText.setText("");
                // The version at index 3 is saved only when ActivityFlags.versions has more than
                // three entries; with three or fewer, nothing is stored.
                if (ActivityFlags.versions.size() > 3) {
                    new AppIdHelper(this).preferences.edit().putString("FontsVersion", ActivityFlags.versions.get(3).value).apply();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                statusText.setText("Font packs could not be read");
            }
            // This runs after both a successful parse and a JSONException, so the list always
            // shows whatever was added.
            adapter.notifyDataSetChanged();
        }, error -> statusText.setText("Font packs could not be loaded, check the connection")));
    }

    public boolean isInstalled(FontGroup group) {
        // For example, a pack with folder name Serif counts as installed when
        // .fonts/Serif/info.json exists.
        return new File(downloadDir, group.folderName + "/info.json").exists();
    }

    /** Extracts a downloaded pack next to its zip; from then on the store's result is RESULT_OK. */
    public static void unzip(ResourceDownload activity, File zipFile, File targetDir) throws IOException {
        // Extraction happens before setResult, so an IOException from the extractor leaves the
        // result unchanged.
        new ZipExtractor().unzip(zipFile.getPath(), targetDir.getPath());
        activity.setResult(Activity.RESULT_OK);
    }

    /** Downloads the selected pack to downloadDir/folderName/.zip with a progress dialog. */
    public final class PackDownloader {
        public void start() {
            // This guard covers an empty list or a list that has not loaded yet, so start() then
            // does nothing.
            if (selectedPosition >= TextActivity.groupList.size()) {
                return;
            }
            FontGroup group = TextActivity.groupList.get(selectedPosition);
            String url = ServerConfig.getBaseUrl(ResourceDownload.this) + group.link;
            // The target directory is downloadDir/folderName and the file name is ".zip", so each
            // zip lands inside its own pack folder.
            DownloadRequest request = new DownloadRequest(new DownloadRequestBuilder(url, new File(downloadDir, group.folderName).getPath(), ".zip"));
            request.onCancelListener = new ProgressListener(ResourceDownload.this, 0);
            // For example, 3,000 of 12,000 bytes gives 3000*100/12000 = 25 percent; multiplying
            // before dividing keeps integer precision, and a total of 0 or less shows 0.
            request.onProgressListener = (current, total) -> progressDialog.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
            // The progress lambda reads the progressDialog field on each call, and the dialog is
            // created before the download starts, so progress updates find it.
            progressDialog = new ProgressDialog(ResourceDownload.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Downloading " + group.folderName);
            progressDialog.setMax(100);
            // Back presses and outside taps do not close the dialog; only its Cancel button does.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> DownloadCanceler.cancel(downloadId));
            progressDialog.show();
            // The download starts last, after both listeners are attached and the dialog is
            // showing.
            downloadId = request.start(new DownloadResultListener(ResourceDownload.this));
        }
    }

    /** One row per pack: its name and whether it is installed; a tap selects it. */
    public final class PackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // This converts 16 dp to pixels; for example, a density of 2.0 gives 32 px on every
            // side.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setTextSize(18);
            // The anonymous subclass exists because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            FontGroup group = TextActivity.groupList.get(position);
            // The file check runs on every bind, so a pack installed since the last refresh shows
            // as installed once its row is bound again.
            row.setText(group.folderName + (isInstalled(group) ? "  (installed)" : ""));
            // The selected row is drawn in the accent colour and every other row in white.
            row.setTextColor(position == selectedPosition ? ContextCompat.getColor(ResourceDownload.this, R.color.colorAccent) : Color.WHITE);
            row.setOnClickListener(view -> {
                // getAdapterPosition is used instead of the bound position, which may be stale;
                // notifyDataSetChanged then redraws every row so the old selection loses its
                // colour.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return TextActivity.groupList.size();
        }
    }
}
