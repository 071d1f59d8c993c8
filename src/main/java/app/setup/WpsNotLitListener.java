/*
 * Not-lit answer on WpsConnectionFragment: pushes a ConnectionStepFragment set to step 5, whose
 * continue button leads on to a WpsGuideStep1Fragment.
 */
package app.setup;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

public final class WpsNotLitListener implements View.OnClickListener {
    public final WpsConnectionFragment fragment;

    public WpsNotLitListener(WpsConnectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConnectionStepFragment stepFragment = new ConnectionStepFragment();
        stepFragment.progress = 5;
        // Created now but pushed only when the step screen's continue button is tapped.
        stepFragment.nextFragment = new WpsGuideStep1Fragment();

        ((MainActivity) this.fragment.getActivity()).pushFragment(stepFragment);
    }
}
