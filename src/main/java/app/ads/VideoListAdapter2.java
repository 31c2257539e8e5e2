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

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.galrito.sxvideoplayer.R;
import com.galrito.sxvideoplayer.rub_videoplayer_activity;

import app.ads.model.PlaylistItem;
import e.b.h.p0;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over PlaylistItem rows, with tap-to-play behind an optional interstitial
 * and multi-select delete through an action mode.
 */
public class VideoListAdapter2 extends RecyclerView.g_2 {
    public final List<PlaylistItem> videos;
    /**
     * Holds the list being shown. It is the same object as videos until filter() gets a non-empty
     * query, then it is a new list.
     */
    public List<PlaylistItem> displayedVideos;
    public final int thumbHeight;
    public final Boolean listLayout;
    public final Context context;
    public e.b.g.a actionMode;
    public boolean selectionMode = false;
    public final e.b.g.a.a_2 actionModeCallback = new ActionModeCallback();
    /**
     * Keys are positions in displayedVideos. Entries are deleted rather than set false, so size()
     * equals the number of selected rows.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    public InterstitialAd facebookAd;
    public f.h.b.b.a.c0.a interstitialAd;
    public ProgressDialogFragment adDialog;
    /**
     * Kept on the adapter because the Facebook ad listener starts it later, after the ad closes or
     * fails, not the click handler.
     */
    public Intent playIntent;

    // Requests an AdMob interstitial; VideoAdLoadCallback shows it once it is loaded
    public static void loadInterstitialAd(VideoListAdapter2 videoListAdapter2, final Context context) {
        f.h.b.b.a.f_2 admobInterstitialAdRequest = new f.h.b.b.a.f_2(new f.h.b.b.a.f_2.a());
        f.h.b.b.a.c0.a.a(context, AppConfig.admobInterstitialId, admobInterstitialAdRequest, new VideoAdLoadCallback(videoListAdapter2));
    }

    /**
     * listLayout chooses the row layout and whether size and date views exist; thumbHeight only
     * affects the tile layout.
     */
    public VideoListAdapter2(Context context, List<PlaylistItem> videos, int thumbHeight, boolean listLayout) {
        this.context = context;
        this.videos = videos;
        this.thumbHeight = thumbHeight;
        this.listLayout = listLayout;
        displayedVideos = videos;
    }

    @Override
    public int a() {
        // Counts the filtered list, so positions everywhere in the adapter refer to
        // displayedVideos.
        return displayedVideos.size();
    }

    @Override
    public void c(RecyclerView.d0 holder, int position) {

        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        // Click listeners read this field rather than asking for the current position, so it must
        // be set on every bind.
        videoHolder.position = position;
        videoHolder.name.setText(displayedVideos.get(position).name);
        videoHolder.duration.setText(displayedVideos.get(position).duration);
        // Only the list layout has size and date views; in the tile layout these fields stay null.
        if (listLayout) {
            videoHolder.size.setText(String.format("Size: %s", displayedVideos.get(position).size));
            videoHolder.date.setText(String.format("Modified: %s", displayedVideos.get(position).date));
        }

        f.e.a.h_2 glide = f.e.a.b.d(context);
        String webPath = displayedVideos.get(position).path;
        f.e.a.g_2<Drawable> request = glide.j(webPath);
        request.z(0.1F);
        request.x(videoHolder.thumb);
        // Visibility and checked state are set in both branches because holders are recycled;
        // skipping one would show another row's state.
        if (selectionMode) {
            videoHolder.extraIcon.setVisibility(View.INVISIBLE);
            videoHolder.deleteCheck.setVisibility(View.VISIBLE);
        } else {
            videoHolder.extraIcon.setVisibility(View.VISIBLE);
            videoHolder.deleteCheck.setVisibility(View.INVISIBLE);
        }
        if (selectedItems.get(position)) {
            videoHolder.a_4.setSelected(true);
            videoHolder.deleteCheck.setChecked(true);
        } else {
            videoHolder.a_4.setSelected(false);
            videoHolder.deleteCheck.setChecked(false);
        }

    }

    @Override
    public RecyclerView.d0 d(ViewGroup parent, int viewType) {
        View v;
        final LayoutInflater inflater = LayoutInflater.from(context);
        if (listLayout) {
            v = inflater.inflate(R.layout.video_list, parent, false);
        } else {
            v = inflater.inflate(R.layout.video_tile, parent, false);
            ImageView thumb = v.findViewById(R.id.thumb);
            ViewGroup.LayoutParams params = thumb.getLayoutParams();
            // Tiles use half the given height, e.g. a thumbHeight of 400 gives a 200 px thumbnail.
            params.height = thumbHeight / 2;
            thumb.setLayoutParams(params);
        }

        // Preload an AdMob interstitial for this adapter
        f.h.b.b.a.f_2 adRequest = new f.h.b.b.a.f_2(new f.h.b.b.a.f_2.a());
        // This runs for every holder created, so scrolling that creates new views issues a new ad
        // request each time.
        f.h.b.b.a.c0.a.a(context, AppConfig.admobInterstitialId, adRequest, new DetailAdLoader(this));

        return new VideoViewHolder(v);
    }

    public class VideoViewHolder extends RecyclerView.d0 {
        public final ImageView thumb;
        public final ImageView extraIcon;
        public final TextView name;
        public final TextView duration;
        public int position;
        public final CheckBox deleteCheck;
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
                    // In selection mode a tap toggles the row instead of playing it.
                    if (getOuter().selectionMode) {
                        if (selectedItems.get(position)) {
                            a_4.setSelected(false);
                            deleteCheck.setChecked(false);
                            getOuter().selectedItems.delete(position);
                            if (selectedItems.size() == 0) {
                                // Emptying the selection ends the mode; the return skips retitling
                                // a mode that was just ended.
                                actionMode.c();
                                VideoListAdapter2.this.a_4.b();
                                return;
                            }
                        } else {
                            a_4.setSelected(true);
                            deleteCheck.setChecked(true);
                            getOuter().selectedItems.put(position, true);
                        }
                        // Title shows the count, e.g. "3 selected".
                        actionMode.o(String.format("%d selected", selectedItems.size()));
                        return;
                    }
                    playIntent = new Intent(context, rub_videoplayer_activity.class);
                    // The player gets the whole displayed list plus this row's index.
                    playIntent.putExtra("list", (Serializable) displayedVideos);
                    getOuter().playIntent.putExtra("position", position);

                    try {
                        // Only adType "1" uses ads, with admobFirst choosing AdMob over Facebook;
                        // any other value, including null, plays at once.
                        if (AppConfig.adType != null) {
                            if (AppConfig.adType.equals("1")) {
                                if (AppConfig.admobFirst) {
                                    // An ad already held in interstitialAd is shown immediately;
                                    // otherwise a progress dialog stays up while
                                    // VideoAdLoadCallback loads and shows one.
                                    if (interstitialAd != null) {
                                        interstitialAd.c((Activity) context);
                                    } else {
                                        e.m.a.k fragmentManager = (e.m.a.k) ((e.m.a.e_2) context).o();
                                        e.m.a.a fragmentTransaction = new e.m.a.a(fragmentManager);
                                        // Any fragment already tagged "dialog" is looked up and
                                        // handed to this transaction before the new dialog is
                                        // added under the same tag.
                                        Fragment prev = ((e.m.a.e_2) context).o().b("dialog");
                                        if (prev != null) {
                                            fragmentTransaction.p(prev);
                                        }
                                        fragmentTransaction.e(null);
                                        adDialog = new ProgressDialogFragment((Activity) context);
                                        adDialog.b0(false);
                                        adDialog.c0(fragmentTransaction, "dialog");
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
            extraIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    p0 popup = new p0(getOuter().context, extraIcon);
                    new e.b.g.f_2(popup.a).inflate(R.menu.popup, popup.b);

                    popup.e = new p0.a() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // Only the delete item is handled; other items return false.
                            switch (item.getItemId()) {

                                case R.id.delete:

                                    e.b.c.g_2.a builder = new e.b.c.g_2.a(context);
                                    builder.setTitle("Delete video from device?");
                                    AlertController.b params = builder.a;
                                    params.f = "It will be deleted permanently from device";
                                    params.g = "DELETE";
                                    params.h = new DeleteFileListener(VideoViewHolder.this);
                                    params.i = "CANCEL";
                                    params.j = new CancelDialogListener(this);
                                    builder.create().show();
                                    return true;

                            }
                            return false;

                        }
                    };

                    // Showing the popup menu
                    if (!popup.d.f()) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // The first long press creates the action mode; later ones toggle the row like
                    // a tap in selection mode.
                    if (actionMode == null) {
                        actionMode = ((e.b.c.h_2) context).s().z(actionModeCallback);
                        VideoListAdapter2.this.a_4.b();
                    }
                    getOuter().selectionMode = true;
                    if (getOuter().selectedItems.get(position)) {
                        deleteCheck.setChecked(false);
                        a_4.setSelected(false);
                        getOuter().selectedItems.delete(position);
                        if (selectedItems.size() == 0) {
                            actionMode.c();
                            return true;
                        }
                    } else {
                        deleteCheck.setChecked(true);
                        a_4.setSelected(true);
                        getOuter().selectedItems.put(position, true);
                    }
                    actionMode.o(String.format("%d selected", selectedItems.size()));
                    return false;
                }
            });
        }

        final VideoListAdapter2 getOuter() {
            return VideoListAdapter2.this;
        }
    }

    public class ActionModeCallback implements e.b.g.a.a_2 {

        @Override
        public boolean d(e.b.g.a mode, Menu menu) {

            mode.f().inflate(R.menu.context_menu, menu);
            return true;

        }

        @Override
        public boolean a(e.b.g.a mode, Menu menu) {
            return false;
        }

        @Override
        public boolean c(e.b.g.a mode, MenuItem item) {

            switch (item.getItemId()) {

                case R.id.play: {
                    List<PlaylistItem> SelectedVideoList = new ArrayList<>();
                    for (int i = 0; i < selectedItems.size(); i++) {
                        SelectedVideoList.add(videos.get(selectedItems.keyAt(i)));
                    }
                    actionMode.c();
                    return true;
                }

                case R.id.delete:

                    e.b.c.g_2.a builder = new e.b.c.g_2.a(context);

                    builder.setTitle("Delete videos from device?");
                    AlertController.b params = builder.a;
                    // e.g. with three rows selected: "3 videos will be deleted permanently from
                    // device."
                    params.f = selectedItems.size() + " videos will be deleted permanently from device.";
                    params.g = "DELETE";
                    params.h = new DeleteConfirmListener();
                    params.i = "CANCEL";
                    params.j = new DeleteCancelListener();
                    builder.create().show();
                    return true;

            }

            return false;

        }

        /**
         * Clearing actionMode lets the next long press create a new mode; selectedItems and
         * selectionMode are reset with it.
         */
        @Override
        public void b(e.b.g.a mode) {
            selectionMode = false;
            actionMode = null;
            a_4.b();
            selectedItems.clear();

        }

        public class DeleteConfirmListener implements DialogInterface.OnClickListener {

            @Override
            public final void onClick(DialogInterface dialog, int which) {

                // Each selected file's MediaStore row is deleted by absolute path; a second delete
                // runs if the file is still on disk.
                for (int j = 0; j < selectedItems.size(); j++) {
                    File file = new File(displayedVideos.get(selectedItems.keyAt(j)).path);
                    String[] where = {file.getAbsolutePath()};
                    final ContentResolver resolver = context.getContentResolver();
                    final Uri filesUri = MediaStore.Files.getContentUri("external");
                    resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", where);
                    if (file.exists()) {
                        resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", where);
                    }
                }

                // Walks from the end so removing an index does not shift ones still to check, e.g.
                // with 1 and 3 selected, 3 goes first.
                for (int i = videos.size() - 1; i > -1; i--) {

                    if (selectedItems.get(i)) {
                        videos.remove(i);
                    }
                }

                a_4.b();

                actionMode.c();

            }

        }

        public class DeleteCancelListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();

            }
        }

    }

    /**
     * Facebook path: shows a progress dialog, then loads an interstitial that is shown as soon as
     * it loads.
     */
    public void showInterstitialAd(Activity activity) {

        e.m.a.k fragmentManager = (e.m.a.k) ((e.m.a.e_2) activity).o();
        e.m.a.a fragmentTransaction = new e.m.a.a(fragmentManager);
        Fragment prev = ((e.m.a.e_2) activity).o().b("dialog");
        if (prev != null) {
            fragmentTransaction.p(prev);
        }
        fragmentTransaction.e(null);
        adDialog = new ProgressDialogFragment(activity);
        adDialog.b0(false);
        adDialog.c0(fragmentTransaction, "dialog");

        // Instantiate an InterstitialAd object.
        facebookAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);

        // playIntent starts only on dismissal or error, so the player opens after the ad rather
        // than when it appears.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad displayed.");
                if (adDialog != null) {
                    adDialog.a0(false, false);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");
                if (adDialog != null) {
                    adDialog.a0(false, false);
                }
                context.startActivity(playIntent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (adDialog != null) {
                    adDialog.a0(false, false);
                }
                context.startActivity(playIntent);
                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (adDialog != null) {
                    adDialog.a0(false, false);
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
                    adDialog.a0(false, false);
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
     * Matches case-insensitively by substring on name, e.g. "cat" matches "My CAT clip". An empty
     * query restores the full list; videos itself is never changed.
     */
    public void  filter(String query) {
        if (query.isEmpty()) {
            displayedVideos = videos;
        } else {
            List<PlaylistItem> filteredList = new ArrayList<>();
            String lowerCaseQuery = query.toLowerCase();

            for (PlaylistItem item: videos) {
                if (item.name.toLowerCase().contains(lowerCaseQuery)) {
                    filteredList.add(item);
                }
            }
            displayedVideos = filteredList;
        }
        a_4.b();

    }
}
