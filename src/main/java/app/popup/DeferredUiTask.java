/*
 * Runs as a small deferred UI action, with kind choosing the action and payload cast to the type
 * that kind expects. Kind 0 asks the control fragment, reached through a RemoteCallbackHandler, to
 * refresh its data. Every other kind resets one icon on a unit view, a unit group or a list
 * fragment, reached through a DelayedTask's target. Each kind must be created with its matching
 * payload type, or run fails with a ClassCastException.
 */
package app.popup;

import eu.peldarel.remoapp.R;

import app.control.UnitTouchListener;
import app.control.GroupTouchListener;
import app.control.TouchFeedbackListener;
import app.control.UnitView;
import app.control.UnitGroup;
import app.control.UnitListFragment;

import app.worker.DelayedTask;

public final class DeferredUiTask implements Runnable {
    public final int kind;
    public final Object payload;

    public DeferredUiTask(int taskType, Object data) {
        kind = taskType;
        payload = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Posted by RemoteCallbackHandler kind 1, which passes itself as the payload, so the
            // fragment is reached through that handler's owner.
            case 0: {
                RemoControlFragment remoControlFragment = (RemoControlFragment) ((RemoteCallbackHandler) payload).owner.fragment;
                remoControlFragment.refreshData();
                return;
            }
            case 1: {
                UnitView unitView = ((UnitTouchListener) ((DelayedTask) payload).target).unitView;
                unitView.onButton.setImageResource(unitView.currentPowerIcon);
                return;
            }
            case 2: {
                UnitView unitView = ((UnitTouchListener) ((DelayedTask) payload).target).unitView;
                unitView.offButton.setImageResource(unitView.currentOffIcon);
                return;
            }
            case 3: {
                UnitGroup unitGroup = ((GroupTouchListener) ((DelayedTask) payload).target).unitGroup;
                boolean open = unitGroup.expanded;
                // The expanded flag is read when the task runs, not when it was created, so the
                // icon matches the group's state at that moment.
                unitGroup.accordionIcon.setImageResource(open ? R.drawable.icon_accordion_open : R.drawable.icon_accordion_close);
                return;
            }
            case 4: {
                UnitGroup unitGroup = ((GroupTouchListener) ((DelayedTask) payload).target).unitGroup;
                unitGroup.powerOnButton.setImageResource(unitGroup.currentPowerIcon);
                return;
            }
            case 5: {
                UnitGroup unitGroup = ((GroupTouchListener) ((DelayedTask) payload).target).unitGroup;
                unitGroup.powerOffButton.setImageResource(unitGroup.currentOffIcon);
                return;
            }
            case 6: {
                UnitListFragment unitListFragment = ((TouchFeedbackListener) ((DelayedTask) payload).target).host;
                unitListFragment.allOnIcon.setImageResource(unitListFragment.currentAllOnIcon);
                return;
            }
            // Reached for any kind other than 0 to 6; it resets the all-off icon.
            default: {
                UnitListFragment unitListFragment = ((TouchFeedbackListener) ((DelayedTask) payload).target).host;
                unitListFragment.allOffIcon.setImageResource(unitListFragment.currentAllOffIcon);
                return;
            }
        }
    }
}
