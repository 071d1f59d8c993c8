/*
 * Lets the user pick a fan speed by tapping icons and sends the choice to the host fragment.
 * onTouch drives the press-and-release cycle: a press shows the pressed image, and leaving the
 * icon restores the recorded images through refreshIcons. Releasing over a new speed calls
 * showSpeedIcons to repaint the row, records the speed per mode in fanRateByMode, rebuilds the
 * label through updateLabel and sends the parameters. showSpeedIcons writes every drawable id it
 * sets into currentDrawables, which is the state refreshIcons later restores. The maps keyed by
 * speed key must be filled before any touch arrives.
 */
package app.popup;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ViewUtils;
import devicesync.DayConstants;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class FanSpeedPopup extends BasePopup {

    /**
     * The speed last confirmed by updateLabel; releasing on this same key only restores the icons
     * and sends nothing.
     */
    public String selectedValue;
    /**
     * Keys of the speed icons on screen, each turned into a string with String.valueOf. Every key
     * needs an entry in iconViews and unselectedDrawables, and in currentDrawables once painted.
     */
    public ArrayList fanSpeedKeys;
    /** The fan speeds the unit offers in its mode, whose buttons the popup shows. */
    public ArrayList supportedSpeeds;
    /**
     * Drawable names by speed key. Pressed is used while held; selected and unselected for the
     * icon row; active for the single selectedImage. Each name is resolved through getIdentifier
     * when used.
     */
    public HashMap pressedDrawables;
    public HashMap selectedDrawables;
    public HashMap unselectedDrawables;
    public HashMap activeDrawables;
    public HashMap iconViews;
    public TextView labelText;
    /**
     * View id to speed key, used to find which icon a touch event belongs to.
     */
    public HashMap idToKey;
    public ImageView selectedImage;
    /**
     * Mode key to the extra parameter name under which the speed is sent alongside f_rate.
     */
    public HashMap storageKeys;
    public String label;
    public HashMap currentDrawables;
    /**
     * Chosen speed per mode key, so each mode keeps its own speed.
     */
    public HashMap fanRateByMode;
    public String deviceType;

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        int viewId = view.getId();
        // The seven speed icons take the selection path. Any other view is either the close item,
        // which dismisses on release, or a plain item that only gets press feedback.
        if(viewId != R.id.fan_speed_auto && viewId != R.id.fan_speed_silent && viewId != R.id.fan_speed_low && viewId != R.id.fan_speed_middle_low && viewId != R.id.fan_speed_middle && viewId != R.id.fan_speed_middle_high && viewId != R.id.fan_speed_high) {
            if(viewId == R.id.popup_item_fan_speed_close_layer) {
                this.handleItemTouch(view, event);
            } else {
                this.highlightTouch(view, event);
            }
        } else {
            String key = (String)this.idToKey.get(viewId);
            String pressedName = (String)this.pressedDrawables.get(key);
            // Resolved by name at run time; getIdentifier yields 0 when no drawable has that name.
            int identifier = this.resources.getIdentifier(pressedName, "drawable", this.activity.getPackageName());
            ImageView iconView = (ImageView)this.iconViews.get(key);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    iconView.setImageResource(identifier);
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing on the speed already in force sends nothing and only undoes the
                    // pressed image.
                    if (this.selectedValue.equals(key)) {
                        this.refreshIcons();
                    } else if (ViewUtils.isTouchInside(iconView, event)) {
                        this.showSpeedIcons(key);
                        identifier = this.resources.getIdentifier((String) this.activeDrawables.get(key), "drawable", this.activity.getPackageName());
                        this.selectedImage.setImageResource(identifier);
                        this.fanRateByMode.put(this.deviceKey, key);
                        this.updateLabel();
                        this.pendingParams = new HashMap();
                        String fanRate = (String) this.fanRateByMode.get(this.deviceKey);
                        // Falls back to "10" when the map holds no speed for this mode.
                        if (fanRate == null) {
                            fanRate = "10";
                        }

                        this.pendingParams.put("f_rate", fanRate);
                        String storageKey = (String) this.storageKeys.get(this.deviceKey);
                        // The speed is sent twice: a speed of "3" goes out as f_rate=3 and again
                        // under the name storageKeys gives for this mode.
                        this.pendingParams.put(storageKey, fanRate);
                        // The host is called at once, with no delay, unlike SpecialFunctionPopup.
                        this.host.sendControlCommand(this.pendingParams);
                        this.labelText.setText(this.label);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Sliding off the held icon puts back the images recorded in currentDrawables,
                    // cancelling the pressed look.
                    if (!ViewUtils.isTouchInside(iconView, event)) {
                        this.refreshIcons();
                    }
                    break;
            }
        }

        // Always consumes the event, so the view keeps receiving the later move and up events of
        // the gesture.
        return true;
    }

    /** The same under the name other callers use. */
    public final void applyDirectionImages(String key) {
        showSpeedIcons(key);
    }

    /**
     * Repaints the speed row for key and records each drawable id it sets in currentDrawables.
     * Keys "1", "10" and "11" light only their own icon. Keys "2" to "5" light a bar of levels
     * from 1 up to the key. Any other key leaves every icon unselected.
     */
    public final void showSpeedIcons(String key) {
        byte index = -1;
        // Maps the key string to a case number. A matching hash with a different string leaves -1,
        // which reaches the default branch just like 8.
        switch(key.hashCode()) {
            case 49:
                if(key.equals("1")) {
                    index = 0;
                }
                break;
            case 50:
                if(key.equals("2")) {
                    index = 1;
                }
                break;
            case 51:
                if(key.equals("3")) {
                    index = 2;
                }
                break;
            case 52:
                if(key.equals("4")) {
                    index = 3;
                }
                break;
            case 53:
                if(key.equals("5")) {
                    index = 4;
                }
                break;
            case 1567:
                if(key.equals("10")) {
                    index = 5;
                }

                break;
            case 1568:
                if(key.equals("11")) {
                    index = 6;
                }

                break;
            default:
                index = 8;
                break;
        }

        HashMap selected = this.selectedDrawables;
        HashMap unselected = this.unselectedDrawables;
        HashMap current = this.currentDrawables;
        Context context = this.activity;
        Resources res = this.resources;
        HashMap views = this.iconViews;
        ImageView view;
        switch(index) {
            case 0:
            case 5:
            case 6:
                // Only the chosen icon is highlighted
                view = (ImageView)views.get(key);
                // Only the chosen icon is null-checked; every other key in fanSpeedKeys must have
                // a view.
                if(view != null) {
                    int identifier = res.getIdentifier((String)selected.get(key), "drawable", context.getPackageName());
                    view.setImageResource(identifier);
                    current.put(key, Integer.valueOf(identifier));
                }

                for(int i = 0; i < this.fanSpeedKeys.size(); ++i) {
                    String itemKey = String.valueOf(this.fanSpeedKeys.get(i));
                    if(!itemKey.equals(key)) {
                        view = (ImageView)views.get(itemKey);
                        int identifier = res.getIdentifier((String)unselected.get(itemKey), "drawable", context.getPackageName());
                        view.setImageResource(identifier);
                        current.put(itemKey, Integer.valueOf(identifier));
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                // Every level up to the chosen one is highlighted
                ArrayList selectedKeys = new ArrayList();

                // For key "3", levels "1", "2" and "3" take their selected images when their views
                // exist. Every remaining key, such as "4", "5" or "10", is then set to its
                // unselected image.
                for(int level = 1; level <= Integer.parseInt(key); ++level) {
                    String levelKey = String.valueOf(level);
                    view = (ImageView)views.get(levelKey);
                    if(view != null) {
                        int identifier = res.getIdentifier((String)selected.get(levelKey), "drawable", context.getPackageName());
                        view.setImageResource(identifier);
                        current.put(levelKey, Integer.valueOf(identifier));
                        selectedKeys.add(levelKey);
                    }
                }

                for(int i = 0; i < this.fanSpeedKeys.size(); ++i) {
                    String itemKey = String.valueOf(this.fanSpeedKeys.get(i));
                    // Levels lit above are skipped so they are not overwritten.
                    if(!selectedKeys.contains(itemKey)) {
                        view = (ImageView)views.get(itemKey);
                        int identifier = res.getIdentifier((String)unselected.get(itemKey), "drawable", context.getPackageName());
                        view.setImageResource(identifier);
                        current.put(itemKey, Integer.valueOf(identifier));
                    }
                }
                break;
            default:
                // Unknown keys reset the whole row to unselected.
                for(int i = 0; i < this.fanSpeedKeys.size(); ++i) {
                    String itemKey = String.valueOf(this.fanSpeedKeys.get(i));
                    view = (ImageView)views.get(itemKey);
                    int identifier = res.getIdentifier((String)unselected.get(itemKey), "drawable", context.getPackageName());
                    view.setImageResource(identifier);
                    current.put(itemKey, Integer.valueOf(identifier));
                }
        }

    }

    /**
     * Reads this mode's stored speed into selectedValue and builds the label string; showing it in
     * labelText is left to the caller.
     */
    public final void updateLabel() {
        this.selectedValue = (String)this.fanRateByMode.get(this.deviceKey);
        String value;
        // A missing speed defaults to "10", which is also written back. A value outside
        // DayConstants.fanRateValues is shown as "0", while the map keeps the stored value.
        if(this.selectedValue == null) {
            this.selectedValue = "10";
            this.fanRateByMode.put(this.deviceKey, "10");
        } else if(DayConstants.fanRateValues.contains(this.selectedValue)) {
            this.fanRateByMode.put(this.deviceKey, this.selectedValue);
        } else {
            this.selectedValue = "0";
        }

        value = this.selectedValue;
        byte index = -1;
        switch(value.hashCode()) {
            case 48:
                if(value.equals("0")) {
                    index = 0;
                }
                break;
            case 1567:
                if(value.equals("10")) {
                    index = 1;
                }
                break;
            case 1568:
                if(value.equals("11")) {
                    index = 2;
                }
        }

        // "0", "10" and "11" get fixed words. Any other value, such as "3", becomes the level word
        // followed by ViewUtils.formatFanSpeed of that value for the device type.
        switch(index) {
            case 0:
                this.label = "--- " + this.activity.getString(R.string.common_off) + " ---";
                break;
            case 1:
                this.label = "--- " + this.activity.getString(R.string.common_fan_speed_auto) + " ---";
                break;
            case 2:
                this.label = "--- " + this.activity.getString(R.string.common_fan_speed_quiet) + " ---";
                break;
            default:
                this.label = "--- " + this.activity.getString(R.string.common_fan_speed_level) + " " + ViewUtils.formatFanSpeed(this.selectedValue, this.deviceType) + " ---";
        }

    }

    /**
     * Puts back the images last recorded by showSpeedIcons. Each key needs a currentDrawables
     * entry, since a missing one fails when unboxed.
     */
    public final void refreshIcons() {
        for(int i = 0; i < this.fanSpeedKeys.size(); ++i) {
            String key = String.valueOf(this.fanSpeedKeys.get(i));
            ImageView view = (ImageView)this.iconViews.get(key);
            Integer drawableId = (Integer)this.currentDrawables.get(key);
            view.setImageResource(drawableId.intValue());
        }

    }

    /**
     * Only passes the host up; the selector fields all start null and must be filled before the
     * popup is touched.
     */
    public FanSpeedPopup(RemoControlFragment host) {
        super(host);
    }
}
