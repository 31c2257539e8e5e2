/*
 * Full-screen callbacks that return to VideoListAdapter through loader.adapter. Both exit paths
 * clear interstitialAd and close loadingDialog before starting pendingIntent from the adapter's
 * context. A successful show only closes loadingDialog, so the dialog does not stay behind the ad.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callbacks for an ad loaded by RewardedAdLoadCallback. Both dismissal and a failure to show start
 * pendingIntent, so a tap reaches the screen either way.
 */
public class RewardedAdCallback extends FullScreenContentCallback {
    public final RewardedAdLoadCallback loader;

    public RewardedAdCallback(RewardedAdLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // With the ad cleared, the adapter's next tap finds no preloaded ad and loads a new one
        // behind the dialog.
        loader.adapter.interstitialAd = null;
        if (loader.adapter.loadingDialog != null)
            loader.adapter.loadingDialog.dismiss();
        loader.adapter.context.startActivity(loader.adapter.pendingIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loader.adapter.interstitialAd = null;
        if (loader.adapter.loadingDialog != null)
            loader.adapter.loadingDialog.dismiss();
        loader.adapter.context.startActivity(loader.adapter.pendingIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (loader.adapter.loadingDialog != null)
            loader.adapter.loadingDialog.dismiss();
    }
}
