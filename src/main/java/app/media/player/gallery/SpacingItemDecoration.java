/*
 * Converts 4dp to pixels once and applies it as an equal inset on all four sides of each grid
 * tile.
 */
package app.media.player.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a small gap (4dp) around each tile of the gallery grids.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(Context context) {
        // The cast truncates: at density 2.75 this is 11 px, and since neighbouring tiles each add
        // their own inset, adjacent tiles end up 22 px apart.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
