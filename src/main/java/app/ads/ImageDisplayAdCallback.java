package app.ads;

import android.os.Build;
import android.transition.Fade;
import android.util.Log;

import com.galrito.sxvideoplayer.ImageDisplayAdHost;
import com.galrito.sxvideoplayer.R;

/**
 * When the ad closes or fails to show, displayFragment is placed in displayContainer and the
 * transaction goes on the back stack, so both outcomes reach the picture.
 */
public class ImageDisplayAdCallback extends f.h.b.b.a.m {
    public final ImageDisplayAdHost host;

    public ImageDisplayAdCallback(ImageDisplayAdHost host) {
        this.host = host;
    }

    @Override
    public void a() {
        host.display.interstitialAd = null;
        if (host.display.loadingDialog != null)
            host.display.loadingDialog.a0(false, false);
        // The Fade setup runs only on SDK 21 and above; older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            host.display.displayFragment.b().g = new Fade();
            host.display.displayFragment.b().i = new Fade();
        }
        e.m.a.r fragmentTransaction = new e.m.a.a((e.m.a.k) host.display.o());
        // The name is built from position plus "picture"; for example, position 3 gives
        // "3picture".
        fragmentTransaction.d (host.display.holder.picture, host.display.position + "picture");
		fragmentTransaction.b(R.id.displayContainer, host.display.displayFragment);
		fragmentTransaction.e(null);
		fragmentTransaction.f();
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        host.display.interstitialAd = null;
        if (host.display.loadingDialog != null)
            host.display.loadingDialog.a0(false, false);
        if (Build.VERSION.SDK_INT >= 21) {
            host.display.displayFragment.b().g = new Fade();
            host.display.displayFragment.b().i = new Fade();
        }
        e.m.a.r fragmentTransaction = new e.m.a.a((e.m.a.k) host.display.o());
        fragmentTransaction.d (host.display.holder.picture, host.display.position + "picture");
		fragmentTransaction.b(R.id.displayContainer, host.display.displayFragment);
		fragmentTransaction.e(null);
		fragmentTransaction.f();
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {
        
    }
}
