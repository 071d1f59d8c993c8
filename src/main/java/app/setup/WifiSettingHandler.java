package app.setup;

import api.ApiError;
import app.codec.ApiResponse;
import app.model.ResultCode;
import app.net.EventHandler;
import app.net.InfoEntry;
import app.net.RequestData;
import app.schedule.UiTaskRunnable;

import eu.peldarel.remoapp.MainActivity;

import java.util.Objects;

public final class WifiSettingHandler implements EventHandler {
    public final int kind;
    public final WifiConnectionsFragment fragment;

    public WifiSettingHandler(WifiConnectionsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse result) {
        switch (this.kind) {
            case 0:
                // Values are read but not logged.
                Objects.toString(requestData.getName());
                ((InfoEntry) result.result).getData().toString();
                MainActivity.mainHandler.post(new UiTaskRunnable(27, this));
                return;
            case 1:
                Objects.toString(requestData.getName());
                ((InfoEntry) result.result).getData().toString();
                return;
            case 2:
                MainActivity.mainHandler.post(new UiTaskRunnable(28, this));
                return;
            default:
                Objects.toString((ResultCode) result.code);
                return;
        }
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError error) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                Objects.toString(requestData.getName());
                ((InfoEntry) error.result).getData().toString();
                try {
                    Thread.sleep(50000);
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }
}
