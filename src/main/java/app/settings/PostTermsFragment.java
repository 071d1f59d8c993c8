package app.settings;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.MainActivity;

/** The start once the terms of use are accepted: it hands the root of the screen to the unit list. */
public class PostTermsFragment extends Fragment {
    /** The activity of the last start, for the web pages' links (ExternalLinkClient). */
    public static MainActivity activity;

    @Override
    public void onResume() {
        super.onResume();
        activity = (MainActivity) getActivity();
        activity.showFragmentWithAnim(MainActivity.remoteControlFragment);
    }
}
