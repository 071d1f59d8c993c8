/*
 * Runnable that sets the owner's progress bar visibility according to the kind fixed at
 * construction: 0 shows it, 1 hides it, 2 follows the flag b of the owner's refresher, and any
 * other value shows it. The owner's progressBar and refresher fields are cast on each run, so they
 * must hold a ProgressBar and a k_2.
 */
package app.popup;

import android.view.View;
import android.widget.ProgressBar;

import app.task.RemoControlTaskSetup;

import com.bumptech.glide.k_2;

public final class ProgressVisibilityTask implements Runnable {
    public final RemoControlTaskSetup owner;
    public final int kind;

    public ProgressVisibilityTask(RemoControlTaskSetup remoControlTaskSetup, int taskType) {
        kind = taskType;
        owner = remoControlTaskSetup;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ProgressBar progressBar = (ProgressBar) owner.progressBar;
                progressBar.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                ProgressBar progressBar = (ProgressBar) owner.progressBar;
                progressBar.setVisibility(View.GONE);
                return;
            }
            case 2:
                // With kind 2, the flag is read when run executes, not when the task is built.
                if (((k_2) owner.refresher).b) {
                    ((ProgressBar) owner.progressBar).setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((ProgressBar) owner.progressBar).setVisibility(View.GONE);
                    return;
                }
            default: {
                ProgressBar progressBar = (ProgressBar) owner.progressBar;
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }
}
