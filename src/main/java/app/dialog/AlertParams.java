package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * What an alert shows: title, message, buttons and whether it may be cancelled.
 */
public final class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
