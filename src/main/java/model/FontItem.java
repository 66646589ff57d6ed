package model;

/** One font of the text screen: an asset path or a file path, and the pack it came in. */
public class FontItem {
    public String path;
    public String packName;

    public FontItem(String path, String packName) {
        this.path = path;
        this.packName = packName;
    }
}
