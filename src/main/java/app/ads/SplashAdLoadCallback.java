package app.ads;

import android.util.Log;

import com.galrito.sxvideoplayer.SplashActivity;

/**
 * Splash ads are shown as soon as they load, without a dialog check; a load failure clears the ad
 * and sets canProceed false.
 */
public class SplashAdLoadCallback extends f.h.b.b.a.c0.b {
    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f.h.b.b.a.o loadAdError) {
        this.activity.adMobInterstitial = null;
        this.activity.canProceed = false;
    }

    @Override
    public void b(Object o) {
        activity.adMobInterstitial = (f.h.b.b.a.c0.a) o;
        activity.adMobInterstitial.b(new SplashDismissCallback(this));
        if (activity.adMobInterstitial != null) {
            activity.adMobInterstitial.c(activity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
