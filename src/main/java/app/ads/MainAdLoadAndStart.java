package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.galrito.sxvideoplayer.rub_MainActivity;

import f.h.b.b.a.c0.a;
import f.h.b.b.a.c0.b;
import f.h.b.b.a.o;

/**
 * Loads into admobExitAd. Unlike MainAdLoadCallback, it calls c(hostActivity) with no
 * loading-dialog condition, and on hostActivity rather than the main activity.
 */
public class MainAdLoadAndStart extends b {
    public final rub_MainActivity activity;
    public final Activity hostActivity;
    public final Intent intent;
    public  MainAdLoadAndStart(rub_MainActivity mainActivity, Activity host, Intent launchIntent) {
        activity=mainActivity;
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
        activity.admobExitAd.b(new MainAdStartCallback(this));
        if (activity.admobExitAd != null) {
            activity.admobExitAd.c(hostActivity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
