package app.ads;

import android.util.Log;

import e.m.a.c_2;
import f.h.b.b.a.a;
import f.h.b.b.a.m;

/**
 * Attached by StartActivityAdLoadCallback. Both overrides clear admobAd and start homeIntent.
 * Unlike MainFullScreenCallback, neither requests a new ad.
 */
public class StartActivityFullScreenCallback extends m {
    public final StartActivityAdLoadCallback loader;

    public StartActivityFullScreenCallback(StartActivityAdLoadCallback adLoadCallback) {
        loader = adLoadCallback;
    }

    @Override
    public void b(a adError) {
        loader.activity.admobAd = null;
        c_2 loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.a0(false, false);
        }
        loader.activity.startActivity(loader.activity.homeIntent);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void a() {
        loader.activity.admobAd = null;
        c_2 loadingDialog = loader.activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.a0(false, false);
        }
        loader.activity.startActivity(loader.activity.homeIntent);
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void c() {}
}
