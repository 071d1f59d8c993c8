package app.settings;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import eu.peldarel.remoapp.MainActivity;

/**
 * A screen of rows sorted by a value kept for each key (EntryValueComparator), each row lit while touched
 * (ButtonTouchListener mode 10); the error dialogs keep the last one (AnalyticsTracker.remoteFragment).
 * The first commit names only these members, and none of its lines creates this screen.
 */
public class RemoteFragment extends Fragment {
    public MainActivity activity;
    public final HashMap values = new HashMap();
}
