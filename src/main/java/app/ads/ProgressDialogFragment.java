/*
 * A loading dialog that draws only its inflated layout on a transparent window, with its spinner
 * using a custom indeterminate drawable. An argument bundle with "fullScreen" set to true switches
 * it to a full-screen, title-less theme.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.galrito.sxvideoplayer.R;

public class ProgressDialogFragment extends DialogFragment
{
    public ProgressDialogFragment() {
    }

    public ProgressDialogFragment(Activity activity) {
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A dialog the system re-creates has no load waiting behind it any more, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
        final Bundle data = getArguments();
        // Missing arguments and a missing key both count as false, so the default dialog style is
        // kept.
        final boolean fullScreen = data != null && data.getBoolean("fullScreen");
        if(fullScreen) {
            // setStyle takes effect only when called before the dialog is built, which is why it
            // runs in onCreate.
            setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Clearing the window background leaves only the layout's own views visible around the
        // spinner.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_dialog, container, false);
    }
 
    @Override
    public void onStart()
    {
        super.onStart();
        // Full width, and height fitting the content.
        if(getDialog() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        final ProgressBar progressBar = view.findViewById(R.id.progress);
        progressBar.setIndeterminateDrawable(new f.g.a.a.a.e.g_2());
    }
}
