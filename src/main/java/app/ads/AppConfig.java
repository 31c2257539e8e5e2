package app.ads;

/**
 * The remote ad config, as SplashActivity fills it from the config server. Null until then.
 */
public class AppConfig {
    public static String googleBannerId, googleInterstitialId, googleNativeId, googleAppOpenId;
    public static String facebookBannerId, facebookInterstitialId, facebookNativeId;
    public static String startAppId, qureca, live, adsLink;
    public static boolean useAdMob;
}
