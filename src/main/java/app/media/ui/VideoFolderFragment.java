/*
 * Lists the device's video folders from MediaStore in a RecyclerView that switches between a list
 * and a two-column grid. onCreateView sets up ads by AppConfig.live, wires swipe refresh and the
 * toggle icon, and checks storage permission. Depending on that check, the folder load runs at
 * once, runs after a grant in onRequestPermissionsResult, or gives way to a dialog leading to app
 * settings. loadVideoFolders does the querying and rebuilds the adapter each time. The chosen
 * layout is stored as the "main_view_type" preference, which only the toggle reads; refresh infers
 * the layout from the current layout manager instead.
 */
package app.media.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrito.sxvideoplayer.R;

import app.ads.AppConfig;
import app.ads.SettingsStore;
import app.ads.VideoItem;
import app.ads.VideoListAdapter;
import app.ads2.AdManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class VideoFolderFragment extends Fragment {
    public View rootView;
    public RecyclerView folderRecycler;
    public Activity activity;
    /**
     * Found by R.id.grid; its icon shows the layout the next tap switches to.
     */
    public ImageView viewToggle;

    /**
     * Holds prefs, which the toggle reads and writes under main_view_type.
     */
    public SettingsStore preferences;
    public SwipeRefreshLayout swipeRefresh;

    public VideoFolderFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Used on system re-creation; onAttach supplies activity.
     */
    public VideoFolderFragment() {
    }

    /**
     * A fragment the system re-creates gets its activity here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Reloads the folders in the layout now shown, then stops the indicator.
            loadVideoFolders(folderRecycler.getLayoutManager() instanceof GridLayoutManager);
            // loadVideoFolders runs synchronously on this thread, so the indicator stops only
            // after the new adapter is set.
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates activity_main, which holds both the ad containers and the folder list.
        this.rootView = inflater.inflate(R.layout.activity_main, container, false);
        try {
            // live "1" loads native and banner ads through AdManager. Any other value, including
            // null, only makes the startapp layouts visible. Any throwable from this setup is
            // swallowed so the folder list still loads.
            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    FrameLayout admobNative = (FrameLayout) rootView.findViewById(R.id.admobNative);
                    com.facebook.ads.NativeAdLayout fbNative = (com.facebook.ads.NativeAdLayout) rootView.findViewById(R.id.fbNative);
                    LinearLayout startappNative = (LinearLayout) rootView.findViewById(R.id.startappnative);

                    FrameLayout admobBanner = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
                    LinearLayout adViewContainer = (LinearLayout) rootView.findViewById(R.id.banner_container);
                    LinearLayout startapplayout = (LinearLayout) rootView.findViewById(R.id.startappbannerlayout);

                    AdManager.getInstance().loadNativeAd(activity, admobNative, fbNative, startappNative, false);
                    AdManager.getInstance().loadBannerAd(activity, admobBanner, adViewContainer, startapplayout);
                } else {
                    LinearLayout startappNative = (LinearLayout) rootView.findViewById(R.id.startappnative);
                    startappNative.setVisibility(View.VISIBLE);

                    LinearLayout startappBanner = (LinearLayout) rootView.findViewById(R.id.startappbannerlayout);
                    startappBanner.setVisibility(View.VISIBLE);
                }
            } else {
                LinearLayout startappNative = (LinearLayout) rootView.findViewById(R.id.startappnative);
                startappNative.setVisibility(View.VISIBLE);

                LinearLayout startappBanner = (LinearLayout) rootView.findViewById(R.id.startappbannerlayout);
                startappBanner.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {

        }

        Log.d("asdasdsadsad", "onCreate");

        this.folderRecycler = (RecyclerView) this.rootView.findViewById(R.id.rec);
        this.viewToggle = (ImageView) this.rootView.findViewById(R.id.grid);

        // SettingsStore.getInstance is given the activity; its prefs back the toggle state.
        this.preferences = SettingsStore.getInstance(this.activity);
        this.swipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipeToRefresh);
        this.swipeRefresh.setOnRefreshListener(new RefreshListener());
        // Below API 23 permissions are granted at install, so the list loads at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d("asdasdsadsad", "23");
            // Initial loads use the list layout whatever main_view_type holds, and the toggle icon
            // keeps its layout default.
            loadVideoFolders(false);
        } else if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.d("asdasdsadsad", "z");
            loadVideoFolders(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A true rationale means the user refused before; the dialog is shown and no request
            // is made, so onRequestPermissionsResult is not called on this path.
            if (this.activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog();
            } else {
                // Request code 1 is the only one onRequestPermissionsResult acts on.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
        this.viewToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view was found by R.id.grid, so this check always passes.
                if (VideoFolderFragment.this.viewToggle.getId() == R.id.grid) {
                    // main_view_type defaults to true. true switches to list, shows the grid icon
                    // and stores false; false switches to grid, shows the list icon and stores
                    // true. With nothing stored, the first tap reloads the list the screen already
                    // shows and stores false, so the second tap gives the grid.
                    if (VideoFolderFragment.this.preferences.prefs.getBoolean("main_view_type", true)) {
                        VideoFolderFragment.this.loadVideoFolders(false);
                        VideoFolderFragment.this.viewToggle.setImageDrawable(VideoFolderFragment.this.getResources().getDrawable(R.drawable.grid));
                        VideoFolderFragment.this.preferences.prefs.edit().putBoolean("main_view_type", false).apply();
                        // Returning keeps the grid branch below from also running.
                        return;
                    }
                    VideoFolderFragment.this.loadVideoFolders(true);
                    VideoFolderFragment.this.viewToggle.setImageDrawable(VideoFolderFragment.this.getResources().getDrawable(R.drawable.list));
                    VideoFolderFragment.this.preferences.prefs.edit().putBoolean("main_view_type", true).apply();
                }
            }
        });
        return this.rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        if (requestCode != 1) {
            return;
        }
        // grantResults follows the request order, so index 0 is the write permission; the read
        // result is not checked.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            granted = false;
        }
        if (!granted) {
            showPermissionDialog();
        }else {
            // After a grant the folders load as a grid, whatever the stored preference.
            loadVideoFolders(true);
        }
    }

    /**
     * Opens this app's details page in system settings, where the user can grant storage access by
     * hand.
     */
    public class PermissionSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details settings action needs a "package:" URI naming the app.
            intent.setData(Uri.fromParts("package", VideoFolderFragment.this.activity.getPackageName(), null));
            VideoFolderFragment.this.activity.startActivity(intent);
        }
    }

    public class PermissionCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Shown both when a rationale is due and after a denied request, offering settings or cancel.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new PermissionSettingsListener());
        builder.setNegativeButton("Cancel", new PermissionCancelListener());
        builder.show();
    }

    /**
     * Builds one VideoItem per bucket. grid true gives a 2-column grid with adapter flag false;
     * grid false gives a linear list with flag true. A new adapter and layout manager are set on
     * every call.
     */
    @SuppressLint("NewApi")
    public final void loadVideoFolders(boolean grid) {
        Log.d("asdasdsadsad", "loadVideoFolders");
        // Queries go through the application context; the adapter and layout managers below get
        // the activity.
        Context applicationContext = this.activity.getApplicationContext();
        // The first pass collects each video's bucket_id; the LinkedHashSet drops repeats but
        // keeps first-seen order, so ids A, B, A, C give A, B, C.
        Cursor bucketCursor = applicationContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id"}, null, null, null);
        LinkedHashSet uniqueBucketIds = new LinkedHashSet();
        while (bucketCursor.moveToNext()) {
            uniqueBucketIds.add(bucketCursor.getString(0));
        }
        bucketCursor.close();
        // Copied to a list so buckets can be read by index in the loop.
        ArrayList bucketIds = new ArrayList(uniqueBucketIds);
        // Column order matters: index 0 is the bucket name and index 2 the bucket id.
        String[] projection = new String[]{"bucket_display_name", "_data", "bucket_id"};
        ArrayList<VideoItem> folders = new ArrayList<>();
        for (int i = 0; i < bucketIds.size(); i++) {
            // One query per bucket, newest modified first, so the first row supplies the name.
            // getCount is the bucket's video total, e.g. 3 matching rows give videoCount "3". A
            // bucket returning no rows is left out.
            Cursor folderCursor = applicationContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id =?", new String[]{(String) bucketIds.get(i)}, "date_modified DESC");
            // On a fresh cursor moveToNext moves to the first row, so it doubles as the empty
            // test.
            if (folderCursor.moveToNext()) {
                VideoItem videoItem = new VideoItem();
                videoItem.name = folderCursor.getString(0);
                videoItem.bucketId = folderCursor.getString(2);
                videoItem.videoCount = String.valueOf(folderCursor.getCount());
                folders.add(videoItem);
            }
            folderCursor.close();
        }
        Log.d("asdasdsadsad", "loadVideoFolders: " + folders.size());
        VideoListAdapter listAdapter;
        if (grid) {
            listAdapter = new VideoListAdapter(this.activity, folders, false);
            this.folderRecycler.setLayoutManager(new GridLayoutManager(this.activity, 2));
        } else {
            listAdapter = new VideoListAdapter(this.activity, folders, true);
            this.folderRecycler.setLayoutManager(new LinearLayoutManager(this.activity));
        }
        // Each call sets a new layout manager and adapter, so the previous list is replaced
        // entirely.
        this.folderRecycler.setHasFixedSize(true);
        this.folderRecycler.setAdapter(listAdapter);
    }
}
