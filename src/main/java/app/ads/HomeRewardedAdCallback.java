/*
 * Full-screen callbacks that lead from the ad back to the activity's pendingIntent. Closing and
 * failing both drop interstitialAd, then close loadingDialog if it is up, in that order, before
 * the new screen starts. A successful show leaves everything as it is, including the dialog.
 */
package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.HomeAdHost;

/**
 * Reaches the activity through HomeAdHost. Both callbacks clear interstitialAd and start
 * pendingIntent, so that intent must be set first.
 */
public class HomeRewardedAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final HomeAdHost host;

    public HomeRewardedAdCallback(HomeAdHost host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first, so the activity no longer holds this used ad when the next screen starts.
        host.activity.interstitialAd = null;
        if (host.activity.loadingDialog != null)
            host.activity.loadingDialog.dismiss();
        host.activity.startActivity(host.activity.pendingIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        host.activity.interstitialAd = null;
        if (host.activity.loadingDialog != null)
            host.activity.loadingDialog.dismiss();
        host.activity.startActivity(host.activity.pendingIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
