/*
 * A TimerTask that hands its work to MainActivity.mainHandler instead of running it on the timer
 * thread. Type 0 posts an e_2 built with code 27, and any other type posts one with code 28, each
 * given this task.
 */
package app.powersaving;

import androidx.activity.e_2;

import common.DemandTimerController;
import eu.peldarel.remoapp.MainActivity;

import java.util.TimerTask;

public final class TimerTaskByType extends TimerTask {
    public final int type;
    public final DemandTimerController owner;

    public TimerTaskByType(DemandTimerController owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Only the posted object differs between the branches; nothing else runs on the timer thread.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    MainActivity.mainHandler.post(new e_2(27, this));
                    break;
                }
            default:
                {
                    MainActivity.mainHandler.post(new e_2(28, this));
                    break;
                }
        }
    }
}
