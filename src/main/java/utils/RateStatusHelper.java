package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the user has rated the app (or sent feedback instead); kept in the preferences. */
public class RateStatusHelper {
    private final SharedPreferences preferences;

    public RateStatusHelper(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public void markRated() {
        preferences.edit().putBoolean("rated", true).apply();
    }

    public boolean isRated() {
        return preferences.getBoolean("rated", false);
    }
}
