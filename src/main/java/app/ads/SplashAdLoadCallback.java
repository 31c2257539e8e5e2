package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.SplashActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Splash ads are shown as soon as they load, without a dialog check; a load failure clears the ad
 * and sets waiting false.
 */
public class SplashAdLoadCallback extends InterstitialAdLoadCallback {
    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        this.activity.mInterstitialAd = null;
        this.activity.waiting = false;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.mInterstitialAd = interstitialAd;
        activity.mInterstitialAd.setFullScreenContentCallback(new SplashDismissCallback(this));
        if (activity.mInterstitialAd != null) {
            activity.mInterstitialAd.show(activity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
