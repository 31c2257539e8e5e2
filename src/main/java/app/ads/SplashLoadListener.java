package app.ads;

import com.galrito.sxvideoplayer.SplashActivity;

import f.h.b.b.a.a0.b;
import f.h.b.b.a.a0.c_2;

/**
 * The constructor argument is ignored and a(...) is empty, so no state is kept.
 */
public class SplashLoadListener implements c_2 {
    public SplashLoadListener(SplashActivity splashActivity){}

    @Override
    public void a(b adapterStatusMap) {}
}
