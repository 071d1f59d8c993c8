package app.setup;

import android.app.AlertDialog;
import android.app.Dialog;

import app.codec.AdapterSetup;
import app.powersaving.DialogClickListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public final class ProgressDialogTask implements Runnable {
    public final int kind;
    public final AdapterSetup callback;

    public ProgressDialogTask(AdapterSetup callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.dialog = new Dialog((MainActivity) this.callback.context, R.style.CustomProgressDialog);
                ((Dialog) this.callback.dialog).setContentView(R.layout.custom_progress_bar);
                ((Dialog) this.callback.dialog).setCancelable(false);
                return;
            case 1:
                AlertDialog.Builder alertDiagBuilder = new AlertDialog.Builder((MainActivity) this.callback.context);
                alertDiagBuilder.setCancelable(false);
                alertDiagBuilder.setTitle(R.string.common_error);
                alertDiagBuilder.setMessage(((MainActivity) this.callback.context).getString(R.string.setup_unit_msg_5) + "\n\n" + ((MainActivity) this.callback.context).getString(R.string.setup_unit_msg_7));
                alertDiagBuilder.setPositiveButton(R.string.common_ok, new DialogClickListener(12, this));
                alertDiagBuilder.show();
                return;
            default:
                ((Dialog) this.callback.dialog).dismiss();
                return;
        }
    }
}
