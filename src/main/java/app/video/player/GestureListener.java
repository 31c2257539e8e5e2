/*
 * Turns touches on the player view into one of three actions by tracking a single gesture from
 * ACTION_DOWN to ACTION_UP. Down records the starting point, playback position and music volume;
 * the first move past the touch slop fixes the mode by the dominant axis, and later moves compute
 * position or volume from those starting values rather than step by step. An up with no mode
 * chosen counts as a tap and toggles the controller.
 */
package app.video.player;

import android.app.Activity;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The player view's touches: a horizontal drag seeks (the screen's width is 90 s), a vertical
 * drag sets the music volume (the screen's height is the whole range, up is louder), and a tap
 * shows or hides the controller.
 */
public class GestureListener implements View.OnTouchListener {
    public final Activity activity;
    public final SimpleExoPlayer player;
    public final PlayerView playerView;
    public final AudioManager audioManager;
    public float startX, startY;
    public long startPosition;
    public int startVolume;
    // 0 until the drag passes the touch slop, then 1 for seeking or 2 for volume.
    public int mode;

    public GestureListener(Activity activity, SimpleExoPlayer player, PlayerView playerView, AudioManager audioManager) {
        this.activity = activity;
        this.player = player;
        this.playerView = playerView;
        this.audioManager = audioManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Computed for every event; on ACTION_DOWN they use the previous start point and are not
        // used.
        float dx = event.getX() - startX;
        float dy = event.getY() - startY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                startPosition = player.getCurrentPosition();
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The mode is chosen only once per gesture, so a drag that starts horizontal keeps
                // seeking even if it turns vertical.
                if (mode == 0 && Math.max(Math.abs(dx), Math.abs(dy)) > ViewConfiguration.get(activity).getScaledTouchSlop()) {
                    mode = Math.abs(dx) > Math.abs(dy) ? 1 : 2;
                }
                if (mode == 1) {
                    // For example on a 1080 px wide screen, a 540 px drag right gives 540 * 90000
                    // / 1080 = 45000 ms, 45 s past startPosition; dragging left goes back, clamped
                    // at 0.
                    long position = startPosition + (long) (dx * 90000 / activity.getResources().getDisplayMetrics().widthPixels);
                    player.seekTo(Math.max(0, position));
                } else if (mode == 2) {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // dy is negative for an upward drag, so the sign flip makes up louder: with
                    // max 15 on a 1920 px tall screen, 960 px up adds round(7.5) = 8 steps; the
                    // result is clamped to 0..max and set with no UI flags.
                    int volume = startVolume + Math.round(-dy * max / activity.getResources().getDisplayMetrics().heightPixels);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == 0) {
                    if (playerView.isControllerVisible()) {
                        playerView.hideController();
                    } else {
                        playerView.showController();
                    }
                }
                return true;
        }
        // Other actions, such as ACTION_CANCEL, are not consumed and leave the stored state as it
        // was.
        return false;
    }
}
