package app.ads;

import com.galrito.sxvideoplayer.SplashActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The constructor argument is ignored and onInitializationComplete(...) is empty, so no state is kept.
 */
public class SplashLoadListener implements OnInitializationCompleteListener {
    public SplashLoadListener(SplashActivity splashActivity){}

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
