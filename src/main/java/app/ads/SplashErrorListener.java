package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.SplashActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a request error, initializes StartAppSDK, disables its splash and sets waiting false. That
 * lets SplashTimeoutTask move on to StartActivity when it fires.
 */
public class SplashErrorListener implements Response.ErrorListener {
    public final SplashActivity splashActivity;
    public SplashErrorListener(SplashActivity activity){splashActivity = activity;}
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e("MainActivity", "onErrorResponse: " + volleyError.toString());
        StartAppSDK.init(splashActivity, "startapp", true);
        StartAppAd.disableSplash();
        splashActivity.waiting = false;
    }
}
