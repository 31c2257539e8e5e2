/*
 * RecyclerView adapter that shows video items as list rows or tiles, plays a tapped item,
 * optionally after an interstitial, supports long-press multi-select through a contextual action
 * mode, deletes videos from MediaStore and disk, and filters by name. displayedVideos is either
 * the same list object as videos or a filtered copy of it, and every position used here
 * (holder.position, selectedItems keys) indexes displayedVideos. A tap stores playIntent and may
 * create adDialog; the ad callbacks then read both to dismiss the dialog and start the player.
 * Selection state lives in selectionMode, selectedItems and actionMode, and onDestroyActionMode
 * resets all three.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.galrito.sxvideoplayer.R;
import com.galrito.sxvideoplayer.rub_videoplayer_activity;
import com.google.android.gms.ads.AdRequest;

import app.ads.model.PlaylistItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter2 extends RecyclerView.Adapter {
    /**
     * Full list; filter() searches it, and deletions remove entries from it as well as from
     * displayedVideos.
     */
    public final List<PlaylistItem> videos;
    /**
     * What the adapter shows: the same object as videos after construction or an empty query,
     * otherwise a separate filtered list.
     */
    public List<PlaylistItem> displayedVideos;
    public final int thumbHeight;
    /**
     * Fixed at construction: true inflates video_list rows with size and date, false inflates
     * video_tile.
     */
    public final Boolean listLayout;
    public final Context context;
    /**
     * Non-null while the contextual bar is open; onDestroyActionMode sets it back to null, and a
     * long press starts a new one only when it is null.
     */
    public ActionMode actionMode;
    /**
     * While true, taps toggle selection instead of playing and rows show checkboxes; set by a long
     * press, cleared when the action mode ends.
     */
    public boolean selectionMode = false;
    public final ActionMode.Callback actionModeCallback = new ActionModeCallback();
    /**
     * Keys are displayedVideos positions; deselecting deletes the key rather than storing false,
     * so size() equals the number of selected rows.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Replaced on every showInterstitialAd call; the listener shows this instance once it loads.
     */
    public InterstitialAd facebookAd;
    /**
     * AdMob interstitial stored by VideoAdLoadCallback; a tap shows it directly when it is
     * non-null.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Progress dialog shown while a tapped item waits for an ad; the load callbacks dismiss it and
     * treat non-null as a waiting tap.
     */
    public ProgressDialogFragment adDialog;
    /**
     * Player intent built by the latest tap; the ad callbacks start it when the ad flow ends.
     */
    public Intent playIntent;

    // Requests an AdMob interstitial; VideoAdLoadCallback shows it once it is loaded
    public static void loadInterstitialAd(VideoListAdapter2 adapter, final Context context) {
        AdRequest admobInterstitialAdRequest = new AdRequest.Builder().build();
        // The adapter is passed explicitly because the method is static; the callback uses it to
        // reach adDialog, interstitialAd and playIntent.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, admobInterstitialAdRequest, new VideoAdLoadCallback(adapter));
    }

    /**
     * displayedVideos starts as the very list passed in, so until a filter runs, removals through
     * either field change the caller's list.
     */
    public VideoListAdapter2(Context context, List<PlaylistItem> videos, int thumbHeight, boolean listLayout) {
        this.context = context;
        this.videos = videos;
        this.thumbHeight = thumbHeight;
        this.listLayout = listLayout;
        displayedVideos = videos;
    }

    @Override
    public int getItemCount() {
        // Counts visible items only, e.g. 3 when a filter matches 3 of 20 videos.
        return displayedVideos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        // Storing the bound position tells the click, long-click and delete handlers which
        // displayedVideos entry this row shows; each rebind overwrites it.
        videoHolder.position = position;
        videoHolder.name.setText(displayedVideos.get(position).name);
        videoHolder.duration.setText(displayedVideos.get(position).duration);
        // The size and date views exist only in the list layout; for tiles they stay null in the
        // holder.
        if (listLayout) {
            videoHolder.size.setText(String.format("Size: %s", displayedVideos.get(position).size));
            videoHolder.date.setText(String.format("Modified: %s", displayedVideos.get(position).date));
        }

        RequestManager glide = Glide.with(context);
        String videoPath = displayedVideos.get(position).path;
        RequestBuilder<Drawable> request = glide.load(videoPath);
        request.thumbnail(0.1F);
        request.into(videoHolder.thumb);
        // Every bound row swaps the overflow icon for the checkbox in selection mode; the
        // notifyDataSetChanged calls on entering and leaving the mode rebind all rows so they
        // switch together.
        if (selectionMode) {
            videoHolder.extraIcon.setVisibility(View.INVISIBLE);
            videoHolder.deleteCheck.setVisibility(View.VISIBLE);
        } else {
            videoHolder.extraIcon.setVisibility(View.VISIBLE);
            videoHolder.deleteCheck.setVisibility(View.INVISIBLE);
        }
        // Both branches set the state, so a recycled row does not keep the check of the row it
        // showed before.
        if (selectedItems.get(position)) {
            videoHolder.itemView.setSelected(true);
            videoHolder.deleteCheck.setChecked(true);
        } else {
            videoHolder.itemView.setSelected(false);
            videoHolder.deleteCheck.setChecked(false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Tile thumbnails get half of thumbHeight in pixels, e.g. 400 gives 200.
        if (listLayout) {
            view = inflater.inflate(R.layout.video_list, parent, false);
        } else {
            view = inflater.inflate(R.layout.video_tile, parent, false);
            ImageView thumb = view.findViewById(R.id.thumb);
            ViewGroup.LayoutParams params = thumb.getLayoutParams();
            params.height = thumbHeight / 2;
            thumb.setLayoutParams(params);
        }

        // Preload an AdMob interstitial for this adapter
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new load is requested each time a holder is created, with DetailAdLoader given this
        // adapter.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, adRequest, new DetailAdLoader(this));

        return new VideoViewHolder(view);
    }

    /**
     * Holds one row's views and wires its tap, overflow and long-press handlers, all of which act
     * on the entry at position.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView extraIcon;
        public final TextView name;
        public final TextView duration;
        /**
         * Taken from the last bind, not asked of the RecyclerView when a handler runs.
         */
        public int position;
        public final CheckBox deleteCheck;
        /**
         * Assigned only in list layout; null for tiles.
         */
        public TextView size;
        public TextView date;

        @SuppressLint("DefaultLocale")
        public VideoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            extraIcon = itemView.findViewById(R.id.extra);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);
            deleteCheck = itemView.findViewById(R.id.delete);
            if (listLayout) {
                size = itemView.findViewById(R.id.size);
                date = itemView.findViewById(R.id.date);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a tap toggles this row: deselecting removes its key and,
                    // if none remain, ends the action mode; selecting adds the key.
                    if (getOuter().selectionMode) {
                        if (selectedItems.get(position)) {
                            itemView.setSelected(false);
                            deleteCheck.setChecked(false);
                            getOuter().selectedItems.delete(position);
                            if (selectedItems.size() == 0) {
                                // Finishing runs onDestroyActionMode, which leaves selection mode
                                // and clears selectedItems; the return skips the title update for
                                // a mode that has ended.
                                actionMode.finish();
                                VideoListAdapter2.this.notifyDataSetChanged();
                                return;
                            }
                        } else {
                            itemView.setSelected(true);
                            deleteCheck.setChecked(true);
                            getOuter().selectedItems.put(position, true);
                        }
                        // The title shows the count, e.g. three selected rows give "3 selected".
                        actionMode.setTitle(String.format("%d selected", selectedItems.size()));
                        return;
                    }
                    // The player gets the whole displayed list plus the tapped index, e.g.
                    // position 2 for the third row.
                    playIntent = new Intent(context, rub_videoplayer_activity.class);
                    playIntent.putExtra("list", (Serializable) displayedVideos);
                    getOuter().playIntent.putExtra("position", position);

                    // Any exception thrown in this block is caught below and the player starts
                    // directly instead, e.g. a ClassCastException when context is not a
                    // FragmentActivity.
                    try {
                        // Only live "1" uses ads, with useAdMob choosing AdMob over Facebook;
                        // any other value, including null, plays at once.
                        if (AppConfig.live != null) {
                            if (AppConfig.live.equals("1")) {
                                if (AppConfig.useAdMob) {
                                    if (interstitialAd != null) {
                                        // An ad already stored in interstitialAd is shown at once,
                                        // with no progress dialog.
                                        interstitialAd.show((Activity) context);
                                    } else {
                                        // Otherwise any earlier fragment tagged "dialog" is
                                        // removed, a progress dialog takes its place, and a fresh
                                        // load starts; VideoAdLoadCallback then dismisses the
                                        // dialog and either shows the ad or starts playIntent.
                                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        Fragment prev = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            fragmentTransaction.remove(prev);
                                        }
                                        fragmentTransaction.addToBackStack(null);
                                        adDialog = new ProgressDialogFragment((Activity) context);
                                        // Not cancelable, so the wait ends through the load
                                        // callbacks dismissing it, not the user.
                                        adDialog.setCancelable(false);
                                        adDialog.show(fragmentTransaction, "dialog");
                                        loadInterstitialAd(VideoListAdapter2.this, (Activity) context);
                                    }
                                } else {
                                    // facebook
                                    showInterstitialAd((Activity) context);
                                }
                            } else {
                                context.startActivity(playIntent);
                            }
                        } else {
                            context.startActivity(playIntent);
                        }
                    } catch (IllegalStateException ex) {
                        context.startActivity(playIntent);
                    } catch (Throwable t) {
                        context.startActivity(playIntent);
                    }
                }
            });
            // The overflow popup handles only the delete item, which asks for confirmation before
            // DeleteFileListener removes this row's video.
            extraIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(getOuter().context, extraIcon);
                    popup.getMenuInflater().inflate(R.menu.popup, popup.getMenu());

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            switch (item.getItemId()) {

                                case R.id.delete:

                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle("Delete video from device?");
                                    builder.setMessage("It will be deleted permanently from device");
                                    // The holder itself is passed, so the position is read when
                                    // DELETE is pressed, not when the popup opened.
                                    builder.setPositiveButton("DELETE", new DeleteFileListener(VideoViewHolder.this));
                                    builder.setNegativeButton("CANCEL", new CancelDialogListener(this));
                                    builder.create().show();
                                    return true;

                            }
                            // Any other menu item is reported as not handled.
                            return false;

                        }
                    });

                    // Showing the popup menu
                    popup.show();
                }
            });
            // A long press opens the action mode if none is open and rebinds rows so checkboxes
            // appear, then toggles this row the same way a tap does in selection mode.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (actionMode == null) {
                        actionMode = ((AppCompatActivity) context).startSupportActionMode(actionModeCallback);
                        VideoListAdapter2.this.notifyDataSetChanged();
                    }
                    getOuter().selectionMode = true;
                    if (getOuter().selectedItems.get(position)) {
                        deleteCheck.setChecked(false);
                        itemView.setSelected(false);
                        getOuter().selectedItems.delete(position);
                        if (selectedItems.size() == 0) {
                            // Deselecting the last item ends the mode; onDestroyActionMode does
                            // the refresh, and the return skips the title update.
                            actionMode.finish();
                            return true;
                        }
                    } else {
                        deleteCheck.setChecked(true);
                        itemView.setSelected(true);
                        getOuter().selectedItems.put(position, true);
                    }
                    actionMode.setTitle(String.format("%d selected", selectedItems.size()));
                    return true;
                }
            });
        }

        /**
         * Gives the anonymous listeners a plain way to reach the enclosing adapter, the same
         * object as VideoListAdapter2.this.
         */
        final VideoListAdapter2 getOuter() {
            return VideoListAdapter2.this;
        }
    }

    /**
     * Drives the contextual bar opened by a long press: plays or deletes the selected items and
     * resets selection when the mode ends.
     */
    public class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            mode.getMenuInflater().inflate(R.menu.context_menu, menu);
            return true;

        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed after creation.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {

                case R.id.play: {
                    // SparseBooleanArray keeps keys in ascending order, so the selection is
                    // collected in display order, e.g. rows 4 and 1 give [item 1, item 4].
                    List<PlaylistItem> selectedVideos = new ArrayList<>();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        selectedVideos.add(displayedVideos.get(selectedItems.keyAt(i)));
                    }
                    Intent intent = new Intent(context, rub_videoplayer_activity.class);
                    intent.putExtra("list", (Serializable) selectedVideos);
                    // Index 0 of the selected list, not of displayedVideos.
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                    // Finishing clears the selection through onDestroyActionMode.
                    actionMode.finish();
                    return true;
                }

                case R.id.delete:

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle("Delete videos from device?");
                    // The count is read before anything is deleted, e.g. two selected rows give "2
                    // videos will be deleted permanently from device.".
                    builder.setMessage(selectedItems.size() + " videos will be deleted permanently from device.");
                    builder.setPositiveButton("DELETE", new DeleteConfirmListener());
                    builder.setNegativeButton("CANCEL", new DeleteCancelListener());
                    builder.create().show();
                    return true;

            }

            return false;

        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets every part of the selection state; the rebind brings back the overflow icons
            // and hides the checkboxes.
            selectionMode = false;
            actionMode = null;
            notifyDataSetChanged();
            selectedItems.clear();

        }

        /**
         * Runs on DELETE: removes the files first, then the list entries, then refreshes and ends
         * the action mode.
         */
        public class DeleteConfirmListener implements DialogInterface.OnClickListener {

            @Override
            public final void onClick(DialogInterface dialog, int which) {

                // Each selected file's MediaStore row is deleted by absolute path; a file still on
                // disk (one with no row) is deleted directly.
                for (int j = 0; j < selectedItems.size(); j++) {
                    File file = new File(displayedVideos.get(selectedItems.keyAt(j)).path);
                    String[] where = {file.getAbsolutePath()};
                    final ContentResolver resolver = context.getContentResolver();
                    final Uri filesUri = MediaStore.Files.getContentUri("external");
                    resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", where);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // Walks from the end so removing an index does not shift ones still to check, e.g.
                // with 1 and 3 selected, 3 goes first.
                // The keys are displayed positions; under a filter the item leaves videos too.
                for (int i = displayedVideos.size() - 1; i > -1; i--) {

                    if (selectedItems.get(i)) {
                        videos.remove(displayedVideos.remove(i));
                    }
                }

                // A full refresh, since the removed positions need not be contiguous.
                notifyDataSetChanged();

                // Ending the mode clears selectedItems, whose keys no longer match positions once
                // entries are removed.
                actionMode.finish();

            }

        }

        /**
         * Closes the bulk-delete dialog without changing anything.
         */
        public class DeleteCancelListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

            }
        }

    }

    /**
     * Facebook path for a tap: shows the same non-cancelable "dialog" progress fragment as the
     * AdMob path, then loads a new interstitial whose listener dismisses the dialog, shows the ad
     * once it loads, and starts playIntent on dismissal or error.
     */
    public void showInterstitialAd(Activity activity) {

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        adDialog = new ProgressDialogFragment(activity);
        adDialog.setCancelable(false);
        adDialog.show(fragmentTransaction, "dialog");

        // Instantiate an InterstitialAd object.
        facebookAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);

        // The player starts only from onInterstitialDismissed or onError, so once an ad loads and
        // shows, playback waits until the user closes it.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad displayed.");
                if (adDialog != null) {
                    adDialog.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");
                if (adDialog != null) {
                    adDialog.dismiss();
                }
                // playIntent is read at dismissal, so it is the intent built by the latest tap.
                context.startActivity(playIntent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (adDialog != null) {
                    adDialog.dismiss();
                }
                context.startActivity(playIntent);
                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (adDialog != null) {
                    adDialog.dismiss();
                }
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                facebookAd.show();
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
                if (adDialog != null) {
                    adDialog.dismiss();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FacebookMyAds", "Interstitial ad impression logged!");
            }
        };

        // Request an ad
        facebookAd.loadAd(
                facebookAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Case-insensitive substring match on item names, e.g. "cat" matches "My Cat.mp4"; an empty
     * query restores videos itself as the shown list, not a copy.
     */
    public void  filter(String query) {
        if (query.isEmpty()) {
            displayedVideos = videos;
        } else {
            List<PlaylistItem> filteredList = new ArrayList<>();
            // toLowerCase() without an argument uses the default locale, for the query and for
            // each name alike.
            String lowerCaseQuery = query.toLowerCase();

            for (PlaylistItem item: videos) {
                if (item.name.toLowerCase().contains(lowerCaseQuery)) {
                    filteredList.add(item);
                }
            }
            displayedVideos = filteredList;
        }
        // A full refresh, because both the size and the order of the shown list can change.
        notifyDataSetChanged();

    }
}
