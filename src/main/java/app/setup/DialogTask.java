package app.setup;

import android.app.AlertDialog;

import eu.peldarel.remoapp.R;

public final class DialogTask implements Runnable {
    public final int kind;
    public final RunApFragment fragment;

    public DialogTask(RunApFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setCancelable(false);
                builder.setTitle(R.string.common_error);
                builder.setMessage(R.string.refer_to_faq_msg);
                builder.setPositiveButton(R.string.common_ok, new DialogButtonListener(this, 0));
                builder.setNegativeButton(R.string.common_cancel, new DialogButtonListener(this, 1));
                builder.show();
                return;
            default:
                this.fragment.progressDialog.dismiss();
                return;
        }
    }
}
