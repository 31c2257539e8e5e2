/*
 * Runs the start screen: it wires the rate, start and privacy buttons. When AppConfig.live is "1",
 * it also loads native and banner ads through AdManager and preloads a Google interstitial. The
 * start button and the back key each build an Intent into a field, then either open it at once or
 * hand it to an interstitial flow. The Facebook listeners open that Intent once the ad closes or
 * fails. Both flows put up a non-cancelable ProgressDialogFragment tagged "dialog". admobAd is
 * filled by loadAdmobInterstitial from onCreate and onResume, and the start button reads it to
 * choose between showing a ready ad and loading one.
 */
package com.galrito.sxvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AppConfig;
import app.ads.ProgressDialogFragment;
import app.ads.StartActivityAdLoadCallback;
import app.ads.StartActivityInnerAdCallback;
import app.ads.StartAdLoadCallback;
import app.ads2.AdManager;

/**
 * Start screen. The start button leads to HomeActivity and back leads to LastActivity. Either may
 * first show an interstitial, but only when AppConfig.live is "1".
 */
public class StartActivity  extends AppCompatActivity {
    /**
     * Built fresh on every start tap and kept in a field so the Facebook listener in
     * showFacebookInterstitial, which runs later, can open HomeActivity from it.
     */
    public Intent homeIntent;

    /**
     * The non-cancelable progress dialog shown while an interstitial loads; in this file it is
     * replaced by each ad flow and dismissed only by the Facebook listeners.
     */
    public DialogFragment loadingDialog;

    public LinearLayout startLayout, rateLayout, privacyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Any exception from the ad setup below is swallowed, so the button wiring after this
        // block still runs.
        try {
            // A null live, or any value other than "1", loads no ads. It only reveals the two
            // fallback layouts.
            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    // The Google interstitial is preloaded so the start button can show it without
                    // waiting; native and banner ads load whatever useAdMob is.
                    if (AppConfig.useAdMob) {
                        loadAdmobInterstitial(StartActivity.this);
                    }
                    // Each of the two AdManager calls below gets one container per ad network for
                    // its format.
                    FrameLayout admobNativeContainer = findViewById(R.id.admobNative);
                    NativeAdLayout facebookNativeLayout = findViewById(R.id.fbNative);
                    LinearLayout startAppNativeLayout = findViewById(R.id.startappnative);
                    FrameLayout admobBannerContainer = findViewById(R.id.ad_view_container);
                    LinearLayout  facebookBannerContainer = findViewById(R.id.banner_container);
                    LinearLayout startAppBannerLayout = findViewById(R.id.startappbannerlayout);
                    AdManager.getInstance().loadNativeAd(this, admobNativeContainer, facebookNativeLayout, startAppNativeLayout, true);
                    AdManager.getInstance().loadBannerAd(this, admobBannerContainer, facebookBannerContainer, startAppBannerLayout);
                } else {
                    LinearLayout startAppNativeLayout = findViewById(R.id.startappnative);
                    startAppNativeLayout.setVisibility(View.VISIBLE);
                    LinearLayout startAppBannerLayout = findViewById(R.id.startappbannerlayout);
                    startAppBannerLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Same fallback as the else branch above, kept separate because equals cannot be
                // called on a null live.
                LinearLayout startAppNativeLayout = findViewById(R.id.startappnative);
                startAppNativeLayout.setVisibility(View.VISIBLE);
                LinearLayout startAppBannerLayout = findViewById(R.id.startappbannerlayout);
                startAppBannerLayout.setVisibility(View.VISIBLE);
            }
        } catch (Throwable ignored) {
        }

        startLayout =findViewById(R.id.start);
        rateLayout =findViewById(R.id.rate);
        privacyLayout =findViewById(R.id.privacy);
        Log.e("StartActivity", "onResponse: setOnClickListener ");
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the app's store listing in whatever app handles the link; the id parameter
                // is this app's package name from getPackageName().
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });

        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built before any branch so the direct fallbacks and the later Facebook callbacks
                // all find it set.
                homeIntent = new Intent(StartActivity.this,HomeActivity.class);
                try {
                    if (AppConfig.live != null) {
                        if (AppConfig.live.equals("1")) {
                            if (AppConfig.useAdMob) {
                                // A preloaded ad is shown straight away; this branch opens nothing
                                // itself, so what follows depends on the full-screen callback
                                // attached in loadAdmobInterstitial.
                                if (StartActivity.this.admobAd != null) {
                                    StartActivity.this.admobAd.show(StartActivity.this);
                                } else {
                                    // No ad is ready: any earlier fragment tagged "dialog" is
                                    // removed in the same transaction, a new loading dialog is
                                    // shown, then a fresh load is requested.
                                    FragmentTransaction transaction = StartActivity.this.getSupportFragmentManager().beginTransaction();
                                    Fragment prev = StartActivity.this.getSupportFragmentManager().findFragmentByTag("dialog");
                                    if (prev != null) {
                                        transaction.remove(prev);
                                    }
                                    transaction.addToBackStack(null);
                                    StartActivity.this.loadingDialog = new ProgressDialogFragment(StartActivity.this);
                                    // Not cancelable, so the user cannot back out of the wait; the
                                    // dialog stays until something calls dismiss on it.
                                    StartActivity.this.loadingDialog.setCancelable(false);
                                    StartActivity.this.loadingDialog.show(transaction, "dialog");
                                    requestAdmobInterstitial(StartActivity.this, StartActivity.this);
                                }
                            } else {
                                showFacebookInterstitial(StartActivity.this);
                            }
                        } else {
                            startActivity(homeIntent);
                        }
                    } else {
                        startActivity(homeIntent);
                    }
                } catch (IllegalStateException ignored) {
                    startActivity(homeIntent);
                } catch (Throwable throwable) {
                    startActivity(homeIntent);
                }
            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the fixed privacy policy page in a viewer app.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://app-policy.example/privacy.html"));
                startActivity(intent);
            }
        });


    }

    /**
     * Static loader used when no preloaded ad exists; context is passed to InterstitialAd.load and
     * activity goes to StartActivityAdLoadCallback, which receives the result. The one call in
     * this file passes this activity for both.
     */
    public static void requestAdmobInterstitial(StartActivity activity, StartActivity context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, adRequest, new StartActivityAdLoadCallback(activity));
    }

    public void showFacebookInterstitial(Activity activity) {
        // The cast requires activity to be a FragmentActivity; the dialog setup matches the start
        // button's AdMob path.
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        this.loadingDialog = new ProgressDialogFragment(activity);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show(transaction, "dialog");
        // A new Facebook ad replaces facebookAd on every call; the field must be set before loadAd
        // because onAdLoaded shows the ad through it.
        facebookAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);
        // Each callback that can end the wait dismisses the dialog, and both dismissal and error
        // open homeIntent, so the user reaches HomeActivity whether or not the ad appears.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad displayed.");
                if (StartActivity.this.loadingDialog != null) {
                    StartActivity.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");
                if (StartActivity.this.loadingDialog != null) {
                    StartActivity.this.loadingDialog.dismiss();
                }
                // Opened through activity, which is this same StartActivity at the one call site.
                activity.startActivity(StartActivity.this.homeIntent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (StartActivity.this.loadingDialog != null) {
                    StartActivity.this.loadingDialog.dismiss();
                }
                StartActivity.this.startActivity(StartActivity.this.homeIntent);
                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (StartActivity.this.loadingDialog != null) {
                    StartActivity.this.loadingDialog.dismiss();
                }
                // The ad is shown as soon as it loads; onInterstitialDisplayed then dismisses the
                // dialog again behind its null check.
                StartActivity.this.facebookAd.show();
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
                if (StartActivity.this.loadingDialog != null) {
                    StartActivity.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad impression logged!");
            }
        };
        // The listener is attached through the load config, which is how the six callbacks above
        // are tied to this ad.
        this.facebookAd.loadAd(this.facebookAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
    public void loadAdmobInterstitial(Activity activity) {
        // Passing this holder to StartActivityInnerAdCallback gives that callback the activity
        // stored in AdHolder.activity.
        InterstitialAdLoadCallback interstitialAdLoadCallback = new AdHolder(StartActivity.this) {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // With admobAd null, the next start tap takes the dialog-and-load path instead of
                // show().
                StartActivity.this.admobAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                // Each finished load overwrites admobAd, so when loads overlap the one that
                // reports last wins, a failure included.
                StartActivity.this.admobAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new StartActivityInnerAdCallback(this));
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AppConfig.googleInterstitialId, adRequest, interstitialAdLoadCallback);
    }
    /**
     * Null until a load succeeds; the start button checks it to choose between showing and
     * loading.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd admobAd;
    /** The load callback that StartActivityInnerAdCallback reaches the activity through. */
    public static class AdHolder extends InterstitialAdLoadCallback {
        public StartActivity activity;

        public AdHolder(StartActivity activity) {
            this.activity = activity;
        }
    }
    /**
     * Set by showFacebookInterstitial and read by that method's onAdLoaded callback.
     */
    public InterstitialAd facebookAd;
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Requests a new Google interstitial each time the screen comes back, for example on
            // return from HomeActivity; on first launch this follows the request made in onCreate.
            if (AppConfig.live != null && AppConfig.live.equals("1") && AppConfig.useAdMob) {
                loadAdmobInterstitial(StartActivity.this);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Rebuilt on every back press and kept in a field like homeIntent.
     */
    public Intent lastIntent;

    @Override
    public void onBackPressed() {
        lastIntent = new Intent(StartActivity.this, LastActivity.class);
        try {
            // Unlike the start button, this ignores useAdMob: when live, the Facebook interstitial
            // is tried first and Google is only its error fallback.
            if (AppConfig.live != null && AppConfig.live.equals("1")) {
                showFacebookThenOpen(StartActivity.this, lastIntent);
            } else {
                startActivity(lastIntent);
            }
        } catch (IllegalStateException ignored) {
            startActivity(lastIntent);
        } catch (Throwable throwable) {
            startActivity(lastIntent);
        }

    }

    public com.google.android.gms.ads.interstitial.InterstitialAd admobExitAd;
    /**
     * Separate from facebookAd, so an exit ad load does not replace the one the start button
     * loaded.
     */
    public InterstitialAd facebookExitAd;

    /**
     * Same dialog and Facebook flow as showFacebookInterstitial, but for any target intent, which
     * the ad's dismissal opens.
     */
    public void showFacebookThenOpen(Activity activity, Intent intent) {
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        this.loadingDialog = new ProgressDialogFragment(activity);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show(transaction, "dialog");
        facebookExitAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad displayed.");
                if (StartActivity.this.loadingDialog != null) {
                    StartActivity.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");
                if (StartActivity.this.loadingDialog != null) {
                    StartActivity.this.loadingDialog.dismiss();
                }
                activity.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a Facebook error the dialog is left up and nothing is opened here; a Google
                // interstitial is requested instead, and StartAdLoadCallback receives this
                // activity, activity and intent.
                AdRequest adRequest = new AdRequest.Builder().build();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AppConfig.googleInterstitialId, adRequest, new StartAdLoadCallback(StartActivity.this, activity, intent));


                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (StartActivity.this.loadingDialog != null) {
                    StartActivity.this.loadingDialog.dismiss();
                }
                StartActivity.this.facebookExitAd.show();
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
                if (StartActivity.this.loadingDialog != null) {
                    StartActivity.this.loadingDialog.dismiss();
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FacebookMyAds", "Interstitial ad impression logged!");
            }
        };
        facebookExitAd.loadAd(facebookExitAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }
}
