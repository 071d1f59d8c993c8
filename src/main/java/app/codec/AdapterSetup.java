package app.codec;

import androidx.fragment.app.Fragment;

import app.setup.ProgressDialogTask;

import devicesync.SyncListener;

import app.api.ApiResult;

import eu.peldarel.remoapp.MainActivity;

/**
 * Looks for an adapter again after it was set up (WLAN settings sent, firmware updated), behind a progress
 * dialog: found, the unit list is refreshed and the app goes back to it; not found, the next guide step is shown.
 */
public final class AdapterSetup implements SyncListener {
    public Object context;
    public Object dialog;
    public Fragment nextFragment;
    public UnitInfo device;

    public AdapterSetup() {
    }

    public AdapterSetup(MainActivity activity, UnitInfo device) {
        this.context = activity;
        this.device = device;
        MainActivity.mainHandler.post(new ProgressDialogTask(this, 0));
    }

    @Override
    public final void onRequest(ApiResult result) {
    }

    @Override
    public final void onResult(ApiResult result) {
        MainActivity.mainHandler.post(new ProgressDialogTask(this, 2));
        final boolean found = result.units != null && !result.units.isEmpty();
        MainActivity.mainHandler.post(() -> {
            MainActivity activity = (MainActivity) this.context;
            if (found) {
                MainActivity.remoteControlFragment.needsRefresh = true;
                if (activity.resumed) {
                    activity.popToRoot();
                }
            } else if (this.nextFragment != null && activity.resumed) {
                activity.pushFragment(this.nextFragment);
            }
        });
    }
}
