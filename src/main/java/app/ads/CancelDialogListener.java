package app.ads;

import android.content.DialogInterface;

import e.b.h.p0;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    /**
     * The argument is unused; clicking only cancels the dialog.
     */
    public CancelDialogListener(p0.a menuItemClickListener) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }
}
