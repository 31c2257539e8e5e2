package app.ads;

import com.galrito.sxvideoplayer.rub_MainActivity;

import e.m.a.c_2;
import f.h.b.b.a.c0.a;
import f.h.b.b.a.c0.b;
import f.h.b.b.a.o;

/**
 * Stores the loaded ad on rub_MainActivity and attaches MainFullScreenCallback before any c(...)
 * call.
 */
public class MainAdLoadCallback extends b {
    public final rub_MainActivity activity;
    public  MainAdLoadCallback(rub_MainActivity mainActivity){activity=mainActivity;}
    @Override
    public void a(o error) {
        activity.admobAd = null;
    }
    @Override
    public void b(Object Ad) {
        activity.admobAd = (a) Ad;
        activity.admobAd.b(new MainFullScreenCallback(this));
        c_2 loadingDialog =activity. loadingDialog;
        // c(activity) runs only when a loading dialog exists. Otherwise the ad just stays in
        // admobAd.
        if (loadingDialog != null) {
            loadingDialog.a0(false, false);
            if (activity.admobAd != null) {
                activity.admobAd.c(activity);
            }
        }
    }
}
