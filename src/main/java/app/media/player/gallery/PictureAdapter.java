/*
 * Shows a folder's pictures as tiles, one ImageFolderViewHolder per picture, each loaded by Glide
 * from its path. Every tile gets a transition name made from its position, the same name
 * PictureBrowserFragment gives the page at that index, so the tapped image can move into the
 * browser. Taps go to the FolderSelectionListener with the holder, its position and the list.
 */
package app.media.player.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.sxvideoplayer.R;

import java.util.ArrayList;

/**
 * ImageDisplay's picture tiles. A tap calls onSelectionChanged with the tile's holder, its
 * position and the whole list.
 */
public class PictureAdapter extends RecyclerView.Adapter {
    public ArrayList<PictureItem> pictures;
    public Context context;
    public FolderSelectionListener listener;

    public PictureAdapter(ArrayList<PictureItem> pictures, Context context, FolderSelectionListener listener) {
        this.pictures = pictures;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_item, parent, false);
        return new ImageFolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ImageFolderViewHolder pictureHolder = (ImageFolderViewHolder) holder;
        // The shared element of the browser transaction needs a unique transition name.
        ViewCompat.setTransitionName(pictureHolder.picture, position + "picture");
        Glide.with(context).load(pictures.get(position).path).into(pictureHolder.picture);
        pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time index captured in the final parameter; the whole list
                // is passed so the receiver can page through every picture.
                listener.onSelectionChanged(pictureHolder, position, pictures);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }
}
