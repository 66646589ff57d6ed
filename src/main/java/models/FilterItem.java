package models;

/** A lookup filter: a bundled asset path or a download link, and its thumbnail. */
public class FilterItem {
    public String name;
    public String link;
    public String thumbLink;

    public FilterItem(String name, String link, String thumbLink) {
        this.name = name;
        this.link = link;
        this.thumbLink = thumbLink;
    }
}
