/*
 * Callback for out-of-home requests sent by OutOfHomeSettingsFragment. A status response only
 * schedules a screen refresh. A final event with code OK asks the unit for its basic info; any
 * other code also schedules a refresh. The mode chooses which flag goes with that follow-up
 * request: mode 0 sends true and every other mode sends false.
 */
package app.settings;

import java.io.PrintStream;
import java.util.Objects;

import app.net.EventHandler;
import app.net.RequestData;
import app.codec.ApiResponse;
import api.ApiError;
import app.model.ResultCode;

public final class OutOfHomeResultHandler implements EventHandler {

    /**
     * The fragment registers this handler with mode 1 when it turns the out-of-home feature off.
     */
    public final int mode;
    public final OutOfHomeSettingsFragment owner;

    public OutOfHomeResultHandler(OutOfHomeSettingsFragment outOfHomeSettingsFragment, int mode) {
        this.mode = mode;
        this.owner = outOfHomeSettingsFragment;

    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        final OutOfHomeSettingsFragment fragment;
        switch (this.mode) {
            case 0:
                fragment = this.owner;
                String tag = fragment.tag;
                OutOfHomeSettingsFragment.postUpdate(fragment);
                break;
            default:
                fragment = this.owner;
                String defaultTag = fragment.tag;
                Objects.toString((ResultCode) apiResponse.code);
                OutOfHomeSettingsFragment.postUpdate(fragment);

        }

    }

    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
        ResultCode ok = ResultCode.OK;
        final OutOfHomeSettingsFragment fragment;

        switch (this.mode) {
            case 0:
                PrintStream out = System.out;
                Objects.toString((ResultCode) apiError.code);
                out.getClass();
                // On success, mode 0 chains a basic-info request with the flag set to true; a
                // failure only refreshes the screen.
                if ((ResultCode) apiError.code == ok) {
                    fragment = this.owner;
                    OutOfHomeSettingsFragment.requestBasicInfo(fragment, Boolean.parseBoolean("true"));
                } else {
                    fragment = this.owner;
                    OutOfHomeSettingsFragment.postUpdate(fragment);
                }
                break;
            default:
                fragment = this.owner;
                String tag = fragment.tag;
                Objects.toString((ResultCode) apiError.code);
                // Other modes take the same path but pass false, so the follow-up request records
                // that the feature was switched off.
                if ((ResultCode) apiError.code == ok) {
                    OutOfHomeSettingsFragment.requestBasicInfo(fragment, Boolean.parseBoolean("false"));
                } else {
                    OutOfHomeSettingsFragment.postUpdate(fragment);
                }

        }

    }
}
