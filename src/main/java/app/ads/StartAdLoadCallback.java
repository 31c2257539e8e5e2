package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.galrito.sxvideoplayer.StartActivity;

import f.h.b.b.a.c0.a;
import f.h.b.b.a.c0.b;
import f.h.b.b.a.o;

/**
 * StartActivity counterpart of MainAdLoadAndStart. c(hostActivity) is called on every load, with
 * no loading-dialog condition.
 */
public class StartAdLoadCallback extends b {
    public final StartActivity activity;
    public final Activity hostActivity;
    public final Intent intent;
    public  StartAdLoadCallback(StartActivity owner, Activity host, Intent launchIntent) {
        activity=owner;
        hostActivity=host;
        intent= launchIntent;
    }
    @Override
    public void a(o error) {
        // Only the field is cleared here. intent is not started on this path.
        activity.admobExitAd = null;
    }
    @Override
    public void b(Object Ad) {
        activity.admobExitAd = (a) Ad;
        activity.admobExitAd.b(new StartLaunchCallback(this));
        if (activity.admobExitAd != null) {
            activity.admobExitAd.c(hostActivity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
