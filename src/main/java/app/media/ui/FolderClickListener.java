/*
 * Click handler that routes a tap by the value of AppConfig.qureca, taking its Context from the
 * adapter it was built with. A usable value is launched as a custom-tab style view intent pinned
 * to the Chrome package. The other cases end in the same Coming Soon toast, including any
 * exception thrown while building or starting that intent.
 */
package app.media.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galrito.sxvideoplayer.R;

import app.ads.AppConfig;

public class FolderClickListener implements View.OnClickListener {
    public final GameFragment.GameImageAdapter adapter;
    public FolderClickListener(GameFragment.GameImageAdapter adapter)
    {this.adapter=adapter;}
    @Override
    public void onClick(View v) {
        Log.e("qureca", "onClick: ---------------------");
        // This read sits outside the try, so a null adapter throws here instead of reaching the
        // fallback toast.
        Context context=adapter.context;
        try {
            // A null qureca or "0" only shows the "Coming Soon...." toast. Any other value is
            // opened as a URL in Chrome.
            if (AppConfig.qureca!=null)
            {
                if (AppConfig.qureca.equals("0"))
                {
                    Toast.makeText(context, "Coming Soon....", Toast.LENGTH_LONG).show();
                }else{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // The session extra, even with a null binder, is what marks the view intent as
                    // a custom tab request; the toolbar colour comes from R.color.black.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", context.getResources().getColor(R.color.black));
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(AppConfig.qureca));
                    // If Chrome is not installed, this throws ActivityNotFoundException and the
                    // catch shows the toast instead.
                    context.startActivity(intent);

                }

            }else{
                Toast.makeText(context, "Coming Soon....", Toast.LENGTH_LONG).show();
            }


        }catch (Exception ex)
        {
            Log.e("robin","onClick: ------"+ex.getMessage());
            Toast.makeText(context, "Coming Soon....", Toast.LENGTH_LONG).show();
        }


    }
}
