package app.settings;

import android.view.View;
import eu.peldarel.remoapp.R;

/**
 * The steps of PinInputFragment on the main thread: 0 the first entry is kept, the code is asked again; 1 the two
 * entries differ (or the adapter refused the code), it starts over; 2 the code is set, the screen closes (and the
 * child lock screen under it, when it came from there).
 */
public final class PinPostRunnable implements Runnable {
    public final PinInputFragment fragment;
    public final int mode;

    public PinPostRunnable(PinInputFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        PinInputFragment fragment = this.fragment;
        switch (this.mode) {
            case 0:
                fragment.incorrectView.setVisibility(View.INVISIBLE);
                fragment.explanationView.setText(R.string.lock_code_again_msg);
                fragment.pinEditText.setText("");
                return;
            case 1:
                fragment.incorrectView.setVisibility(View.VISIBLE);
                fragment.explanationView.setText(R.string.lock_code_enter_msg);
                fragment.pinEditText.setText("");
                return;
            default:
                if (fragment.dismissed) {
                    fragment.fragmentManager.popBackStack();
                }
                fragment.fragmentManager.popBackStack();
        }
    }
}
