/*
 * RecyclerView adapter that lists PlaylistItem rows and lets a tap jump the shared SimpleExoPlayer
 * to that row. Binding loads each item's path into the thumbnail with Glide, asking first for a
 * copy at a tenth of full size, and fills in the name and duration. Each holder records its bound
 * position, and its click listener later passes that position to the player as a window index.
 */
package app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.model.PlaylistItem;

import com.galrito.sxvideoplayer.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter {
	public final SimpleExoPlayer player;
	public final Context context;
	public final List<PlaylistItem> items;
	

	public PlaylistAdapter(Context context, List<PlaylistItem> items, SimpleExoPlayer player) {
		this.context = context;
		this.items = items;
		this.player = player;
	}

	@Override
	public int getItemCount() {
		// items is the caller's list reference, so changes to it show only after a notify call on
		// the adapter.
		return this.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
		// Stored so the click listener knows which row was tapped; it is refreshed each time the
		// holder is rebound.
		viewHolder.position = position;
		RequestManager requestManager = Glide.with(context);
		String path = items.get(position).path;
		// When requestManager is null nothing is bound, so a recycled holder keeps its previous
		// thumbnail and texts.
		if (requestManager != null) {
			RequestBuilder<Drawable> request = requestManager.load(path);
			// 0.1f requests the same image at 10% of its size, which is shown until the full image
			// is ready.
			request.thumbnail(0.1f);
			request.into(viewHolder.thumbnailView);
			viewHolder.nameView.setText(items.get(position).name);
			viewHolder.durationView.setText(items.get(position).duration);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.playlist_card, parent, false);
		return new PlaylistViewHolder(view);
	}

	public class PlaylistViewHolder extends RecyclerView.ViewHolder {
		public final ImageView thumbnailView;
		public final TextView nameView;
		public final TextView durationView;
		public int position;

		public PlaylistViewHolder(View view) {
			super(view);
			thumbnailView = (ImageView) view.findViewById(R.id.thumb);
			nameView = (TextView) view.findViewById(R.id.name);
			durationView = (TextView) view.findViewById(R.id.duration);
			view.setOnClickListener(new CardClickListener());
		}
		
		public class CardClickListener implements View.OnClickListener {

			@Override
			public final void onClick(View v) {
				// Seeks to the start (0 ms) of the window whose index equals the row position, so
				// row order must match the player's playlist order.
				getAdapter().player.seekTo(position, 0L);
			}
		}
		
		final PlaylistAdapter getAdapter() {
			return PlaylistAdapter.this;
		}
	}
}
