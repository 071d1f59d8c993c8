package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.peldarel.remoapp.MainActivity;

/**
 * Told when the screen goes off or the system dialogs close: the list that registered it refreshes when it is
 * shown again. {@code kind} selects the list: 1 — the unit list, 3 — consumption, 4 — power saving, 5 — holiday.
 */
public final class ScreenEventReceiver extends BroadcastReceiver {
    public final int kind;

    public ScreenEventReceiver(int kind) {
        this.kind = kind;
    }

    public static ScreenEventReceiver create(int kind) {
        return new ScreenEventReceiver(kind);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 1:
                MainActivity.remoteControlFragment.needsRefresh = true;
                break;
            case 3:
                MainActivity.consumptionFragment.needsReload = true;
                break;
            case 4:
                MainActivity.powerSavingFragment.resumePending = true;
                break;
            case 5:
                MainActivity.holidayFragment.needsReset = true;
                break;
            default:
                break;
        }
    }
}
