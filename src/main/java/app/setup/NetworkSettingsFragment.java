/*
 * Edits a unit's network configuration: a DHCP switch plus IP address, gateway, subnet and two DNS
 * fields, each with a label. onCreateView binds the widgets, fills them from settingsStore by the
 * keys auto_ip, ipaddr, gateway, netmask, dns1 and dns2, and sets their enabled state through
 * setFieldsEnabled. settingsStore must be assigned before the view is created, because
 * onCreateView reads it with no null check. The options menu adds a save button whose
 * NetworkSettingsSaveListener reads these fields back and uses hostFragment.
 */
package app.setup;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.powersaving.DemandChangeListener;
import app.ui.ButtonTouchListener;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.res.ColorResolver;

import app.config.ConfigRequest;

public class NetworkSettingsFragment extends Fragment {
    public static final int defaultMode;
    public EditText ipAddressField;
    public EditText gatewayField;
    public EditText subnetField;
    public EditText dns1Field;
    public EditText dns2Field;
    public TextView ipAddressLabel;
    public TextView gatewayLabel;
    public TextView subnetLabel;
    public TextView dns1Label;
    public TextView dns2Label;
    public SwitchCompat dhcpSwitch;
    /**
     * Map of setting name to string value. It is read when the view is built and overwritten by
     * the save listener with the edited values.
     */
    public ConfigRequest settingsStore;
    /**
     * Detail fragment that receives the saved map into its networkSettings when the user saves
     * with DHCP off.
     */
    public UnitDetailFragment hostFragment;

    static {
        defaultMode = 0;
    }

    /**
     * Called only because onCreateView sets setHasOptionsMenu(true). The schedule-edit menu layout
     * supplies the save item, and its action view becomes an icon-only button with a fully
     * transparent background. It gets touch handling with code 19 and a click listener that saves
     * this fragment's fields.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_schedule_edit, menu);
        // The cast requires the save item's action view to be an ImageButton, otherwise a
        // ClassCastException is thrown here.
        ImageButton imgBtnSave = (ImageButton) menu.findItem(R.id.save).getActionView();
        imgBtnSave.setImageResource(R.drawable.icon_save);
        imgBtnSave.setBackgroundColor(Color.argb(0, 0, 0, 0));
        imgBtnSave.setOnTouchListener(new ButtonTouchListener(this, imgBtnSave, 19));
        imgBtnSave.setOnClickListener(new NetworkSettingsSaveListener(this));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before any settings are applied, since setFieldsEnabled and the
        // setText calls below dereference these fields.
        View view = inflater.inflate(R.layout.network_detail_settings_layout, container, false);
        // getActivity is cast to MainActivity, so this fragment only works inside that activity.
        MainActivity activity = (MainActivity) getActivity();
        this.dhcpSwitch = (SwitchCompat) view.findViewById(R.id.use_dhcp);
        this.ipAddressField = (EditText) view.findViewById(R.id.ip_address);
        this.gatewayField = (EditText) view.findViewById(R.id.gateway);
        this.subnetField = (EditText) view.findViewById(R.id.subnet);
        this.dns1Field = (EditText) view.findViewById(R.id.dns1);
        this.dns2Field = (EditText) view.findViewById(R.id.dns2);
        this.ipAddressLabel = (TextView) view.findViewById(R.id.ip_address_label);
        this.gatewayLabel = (TextView) view.findViewById(R.id.gateway_label);
        this.subnetLabel = (TextView) view.findViewById(R.id.subnet_label);
        this.dns1Label = (TextView) view.findViewById(R.id.dns1_label);
        this.dns2Label = (TextView) view.findViewById(R.id.dns2_label);
        // Sets the activity's menu mode to 2 with this screen's title, then requests options-menu
        // callbacks so the save button appears.
        activity.setMenuMode(2, getString(R.string.network_detail_settings_title));
        setHasOptionsMenu(true);
        // DHCP counts as on only if auto_ip exists and equals "1". A missing key or any other
        // value, such as "0", leaves the switch off and the manual fields editable. The stored
        // value must be a String or the cast throws.
        if (this.settingsStore.getSettings().containsKey("auto_ip") && ((String) this.settingsStore.getSettings().get("auto_ip")).equals("1")) {
            this.dhcpSwitch.setChecked(true);
            setFieldsEnabled(true);
        } else {
            this.dhcpSwitch.setChecked(false);
            setFieldsEnabled(false);
        }
        // Each field is filled only when its key is present, so a missing key leaves the layout's
        // text in place.
        if (this.settingsStore.getSettings().containsKey("ipaddr")) {
            this.ipAddressField.setText((CharSequence) this.settingsStore.getSettings().get("ipaddr"));
        }
        if (this.settingsStore.getSettings().containsKey("gateway")) {
            this.gatewayField.setText((CharSequence) this.settingsStore.getSettings().get("gateway"));
        }
        if (this.settingsStore.getSettings().containsKey("netmask")) {
            this.subnetField.setText((CharSequence) this.settingsStore.getSettings().get("netmask"));
        }
        if (this.settingsStore.getSettings().containsKey("dns1")) {
            this.dns1Field.setText((CharSequence) this.settingsStore.getSettings().get("dns1"));
        }
        if (this.settingsStore.getSettings().containsKey("dns2")) {
            this.dns2Field.setText((CharSequence) this.settingsStore.getSettings().get("dns2"));
        }
        // Attached after setChecked above, so loading the stored state does not fire it. Only
        // later toggles go to DemandChangeListener with code 1.
        this.dhcpSwitch.setOnCheckedChangeListener(new DemandChangeListener(1, this));
        return view;
    }

    /**
     * The argument is the DHCP state, not an enable flag. True disables all five inputs and paints
     * inputs and labels grayOut. False enables them and gives inputs and labels their own separate
     * normal colours.
     */
    public final void setFieldsEnabled(boolean isChecked) {
        TextView tv;
        Context context;
        int colorRes;
        if (isChecked) {
            this.ipAddressField.setEnabled(false);
            this.gatewayField.setEnabled(false);
            this.subnetField.setEnabled(false);
            this.dns1Field.setEnabled(false);
            this.dns2Field.setEnabled(false);
            this.ipAddressField.setTextColor(ColorResolver.getColor(getContext(), R.color.grayOut));
            this.gatewayField.setTextColor(ColorResolver.getColor(getContext(), R.color.grayOut));
            this.subnetField.setTextColor(ColorResolver.getColor(getContext(), R.color.grayOut));
            this.dns1Field.setTextColor(ColorResolver.getColor(getContext(), R.color.grayOut));
            this.dns2Field.setTextColor(ColorResolver.getColor(getContext(), R.color.grayOut));
            this.ipAddressLabel.setTextColor(ColorResolver.getColor(getContext(), R.color.grayOut));
            this.gatewayLabel.setTextColor(ColorResolver.getColor(getContext(), R.color.grayOut));
            this.subnetLabel.setTextColor(ColorResolver.getColor(getContext(), R.color.grayOut));
            this.dns1Label.setTextColor(ColorResolver.getColor(getContext(), R.color.grayOut));
            // The dns2 label's colour is picked in each branch and applied once after the if/else.
            tv = this.dns2Label;
            context = getContext();
            colorRes = R.color.grayOut;
        } else {
            this.ipAddressField.setEnabled(true);
            this.gatewayField.setEnabled(true);
            this.subnetField.setEnabled(true);
            this.dns1Field.setEnabled(true);
            this.dns2Field.setEnabled(true);
            this.ipAddressField.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_SingleLine_textColor));
            this.gatewayField.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_SingleLine_textColor));
            this.subnetField.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_SingleLine_textColor));
            this.dns1Field.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_SingleLine_textColor));
            this.dns2Field.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_SingleLine_textColor));
            this.ipAddressLabel.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_label_textColor));
            this.gatewayLabel.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_label_textColor));
            this.subnetLabel.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_label_textColor));
            this.dns1Label.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_label_textColor));
            tv = this.dns2Label;
            context = getContext();
            colorRes = R.color.network_details_settings_label_textColor;
        }
        tv.setTextColor(ColorResolver.getColor(context, colorRes));
    }
}
