package app.setup;

import android.content.DialogInterface;

import eu.peldarel.remoapp.MainActivity;

/** The buttons of DialogTask's "refer to the FAQ" dialog: 0 opens the FAQ, 1 goes back to the unit list. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final DialogTask owner;
    public final int which;

    public DialogButtonListener(DialogTask owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (this.which) {
            case 0:
                ((MainActivity) this.owner.fragment.getActivity()).openUrl(
                        "http://www.vendor.example/onlinecontroller/faq/index.jsp?quoteId=tcm:524-413184-64");
                return;
            default:
                if (this.owner.fragment.isAdded()) {
                    ((MainActivity) this.owner.fragment.getActivity()).popToRoot();
                }
                return;
        }
    }
}
