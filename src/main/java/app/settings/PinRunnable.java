/*
 * Carries the result of a PIN entry to the fragment held as the handler's target. Mode 0 reports
 * an error through the analytics tracker, picking the remote variant when the device config is
 * remote. Any other mode marks the PIN as wrong and clears the entered text, the device password
 * and the cached network status.
 */
package app.settings;

import android.view.View;
import app.analytics.AnalyticsTracker;
import app.codec.UnitInfo;
import app.firmware2.RemoteTaskHandler;
import app.net.AppSession;
import app.net.ProductInfoCache;
import eu.peldarel.remoapp.MainActivity;
import app.model.ControlRecord;
import app.model.InfoCategory;

public final class PinRunnable implements Runnable {

    public final int mode;
    public final RemoteTaskHandler handler;

    public PinRunnable(RemoteTaskHandler remoteTaskHandler, int mode) {
        this.mode = mode;
        this.handler = remoteTaskHandler;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RemoteTaskHandler taskHandler = this.handler;
        // The cast assumes the handler was built with a PinEntryFragment target; any other target
        // throws ClassCastException before either branch runs.
        PinEntryFragment fragment = (PinEntryFragment) taskHandler.target;
        switch (i) {
            case 0:
                if (fragment.device.config.remote) {
                    AnalyticsTracker.getInstance().showRemoteError(1);
                    return;
                } else {
                    AnalyticsTracker.getInstance().showError(1);
                    return;
                }
            default:
                fragment.incorrectText.setVisibility(View.VISIBLE);
                fragment.pinEditText.setText("");
                fragment.device.setPassword("", true);
                // The getClass calls throw NullPointerException on a null activity, session or
                // cache, as does a missing cached record. The catch then ends the run quietly,
                // after the view and password have already been cleared but with the status left
                // as it was.
                try {
                    fragment.activity.getClass();
                    MainActivity.sessionManager.getClass();
                    ProductInfoCache productInfoCache = AppSession.productInfo;
                    UnitInfo unitInfo = fragment.device;
                    InfoCategory productInfo = InfoCategory.DKNetStatus;
                    productInfoCache.getClass();
                    ((ControlRecord) productInfoCache.getInfo(unitInfo.unitId, productInfo)).status = "";
                    return;
                } catch (NullPointerException e) {
                    return;
                }
        }
    }
}
