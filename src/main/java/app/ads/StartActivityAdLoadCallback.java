package app.ads;

import com.galrito.sxvideoplayer.StartActivity;

import androidx.fragment.app.DialogFragment;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Stores the loaded ad in StartActivity.admobAd and attaches StartActivityFullScreenCallback
 * before any show(...) call.
 */
public class StartActivityAdLoadCallback extends InterstitialAdLoadCallback {
    public final StartActivity activity;

    public StartActivityAdLoadCallback(StartActivity owner) {
        activity = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.admobAd = null;
        // The click is waiting behind the loading dialog: close it and go on to homeIntent.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.startActivity(activity.homeIntent);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.admobAd = interstitialAd;
        activity.admobAd.setFullScreenContentCallback(new StartActivityFullScreenCallback(this));
        DialogFragment loadingDialog = activity.loadingDialog;
        // show(activity) runs only when a loading dialog exists. Otherwise the ad stays in admobAd.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            if (activity.admobAd != null) {
                activity.admobAd.show(activity);
            }
        }
    }
}
