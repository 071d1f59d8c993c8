package app.popup;

import android.content.DialogInterface;

/**
 * A dialog of the remote control was cancelled. 0, 1: the communication / authentication error of
 * RemoControlFragment (owner): the screen closes, as with its OK. 2: the information of the status banner
 * (StatusBanner): the dialog closes.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object owner;
    public final int kind;

    public DialogCancelListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
            case 1: {
                dialogInterface.dismiss();
                RemoControlFragment fragment = (RemoControlFragment) owner;
                if (fragment.getFragmentManager() != null) {
                    fragment.getFragmentManager().popBackStackImmediate();
                }
                return;
            }
            default:
                dialogInterface.dismiss();
        }
    }
}
