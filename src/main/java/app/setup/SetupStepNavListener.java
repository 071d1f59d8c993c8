/*
 * Advances a WPS setup guide by the page's step number: step 1 pushes the step-2 fragment and step
 * 2 pushes the step-3 fragment. Any other step shows a non-cancelable failure dialog joining two
 * messages with a blank line. Its OK button goes to DialogClickListener with code 16.
 */
package app.setup;

import android.app.AlertDialog;
import android.view.View;

import app.powersaving.DialogClickListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public final class SetupStepNavListener implements View.OnClickListener {
    public final NextPage nextPage;
    /** The same page, under the name that app.powersaving.DialogClickListener reads. */
    public final NextPage step;

    public SetupStepNavListener(NextPage nextPage) {
        this.nextPage = nextPage;
        this.step = nextPage;
    }

    @Override
    public void onClick(View view) {
        NextPage nextPage = this.nextPage;
        // nextPage.step is read on each click, so the listener follows the page's current step,
        // and a fresh fragment is created for every push.
        if (nextPage.step == 1) {
            ((MainActivity) nextPage.getActivity()).pushFragment(new WpsGuideStep2Fragment());
        } else if (nextPage.step == 2) {
            ((MainActivity) nextPage.getActivity()).pushFragment(new WpsGuideStep3Fragment());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(nextPage.getString(R.string.setup_unit_msg_2));
            sb.append("\n\n");
            sb.append(nextPage.getString(R.string.setup_unit_msg_3));
            AlertDialog.Builder alert = new AlertDialog.Builder(nextPage.getActivity());
            alert.setCancelable(false);
            alert.setTitle(R.string.common_failure);
            alert.setMessage(sb.toString());
            alert.setPositiveButton(R.string.common_ok, new DialogClickListener(16, this));
            alert.show();
        }
    }
}
