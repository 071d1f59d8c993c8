/*
 * Touch listener that, for kind 0, stops the parent view from intercepting the gesture and, for
 * any other kind, lets it intercept again. It returns false either way, so the touched view still
 * handles the event.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchInterceptor implements View.OnTouchListener {
    public final int kind;

    public ParentTouchInterceptor(int taskType) {
        kind = taskType;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            default:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
        }
    }
}
