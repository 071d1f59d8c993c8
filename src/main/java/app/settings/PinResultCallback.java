package app.settings;

import api.ApiError;

import app.codec.ApiResponse;
import app.model.ControlRecord;
import app.model.InfoCategory;
import app.model.ResultCode;
import app.net.AppSession;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;

import eu.peldarel.remoapp.MainActivity;

/**
 * The adapter's answer to a lock code of PinInputFragment: 0 the code checked with a read of the Wi-Fi settings,
 * 1 the new code set (set_lpw). On OK the code is kept for the unit and the screen closes; a refused code is
 * entered again; else the error is shown (ErrorDialogTask).
 */
public final class PinResultCallback implements EventHandler {
    public final PinInputFragment fragment;
    public final int mode;

    public PinResultCallback(PinInputFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        PinInputFragment fragment = this.fragment;
        if (apiError.code == ResultCode.OK) {
            if (this.mode == 1) {
                fragment.device.setPassword(fragment.pinEditText.getText().toString(), true);
            }
            // kept where the next search of the units finds it (DeviceManager.onRequest), as PinEntryFragment does
            InfoEntry record = AppSession.productInfo.getInfo(fragment.device.unitId, InfoCategory.DKNetStatus);
            if (record instanceof ControlRecord) {
                ((ControlRecord) record).status = (String) fragment.device.params().get("lpw");
            }
            MainActivity.mainHandler.post(new PinPostRunnable(fragment, 2));
        } else if (apiError.code == ResultCode.LPW_NG) {
            fragment.device.setPassword("", true);
            MainActivity.mainHandler.post(new PinPostRunnable(fragment, 1));
        } else if (apiError.code == ResultCode.UNKNOWN) {
            MainActivity.mainHandler.post(new ErrorDialogTask(this, fragment.device.config.remote ? 0 : 1));
        } else {
            MainActivity.mainHandler.post(new ErrorDialogTask(this, 2));
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        onEvent(requestData, apiResponse);
    }
}
