/*
 * Drives the video-folder screen and VideoLoader under Robolectric against a MediaStore provider
 * registered for the "media" authority. Each test seeds rows through video(), whose _data points
 * at a real empty file in a temporary folder, then opens rub_videolist_activity for bucket "7" or
 * calls the loader directly. Rows are read back through row() after a forced layout, and played()
 * and confirm() follow taps into started intents and AlertDialogs. setUp resets static state (the
 * provider's cursor list, SettingsStore.instance, AppConfig fields and the default time zone) so
 * one test's sort code, ad settings or cursors cannot leak into the next.
 */
package com.galrito.sxvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Menu;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import app.ads.*;
import app.ads.model.PlaylistItem;
import java.io.File;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can put back the JVM-wide default zone that setUp switches to UTC.
     */
    TimeZone zone = TimeZone.getDefault();
    /**
     * Holds the video files, so deletions can be checked on disk as well as in the MediaStore.
     */
    @Rule public org.junit.rules.TemporaryFolder tmp = new org.junit.rules.TemporaryFolder();

    @Before public void setUp() {
        // MediaStore URIs resolve through this authority; the static cursor list is cleared next
        // because it would otherwise carry cursors from earlier tests into open().
        Robolectric.setupContentProvider(standin.CursorKeepingProvider.class, "media");
        standin.CursorKeepingProvider.cursors.clear();
        // Resets the shared singletons, including the saved sort code and view type, so each test
        // starts from the same defaults.
        SettingsStore.instance = null;
        AppConfig.live = null;
        AppConfig.useAdMob = false;
        // Fixes the day a timestamp falls on: 1600000000 s is 2020-09-13 12:26:40 UTC, which a
        // zone far enough west would show as the 12th.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After public void tearDown() { TimeZone.setDefault(zone); }

    /**
     * Same path that video() stores in _data, e.g. v7/c.mp4 under the temp root, so rows() and
     * exists() look at the file a row names.
     */
    File file(String bucket, String name) { return new File(tmp.getRoot(), "v" + bucket + "/" + name); }

    /**
     * Duration goes in as a string so a non-numeric value can be stored; size is in bytes and
     * date_modified in seconds.
     */
    void video(String name, String bucket, String duration, long size, long date) throws Exception {
        File f = file(bucket, name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("_display_name", name);
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", "v" + bucket);
        v.put("duration", duration);
        v.put("_size", size);
        v.put("date_modified", date);
        ctx.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * First letters are distinct so names() can spell an order, and each key orders the clips
     * differently: sizes ascending d a b c, durations ascending c a d b, and "cat" appears only in
     * a and b.
     */
    void clips() throws Exception { // date order d b c a (code 0)
        video("a cat.mp4", "7", "2000", 2000, 100);
        video("c.mp4", "7", "1000", 4000, 200);
        video("b cat.mp4", "7", "4000", 3000, 300);
        video("d.mp4", "7", "3000", 1000, 400);
    }

    /**
     * Runs everything queued on the paused main looper, so loads and posted callbacks finish
     * before the next assertion.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * The "id" extra picks bucket 7 and "name" becomes the title; the idle lets the list load
     * before the activity is returned.
     */
    rub_videolist_activity open() {
        Intent i = new Intent(ctx, rub_videolist_activity.class).putExtra("id", "7").putExtra("name", "Clips");
        rub_videolist_activity a = Robolectric.buildActivity(rub_videolist_activity.class, i).setup().get();
        idle();
        return a;
    }

    static TextView text(rub_videolist_activity a, int row, int id) { return row(a, row).findViewById(id); }

    /**
     * A fixed 1000 by 5000 layout binds enough rows for the holder at position i to exist; with no
     * laid-out holder, findViewHolderForAdapterPosition gives null.
     */
    static android.view.View row(rub_videolist_activity a, int i) {
        a.recycler.measure(1000, 5000);
        a.recycler.layout(0, 0, 1000, 5000);
        return a.recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Spells a list by first letters, e.g. d.mp4, b cat.mp4 gives "db".
     */
    static String names(List<PlaylistItem> list) {
        StringBuilder s = new StringBuilder();
        for (PlaylistItem p : list) s.append(p.name.charAt(0));
        return s.toString();
    }

    /**
     * Robolectric hands out each started intent once, so a second call for the same start gives
     * null.
     */
    Intent played(android.app.Activity a) { return shadowOf(a).getNextStartedActivity(); }

    /**
     * Accepts the most recent dialog, which must be an androidx AlertDialog, then idles so the
     * work it starts completes.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Counts MediaStore rows whose _data is that file in bucket 7; 0 means the row was deleted.
     */
    int rows(String name) {
        Cursor c = ctx.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{file("7", name).getPath()}, null);
        return c.getCount();
    }

    @Test public void opensFolderAsTheFolderListDoesAndATapPlaysFromThatVideo() throws Exception {
        clips();
        video("other.mp4", "8", "1000", 1000, 500);
        // Newest video, so the default date-descending order (code 0) puts it at row 0; bucket 8's
        // other.mp4 stays out, leaving 5 items.
        video("long.mp4", "7", "3725000", 5000000, 1600000000L);
        rub_videolist_activity a = open();
        assertEquals("Clips", a.getTitle().toString());
        assertEquals(5, a.adapter.getItemCount());
        // Every cursor the load opened has been closed again.
        assertEquals(0, standin.CursorKeepingProvider.open());
        assertEquals("long.mp4", text(a, 0, R.id.name).getText().toString());
        // 3725000 ms is 1 h 2 min 5 s.
        assertEquals("01:02:05", text(a, 0, R.id.duration).getText().toString());
        // 5000000 bytes is 4.768 MiB, shown as 4.76, so the figure is cut after two decimals
        // rather than rounded.
        assertEquals("Size: 4.76 MB", text(a, 0, R.id.size).getText().toString());
        assertEquals("Modified: 2020-09-13", text(a, 0, R.id.date).getText().toString());
        // Row 2 is b cat.mp4; the player gets its index in the whole displayed list "ldbca".
        row(a, 2).performClick();
        Intent i = played(a);
        assertEquals(rub_videoplayer_activity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("position", -1));
        assertEquals("ldbca", names((List<PlaylistItem>) i.getSerializableExtra("list")));
    }

    @Test public void aTapUnderAdsPlaysOnceTheAdClosesOrFails() throws Exception {
        clips();
        AppConfig.live = "1";
        AppConfig.facebookInterstitialId = "fb";
        // AdMob preloaded, AdMob loaded behind the dialog, AdMob failing, Facebook
        for (int k = 0; k < 4; k++) {
            // k 0 and 3 open with a unit id and must have preloaded an ad, k 1 and 2 open with an
            // empty id and must not; before the tap every case but k 2 has a unit id again.
            AppConfig.googleInterstitialId = k % 3 == 0 ? "unit" : "";
            AppConfig.useAdMob = k < 3;
            rub_videolist_activity a = open();
            android.view.View r = row(a, 1);
            // Lets a preload started by open() or the layout finish before the check.
            idle();
            assertEquals(k % 3 == 0, a.adapter.interstitialAd != null);
            AppConfig.googleInterstitialId = k == 2 ? "" : "unit";
            r.performClick();
            idle();
            // Whichever way the ad goes, the second row must start the player at index 1.
            assertEquals("case " + k, 1, played(a).getIntExtra("position", -1));
        }
    }

    @Test public void sortCodesOrderTheVideos() throws Exception {
        clips();
        // With clips() the codes pair up as date newest and oldest first, duration longest and
        // shortest first, name A to Z and Z to A, size largest and smallest first.
        String[] expected = {"dbca", "acbd", "bdac", "cadb", "abcd", "dcba", "cbad", "dabc"};
        for (int code = 0; code < 8; code++)
            assertEquals("code " + code, expected[code], names(new VideoLoader(ctx).loadVideos("7", code)));
    }

    @Test public void sizeAndDurationFormats() throws Exception {
        video("k", "7", "125000", 512000, 1);
        video("m", "7", "3725000", 5000000, 1);
        video("g", "7", "abc", 5000000000L, 1);
        // Code 7 sorts by size ascending, so k, m and g come back at indexes 0 to 2.
        List<PlaylistItem> list = new VideoLoader(ctx).loadVideos("7", 7);
        // 512000 / 1024 is 500 KB, and 5000000000 bytes is 4.657 GiB, cut to 4.65 GB.
        assertEquals("500 KB 4.76 MB 4.65 GB", list.get(0).size + " " + list.get(1).size + " " + list.get(2).size);
        // Under an hour there is no hours field: 125000 ms is 2 min 5 s.
        assertEquals("02:05", list.get(0).duration);
        assertEquals("01:02:05", list.get(1).duration);
        // A duration that does not parse gives null rather than a text.
        assertNull(list.get(2).duration);
    }

    @Test public void menuSortAndRowsTilesAreSavedAndReload() throws Exception {
        clips();
        rub_videolist_activity a = open();
        Menu menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        a.onOptionsItemSelected(menu.findItem(R.id.list_sort));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        assertEquals(4, SettingsStore.getInstance(a).prefs.getInt("sort", 0));
        assertEquals("abcd", names(a.adapter.displayedVideos));
        a.onOptionsItemSelected(menu.findItem(R.id.list_view_type));
        // The list starts in list view, so one toggle gives the grid, whose tiles have no size
        // field.
        assertFalse(SettingsStore.getInstance(a).isListView());
        assertTrue(a.recycler.getLayoutManager() instanceof GridLayoutManager);
        assertNull(row(a, 0).findViewById(R.id.size));
    }

    @Test public void searchFieldFiltersByName() throws Exception {
        clips();
        rub_videolist_activity a = open();
        Menu menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.list_search).getActionView();
        search.setQuery("CAT", false);
        // The case-insensitive match keeps b and a in date order, b (300) before a (100).
        assertEquals("ba", names(a.adapter.displayedVideos));
        assertEquals(2, a.adapter.getItemCount());
        search.setQuery("", false);
        assertEquals(4, a.adapter.getItemCount());
    }

    @Test public void longPressSelectsAndActionBarPlayOpensTheSelection() throws Exception {
        clips();
        rub_videolist_activity a = open();
        a.adapter.filter("cat");
        // Under the "cat" filter row 0 is b and row 1 is a; the long press starts selection with
        // a.
        row(a, 1).performLongClick();
        assertEquals("1 selected", a.adapter.actionMode.getTitle().toString());
        // In selection mode a plain tap adds b instead of playing it.
        row(a, 0).performClick();
        assertEquals("2 selected", a.adapter.actionMode.getTitle().toString());
        a.adapter.actionModeCallback.onActionItemClicked(a.adapter.actionMode, a.adapter.actionMode.getMenu().findItem(R.id.play));
        Intent i = played(a);
        assertEquals(0, i.getIntExtra("position", -1));
        // The selection plays in displayed order, b then a, though a was picked first; finishing
        // the action mode clears the field.
        assertEquals("ba", names((List<PlaylistItem>) i.getSerializableExtra("list")));
        assertNull(a.adapter.actionMode);
    }

    @Test public void aLongPressInSelectionModeStaysWhenTheFingerLifts() throws Exception {
        clips();
        rub_videolist_activity a = open();
        row(a, 0).performLongClick();
        android.view.View r = row(a, 1);
        long t = SystemClock.uptimeMillis();
        // Holds a finger on row 1 past the long-press timeout, with 200 ms to spare, by advancing
        // the looper clock; the long press adds the row.
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        assertEquals("2 selected", a.adapter.actionMode.getTitle().toString());
        // The lift ends the same gesture and must not also be taken as a tap on the row.
        r.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals("2 selected", a.adapter.actionMode.getTitle().toString());
    }

    @Test public void deletingFromTheActionBarOrARowMenuRemovesTheMediaStoreRowAndTheRow() throws Exception {
        clips();
        rub_videolist_activity a = open();
        a.adapter.filter("cat");
        // Row 0 under the "cat" filter is b cat.mp4.
        row(a, 0).performLongClick();
        a.adapter.actionModeCallback.onActionItemClicked(a.adapter.actionMode, a.adapter.actionMode.getMenu().findItem(R.id.delete));
        confirm();
        assertEquals(0, rows("b cat.mp4"));
        assertFalse(file("7", "b cat.mp4").exists());
        assertEquals("a", names(a.adapter.displayedVideos));
        a.adapter.filter("");
        // Clearing the filter shows the rest in date order, without b.
        assertEquals("dca", names(a.adapter.displayedVideos));
        a.adapter.filter("mp4");
        // With "mp4" every name matches, so row 1 is c.mp4; item 0 of its popup menu is the delete
        // entry.
        row(a, 1).findViewById(R.id.extra).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        confirm();
        assertEquals(0, rows("c.mp4"));
        assertFalse(file("7", "c.mp4").exists());
        // d.mp4 is checked to show that only the chosen row went.
        assertEquals(1, rows("d.mp4"));
        assertTrue(file("7", "d.mp4").exists());
        assertEquals("da", names(a.adapter.displayedVideos));
        a.adapter.filter("");
        assertEquals("da", names(a.adapter.displayedVideos));

        // A file with no MediaStore row left is deleted from disk all the same, from either place.
        for (String name : new String[]{"d.mp4", "a cat.mp4"}) {
            // Drops the rows of d and a from the MediaStore; createNewFile leaves the existing
            // files in place.
            ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file("7", name).getPath()});
            file("7", name).createNewFile();
        }
        // Row 0 is d.mp4 here, deleted through its row menu.
        row(a, 0).findViewById(R.id.extra).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        confirm();
        assertFalse(file("7", "d.mp4").exists());
        // Row 0 is now a cat.mp4, deleted through the action bar, which empties the list.
        row(a, 0).performLongClick();
        a.adapter.actionModeCallback.onActionItemClicked(a.adapter.actionMode, a.adapter.actionMode.getMenu().findItem(R.id.delete));
        confirm();
        assertFalse(file("7", "a cat.mp4").exists());
        assertEquals(0, a.adapter.getItemCount());
    }
}
