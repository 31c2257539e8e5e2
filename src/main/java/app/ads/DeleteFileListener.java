package app.ads;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Deletes one row's file through the MediaStore files table by absolute path, then drops that
 * position from displayedVideos.
 */
public class DeleteFileListener implements DialogInterface.OnClickListener {
    public final VideoListAdapter2.VideoViewHolder holder;

    public DeleteFileListener(VideoListAdapter2.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final VideoListAdapter2 outer = holder.getOuter();
        File file = new File(outer.displayedVideos.get(holder.position).path);
        String[] where = {file.getAbsolutePath()};
        final ContentResolver resolver = outer.context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", where);
        if (file.exists()) {
            file.delete();
        }
        // Under a filter displayedVideos is its own list, so the item leaves videos as well.
        outer.videos.remove(outer.displayedVideos.remove(holder.position));
        outer.notifyItemRangeRemoved(holder.position, 1);
        // Rows from the position to the end, e.g. 10 rows with position 3 deleted passes 3 and 6.
        int itemCount = outer.displayedVideos.size() - holder.position;
        outer.notifyItemRangeChanged(holder.position, itemCount);
    }
}
