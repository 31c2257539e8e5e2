/*
 * Full-screen callback that StartActivityAdLoadCallback attaches to the ad it stores in
 * StartActivity.admobAd. Both a failed show and a dismissal clear admobAd, dismiss any loading
 * dialog and then start homeIntent, so the activity goes home however the ad ends. Unlike
 * MainFullScreenCallback, it requests no replacement ad.
 */
package app.ads;

import android.util.Log;

import androidx.fragment.app.DialogFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class StartActivityFullScreenCallback extends FullScreenContentCallback {
    public final StartActivityAdLoadCallback loader;

    public StartActivityFullScreenCallback(StartActivityAdLoadCallback adLoadCallback) {
        loader = adLoadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loader.activity.admobAd = null;
        // The dialog is read into a local, so the null check and dismiss() use the same reference.
        DialogFragment loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loader.activity.startActivity(loader.activity.homeIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loader.activity.admobAd = null;
        DialogFragment loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loader.activity.startActivity(loader.activity.homeIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
