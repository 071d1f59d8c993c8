/*
 * Shows and edits the IP settings held in a ConfigRequest's ip params, with a DHCP switch that
 * locks or unlocks the address fields. onCreateView binds the form's views and reads the auto_ip
 * flag to set the switch and call setFieldsEnabled. It then copies any stored address, gateway,
 * netmask and DNS values into the fields, and only after that attaches the switch listener. The
 * save button is wired in onCreateOptionsMenu, which the framework calls because onCreateView
 * calls setHasOptionsMenu. The settings field must be assigned before the view is created, since
 * onCreateView reads it at once.
 */
package network.settings;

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

import app.res.ColorResolver;
import app.config.ConfigRequest;
import app.powersaving.DemandChangeListener;
import app.ui.ButtonTouchListener;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

public class NetworkSettingsFragment extends Fragment {
    public static final int initialValue = 0;

    /**
     * Source of the ip params shown in the form; onCreateView reads it directly, so a caller has
     * to assign it before this fragment's view is created.
     */
    public ConfigRequest settings;
    public SsidPasswordFragment detailFragment;
    /**
     * Bound in onCreateView, as are all the view fields below; they stay null until then, so
     * setFieldsEnabled cannot run earlier.
     */
    public SwitchCompat useDhcp;
    public EditText ipAddress;
    public EditText gateway;
    public EditText subnet;
    public EditText dns1;
    public EditText dns2;
    public TextView ipAddressLabel;
    public TextView gatewayLabel;
    public TextView subnetLabel;
    public TextView dns1Label;
    public TextView dns2Label;

    // With DHCP on, the address fields are locked and greyed out
    public final void setFieldsEnabled(boolean dhcpOn) {
        int fieldColor;
        TextView lastLabel;
        Context context;
        int labelColor;
        // True paints fields and labels alike with the single grayOut color; false restores
        // separate colors for the editable fields and for their labels.
        if (dhcpOn) {
            this.ipAddress.setEnabled(false);
            this.gateway.setEnabled(false);
            this.subnet.setEnabled(false);
            this.dns1.setEnabled(false);
            this.dns2.setEnabled(false);
            TextView ipField = this.ipAddress;
            Context ipContext = getContext();
            int grayOut = R.color.grayOut;
            ipField.setTextColor(ColorResolver.getColor(ipContext, grayOut));
            this.gateway.setTextColor(ColorResolver.getColor(getContext(), grayOut));
            this.subnet.setTextColor(ColorResolver.getColor(getContext(), grayOut));
            this.dns1.setTextColor(ColorResolver.getColor(getContext(), grayOut));
            this.dns2.setTextColor(ColorResolver.getColor(getContext(), grayOut));
            this.ipAddressLabel.setTextColor(ColorResolver.getColor(getContext(), grayOut));
            this.gatewayLabel.setTextColor(ColorResolver.getColor(getContext(), grayOut));
            this.subnetLabel.setTextColor(ColorResolver.getColor(getContext(), grayOut));
            this.dns1Label.setTextColor(ColorResolver.getColor(getContext(), grayOut));
            // The fifth label is only picked here; its color is applied after the branch, together
            // with the one chosen on the other path.
            lastLabel = this.dns2Label;
            context = getContext();
            labelColor = R.color.grayOut;
        } else {
            this.ipAddress.setEnabled(true);
            this.gateway.setEnabled(true);
            this.subnet.setEnabled(true);
            this.dns1.setEnabled(true);
            this.dns2.setEnabled(true);
            TextView ipField = this.ipAddress;
            Context ipContext = getContext();
            fieldColor = R.color.network_details_settings_SingleLine_textColor;
            ipField.setTextColor(ColorResolver.getColor(ipContext, fieldColor));
            this.gateway.setTextColor(ColorResolver.getColor(getContext(), fieldColor));
            this.subnet.setTextColor(ColorResolver.getColor(getContext(), fieldColor));
            this.dns1.setTextColor(ColorResolver.getColor(getContext(), fieldColor));
            this.dns2.setTextColor(ColorResolver.getColor(getContext(), fieldColor));
            this.ipAddressLabel.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_label_textColor));
            this.gatewayLabel.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_label_textColor));
            this.subnetLabel.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_label_textColor));
            this.dns1Label.setTextColor(ColorResolver.getColor(getContext(), R.color.network_details_settings_label_textColor));
            lastLabel = this.dns2Label;
            context = getContext();
            labelColor = R.color.network_details_settings_label_textColor;
        }
        // Runs for both branches, so dns2Label ends up grey with DHCP on and in the label color
        // with it off.
        lastLabel.setTextColor(ColorResolver.getColor(context, labelColor));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Reuses the schedule-edit menu resource; the only item touched here is save, whose action
        // view is a custom ImageButton.
        menuInflater.inflate(R.menu.menu_schedule_edit, menu);
        ImageButton imageButton = (ImageButton) menu.findItem(R.id.save).getActionView();
        imageButton.setImageResource(R.drawable.icon_save);
        // Alpha 0 makes the button background fully transparent, so only the icon shows.
        imageButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // Touch feedback and click handling are separate listener objects; SaveClickListener2 is
        // given this fragment, whose view fields are public.
        imageButton.setOnTouchListener(new ButtonTouchListener(this, imageButton, 24));
        imageButton.setOnClickListener(new SaveClickListener2(this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.network_detail_settings_layout, viewGroup, false);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        this.useDhcp = (SwitchCompat) inflate.findViewById(R.id.use_dhcp);
        this.ipAddress = (EditText) inflate.findViewById(R.id.ip_address);
        this.gateway = (EditText) inflate.findViewById(R.id.gateway);
        this.subnet = (EditText) inflate.findViewById(R.id.subnet);
        this.dns1 = (EditText) inflate.findViewById(R.id.dns1);
        this.dns2 = (EditText) inflate.findViewById(R.id.dns2);
        this.ipAddressLabel = (TextView) inflate.findViewById(R.id.ip_address_label);
        this.gatewayLabel = (TextView) inflate.findViewById(R.id.gateway_label);
        this.subnetLabel = (TextView) inflate.findViewById(R.id.subnet_label);
        this.dns1Label = (TextView) inflate.findViewById(R.id.dns1_label);
        this.dns2Label = (TextView) inflate.findViewById(R.id.dns2_label);
        // Sets menu mode 2 with this screen's title; setHasOptionsMenu below makes the framework
        // call onCreateOptionsMenu.
        mainActivity.setMenuMode(2, getString(R.string.network_detail_settings_title));
        setHasOptionsMenu(true);
        // DHCP counts as on only when auto_ip is present and equals the string "1"; a missing key
        // or a value such as "0" leaves the switch off and the fields editable.
        if (!this.settings.getIpParams().containsKey("auto_ip") || !this.settings.getIpParams().get("auto_ip").equals("1")) {
            this.useDhcp.setChecked(false);
            setFieldsEnabled(false);
        } else {
            this.useDhcp.setChecked(true);
            setFieldsEnabled(true);
        }
        // Each field is filled only if its key exists, so an absent value leaves the layout's
        // default text; note that subnet reads the netmask key.
        if (this.settings.getIpParams().containsKey("ipaddr")) {
            this.ipAddress.setText(this.settings.getIpParams().get("ipaddr"));
        }
        if (this.settings.getIpParams().containsKey("gateway")) {
            this.gateway.setText(this.settings.getIpParams().get("gateway"));
        }
        if (this.settings.getIpParams().containsKey("netmask")) {
            this.subnet.setText(this.settings.getIpParams().get("netmask"));
        }
        if (this.settings.getIpParams().containsKey("dns1")) {
            this.dns1.setText(this.settings.getIpParams().get("dns1"));
        }
        if (this.settings.getIpParams().containsKey("dns2")) {
            this.dns2.setText(this.settings.getIpParams().get("dns2"));
        }
        // Attached after setChecked, so the initial state set above does not fire the listener and
        // only later user toggles reach DemandChangeListener, which gets code 2 and this fragment.
        this.useDhcp.setOnCheckedChangeListener(new DemandChangeListener(2, this));
        return inflate;
    }
}
