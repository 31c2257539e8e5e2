package app.ads;

import android.os.Build;
import android.transition.Fade;
import android.util.Log;

import com.galrito.sxvideoplayer.ImageTransitionHost;
import com.galrito.sxvideoplayer.R;

/**
 * Unlike ImageDisplayAdCallback, only dismissal opens displayFragment, and dismissal leaves
 * loadingDialog alone.
 */
public class ImageTransitionCallback extends f.h.b.b.a.m {
    public final ImageTransitionHost host;

    public ImageTransitionCallback(ImageTransitionHost adHost) {
        this.host = adHost;
    }

    @Override
    public void a() {
        host.display.interstitialAd = null;
        if (Build.VERSION.SDK_INT >= 21) {
            host.display.displayFragment.b().g = new Fade();
            host.display.displayFragment.b().i = new Fade();
        }
        e.m.a.r fragmentTransaction = new e.m.a.a((e.m.a.k) host.display.o());
        fragmentTransaction.d (host.display.holder.picture, host.display.position + "picture");
		fragmentTransaction.b(R.id.displayContainer, host.display.displayFragment);
		fragmentTransaction.e(null);
		fragmentTransaction.f();
        Log.d("TAG", "The ad was dismissed.");
    }

    @Override
    public void b(f.h.b.b.a.a adError) {
        // A failed show only clears the ad and dialog, so no fragment is opened and the screen
        // stays where it was.
        host.display.interstitialAd = null;
        if (host.display.loadingDialog != null)
            host.display.loadingDialog.a0(false, false);
        Log.d("TAG", "The ad failed to show.");
    }

    @Override
    public void c() {
        
    }
}
