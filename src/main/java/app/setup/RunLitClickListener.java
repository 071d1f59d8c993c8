package app.setup;

import android.view.View;

import app.net.AppSession;

/** The RUN LED lights again: search the adapter on the local network (RunApFragment.onResult tells the result). */
public final class RunLitClickListener implements View.OnClickListener {
    public final RunApFragment fragment;

    public RunLitClickListener(RunApFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.progressDialog.show();
        AppSession.sessionManager.connect(this.fragment, null);
    }
}
