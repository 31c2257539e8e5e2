/*
 * Logs a successful Volley string response and then hands control to SplashActivity.fetchConfig().
 * The response body is only logged and is not passed on.
 */
package app.ads;

import android.util.Log;

import com.android.volley.Response;
import com.galrito.sxvideoplayer.SplashActivity;

public class SplashResponseListener implements Response.Listener<String> {
    public final SplashActivity activity;

    public SplashResponseListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onResponse(String response) {
        Log.e("MainActivity", "onResponse: " + response);
        activity.fetchConfig();
    }
}
