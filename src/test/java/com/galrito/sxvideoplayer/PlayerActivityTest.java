/*
 * Drives rub_videoplayer_activity under Robolectric through playlist intents, the control buttons,
 * settings kept in SettingsStore, a view intent, and the floating-window permission flow.
 * listIntent builds the extras a list caller sends. start() runs the full lifecycle. click() taps
 * a view and then idles the main looper so posted work runs before the asserts. Values stored in
 * SettingsStore carry over to a second activity started within the same test.
 */
package com.galrito.sxvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;

import app.ads.SettingsStore;
import app.ads.model.PlaylistItem;
import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    @Before
    public void reset() {
        // Clears the static singleton; without this, a store made in an earlier test would be
        // reused.
        SettingsStore.instance = null;
    }

    /** The intent as the video list builds it (plus "current", as the floating player adds). */
    public static Intent listIntent(int position, long current, String... names) {
        // Each name becomes a PlaylistItem with path /sdcard/Movies/ plus the name, so "b.mp4"
        // plays from /sdcard/Movies/b.mp4.
        ArrayList<PlaylistItem> list = new ArrayList<>();
        for (String n : names) {
            PlaylistItem item = new PlaylistItem();
            item.name = n;
            item.path = "/sdcard/Movies/" + n;
            list.add(item);
        }
        // "position" picks the starting item and "current" the start offset in milliseconds, as
        // the asserts below read them.
        return new Intent(RuntimeEnvironment.getApplication(), rub_videoplayer_activity.class)
                .putExtra("list", list).putExtra("position", position).putExtra("current", current);
    }

    static rub_videoplayer_activity start(Intent intent) {
        return Robolectric.buildActivity(rub_videoplayer_activity.class, intent).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsListFromItemAndPosition_playlistJumps_backReleases() {
        rub_videoplayer_activity a = start(listIntent(1, 5000L, "a.mp4", "b.mp4", "c.mp4"));
        // Position 1 and current 5000 must start the second of three items at 5000 ms, titled with
        // its name.
        assertEquals(3, a.player.getMediaItemCount());
        assertEquals(1, a.player.getCurrentWindowIndex());
        assertEquals(5000L, a.player.getCurrentPosition());
        assertEquals("b.mp4", a.titleView.getText().toString());
        // Repeat toggles between REPEAT_MODE_ONE and back to REPEAT_MODE_OFF.
        click(a, R.id.repeat);
        assertEquals(Player.REPEAT_MODE_ONE, a.player.getRepeatMode());
        click(a, R.id.repeat);
        assertEquals(Player.REPEAT_MODE_OFF, a.player.getRepeatMode());
        click(a, R.id.rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        // The started intent carries the send intent in EXTRA_INTENT. Its stream is the current
        // item's path parsed as a Uri.
        click(a, R.id.share);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("/sdcard/Movies/b.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // After sharing, the player is no longer set to play.
        assertFalse(a.player.getPlayWhenReady());

        click(a, R.id.playlist);
        RecyclerView rv = a.playlistDialog.findViewById(R.id.r1);
        // The list is measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        rv.measure(0, 0);
        rv.layout(0, 0, 2000, 400);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Tapping row 2 jumps the player straight to window 2.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, a.player.getCurrentWindowIndex());
        click(a, R.id.share); // shares the item the player is on
        send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("/sdcard/Movies/c.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(a, R.id.back);
        // The back button finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void brightnessSpeedAndLockAreStoredAndRestored() {
        rub_videoplayer_activity a = start(listIntent(0, 0L, "a.mp4"));
        // Seek bar progress 40 becomes screen brightness 0.4, which is the progress divided by
        // 100.
        click(a, R.id.brightness);
        ((SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekBar)).setProgress(40);
        assertEquals(0.4f, a.getWindow().getAttributes().screenBrightness, 1e-6);
        click(a, R.id.pspeed);
        // One step up from 100 sets the playback speed to 1.1.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sup).performClick();
        assertEquals(1.1f, a.player.getPlaybackParameters().speed, 1e-6);
        click(a, R.id.lock);
        assertTrue(SettingsStore.getInstance(a).isLocked());

        // A second activity reads the stored values back: brightness 0.4, label "1.1X" and speed
        // 1.1.
        rub_videoplayer_activity b = start(listIntent(0, 0L, "a.mp4"));
        assertEquals(0.4f, b.getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals("1.1X", b.speedLabel.getText().toString());
        assertEquals(1.1f, b.player.getPlaybackParameters().speed, 1e-6);
    }

    @Test
    public void speedStepsByFiveBelowHundredAndTenAboveWithin25And400() {
        rub_videoplayer_activity a = start(listIntent(0, 0L, "a.mp4"));
        click(a, R.id.pspeed);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        TextView shown = d.findViewById(R.id.dspeed);
        View up = d.findViewById(R.id.sup), down = d.findViewById(R.id.sdown);
        // The dialog opens at 100, the percentage for normal speed.
        assertEquals("100", shown.getText().toString());
        String[] seen = new String[3];
        // Starting from 100, up gives 110 (a step of 10 at or above 100). Two downs give 100 and
        // then 95 (a step of 5 below 100). Up gives 100 again.
        up.performClick(); seen[0] = shown.getText().toString();
        down.performClick(); down.performClick(); seen[1] = shown.getText().toString();
        up.performClick(); seen[2] = shown.getText().toString();
        assertArrayEquals(new String[]{"110", "95", "100"}, seen);
        // Twenty downs from 100 would reach 0 at 5 each, but the value stops at 25, shown on the
        // player as 0.25X.
        for (int i = 0; i < 20; i++) down.performClick();
        assertEquals("25", shown.getText().toString());
        assertEquals("0.25X", a.speedLabel.getText().toString());
        // Sixty ups: 15 steps of 5 take 25 to 100, then 30 steps of 10 reach 400, and the rest are
        // clamped there.
        for (int i = 0; i < 60; i++) up.performClick();
        assertEquals("400", shown.getText().toString());
        // The speed is stored as last_speed 4.0, the shown percentage divided by 100.
        assertEquals(4.0f, SettingsStore.getInstance(a).prefs.getFloat("last_speed", 0f), 0f);
    }

    @Test
    public void resizeCyclesFitFillZoom() {
        rub_videoplayer_activity a = start(listIntent(0, 0L, "a.mp4"));
        // The cycle shows the starting mode is FIT: FIT to FILL to ZOOM to FIT to FILL.
        int[] modes = new int[4];
        for (int i = 0; i < 4; i++) {
            click(a, R.id.exo_crop);
            modes[i] = a.playerView.getResizeMode();
        }
        assertArrayEquals(new int[]{AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
                AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_FILL}, modes);
    }

    @Test
    public void lockHidesControlsAndKeepsBack_unlockAndPauseRestore() {
        org.robolectric.android.controller.ActivityController<rub_videoplayer_activity> c =
                Robolectric.buildActivity(rub_videoplayer_activity.class, listIntent(0, 0L, "a.mp4")).setup();
        rub_videoplayer_activity a = c.get();
        // These four control groups must hide together on lock and show together on unlock.
        int[] groups = {R.id.top_control, R.id.bottom_control, R.id.center_left_control, R.id.center_right_control};
        click(a, R.id.lock);
        for (int g : groups) assertEquals(View.INVISIBLE, a.findViewById(g).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.unlock).getVisibility());
        // While locked, back must not finish the activity.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        click(a, R.id.unlock);
        for (int g : groups) assertEquals(View.VISIBLE, a.findViewById(g).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.unlock).getVisibility());
        assertFalse(SettingsStore.getInstance(a).isLocked());

        // Locks again so the pause below has a lock to clear.
        click(a, R.id.lock);
        // Pausing while locked clears both the stored lock and the activity's own isLocked flag.
        c.pause();
        assertFalse(SettingsStore.getInstance(a).isLocked());
        assertFalse(a.isLocked);
    }

    @Test
    public void viewIntentPlaysItsUriTitledFromFileNameOrContentDisplayName() {
        // A file Uri is titled with its last path segment, trip.mp4, and plays as a single item.
        Intent file = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Movies/trip.mp4"));
        rub_videoplayer_activity a = start(file);
        assertEquals("trip.mp4", a.titleView.getText().toString());
        assertEquals(1, a.player.getMediaItemCount());
        click(a, R.id.share);
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A view intent shares its own Uri rather than a built path.
        assertEquals(file.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        click(a, R.id.playlist);
        // The playlist holds only that one item.
        assertEquals(1, ((RecyclerView) a.playlistDialog.findViewById(R.id.r1)).getAdapter().getItemCount());

        // A provider is needed only for the content Uri. Its title must come from the row's
        // DISPLAY_NAME, party.mp4, because the inserted row's Uri does not contain the file name.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DISPLAY_NAME, "party.mp4");
        v.put(MediaStore.Video.Media.DATA, "/sdcard/DCIM/party.mp4");
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        Intent content = new Intent(Intent.ACTION_VIEW, row);
        assertEquals("party.mp4", start(content).titleView.getText().toString());
    }

    @Test
    public void popupAsksForOverlayPermission_grantStarts_refusalShowsSettingsDialog() {
        // With no overlay grant, the popup button must ask for one before starting any service.
        ShadowSettings.setCanDrawOverlays(false);
        rub_videoplayer_activity a = start(listIntent(0, 0L, "a.mp4", "b.mp4", "c.mp4"));
        a.player.seekTo(2, 0L); // the player moved on: the window opens on its item
        click(a, R.id.popup);
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        // The permission request goes out through startActivityForResult with request code 2084.
        assertEquals(2084, ask.requestCode);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", ask.intent.getAction());
        assertNull(shadowOf(a).getNextStartedService());
        // The settings screen gives no result of its own; the grant is what counts.
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is RESULT_CANCELED, yet the service starts because the grant is now
        // present, carrying position 2 from the seek above.
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, shadowOf(a).getNextStartedService().getIntExtra("position", -1));

        // Refused this time: a dialog must appear, the player stays open, and no service is
        // started.
        ShadowSettings.setCanDrawOverlays(false);
        rub_videoplayer_activity b = start(listIntent(0, 0L, "a.mp4"));
        click(b, R.id.popup);
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertFalse(b.isFinishing());
        assertNull(shadowOf(b).getNextStartedService());
        // The positive button asks again with the same request code.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult again = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(2084, again.requestCode);
        // Refused again: Cancel closes the player.
        shadowOf(b).receiveResult(again.intent, Activity.RESULT_CANCELED, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel on the second refusal finishes the player.
        assertTrue(b.isFinishing());
    }
}
