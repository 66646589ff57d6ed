package model;

/** A font pack of the store: its folder under the fonts folder, and its zip relative to the server. */
public class FontGroup {
    public String folderName;
    public String link;

    public FontGroup(String folderName, String link) {
        this.folderName = folderName;
        this.link = link;
    }
}
