/*
 * Gives touch feedback to buttons, image buttons and list rows by swapping their background
 * drawable, background color or image as a press starts, leaves the view or ends. The constructor
 * stores a mode number, the object that owns the view and the view to restyle. onTouch switches on
 * the mode to choose which casts, resources and color lookup to apply for each action. Every
 * branch returns false, so the event is never consumed and the view's own touch and click handling
 * still runs after the feedback. The mode must agree with the runtime types of target and view,
 * because the branches cast both.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import compat.Colors;
import app.res.ColorResolver;

import app.util.ViewUtils;

import app.setup.UnitDetailFragment;

import app.settings.EditGroupFragment;
import app.settings.EditUnitsFragment;
import app.settings.RemoteFragment;
import app.settings.TermsOfUseFragment;
import app.settings.EditGroupsFragment;

import network.settings.UnitListScreen;
import network.settings.SsidPasswordFragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

public final class ButtonTouchListener implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch; values without a case of their own fall through to the
     * default branch.
     */
    public final int mode;
    /**
     * Owner of the view, cast in some branches to a specific fragment, screen or activity so its
     * color context, focus fields or system services can be reached; branches that only swap
     * drawables never read it.
     */
    public final Object target;
    /**
     * The view that is restyled, which need not be the view v passed to onTouch; each branch casts
     * it to the widget type it expects, so a mismatched pairing throws ClassCastException on the
     * first event that reaches a cast.
     */
    public final View view;
    
    /**
     * Stores the three values without checking them, so a wrong combination of mode, target and
     * view only shows up when onTouch runs the branch for that mode.
     */
    public ButtonTouchListener(final Object target, final View view, final int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }
    
    /**
     * Bounds tests use v, the view receiving the event, while every visual change goes to
     * this.view. Returning false leaves the gesture to the view's own onTouchEvent, so later MOVE
     * and UP events arrive only while that view keeps claiming the gesture.
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Java matches the case labels first no matter where default is written, so modes 0 to 27
        // take their own branch and any other value, such as -1 or 40, takes the default button
        // branch.
        switch (this.mode) {
            // The default branch and cases 27, 26, 25, 21, 18 and 17 all run the same steps: cast
            // the view to Button and switch between the plain and tapped border drawables.
            default: {
                // Runs before the action checks on every event, including MOVE, so dragging a
                // finger off the button drops the tapped look. Example: DOWN inside sets the
                // tapped border, a MOVE for which ViewUtils.isTouchInside returns false restores
                // the plain border, and sliding back in keeps it plain because only DOWN sets the
                // tapped border again.
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                // A cancelled gesture, for example when a scrolling parent takes over the touch,
                // gets no UP, so the plain border is restored here.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                // Only the initial press sets the tapped border; no other action in this branch
                // does.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_tap_border);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                // Not consuming the event lets the Button's own click processing still see it.
                return false;
            }
            case 27: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_tap_border);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                return false;
            }
            case 26: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_tap_border);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                return false;
            }
            case 25: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_tap_border);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                return false;
            }
            // Swaps the ImageButton's image between the normal and held save icons; the held icon
            // is shown only while the press continues inside the view.
            case 24: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save);
                }
                // The early returns end processing once the action has been handled; any other
                // action, such as MOVE, goes only through the outside check above.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save);
                    return false;
                }
                return false;
            }
            // Styles a FrameLayout row through its background color instead of a drawable,
            // resolving each color from the activity field of the SsidPasswordFragment target on
            // every event that changes it.
            case 23: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((FrameLayout)this.view).setBackgroundColor(Colors.getColor(((SsidPasswordFragment)this.target).activity, R.color.unit_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((FrameLayout)this.view).setBackgroundColor(Colors.getColor(((SsidPasswordFragment)this.target).activity, R.color.unit_backgroundColor));
                }
                // The pressed color comes from the tap color resource; the other three paths all
                // restore the regular row color.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((FrameLayout)this.view).setBackgroundColor(Colors.getColor(((SsidPasswordFragment)this.target).activity, R.color.unit_tap_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((FrameLayout)this.view).setBackgroundColor(Colors.getColor(((SsidPasswordFragment)this.target).activity, R.color.unit_backgroundColor));
                }
                return false;
            }
            // Same row feedback as the branch above, for a LinearLayout whose colors are resolved
            // through the activity of a UnitListScreen target.
            case 22: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((LinearLayout)this.view).setBackgroundColor(Colors.getColor(((UnitListScreen)this.target).activity, R.color.unit_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((LinearLayout)this.view).setBackgroundColor(Colors.getColor(((UnitListScreen)this.target).activity, R.color.unit_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((LinearLayout)this.view).setBackgroundColor(Colors.getColor(((UnitListScreen)this.target).activity, R.color.unit_tap_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((LinearLayout)this.view).setBackgroundColor(Colors.getColor(((UnitListScreen)this.target).activity, R.color.unit_backgroundColor));
                }
                return false;
            }
            case 21: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_tap_border);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                return false;
            }
            // Same row feedback again, for a FrameLayout owned by a UnitDetailFragment target.
            case 20: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((FrameLayout)this.view).setBackgroundColor(Colors.getColor(((UnitDetailFragment)this.target).activity, R.color.unit_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((FrameLayout)this.view).setBackgroundColor(Colors.getColor(((UnitDetailFragment)this.target).activity, R.color.unit_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((FrameLayout)this.view).setBackgroundColor(Colors.getColor(((UnitDetailFragment)this.target).activity, R.color.unit_tap_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((FrameLayout)this.view).setBackgroundColor(Colors.getColor(((UnitDetailFragment)this.target).activity, R.color.unit_backgroundColor));
                }
                return false;
            }
            // Same save-icon feedback as case 24, including the outside check that restores the
            // normal icon during a drag off the view.
            case 19: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save);
                    return false;
                }
                return false;
            }
            case 18: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_tap_border);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                return false;
            }
            case 17: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_tap_border);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((Button)this.view).setBackgroundResource(R.drawable.button_border);
                }
                return false;
            }
            // Button feedback that changes the background color instead of the drawable, resolved
            // through the mainActivity field of a TermsOfUseFragment target, and that checks the
            // view's edges directly instead of calling ViewUtils.isTouchInside.
            case 16: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((Button)this.view).setBackgroundColor(Colors.getColor(((TermsOfUseFragment)this.target).mainActivity, R.color.terms_buttonColor_hold));
                }
                // Event coordinates are relative to v, so a view 200 wide reverts for a MOVE at x
                // of -5 or 210 but keeps the hold color at exactly 0 or 200, because the
                // comparisons are strict. Only MOVE is tested, so this reset happens during a drag
                // and not on the initial press.
                if (event.getAction() == MotionEvent.ACTION_MOVE && (event.getX() < 0.0f || event.getX() > v.getWidth() || event.getY() < 0.0f || event.getY() > v.getHeight())) {
                    ((Button)this.view).setBackgroundColor(Colors.getColor(((TermsOfUseFragment)this.target).mainActivity, R.color.terms_buttonColor));
                }
                // UP and CANCEL share one test here, so either end of the gesture restores the
                // normal button color.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((Button)this.view).setBackgroundColor(Colors.getColor(((TermsOfUseFragment)this.target).mainActivity, R.color.terms_buttonColor));
                }
                return false;
            }
            // Save-icon feedback without any outside check: the held icon stays until an UP
            // arrives, even while the finger is dragged off. Cases 8, 7, 5 and 4 behave the same
            // way.
            case 15: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save);
                    return false;
                }
                return false;
            }
            // Row feedback for a LinearLayout owned by an EditGroupFragment, with colors looked up
            // through ColorResolver and the fragment's getActivity() rather than through Colors.
            case 14: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((LinearLayout)this.view).setBackgroundColor(ColorResolver.getColor(((EditGroupFragment)this.target).getActivity(), R.color.unit_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((LinearLayout)this.view).setBackgroundColor(ColorResolver.getColor(((EditGroupFragment)this.target).getActivity(), R.color.unit_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((LinearLayout)this.view).setBackgroundColor(ColorResolver.getColor(((EditGroupFragment)this.target).getActivity(), R.color.unit_tap_backgroundColor));
                }
                // Besides restoring the row color, a finished press may move focus to the
                // fragment's main layout.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((LinearLayout)this.view).setBackgroundColor(ColorResolver.getColor(((EditGroupFragment)this.target).getActivity(), R.color.unit_backgroundColor));
                    // The flag is cleared right after the focus request, so focus moves on only
                    // one UP until code elsewhere in EditGroupFragment sets needsFocus again.
                    if (((EditGroupFragment)this.target).needsFocus) {
                        ((EditGroupFragment)this.target).mainLayout.requestFocus();
                        ((EditGroupFragment)this.target).needsFocus = false;
                    }
                }
                return false;
            }
            // Uses this.view as a plain View without a cast, so any view type works here; the
            // selected and normal colors come from the activity field of an EditUnitsFragment
            // target.
            case 13: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.view.setBackgroundColor(Colors.getColor(((EditUnitsFragment)this.target).activity, R.color.mainmenu_list_button_color_select));
                }
                // Same strict edge test as case 16: a MOVE outside v's bounds restores the normal
                // background during a drag.
                if (event.getAction() == MotionEvent.ACTION_MOVE && (event.getX() < 0.0f || event.getX() > v.getWidth() || event.getY() < 0.0f || event.getY() > v.getHeight())) {
                    this.view.setBackgroundColor(Colors.getColor(((EditUnitsFragment)this.target).activity, R.color.mainmenu_background_color));
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    this.view.setBackgroundColor(Colors.getColor(((EditUnitsFragment)this.target).activity, R.color.mainmenu_background_color));
                }
                return false;
            }
            // Swaps an ImageView between the normal and held edit icons, and also restores the
            // normal icon on CANCEL and when ViewUtils.isTouchInside returns false.
            case 12: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((ImageView)this.view).setImageResource(R.drawable.icon_edit);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageView)this.view).setImageResource(R.drawable.icon_edit_hld);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageView)this.view).setImageResource(R.drawable.icon_edit);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((ImageView)this.view).setImageResource(R.drawable.icon_edit);
                }
                return false;
            }
            // Row feedback for a FrameLayout owned by an EditGroupsFragment, with colors looked up
            // through ColorResolver and getActivity().
            case 11: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((FrameLayout)this.view).setBackgroundColor(ColorResolver.getColor(((EditGroupsFragment)this.target).getActivity(), R.color.unit_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((FrameLayout)this.view).setBackgroundColor(ColorResolver.getColor(((EditGroupsFragment)this.target).getActivity(), R.color.unit_tap_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((FrameLayout)this.view).setBackgroundColor(ColorResolver.getColor(((EditGroupsFragment)this.target).getActivity(), R.color.unit_backgroundColor));
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((FrameLayout)this.view).setBackgroundColor(ColorResolver.getColor(((EditGroupsFragment)this.target).getActivity(), R.color.unit_backgroundColor));
                }
                return false;
            }
            // Row feedback for a LinearLayout owned by a RemoteFragment, where release, cancel or
            // dragging past v's edges restores the general background color instead of the unit
            // row color.
            case 10: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((LinearLayout)this.view).setBackgroundColor(Colors.getColor(((RemoteFragment)this.target).activity, R.color.unit_tap_backgroundColor));
                }
                // The edge test matches case 16, so a MOVE landing exactly on the right or bottom
                // edge still counts as inside.
                if (event.getAction() == MotionEvent.ACTION_MOVE && (event.getX() < 0.0f || event.getX() > v.getWidth() || event.getY() < 0.0f || event.getY() > v.getHeight())) {
                    ((LinearLayout)this.view).setBackgroundColor(Colors.getColor(((RemoteFragment)this.target).activity, R.color.background));
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    ((LinearLayout)this.view).setBackgroundColor(Colors.getColor(((RemoteFragment)this.target).activity, R.color.background));
                }
                return false;
            }
            // Reload-icon feedback for an ImageButton, with the outside check restoring the normal
            // icon when the finger is dragged off.
            case 9: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload);
                    return false;
                }
                return false;
            }
            // Save-icon feedback limited to DOWN and UP, the same as case 15.
            case 8: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save);
                    return false;
                }
                return false;
            }
            case 7: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save);
                    return false;
                }
                return false;
            }
            // Reload-icon feedback limited to DOWN and UP, with no outside or cancel handling;
            // cases 2 and 1 do the same.
            case 6: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload);
                    return false;
                }
                return false;
            }
            case 5: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save);
                    return false;
                }
                return false;
            }
            case 4: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_save);
                    return false;
                }
                return false;
            }
            // Same reload-icon feedback as case 9, including the outside check.
            case 3: {
                if (!ViewUtils.isTouchInside(v, event)) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload);
                    return false;
                }
                return false;
            }
            case 2: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload);
                    return false;
                }
                return false;
            }
            case 1: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload_hld);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((ImageButton)this.view).setImageResource(R.drawable.icon_reload);
                    return false;
                }
                return false;
            }
            // Changes no colors: the target must be the MainActivity, whose input method service
            // hides the soft keyboard attached to this.view's window on every touch event, not
            // only on DOWN.
            case 0: {
                ((InputMethodManager)((MainActivity)this.target).getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
                // Moving focus to this.view pulls it away from any text field that had opened the
                // keyboard; returning false afterwards still lets the view process the touch
                // normally.
                this.view.requestFocus();
                return false;
            }
        }
    }
}
