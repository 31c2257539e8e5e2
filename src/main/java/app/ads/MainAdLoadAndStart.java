package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.galrito.sxvideoplayer.rub_MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads into admobExitAd. Unlike MainAdLoadCallback, it calls show(hostActivity) with no
 * loading-dialog condition, and on hostActivity rather than the main activity.
 */
public class MainAdLoadAndStart extends InterstitialAdLoadCallback {
    public final rub_MainActivity activity;
    public final Activity hostActivity;
    public final Intent intent;
    public  MainAdLoadAndStart(rub_MainActivity mainActivity, Activity host, Intent launchIntent) {
        activity=mainActivity;
        hostActivity=host;
        intent= launchIntent;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Both networks failed: close the loading dialog and go on to intent.
        activity.admobExitAd = null;
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        hostActivity.startActivity(intent);
    }
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.admobExitAd = interstitialAd;
        activity.admobExitAd.setFullScreenContentCallback(new MainAdStartCallback(this));
        if (activity.admobExitAd != null) {
            activity.admobExitAd.show(hostActivity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
