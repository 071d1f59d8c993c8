package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * An alert dialog made by an AlertBuilder (androidx AlertDialog).
 */
public final class DialogHandle extends AlertDialog {

    public DialogHandle(Context context) {
        super(context);
    }
}
