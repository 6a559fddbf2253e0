/*
 * Dialog button listener that closes the screen the dialog was built for.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancel of the no-internet dialog: finishes the activity.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final Context context;

    public CancelDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // If the context is not an Activity, for example the application context, the button
        // closes only the dialog.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
