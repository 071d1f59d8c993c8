package app.setup;

import android.view.View;

import app.net.AppSession;

public final class ScanDialogOkClickListener implements View.OnClickListener {
    public final ScanSsidFragment fragment;

    public ScanDialogOkClickListener(ScanSsidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppSession.sessionManager.connect(this.fragment, null);
        this.fragment.progressDialog.show();
    }
}
