package sticker;

import android.graphics.Bitmap;

/**
 * Where a sticker sits and what it shows. type is "STICKER", "STICKER2" or "STICKER3";
 * resourcePath is a file:///android_asset/ URL or a file path, used when bitmap is null.
 */
public class StickerInfo {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public float rotation;
    public Bitmap bitmap;
    public String type;
    public String resourcePath;
}
