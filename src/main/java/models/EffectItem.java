package models;

/** A light leak: its blend type (0 to 3), its image as an asset path or link, and its thumbnail. */
public class EffectItem {
    public int blendType;
    public String name;
    public String link;
    public String thumbLink;

    public EffectItem(int blendType, String name, String link, String thumbLink) {
        this.blendType = blendType;
        this.name = name;
        this.link = link;
        this.thumbLink = thumbLink;
    }
}
