package loading;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.exoplayer2.h.CallbackAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.callback.AppIdHelper;
import callbacks.ColorSelectListener;
import loadercallbacks.ListLoadListener;
import models.EffectItem;
import models.FilterItem;
import models.StickerCategory;
import model.ImageItem;
import photo.editor.removebg.Blender.BlenderActivity;
import photo.editor.removebg.activities.ProPhotoEditing;
import state.ActivityFlags;
import utils.AppSettings;
import utils.ServerConfig;

/**
 * Fetches the remote filter, light-leak, sticker-pack and Blender background lists from the
 * resource server, appends their items to the screens' lists (links made absolute), stores the list
 * text and tells its host. A failed fetch tells the host setLoading(false) through CallbackAdapter.
 */
public class LoadingCallback {
    public final ListRefreshListener host;
    private final Context context;
    private final RequestQueue queue;

    public <T extends Context & ListRefreshListener> LoadingCallback(T host) {
        this.host = host;
        this.context = host;
        this.queue = Volley.newRequestQueue(host.getApplicationContext());
        try {
            String[] packs = host.getAssets().list("stickers2");
            AppSettings.localPackCount = packs == null ? 0 : packs.length;
        } catch (IOException e) {
            AppSettings.localPackCount = 0;
        }
    }

    public void fetchFilters() {
        fetch("filters/filterlist.json", ActivityFlags.filterAssetPath, 0, "FilterVersion", data -> {
            JSONObject groups = new JSONObject(data).getJSONObject("data");
            for (JSONObject item : items(groups)) {
                ProPhotoEditing.filterItems.add(new FilterItem(item.getString("name"),
                        absolute(item.getString("filterlink")), absolute(item.getString("thumblink"))));
            }
            ((ListLoadListener) host).onFilterRefresh(true);
        });
    }

    public void fetchEffects() {
        fetch("leaks/leaklist.json", ActivityFlags.effectAssetPath, 1, "LightFXVersion", data -> {
            JSONObject groups = new JSONObject(data).getJSONObject("data");
            for (JSONObject item : items(groups)) {
                ProPhotoEditing.effectItems.add(new EffectItem(item.getInt("blendertype"), item.getString("name"),
                        absolute(item.getString("effectlink")), absolute(item.getString("thumblink"))));
            }
            ((ListLoadListener) host).onLoadingFinished(true);
        });
    }

    public void fetchStickers() {
        fetch("stickers/stickerlist.json", ActivityFlags.stickerAssetPath, 2, "StickersVersion", data -> {
            JSONObject packs = new JSONObject(data).getJSONObject("data").getJSONObject("main");
            JSONArray keys = packs.names();
            for (int i = 0; keys != null && i < keys.length(); i++) {
                JSONObject pack = packs.getJSONObject(keys.getString(i));
                ProPhotoEditing.stickers.add(new StickerCategory(pack.getString("name"),
                        absolute(pack.getString("icon")), absolute(pack.getString("link")), new ArrayList<>()));
            }
            host.refreshStickers(true);
        });
    }

    /** The Blender background list: its items go after the bundled backgrounds. */
    public void load() {
        fetch("backgrounds/backgroundlist.json", ActivityFlags.storageKey, 0, null, data -> {
            JSONObject groups = new JSONObject(data).getJSONObject("data");
            for (JSONObject item : items(groups)) {
                item.getString("id");
                BlenderActivity.imageItems.add(new ImageItem(item.getString("name"),
                        absolute(item.getString("bglink")), absolute(item.getString("bgthumblink"))));
            }
            ((ColorSelectListener) host).onAlphaToggled(true);
        });
    }

    /**
     * The items of every group of a list: each group's keys in order, all but the last one, as
     * ProPhotoEditing reads a stored list.
     */
    private static ArrayList<JSONObject> items(JSONObject groups) throws JSONException {
        ArrayList<JSONObject> items = new ArrayList<>();
        JSONArray groupNames = groups.names();
        for (int i = 0; groupNames != null && i < groupNames.length(); i++) {
            JSONObject group = groups.getJSONObject(groupNames.getString(i));
            JSONArray keys = group.names();
            for (int j = 0; keys != null && j < keys.length() - 1; j++) {
                items.add(group.getJSONObject(keys.getString(j)));
            }
        }
        return items;
    }

    private String absolute(String link) {
        return link.startsWith("http") ? link : ServerConfig.getBaseUrl(context) + link;
    }

    private interface ListReader {
        void read(String data) throws JSONException;
    }

    /**
     * GETs the list, stores its text under storeName and, when the app knows the list's current
     * version, records it as the version stored; then hands the text to reader.
     */
    private void fetch(String path, String storeName, int versionIndex, String versionKey, ListReader reader) {
        queue.add(new StringRequest(ServerConfig.getBaseUrl(context) + path, response -> {
            try {
                reader.read(response);
            } catch (JSONException e) {
                e.printStackTrace();
                host.setLoading(false);
                return;
            }
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), storeName))) {
                out.write(response.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (versionKey != null && ActivityFlags.versions.size() > versionIndex) {
                new AppIdHelper(context).preferences.edit()
                        .putString(versionKey, ActivityFlags.versions.get(versionIndex).value).apply();
            }
        }, new CallbackAdapter(this)));
    }
}
