package utils;

import android.content.Context;

import photo.editor.remove.bg.erase.edit.R;

/** Where the app's resource server is: the font, filter, light-leak and sticker lists and files. */
public class ServerConfig {
    /** Set by whoever runs a server for this process (the start command, the tests); else null. */
    public static String baseUrl;

    /** The server's base URL, ending in "/": baseUrl when set, else the resource_server_url string. */
    public static String getBaseUrl(Context context) {
        return baseUrl != null ? baseUrl : context.getString(R.string.resource_server_url);
    }
}
