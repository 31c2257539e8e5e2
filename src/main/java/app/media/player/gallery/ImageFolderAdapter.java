/*
 * Binds each ImageFolder to a tile in a RecyclerView: onCreateViewHolder inflates the tile and
 * FolderHolder looks up its three views once, then onBindViewHolder fills them from the folder at
 * that position and sets a click listener. A tap hands the folder's path and name to the
 * FolderSelectionListener, which decides what opening a folder means.
 */
package app.media.player.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.sxvideoplayer.R;

import java.util.ArrayList;

/**
 * GalleryFragment's folder tiles: the folder's image, name and picture count. A tap calls
 * openFolder with the folder's path and name.
 */
public class ImageFolderAdapter extends RecyclerView.Adapter {
    /**
     * Read by position on every bind and for the item count, so the caller must notify the adapter
     * after changing this list.
     */
    public ArrayList<ImageFolder> folders;
    public Context context;
    public FolderSelectionListener listener;

    public ImageFolderAdapter(ArrayList<ImageFolder> folders, Context context, FolderSelectionListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public ImageView folderPic;
        public TextView folderName;
        public TextView folderCount;

        public FolderHolder(View itemView) {
            super(itemView);
            folderPic = itemView.findViewById(R.id.galleryFolderPic);
            folderName = itemView.findViewById(R.id.galleryFolderName);
            folderCount = itemView.findViewById(R.id.galleryFolderCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_folder_item, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageFolder folder = folders.get(position);
        FolderHolder folderHolder = (FolderHolder) holder;
        // Glide loads the folder's first image asynchronously; into replaces any earlier request
        // on a recycled tile's view.
        Glide.with(context).load(folder.firstImagePath).into(folderHolder.folderPic);
        folderHolder.folderName.setText(folder.folderName);
        // The count is shown as plain text, e.g. 12 gives "12 Media".
        folderHolder.folderCount.setText(folder.numberOfPic + " Media");
        folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // folder is final and captured per bind, so the listener reports the folder this
                // tile was last bound to.
                listener.openFolder(folder.path, folder.folderName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
