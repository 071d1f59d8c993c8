package app.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The views of one timer row and what it shows; kind 0: a power saving timer (entry an app.program.ProgramEntry,
 * its on/off switch put into switchLayout).
 */
public final class TimerUnitViewHolder {
    public final int kind;
    public Context context;
    public LayoutInflater inflater;
    public Object entry;
    public View rootView;
    public View switchLayout;
    public View clickView;

    public TimerUnitViewHolder(int kind) {
        this.kind = kind;
    }
}
