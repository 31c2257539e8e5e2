package app.ads;

import com.galrito.sxvideoplayer.StartActivity;

import e.m.a.c_2;
import f.h.b.b.a.c0.a;
import f.h.b.b.a.c0.b;
import f.h.b.b.a.o;

/**
 * Stores the loaded ad in StartActivity.admobAd and attaches StartActivityFullScreenCallback
 * before any c(...) call.
 */
public class StartActivityAdLoadCallback extends b {
    public final StartActivity activity;

    public StartActivityAdLoadCallback(StartActivity owner) {
        activity = owner;
    }

    @Override
    public void a(o error) {
        activity.admobAd = null;
    }

    @Override
    public void b(Object Ad) {
        activity.admobAd = (a) Ad;
        activity.admobAd.b(new StartActivityFullScreenCallback(this));
        c_2 loadingDialog = activity.loadingDialog;
        // c(activity) runs only when a loading dialog exists. Otherwise the ad stays in admobAd.
        if (loadingDialog != null) {
            loadingDialog.a0(false, false);
            if (activity.admobAd != null) {
                activity.admobAd.c(activity);
            }
        }
    }
}
