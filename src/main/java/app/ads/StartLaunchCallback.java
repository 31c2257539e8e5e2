package app.ads;

import android.util.Log;

import androidx.fragment.app.DialogFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * StartActivity counterpart of MainAdStartCallback. Both overrides clear admobExitAd, call
 * dismiss() on any loading dialog, then start intent from hostActivity, so the launch
 * happens from either callback.
 */
public class StartLaunchCallback extends FullScreenContentCallback {
    public final StartAdLoadCallback loader;
    public StartLaunchCallback(StartAdLoadCallback adLoader) {
        loader=adLoader;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loader.activity.admobExitAd = null;
        DialogFragment loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loader.hostActivity.startActivity(loader.intent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        loader.activity.admobExitAd = null;
        DialogFragment loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog!= null) {
            loadingDialog.dismiss();
        }
        loader.hostActivity.startActivity(loader.intent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
