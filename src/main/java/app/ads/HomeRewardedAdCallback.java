package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.HomeAdHost;

/**
 * Reaches the activity through HomeAdHost. Both a() and b() clear interstitialAd and start
 * pendingIntent, so that intent must be set first.
 */
public class HomeRewardedAdCallback extends f.h.b.b.a.m {
    public final HomeAdHost host;

    public HomeRewardedAdCallback(HomeAdHost Loader) {
        this.host = Loader;
    }

    @Override
    public void a() {
        // Cleared so a later attempt loads a new ad.
        host.activity.interstitialAd = null;
        if (host.activity.loadingDialog != null)
            host.activity.loadingDialog.a0(false, false);
        host.activity.startActivity(host.activity.pendingIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        host.activity.interstitialAd = null;
        if (host.activity.loadingDialog != null)
            host.activity.loadingDialog.a0(false, false);
        host.activity.startActivity(host.activity.pendingIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {

    }
}
