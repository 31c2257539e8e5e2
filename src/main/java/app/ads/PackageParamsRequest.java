/*
 * Volley string request that keeps a SplashActivity so it can read the package name later, when
 * Volley asks for the parameters, rather than at construction.
 */
package app.ads;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.galrito.sxvideoplayer.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose getParams() returns a single entry, pgname, set to this app's package name.
 */
public class PackageParamsRequest extends StringRequest {
    public final SplashActivity activity;

    public PackageParamsRequest(SplashActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {

        super(method, url, listener, errorListener);
        this.activity = activity;

    }

    @Override
    public Map<String, String> getParams() {

        // A new map is built on every call, so the package name is read at the moment Volley
        // requests the parameters.
        Map<String, String> params = new HashMap<>();

        params.put("pgname", activity.getPackageName());

        return params;

    }
}
