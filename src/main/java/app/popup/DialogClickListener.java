/*
 * Click handler for a RemoControlFragment's dialog buttons; every kind dismisses the dialog first.
 * Kind 0 then redraws the fragment's power icons. Any other kind also pops the fragment back stack
 * immediately.
 */
package app.popup;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RemoControlFragment owner;

    public DialogClickListener(RemoControlFragment remoControlFragment, int taskType) {
        kind = taskType;
        owner = remoControlFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                owner.refreshPowerIcons();
                return;
            case 1:
                dialogInterface.dismiss();
                // getFragmentManager returns null when the fragment is not attached, and then only
                // the dialog is closed.
                if (owner.getFragmentManager() != null) {
                    owner.getFragmentManager().popBackStackImmediate();
                    return;
                }
                return;
            default:
                dialogInterface.dismiss();
                if (owner.getFragmentManager() != null) {
                    owner.getFragmentManager().popBackStackImmediate();
                }
        }
    }
}
