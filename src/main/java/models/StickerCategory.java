package models;

import java.util.ArrayList;

/**
 * One sticker pack of ProPhotoEditing.stickers. Bundled packs hold asset paths under stickers2/;
 * downloadable packs hold the zip link and thumbnail link until their files are extracted.
 */
public class StickerCategory {
    public String name;
    public String thumbLink;
    public String link;
    public ArrayList<String> stickerPaths;

    public StickerCategory(String name, String thumbLink, String link, ArrayList<String> stickerPaths) {
        this.name = name;
        this.thumbLink = thumbLink;
        this.link = link;
        this.stickerPaths = stickerPaths;
    }
}
