/*
 * Full-screen callback for the splash interstitial that reaches its SplashActivity through the
 * SplashAdLoadCallback that created it, writing that activity's mInterstitialAd and waiting
 * fields.
 */
package app.ads;

import android.content.Intent;
import android.util.Log;

import com.galrito.sxvideoplayer.StartActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Dismissal opens StartActivity; a show failure only clears the ad and sets waiting false,
 * starting nothing here.
 */
public class SplashDismissCallback extends FullScreenContentCallback {
    /**
     * The load callback is kept rather than the activity, so owner.activity is the activity the ad
     * was loaded and shown for.
     */
    public final SplashAdLoadCallback owner;

    public SplashDismissCallback(SplashAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.mInterstitialAd = null;
        owner.activity.startActivity(new Intent(owner.activity, StartActivity.class));
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.activity.mInterstitialAd = null;
        owner.activity.waiting = false;
        Log.d("TAG", "The ad failed to show.");
    }

    /**
     * Nothing happens when the ad appears; the splash state changes only on dismissal or show
     * failure.
     */
    @Override
    public void onAdShowedFullScreenContent() {

    }
}
