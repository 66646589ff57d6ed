package utils;

/** A width-to-height ratio for the scrapbook canvas, such as 16:9. */
public class AspectRatio {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
