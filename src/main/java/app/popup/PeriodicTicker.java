/*
 * Background loop that sends an empty message to the handler held in the RemoteTaskHandler's value
 * field about every half second, until it is stopped or interrupted.
 */
package app.popup;

import android.os.Handler;
import android.os.Message;

import app.firmware2.RemoteTaskHandler;

public final class PeriodicTicker implements Runnable {
    public volatile boolean stopped;
    public final RemoteTaskHandler target;

    public PeriodicTicker(RemoteTaskHandler remoteTaskHandler) {
        target = remoteTaskHandler;
    }

    @Override
    public final void run() {
        while (true) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ignored) {
                return;
            }
            // Checked only after each sleep, so up to 500 ms may pass after a stop request. The
            // volatile field makes a stop set by another thread visible here.
            if (stopped) {
                return;
            }
            Message msg = Message.obtain();
            ((Handler) target.value).sendMessage(msg);
        }
    }
}
