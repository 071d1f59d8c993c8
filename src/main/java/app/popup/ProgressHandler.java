/*
 * Handler on the given looper that moves the fragment's target temperature by one for each
 * message: up for kind 0 and down for any other kind. It then moves the seek arc, redraws the
 * controls and marks an update as pending.
 */
package app.popup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ProgressHandler extends Handler {
    public final int kind;
    public final RemoControlFragment owner;

    public ProgressHandler(RemoControlFragment remoControlFragment, Looper looper, int taskType) {
        super(looper);
        kind = taskType;
        owner = remoControlFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (kind) {
            case 0: {
                // The pre-increment stores the new value in the fragment before it is shown. For
                // example, 24 becomes 25 and the arc shows 25.
                int value = ++owner.targetTemp;
                owner.seekArc.setProgress(value);
                owner.updateControlViews();
                owner.pendingUpdate = true;
                return;
            }
            default: {
                int value = --owner.targetTemp;
                owner.seekArc.setProgress(value);
                owner.updateControlViews();
                owner.pendingUpdate = true;
            }
        }
    }
}
