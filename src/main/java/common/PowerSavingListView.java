package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

/** The view that a list shows when no unit is found (layout unit_none). */
public final class PowerSavingListView {
    public final MainActivity activity;
    public final View view;

    public PowerSavingListView(MainActivity activity, LayoutInflater inflater, ViewGroup container) {
        this.activity = activity;
        this.view = inflater.inflate(R.layout.unit_none, container, false);
    }

    /** The same under the name other callers use. */
    public final View getContentView() {
        return getView();
    }

    public final View createView() {
        return getView();
    }

    public final View getEmptyView() {
        return getView();
    }

    public final View getView() {
        return this.view;
    }
}
