/* Stand-in for the StartApp SDK (not served here): only the members this app calls. */
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static boolean splashDisabled;

    public static void disableSplash() {
        splashDisabled = true;
    }
}
