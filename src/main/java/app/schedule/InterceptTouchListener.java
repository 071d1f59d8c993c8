/*
 * Touch listener that, on every event, asks the parent to stop (action 0) or resume (any other
 * action) intercepting touches, returning false so the view still handles the event.
 */
package app.schedule;

import android.view.MotionEvent;
import android.view.View;

public final class InterceptTouchListener implements View.OnTouchListener {


    public final int action;


    public InterceptTouchListener(int action) {
        this.action = action;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent me) {
        switch (action) {
            case 0:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        } return false;
    }
}
