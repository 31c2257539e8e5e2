package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.SplashActivity;

/**
 * Logs any response string and calls fetchConfig. The string's content is not inspected here.
 */
public class SplashResponseListener implements f.c.b.o.b<String> {
    public final SplashActivity activity;

    public SplashResponseListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void a(String str) {
        Log.e("MainActivity", "onResponse: " + str);
        activity.fetchConfig();
    }
}
