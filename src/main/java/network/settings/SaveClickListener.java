package network.settings;

import android.view.View;

import app.setup.UnitDetailFragment;

/** Save of SsidPasswordFragment: sends the network, its password and the IP settings to the adapter. */
public final class SaveClickListener implements View.OnClickListener {
    public final SsidPasswordFragment fragment;

    public SaveClickListener(SsidPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UnitDetailFragment.send(this.fragment.activity, this.fragment.unitInfo, this.fragment.settings,
                this.fragment.passwordInput.getText().toString());
    }
}
