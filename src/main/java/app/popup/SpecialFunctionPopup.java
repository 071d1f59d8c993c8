/*
 * Offers a special operating mode as two or three icons and sends the choice after a short delay.
 * show builds the layout for the number of available keys and binds each icon to its key in
 * iconViews and idToKey. It then paints the row through showModeIcons and lets BasePopup place the
 * window. onTouch follows the same press, slide and release cycle as the fan speed selector, with
 * refreshIcons restoring the images recorded in currentDrawables. Releasing on a new key repaints
 * the row, updates currentValue, previousValue and the label, and schedules the command on the
 * host's timer.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.Converter;
import app.util.ViewUtils;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public final class SpecialFunctionPopup extends BasePopup {

    /**
     * Key of the mode in force; previousValue keeps the one before the last change.
     */
    public String currentValue;
    public String previousValue;
    /**
     * Held as Integers: lookups use Integer.parseInt, and iteration turns each entry back into a
     * string with String.valueOf.
     */
    public ArrayList availableKeys;
    public HashMap pressedDrawables;
    public HashMap selectedDrawables;
    public HashMap unselectedDrawables;
    public HashMap activeDrawables;
    public HashMap iconViews;
    public ImageView selectedIcon;
    public HashMap idToKey;
    public TextView labelText;
    public String label;
    public HashMap currentDrawables;

    @Override
    public final void show(View anchor) {
        // Opening is refused while any popup, of this or another kind, is showing.
        if(BasePopup.isShowing) {
            return;
        } else {
            // A fresh layout is inflated on each show, so views and their bindings in iconViews
            // and idToKey are rebuilt every time.
            this.contentLayout = (LinearLayout)this.inflater.inflate(R.layout.popup_window_layout_special_function, null);
            // Three keys use the row with one icon per mode. Two keys use the row with an off icon
            // and one shared on icon.
            if(this.availableKeys.size() == 3) {
                ((LinearLayout)this.contentLayout.findViewById(R.id.popup_icon_layer_all)).setVisibility(View.VISIBLE);
            } else if(this.availableKeys.size() == 2) {
                ((LinearLayout)this.contentLayout.findViewById(R.id.popup_icon_layer_only)).setVisibility(View.VISIBLE);
            }

            this.labelText = (TextView)this.contentLayout.findViewById(R.id.popup_item_special_function_third_layer);
            this.labelText.setText(this.label);
            ((TextView)this.contentLayout.findViewById(R.id.popup_item_special_function_close_layer)).setOnTouchListener(this);
            ImageView icon;
            if(this.availableKeys.size() == 3) {
                icon = (ImageView)this.contentLayout.findViewById(R.id.special_function_off);
                this.iconViews.put("0", icon);
                this.idToKey.put(icon.getId(), "0");
                icon.setOnTouchListener(this);
                icon = (ImageView)this.contentLayout.findViewById(R.id.special_function_powerful);
                this.iconViews.put("2", icon);
                this.idToKey.put(icon.getId(), "2");
                icon.setOnTouchListener(this);
                icon = (ImageView)this.contentLayout.findViewById(R.id.special_function_econo);
                this.iconViews.put("12", icon);
                this.idToKey.put(icon.getId(), "12");
                icon.setOnTouchListener(this);
            } else if(this.availableKeys.size() == 2) {
                icon = (ImageView)this.contentLayout.findViewById(R.id.special_function_off_only);
                this.iconViews.put("0", icon);
                this.idToKey.put(icon.getId(), "0");
                icon.setOnTouchListener(this);
                // "2" and "12" both bind to the same on icon, so whichever key is present decides
                // what it stands for.
                if(this.availableKeys.contains(Integer.parseInt("2"))) {
                    icon = (ImageView)this.contentLayout.findViewById(R.id.special_function_on_only);
                    this.iconViews.put("2", icon);
                    this.idToKey.put(icon.getId(), "2");
                    icon.setOnTouchListener(this);
                }

                if(Converter.contains("12", this.availableKeys)) {
                    icon = (ImageView)this.contentLayout.findViewById(R.id.special_function_on_only);
                    this.iconViews.put("12", icon);
                    this.idToKey.put(icon.getId(), "12");
                    icon.setOnTouchListener(this);
                }
            }

            // For device key "3", a current value of "12" is painted as off; updateLabel treats
            // that case the same way.
            if(this.deviceKey.equals("3") && this.currentValue.equals("12")) {
                this.showModeIcons("0");
            } else {
                this.showModeIcons(this.currentValue);
            }

            super.show(anchor);
        }
    }

    public final void showModeIcons(String key) {
        // The key must be numeric. An unavailable key is skipped, and only the others are set to
        // unselected. With keys 0, 2 and 12 and key "2", the "2" icon takes its selected image,
        // and "0" and "12" their unselected ones.
        Integer keyValue = Integer.parseInt(key);
        if(this.availableKeys.contains(keyValue)) {
            ImageView view = (ImageView)this.iconViews.get(key);
            int identifier = this.resources.getIdentifier((String)this.selectedDrawables.get(key), "drawable", this.activity.getPackageName());
            view.setImageResource(identifier);
            this.currentDrawables.put(key, Integer.valueOf(identifier));
        }

        for(int i = 0; i < this.availableKeys.size(); ++i) {
            String itemKey = String.valueOf(this.availableKeys.get(i));
            if(!itemKey.equals(key)) {
                ImageView view = (ImageView)this.iconViews.get(itemKey);
                int identifier = this.resources.getIdentifier((String)this.unselectedDrawables.get(itemKey), "drawable", this.activity.getPackageName());
                view.setImageResource(identifier);
                this.currentDrawables.put(itemKey, Integer.valueOf(identifier));
            }
        }

    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        int viewId = view.getId();
        // The five icon ids take the selection path. The close item dismisses on release, and
        // other views get press feedback only.
        if(viewId != R.id.special_function_off && viewId != R.id.special_function_powerful && viewId != R.id.special_function_econo && viewId != R.id.special_function_off_only && viewId != R.id.special_function_on_only) {
            if(viewId == R.id.popup_item_special_function_close_layer) {
                this.handleItemTouch(view, event);
            } else {
                this.highlightTouch(view, event);
            }
        } else {
            String key = (String)this.idToKey.get(viewId);
            String pressedName = (String)this.pressedDrawables.get(key);
            int identifier = this.resources.getIdentifier(pressedName, "drawable", this.activity.getPackageName());
            ImageView iconView = (ImageView)this.iconViews.get(key);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    iconView.setImageResource(identifier);
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing on the mode already in force only undoes the pressed image and
                    // sends nothing.
                    if (this.currentValue.equals(key)) {
                        this.refreshIcons();
                        return true;
                    }

                    if (ViewUtils.isTouchInside(iconView, event)) {
                        this.showModeIcons(key);
                        identifier = this.resources.getIdentifier((String) this.activeDrawables.get(key), "drawable", this.activity.getPackageName());
                        this.selectedIcon.setImageResource(identifier);
                        this.previousValue = this.currentValue;
                        this.currentValue = key;
                        this.updateLabel();
                        this.pendingParams = new HashMap();
                        // Switching off reports the previous mode as the kind
                        String modeKind = this.previousValue;
                        // Going from "2" to "12" sends set_spmode 1 and spmode_kind 12. Going from
                        // "12" to "0" sends set_spmode 0 and spmode_kind 12.
                        String modeFlag = "0";
                        if (!this.currentValue.equals("0")) {
                            modeKind = this.currentValue;
                            modeFlag = "1";
                        }

                        this.pendingParams.put("set_spmode", modeFlag);
                        this.pendingParams.put("spmode_kind", modeKind);
                        // Send the command after a one second delay, replacing any pending one
                        RemoControlFragment controller = this.host;
                        Timer timer = controller.sendTimer;
                        if (timer != null) {
                            // Cancelling also ends the old timer's thread, which is why a new
                            // Timer is created for each send.
                            timer.cancel();
                        }
                        controller.sendTimer = new Timer();
                        DelayedSendTask task = new DelayedSendTask(controller, this.pendingParams, 0);
                        controller.sendTimer.schedule(task, 1000L);
                        // The label changes at once, before the delayed send runs.
                        this.labelText.setText(this.label);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!ViewUtils.isTouchInside(iconView, event)) {
                        this.refreshIcons();
                    }
                    break;
            }
        }

        return true;
    }

    /**
     * Puts back the images last recorded by showModeIcons; each available key needs a
     * currentDrawables entry.
     */
    public final void refreshIcons() {
        for(int i = 0; i < this.availableKeys.size(); ++i) {
            String key = String.valueOf(this.availableKeys.get(i));
            ImageView view = (ImageView)this.iconViews.get(key);
            Integer drawableId = (Integer)this.currentDrawables.get(key);
            view.setImageResource(drawableId.intValue());
        }

    }

    /**
     * Builds the label string from currentValue. "0" and unknown values read normal, and "2" reads
     * powerful. "12" reads econo, except for device key "3", where it also reads normal.
     */
    public final void updateLabel() {
        byte index = -1;
        switch(this.currentValue.hashCode()) {
            case 48:
                if(this.currentValue.equals("0")) {
                    index = 0;
                }
                break;
            case 50:
                if(this.currentValue.equals("2")) {
                    index = 1;
                }
                break;
            case 1569:
                if(this.currentValue.equals("12")) {
                    index = 2;
                }
        }

        switch(index) {
            case 0:
                this.label = "--- " + this.activity.getString(R.string.common_spop_normal) + " ---";
                break;
            case 1:
                this.label = "--- " + this.activity.getString(R.string.common_spop_powerful) + " ---";
                break;
            case 2:
                if(this.deviceKey.equals("3")) {
                    this.label = "--- " + this.activity.getString(R.string.common_spop_normal) + " ---";
                } else {
                    this.label = "--- " + this.activity.getString(R.string.common_spop_econo) + " ---";
                }
                break;
            default:
                this.label = "--- " + this.activity.getString(R.string.common_spop_normal) + " ---";
        }

    }

    /**
     * Only passes the host; availableKeys, the drawable maps, iconViews, idToKey, currentDrawables
     * and currentValue must be set before show, and selectedIcon before the first selection.
     */
    public SpecialFunctionPopup(RemoControlFragment host) {
        super(host);
    }
}
