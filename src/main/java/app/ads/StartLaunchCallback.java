package app.ads;

import android.util.Log;

import e.m.a.c_2;
import f.h.b.b.a.a;
import f.h.b.b.a.m;

/**
 * StartActivity counterpart of MainAdStartCallback. Both overrides clear admobExitAd, call
 * a0(false, false) on any loading dialog, then start intent from hostActivity, so the launch
 * happens from either callback.
 */
public class StartLaunchCallback extends m {
    public final StartAdLoadCallback loader;
    public StartLaunchCallback(StartAdLoadCallback adLoader) {
        loader=adLoader;
    }
    @Override
    public void b(a adError) {
        loader.activity.admobExitAd = null;
        c_2 loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.a0(false, false);
        }
        loader.hostActivity.startActivity(loader.intent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void a() {
        // Called when ad is dismissed.
        loader.activity.admobExitAd = null;
        c_2 loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog!= null) {
            loadingDialog.a0(false, false);
        }
        loader.hostActivity.startActivity(loader.intent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void c() {}
}
