package app.ads;

import com.galrito.sxvideoplayer.NameActivity;

/**
 * The ad is shown on load only while adDialog exists, meaning a navigation is waiting on it;
 * otherwise it is just stored.
 */
public class NameActivityAdLoadCallback extends f.h.b.b.a.c0.b {
    public final NameActivity activity;

    public NameActivityAdLoadCallback(NameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f.h.b.b.a.o loadAdError) {
        activity.adMobInterstitial = null;
    }

    @Override
    public void b(Object o) {
        activity.adMobInterstitial = (f.h.b.b.a.c0.a) o;
        activity.adMobInterstitial.b(new NameActivityDismissCallback(this));
        if (activity.adDialog != null) {
            activity.adDialog.a0(false, false);
            if (activity.adMobInterstitial != null) {
                activity.adMobInterstitial.c(activity);
            }
        }
    }
}
