package app.ads;

import com.galrito.sxvideoplayer.rub_MainActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.media.ui.VideoFolderFragment;

/**
 * Stores the loaded ad on rub_MainActivity and attaches MainFullScreenCallback before any show(...)
 * call.
 */
public class MainAdLoadCallback extends InterstitialAdLoadCallback {
    public final rub_MainActivity activity;
    public  MainAdLoadCallback(rub_MainActivity mainActivity){activity=mainActivity;}
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.admobAd = null;
        // The tab is waiting behind the loading dialog: close it and show currentFragment.
        DialogFragment loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Fragment currentFragment = activity.currentFragment;
        if (currentFragment != null) {
            activity.showFragment(currentFragment);
        } else {
            activity.showFragment(new VideoFolderFragment(activity));
        }
    }
    @Override
    public void onAdLoaded(InterstitialAd Ad) {
        activity.admobAd = (InterstitialAd) Ad;
        activity.admobAd.setFullScreenContentCallback(new MainFullScreenCallback(this));
        DialogFragment loadingDialog =activity. loadingDialog;
        // show(activity) runs only when a loading dialog exists. Otherwise the ad just stays in
        // admobAd.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            if (activity.admobAd != null) {
                activity.admobAd.show(activity);
            }
        }
    }
}
