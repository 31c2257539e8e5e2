/*
 * Drives the photos tab of rub_MainActivity against a MediaStoreProvider registered for the media
 * authority. The test first denies read access, so the tab shows its empty view and asks for the
 * permission. It then inserts image rows, grants access and sends the permission result, which
 * starts a rescan. After a fixed-size layout it reads the folder tiles, then taps the first one
 * under several ad settings, and each time expects ImageDisplay to start with that folder's path
 * and name and no "dialog" fragment left.
 */
package app.media.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppConfig;
import app.media.player.gallery.ImageFolderAdapter;

import com.galrito.sxvideoplayer.ImageDisplay;
import com.galrito.sxvideoplayer.R;
import com.galrito.sxvideoplayer.rub_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {
    @Before
    public void setUp() {
        // "media" is the MediaStore authority, so resolver calls on MediaStore URIs reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // A null live value means no ad config; the interstitial ids are non-empty so later ad
        // steps can load until the test clears them.
        AppConfig.live = null;
        AppConfig.useAdMob = false;
        AppConfig.googleInterstitialId = "g";
        AppConfig.facebookInterstitialId = "f";
    }

    /**
     * bucket_id comes from the bucket name's hashCode, so both "Camera" rows share one id even
     * where their paths differ; the display name is the text after the last slash, for example
     * "a.jpg".
     */
    public static void image(String path, String bucket, long date) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        values.put("bucket_id", String.valueOf(bucket.hashCode()));
        values.put("bucket_display_name", bucket);
        values.put("date_added", date);
        values.put("_size", 100);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A RecyclerView only binds child views during a layout pass, so without this getChildCount
     * would stay 0.
     */
    public static void layout(RecyclerView recycler) {
        int exactly = View.MeasureSpec.EXACTLY;
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, exactly), View.MeasureSpec.makeMeasureSpec(800, exactly));
        recycler.layout(0, 0, 480, 800);
    }

    static GalleryFragment photosTab(rub_MainActivity activity) {
        // The fragment transaction from the click only commits once the main looper is idled, and
        // only then does view_pager hold the GalleryFragment.
        activity.navigationBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (GalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view_pager);
    }

    static void opensFolder(rub_MainActivity activity, View tile) {
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call checks a fresh start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDisplay.class.getName(), next.getComponent().getClassName());
        assertEquals("/s/DCIM/Camera/", next.getStringExtra("folderPath"));
        assertEquals("Camera", next.getStringExtra("folderName"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void groupsImagesIntoFoldersAndOpensOneThroughEachAdRoute() {
        String read = "android.permission.READ_EXTERNAL_STORAGE";
        // Denied before the activity starts, so the first scan finds nothing and a permission
        // request is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(read);
        rub_MainActivity activity = Robolectric.buildActivity(rub_MainActivity.class).setup().get();
        GalleryFragment gallery = photosTab(activity);
        assertEquals(View.VISIBLE, gallery.emptyView.getVisibility());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{read}, request.requestedPermissions);

        image("/s/DCIM/Camera/a.jpg", "Camera", 1);
        // A bucket name that its path lacks: that picture is left out, the scan goes on.
        image("/s/Screens/x.jpg", "Shots", 2);
        image("/s/Pics/b.jpg", "Pics", 2);
        image("/s/DCIM/Camera/c.jpg", "Camera", 3);
        // Same bucket name elsewhere: a folder of its own, keyed by path.
        image("/s/Old/Camera/d.jpg", "Camera", 4);
        // The grant scans again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        // 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = gallery.folderRecycler;
        layout(recycler);
        String tiles = "";
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View tile = recycler.getChildAt(i);
            tiles += ((TextView) tile.findViewById(R.id.galleryFolderName)).getText() + " "
                    + ((TextView) tile.findViewById(R.id.galleryFolderCount)).getText() + ";";
        }
        // The two "Camera" folders are told apart by path: /s/DCIM/Camera holds a and c, and
        // /s/Old/Camera holds d; x.jpg appears in no tile.
        assertEquals("Camera 2 Media;Pics 1 Media;Camera 1 Media;", tiles);
        // The tile shows the folder's newest picture, the one ImageDisplay lists first.
        assertEquals("/s/DCIM/Camera/c.jpg", ((ImageFolderAdapter) recycler.getAdapter()).folders.get(0).firstImagePath);

        // The first tile is /s/DCIM/Camera/, which opensFolder expects.
        View camera = recycler.getChildAt(0);
        opensFolder(activity, camera);
        // Ads: the preloaded AdMob ad, a fresh load behind the dialog, a failed load, Facebook, a failed one.
        AppConfig.live = "1";
        AppConfig.useAdMob = true;
        assertNotNull(gallery.adMobInterstitial);
        opensFolder(activity, camera);
        // Showing the preloaded ad uses it up, so the next open must load a new one.
        assertNull(gallery.adMobInterstitial);
        opensFolder(activity, camera);
        // An empty Google id makes that load fail; the folder must still open.
        AppConfig.googleInterstitialId = "";
        opensFolder(activity, camera);
        AppConfig.useAdMob = false;
        opensFolder(activity, camera);
        // Likewise an empty Facebook id, after switching away from AdMob.
        AppConfig.facebookInterstitialId = "";
        opensFolder(activity, camera);
    }
}
