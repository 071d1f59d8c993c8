package app.analytics;

import android.app.AlertDialog;

import common.LoadListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/**
 * The error dialogs that the screens share, shown over the registered activity, one at a time.
 * <p>
 * The int that each takes says where the user goes once the dialog is closed: 0 stays on the screen,
 * 1 goes back one screen, 2 goes back to the top screen.
 */
public final class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public MainActivity activity;
    public LoadListener listener;
    // the screen that asked for the dialog last, if it says
    public Object remoteFragment;
    private AlertDialog dialog;

    public static void register(MainActivity activity) {
        getInstance().activity = activity;
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /** The unit could not be reached through the cloud service. */
    public final void showRemoteError(int after) {
        show(this.activity.getString(R.string.server_comm_error_msg), after);
    }

    /** The unit's adapter could not be reached on the local network. */
    public final void showError(int after) {
        show(this.activity.getString(R.string.adapter_comm_error_msg), after);
    }

    /** The adapter refused its password. */
    public final void reportPasswordError(int after) {
        show(this.activity.getString(R.string.authenticate_error_msg), after);
    }

    /** The adapter refused a setting. */
    public final void reportError(int after) {
        show(this.activity.getString(R.string.set_error_msg), after);
    }

    /** A setting failed on the units named, one a line. */
    public final void showMessage(int after, String unitNames) {
        show(this.activity.getString(R.string.multiple_units_set_error_msg) + "\n\n" + unitNames, after);
    }

    /** The same under the names other callers use. */
    public final void reportRemoteUnknownError(int after) {
        showRemoteError(after);
    }

    public final void reportUnknownError(int after) {
        showError(after);
    }

    public final void reportMessage(int after, String unitNames) {
        showMessage(after, unitNames);
    }

    /** The login to the cloud service failed. */
    public final void report(int after) {
        show(this.activity.getString(R.string.login_error_msg), after);
    }

    /** Tells the listener that what it asked to load is there. */
    public final void load(int kind) {
        final LoadListener waiting = this.listener;
        MainActivity.mainHandler.post(waiting::onLoadFinished);
    }

    private void show(String message, final int after) {
        if (this.dialog != null && this.dialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.common_error);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.common_ok, (closed, which) -> {
            if (after == 1) {
                this.activity.handleBack();
            } else if (after == 2) {
                this.activity.popToRoot();
            }
        });
        this.dialog = builder.create();
        this.dialog.show();
    }
}
