/*
 * Settings screen for the out-of-home feature of one unit, which the caller sets in the unit field
 * before the view is created. The login id read from the unit's parameters decides whether the
 * switch starts on and which layouts are visible. Switching it on either opens the login screen or
 * asks for confirmation, using device info found by the session manager. Switching it off sends a
 * request that turns the feature off, and OutOfHomeResultHandler then requests basic info or
 * refreshes the screen through the static helpers here.
 */
package app.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;
import eu.peldarel.remoapp.R;

import app.codec.RequestTask;
import app.codec.UnitInfo;
import app.net.AppSession;
import app.powersaving.DialogClickListener;
import app.schedule.DialogClickHandler;
import app.schedule.UiTaskRunnable;
import app.request.BaseRequest;
import app.model.InfoCategory;
import protocol.RequestBody;
import protocol.RequestType;
import app.binding.SetterBinding;

import java.util.HashMap;

public class OutOfHomeSettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public MainActivity mainActivity;
    public String loginId;
    /**
     * Full class name, read by the result handler.
     */
    public final String tag = this.getClass().getName();
    public UnitInfo unit;
    public SwitchCompat outOfHomeSwitch;
    public TextView loginIdText;
    public LinearLayout changePwLayout;
    public LinearLayout loginIdLayout;
    public String accessPassword;
    public LinearLayout offMessageLayout;

    /**
     * Asks the unit for its basic info; the flag and the fragment go to the SetterBinding callback
     * that gets the response.
     */
    public static void requestBasicInfo(OutOfHomeSettingsFragment fragment, boolean enabled) {
        BaseRequest request = new RequestTask();
        request.type = RequestType.DKBasicInfo;
        request.callback = new SetterBinding(fragment, enabled, 3);
        AppSession.requestClient.sendRequest(fragment.unit, request);
    }

    /**
     * Posts a UiTaskRunnable with mode 12 to the main UI handler, which lets result callbacks
     * refresh this fragment from any thread.
     */
    public static void postUpdate(OutOfHomeSettingsFragment fragment) {
        MainActivity.uiHandler.post(new UiTaskRunnable(12, fragment));
    }

    @Override
    public void onClick(View view) {
        // The same listener serves every clickable view, so only the change-password row acts
        // here; the unit goes with it and fromSettings marks it as opened from this screen.
        if (view.getId() == R.id.change_pw) {
            ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
            changePasswordFragment.unit = this.unit;
            changePasswordFragment.fromSettings = true;
            this.mainActivity.pushFragment(changePasswordFragment);
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The login fragment is built before the branch so the dialog's cancel handler can also
        // open it.
        OutOfHomeLoginFragment loginFragment = new OutOfHomeLoginFragment();
        loginFragment.unit = this.unit;
        // The loading dialog is shown at once; each branch hides it, except the off branch, which
        // leaves that to the request's result.
        this.mainActivity.showLoadingDialog(true);
        if (isChecked) {
            HashMap loginInfo = null;

            // A NullPointerException from the lookup is treated the same as finding no device
            // info.
            try {
                loginInfo = AppSession.sessionManager.findDeviceInfo();
            } catch (NullPointerException e) {
                ;
            }

            // With no stored device info there is nothing to reuse, so the user goes to the login
            // screen.
            if (loginInfo == null) {
                this.mainActivity.showLoadingDialog(false);
                this.mainActivity.pushFragment(loginFragment);
            } else {
                // Keeps the found id and access password so the OK handler can use them once the
                // user confirms.
                this.loginId = (String) loginInfo.get("id");
                this.accessPassword = (String) loginInfo.get("apw");
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setMessage(this.getString(R.string.out_of_home_msg_1));
                builder.setPositiveButton(this.getString(R.string.common_ok), new DialogClickListener(8, this));
                builder.setNegativeButton(this.getString(R.string.common_cancel), new DialogClickHandler(this, loginFragment, 1));
                Dialog dialog = builder.create();
                // The user must press OK or Cancel; tapping outside cannot close the dialog.
                dialog.setCanceledOnTouchOutside(false);
                this.mainActivity.showLoadingDialog(false);
                dialog.show();
            }

        } else {
            // Turning the feature off sends a DKNetOutOfHomeOff set request in the
            // DKOutOfHomeSetting category.
            RequestTask request = new RequestTask();
            RequestBody body = new RequestBody();
            body.category = InfoCategory.DKOutOfHomeSetting;
            HashMap params = new HashMap();
            request.type = RequestType.DKNetOutOfHomeOff;
            // The id, apw and port are copied from the unit's own parameters; a key the unit lacks
            // is sent as a null value.
            params.put("id", this.unit.params().get("id"));
            params.put("apw", this.unit.params().get("apw"));
            params.put("port", this.unit.params().get("port"));
            body.params = params;
            request.body = body;
            // Mode 1 makes a successful result request basic info with false.
            request.callback = new OutOfHomeResultHandler(this, 1);
            AppSession.requestClient.dispatchSet(this.unit, request);
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_of_home_settings, container, false);
        this.mainActivity = (MainActivity) getActivity();
        this.outOfHomeSwitch = (SwitchCompat) view.findViewById(R.id.out_of_home_switch);
        this.offMessageLayout = (LinearLayout) view.findViewById(R.id.off_msg);
        this.loginIdLayout = (LinearLayout) view.findViewById(R.id.login_id);
        this.changePwLayout = (LinearLayout) view.findViewById(R.id.change_pw);
        this.changePwLayout.setOnClickListener(this);
        this.loginIdText = (TextView) view.findViewById(R.id.login_id_text);

        // A unit with no parameters, or no unit at all, fails with a NullPointerException and
        // leaves an empty login id, so the screen shows the feature as off.
        try {
            this.loginId = (String) this.unit.params().get("id");
        } catch (NullPointerException e) {
            this.loginId = "";
        }

        this.mainActivity.setMenuMode(2, this.getString(R.string.out_of_home_title));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An empty id turns the switch off and shows only the off message; otherwise the id row
        // and the change-password row are shown with the id filled in.
        if (this.loginId.equals("")) {
            this.outOfHomeSwitch.setChecked(false);
            this.offMessageLayout.setVisibility(View.VISIBLE);
            this.loginIdLayout.setVisibility(View.GONE);
            this.changePwLayout.setVisibility(View.GONE);
        } else {
            this.outOfHomeSwitch.setChecked(true);
            this.offMessageLayout.setVisibility(View.GONE);
            this.loginIdLayout.setVisibility(View.VISIBLE);
            this.changePwLayout.setVisibility(View.VISIBLE);
            this.loginIdText.setText(this.loginId);
        }

        // The listener is attached after setChecked, so the first resume sets the switch's state
        // without sending a request or opening a screen.
        this.outOfHomeSwitch.setOnCheckedChangeListener(this);
    }


}
