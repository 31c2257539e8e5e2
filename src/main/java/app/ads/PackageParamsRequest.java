package app.ads;

import com.galrito.sxvideoplayer.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose n() returns a single entry, pgname, set to this app's package name.
 */
public class PackageParamsRequest extends f.c.b.u.h_2 {
    public final SplashActivity activity;

    public PackageParamsRequest(SplashActivity activity, int method, String url, f.c.b.o.b listener, f.c.b.o.a errorListener) {

        super(method, url, listener, errorListener);
        this.activity = activity;

    }

    @Override
    public Map<String, String> n() {

        Map<String, String> params = new HashMap<>();

        params.put("pgname", activity.getPackageName());

        return params;

    }
}
