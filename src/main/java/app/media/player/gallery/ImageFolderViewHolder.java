package app.media.player.gallery;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.sxvideoplayer.R;

/**
 * A picture tile; its image view is the shared element when the picture browser opens.
 */
public class ImageFolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView picture;

    public ImageFolderViewHolder(View itemView) {
        super(itemView);
        picture = itemView.findViewById(R.id.picture);
    }
}
