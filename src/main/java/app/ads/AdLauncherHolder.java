package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The load callback of VideoListAdapter.preloadInterstitialAd, holding the adapter for AdCallback.
 */
public class AdLauncherHolder extends InterstitialAdLoadCallback {
    public VideoListAdapter adapter;

    public AdLauncherHolder(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
}
