/*
 * Sends touch sequences straight to rub_videoplayer_activity's playerView and checks three things.
 * A horizontal drag seeks and stops at 0, a vertical drag changes the music volume and stops at
 * the maximum, and a tap toggles the controller.
 */
package app.video.player;

import static org.junit.Assert.*;

import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galrito.sxvideoplayer.PlayerActivityTest;
import com.galrito.sxvideoplayer.rub_videoplayer_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class GestureListenerTest {
    rub_videoplayer_activity a;

    /**
     * Each event carries the current uptime as both down and event time and no meta state.
     */
    void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        a.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void horizontalDragSeeks_verticalDragSetsVolume_tapTogglesControls() {
        SettingsStore.instance = null;
        a = Robolectric.buildActivity(rub_videoplayer_activity.class, PlayerActivityTest.listIntent(0, 10000L, "a.mp4")).setup().get();
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;

        // Drags start in the middle of the screen, where no control button takes the touch.
        touch(MotionEvent.ACTION_DOWN, w / 3f, h / 2f);
        // The 2-pixel vertical drift keeps the drag mostly horizontal.
        touch(MotionEvent.ACTION_MOVE, 2 * w / 3f, h / 2f + 2);
        touch(MotionEvent.ACTION_UP, 2 * w / 3f, h / 2f + 2);
        assertEquals(40000L, a.player.getCurrentPosition());
        touch(MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        // Dragging far past the left edge pins the position at 0.
        touch(MotionEvent.ACTION_MOVE, -w, h / 2f);
        assertEquals(0L, a.player.getCurrentPosition());

        AudioManager audio = a.audioManager;
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume starts at 2 so the raise can be measured.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        touch(MotionEvent.ACTION_DOWN, w / 2f, 2 * h / 3f);
        // Dragging up a third of the screen height is expected to add round(max / 3) steps; the
        // 2-pixel sideways drift keeps the drag mostly vertical.
        touch(MotionEvent.ACTION_MOVE, w / 2f + 2, h / 3f);
        assertEquals(2 + Math.round(max / 3f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A drag far past the top pins the volume at the stream maximum.
        touch(MotionEvent.ACTION_MOVE, w / 2f, -h);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(MotionEvent.ACTION_UP, w / 2f, -h);

        boolean shown = a.playerView.isControllerVisible();
        touch(MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(MotionEvent.ACTION_UP, w / 2f, h / 2f);
        assertEquals(!shown, a.playerView.isControllerVisible());
        // A second tap must bring back the state from before the first.
        touch(MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(MotionEvent.ACTION_UP, w / 2f, h / 2f);
        assertEquals(shown, a.playerView.isControllerVisible());
    }
}
