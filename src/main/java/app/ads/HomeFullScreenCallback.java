/*
 * Full-screen callbacks for the ad that HomeAdLoadCallback shows, reaching HomeActivity through
 * loader.activity. Dismissal and a failure to show take the same steps: clear interstitialAd,
 * close loadingDialog if present, then start pendingIntent. A successful show does nothing.
 */
package app.ads;

import android.util.Log;

public class HomeFullScreenCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final HomeAdLoadCallback loader;

    public HomeFullScreenCallback(HomeAdLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loader.activity.interstitialAd = null;
        if (loader.activity.loadingDialog != null)
            loader.activity.loadingDialog.dismiss();
        // pendingIntent is read at close time, so it reflects whatever the last tap set.
        loader.activity.startActivity(loader.activity.pendingIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
        loader.activity.interstitialAd = null;
        if (loader.activity.loadingDialog != null)
            loader.activity.loadingDialog.dismiss();
        loader.activity.startActivity(loader.activity.pendingIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
