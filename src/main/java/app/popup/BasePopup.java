/*
 * Supplies the shared window and touch behaviour for the remote-control selectors. The constructor
 * copies context, region, mode key and settings from the host fragment. It also builds one
 * PopupWindow whose dismissal calls back into onDismiss. A subclass fills contentLayout and then
 * calls show, which sizes the window and places it relative to the anchor's row according to the
 * region. Item views route their touch events through handleItemTouch or highlightTouch for press
 * feedback. The static isShowing and currentPopup fields are shared by every popup: show sets them
 * and onDismiss clears them.
 */
package app.popup;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.util.ViewUtils;
import app.codec.Region;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import app.res.ColorResolver;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

/**
 * Base class for all popup selectors in the remote control.
 * Handles PopupWindow creation, positioning (region-specific), and touch highlighting.
 */
public abstract class BasePopup implements View.OnTouchListener, PopupWindow.OnDismissListener {

    /**
     * Shared by all instances and subclasses; SpecialFunctionPopup.show checks it and refuses to
     * open while it is true.
     */
    public static boolean isShowing;
    public static PopupWindow currentPopup;

    public final RemoControlFragment host;
    public final MainActivity activity;
    public final Resources resources;
    public final DisplayMetrics displayMetrics;
    public final LayoutInflater inflater;
    public final Region region;
    public final String deviceKey;
    public final HashMap settingsMap;
    public final PopupWindow popupWindow;
    public LinearLayout contentLayout;
    /**
     * In the subclasses that send commands, this is replaced with a fresh map on each selection
     * and holds that command's parameters.
     */
    public HashMap pendingParams;

    public BasePopup(RemoControlFragment host) {
        this.host = host;
        this.activity = host.activity;
        this.resources = this.activity.getResources();
        this.displayMetrics = this.activity.getResources().getDisplayMetrics();
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.region = host.region;
        this.deviceKey = host.mode;
        this.settingsMap = host.controlInfo;
        this.popupWindow = new PopupWindow(this.activity);
        this.popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this.activity, R.drawable.popup_window));
        // The popup is its own dismiss listener, so every dismissal runs onDismiss, however it is
        // triggered.
        this.popupWindow.setOnDismissListener(this);
        this.popupWindow.setAnimationStyle(R.style.PopupWindowAnimationFromBottomToUp);
    }

    /**
     * Press feedback for an item that closes the popup. A press paints the hold colour. Dragging
     * off the view or a cancel restores the stroked background. Lifting inside restores it and
     * dismisses the window. Lifting outside does nothing, since the move that left the view has
     * already restored it.
     */
    public final void handleItemTouch(final View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundColor(ColorResolver.resolve(this.activity, R.color.popupItem_background_hold));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                if (!ViewUtils.isTouchInside(view, event)) {
                    view.setBackgroundResource(R.drawable.popup_item_stroke05dp);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (ViewUtils.isTouchInside(view, event)) {
                    view.setBackgroundResource(R.drawable.popup_item_stroke05dp);
                    this.popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Press feedback only: the hold colour on press, and the stroked background on release
     * wherever the finger is lifted. Moves and cancels leave the view as it is.
     */
    public final void highlightTouch(final View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundColor(ColorResolver.resolve(this.activity, R.color.popupItem_background_hold));
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                view.setBackgroundResource(R.drawable.popup_item_stroke05dp);
                break;
        }
    }

    public void show(View anchorView) {
        // Configure popup
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is as
        // tall as its content.
        this.popupWindow.setWidth(-1);
        this.popupWindow.setHeight(-2);
        // contentLayout must already be built by the subclass; it is both the window's content and
        // the view measured below.
        this.popupWindow.setContentView(this.contentLayout);

        // Measure anchor position
        int[] anchorScreenPos = new int[2];
        anchorView.getLocationOnScreen(anchorScreenPos);
        // Measured before showing so that its width and height are known for the offsets below.
        this.contentLayout.measure(-2, -2);

        int xOffset;
        int yOffset;
        // Only the eu and jp regions place the popup; they differ in how far up the hierarchy the
        // row containing the anchor sits.
        if (this.host.region == Region.eu) {
            LinearLayout parentLayout = (LinearLayout)anchorView.getParent();
            int[] parentScreenPos = new int[2];
            parentLayout.getLocationOnScreen(parentScreenPos);
            // Centres the popup on the anchor: an anchor at x 400 and 100 wide, with a 600-wide
            // popup, gives 400 + 50 - 300 = 150.
            xOffset = anchorScreenPos[0] + anchorView.getWidth() / 2 - this.contentLayout.getMeasuredWidth() / 2;
            if (this.displayMetrics.widthPixels / this.displayMetrics.density < 360.0F) {
                // Narrow screens (under 360dp) use a different vertical offset
                int popupTop = anchorScreenPos[1] - this.contentLayout.getMeasuredHeight();
                // Here the anchor's offset inside the row is added rather than cancelled. With the
                // anchor at 1100, the row at 1000 and 300 tall, and the popup 500 tall, this gives
                // 300 + (100 + 600) = 1000.
                yOffset = parentLayout.getHeight() + (anchorScreenPos[1] - parentScreenPos[1] + popupTop);
            } else {
                // The anchor terms cancel, leaving rowTop + rowHeight - popupHeight, so the
                // popup's bottom meets the row's bottom edge. A row at y 1000 and 300 tall with a
                // popup 500 tall gives 800.
                yOffset = parentLayout.getHeight() + (anchorScreenPos[1] - this.contentLayout.getMeasuredHeight() - (anchorScreenPos[1] - parentScreenPos[1]));
            }
            // Gravity 0 means the offsets are taken as coordinates from the screen's top-left
            // corner.
            this.popupWindow.showAtLocation(anchorView, 0, xOffset, yOffset);
        } else if (this.host.region == Region.jp) {
            // Here the anchor sits inside a RelativeLayout, so the row is its grandparent. The
            // wide-screen formula is used whatever the screen width.
            LinearLayout parentLayout = (LinearLayout)((RelativeLayout)anchorView.getParent()).getParent();
            int[] parentScreenPos = new int[2];
            parentLayout.getLocationOnScreen(parentScreenPos);
            xOffset = anchorScreenPos[0] + anchorView.getWidth() / 2 - this.contentLayout.getMeasuredWidth() / 2;
            yOffset = parentLayout.getHeight() + (anchorScreenPos[1] - this.contentLayout.getMeasuredHeight() - (anchorScreenPos[1] - parentScreenPos[1]));
            this.popupWindow.showAtLocation(anchorView, 0, xOffset, yOffset);
        }

        BasePopup.isShowing = true;
        BasePopup.currentPopup = this.popupWindow;
    }

    @Override
    public final void onDismiss() {
        // Restores the activity window to full opacity and clears the shared flags, so a later
        // show can proceed.
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 1.0f;
        window.setAttributes(attributes);
        BasePopup.isShowing = false;
        BasePopup.currentPopup = null;
    }

}
