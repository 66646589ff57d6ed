package model;

/** One background of the Blender list: a full image and its thumbnail, each an asset path or a URL. */
public class ImageItem {
    public String name;
    public String path;
    public String thumb;

    public ImageItem(String name, String path, String thumb) {
        this.name = name;
        this.path = path;
        this.thumb = thumb;
    }
}
