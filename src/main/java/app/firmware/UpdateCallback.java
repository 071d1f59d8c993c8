/*
 * Receives the outcome of the firmware update request and drives FirmwareUpdateFragment, which it
 * reaches through holder. onRequest moves the progress bar toward each reported percentage.
 * onEvent waits for a full bar after success and clears cached fixed network data. It then
 * searches for the unit, opens the next screen, or marks that screen as pending. A failed result
 * posts an e_2 instead.
 */
package app.firmware;

import app.net.AppSession;
import app.net.OutboundHandler;
import app.net.RequestData;

import api.ApiError;

import eu.peldarel.remoapp.MainActivity;

import protocol.FixedMessage;
import app.model.InfoCategory;
import app.model.ResultCode;
import model.TaskStatus;

import event.ProgressEvent;

import app.codec.ApiResponse;

import app.firmware2.RemoteTaskHandler;

public final class UpdateCallback implements OutboundHandler {
    /**
     * Every method casts holder.c to RemoteTaskHandler and its target to FirmwareUpdateFragment,
     * so any other types there throw ClassCastException.
     */
    public final androidx.activity.e_2 holder;

    public UpdateCallback(final androidx.activity.e_2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onEvent(RequestData requestData, ApiError error) {
        String tag = ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).TAG;
        ((ResultCode) error.code).toString();
        // Only ResultCode.OK continues the flow; any other code takes the else branch.
        if (((ResultCode) error.code) == ResultCode.OK) {
            // Wait until the progress bar has been filled
            while (((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).progressBar.getProgress() < 100) {
                try {
                    // Polls every 100 ms and blocks the calling thread until onRequest has moved
                    // the bar to 100. An interrupt is printed and polling goes on.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Removes "csum" and sets sequence to -1 on the cached fixed info for this unit. A
                // NullPointerException when no such info is cached is caught and ignored.
                FixedMessage fixedInfo = (FixedMessage) AppSession.productInfo.getInfo(((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).deviceInfo.unitId, InfoCategory.DKNetFixed);
                if (fixedInfo.params.containsKey("csum")) {
                    fixedInfo.params.remove("csum");
                }
                fixedInfo.sequence = -1;
            } catch (NullPointerException e2) {
                String tag2 = ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).TAG;
            }

            // With skipSearch, the flags are reset and the two-minute window is started before
            // connecting, with the fragment as listener. Otherwise the next screen opens now if
            // the activity is resumed; if not, it opens in onResume.
            if (((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).skipSearch) {
                ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).deviceFound = false;
                ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).versionMatched = false;
                ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).lastSearchTime = System.currentTimeMillis();
                AppSession.sessionManager.connect((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target, null);
            } else if (((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).mainActivity.resumed) {
                ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).openNextScreen();
            } else {
                ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).pendingShowScreen = true;
            }
        } else {
            // On failure, posts an e_2 built from 19 and this callback to the main handler.
            MainActivity.mainHandler.post(new androidx.activity.e_2(19, this));
        }
        String tag3 = ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).TAG;
    }

    @Override
    public final void onRequest(RequestData requestData, ProgressEvent event) {
        int ordinal = ((TaskStatus) event.status).ordinal();
        // Only status ordinals 2 and 3 move the bar; other statuses are ignored.
        if (ordinal == 2 || ordinal == 3) {
            int progress = ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).progressBar.getProgress();
            int reported = event.progress;
            RemoteTaskHandler remoteTaskHandler = (RemoteTaskHandler) this.holder.c;
            // Advance the bar step by step up to the reported progress
            synchronized (remoteTaskHandler) {
                int current = progress;
                // Example: bar at 40 and reported 43 sets 41, 42, 43 and 44, waiting 100 ms after
                // each. A report below the bar changes nothing, so the bar never moves back.
                while (current <= reported) {
                    try {
                        current++;
                        ((FirmwareUpdateFragment) remoteTaskHandler.target).progressBar.setProgress(current);
                        remoteTaskHandler.wait(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt stops the animation where it is.
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onStatus(RequestData requestData, ApiResponse apiResponse) {
        // Only reads the fragment's TAG; status responses have no further effect.
        String tag = ((FirmwareUpdateFragment) ((RemoteTaskHandler) this.holder.c).target).TAG;
    }
}
