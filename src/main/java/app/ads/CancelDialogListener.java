/*
 * Dialog button listener that only cancels its dialog; the adapter uses it for the CANCEL button
 * of the single-video delete prompt.
 */
package app.ads;

import android.content.DialogInterface;

import androidx.appcompat.widget.PopupMenu;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(PopupMenu.OnMenuItemClickListener menuItemClickListener) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }
}
