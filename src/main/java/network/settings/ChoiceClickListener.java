/*
 * Handles the OK button of the dialogs opened by AddAdapterWtFragment. It picks its action from
 * the choice code fixed at construction, not from the button index passed to onClick.
 */
package network.settings;

import android.content.DialogInterface;
import android.os.Bundle;

import eu.peldarel.remoapp.MainActivity;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final AddAdapterWtFragment owner;

    public ChoiceClickListener(AddAdapterWtFragment owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity;
        switch (this.which) {
            case 0 ->
                    ( (MainActivity)   // on OK click, go to main screen
                            owner.getActivity()).popToRoot();
            // Any code other than 0 restarts setup at AddAdapterStartFragment and passes
            // AddAdapterWtFragment as the previous step's name.
            default -> {
                // on OK click, restart the adapter setup
                Bundle b = new Bundle();
                b.putString("PreviewClassName", AddAdapterWtFragment.class.getSimpleName());
                activity = (MainActivity) owner.getActivity();
                activity.pushFragmentWithArgs(new AddAdapterStartFragment(), b);
            }
        }
    }
}
