package app.setup;

import android.view.View;

public final class ScanDialogOkClickListener implements View.OnClickListener {
    public final ScanSsidFragment fragment;

    public ScanDialogOkClickListener(ScanSsidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.activity.session.discovery.search(this.fragment, null);
        this.fragment.progressDialog.show();
    }
}
