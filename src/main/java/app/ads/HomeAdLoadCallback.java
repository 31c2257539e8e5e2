package app.ads;

import com.galrito.sxvideoplayer.HomeActivity;

/**
 * The loaded ad is stored on HomeActivity. It is shown at once only when loadingDialog is
 * non-null; otherwise it is kept for later.
 */
public class HomeAdLoadCallback extends f.h.b.b.a.c0.b {
    public final HomeActivity activity;

    public HomeAdLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(f.h.b.b.a.o adError) {
        // A failure only clears the ad; loadingDialog is left untouched here.
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object obj) {
        activity.interstitialAd = (f.h.b.b.a.c0.a) obj;
        activity.interstitialAd.b(new HomeFullScreenCallback(this));
        if (activity.loadingDialog != null) {
            activity.loadingDialog.a0(false, false);
            if (activity.interstitialAd != null) {
                activity.interstitialAd.c(activity);
            }
        }
    }
}
