package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galrito.sxvideoplayer.R;

public class ProgressDialogFragment extends e.m.a.c_2
{
    public ProgressDialogFragment(Activity activity) {
        
    }
    
    @Override
    public void A(Bundle savedInstanceState)
    {
        super.A(savedInstanceState);
        final Bundle data = e_4;
        // A missing bundle counts as not full screen.
        final boolean fullScreen = data != null && data.getBoolean("fullScreen");
        if(fullScreen) {
            X = 0;
            Y = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
        }
    }
    
    @Override
    public View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A transparent window background leaves only the inflated layout visible.
        c0.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_dialog, container, false);
    }
 
    @Override
    public void D()
    {
        D = true;
        final Dialog dialog = c0;
        if(dialog != null) {
            d0 = true;
            // The listener is cleared first, so dismiss() cannot call it. onDismiss is then called
            // directly, at most once.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            if(!e0) {
                onDismiss(dialog);
            }
            // Once this is null, K shows nothing.
            c0 = null;
        }
    }
 
    @Override
    public void I()
    {
        D = true;
    }
 
    @Override
    public void K()
    {
        D = true;
        final Dialog dialog = c0;
        if(dialog != null) {
            d0 = false;
            dialog.show();
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height fitting the content.
        if(c0 != null)
            c0.getWindow().setLayout(-1, -2);
    }
    
    @Override
    public void M(View view, Bundle savedInstanceState)
    {
        final ProgressBar progressBar = view.findViewById(R.id.progress);
        progressBar.setIndeterminateDrawable(new f.g.a.a.a.e.g_2());
    }
}
