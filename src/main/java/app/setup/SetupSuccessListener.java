/*
 * On click, shows a non-cancelable success dialog with a setup message over the page's activity.
 * OK passes this listener to DialogClickListener with code 15, which can reach the page through
 * the step field.
 */
package app.setup;

import android.app.AlertDialog;
import android.view.View;

import app.powersaving.DialogClickListener;

import eu.peldarel.remoapp.R;

public final class SetupSuccessListener implements View.OnClickListener {
    public final NextPage nextPage;
    /** The same page, under the name that app.powersaving.DialogClickListener reads. */
    public final NextPage step;

    public SetupSuccessListener(NextPage nextPage) {
        this.nextPage = nextPage;
        this.step = nextPage;
    }

    @Override
    public void onClick(View view) {
        NextPage nextPage = this.nextPage;
        AlertDialog.Builder alert = new AlertDialog.Builder(nextPage.getActivity());
        // Non-cancelable, so the dialog ends only through OK.
        alert.setCancelable(false);
        alert.setTitle(R.string.common_success);
        alert.setMessage(R.string.setup_unit_msg_1);
        alert.setPositiveButton(R.string.common_ok, new DialogClickListener(15, this));
        alert.show();
    }
}
