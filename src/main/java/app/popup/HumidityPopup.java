/*
 * Builds a humidity list one row at a time. addItem inflates a text row and labels it as a
 * percentage, a localised mode name or the raw key. It highlights the setting currently in force.
 * It then wires HumidityItemClickListener for the choice and the popup itself for press feedback.
 */
package app.popup;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import d.AlertBuilder;
import eu.peldarel.remoapp.R;
import app.res.ColorResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HumidityPopup extends BasePopup {

    /**
     * Key of the active setting; it is matched ignoring case to pick the row that starts
     * highlighted.
     */
    public String currentMode;
    /**
     * Keys that are plain percentages, shown with a "%" suffix.
     */
    public List percentValues;
    /**
     * Value per mode key, written by HumidityItemClickListener when a row is tapped.
     */
    public HashMap modeValues;
    public ArrayList unusedValues;

    public final void addItem(AlertBuilder item) {
        // contentLayout must exist before the first call, since each row is appended to it.
        final TextView itemView = (TextView)this.inflater.inflate(R.layout.popup_item_hum, (ViewGroup)null);
        String key = (String)item.key;
        boolean isPercent = this.percentValues.contains(key);
        String displayText;
        if (isPercent) {
            // For example, key "50" reads "50%".
            displayText = key + "%";
        } else {
            switch(key) {
                case "Continuous":
                    displayText = this.activity.getString(R.string.common_humidity_continuous);
                    break;
                case "Auto_High":
                    displayText = this.activity.getString(R.string.common_humidity_auto_h);
                    break;
                case "Off":
                    displayText = this.activity.getString(R.string.common_off);
                    break;
                case "Auto":
                    displayText = this.activity.getString(R.string.common_humidity_auto_s);
                    break;
                case "Auto_Low":
                    displayText = this.activity.getString(R.string.common_humidity_auto_l);
                    break;
                default:
                    // Unknown keys are shown as they are.
                    displayText = key;
                    break;
            }
        }

        itemView.setText(displayText);
        if (key.equalsIgnoreCase(this.currentMode)) {
            itemView.setTextColor(ColorResolver.resolve(this.activity, R.color.popupItem_text_light));
        }

        this.contentLayout.addView(itemView);
        itemView.setOnClickListener(new HumidityItemClickListener(this, itemView, item));
        itemView.setOnTouchListener(this);
    }

    // Touch handling - highlight on press
    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        this.highlightTouch(view, event);
        // Returning false leaves the event unconsumed, so the view's own handling still turns the
        // tap into the click the listener receives.
        return false;
    }

    /**
     * Only passes the host; currentMode, percentValues and modeValues must be set and
     * contentLayout built before rows are added.
     */
    public HumidityPopup(RemoControlFragment host) {
        super(host);
    }
}
