/*
 * A timer task that, when it fires, leaves the splash screen for StartActivity, but only once
 * SplashActivity is no longer waiting.
 */
package app.ads;

import android.content.Intent;

import com.galrito.sxvideoplayer.SplashActivity;
import com.galrito.sxvideoplayer.StartActivity;

import java.util.TimerTask;

public class SplashTimeoutTask extends TimerTask {
    public final SplashActivity splashActivity;
    public SplashTimeoutTask(SplashActivity splash){splashActivity=splash;}
    @Override
    public void run() {
        // TimerTask.run() runs on the Timer's background thread, so the cancel and the activity
        // launch are posted to the UI thread.
        splashActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                splashActivity.timeoutTimer.cancel();
                // Goes to StartActivity only when waiting is false. The timer is cancelled
                // either way.
                if (!splashActivity.waiting) {
                    Intent intent = new Intent(splashActivity, StartActivity.class);
                    splashActivity.startActivity(intent);
                    // finish() closes the splash, so Back does not return to it.
                    splashActivity.finish();
                }
            }
        });
    }
}
