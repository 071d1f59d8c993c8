/*
 * Dialog button handler whose action is fixed by the which value given at construction: 0 opens a
 * fixed help page through openUrl, and any other value returns to the root screen.
 */
package app.setup;

import android.content.DialogInterface;

import app.schedule.UiTaskRunnable;
import eu.peldarel.remoapp.MainActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final UiTaskRunnable owner;

    public ConfirmDialogListener(UiTaskRunnable owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The id of the clicked button is ignored; owner.payload must be an AddAdapterFragment2,
        // or the casts throw ClassCastException.
        switch (this.which) {
            case 0:
                ((MainActivity) ((AddAdapterFragment2) this.owner.payload).getActivity()).openUrl(
                        "http://www.vendor.example/onlinecontroller/faq/index.jsp?quoteId=tcm:524-413184-64");
                return;

            default:
                // isAdded skips popToRoot once the fragment has left its activity.
                if (((AddAdapterFragment2) this.owner.payload).isAdded())
                    ((MainActivity) ((AddAdapterFragment2) this.owner.payload).getActivity()).popToRoot();
        }
    }
}
