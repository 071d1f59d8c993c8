/*
 * Steps a DialogHost's value by one within its limits on each message, or, for a plain dialog,
 * passes button clicks to the listener carried in the message and carries out dismiss requests;
 * action, fixed at construction, picks the mode and how target is cast.
 */
package app.schedule;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class DialogHandler extends Handler {


    public final int action;
    /**
     * In dialog mode this is a WeakReference, so the handler does not keep the dialog alive; in
     * step modes it is the DialogHost itself.
     */
    public final Object target;


    public DialogHandler(DialogInterface dialog) {
        this.action = 2;
        target = new WeakReference<>(dialog);
    }

    public DialogHandler(DialogHost dialog, Looper loop,  int action) {
        super(loop);
        this.action = action;
        target = dialog;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        switch (action) {
            case 0:
                // With currentValue 5 and minTemp 5 the message is ignored; otherwise the
                // predecrement updates the field before seekBar gets it.
                if (((DialogHost) target).currentValue > ((DialogHost) target).minTemp) {
                    ((DialogHost) target).seekBar.setProgress(--((DialogHost) target).currentValue);
                    ((DialogHost) target).refreshProgress();
                } break;
            case 1:
                if (((DialogHost) target).currentValue < ((DialogHost) target).maxTemp) {
                    ((DialogHost) target).seekBar.setProgress(++((DialogHost) target).currentValue);
                    ((DialogHost) target).refreshProgress();
                } break;
            default:
                switch (msg.what) {
                    // Button constants are negative, so they never collide with dismiss code 1;
                    // the dialog passed may be null once collected.
                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE:
                        ((DialogInterface.OnClickListener) msg.obj).onClick(
                                ((WeakReference<DialogInterface>) target).get(), msg.what);
                        break;
                    case 1: // dismiss request
                        ((DialogInterface) msg.obj).dismiss();
                        break;
                } break;
        }
    }
}
