package app.worker;

import a2.PopupHolder;

import app.control.GroupDialogListener;
import app.control.ListDialogListener;
import app.control.UnitGroup;
import app.control.UnitListFragment;
import app.popup.DeferredUiTask;
import app.schedule.UiTaskRunnable;

import eu.peldarel.remoapp.MainActivity;

import jp.co.peldarel.wwapp.view.common.GifImageView;

/**
 * Work that runs off the main thread and hands its result to the main thread; {@code mode} selects it.
 * <p>
 * 1 — decodes the GIF of a GifImageView.
 * 6, 7 — the group save / group add listener has all replies: shows the outcome.
 * 8 to 12, 16, 17 — a power, accordion or all-units button was released: its held icon stays a moment,
 * then the button shows its current icon again.
 * 13, 14 — a group was switched on / off: waits until its units have answered.
 * 15, 18 — all units were switched off / on: waits until the units have answered.
 */
public final class DelayedTask extends Thread {
    // how long a released button keeps its held icon
    private static final long HOLD_MILLIS = 100L;

    public final int mode;
    public final Object target;

    public DelayedTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1: {
                GifImageView view = (GifImageView) this.target;
                PopupHolder decoder = new PopupHolder();
                decoder.read(GifImageView.openInputStream(view));
                view.gifDecoder = decoder;
                view.loading = false;
                view.postInvalidate();
                return;
            }
            case 6:
                MainActivity.mainHandler.post(new UiTaskRunnable(7, this));
                return;
            case 7:
                MainActivity.mainHandler.post(new UiTaskRunnable(8, this));
                return;
            case 8:
                postAfterHold(1);
                return;
            case 9:
                postAfterHold(2);
                return;
            case 10:
                postAfterHold(3);
                return;
            case 11:
                postAfterHold(4);
                return;
            case 12:
                postAfterHold(5);
                return;
            case 16:
                postAfterHold(6);
                return;
            case 17:
                postAfterHold(7);
                return;
            case 13:
            case 14: {
                UnitGroup group = ((GroupDialogListener) this.target).unitGroup;
                UnitGroup.waitAndPostUnits(group);
                return;
            }
            default: {
                UnitListFragment fragment = ((ListDialogListener) this.target).unitListFragment;
                UnitListFragment.finishLoading(fragment);
            }
        }
    }

    private void postAfterHold(int uiTask) {
        try {
            Thread.sleep(HOLD_MILLIS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MainActivity.mainHandler.post(new DeferredUiTask(uiTask, this));
    }
}
