/*
 * Loads an interstitial into StartActivity.admobExitAd, attaches a StartLaunchCallback and shows
 * the ad at once over hostActivity. Either way the ad ends, intent is then started from
 * hostActivity. A failed load starts intent directly.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.galrito.sxvideoplayer.StartActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * StartActivity counterpart of MainAdLoadAndStart. show(hostActivity) is called on every load, with
 * no loading-dialog condition.
 */
public class StartAdLoadCallback extends InterstitialAdLoadCallback {
    /**
     * activity owns admobExitAd and the loading dialog. hostActivity shows the ad and starts
     * intent, and it can be a different activity.
     */
    public final StartActivity activity;
    public final Activity hostActivity;
    public final Intent intent;
    public  StartAdLoadCallback(StartActivity owner, Activity host, Intent launchIntent) {
        activity=owner;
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
        // The callback is attached before show(...) is called, so the launch of intent is in place
        // before the ad can end.
        activity.admobExitAd.setFullScreenContentCallback(new StartLaunchCallback(this));
        if (activity.admobExitAd != null) {
            activity.admobExitAd.show(hostActivity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
