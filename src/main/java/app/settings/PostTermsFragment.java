package app.settings;

import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.MainActivity;

/** The start once the terms of use are accepted: it hands the root of the screen to the unit list. */
public class PostTermsFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).showFragmentWithAnim(MainActivity.remoteControlFragment);
    }
}
