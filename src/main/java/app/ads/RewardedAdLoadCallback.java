package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load result for loadInterstitialAd. On success the ad is stored, and it is shown only if
 * loadingDialog is non-null.
 */
public class RewardedAdLoadCallback extends InterstitialAdLoadCallback {
    public final VideoListAdapter adapter;

    public RewardedAdLoadCallback(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        if (adapter.loadingDialog != null)
            adapter.loadingDialog.dismiss();
        adapter.interstitialAd = null;
        // The tap is waiting behind the loading dialog: go on to the list screen.
        adapter.context.startActivity(adapter.pendingIntent);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        adapter.interstitialAd = ad;
        // The callback is attached before showing, so dismissal and show failures reach
        // RewardedAdCallback.
        adapter.interstitialAd.setFullScreenContentCallback(new RewardedAdCallback(this));
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.dismiss();
            if (adapter.interstitialAd != null) {
                adapter.interstitialAd.show((Activity)adapter.context);
            }
        }
    }
}
