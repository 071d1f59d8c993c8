package app.binding;

import api.ApiError;

import app.codec.ApiResponse;
import app.model.ResultCode;
import app.net.EventHandler;
import app.net.RequestData;
import app.schedule.UiTaskRunnable;
import app.settings.OutOfHomeSettingsFragment;

import eu.peldarel.remoapp.MainActivity;

/**
 * A value bound to its owner; {@code mode} selects the use.
 * <p>
 * 1 — an override that is off until {@link #enabled} is set, holding {@link #value} (the demo login).
 * 3 — the reply to the basic info read that follows switching "out of home" on or off for
 * {@link #owner} (an OutOfHomeSettingsFragment); {@link #enabled} is the new state.
 */
public final class SetterBinding implements EventHandler {
    public final int mode;
    public Object owner;
    public boolean enabled;
    public Object value;
    public Object screen;

    public SetterBinding(int mode) {
        this.mode = mode;
    }

    public SetterBinding(Object owner, boolean enabled, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        if (this.mode != 3) {
            return;
        }
        if ((ResultCode) apiResponse.code == ResultCode.OK) {
            MainActivity.mainHandler.post(new UiTaskRunnable(11, this));
        } else {
            OutOfHomeSettingsFragment.postUpdate((OutOfHomeSettingsFragment) this.owner);
        }
    }

    // The basic info is read, never set: a read answers through onStatus.
    @Override
    public final void onEvent(RequestData requestData, ApiError apiError) {
    }
}
