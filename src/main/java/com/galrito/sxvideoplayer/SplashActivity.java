/*
 * Checks connectivity at launch; when online it schedules a 5 second SplashTimeoutTask and POSTs
 * the package name to the config server's datalive.php, copying ad ids and flags from the reply
 * into static AppConfig fields. A reply of exactly {"data":null} triggers a second request to
 * maketable.php, handled by SplashResponseListener and SplashErrorListener. With live "1" the ad
 * SDKs are initialised and an Appopen instance is created; otherwise, or on a parse or network
 * error, StartApp starts with a fixed id and waiting is cleared. AdShowReceiver reacts to
 * broadcasts whose adsshow extra selects navigation or an ad. Offline, a retry layout restarts the
 * activity.
 */
package com.galrito.sxvideoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.galrito.sxvideoplayer.myads.Appopen;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import app.ads.AppConfig;
import app.ads.PackageParamsRequest;
import app.ads.SettingsStore;
import app.ads.SplashErrorListener;
import app.ads.SplashLoadListener;
import app.ads.SplashResponseListener;
import app.ads.SplashTimeoutTask;
import app.ads.FacebookSplashAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    public AdShowReceiver adsReceiver;
    /**
     * Static, so it outlives this instance; the receiver sets it for adsshow 2 and for the
     * Facebook branch.
     */
    public static boolean adDisplayed = false;
    public RequestQueue requestQueue, tableRequestQueue;
    public StringRequest dataRequest, tableRequest;
    public Appopen appOpenAd;


    /**
     * Created only on the online path in onCreate.
     */
    public Timer timeoutTimer;



    public com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);


        adsReceiver = new AdShowReceiver();
        // Registered before the connectivity check, so onDestroy always has a registration to
        // undo, online or not.
        registerReceiver(adsReceiver, new IntentFilter("com.example.ACTION_SOMETHING"));


        //////CHECK INTERNET Connection////
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            connected = true;
        }

        if (connected) {

            //USE A 5 SECOND TIMER FOR THE SPLASH
            timeoutTimer = new Timer();
            // 5000 ms after the config request is queued.
            timeoutTimer.schedule(new SplashTimeoutTask(this), 5000);

            fetchConfig();


        } else {
            FrameLayout noInternetLayout = findViewById(R.id.nointernetlayout);
            LinearLayout retryButton = findViewById(R.id.retry);

            noInternetLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing and relaunching the same intent reruns the connectivity check; the
                    // zero transitions make it look like a reload.
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                }
            });

        }


    }

    @Override
    public void onDestroy() {
        unregisterReceiver(adsReceiver);
        super.onDestroy();
    }

    /**
     * Starts true and is cleared when no ad SDKs will be loaded, when the config request fails, or
     * on an adsshow 2 broadcast.
     */
    public boolean waiting = true;

    public final void fetchConfig() {
        requestQueue = Volley.newRequestQueue(this);

        // The URL is the stored config server base plus datalive.php; the form fields come from
        // getParams below.
        dataRequest = new StringRequest(Request.Method.POST,SettingsStore.getInstance(this).getConfigServer() + "datalive.php", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("MainActivity", "onErrorRespsssssonse: " + response.toString());
                    // An exact string match, so any extra whitespace in an empty reply goes to the
                    // JSON parsing branch instead.
                    if (response.equals("{\"data\":null}")) {
                        Log.e("MainActivity", "onErrNot : ");

                        tableRequestQueue = Volley.newRequestQueue(SplashActivity.this);
                        tableRequest = new PackageParamsRequest(SplashActivity.this, Request.Method.POST, SettingsStore.getInstance(SplashActivity.this).getConfigServer() + "maketable.php",
                                new SplashResponseListener(SplashActivity.this),
                                new SplashErrorListener(SplashActivity.this));
                        tableRequestQueue.add(tableRequest);

                    } else {
                        JSONObject responseJson = new JSONObject(response);
                        JSONArray array = responseJson.getJSONArray("data");

                        // Each entry overwrites the same AppConfig fields, so with two entries the
                        // second one's values remain; a missing key throws JSONException into the
                        // fallback below.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject configEntry = array.getJSONObject(i);

                            AppConfig.googleBannerId = configEntry.getString("gbanner");
                            AppConfig.googleInterstitialId = configEntry.getString("ginter");
                            AppConfig.googleNativeId = configEntry.getString("gnative");
                            AppConfig.googleAppOpenId = configEntry.getString("gopen");
                            AppConfig.facebookBannerId = configEntry.getString("fbbanner");
                            AppConfig.facebookInterstitialId = configEntry.getString("fbinter");
                            AppConfig.facebookNativeId = configEntry.getString("fbnative");
                            String gfullads = configEntry.getString("fullads");
                            AppConfig.startAppId = configEntry.getString("startapp");
                            String gameison = configEntry.getString("gameison");
                            AppConfig.qureca = configEntry.getString("qureca");
                            String gamezope = configEntry.getString("gamezope");
                            AppConfig.live = configEntry.getString("live");
                            AppConfig.adsLink = configEntry.getString("adslink");

                        }

                        // Without a Facebook placement, AdMob is used instead
                        if (AppConfig.facebookBannerId.equals("YOUR_PLACEMENT_ID")) {
                            AppConfig.useAdMob = true;
                        }


                        if (AppConfig.live.equals("1")) {
                            MobileAds.initialize(SplashActivity.this, new SplashLoadListener(SplashActivity.this));
                            appOpenAd = new Appopen(SplashActivity.this.getApplication());
                            // The app open ad is given this activity as its current one, so the
                            // receiver can later show it here.
                            appOpenAd.currentActivity = SplashActivity.this;
                            AudienceNetworkAds.initialize(SplashActivity.this);
                            StartAppSDK.init(SplashActivity.this, AppConfig.startAppId, false);
                            StartAppAd.disableSplash();

                        } else {
                            // StartApp starts with a fixed id and waiting is cleared, since no
                            // other ad SDK is set up.
                            StartAppSDK.init(SplashActivity.this, "YOUR_STARTAPP_APP_ID", true);
                            StartAppAd.disableSplash();
                            waiting = false;
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key takes the same fallback as a non-live
                    // config.
                    e.printStackTrace();
                    StartAppSDK.init(SplashActivity.this, "YOUR_STARTAPP_APP_ID", true);
                    StartAppAd.disableSplash();
                    waiting = false;
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("MainActivity", "onErrorResponse: " + error.toString());
                        // A network or server error takes the same fallback and clears waiting.
                        StartAppSDK.init(SplashActivity.this, "startapp", true);
                        StartAppAd.disableSplash();
                        waiting = false;
                    }
                }
        )
        {
            @Override
            public Map<String, String> getParams() {
                // The package name is the only form field, sent as pgname.
                Map<String, String> params = new HashMap<String, String>();
                params.put("pgname",getPackageName());
                return params;
            }
        };
        requestQueue.add(dataRequest);
    }

    // "adsshow": 2 opens StartActivity, 1 shows the app open ad, anything else loads a Facebook interstitial
    public class AdShowReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("AppOpenManager", "onReceive " + intent.getIntExtra("adsshow", 0));


            // getIntExtra returns 0 when adsshow is absent, so a broadcast without the extra falls
            // through to the Facebook branch.
            if (intent.getIntExtra("adsshow", 0) == 2) {
                adDisplayed = true;
                waiting = false;
                // Cancelled so the scheduled timeout task no longer runs once this branch opens
                // StartActivity.
                timeoutTimer.cancel();
                if (!waiting){
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                    // Finishing removes the splash from the back stack.
                    finish();
                }
            } else if (intent.getIntExtra("adsshow", 0) == 1) {
                // appOpenAd exists only after a live "1" config, so otherwise this broadcast does
                // nothing.
                if (appOpenAd!=null){
                    appOpenAd.showAdIfAvailable();
                }
            } else {
                adDisplayed = true;
                // A new Facebook interstitial for each broadcast; FacebookSplashAdListener
                // receives this activity to handle the outcome.
                interstitialAd = new InterstitialAd(SplashActivity.this, AppConfig.facebookInterstitialId);
                // Create listeners for the Interstitial Ad
                FacebookSplashAdListener interstitialAdListener = new FacebookSplashAdListener(SplashActivity.this);
                // Load a new interstitial ad
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
                interstitialAd.loadAd(loadAdConfig);

            }
        }

    }
}
