package app.ads;

import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.galrito.sxvideoplayer.SplashActivity;
import com.galrito.sxvideoplayer.StartActivity;
import com.google.android.gms.ads.AdRequest;

/**
 * StartActivity opens only after the Facebook ad is dismissed; a load error does not navigate but
 * falls back to an AdMob request.
 */
public class FacebookSplashAdListener implements InterstitialAdListener {
    public final SplashActivity activity;

    public FacebookSplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("FacebookMyAds", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("FacebookMyAds", "Interstitial ad dismissed.");
        activity.startActivity(new Intent(activity, StartActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to an AdMob interstitial
        AdRequest admobInterstitialAdRequest = new AdRequest.Builder().build();
        // From here SplashAdLoadCallback shows the AdMob ad, or sets waiting false if it fails
        // to load.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AppConfig.googleInterstitialId, admobInterstitialAdRequest, new SplashAdLoadCallback(activity));
        Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        // Show the ad

        activity.interstitialAd.show();
        Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d("FacebookMyAds", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("FacebookMyAds", "Interstitial ad impression logged!");
    }
}
