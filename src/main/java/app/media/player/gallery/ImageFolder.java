package app.media.player.gallery;

/**
 * One image folder as GalleryFragment groups it: its path key, name, the image shown for it and
 * how many images it holds.
 */
public class ImageFolder {
    public String path;
    public String folderName;
    public String firstImagePath;
    public int numberOfPic;
}
