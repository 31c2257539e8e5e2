package app.ads;

import android.util.Log;

import androidx.fragment.app.Fragment;

import app.media.ui.VideoFolderFragment;

import androidx.fragment.app.DialogFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Used by MainAdLoadCallback. Both overrides clear admobAd, dismiss any loading
 * dialog, then show currentFragment, or a new VideoFolderFragment when none is set.
 */
public class MainFullScreenCallback extends FullScreenContentCallback {
    public final MainAdLoadCallback loader;
    public MainFullScreenCallback(MainAdLoadCallback adLoadCallback){loader =adLoadCallback;}
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Nulling admobAd first leaves no ad reference held on either path.
        loader.activity.admobAd = null;
        DialogFragment loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Fragment currentFragment = loader.activity.currentFragment;
        if (currentFragment != null) {
            loader.activity.showFragment(currentFragment);
        }else {
            loader.activity.showFragment(new VideoFolderFragment(loader.activity));
        }
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loader.activity.admobAd = null;
        DialogFragment loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog!= null) {
            loadingDialog.dismiss();
        }
        Fragment currentFragment = loader.activity.currentFragment;
        if (currentFragment != null) {
            loader.activity.showFragment(currentFragment);
        } else {
            loader.activity.showFragment(new VideoFolderFragment(loader.activity));
        }
        // Only this override requests a replacement ad. The failure path above leaves
        // admobAd null.
        loader.activity.loadAdmobInterstitial(loader.activity);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
