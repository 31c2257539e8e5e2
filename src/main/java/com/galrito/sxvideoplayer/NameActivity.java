/*
 * Asks for a name on one screen and then moves to rub_MainActivity, usually through a full-screen
 * ad chosen from the static AppConfig values. When AppConfig.live is "1", onCreate and onResume
 * preload an AdMob interstitial into mInterstitialAd, and AdManager fills the native and banner
 * containers; otherwise only the startapp layouts are made visible. The start button shows the
 * preloaded ad, or shows a progress dialog while loadAndShowAdMob or showFacebookInterstitial
 * loads one. These paths share the next intent and progressDialogFragment. Back goes to
 * HomeActivity, passing through AdManager's interstitial unless adsLink is "1".
 */
package com.galrito.sxvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
import app.ads.DismissAdCallback;
import app.ads.NameActivityAdLoadCallback;
import app.ads.ProgressDialogFragment;
import app.ads2.AdManager;

public class NameActivity extends AppCompatActivity {

    /**
     * Built anew on each showFacebookInterstitial call; its own listener shows it once it has
     * loaded.
     */
    public InterstitialAd interstitialAd;
    /**
     * Destination of the pending navigation, assigned before any ad path starts so the Facebook
     * listener can start it when the ad closes or fails.
     */
    public Intent next;
    public LinearLayout startBtn;
    public EditText name;

    /**
     * Filled by the preload callback and set back to null when a load fails; the start button
     * shows it only while it is non-null.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Progress dialog shown while an interstitial loads; the ad callbacks dismiss it.
     */
    public DialogFragment progressDialogFragment;

    /** The preload callback that DismissAdCallback reaches the activity through. */
    public static class Host extends InterstitialAdLoadCallback {
        public NameActivity activity;

        public Host(NameActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always targets HomeActivity, replacing any intent the start button left in next.
        next = new Intent(NameActivity.this, HomeActivity.class);

        // With no config yet (live null), or with adsLink "1", HomeActivity opens at once;
        // otherwise AdManager is handed the intent to show an interstitial first.
        if (AppConfig.live!=null){
            if (!AppConfig.adsLink.equals("1")){
                AdManager.getInstance().showInterstitialAd(NameActivity.this, next);
            }
            else {
                startActivity(next);
            }
        }
        else {
            startActivity(next);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        // Any Throwable from the ad setup is swallowed, so the start button below is still wired
        // even if a view or SDK call fails.
        try {
            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    if (AppConfig.useAdMob) {
                        // Preloading here gives the ad time to be ready before the user taps
                        // start.
                        preloadAdMobInterstitial(this);

                    }
                    FrameLayout admobNative;
                    NativeAdLayout fbNative;
                    LinearLayout startappNative;
                    admobNative = findViewById(R.id.admobNative);
                    fbNative = findViewById(R.id.fbNative);
                    startappNative = findViewById(R.id.startappnative);

                    FrameLayout adViewContainer;
                    LinearLayout bannerContainer;
                    LinearLayout startappBanner;
                    adViewContainer = findViewById(R.id.ad_view_container);
                    bannerContainer = findViewById(R.id.banner_container);
                    startappBanner = findViewById(R.id.startappbannerlayout);



                    AdManager.getInstance().loadNativeAd(NameActivity.this, admobNative, fbNative, startappNative, true);


                    AdManager.getInstance().loadBannerAd(NameActivity.this, adViewContainer, bannerContainer, startappBanner);
                }
                else {
                    // Any live value other than "1" only reveals the startapp layouts; no load
                    // call is made from this class.
                    LinearLayout startappNative;
                    startappNative = findViewById(R.id.startappnative);
                    startappNative.setVisibility(View.VISIBLE);
                    LinearLayout startappBanner;
                    startappBanner = findViewById(R.id.startappbannerlayout);
                    startappBanner.setVisibility(View.VISIBLE);
                }

            }else {
                // Same fallback when no config has arrived.
                LinearLayout startappNative;
                startappNative = findViewById(R.id.startappnative);
                startappNative.setVisibility(View.VISIBLE);
                LinearLayout startappBanner;
                startappBanner = findViewById(R.id.startappbannerlayout);
                startappBanner.setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {

        }




        startBtn=findViewById(R.id.start);
        name=findViewById(R.id.edit_name);
        Log.e("StartActivity", "onResponse: setOnClickListener ");
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected, so a name of only spaces passes.
                if (!name.getText().toString().isEmpty()){
                    next = new Intent(NameActivity.this, rub_MainActivity.class);

                    try {
                        if (AppConfig.live != null) {
                            if (AppConfig.live.equals("1")) {
                                if (AppConfig.useAdMob) {
                                    // The preloaded ad already carries a DismissAdCallback from
                                    // preloadAdMobInterstitial, so nothing starts next here.
                                    if (mInterstitialAd != null) {
                                        mInterstitialAd.show(NameActivity.this);
                                    }
                                    else {
                                        // No ad is ready, so a progress dialog covers the load;
                                        // any fragment already tagged "dialog" is removed in the
                                        // same transaction, leaving at most one under that tag.
                                        FragmentManager fm = getSupportFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();

                                        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                                        if (prev != null) {
                                            ft.remove(prev);
                                        }
                                        ft.addToBackStack(null);

                                        progressDialogFragment = new ProgressDialogFragment(NameActivity.this);
                                        // Not cancelable, so the dialog stays until an ad callback
                                        // dismisses it.
                                        progressDialogFragment.setCancelable(false);
                                        progressDialogFragment.show(ft, "dialog");

                                        loadAndShowAdMob(NameActivity.this, NameActivity.this);
                                    }


                                } else {
                                    // useAdMob is false, so Facebook serves the interstitial.
                                    showFacebookInterstitial(NameActivity.this);
                                }
                            } else {
                                startActivity(next);
                            }

                        } else {
                            startActivity(next);
                        }
                    }catch (IllegalStateException ignored) {
                        startActivity(next);
                    } catch (Throwable throwable) {
                        startActivity(next);
                    }
                }
                else {
                    Toast.makeText(NameActivity.this, "Please Enter Your Name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a shown ad starts loading a fresh one into
        // mInterstitialAd.
        try {
            if (AppConfig.live != null) {
                if (AppConfig.live.equals("1")) {
                    if (AppConfig.useAdMob) {
                        preloadAdMobInterstitial(this);

                    }
                }
            }
        }catch (Throwable throwable) {

        }
    }

    /**
     * activity is handed to the load callback and context is the load context. The only caller
     * passes the same instance for both.
     */
    public static void loadAndShowAdMob(NameActivity activity, NameActivity context) {
        // Builds a new request on each call; nothing preloaded is reused.
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, AppConfig.googleInterstitialId, adRequest, new NameActivityAdLoadCallback(activity));
    }

    public void preloadAdMobInterstitial(Activity activity){

        AdRequest adRequest = new AdRequest.Builder().build();

        // The Host subclass lets the callback object carry this activity, so DismissAdCallback can
        // be given the callback itself.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, AppConfig.googleInterstitialId, adRequest, new Host(NameActivity.this) {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing it makes the next tap take the load-with-dialog path instead of showing
                // a stale ad.
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {

                mInterstitialAd = interstitialAd;

                // This instance of the callback, not the activity, is passed, so DismissAdCallback
                // works through its activity field.
                mInterstitialAd.setFullScreenContentCallback(new DismissAdCallback(this));

            }
        });
    }

    public void showFacebookInterstitial(Activity activity) {
        // The argument must also be a FragmentActivity, or the cast throws; the caller's catch then
        // starts next directly.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Uses the same "dialog" tag as the start button, so either path replaces the other's
        // dialog.
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        progressDialogFragment = new ProgressDialogFragment(activity);
        progressDialogFragment.setCancelable(false);
        progressDialogFragment.show(ft, "dialog");

        interstitialAd = new InterstitialAd(activity, AppConfig.facebookInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad displayed.");

                // The dialog is no longer needed once the ad covers the screen.
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FacebookMyAds", "Interstitial ad dismissed.");

                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
                // Navigation happens only after the user closes the ad, through the activity
                // argument.
                activity.startActivity(next);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
                // A failed load still moves the user on to next.
                startActivity(next);
                // Ad error callback
                Log.e("FacebookMyAds", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
                // Shown as soon as it loads, with no preload step.
                interstitialAd.show();
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FacebookMyAds", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FacebookMyAds", "Interstitial ad clicked!");
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FacebookMyAds", "Interstitial ad impression logged!");
            }
        };
        // The listener is attached through the load config, so it is in place before loading
        // begins.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        interstitialAd.loadAd(loadAdConfig);
    }


}
