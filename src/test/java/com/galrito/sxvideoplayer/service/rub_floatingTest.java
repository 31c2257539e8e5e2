/*
 * Tests the hand-off between the full-screen player and the popup service. The popup button
 * finishes rub_videoplayer_activity and starts the service with an intent that run() delivers, so
 * the popup resumes the same two-item list, index and position. Expand hands the popup's current
 * index and position back to a new player activity. Close stops the service, and only destroy()
 * detaches its window and releases the player.
 */
package com.galrito.sxvideoplayer.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galrito.sxvideoplayer.PlayerActivityTest;
import com.galrito.sxvideoplayer.R;
import com.galrito.sxvideoplayer.rub_videoplayer_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import app.ads.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class rub_floatingTest {
    /**
     * Runs onCreate, then onStartCommand with flags 0 and start id 1, then idles so posted player
     * setup runs.
     */
    static ServiceController<rub_floating> run(Intent intent) {
        ServiceController<rub_floating> c = Robolectric.buildService(rub_floating.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void popupPlaysOnInWindow_expandHandsBackToPlayerAtItsPosition() {
        SettingsStore.instance = null;
        // Grants drawing over other apps, which the floating window is attached under.
        ShadowSettings.setCanDrawOverlays(true);
        rub_videoplayer_activity full = Robolectric.buildActivity(rub_videoplayer_activity.class,
                PlayerActivityTest.listIntent(1, 7000L, "a.mp4", "b.mp4")).setup().get();
        full.findViewById(R.id.popup).performClick();
        assertTrue(full.isFinishing());
        rub_floating f = run(shadowOf(full).getNextStartedService()).get();
        assertTrue(f.floatingView.isAttachedToWindow());
        assertEquals(2, f.player.getMediaItemCount());
        assertEquals(1, f.player.getCurrentWindowIndex());
        assertEquals(7000L, f.player.getCurrentPosition());

        // Moves to 9000 ms, so the position handed back must come from the popup player at expand
        // time, not from its start intent (7000).
        f.player.seekTo(1, 9000L);
        f.floatingView.findViewById(R.id.expand).performClick();
        assertTrue(shadowOf(f).isStoppedBySelf());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(rub_videoplayer_activity.class.getName(), back.getComponent().getClassName());
        rub_videoplayer_activity again = Robolectric.buildActivity(rub_videoplayer_activity.class, back).setup().get();
        assertEquals(2, again.player.getMediaItemCount());
        assertEquals(1, again.player.getCurrentWindowIndex());
        assertEquals(9000L, again.player.getCurrentPosition());
        assertEquals("b.mp4", again.titleView.getText().toString());
    }

    @Test
    public void closeStopsAndReleases() {
        ServiceController<rub_floating> c = run(PlayerActivityTest.listIntent(0, 0L, "a.mp4"));
        rub_floating f = c.get();
        android.view.View window = f.floatingView;
        window.findViewById(R.id.close).performClick();
        assertTrue(shadowOf(f).isStoppedBySelf());
        // stopSelf is only recorded; the window removal and release checked next happen once
        // destroy() runs onDestroy.
        c.destroy();
        assertFalse(window.isAttachedToWindow());
        assertNull(f.player);
    }
}
