/*
 * Tests SplashActivity's startup against a local ConfigServer. It covers the offline screen,
 * fetching the config into AppConfig, and registering an unknown package. It also covers failures
 * that leave the move to StartActivity to a timer, and the chain of app-open, Facebook and AdMob
 * fallbacks. launch writes the JSON to a temp file, serves it, stores the server URL under
 * "config_server" in the default prefs, and creates the activity; start runs the rest of the
 * lifecycle. Volley replies and the timer arrive off the main thread, so until() sleeps and idles
 * the main looper in 50 ms steps. @After stops every server and cancels each splash's timer.
 */
package com.galrito.sxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.AppConfig;
import app.ads.SettingsStore;
import standin.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Both lists are kept so stop() can shut down every server and timer a test made, not only the
     * last one.
     */
    final List<ConfigServer> servers = new ArrayList<>();
    final List<SplashActivity> splashes = new ArrayList<>();
    /**
     * Holds the server from the latest launch; tests read its registered set.
     */
    ConfigServer server;

    @Before
    public void reset() {
        // Static state would otherwise leak from test to test, and the tests wait for live to
        // change from null.
        SettingsStore.instance = null;
        AppConfig.live = null;
        AppConfig.googleInterstitialId = null;
        AppConfig.useAdMob = false;
    }

    @After
    public void stop() {
        for (ConfigServer s : servers) s.stop();
        for (SplashActivity s : splashes) if (s.timeoutTimer != null) s.timeoutTimer.cancel();
    }

    /** The sample config with some values replaced: pairs of key, value. */
    static String config(String... pairs) throws Exception {
        // This path is relative to the working directory the tests run in.
        String json = new String(Files.readAllBytes(Paths.get("stubs/standin/config.json")), "UTF-8");
        for (int i = 0; i < pairs.length; i += 2) {
            // Each pair replaces, by regex, the quoted value after "key": with the new one. A key
            // written without exactly one space after the colon is left unchanged. For example,
            // config("gopen", "") empties gopen's value.
            json = json.replaceAll("\"" + pairs[i] + "\": \"[^\"]*\"", "\"" + pairs[i] + "\": \"" + pairs[i + 1] + "\"");
        }
        return json;
    }

    /** Starts a config server on json (registered or not) and creates a splash pointed at it + suffix. */
    ActivityController<SplashActivity> launch(String json, boolean registered, String suffix) throws Exception {
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, json.getBytes("UTF-8"));
        server = new ConfigServer(file.toString());
        servers.add(server);
        // When this is false the package is absent, so the splash has to register it (see
        // unregisteredAppRegistersAndAsksAgain).
        if (registered) server.registered.add(RuntimeEnvironment.getApplication().getPackageName());
        // commit writes synchronously, so the URL is in place before the lifecycle reaches the
        // request.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("config_server", server.url() + suffix).commit();
        // Only create runs here, so a test can still change the prefs before start and resume.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).create();
        splashes.add(c.get());
        return c;
    }

    SplashActivity start(String json, boolean registered) throws Exception {
        return launch(json, registered, "").start().resume().visible().get();
    }

    /** Idles the main looper until done holds (Volley and the timer answer on other threads). */
    static void until(BooleanSupplier done, long ms) throws InterruptedException {
        // The condition is checked every 50 ms; with ms 3000 that is at most 60 rounds. The final
        // assertTrue fails the test if done never held.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static Intent started(SplashActivity s) {
        // peek leaves the intent queued, so assertOpensStart can read it twice.
        return shadowOf(s).peekNextStartedActivity();
    }

    static void assertOpensStart(SplashActivity s) throws InterruptedException {
        until(() -> started(s) != null, 3000);
        assertEquals(StartActivity.class.getName(), started(s).getComponent().getClassName());
    }

    @Test
    public void offlineShowsNoInternetAndRetryRestarts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash show its offline layout and start no timer.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity s = c.get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.nointernetlayout).getVisibility());
        assertNull(s.timeoutTimer);

        s.findViewById(R.id.retry).performClick();
        // Retry finishes this splash and starts a new SplashActivity.
        assertTrue(s.isFinishing());
        assertEquals(SplashActivity.class.getName(), started(s).getComponent().getClassName());
        // The finished splash lets go of its receiver.
        Intent adsShow = new Intent("com.example.ACTION_SOMETHING");
        // The receiver is registered while the splash is alive and gone after destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(adsShow));
        c.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(adsShow));
    }

    @Test
    public void liveZeroConfigOpensStartWhenTheTimerFires() throws Exception {
        // With the sample config and a registered package, live ends as "0" and waiting turns
        // false, yet nothing opens before the timer.
        SplashActivity s = start(config(), true);
        until(() -> "0".equals(AppConfig.live), 3000);
        assertFalse(s.waiting);
        assertNull(started(s));

        // The longer 7 s wait leaves room for the timer to fire.
        until(() -> started(s) != null, 7000);
        assertOpensStart(s);
        assertTrue(s.isFinishing());
    }

    @Test
    public void unregisteredAppRegistersAndAsksAgain() throws Exception {
        start(config(), false);
        until(() -> AppConfig.live != null, 3000);
        // The server now lists the package, and the config was still applied afterwards.
        assertTrue(server.registered.contains(RuntimeEnvironment.getApplication().getPackageName()));
        assertEquals("ca-app-pub-interstitial", AppConfig.googleInterstitialId);
        assertTrue(AppConfig.useAdMob); // fbbanner is "YOUR_PLACEMENT_ID"
    }

    @Test
    public void serverErrorsAndConfigWithoutKeysLeaveItToTheTimer() throws Exception {
        // the config request fails
        SplashActivity s = launch(config("live", "1"), true, "missing/").start().resume().visible().get();
        until(() -> !s.waiting, 3000);
        // the registration fails (SplashErrorListener)
        ActivityController<SplashActivity> c = launch(config("live", "1"), false, "");
        // Rewritten after create and before start, so this splash uses the failing URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("config_server", server.url() + "missing/").commit();
        SplashActivity r = c.start().resume().visible().get();
        until(() -> !r.waiting, 3000);
        // The registration never reached the server, so no package was recorded.
        assertTrue(server.registered.isEmpty());
        // JSON without the keys
        SplashActivity j = start("{\"live\": \"1\"}", true);
        until(() -> !j.waiting, 3000);

        // live stays null in all three cases, and none of the three splashes created an app-open
        // ad.
        assertNull(AppConfig.live);
        assertNull(s.appOpenAd);
        assertNull(r.appOpenAd);
        assertNull(j.appOpenAd);
    }

    @Test
    public void appOpenAdLoadedIsShownAndItsDismissalOpensStart() throws Exception {
        SplashActivity s = start(config("live", "1"), true);
        assertOpensStart(s); // 1 showed the ad over the splash, its dismissal sent 2
        assertNull(s.appOpenAd.appOpenAd); // cleared only by the ad's full-screen callback
        assertTrue(s.isFinishing());
    }

    @Test
    public void appOpenFailureShowsFacebookInterstitialThenStart() throws Exception {
        // An empty gopen makes the app-open load fail, which hands over to the Facebook
        // interstitial.
        SplashActivity s = start(config("live", "1", "gopen", ""), true);
        assertOpensStart(s); // 0 loaded the Facebook interstitial, its dismissal opened StartActivity
        assertNotNull(s.interstitialAd);
    }

    @Test
    public void facebookErrorFallsBackToAdMob() throws Exception {
        // Emptying fbinter too makes the Facebook load fail as well, which leaves AdMob.
        SplashActivity s = start(config("live", "1", "gopen", "", "fbinter", ""), true);
        assertOpensStart(s); // only the AdMob interstitial can have been shown and dismissed
    }

    @Test
    public void allAdsFailingLeavesItToTheTimer() throws Exception {
        // With all three ad ids empty, no ad shows and nothing is started within 3 s; only the
        // timer would move on.
        SplashActivity s = start(config("live", "1", "gopen", "", "fbinter", "", "ginter", ""), true);
        until(() -> !s.waiting, 3000);
        assertNull(started(s));
    }
}
