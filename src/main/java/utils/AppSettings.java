package utils;

import android.graphics.Bitmap;
import android.net.Uri;

/** What one screen hands to the next. */
public class AppSettings {
    /** The bitmap handed to the next screen (editors, crop screen). */
    public static Bitmap currentBitmap;
    /** The image just picked or taken, and the same as a string. */
    public static Uri selectedUri;
    public static String selectedUriString;
    /** The home tool that asked for the image; decides where the picked image goes. */
    public static int selectedMode;
    /** Set by the three home tools that check permissions first. */
    public static int adMode;
    /** Path of the PNG just saved, shown by SaveActivity. */
    public static String savedImagePath;
    /** Set before the crop screen is opened for a result. */
    public static boolean cropEnabled;
    /** Id of the editor in front: Face 1, ProPhotoEditing 2, Squrepic and Collage 3, Scrapbook 4. */
    public static int currentScreen;
    /** Number of bundled sticker packs, and of bundled fonts. */
    public static int localPackCount;
    public static int assetFontCount;
}
