package textsticker;

/** What a text sticker shows and where, as TextActivity returns it. */
public class TextInfo {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public String text;
    /** An asset path or a file path of the font; "" for the default one. */
    public String fontName;
    public int textColor;
    /** 0 to 100. */
    public int textAlpha;
    public int shadowColor;
    public int shadowProgress;
    public int bgColor;
    /** A drawable name of the background pattern; "0" for none. */
    public String bgDrawable;
    /** 0 to 255. */
    public int bgAlpha;
    public float rotation;
    public int fontPosition;
}
