package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    /** The app's one folder: saved PNGs and the hidden .filters, .leaks, .stickers and .fonts folders. */
    public static File getAppDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PhotoEditor");
        dir.mkdirs();
        return dir;
    }
}
