/*
 * Handles a tap on one humidity item. It recolours the list so only the tapped item is
 * highlighted, then turns the item's key into the value stored for the current mode in the popup's
 * modeValues. Finally it asks the host to send and closes the popup.
 */
package app.popup;

import android.view.View;
import android.widget.TextView;

import d.AlertBuilder;
import eu.peldarel.remoapp.R;
import app.res.ColorResolver;

import java.util.HashMap;

public final class HumidityItemClickListener implements View.OnClickListener {

    public final HumidityPopup popup;
    public final TextView itemText;
    public final AlertBuilder item;


    public HumidityItemClickListener(HumidityPopup popup, TextView itemText, AlertBuilder item) {
        this.popup = popup;
        this.itemText = itemText;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Reset all item text colors
        for(int i = 0; i < this.popup.contentLayout.getChildCount(); ++i) {
            // Every child of contentLayout is cast to TextView, so the layout must hold only rows
            // such as those added by HumidityPopup.addItem.
            TextView child = (TextView)this.popup.contentLayout.getChildAt(i);
            child.setTextColor(ColorResolver.resolve(this.popup.activity, R.color.circleView_default_textColor));
        }

        // Highlight selected item
        this.itemText.setTextColor(ColorResolver.resolve(this.popup.activity, R.color.popupItem_text_light));

        // Map selected mode key to RemoCon value
        String key = (String)this.item.key;
        byte modeIndex;
        // An unnamed key leaves -1 and reaches the default branch below.
        switch(key) {
            case "Continuous":
                modeIndex = 0;
                break;
            case "Auto_High":
                modeIndex = 1;
                break;
            case "Off":
                modeIndex = 2;
                break;
            case "Auto":
                modeIndex = 3;
                break;
            case "Auto_Low":
                modeIndex = 4;
                break;
            default:
                modeIndex = -1;
                break;
        }

        // Named modes get fixed value strings. Any other key, such as a percentage "50", is stored
        // as it is.
        switch(modeIndex) {
            case 0:
                this.popup.modeValues.put(this.popup.deviceKey, "120");
                break;
            case 1:
                this.popup.modeValues.put(this.popup.deviceKey, "111");
                break;
            case 2:
                this.popup.modeValues.put(this.popup.deviceKey, "0");
                break;
            case 3:
                this.popup.modeValues.put(this.popup.deviceKey, "110");
                break;
            case 4:
                this.popup.modeValues.put(this.popup.deviceKey, "109");
                break;
            default:
                this.popup.modeValues.put(this.popup.deviceKey, key);
        }

        // Send control command to controller
        this.popup.host.sendControlCommand((HashMap) null);
        // Dismissing runs BasePopup.onDismiss, which clears the shared showing flag.
        this.popup.popupWindow.dismiss();
    }

}
