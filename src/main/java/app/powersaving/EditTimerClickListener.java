/*
 * Opens the schedule editor in edit mode for the timer that was clicked. The entry's ProgramEntry
 * value becomes the fragment's editingEntry, and a "FragmentTag" argument of "edit" is set before
 * the same fragment instance is pushed.
 */
package app.powersaving;

import android.os.Bundle;
import android.view.View;

import java.util.Map;

import app.program.ProgramEntry;

public final class EditTimerClickListener
        implements View.OnClickListener {
    // fragment opened for editing and the clicked timer entry
    public final ScheduleEditFragment fragment;
    /**
     * A raw map entry whose value must be a ProgramEntry; its key is not read.
     */
    public final Map.Entry entry;

    public EditTimerClickListener(ScheduleEditFragment a_fragment, Map.Entry timerEntry) {
        fragment = a_fragment;
        entry = timerEntry;
    }

    @Override
    public void onClick(View view) {
        ProgramEntry entry2 = (ProgramEntry)entry.getValue();
        ScheduleEditFragment powerSavingAddTimerFragment = fragment;
        powerSavingAddTimerFragment.editingEntry = entry2;
        Bundle bundle = new Bundle();
        // Tags the fragment as editing, so the save path treats this entry as existing and does
        // not add a new one.
        bundle.putString("FragmentTag", "edit");
        powerSavingAddTimerFragment.setArguments(bundle);
        powerSavingAddTimerFragment.activity.pushFragment(powerSavingAddTimerFragment);
    }
}
