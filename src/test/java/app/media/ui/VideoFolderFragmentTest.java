/*
 * Tests VideoFolderFragment, the screen view_pager holds when rub_MainActivity starts, against a
 * CursorKeepingProvider that tracks the cursors it hands out. setUp seeds three videos in two
 * buckets. The first test checks the folder rows, that every cursor was closed, the layout toggle
 * stored under "main_view_type", a refresh that picks up a new bucket, opening
 * rub_videolist_activity with a bucket's id and name, and the interstitial route. The second test
 * covers the permission paths: a rationale dialog that leads to the settings page, a denial
 * dialog, and a grant that loads the grid.
 */
package app.media.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppConfig;
import app.ads.SettingsStore;
import app.ads.VideoListAdapter;

import com.galrito.sxvideoplayer.R;
import com.galrito.sxvideoplayer.rub_MainActivity;
import com.galrito.sxvideoplayer.rub_videolist_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.CursorKeepingProvider;

@RunWith(RobolectricTestRunner.class)
public class VideoFolderFragmentTest {
    /**
     * The order WRITE then READ matches the order the fragment requests them in.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CursorKeepingProvider.class, "media");
        // The cursor list is static, so it is cleared so that open() counts only this test's
        // cursors.
        CursorKeepingProvider.cursors.clear();
        AppConfig.live = null;
        AppConfig.useAdMob = false;
        // Drops any SettingsStore kept in the static field by an earlier test.
        SettingsStore.instance = null;
        // Bucket "1" gets two videos and bucket "2" one, which gives the rows "Camera 2;Movies
        // 1;".
        video("/s/Camera/a.mp4", "1", "Camera", 1);
        video("/s/Camera/b.mp4", "1", "Camera", 2);
        video("/s/Movies/c.mp4", "2", "Movies", 3);
    }

    /**
     * Rows with the same bucket_id become one folder row, whose duration field shows the video
     * count.
     */
    static void video(String path, String bucketId, String bucket, long date) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("bucket_id", bucketId);
        values.put("bucket_display_name", bucket);
        values.put("date_modified", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Idling lets the fragment transaction and its posted load finish before the fragment is read.
     */
    static VideoFolderFragment folders(rub_MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoFolderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view_pager);
    }

    /**
     * Lays out at 480x800 so rows are bound, then joins each row as "name count;", for example
     * "Camera 2;".
     */
    static String rows(RecyclerView recycler) {
        int exactly = android.view.View.MeasureSpec.EXACTLY;
        recycler.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, exactly),
                android.view.View.MeasureSpec.makeMeasureSpec(800, exactly));
        recycler.layout(0, 0, 480, 800);
        String text = "";
        for (int i = 0; i < recycler.getChildCount(); i++) {
            text += ((TextView) recycler.getChildAt(i).findViewById(R.id.name)).getText() + " "
                    + ((TextView) recycler.getChildAt(i).findViewById(R.id.duration)).getText() + ";";
        }
        return text;
    }

    @Test
    public void listsBucketsFlipsLayoutRefreshesAndOpensAFolder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        rub_MainActivity activity = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        VideoFolderFragment fragment = folders(activity);
        RecyclerView recycler = fragment.folderRecycler;
        assertEquals("Camera 2;Movies 1;", rows(recycler));
        // Every cursor the scan opened has been closed by now.
        assertEquals(0, CursorKeepingProvider.open());
        assertFalse(recycler.getLayoutManager() instanceof GridLayoutManager);
        // The stored choice (default true) gives the list and false on the first click.
        fragment.viewToggle.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("main_view_type", true));
        fragment.viewToggle.performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("main_view_type", false));
        // After the second click the stored value is true and the recycler uses a two-column grid.
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());

        video("/s/Clips/d.mp4", "3", "Clips", 4);
        // Set first, so the next check proves onRefresh switched the indicator off.
        fragment.swipeRefresh.setRefreshing(true);
        fragment.new RefreshListener().onRefresh();
        assertFalse(fragment.swipeRefresh.isRefreshing());
        // The new bucket "3" is added after the others, and the grid chosen earlier is kept.
        assertEquals("Camera 2;Movies 1;Clips 1;", rows(recycler));
        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);

        // Child 1 is Movies, bucket "2".
        recycler.getChildAt(1).findViewById(R.id.folder_click).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(rub_videolist_activity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("Movies", next.getStringExtra("name"));

        // live "1": new rows preload an ad, a tap shows it and opens the folder once it is closed;
        // with none preloaded and a failing load, the folder still opens.
        AppConfig.live = "1";
        AppConfig.useAdMob = true;
        AppConfig.googleInterstitialId = "g";
        // The refresh rebinds rows, rows() lays them out so binding runs, and idling lets the ad
        // load finish before the adapter is checked.
        fragment.new RefreshListener().onRefresh();
        rows(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((VideoListAdapter) recycler.getAdapter()).interstitialAd);
        recycler.getChildAt(0).findViewById(R.id.folder_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        AppConfig.googleInterstitialId = "";
        // Child 2 is Clips, added by the earlier refresh.
        recycler.getChildAt(2).findViewById(R.id.folder_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Clips", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void asksForStorageAndHandlesTheAnswer() {
        // A rationale is due: the dialog's button opens this app's settings page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        rub_MainActivity activity = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        folders(activity);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled again so the button's work runs before the started intent is read.
        folders(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings page is addressed by a "package:" URI holding the app's package name.
        assertEquals("package:com.galrito.sxvideoplayer", settings.getData().toString());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        // Otherwise the fragment asks; a denial shows the dialog, a grant loads the grid.
        rub_MainActivity denied = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        folders(denied);
        PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE, READ}, request.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED for both permissions.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        // The dialog shown now must be a new one, not the rationale from the first activity.
        assertNotSame(rationale, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        rub_MainActivity granted = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        VideoFolderFragment fragment = folders(granted);
        request = shadowOf(granted).getLastRequestedPermission();
        // Granted in the shadow before the callback, since the result array alone does not change
        // what permission checks report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, READ);
        granted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals("Camera 2;Movies 1;", rows(fragment.folderRecycler));
        // After a grant the fragment loads the grid layout.
        assertTrue(fragment.folderRecycler.getLayoutManager() instanceof GridLayoutManager);
    }
}
