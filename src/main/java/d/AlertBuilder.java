package d;

import android.content.DialogInterface;
import android.content.Context;

import app.dialog.AlertParams;
import app.dialog.DialogHandle;

/**
 * Builds an alert from its {@link #params}; or, made from an index and a key, one item of a popup list.
 */
public final class AlertBuilder {
    public final AlertParams params;
    public final int index;
    public final Object key;

    public AlertBuilder(Context context) {
        this.params = new AlertParams(context);
        this.index = -1;
        this.key = null;
    }

    public AlertBuilder(int index, Object key) {
        this.params = null;
        this.index = index;
        this.key = key;
    }

    public final AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.params.positiveButtonText = this.params.context.getText(textId);
        this.params.positiveButtonListener = listener;
        return this;
    }

    public final DialogHandle create() {
        AlertParams p = this.params;
        DialogHandle dialog = new DialogHandle(p.context);
        if (p.title != null) {
            dialog.setTitle(p.title);
        }
        if (p.message != null) {
            dialog.setMessage(p.message);
        }
        if (p.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, p.negativeButtonText, p.negativeButtonListener);
        }
        dialog.setCancelable(p.cancelable);
        dialog.setCanceledOnTouchOutside(p.cancelable);
        dialog.setOnCancelListener(p.onCancelListener);
        return dialog;
    }
}
