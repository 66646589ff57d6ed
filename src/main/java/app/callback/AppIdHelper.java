package app.callback;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings: the versions of the remote lists already fetched. */
public class AppIdHelper {
    public SharedPreferences preferences;

    public AppIdHelper(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** The version of the font-pack list last shown in the font store. */
    public String getValue() {
        return preferences.getString("FontsVersion", "1");
    }
}
