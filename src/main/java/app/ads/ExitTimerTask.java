/*
 * A timer task that closes the given activity and every activity below it in its task, posting
 * that call to the UI thread.
 */
package app.ads;

import com.galrito.sxvideoplayer.ThankActivity;

import java.util.TimerTask;

public class ExitTimerTask extends TimerTask
{
    public final ThankActivity activity;
    public ExitTimerTask(ThankActivity activity) {
        super();
        this.activity = activity;
    }
    public void run()
    {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.finishAffinity();
            }
        });
    }
}
