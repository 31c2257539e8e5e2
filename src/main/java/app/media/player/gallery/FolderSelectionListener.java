package app.media.player.gallery;

import java.util.ArrayList;

/**
 * Taps from the gallery lists: a folder to open, or a picture with its holder and the list it
 * belongs to.
 */
public interface FolderSelectionListener {
    void openFolder(String folderPath, String folderName);

    void onSelectionChanged(ImageFolderViewHolder holder, int position, ArrayList<PictureItem> pictures);
}
