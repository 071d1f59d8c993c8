package app.unitlist;

import java.util.Comparator;

import app.control.UnitView;

/** Orders the units of the demo list by their names: 1 — all units, 0 — the units outside groups. */
public final class DialogClickListener implements Comparator<UnitView> {
    public final int mode;

    public DialogClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(UnitView first, UnitView second) {
        return String.valueOf(first.statusText).compareTo(String.valueOf(second.statusText));
    }
}
