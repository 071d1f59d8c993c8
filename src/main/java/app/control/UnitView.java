/*
 * Drives one row of a unit list. It inflates a region-specific layout and paints power, mode,
 * temperature and status from the key-value maps a unit's info requests return. It turns taps into
 * screens or power changes. bindUnit is the entry point for fresh data: it stores the unit,
 * decides modeConflict, fills the room temperature, then calls applyControlState and applyStatus
 * in that order, so status can hide what control state just showed. A power tap repaints at once
 * through applyPowerState, marks the row pending and schedules a UnitPowerTask one second later,
 * or asks for confirmation first on remote units. The region code in the shared session chooses
 * between the jp and eu layouts and icon sets, both here and each time a mode icon is picked.
 */
package app.control;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.codec.RequestTask;
import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.firmware.StartUpdateFragment;
import app.firmware2.RemoteTaskHandler;
import localnet.IconTables;
import app.settings.PinEntryFragment;
import app.net.AppSession;
import app.net.ValueHolder;
import app.popup.RemoControlFragment;
import app.request.BaseRequest;
import app.res.ColorResolver;
import app.codec.FirmwarePayload;
import app.sensor.SensorConfig;
import app.model.InfoCategory;
import protocol.RequestType;
import app.model.UnitType;
import app.util.ViewUtils;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * The row is its own click listener for the whole frame and for both power buttons, so onClick
 * tells taps apart by comparing the view it receives.
 */
public final class UnitView implements View.OnClickListener
{
    /**
     * Whole-row tap target whose background colour is set once in the constructor.
     */
    public final FrameLayout mainFrame;
    public final TextView nameView;
    public final TextView htempView;
    public final TextView stempView;
    public final ImageView unitIcon;
    public final ImageView tempC1Icon;
    public final ImageView tempC2Icon;
    public final ImageView stateIcon;
    public final ImageView stateRightIcon;
    public final ImageView outdoorIcon;
    public final ImageView authorizedIcon;
    public final ImageView htempIcon;
    public final ImageView modeIcon;
    public final ImageView onButton;
    public ImageView offButton;
    /**
     * Holds the delayed power task; it is cancelled and replaced on every local power tap, because
     * a cancelled java.util.Timer cannot schedule again.
     */
    public Timer timer;
    /**
     * Either "1", "0" or null; bindUnit sets it from the options check, and onClick treats null as
     * "0" and passes "1" on as hasHumidity.
     */
    public String modeConflict;
    /**
     * Unit name from ViewUtils.getName, written to nameView on every applyStatus call.
     */
    public String statusText;
    /**
     * Either "1" or "0"; applyStatus sets it from the status map's "pow", and onClick sets it on a
     * local power tap.
     */
    public String powerState;
    /**
     * The status map's "adp_mode" value, or an empty string when that key is absent.
     */
    public String adpMode;
    public String unitName;
    /**
     * holiday, infoState, locked, unavailable and faulted are cleared at the start of each
     * applyStatus call and set again by its status cases; onClick reads them to choose what a tap
     * does.
     */
    public boolean holiday;
    /**
     * True when the control map's "dmnd_run" is "1"; left unchanged when that key is absent.
     */
    public boolean demandRun;
    public boolean infoState;
    public boolean locked;
    /**
     * Mode number parsed from the control map, or -1 when "mode" is absent; it indexes the mode
     * icon tables, and any value outside them falls back to entry 0.
     */
    public int mode;
    public boolean unavailable;
    public boolean faulted;
    /**
     * The images last put on the on and off buttons; onClick compares them with iconOffSelected
     * and iconOnSelected to tell whether a tap would change the power state.
     */
    public int currentPowerIcon;
    public int currentOffIcon;
    /**
     * Set when a local power tap is waiting on its delayed task; while it is set, a row tap only
     * sets queued instead of opening the remote-control screen.
     */
    public boolean pending;
    public boolean queued;
    public final LinearLayout rootView;
    // the row under the name the demo list reads
    public final LinearLayout view;
    public final RemoteTaskHandler iconResolver;
    /**
     * Icon index passed to iconResolver; taken from the first unit entry's icon when the status
     * map has an "icon" key, otherwise 0.
     */
    public int modeIndex;
    /**
     * Region-specific button and temperature drawables chosen once in the constructor: plain,
     * hold, selected and gray variants of on, off and the temperature icon.
     */
    public final int iconOn;
    public final int iconOff;
    public final int iconOnHold;
    public final int iconOffHold;
    public final int iconOnSelected;
    public final int iconOffSelected;
    public final int iconOnGray;
    public final int iconOffGray;
    public final int iconIdTemp;
    public final int iconIdTempGray;
    /**
     * Four mode-icon arrays, normal and gray for each region, each indexed by mode.
     */
    public final IconTables iconTables;
    /**
     * Set by any on or off tap that would change the power state.
     */
    public boolean userAction;
    /**
     * Set by one status case and, unlike the other status flags, not cleared by applyStatus.
     */
    public boolean unsupported;
    public MainActivity activity;
    /**
     * Null until bindUnit runs; fetchControlInfo, the apply methods and the power methods all read
     * it.
     */
    public UnitInfo unit;

    /**
     * Builds the row in one pass: it resets the flags, fills the mode icon tables, inflates the jp
     * or eu layout, picks the region's drawables, then looks up the child views and wires their
     * listeners.
     */
    public UnitView(final LayoutInflater inflater, final MainActivity activity) {
        this.modeIndex = 0;
        this.mode = 0;
        this.pending = false;
        this.queued = false;
        this.holiday = false;
        this.demandRun = false;
        this.infoState = false;
        this.locked = false;
        this.unavailable = false;
        this.faulted = false;
        this.userAction = false;
        this.unsupported = false;
        this.activity = activity;
        this.timer = new Timer();
        this.iconResolver = new RemoteTaskHandler();
        (this.iconTables = new IconTables()).jpIcons = new int[] { R.drawable.icon_auto_jp, R.drawable.icon_cool_jp, R.drawable.icon_heat_jp, R.drawable.icon_fan_jp, R.drawable.icon_dry_jp, R.drawable.icon_humid_jp };
        // Every table lists six modes in the same order as the jp table, so one mode number picks
        // the same kind of icon from any of them.
        this.iconTables.euIcons = new int[] { R.drawable.icon_auto_eu, R.drawable.icon_cool_eu, R.drawable.icon_heat_eu, R.drawable.icon_fan_eu, R.drawable.icon_dry_eu, R.drawable.icon_humid_eu };
        this.iconTables.jpGrayIcons = new int[] { R.drawable.icon_auto_gray_jp, R.drawable.icon_cool_gray_jp, R.drawable.icon_heat_gray_jp, R.drawable.icon_fan_gray_jp, R.drawable.icon_dry_gray_jp, R.drawable.icon_humid_gray_jp };
        this.iconTables.euGrayIcons = new int[] { R.drawable.icon_auto_gray_eu, R.drawable.icon_cool_gray_eu, R.drawable.icon_heat_gray_eu, R.drawable.icon_fan_gray_eu, R.drawable.icon_dry_gray_eu, R.drawable.icon_humid_gray_eu };
        this.activity.getClass();
        // Any region code other than "jp" gets the eu layout and icons.
        final String string = MainActivity.sessionManager.regionCode.toString();
        final LayoutInflater layoutInflater = inflater;
        final int n = R.layout.unit_layout;
        final String s = "jp";
        Object o;
        if (string.equals("jp")) {
            o = layoutInflater.inflate(n, (ViewGroup)null);
        }
        else {
            o = layoutInflater.inflate(R.layout.unit_layout_eu, (ViewGroup)null);
        }
        this.rootView = (LinearLayout)o;
        // view and rootView refer to the same inflated layout.
        this.view = this.rootView;
        this.activity.getClass();
        int n2;
        int n3;
        // The region is read again here; n3 holds the temperature icon, and n2 is reused for each
        // drawable in turn, ending as the gray temperature icon stored after the branch.
        if (MainActivity.sessionManager.regionCode.toString().equals(s)) {
            n2 = R.drawable.icon_on_jp;
            n3 = R.drawable.icon_idtemp_jp;
            this.iconOn = n2;
            n2 = R.drawable.icon_on_hld_jp;
            this.iconOnHold = n2;
            n2 = R.drawable.icon_on_slct_jp;
            this.iconOnSelected = n2;
            n2 = R.drawable.icon_off_jp;
            this.iconOff = n2;
            n2 = R.drawable.icon_off_hld_jp;
            this.iconOffHold = n2;
            n2 = R.drawable.icon_off_slct_jp;
            this.iconOffSelected = n2;
            n2 = R.drawable.icon_on_gray_jp;
            this.iconOnGray = n2;
            n2 = R.drawable.icon_off_gray_jp;
            this.iconOffGray = n2;
            this.iconIdTemp = n3;
            n2 = R.drawable.icon_idtemp_gray_jp;
        }
        else {
            n2 = R.drawable.icon_on_eu;
            n3 = R.drawable.icon_idtemp_eu;
            this.iconOn = n2;
            n2 = R.drawable.icon_on_hld_eu;
            this.iconOnHold = n2;
            n2 = R.drawable.icon_on_slct_eu;
            this.iconOnSelected = n2;
            n2 = R.drawable.icon_off_eu;
            this.iconOff = n2;
            n2 = R.drawable.icon_off_hld_eu;
            this.iconOffHold = n2;
            n2 = R.drawable.icon_off_slct_eu;
            this.iconOffSelected = n2;
            n2 = R.drawable.icon_on_gray_eu;
            this.iconOnGray = n2;
            n2 = R.drawable.icon_off_gray_eu;
            this.iconOffGray = n2;
            this.iconIdTemp = n3;
            n2 = R.drawable.icon_idtemp_gray_eu;
        }
        this.iconIdTempGray = n2;
        this.mainFrame = (FrameLayout)this.rootView.findViewById(R.id.main_frame);
        final FrameLayout mainFrame = this.mainFrame;
        final int unit_backgroundColor = R.color.unit_backgroundColor;
        mainFrame.setBackgroundColor(ColorResolver.getColor(this.activity, unit_backgroundColor));
        this.mainFrame.setOnClickListener(this);
        // Each tappable view gets its own touch listener, told apart by the 0, 1 or 2 passed with
        // it.
        this.mainFrame.setOnTouchListener(new UnitTouchListener(this, 0));
        this.nameView = (TextView)this.rootView.findViewById(R.id.name);
        this.htempView = (TextView)this.rootView.findViewById(R.id.htemp);
        this.stempView = (TextView)this.rootView.findViewById(R.id.stemp);
        this.tempC1Icon = (ImageView)this.rootView.findViewById(R.id.temp_c_1_icon);
        // Both degree icons start hidden; bindUnit and applyControlState show them once a
        // temperature is known.
        this.tempC1Icon.setImageResource(R.drawable.icon_unt_temp_c);
        this.tempC1Icon.setVisibility(View.INVISIBLE);
        this.tempC2Icon = (ImageView)this.rootView.findViewById(R.id.temp_c_2_icon);
        this.tempC2Icon.setImageResource(R.drawable.icon_unt_temp_c);
        this.tempC2Icon.setVisibility(View.INVISIBLE);
        this.stateIcon = (ImageView)this.rootView.findViewById(R.id.state);
        this.stateRightIcon = (ImageView)this.rootView.findViewById(R.id.state_right);
        this.outdoorIcon = (ImageView)this.rootView.findViewById(R.id.outdoor);
        this.authorizedIcon = (ImageView)this.rootView.findViewById(R.id.authorized);
        this.unitIcon = (ImageView)this.rootView.findViewById(R.id.unitIcon);
        // Shows the resolver's default unit icon until applyStatus picks one from modeIndex.
        this.unitIcon.setImageResource(this.iconResolver.getDefaultIconRes(this.unit));
        this.htempIcon = (ImageView)this.rootView.findViewById(R.id.htemp_icon);
        this.modeIcon = (ImageView)this.rootView.findViewById(R.id.mode_icon);
        this.onButton = (ImageView)this.rootView.findViewById(R.id.on);
        this.offButton = (ImageView)this.rootView.findViewById(R.id.off);
        this.onButton.setOnClickListener(this);
        this.onButton.setOnTouchListener(new UnitTouchListener(this, 1));
        (this.offButton = (ImageView)this.rootView.findViewById(R.id.off)).setOnClickListener(this);
        this.offButton.setOnTouchListener(new UnitTouchListener(this, 2));
    }

    /**
     * Asks the request client for the unit's DKControlInfo, with an ApiResponseHandler bound to
     * this row as the callback. The row is passed explicitly because the method is static, and its
     * unit must already have been set by bindUnit.
     */
    public static void fetchControlInfo(final UnitView unitView) {
        unitView.getClass();
        final BaseRequest request = new RequestTask();
        request.type = RequestType.DKControlInfo;
        request.callback = new ApiResponseHandler(unitView, 0);
        unitView.activity.getClass();
        MainActivity.sessionManager.getClass();
        AppSession.requestClient.fetch(unitView.unit, request);
    }

    /**
     * Repaints the status part of the row from the status map. It first restores a neutral state:
     * buttons shown and enabled, status icons hidden, normal name colour and status flags cleared.
     * It then reads adp_mode, icon and pow, and lets the unit's resolved status hide controls or
     * show a badge. The reset comes first so that a row which left an error or lock state is drawn
     * normally again on the next call.
     */
    public final void applyStatus(final HashMap<String, String> hashMap) {
        this.onButton.setVisibility(View.VISIBLE);
        this.offButton.setVisibility(View.VISIBLE);
        this.onButton.setEnabled(true);
        this.offButton.setEnabled(true);
        this.stateRightIcon.setVisibility(View.INVISIBLE);
        this.stateIcon.setVisibility(View.INVISIBLE);
        this.authorizedIcon.setVisibility(View.INVISIBLE);
        final TextView nameView = this.nameView;
        final MainActivity activity = this.activity;
        final int textColor = R.color.textColor;
        nameView.setTextColor(ColorResolver.getColor(activity, textColor));
        // Set once with the old modeIndex, and again below after modeIndex is refreshed.
        this.unitIcon.setImageResource(this.iconResolver.getIconRes(this.modeIndex, this.unit));
        this.locked = false;
        this.unavailable = false;
        this.faulted = false;
        this.holiday = false;
        this.infoState = false;
        this.statusText = ViewUtils.getName(this.unit);
        this.nameView.setText(this.statusText);
        if (hashMap.containsKey("adp_mode")) {
            this.adpMode = (String)hashMap.get("adp_mode");
        }
        else {
            this.adpMode = "";
        }
        if (hashMap.containsKey("icon")) {
            // Only the presence of "icon" is checked; the index itself comes from the first unit
            // entry, which must exist.
            this.modeIndex = ((UnitEntry)this.unit.entries.get(0)).icon;
        }
        else {
            this.modeIndex = 0;
        }
        this.unitIcon.setImageResource(this.iconResolver.getIconRes(this.modeIndex, this.unit));
        Label_0239: {
            // powerState is "1" only when "pow" is present and equals "1"; a missing key or any
            // other value gives "0", so {"pow":"2"} gives "0".
            if (hashMap.containsKey("pow")) {
                if (hashMap.get("pow").equals("1")) {
                    this.powerState = "1";
                    break Label_0239;
                }
            }
            this.powerState = "0";
        }
        // Aircon units take their status from resolveStatus and all others from resolveLockStatus,
        // and the cases below go by the ordinal of the result. Ordinal 8, and any other value not
        // listed, falls to the default and keeps the neutral state set above.
        switch ((this.unit.getType() == UnitType.Aircon ? UnitStatus.resolveStatus(this.activity, this.unit) : UnitStatus.resolveLockStatus(this.activity, this.unit)).ordinal()) {
            // Grays the name and icon, shows the error badge, hides the readings and buttons, and
            // marks the row both unavailable and faulted, so a row tap posts UnitToggleTask 0.
            case 0: {
                this.nameView.setTextColor(ColorResolver.getColor(this.activity, R.color.grayOut));
                this.unitIcon.setImageResource(this.iconResolver.getGrayIconRes(this.modeIndex, this.unit));
                this.stateRightIcon.setImageResource(R.drawable.icon_error);
                this.stateRightIcon.setVisibility(View.VISIBLE);
                this.htempIcon.setVisibility(View.INVISIBLE);
                this.htempView.setVisibility(View.INVISIBLE);
                this.tempC1Icon.setVisibility(View.INVISIBLE);
                this.modeIcon.setVisibility(View.INVISIBLE);
                this.stempView.setVisibility(View.INVISIBLE);
                this.tempC2Icon.setVisibility(View.INVISIBLE);
                this.onButton.setVisibility(View.INVISIBLE);
                this.offButton.setVisibility(View.INVISIBLE);
                this.unavailable = true;
                this.faulted = true;
                break;
            }
            // Hides the readings and buttons behind a lock badge; locked makes every tap open the
            // PIN screen.
            case 1: {
                this.htempIcon.setVisibility(View.INVISIBLE);
                this.htempView.setVisibility(View.INVISIBLE);
                this.tempC1Icon.setVisibility(View.INVISIBLE);
                this.modeIcon.setVisibility(View.INVISIBLE);
                this.stempView.setVisibility(View.INVISIBLE);
                this.tempC2Icon.setVisibility(View.INVISIBLE);
                this.onButton.setVisibility(View.INVISIBLE);
                this.offButton.setVisibility(View.INVISIBLE);
                this.stateRightIcon.setImageResource(R.drawable.icon_lock);
                this.stateRightIcon.setVisibility(View.VISIBLE);
                this.locked = true;
                this.unavailable = true;
                break;
            }
            // Remote units keep their controls and only show the info badge on the left. Other
            // units hide their controls and set infoState, so a tap opens the update screen.
            case 2: {
                if (this.unit.config.remote) {
                    this.stateIcon.setImageResource(R.drawable.icon_info);
                    this.stateIcon.setVisibility(View.VISIBLE);
                }
                else {
                    this.stateRightIcon.setImageResource(R.drawable.icon_info);
                    this.stateRightIcon.setVisibility(View.VISIBLE);
                    this.htempIcon.setVisibility(View.INVISIBLE);
                    this.htempView.setVisibility(View.INVISIBLE);
                    this.tempC1Icon.setVisibility(View.INVISIBLE);
                    this.modeIcon.setVisibility(View.INVISIBLE);
                    this.stempView.setVisibility(View.INVISIBLE);
                    this.tempC2Icon.setVisibility(View.INVISIBLE);
                    this.onButton.setVisibility(View.INVISIBLE);
                    this.offButton.setVisibility(View.INVISIBLE);
                    this.infoState = true;
                    this.unavailable = true;
                }
                break;
            }
            // Like case 0 but without graying and without faulted, so a row tap still reaches the
            // remote-control screen.
            case 3:
            case 4: {
                this.stateRightIcon.setImageResource(R.drawable.icon_error);
                this.stateRightIcon.setVisibility(View.VISIBLE);
                this.htempIcon.setVisibility(View.INVISIBLE);
                this.htempView.setVisibility(View.INVISIBLE);
                this.tempC1Icon.setVisibility(View.INVISIBLE);
                this.modeIcon.setVisibility(View.INVISIBLE);
                this.stempView.setVisibility(View.INVISIBLE);
                this.tempC2Icon.setVisibility(View.INVISIBLE);
                this.onButton.setVisibility(View.INVISIBLE);
                this.offButton.setVisibility(View.INVISIBLE);
                this.unavailable = true;
                break;
            }
            // The buttons stay visible but are disabled and gray. currentPowerIcon and
            // currentOffIcon are not changed, and onClick also ignores button taps while holiday
            // is set.
            case 5: {
                this.stateIcon.setImageResource(R.drawable.icon_holiday_2);
                this.stateIcon.setVisibility(View.VISIBLE);
                this.holiday = true;
                this.unavailable = true;
                this.onButton.setEnabled(false);
                this.offButton.setEnabled(false);
                this.onButton.setImageResource(this.iconOnGray);
                this.offButton.setImageResource(this.iconOffGray);
                break;
            }
            // The conflict badge shows only while powerState is "1".
            case 6: {
                if (this.powerState.equals("1")) {
                    this.stateIcon.setImageResource(R.drawable.icon_mode_cnflct);
                    this.stateIcon.setVisibility(View.VISIBLE);
                }
                else {
                    this.stateIcon.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 7: {
                this.stateIcon.setImageResource(R.drawable.icon_demand_2);
                this.stateIcon.setVisibility(View.VISIBLE);
                break;
            }
            // Like case 0 but grays the icon at index 0 and sets unsupported, which routes every
            // tap to UnitToggleTask 1.
            case 9: {
                this.nameView.setTextColor(ColorResolver.getColor(this.activity, R.color.grayOut));
                this.unitIcon.setImageResource(this.iconResolver.getGrayIconRes(0, this.unit));
                this.stateRightIcon.setImageResource(R.drawable.icon_error);
                this.stateRightIcon.setVisibility(View.VISIBLE);
                this.htempIcon.setVisibility(View.INVISIBLE);
                this.htempView.setVisibility(View.INVISIBLE);
                this.tempC1Icon.setVisibility(View.INVISIBLE);
                this.modeIcon.setVisibility(View.INVISIBLE);
                this.stempView.setVisibility(View.INVISIBLE);
                this.tempC2Icon.setVisibility(View.INVISIBLE);
                this.onButton.setVisibility(View.INVISIBLE);
                this.offButton.setVisibility(View.INVISIBLE);
                this.unsupported = true;
                break;
            }
            default: {
                break;
            }
        }
        // This lock badge needs all four conditions: "lpw_flag" present and equal to "1", and the
        // unit's params holding a non-empty "lpw". It runs after the switch, so it can appear
        // together with any status.
        if (hashMap.containsKey("lpw_flag") && hashMap.get("lpw_flag").equals("1") && ((HashMap)this.unit.config.params).containsKey("lpw") && !((String)((HashMap)this.unit.config.params).get("lpw")).equals("")) {
            this.authorizedIcon.setImageResource(R.drawable.icon_lock_2);
            this.authorizedIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paints the power buttons, mode icon and set temperature from the control map, and an empty
     * map only resets the buttons to the off look. A failure stops the update part way. A bad
     * number is printed and leaves whatever was already painted. A missing "pow", or a null
     * "stemp" in mode 0, throws NullPointerException, and its handler resets the buttons to the
     * off look unless the demo override is on.
     */
    public final void applyControlState(final HashMap<String, String> hashMap) {
        if (!hashMap.isEmpty()) {
            this.activity.getClass();
            MainActivity.sessionManager.getClass();
            // The sensor config of the first entry supplies the temperature ranges used to clamp
            // stemp below.
            final SensorConfig config = AppSession.cacheManager.getSensorConfig((UnitEntry)this.unit.entries.get(0));
            // Shown here; applyStatus, which bindUnit calls next, hides them again for unavailable
            // states.
            this.htempIcon.setVisibility(View.VISIBLE);
            this.modeIcon.setVisibility(View.VISIBLE);
            this.stempView.setVisibility(View.VISIBLE);
            try {
                if (hashMap.containsKey("dmnd_run")) {
                    this.demandRun = hashMap.get("dmnd_run").equals("1");
                }
                // A missing "mode" becomes -1, which picks icon 0 and matches no temperature case
                // below, so the set-temperature text is left as it was.
                if (hashMap.containsKey("mode")) {
                    this.mode = Integer.parseInt(hashMap.get("mode"));
                }
                else {
                    this.mode = -1;
                }
                // Only "0" gives the off look, and any other value such as "1" gives the on look.
                // The icons put on the buttons are stored so onClick can tell which button is
                // active.
                if (hashMap.get("pow").equals("0")) {
                    this.onButton.setImageResource(this.iconOn);
                    this.offButton.setImageResource(this.iconOffSelected);
                    this.currentPowerIcon = this.iconOn;
                    this.currentOffIcon = this.iconOffSelected;
                    final TextView stempView = this.stempView;
                    final MainActivity activity = this.activity;
                    final int grayOut = R.color.grayOut;
                    stempView.setTextColor(ColorResolver.getColor(activity, grayOut));
                    this.htempView.setTextColor(ColorResolver.getColor(this.activity, R.color.grayOut));
                    this.tempC1Icon.setImageResource(R.drawable.icon_unt_temp_c_gray);
                    this.tempC2Icon.setImageResource(R.drawable.icon_unt_temp_c_gray);
                    this.htempIcon.setImageResource(this.iconIdTempGray);
                }
                else {
                    this.onButton.setImageResource(this.iconOnSelected);
                    this.offButton.setImageResource(this.iconOff);
                    this.currentPowerIcon = this.iconOnSelected;
                    this.currentOffIcon = this.iconOff;
                    final TextView stempView2 = this.stempView;
                    final MainActivity activity2 = this.activity;
                    final int textColor = R.color.textColor;
                    stempView2.setTextColor(ColorResolver.getColor(activity2, textColor));
                    this.htempView.setTextColor(ColorResolver.getColor(this.activity, R.color.textColor));
                    this.tempC1Icon.setImageResource(R.drawable.icon_unt_temp_c);
                    this.tempC2Icon.setImageResource(R.drawable.icon_unt_temp_c);
                    this.htempIcon.setImageResource(this.iconIdTemp);
                }
                // Gray mode icons while off and normal ones otherwise, from the region's table; a
                // mode outside the table's range uses entry 0.
                if (hashMap.get("pow").equals("0")) {
                    this.activity.getClass();
                    if (MainActivity.sessionManager.regionCode.toString().equals("jp")) {
                        if (this.mode < 0 || this.mode >= ((int[])this.iconTables.jpGrayIcons).length) {
                            this.modeIcon.setImageResource(((int[])this.iconTables.jpGrayIcons)[0]);
                        }
                        else {
                            this.modeIcon.setImageResource(((int[])this.iconTables.jpGrayIcons)[this.mode]);
                        }
                    }
                    else if (this.mode < 0 || this.mode >= ((int[])this.iconTables.euGrayIcons).length) {
                        this.modeIcon.setImageResource(((int[])this.iconTables.euGrayIcons)[0]);
                    }
                    else {
                        this.modeIcon.setImageResource(((int[])this.iconTables.euGrayIcons)[this.mode]);
                    }
                }
                else {
                    this.activity.getClass();
                    if (MainActivity.sessionManager.regionCode.toString().equals("jp")) {
                        if (this.mode < 0 || this.mode >= ((int[])this.iconTables.jpIcons).length) {
                            this.modeIcon.setImageResource(((int[])this.iconTables.jpIcons)[0]);
                        }
                        else {
                            this.modeIcon.setImageResource(((int[])this.iconTables.jpIcons)[this.mode]);
                        }
                    }
                    else if (this.mode < 0 || this.mode >= ((int[])this.iconTables.euIcons).length) {
                        this.modeIcon.setImageResource(((int[])this.iconTables.euIcons)[0]);
                    }
                    else {
                        this.modeIcon.setImageResource(((int[])this.iconTables.euIcons)[this.mode]);
                    }
                }
                // Modes 0-2 show a clamped set temperature; mode 0 may show a level letter instead
                switch (this.mode) {
                    case 0: {
                        // stemp is first matched against the letters L, M and H; anything else is
                        // parsed as a number, so a non-numeric value throws NumberFormatException
                        // and is only printed.
                        final String s = (String)hashMap.get("stemp");
                        int n;
                        switch (s) {
                            case "L": {
                                n = 0;
                                break;
                            }
                            case "M": {
                                n = 1;
                                break;
                            }
                            case "H": {
                                n = 2;
                                break;
                            }
                            default: {
                                n = -1;
                                break;
                            }
                        }
                        switch (n) {
                            case 0: {
                                this.stempView.setText("L");
                                // Letter levels are shown without a degree icon.
                                this.tempC2Icon.setVisibility(View.INVISIBLE);
                                break;
                            }
                            case 1: {
                                this.stempView.setText("M");
                                this.tempC2Icon.setVisibility(View.INVISIBLE);
                                break;
                            }
                            case 2: {
                                this.stempView.setText("H");
                                this.tempC2Icon.setVisibility(View.INVISIBLE);
                                break;
                            }
                            default: {
                                // The value is clamped between the second (lower) and first
                                // (upper) items of this mode's range, then divided by 10 with
                                // integer division. With a range of 180 to 300, "150" clamps to
                                // 180 and shows "18", while "255" shows "25".
                                int intValue = Integer.parseInt(hashMap.get("stemp"));
                                if (intValue < (Integer)config.buildTempRange(2).second) {
                                    intValue = (Integer)config.buildTempRange(2).second;
                                }
                                if (intValue > (Integer)config.buildTempRange(2).first) {
                                    intValue = (Integer)config.buildTempRange(2).first;
                                }
                                this.stempView.setText(String.valueOf(intValue / 10));
                                this.tempC2Icon.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        break;
                    }
                    case 5:
                    case 4:
                    case 3: {
                        // Modes 3 to 5 show no set temperature.
                        this.stempView.setText("");
                        this.tempC2Icon.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case 1: {
                        // Same clamping and division as mode 0, using range 3.
                        int intValue2 = Integer.parseInt(hashMap.get("stemp"));
                        if (intValue2 < (Integer)config.buildTempRange(3).second) {
                            intValue2 = (Integer)config.buildTempRange(3).second;
                        }
                        if (intValue2 > (Integer)config.buildTempRange(3).first) {
                            intValue2 = (Integer)config.buildTempRange(3).first;
                        }
                        this.stempView.setText(String.valueOf(intValue2 / 10));
                        this.tempC2Icon.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        // Same clamping and division as mode 0, using range 4.
                        int intValue3 = Integer.parseInt(hashMap.get("stemp"));
                        if (intValue3 < (Integer)config.buildTempRange(4).second) {
                            intValue3 = (Integer)config.buildTempRange(4).second;
                        }
                        if (intValue3 > (Integer)config.buildTempRange(4).first) {
                            intValue3 = (Integer)config.buildTempRange(4).first;
                        }
                        this.stempView.setText(String.valueOf(intValue3 / 10));
                        this.tempC2Icon.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            catch (NumberFormatException ex) {
                // The row keeps whatever was painted before the bad number was reached.
                ex.printStackTrace();
            }
            catch (NullPointerException ex2) {
                this.activity.getClass();
                // With the demo override on, the off-look reset is skipped and the method simply
                // returns.
                if (MainActivity.sessionManager.demoOverride.enabled) {
                    return;
                }
                this.onButton.setImageResource(this.iconOn);
                this.offButton.setImageResource(this.iconOffSelected);
                this.currentPowerIcon = this.iconOn;
                this.currentOffIcon = this.iconOffSelected;
                ex2.printStackTrace();
            }
            return;
        }
        // With no control data, the unit is drawn as off.
        this.onButton.setImageResource(this.iconOn);
        this.offButton.setImageResource(this.iconOffSelected);
        this.currentPowerIcon = this.iconOn;
        this.currentOffIcon = this.iconOffSelected;
    }

    /**
     * Entry point for a fresh set of maps about device. The first map gives the room temperature,
     * the second the control state and the third the status, and the fourth decides modeConflict.
     * The unit is stored first because every later step reads this.unit.
     */
    public final void bindUnit(final HashMap<String, String> hashMap, final HashMap<String, String> hashMap2, final HashMap<String, String> hashMap3, final HashMap<String, String> hashMap4, final UnitInfo device) {
        this.unit = device;
        this.modeConflict = null;
        try {
            this.activity.getClass();
            MainActivity.sessionManager.getClass();
            final SensorConfig config = AppSession.cacheManager.getSensorConfig((UnitEntry)this.unit.entries.get(0));
            // modeConflict is decided only when the fourth map holds "ret" equal to "OK". It is
            // then "1" when the config's options contain the value 5, and "0" otherwise. An empty
            // fourth map leaves it null, and a non-empty one without "ret" throws, so the handler
            // sets "0".
            if (!hashMap4.isEmpty() && hashMap4.get("ret").equals("OK")) {
                final ValueHolder modes = config.buildOptions();
                if (modes.values.contains(5)) {
                    this.modeConflict = "1";
                }
                else {
                    this.modeConflict = "0";
                }
            }
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
            this.modeConflict = "0";
        }
        // Remote units show the outdoor icon.
        if (this.unit.config.remote) {
            this.outdoorIcon.setVisibility(View.VISIBLE);
        }
        else {
            this.outdoorIcon.setVisibility(View.INVISIBLE);
        }
        if (!hashMap.isEmpty()) {
            try {
                // htemp is shown divided by 10 with integer division, so "235" shows "23". A
                // missing or non-numeric value makes parseInt throw NumberFormatException, which
                // shows "--" and hides the degree icon.
                this.htempView.setText(String.valueOf(Integer.parseInt(hashMap.get("htemp")) / 10));
                this.htempView.setVisibility(View.VISIBLE);
                this.tempC1Icon.setVisibility(View.VISIBLE);
            }
            catch (NumberFormatException ex2) {
                this.htempView.setText("--");
                this.tempC1Icon.setVisibility(View.INVISIBLE);
            }
            catch (NullPointerException ex3) {
                ex3.printStackTrace();
            }
        }
        else {
            // With no temperature data, the text is cleared.
            this.htempView.setText("");
            this.tempC1Icon.setVisibility(View.INVISIBLE);
        }
        // Control state goes before status so that applyStatus can hide the readings and buttons
        // applyControlState has just shown.
        this.applyControlState(hashMap2);
        this.applyStatus(hashMap3);
    }

    /**
     * true shows the row with View.VISIBLE (0); false uses View.GONE (8), so the hidden row takes
     * no space in its parent.
     */
    public final void setVisible(final boolean b) {
        LinearLayout rootView;
        int visibility;
        if (b) {
            rootView = this.rootView;
            visibility = 0;
        }
        else {
            rootView = this.rootView;
            visibility = 8;
        }
        rootView.setVisibility(visibility);
    }

    @TargetApi(11)
    @Override
    public void onClick(final View view) {
        Fragment fragment;
        if (this.locked) {
            final PinEntryFragment lockedFragment = new PinEntryFragment();
            fragment = lockedFragment;
            // The PIN screen receives this row as its pending request, together with the unit.
            lockedFragment.pendingRequest = this;
            lockedFragment.device = this.unit;
            this.activity.pushFragment(fragment);
        }
        else if (this.infoState) {
            final StartUpdateFragment updateFragment = new StartUpdateFragment();
            fragment = updateFragment;
            updateFragment.deviceInfo = this.unit;
            this.activity.pushFragment(fragment);
        }
        else if (this.unsupported) {
            // UnitToggleTask 1 for unsupported rows, and 0 for faulted ones, is posted to the main
            // handler rather than run inline.
            MainActivity.mainHandler.post(new UnitToggleTask(this, 1));
        }
        else if (view == this.mainFrame) {
            if (this.faulted) {
                MainActivity.mainHandler.post(new UnitToggleTask(this, 0));
            }
            else if (this.pending) {
                // A row tap while a power change is pending only records queued, and the screen is
                // not opened.
                this.queued = true;
            }
            else {
                final RemoControlFragment remoControlFragment = new RemoControlFragment();
                fragment = remoControlFragment;
                // null means bindUnit has not decided modeConflict, so the screen opens without
                // humidity.
                if (this.modeConflict == null) {
                    this.modeConflict = "0";
                }
                remoControlFragment.unit = this.unit;
                remoControlFragment.unitView = this;
                remoControlFragment.hasHumidity = this.modeConflict.equals("1");
                this.activity.pushFragment(fragment);
            }
        }
        // The on button acts only when the off button shows its selected image, meaning the unit
        // is drawn as off. Remote units ask for confirmation through UnitDialogListener 0 and 1.
        // Other units repaint at once and schedule UnitPowerTask 1 a second later.
        if (!this.holiday && !this.locked && view == this.onButton) {
            if (this.currentOffIcon == this.iconOffSelected) {
                this.userAction = true;
                if (this.unit.config.remote) {
                    final AlertDialog.Builder alertDialog$Builder = new AlertDialog.Builder(this.activity);
                    alertDialog$Builder.setMessage(R.string.unit_control_start_dialog_msg);
                    alertDialog$Builder.setPositiveButton(R.string.common_yes, new UnitDialogListener(this, 0));
                    alertDialog$Builder.setNegativeButton(this.activity.getString(R.string.common_no), new UnitDialogListener(this, 1));
                    alertDialog$Builder.show();
                }
                else {
                    // powerState and pending are set before the remote-control fragment refreshes
                    // its power icons.
                    this.powerState = "1";
                    this.pending = true;
                    MainActivity.remoteControlFragment.refreshPowerIcons();
                    this.applyPowerState("1");
                    // Cancelling drops a task still waiting from an earlier tap, so two taps
                    // within a second leave only the newer one; a fresh Timer is needed because a
                    // cancelled one cannot schedule again.
                    this.timer.cancel();
                    final UnitPowerTask unitPowerTask = new UnitPowerTask(this, 1);
                    (this.timer = new Timer()).schedule(unitPowerTask, 1000L);
                }
            }
            else {
                // Tapping the already-active button restores its stored image and changes nothing
                // else.
                this.onButton.setImageResource(this.currentPowerIcon);
            }
        }
        if (!this.holiday && !this.locked) {
            if (view == this.offButton) {
                // Mirror of the on button: it acts only while on is drawn selected, and uses
                // UnitDialogListener 2 and 3 or UnitPowerTask 0.
                if (this.currentPowerIcon == this.iconOnSelected) {
                    this.userAction = true;
                    if (this.unit.config.remote) {
                        final AlertDialog.Builder alertDialog$Builder2 = new AlertDialog.Builder(this.activity);
                        alertDialog$Builder2.setMessage(R.string.unit_control_stop_dialog_msg);
                        alertDialog$Builder2.setPositiveButton(this.activity.getString(R.string.common_yes), new UnitDialogListener(this, 2));
                        alertDialog$Builder2.setNegativeButton(this.activity.getString(R.string.common_no), new UnitDialogListener(this, 3));
                        alertDialog$Builder2.show();
                    }
                    else {
                        this.powerState = "0";
                        this.pending = true;
                        MainActivity.remoteControlFragment.refreshPowerIcons();
                        this.applyPowerState("0");
                        this.timer.cancel();
                        final UnitPowerTask unitPowerTask2 = new UnitPowerTask(this, 0);
                        (this.timer = new Timer()).schedule(unitPowerTask2, 1000L);
                    }
                }
                else {
                    // Tapping the already-active off button restores its stored image and changes
                    // nothing else.
                    this.offButton.setImageResource(this.currentOffIcon);
                }
            }
        }
    }

    /**
     * Removes the row from its current parent, if it has one, so it can be added to another
     * container; Android rejects adding a view that still has a parent.
     */
    public final void detachView() {
        final ViewGroup viewGroup = (ViewGroup)this.rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.rootView);
        }
    }

    /**
     * Reads "pow" from the session's cached DKBasicInfo for this unit rather than from powerState;
     * a missing key gives "0".
     */
    public final String getPowerState() {
        this.activity.getClass();
        MainActivity.sessionManager.getClass();
        final HashMap map = AppSession.productInfo.getInfo(this.unit.unitId, InfoCategory.DKBasicInfo).getData();
        if (map.containsKey("pow")) {
            return (String)map.get("pow");
        }
        return "0";
    }

    /**
     * Returns the group name found among the unit's entries; if none has one, it returns the value
     * from an earlier call, or null.
     */
    public final String getUnitName() {
        // The last entry with a name wins
        for (final UnitEntry unitEntry : (ArrayList<UnitEntry>)this.unit.entries) {
            final String name = unitEntry.groupName;
            if (name != null) {
                this.unitName = name;
            }
        }
        return this.unitName;
    }

    /**
     * Repaints the row for "0" (off) or "1" (on) without sending any request, the same way
     * applyControlState paints power and the mode icon; any other string leaves the row unchanged.
     * The mode from the last control update picks the icon, and out-of-range values use entry 0.
     */
    public final void applyPowerState(final String s) {
        if (s.equals("0")) {
            this.offButton.setImageResource(this.iconOffSelected);
            this.onButton.setImageResource(this.iconOn);
            this.currentPowerIcon = this.iconOn;
            this.currentOffIcon = this.iconOffSelected;
            final TextView stempView = this.stempView;
            final MainActivity activity = this.activity;
            final int grayOut = R.color.grayOut;
            stempView.setTextColor(ColorResolver.getColor(activity, grayOut));
            this.htempView.setTextColor(ColorResolver.getColor(this.activity, R.color.grayOut));
            this.tempC1Icon.setImageResource(R.drawable.icon_unt_temp_c_gray);
            this.tempC2Icon.setImageResource(R.drawable.icon_unt_temp_c_gray);
            this.htempIcon.setImageResource(this.iconIdTempGray);
            this.activity.getClass();
            if (MainActivity.sessionManager.regionCode.toString().equals("jp")) {
                if (this.mode < 0 || this.mode >= ((int[])this.iconTables.jpGrayIcons).length) {
                    this.modeIcon.setImageResource(((int[])this.iconTables.jpGrayIcons)[0]);
                }
                else {
                    this.modeIcon.setImageResource(((int[])this.iconTables.jpGrayIcons)[this.mode]);
                }
            }
            else if (this.mode < 0 || this.mode >= ((int[])this.iconTables.euGrayIcons).length) {
                this.modeIcon.setImageResource(((int[])this.iconTables.euGrayIcons)[0]);
            }
            else {
                this.modeIcon.setImageResource(((int[])this.iconTables.euGrayIcons)[this.mode]);
            }
        }
        else if (s.equals("1")) {
            this.onButton.setImageResource(this.iconOnSelected);
            this.offButton.setImageResource(this.iconOff);
            this.currentPowerIcon = this.iconOnSelected;
            this.currentOffIcon = this.iconOff;
            final TextView stempView2 = this.stempView;
            final MainActivity activity2 = this.activity;
            final int textColor = R.color.textColor;
            stempView2.setTextColor(ColorResolver.getColor(activity2, textColor));
            this.htempView.setTextColor(ColorResolver.getColor(this.activity, R.color.textColor));
            this.tempC1Icon.setImageResource(R.drawable.icon_unt_temp_c);
            this.tempC2Icon.setImageResource(R.drawable.icon_unt_temp_c);
            this.htempIcon.setImageResource(this.iconIdTemp);
            this.activity.getClass();
            if (MainActivity.sessionManager.regionCode.toString().equals("jp")) {
                if (this.mode < 0 || this.mode >= ((int[])this.iconTables.jpIcons).length) {
                    this.modeIcon.setImageResource(((int[])this.iconTables.jpIcons)[0]);
                }
                else {
                    this.modeIcon.setImageResource(((int[])this.iconTables.jpIcons)[this.mode]);
                }
            }
            else if (this.mode < 0 || this.mode >= ((int[])this.iconTables.euIcons).length) {
                this.modeIcon.setImageResource(((int[])this.iconTables.euIcons)[0]);
            }
            else {
                this.modeIcon.setImageResource(((int[])this.iconTables.euIcons)[this.mode]);
            }
        }
    }

    /** The power change under the name the list's dialogs and timers call. */
    public final void sendPowerState(final String s) {
        sendPowerCommand(s);
    }

    /**
     * Writes the new "pow" into the DKControlInfo payload from the session's product info and
     * sends that whole payload, so the other values in it go out as well. The callback is a
     * RemoteTaskHandler given this row.
     */
    public final void sendPowerCommand(final String s) {
        this.activity.getClass();
        MainActivity.sessionManager.getClass();
        final FirmwarePayload list = (FirmwarePayload)AppSession.productInfo.getInfo(this.unit.unitId, InfoCategory.DKControlInfo);
        list.values.put("pow", s);
        final RequestTask requestTask = new RequestTask();
        requestTask.body = list;
        requestTask.type = RequestType.DKControlInfo;
        requestTask.callback = new RemoteTaskHandler(this, 9, this);
        this.activity.getClass();
        MainActivity.sessionManager.getClass();
        AppSession.requestClient.send(this.unit, requestTask);
    }
}
