package state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/** App-wide flags and the names of the stored remote lists. */
public class ActivityFlags {
    /** One version entry of the remote lists: 0 filters, 1 light leaks, 2 stickers, 3 fonts. */
    public static class Version {
        public String value;

        public Version(String value) {
            this.value = value;
        }
    }

    public static ArrayList<Version> versions = new ArrayList<>();

    /** Names under which the fetched lists are stored. */
    public static String filterAssetPath = "filters.json";
    public static String effectAssetPath = "leaks.json";
    public static String stickerAssetPath = "stickers.json";
    public static String storageKey = "backgrounds.json";
    public static String appKey = "photo.editor.remove.bg.erase.edit";

    /** Pro bought. Only a completed purchase sets it. */
    public static boolean isPremium;
    /** A camera or picker of another app is open. */
    public static boolean isLaunchingExternal;

    public static boolean hasInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
