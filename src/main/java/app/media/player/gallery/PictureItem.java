package app.media.player.gallery;

/**
 * One image of a folder, by its file path.
 */
public class PictureItem {
    public String path;
}
