/*
 * Drives the remote control screen for one climate unit. It reads the cached basic, sensor and
 * control info and splits the control info into per-mode maps of preset temperature, humidity, fan
 * rate and fan direction. It then draws the power and mode buttons, the temperature circle with
 * its seek arc, the sensor readings and an optional-function bar. Touch, long-click and seek
 * callbacks change mode, power or targetTemp, then sendControlCommand builds the full value set
 * for the current mode from those maps and schedules a DelayedSendTask one second later, replacing
 * any send still waiting. The maps keep temperatures as received (tenths for whole degrees), while
 * targetTemp and the seek arc use whole degrees, so applyTargetTemp and loadTargetTemp convert
 * between the two.
 */
package app.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import d.AlertBuilder;
import app.dialog.AlertParams;

import app.net.AppSession;
import app.net.ProductInfoCache;
import app.net.ValueHolder;

import common.Tuple4Values;

import app.res.ColorResolver;

import app.codec.Region;
import app.codec.UnitEntry;
import app.codec.UnitInfo;

import function.AllowedFunctions;

import app.schedule.DialogClickHandler;

import app.model.InfoCategory;
import protocol.InfoKind;
import protocol.RequestBody;
import protocol.RequestType;

import app.firmware2.RemoteTaskHandler;

import app.codec.RequestTask;

import app.sensor.SensorConfig;

import app.settings.TempSettingsScreen;

import app.control.UnitStatus;

import app.task.RemoControlTaskSetup;

import util.Converter;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import jp.co.peldarel.wwapp.view.unitcontrol.RemoCircleView;
import jp.co.peldarel.wwapp.view.unitcontrol.SeekArc;
import jp.co.peldarel.wwapp.view.unitcontrol.OnSeekArcChangeListener;

import app.task.RefreshTask;

/**
 * One instance serves as click, touch, long-click and seek-arc listener for every control on the
 * screen, so each callback dispatches on the view id or on which map the view sits in. Mode, power
 * and the preset maps are shared state that every handler edits before calling sendControlCommand.
 */
public class RemoControlFragment extends UnitControlFragment implements View.OnClickListener, View.OnTouchListener, OnSeekArcChangeListener, View.OnLongClickListener
{
    public static final int INITIAL_STATE = 0;

    public MainActivity activity;
    public Region region;
    /**
     * The same object is handed to RemoControlTaskSetup and read by setupOptionalFunctions, so a
     * dateTimeInfo filled in later by the date-time request callback becomes visible to both.
     */
    public ControlState controlState;
    public RemoControlTaskSetup controlLoader;
    public ProductInfoCache infoLoader;
    /**
     * Raw maps keyed by protocol field names such as "mode", "pow", "dt1" or "htemp", taken from
     * the product info cache for this unit. Values are strings, or null when a key is absent.
     */
    public HashMap basicInfo, sensorInfo, controlInfo;
    public SensorConfig deviceInfo;
    public UnitStatus unitState;
    public TextView circleTextOnlyView;
    public CircleLabelStyler controlViews;
    /**
     * Power values from the power_array resource. Each key is looked up in powerButtons, which
     * only has entries for "1" and "0".
     */
    public List powerKeys;
    /**
     * Mode codes "0" to "4" from mode_array, plus "5" when the unit has humidity. Every key must
     * also be present in modeButtons, modeOnIcons and modeOffIcons, or the icon loops fail.
     */
    public ArrayList modeKeys;
    /**
     * Keyed by the same value strings the protocol uses: power "1"/"0" and mode "0" to "5". The
     * touch handler finds a pressed button's value by searching these maps for the identical view
     * object.
     */
    public final HashMap powerButtons = new HashMap(), modeButtons = new HashMap();
    /**
     * Drawable ids last set by loadPowerIcons and loadModeIcons, cached so the refresh methods can
     * restore a button after its hold image without resolving names again.
     */
    public final HashMap powerIconId = new HashMap(), modeIconId = new HashMap();
    /**
     * Icon name maps loaded from region-specific XML: "on" for the selected value, "off" for the
     * others, and "hld" for the image shown while a finger is down.
     */
    public HashMap powerOnIcons, powerOffIcons, powerHoldIcons, modeOnIcons, modeOffIcons, modeHoldIcons;
    /**
     * power is "1" or "0". houseTemp is whole degrees or "--" and feeds the auto-mode colour
     * comparison. humidMode is the humidity string for the current mode, handed to the
     * optional-function bar. tempValue is the last string stored by applyTargetTemp.
     */
    public String power = "0", humidMode = "", houseTemp = "--", tempValue;
    public String presetTempAuto, presetTempDry, presetTempCool, presetTempHeat;
    public String presetHumAuto, presetHumDry, presetHumCool, presetHumHeat, presetHumHumidify;
    /**
     * Per-mode temperature and humidity strings. Temperatures keep the received form (e.g. "250"
     * for 25 degrees), and "-9" marks a mode with no setpoint. sendControlCommand reads only the
     * entry for the current mode.
     */
    public final HashMap presetTemps = new HashMap(), presetHumidities = new HashMap();
    /**
     * Per-mode fan rate and fan direction strings, always normalised so they never hold null:
     * rates fall back to "10", directions to "0".
     */
    public final HashMap fanRates = new HashMap(), fanDirections = new HashMap();
    /**
     * targetTemp is in whole degrees for absolute setpoints. In auto mode a value outside 10 to 50
     * is treated as a relative setting, with -2 to 2 given their own label and colours.
     * previousTemp is captured at seek start and pressedTemp at a plus/minus press, so a release
     * can tell whether anything changed.
     */
    public int targetTemp, minTemp, maxTemp, previousTemp, pressedTemp;
    /**
     * While plusHeld or minusHeld is true, updateControlViews leaves that button's hold image in
     * place. When pendingUpdate is true and targetTemp differs from pressedTemp, releasing a long
     * press sends the accumulated value instead of stepping once more.
     */
    public Boolean plusHeld = false, minusHeld = false, pendingUpdate = false;
    /**
     * Created by onLongClick, and non-null only while a long press repeat is running. Every touch
     * path that ends the press stops it and sets it back to null.
     */
    public RemoteTaskHandler plusTimer, minusTimer;
    /** The special mode or streamer change waiting to be sent (DelayedSendTask 0). */
    public Timer sendTimer;

    /**
     * Accepts only "0" to "3" and returns anything else, including null, as "0". For example "5"
     * becomes "0" and "2" stays "2".
     */
    public static String normalizeDirection(String raw)
    {
        String result = "0";
        if (raw != null) {
            switch (raw) {
                case "0":
                case "1":
                case "2":
                case "3":
                    result = raw;
                    break;
            }
        }
        return result;
    }

    /**
     * Maps "-9", null and "" to "10" and passes every other string through unchanged, so "3" stays
     * "3".
     */
    public static String normalizeRate(String raw)
    {
        // The equals check is safe on null, and the null check has to come before isEmpty, which
        // would throw on null.
        if ("-9".equals(raw)) raw = "10";
        if (raw == null) raw = "10";
        if (raw.isEmpty()) raw = "10";
        return raw;
    }

    /**
     * Reload and setting are menu action views. The touch listener only swaps their pressed image
     * and returns false, so the click listener still runs and does the actual work. The fully
     * transparent background leaves only the icon visible.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_remo_control, menu);
        this.reloadButton = (ImageButton) menu.findItem(R.id.reload).getActionView();
        this.reloadButton.setImageResource(R.drawable.icon_reload);
        this.reloadButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        this.reloadButton.setOnTouchListener(this);
        this.reloadButton.setOnClickListener(this);
        this.settingButton = (ImageButton) menu.findItem(R.id.setting).getActionView();
        this.settingButton.setImageResource(R.drawable.icon_setting);
        this.settingButton.setBackgroundColor(Color.argb(0, 0, 0, 0));
        this.settingButton.setOnTouchListener(this);
        this.settingButton.setOnClickListener(this);
    }

    /**
     * Order matters here. Views and icon maps must be bound before updateSensorViews and
     * loadUnitParams write to them, and controlLoader is started only after the screen is fully
     * built. The returned view is kept in rootView for later findViewById lookups.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle DialogVal)
    {
        this.activity = ((MainActivity) getActivity());
        this.resources = this.activity.getResources();
        this.density = this.activity.getResources().getDisplayMetrics().density;
        this.region = MainActivity.sessionManager.region;

        // dateTimeInfo starts as null, and the request callback fills it in later, so anything
        // reading it must cope with null until the reply arrives.
        ControlState bootstrapState = new ControlState();
        bootstrapState.dateTimeInfo = null;
        bootstrapState.activity = this.activity;
        UnitInfo targetUnit = this.unit;
        bootstrapState.unit = targetUnit;
        // The date-time request is sent only when a unit is present and its config is not marked
        // remote. Otherwise dateTimeInfo stays null and the schedule-timer button is never
        // offered.
        if ((targetUnit != null) && (!targetUnit.config.remote)) {
            RequestTask request = new RequestTask();
            request.type = RequestType.DKDateTimeInfo;
            request.callback = new androidx.fragment.app.q_2(17, bootstrapState);
            RequestBody cmd = new RequestBody();
            cmd.category = InfoCategory.DKDateTimeInfo;
            request.body = cmd;
            AppSession.requestClient.send(targetUnit, request);
        }
        this.controlState = bootstrapState;

        // ViewUtils keeps the activity and density in static fields for its helpers, so they are
        // refreshed on each view creation.
        ViewUtils.activity = this.activity;
        ViewUtils.density = ViewUtils.activity.getResources().getDisplayMetrics().density;

        // The layout resource name combines the humidity flag with the region's string form, for
        // example "fragment_remo_no_humid_" followed by the region. A name that does not resolve
        // makes getIdentifier return 0, and inflate then fails.
        StringBuilder layoutBuilder = (this.hasHumidity.booleanValue() ? new StringBuilder("fragment_remo_has_humid_") : new StringBuilder("fragment_remo_no_humid_")).append(this.region);

        this.rootView = inflater.inflate(this.resources.getIdentifier(layoutBuilder.toString(), "layout", this.activity.getPackageName()), container, false);

        this.infoLoader = AppSession.productInfo;
        // These getData maps are read directly by the rest of the class. loadUnitParams guards
        // some controlInfo reads against null, but the fan-rate and direction reads are unguarded,
        // so controlInfo must be non-null.
        this.basicInfo = this.infoLoader.getInfo(this.unit.unitId, InfoCategory.DKBasicInfo).getData();
        this.sensorInfo = this.infoLoader.getInfo(this.unit.unitId, InfoCategory.DKSensorInfo).getData();
        this.controlInfo = this.infoLoader.getInfo(this.unit.unitId, InfoCategory.DKControlInfo).getData();

        // Uses the first entry of the unit, so the unit must have at least one.
        UnitEntry entry = (UnitEntry) this.unit.entries.get(0);
        this.deviceInfo = AppSession.cacheManager.getSensorConfig(entry);
        this.onButton = ((ImageButton) this.rootView.findViewById(R.id.button_ON));
        this.onButton.setOnTouchListener(this);
        this.offButton = ((ImageButton) this.rootView.findViewById(R.id.button_OFF));
        this.offButton.setOnTouchListener(this);

        this.timeUpdateText = ((TextView) this.rootView.findViewById(R.id.time_update));
        this.houseTempText = ((TextView) this.rootView.findViewById(R.id.house_temp));
        this.outTempText = ((TextView) this.rootView.findViewById(R.id.out_temp));
        this.houseHumText = ((TextView) this.rootView.findViewById(R.id.house_hum));
        this.circleTempValueText = ((TextView) this.rootView.findViewById(R.id.circle_temp_value));

        this.houseTempIcon = ((ImageView) this.rootView.findViewById(R.id.house_temp_icon));

        this.outTempIcon = ((ImageView) this.rootView.findViewById(R.id.out_temp_icon));

        this.houseHumidIcon = ((ImageView) this.rootView.findViewById(R.id.house_humid_icon));

        this.houseTempSymbolIcon = ((ImageView) this.rootView.findViewById(R.id.house_temp_symbol_icon));

        this.humSymbolIcon = ((ImageView) this.rootView.findViewById(R.id.hum_symbol_icon));

        this.outTempSymbolIcon = ((ImageView) this.rootView.findViewById(R.id.out_temp_symbol_icon));

        // On screens with density below 1 the extra font padding is dropped from the large
        // temperature text. Other densities keep it.
        if (this.density < 1.0F) {
            this.circleTempValueText.setIncludeFontPadding(false);
        } else {
            this.circleTempValueText.setIncludeFontPadding(true);
        }

        this.autoButton = ((ImageButton) this.rootView.findViewById(R.id.Auto));
        this.coolButton = ((ImageButton) this.rootView.findViewById(R.id.Cool));
        this.heatButton = ((ImageButton) this.rootView.findViewById(R.id.Heat));
        this.fanButton = ((ImageButton) this.rootView.findViewById(R.id.Fan));
        this.dryButton = ((ImageButton) this.rootView.findViewById(R.id.Dry));
        this.autoButton.setOnTouchListener(this);
        this.coolButton.setOnTouchListener(this);
        this.heatButton.setOnTouchListener(this);
        this.fanButton.setOnTouchListener(this);
        this.dryButton.setOnTouchListener(this);
        if (this.hasHumidity.booleanValue())
        {
            this.humidifyButton = ((ImageButton) this.rootView.findViewById(R.id.Humidity));

            this.humidifyButton.setOnTouchListener(this);
        }
        this.progressBar = ((ProgressBar) this.rootView.findViewById(R.id.progressBar));

        this.circleView = ((RemoCircleView) this.rootView.findViewById(R.id.circleView));

        this.circleTempSymbolText = ((TextView) this.rootView.findViewById(R.id.circle_temp_symbol));

        this.circleUnderText = ((TextView) this.rootView.findViewById(R.id.circle_under_text));

        this.gradationBar = ((ImageView) this.rootView.findViewById(R.id.gradiationbar104));

        this.circleTextOnlyView = ((TextView) this.rootView.findViewById(R.id.circle_text_only));

        this.seekArc = ((SeekArc) this.rootView.findViewById(R.id.seekArcTemp));
        this.seekArc.setOnTouchListener(new ParentTouchInterceptor(0));
        this.seekArc.setOnSeekArcChangeListener(this);

        this.plusButton = ((ImageButton) this.rootView.findViewById(R.id.circle_plusback));
        this.plusButton.setOnTouchListener(this);
        this.plusButton.setOnLongClickListener(this);

        this.plusIcon = ((ImageView) this.rootView.findViewById(R.id.circle_plusbutton));

        this.minusButton = ((ImageButton) this.rootView.findViewById(R.id.circle_minusback));
        this.minusButton.setOnTouchListener(this);
        this.minusButton.setOnLongClickListener(this);

        this.minusIcon = ((ImageView) this.rootView.findViewById(R.id.circle_minusbutton));

        ScrollView dialogParent = (ScrollView) this.rootView.findViewById(R.id.root_linearlayout);
        dialogParent.setOnTouchListener(new ParentTouchInterceptor(1));

        this.optionalFunctionLayer = ((FrameLayout) this.rootView.findViewById(R.id.optional_function_layer));

        // The power buttons are registered under "1" and "0", the values that power holds and that
        // sendControlCommand sends as "pow".
        this.powerKeys = Arrays.asList(getResources().getStringArray(R.array.power_array));

        this.powerButtons.put("1", this.onButton);
        this.powerButtons.put("0", this.offButton);

        String[] modeValues = getResources().getStringArray(R.array.mode_array);
        this.modeKeys = new ArrayList<>(Arrays.asList(modeValues));
        // "5" is added only when the humidify button exists, which keeps modeKeys and modeButtons
        // in step. Without humidity, neither has a "5" entry.
        if (this.hasHumidity.booleanValue())
        {
            this.modeKeys.add("5");
        }
        this.modeButtons.put("0", this.autoButton);
        this.modeButtons.put("1", this.coolButton);
        this.modeButtons.put("2", this.heatButton);
        this.modeButtons.put("3", this.fanButton);
        this.modeButtons.put("4", this.dryButton);
        if (this.hasHumidity.booleanValue())
        {
            this.modeButtons.put("5", this.humidifyButton);
        }

        // Each icon set is an XML resource whose name ends in the region. getIdentifier returns 0
        // for a missing one, and that id is then passed to loadIconNames.
        int powerOnId = this.resources.getIdentifier("power_icon_name_on_" + this.region, "xml", this.activity.getPackageName());
        this.powerOnIcons = ViewUtils.loadIconNames(this.activity, powerOnId);

        int powerOffId = this.resources.getIdentifier("power_icon_name_off_" + this.region, "xml", this.activity.getPackageName());
        this.powerOffIcons = ViewUtils.loadIconNames(this.activity, powerOffId);

        int powerHoldId = this.resources.getIdentifier("power_icon_name_hld_" + this.region, "xml", this.activity.getPackageName());
        this.powerHoldIcons = ViewUtils.loadIconNames(this.activity, powerHoldId);

        int modeOnId = this.resources.getIdentifier("mode_icon_name_on_" + this.region, "xml", this.activity.getPackageName());
        this.modeOnIcons = ViewUtils.loadIconNames(this.activity, modeOnId);

        int modeOffId = this.resources.getIdentifier("mode_icon_name_off_" + this.region, "xml", this.activity.getPackageName());
        this.modeOffIcons = ViewUtils.loadIconNames(this.activity, modeOffId);

        int modeHoldId = this.resources.getIdentifier("mode_icon_name_hld_" + this.region, "xml", this.activity.getPackageName());

        this.modeHoldIcons = ViewUtils.loadIconNames(this.activity, modeHoldId);

        // Maps each mode to an optional extra parameter name. sendControlCommand copies the stemp
        // and shum values under that name as well.
        int tempParamId = this.resources.getIdentifier("communication_interface_param_stemp", "xml", this.activity.getPackageName());
        this.tempParams = ViewUtils.loadIconNames(this.activity, tempParamId);

        int humParamId = this.resources.getIdentifier("communication_interface_param_shum", "xml", this.activity.getPackageName());
        this.humParams = ViewUtils.loadIconNames(this.activity, humParamId);

        // Sensor views come first. loadUnitParams then sets mode and power and builds the
        // controls, and refreshUnitState runs last because the banner reads power through its
        // host.
        updateSensorViews();

        loadUnitParams();

        refreshUnitState();

        // The loader gets the fragment, the shared controlState, the progress bar and basicInfo as
        // its response map before it is started.
        this.controlLoader = new RemoControlTaskSetup();
        this.controlLoader.fragment = this;

        this.controlLoader.controlState = this.controlState;
        this.controlLoader.activity = this.activity;
        this.controlLoader.unit = this.unit;

        this.controlLoader.progressBar = this.progressBar;
        this.controlLoader.response = this.basicInfo;

        // refreshTimer and controlLoader are linked both ways. The same object later holds the
        // Timers for reload and for the delayed send.
        this.refreshTimer = new com.bumptech.glide.k_2();
        this.refreshTimer.b = true;
        this.refreshTimer.e = this.controlLoader;
        this.controlLoader.refresher = this.refreshTimer;

        this.controlLoader.start();

        this.activity.setMenuMode(2, ViewUtils.unitName(this.unit));

        // Enables onCreateOptionsMenu, which binds the reload and setting buttons.
        setHasOptionsMenu(true);
        return this.rootView;
    }

    /**
     * Tears down in a fixed order: refresh is halted, then the main thread blocks in 100 ms sleeps
     * until refreshTimer.d is null. That is the field where sendControlCommand stores its pending
     * send Timer. An interrupted sleep is only printed, and the loop keeps waiting.
     */
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        this.refreshTimer.i();

        this.refreshTimer.b = false;

        this.progressBar.setVisibility(View.GONE);
        // wait until the pending send timer has been released
        while (this.refreshTimer.d != null)
            try
            {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        // Dropping the banner means the next view creation builds a fresh StatusBanner bound to
        // the new root view.
        this.bannerController = null;
        // requestParams is null when nothing was sent during this view. Otherwise the last values
        // built by sendControlCommand are handed to unitView.
        if (this.requestParams != null) {
            this.unitView.applyControlState(this.requestParams);
        }

        try
        {
            // Any open shared popup is dismissed so it does not outlive the screen. Exceptions
            // here are only printed.
            if (BasePopup.isShowing) {
                PopupWindow popup = BasePopup.currentPopup;
                if (popup != null) {
                    popup.dismiss();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Makes the same refreshTimer.g() call that onResume, applyTargetTemp and the mode and
        // power handlers make before they schedule or send.
        this.refreshTimer.g();
    }

    /**
     * Schedules one RefreshTask one second ahead on a new Timer stored in refreshTimer.c. The
     * reload button runs the same sequence.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        com.bumptech.glide.k_2 refreshTimer = this.refreshTimer;
        refreshTimer.g();
        Timer refreshTick = new Timer();
        refreshTimer.c = refreshTick;
        RefreshTask refreshAction = new RefreshTask(refreshTimer, 1);
        ((Timer) refreshTimer.c).schedule(refreshAction, 1000L);
    }

    /** Sends the control info with these values changed (FanDirectionPopup). */
    public final void sendParams(HashMap params)
    {
        // Entries in params overwrite the values built for the current mode in this send only. For
        // example, an f_dir here does not change the fanDirections map.
        sendControlCommand(params);
    }

    /** Shows the sensor info just read (RemoControlTaskSetup's first request). */
    public final void refreshData()
    {
        // Redraws only the sensor readings and the humidity row layout. The per-mode control maps
        // are not reloaded.
        updateSensorViews();
    }

    /**
     * Clamps targetTemp to the seek arc range, then stores the protocol string for the current
     * mode. For example, 23 becomes "230", and a relative auto value of -1 stays "-1".
     * sendControlCommand then reads it back through loadTargetTemp, which divides "230" back to
     * 23.
     */
    public final void applyTargetTemp()
    {
        if (this.targetTemp < this.minTemp) {
            this.targetTemp = this.minTemp;
        }
        if (this.targetTemp > this.maxTemp) {
            this.targetTemp = this.maxTemp;
        }
        int value = this.targetTemp;
        // whole degrees are sent in tenths
        this.tempValue = String.valueOf(10 <= value && value <= 50 ? value * 10 : value);
        // Writing into presetTemps is what makes sendControlCommand pick up the new value, because
        // it builds stemp only from this map.
        this.presetTemps.put(this.mode, this.tempValue);
        this.refreshTimer.g();
        sendControlCommand(null);
    }

    /**
     * Used when no humidity reading is shown. Hides the humidity views and moves each temperature
     * view from top alignment (rule 10, ALIGN_PARENT_TOP) to the centre (rule 13,
     * CENTER_IN_PARENT). updateSensorViews applies the reverse.
     */
    public final void layoutWithoutHumidity()
    {
        List<View> sensorViews = Arrays.asList(new View[]{this.houseTempIcon, this.houseTempText, this.houseTempSymbolIcon, this.outTempIcon, this.outTempText, this.outTempSymbolIcon});
        this.houseHumidIcon.setVisibility(View.GONE);
        this.humSymbolIcon.setVisibility(View.GONE);
        this.houseHumText.setVisibility(View.GONE);
        for (View view : sensorViews) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // addRule with subject 0 removes the rule, so the top alignment set by the humidity
            // layout is cleared before centring.
            layoutParams.addRule(10, 0);
            layoutParams.addRule(13);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebuilds the optional-function bar from scratch. Each call makes a new controller, so it can
     * be called again after a mode change. Buttons are switched on by putting "1" into buttonMap
     * under their key before addOptionalButtons runs.
     */
    public final void setupOptionalFunctions()
    {
        BottomMenuController curController = new BottomMenuController();
        curController.fanSpeedStatus = "";
        curController.state = this;
        View root = this.rootView;
        curController.container = (LinearLayout) root.findViewById(R.id.optional_function_layout);
        ((HorizontalScrollView) root.findViewById(R.id.horizontal_scrollView)).setOnTouchListener(curController);
        Region region = this.region;
        curController.region = region;
        String currentMode = this.mode;
        curController.humidCode = currentMode;
        SensorConfig sensorConfig = this.deviceInfo;
        curController.scheduleData = sensorConfig;
        MainActivity remoApp = this.activity;
        curController.activity = remoApp;
        curController.humidMode = this.humidMode;
        curController.scaleFactor = remoApp.getResources().getDisplayMetrics().density;
        curController.use24HourClock = DateFormat.is24HourFormat(remoApp);
        ControlState controlState = this.controlState;
        curController.timerSetting = controlState.dateTimeInfo;
        Resources res = this.resources;
        curController.resources = res;
        curController.inflater = LayoutInflater.from(remoApp);
        // buttonMap starts from the bottom_menu_button XML, and the capability checks below then
        // add keys such as "hum", "frate" or "fdir".
        HashMap buttonMap = Converter.loadXmlMap(remoApp, res, "bottom_menu_button", "xml", remoApp);
        curController.settings = buttonMap;

        HashMap modelInfo = AppSession.productInfo.getInfo(this.unit.unitId, InfoCategory.DKModelInfo).getData();
        String fanStatus = "fan_speed_background_icon_on_";
        // frate_steps picks the fan-speed icon set. "0", "2" and "3" add their own suffix, while
        // "5", other values or a missing key keep the plain prefix. For example, "3" gives
        // "fan_speed_background_icon_on_3_" plus the region.
        if (modelInfo.containsKey("frate_steps")) {
            String steps = (String) modelInfo.get("frate_steps");
            curController.fanSpeedStatus = steps;
            if (steps != null && !steps.isEmpty()) {
                switch (steps) {
                    case "0":
                        fanStatus = "fan_speed_background_icon_on_0_";
                        break;
                    case "2":
                        fanStatus = "fan_speed_background_icon_on_2_";
                        break;
                    case "3":
                        fanStatus = "fan_speed_background_icon_on_3_";
                        break;
                    case "5":
                    default:
                        break;
                }
            }
        }
        curController.fanSpeedIcons = Converter.loadXmlMap(remoApp, res, Converter.withRegion(fanStatus, region), "xml", remoApp);

        // The same frate_steps choice is made again for the pressed-state icons, so the two sets
        // always match.
        HashMap modelInfo2 = AppSession.productInfo.getInfo(this.unit.unitId, InfoCategory.DKModelInfo).getData();
        String fanHoldIcon = "fan_speed_background_icon_hld_";
        if (modelInfo2.containsKey("frate_steps")) {
            String steps2 = (String) modelInfo2.get("frate_steps");
            if (steps2 != null && !steps2.isEmpty()) {
                switch (steps2) {
                    case "0":
                        fanHoldIcon = "fan_speed_background_icon_hld_0_";
                        break;
                    case "2":
                        fanHoldIcon = "fan_speed_background_icon_hld_2_";
                        break;
                    case "3":
                        fanHoldIcon = "fan_speed_background_icon_hld_3_";
                        break;
                    case "5":
                    default:
                        break;
                }
            }
        }
        curController.fanSpeedPressedIcons = Converter.loadXmlMap(remoApp, res, Converter.withRegion(fanHoldIcon, region), "xml", remoApp);

        // Timer and streamer icon sets are always loaded, whether or not their buttons end up
        // enabled.
        curController.timerIcons = Converter.loadXmlMap(remoApp, res, Converter.withRegion("schedule_timer_mode_icon_on_", region), "xml", remoApp);
        curController.timerPressedIcons = Converter.loadXmlMap(remoApp, res, Converter.withRegion("schedule_timer_mode_icon_hld_", region), "xml", remoApp);

        curController.streamerIcons = Converter.loadXmlMap(remoApp, res, Converter.withRegion("streamer_function_background_icon_on_", region), "xml", remoApp);
        curController.streamerPressedIcons = Converter.loadXmlMap(remoApp, res, Converter.withRegion("streamer_function_background_icon_hld_", region), "xml", remoApp);

        // Requires mode to hold an integer string, or parseInt throws. loadUnitParams and the mode
        // buttons only set "0" to "5".
        int modeCode = Converter.toModeCode(Integer.parseInt(currentMode));
        String.valueOf(controlState.dateTimeInfo);
        boolean hasScheduleTimer = sensorConfig.isScdlTimer();
        String cpv = sensorConfig.cpvValue;
        // The schedule timer button needs both the capability and a date-time reply. On the first
        // call from onCreateView the reply may still be pending, so the button can appear only
        // after a later rebuild.
        if (hasScheduleTimer && controlState.dateTimeInfo != null) {
            buttonMap.put("schedule_timer", "1");
        }
        boolean isJp;
        // A missing "reg" entry throws on equals, and that is treated as not "jp".
        try {
            isJp = ((String) sensorConfig.config.get("reg")).equals("jp");
        } catch (NullPointerException npe) {
            isJp = false;
        }
        if (isJp) {
            buttonMap.put("notify", "1");
        }
        // The humidity button is offered whenever the holder's current value is anything other
        // than -9, and the list of selectable humidities is passed along.
        ValueHolder humidity = sensorConfig.buildHumidity(modeCode);
        curController.humidValues = humidity.values;
        if (((Integer) humidity.value).intValue() != -9) {
            buttonMap.put("hum", "1");
        }

        // Special modes exist only when cpv is "3" and cpv_minor is not "00". In every other case,
        // including missing keys or non-numeric numbers caught below, stateTemp is -99, meaning
        // none.
        ArrayList specialModes = new ArrayList<>();
        Integer stateTemp;
        try {
            if (cpv.equals("3")) {
                if (((String) sensorConfig.config.get("cpv_minor")).equals("00")) {
                    stateTemp = -99;
                } else {
                    // en_spmode is a bit mask. Bit 1 adds mode 2 and bit 2 adds mode 12, with 0
                    // always listed first. For example "3" gives [0, 2, 12].
                    int specialModeState = Integer.parseInt((String) sensorConfig.config.get("en_spmode"));
                    int powerfulBit = specialModeState & 1;
                    if (powerfulBit == 0 && (specialModeState & 2) == 0) {
                        stateTemp = -99;
                    } else {
                        specialModes.add(Integer.valueOf(0));
                        if (powerfulBit != 0) {
                            specialModes.add(Integer.valueOf(2));
                        }
                        if ((specialModeState & 2) != 0) {
                            specialModes.add(Integer.valueOf(12));
                        }
                        String adv = (String) sensorConfig.config.get("adv");
                        // adv becomes the current special mode only when it is exactly "2" or
                        // "12"; anything else counts as 0. A null adv throws and falls to -99.
                        stateTemp = !adv.equals("2") && !adv.equals("12") ? Integer.valueOf(0) : Integer.valueOf(Integer.parseInt(adv));
                    }
                }
            } else {
                stateTemp = -99;
            }
        } catch (NumberFormatException | NullPointerException e) {
            stateTemp = -99;
        }
        curController.specialFunctionModes = specialModes;
        curController.pendingCount = stateTemp;

        // For mode code 5, special mode 12 is removed from the choices, and a current 12 is reset
        // to 0 so it matches the remaining list.
        if (modeCode == 5) {
            if (curController.specialFunctionModes.contains(12)) {
                int idx = curController.specialFunctionModes.indexOf(12);
                curController.specialFunctionModes.remove(idx);
            }
            if (curController.pendingCount == 12) {
                curController.pendingCount = 0;
            }
        }

        int specialValue = curController.pendingCount;
        Resources menuRes = curController.resources;
        MainActivity sourceActivity = curController.activity;
        Region currentRegion = curController.region;
        // The special-function button needs a known current state and at least one choice besides
        // 0. Three choices use the "all" icons, and two choices use the icons for whichever of 2
        // or 12 is present.
        if (specialValue != -99 && curController.specialFunctionModes.size() > 1) {
            buttonMap.put("special_function", "1");
            String remCtrlIcons;
            String remCtrlOffIcons;
            String remCtrlDisabledIcons;
            if (curController.specialFunctionModes.size() == 3) {
                remCtrlIcons = Converter.withRegion("special_function_background_icon_on_all_", currentRegion);
                remCtrlOffIcons = Converter.withRegion("special_function_background_icon_off_all_", currentRegion);
                remCtrlDisabledIcons = Converter.withRegion("special_function_background_icon_hld_all_", currentRegion);
            } else if (curController.specialFunctionModes.size() == 2 && Converter.containsValue("2", curController.specialFunctionModes)) {
                remCtrlIcons = Converter.withRegion("special_function_background_icon_on_powerful_only_", currentRegion);
                remCtrlOffIcons = Converter.withRegion("special_function_background_icon_off_powerful_only_", currentRegion);
                remCtrlDisabledIcons = Converter.withRegion("special_function_background_icon_hld_powerful_only_", currentRegion);
            } else if (curController.specialFunctionModes.size() == 2 && Converter.containsValue("12", curController.specialFunctionModes)) {
                remCtrlIcons = Converter.withRegion("special_function_background_icon_on_econo_only_", currentRegion);
                remCtrlOffIcons = Converter.withRegion("special_function_background_icon_off_econo_only_", currentRegion);
                remCtrlDisabledIcons = Converter.withRegion("special_function_background_icon_hld_econo_only_", currentRegion);
            } else {
                // When neither two-choice pattern matches, empty names are passed to loadXmlMap.
                remCtrlIcons = "";
                remCtrlOffIcons = "";
                remCtrlDisabledIcons = "";
            }
            curController.specialFunctionIcons = Converter.loadXmlMap(sourceActivity, menuRes, remCtrlIcons, "xml", sourceActivity);
            curController.fallbackIcons = Converter.loadXmlMap(sourceActivity, menuRes, remCtrlOffIcons, "xml", sourceActivity);
            curController.specialPressedIcons = Converter.loadXmlMap(sourceActivity, menuRes, remCtrlDisabledIcons, "xml", sourceActivity);
        }
        // The fan-rate button is offered only in the global region, and only when the built value
        // is not -99.
        if (sensorConfig.isGlobalRegion()) {
            ValueHolder fanSpeeds = sensorConfig.buildFrate(modeCode);
            curController.fanSpeedSupported = fanSpeeds.values;
            if (((Integer) fanSpeeds.value).intValue() != -99) {
                buttonMap.put("frate", "1");
            }
        }

        // Fan direction is enabled only when reg is non-empty and not "jp", and either cpv is
        // "0"/"1" with a positive s_fdir or en_fdir is "1". A missing reg throws and leaves it
        // disabled.
        boolean fanDirectionEnabled = false;
        try {
            String reg = (String) sensorConfig.config.get("reg");
            if (!reg.isEmpty() && !reg.equals("jp")) {
                boolean hasDirectionSteps = false;
                if ((cpv.equals("0") || cpv.equals("1")) && sensorConfig.config.containsKey("s_fdir")) {
                    String fdirValue = (String) sensorConfig.config.get("s_fdir");
                    if (fdirValue != null && !fdirValue.isEmpty()) {
                        try {
                            // A non-numeric s_fdir is treated as having no direction steps.
                            hasDirectionSteps = Integer.parseInt(fdirValue) > 0;
                        } catch (NumberFormatException e2) {
                            e2.toString();
                        }
                    }
                }
                fanDirectionEnabled = hasDirectionSteps
                        || (sensorConfig.config.containsKey("en_fdir") && ((String) sensorConfig.config.get("en_fdir")).equals("1"));
            }
        } catch (NullPointerException e2) {
            e2.toString();
        }
        if (fanDirectionEnabled) {
            ValueHolder fanDirections = new ValueHolder();
            try {
                // cpv "0"/"1" always qualify, while "2"/"3" also need en_fdir "1". s_fdir "1"
                // limits the choices to [0, 1]; otherwise all four directions 0 to 3 are offered.
                if (cpv.equals("0") || cpv.equals("1")
                        || ((cpv.equals("2") || cpv.equals("3")) && ((String) sensorConfig.config.get("en_fdir")).equals("1"))) {
                    if (sensorConfig.config.containsKey("s_fdir") && ((String) sensorConfig.config.get("s_fdir")).equals("1")) {
                        fanDirections.add(0);
                        fanDirections.add(1);
                    } else {
                        fanDirections.add(0);
                        fanDirections.add(1);
                        fanDirections.add(2);
                        fanDirections.add(3);
                    }
                    fanDirections.value = sensorConfig.getFanDirection(modeCode);
                } else {
                    // -99 in both list and value marks direction control as unsupported, so no
                    // "fdir" key is added.
                    fanDirections.add(-99);
                    fanDirections.value = -99;
                }
            } catch (NullPointerException e4) {
                fanDirections.add(-99);
                fanDirections.value = -99;
            }
            curController.fanDirectionSupported = fanDirections.values;
            if (((Integer) fanDirections.value).intValue() != -99) {
                buttonMap.put("fdir", "1");
                String fanSpeedsBit;
                String hldIcons;
                // Four directions use the "all" icons, and exactly two including 1 use the
                // vertical-only icons. Any other list gets empty icon names.
                if (curController.fanDirectionSupported.size() == 4) {
                    fanSpeedsBit = Converter.withRegion("fan_direction_background_icon_on_all_", currentRegion);
                    hldIcons = Converter.withRegion("fan_direction_background_icon_hld_all_", currentRegion);
                } else if (curController.fanDirectionSupported.size() != 2 || !curController.fanDirectionSupported.contains(1)) {
                    hldIcons = "";
                    fanSpeedsBit = "";
                } else {
                    fanSpeedsBit = Converter.withRegion("fan_direction_background_icon_on_vertical_only_", currentRegion);
                    hldIcons = Converter.withRegion("fan_direction_background_icon_hld_vertical_only_", currentRegion);
                }
                curController.fanDirectionIcons = Converter.loadXmlMap(sourceActivity, menuRes, fanSpeedsBit, "xml", sourceActivity);
                curController.fanDirectionPressedIcons = Converter.loadXmlMap(sourceActivity, menuRes, hldIcons, "xml", sourceActivity);
            }
        }

        // Streamer needs cpv "3", a cpv_minor other than "00", and bit 4 of en_spmode. For
        // example, "5" enables both powerful and streamer. Missing or malformed values leave it
        // off.
        boolean streamerSupported = false;
        try {
            streamerSupported = cpv.equals("3") && !((String) sensorConfig.config.get("cpv_minor")).equals("00")
                    && (Integer.parseInt((String) sensorConfig.config.get("en_spmode")) & 4) != 0;
        } catch (NullPointerException | NumberFormatException e) {
            // missing or malformed capability values mean no streamer
        }
        if (streamerSupported) {
            buttonMap.put("streamer_function", "1");
        }
        // Must run last, because it builds the buttons from buttonMap and the icon maps set above.
        curController.addOptionalButtons();
    }

    /**
     * Restores the cached on/off images after a hold image without resolving names again. It
     * depends on loadModeIcons having filled modeIconId for every key.
     */
    public final void refreshModeIcons() {
        for (String modeKey : (ArrayList<String>) this.modeKeys) {
            ((ImageButton) this.modeButtons.get(modeKey)).setImageResource((Integer) this.modeIconId.get(modeKey));
        }
    }

    /**
     * Same restore for the power buttons, using the ids cached by loadPowerIcons.
     */
    public final void refreshPowerIcons() {
        for (String powerKey : (List<String>) this.powerKeys) {
            ((ImageButton) this.powerButtons.get(powerKey)).setImageResource((Integer) this.powerIconId.get(powerKey));
        }
    }

    /**
     * Reads the current mode's preset back into whole degrees. "250" becomes 25, while values
     * outside 100 to 500 such as "-1" or "-9" are kept as is. A null or non-numeric preset gives
     * -9, since parseInt throws NumberFormatException for both.
     */
    public final void loadTargetTemp() {
        try {
            this.targetTemp = Integer.parseInt((String) this.presetTemps.get(this.mode));
            if (100 <= this.targetTemp && this.targetTemp <= 500) {
                this.targetTemp /= 10;
            }
        } catch (NumberFormatException e) {
            this.targetTemp = -9;
        }

        // Dry mode always shows no setpoint, whatever its stored preset is.
        if (this.mode.equals("4")) {
            this.targetTemp = -9;
        }
    }

    /**
     * Creates the banner once per view and reuses it until onDestroyView clears it. The previous
     * state lives in a static field shared by all instances and is recorded at the end, except in
     * the early return below.
     */
    public final void updateStatusBanner(UnitStatus bannerState) {
        if (this.bannerController == null) {
            StatusBanner statusBanner = new StatusBanner();
            statusBanner.sensorLayerShown = Boolean.FALSE;
            statusBanner.host = this;
            UnitInfo unitInfo = this.unit;
            statusBanner.deviceInfo = unitInfo;
            statusBanner.activity = this.activity;
            statusBanner.resources = this.resources;
            statusBanner.density = this.density;
            View view = this.rootView;
            statusBanner.rootView = view;
            statusBanner.bannerView = view.findViewById(R.id.banner_info_layer);
            statusBanner.errorLayer = ((FrameLayout) view.findViewById(R.id.unit_error_layout));
            statusBanner.bannerInfoText = ((TextView) view.findViewById(R.id.message));
            statusBanner.unitCodeText = ((TextView) view.findViewById(R.id.dialog_title));
            statusBanner.holidayText = ((TextView) view.findViewById(R.id.circle_text_only));
            statusBanner.viewsById = this.controlInfo;
            statusBanner.conflictModeName = ViewUtils.getName(unitInfo);
            this.bannerController = statusBanner;
        }
        StatusBanner banner = this.bannerController;
        banner.bannerState = bannerState;
        // A banner left in a non-normal state from the previous call is reset before the new state
        // is applied.
        if (StatusBanner.currentState != UnitStatus.NORMAL) {
            banner.resetLayout();
        }
        HashMap info = banner.viewsById;
        // A control info dmnd_run of "1" overrides whatever state was passed in and shows the
        // DEMAND banner.
        if (info.containsKey("dmnd_run") && ((String) info.get("dmnd_run")).equals("1")) {
            bannerState = UnitStatus.DEMAND;
            banner.bannerState = bannerState;
            banner.applySensorMargins();
            banner.updateBanner();
        } else {
            int ordinal = bannerState.ordinal();
            // Ordinals 3 and 4 show the unit-code line with the unit error or communication error
            // text. Ordinal 5 switches to the holiday layout, and any ordinal not listed resets
            // the layout.
            if (ordinal == 2) {
                banner.applySensorMargins();
                banner.updateBanner();
            } else if (ordinal == 3) {
                banner.unitCodeText.setVisibility(View.VISIBLE);
                banner.bannerInfoText.setText(R.string.unit_error_msg_unit_err);
                banner.updateUnitCode();
            } else if (ordinal == 4) {
                banner.unitCodeText.setVisibility(View.GONE);
                banner.bannerInfoText.setText(R.string.unit_error_msg_unit_com_err);
                banner.updateUnitCode();
            } else if (ordinal == 5) {
                // Hides every view named in AllowedFunctions.viewIdNames, then swaps the normal
                // ON/OFF buttons for their holiday versions.
                View bannerRoot = banner.rootView;
                Iterator iterator = AllowedFunctions.viewIdNames.iterator();
                while (iterator.hasNext()) {
                    String idName = (String) iterator.next();
                    String packageName = banner.activity.getPackageName();
                    bannerRoot.findViewById(banner.resources.getIdentifier(idName, "id", packageName)).setVisibility(View.INVISIBLE);
                }
                bannerRoot.findViewById(R.id.holidayView).setVisibility(View.VISIBLE);
                bannerRoot.findViewById(R.id.button_ON).setVisibility(View.GONE);
                bannerRoot.findViewById(R.id.button_OFF).setVisibility(View.GONE);
                bannerRoot.findViewById(R.id.button_ON_holiday).setVisibility(View.VISIBLE);
                bannerRoot.findViewById(R.id.button_OFF_holiday).setVisibility(View.VISIBLE);
                banner.applySensorMargins();
                banner.updateBanner();
            } else if (ordinal == 6) {
                // While power is off this state returns early, without touching the banner and
                // without recording currentState.
                if (!banner.host.power.equals("1")) {
                    return;
                }
                banner.applySensorMargins();
                banner.updateBanner();
            } else {
                banner.resetLayout();
            }
        }
        StatusBanner.currentState = bannerState;
    }

    /**
     * Called when a drag ends. Only a value different from the one captured in onSeekStart is
     * sent, so a drag that returns to its start sends nothing. Clearing suppressUpdate re-enables
     * the plus and minus single steps.
     */
    @Override
    public final void onSeekEnd()
    {
        this.targetTemp = seekArc.getProgress();
        seekArc.setProgress(this.targetTemp);
        this.suppressUpdate = Boolean.valueOf(false);
        if (this.targetTemp != this.previousTemp)
            applyTargetTemp();
        // Restores the visibility saved in onSeekStart. Any saved value other than VISIBLE (0)
        // leaves the text INVISIBLE, so a saved GONE comes back as INVISIBLE.
        if (((Integer) this.visibilityMap.get(this.circleTempValueText)).intValue() != 0)
            this.circleTempValueText.setVisibility(View.INVISIBLE);
        else
            this.circleTempValueText.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves the current unit status and routes it: ordinal 0 shows the communication error
     * dialog, ordinal 1 the authentication dialog, and 2 to 8 go to the status banner. The
     * optional-function bar is hidden only in the HOLIDAY state.
     */
    public final void refreshUnitState()
    {
        this.unitState = UnitStatus.resolveStatus(this.activity, this.unit);
        String.valueOf(this.unitState);
        switch (this.unitState.ordinal()) {
            case 0:
                showCommError();
                break;
            case 1:
                showAuthError();
                break;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                updateStatusBanner(this.unitState);
                break;
            case 3:
            case 4:
                updateStatusBanner(this.unitState);
                break;
            default:
                break;
        }
        if (this.unitState == UnitStatus.HOLIDAY) {
            this.optionalFunctionLayer.setVisibility(View.GONE);
        } else {
            this.optionalFunctionLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns control info into the screen's state: mode and power with "0" defaults, the per-mode
     * preset, fan and direction maps, and humidMode. It then redraws the target temperature, the
     * arc range, the circle and the optional-function bar.
     */
    public final void loadUnitParams() {
        // The catch covers a null controlInfo. A missing "mode" key gives null instead and is
        // defaulted further down.
        try {
            this.mode = (String) this.controlInfo.get("mode");
        } catch (NullPointerException localNullPointerException1) {
            this.mode = "0";
        }
        String str;
        try {
            str = (String) this.controlInfo.get("pow");
        } catch (NullPointerException e) {
            str = "0";
        }
        if (str == null) {
            str = "0";
        }
        this.power = str;
        if (this.mode == null) {
            this.mode = "0";
        }
        // Icons are drawn right after mode and power are known, since both loops highlight the
        // current value.
        loadPowerIcons();
        loadModeIcons();

        // Each preset falls back separately, so a single missing key does not affect the others.
        // Cool and heat default to "250", dry to "-9" (no setpoint).
        try {
            this.presetTempAuto = ((String) this.controlInfo.get("dt1"));
            if (this.presetTempAuto == null) {
                this.presetTempAuto = "0";
            }
        } catch (NullPointerException e) {
            this.presetTempAuto = "0";
        }

        try {
            this.presetTempDry = ((String) this.controlInfo.get("dt2"));
            if (this.presetTempDry == null) {
                this.presetTempDry = "-9";
            }
        } catch (NullPointerException e) {
            this.presetTempDry = "-9";
        }

        try {
            this.presetTempCool = ((String) this.controlInfo.get("dt3"));
            if (this.presetTempCool == null) {
                this.presetTempCool = "250";
            }
        } catch (NullPointerException e) {
            this.presetTempCool = "250";
        }

        try {
            this.presetTempHeat = ((String) this.controlInfo.get("dt4"));
            if (this.presetTempHeat == null) {
                this.presetTempHeat = "250";
            }
        } catch (NullPointerException e) {
            this.presetTempHeat = "250";
        }

        // The key numbering differs from the mode codes: dt1 feeds auto "0", dt2 dry "4", dt3 cool
        // "1" and dt4 heat "2".
        this.presetTemps.put("0", this.presetTempAuto);
        this.presetTemps.put("4", this.presetTempDry);
        this.presetTemps.put("1", this.presetTempCool);
        this.presetTemps.put("2", this.presetTempHeat);
        // Humidify and fan modes have no temperature setpoint, so "-9" is stored for both.
        this.presetTemps.put("5", "-9");
        this.presetTemps.put("3", "-9");
        // Humidity presets follow the same key order. dhh is the humidify mode's value, and fan
        // mode is fixed at "-9".
        try {
            this.presetHumAuto = ((String) this.controlInfo.get("dh1"));
            if (this.presetHumAuto == null) {
                this.presetHumAuto = "110";
            }

        } catch (NullPointerException e) {
            this.presetHumAuto = "110";
        }

        try {
            this.presetHumDry = ((String) this.controlInfo.get("dh2"));
            if (this.presetHumDry == null) {
                this.presetHumDry = "50";
            }
        } catch (NullPointerException e) {
            this.presetHumDry = "50";
        }
        try {
            this.presetHumCool = ((String) this.controlInfo.get("dh3"));
            if (this.presetHumCool == null) {
                this.presetHumCool = "0";
            }
        } catch (NullPointerException e) {
            this.presetHumCool = "0";
        }
        try {
            this.presetHumHeat = ((String) this.controlInfo.get("dh4"));
            if (this.presetHumHeat == null) {
                this.presetHumHeat = "0";
            }
        } catch (NullPointerException e) {
            this.presetHumHeat = "0";
        }

        try {
            this.presetHumHumidify = ((String) this.controlInfo.get("dhh"));
            if (this.presetHumHumidify == null) {
                this.presetHumHumidify = "0";
            }
        } catch (NullPointerException e) {
            this.presetHumHumidify = "0";
        }

        this.presetHumidities.put("0", this.presetHumAuto);
        this.presetHumidities.put("4", this.presetHumDry);
        this.presetHumidities.put("1", this.presetHumCool);
        this.presetHumidities.put("2", this.presetHumHeat);
        this.presetHumidities.put("5", this.presetHumHumidify);
        this.presetHumidities.put("3", "-9");

        // dfr1, dfr3, dfr4, dfr6 and dfrh feed modes "0", "1", "2", "3" and "5". Unlike the reads
        // above, these run without a null guard.
        String dfr1 = (String) this.controlInfo.get("dfr1");
        String dfr2 = (String) this.controlInfo.get("dfr3");
        String dfr3 = (String) this.controlInfo.get("dfr4");
        String dfr4 = (String) this.controlInfo.get("dfr6");
        String dfr5 = (String) this.controlInfo.get("dfrh");

        this.fanRates.put("0", normalizeRate(dfr1));
        this.fanRates.put("1", normalizeRate(dfr2));
        this.fanRates.put("2", normalizeRate(dfr3));
        this.fanRates.put("3", normalizeRate(dfr4));
        this.fanRates.put("5", normalizeRate(dfr5));
        // Dry mode gets the fixed rate "10", the same value normalizeRate uses for missing rates.
        this.fanRates.put("4", normalizeRate("10"));
        // The live f_rate replaces the stored default for the current mode only. The other modes
        // keep their defaults until selected.
        this.fanRates.put(this.mode, normalizeRate((String) this.controlInfo.get("f_rate")));

        String dfd1 = (String) this.controlInfo.get("dfd1");
        String dfd2 = (String) this.controlInfo.get("dfd3");
        String dfd3 = (String) this.controlInfo.get("dfd4");
        String dfd4 = (String) this.controlInfo.get("dfd6");
        String dfd5 = (String) this.controlInfo.get("dfd2");
        String dfd6 = (String) this.controlInfo.get("dfdh");

        // Dry mode "4" takes dfd2, and the live f_dir replaces the current mode's entry just as
        // f_rate does.
        this.fanDirections.put("0", normalizeDirection(dfd1));
        this.fanDirections.put("1", normalizeDirection(dfd2));
        this.fanDirections.put("2", normalizeDirection(dfd3));
        this.fanDirections.put("3", normalizeDirection(dfd4));
        this.fanDirections.put("4", normalizeDirection(dfd5));
        this.fanDirections.put("5", normalizeDirection(dfd6));
        this.fanDirections.put(this.mode, normalizeDirection((String) this.controlInfo.get("f_dir")));

        // A humidity from 1 to 100 is kept as is. Other numbers such as the auto default "110" or
        // "0" go through normalizeHumidity, and a non-numeric or null value is treated as 0.
        String humidityValue = (String) this.presetHumidities.get(this.mode);
        try {
            int modeInt = Integer.parseInt(humidityValue);
            this.humidMode = (1 > modeInt) || (modeInt > 100) ? Converter.valueString(Converter.normalizeHumidity(modeInt)) : humidityValue;
        } catch (NumberFormatException e) {
            this.humidMode = Converter.valueString(Converter.normalizeHumidity(0));
        }

        // loadTargetTemp must come before updateSeekArcRange, which sets the arc's progress.
        // updateControlViews then reads targetTemp back from that progress. The optional-function
        // bar is built last because it reads mode and humidMode.
        loadTargetTemp();
        updateSeekArcRange();
        updateControlViews();
        ViewUtils.setUpdateTime(this.timeUpdateText);
        setupOptionalFunctions();
    }

    /**
     * The button of the current mode gets its "on" icon and all others their "off" icon. The ids
     * are cached for refreshModeIcons.
     */
    public final void loadModeIcons() {
        for (String modeKey : (ArrayList<String>) this.modeKeys) {
            String iconName = (String) (modeKey.equals(this.mode) ? this.modeOnIcons : this.modeOffIcons).get(modeKey);
            int iconId = this.resources.getIdentifier(iconName, "drawable", this.activity.getPackageName());
            ((ImageButton) this.modeButtons.get(modeKey)).setImageResource(iconId);
            this.modeIconId.put(modeKey, Integer.valueOf(iconId));
        }
    }

    /**
     * Same selection for power: the button whose key equals power shows "on", and the ids are
     * cached for refreshPowerIcons.
     */
    public final void loadPowerIcons() {
        for (String powerKey : (List<String>) this.powerKeys) {
            String iconName = (String) (powerKey.equals(this.power) ? this.powerOnIcons : this.powerOffIcons).get(powerKey);
            int iconId = this.resources.getIdentifier(iconName, "drawable", this.activity.getPackageName());
            ((ImageButton) this.powerButtons.get(powerKey)).setImageResource(iconId);
            this.powerIconId.put(powerKey, Integer.valueOf(iconId));
        }
    }

    /**
     * Marks a drag in progress. suppressUpdate stops plus/minus touch-up steps during the drag,
     * and the big value text is hidden with its old visibility kept for onSeekEnd.
     */
    @Override
    public final void onSeekStart()
    {
        this.suppressUpdate = Boolean.valueOf(true);
        this.visibilityMap.put(this.circleTempValueText, Integer.valueOf(this.circleTempValueText.getVisibility()));
        this.circleTempValueText.setVisibility(View.INVISIBLE);
        this.previousTemp = this.targetTemp;
    }

    /**
     * Fills the indoor and outdoor temperatures and decides whether the humidity row is shown.
     * Readings arrive in tenths and are shown in whole degrees, and "-9" or a missing value shows
     * "--".
     */
    public final void updateSensorViews()
    {
        String htemp = "-9";
        try
        {
            htemp = (String) this.sensorInfo.get("htemp");
        }
        catch (NullPointerException e) {}
        String otemp = "--";
        // Integer division truncates toward zero, so "235" shows 23 and "-15" shows -1. A
        // non-numeric htemp is not caught here.
        if ((htemp != null) && (!htemp.equals("-9"))) {
            this.houseTemp = String.valueOf(Integer.parseInt(htemp) / 10);
        } else {
            this.houseTemp = "--";
        }
        try
        {
            this.houseTempText.setText(this.houseTemp);
        }
        catch (NullPointerException e1)
        {
            e1.printStackTrace();
        }

        // With cpv "1", humidity is supported when the model is in the config's model list. With
        // cpv "2"/"3" it needs bit 0x80 of s_humd. Anything missing or malformed counts as
        // unsupported.
        SensorConfig config = this.deviceInfo;
        boolean humiditySupported;
        try
        {
            String cpv = config.cpvValue;
            if (cpv.equals("1")) {
                humiditySupported = config.models.contains(config.config.get("model"));
            } else {
                humiditySupported = (cpv.equals("2") || cpv.equals("3"))
                        && (Integer.parseInt((String) config.config.get("s_humd")) & 0x80) == 128;
            }
        }
        catch (NullPointerException | NumberFormatException e)
        {
            humiditySupported = false;
        }
        boolean humidityShown = false;
        if (humiditySupported)
        {
            String hhum = "-9";
            try
            {
                hhum = (String) this.sensorInfo.get("hhum");
            }
            catch (NullPointerException localNullPointerException1) {}
            // A real humidity reading switches the temperature views from centred (rule 13) to top
            // aligned (rule 10) to make room for the humidity row.
            if ((hhum != null) && (!hhum.equals("-9"))) {
                List<View> sensorViews = Arrays.asList(new View[]{this.houseTempIcon, this.houseTempText, this.houseTempSymbolIcon, this.outTempIcon, this.outTempText, this.outTempSymbolIcon});
                this.houseHumidIcon.setVisibility(View.VISIBLE);
                this.humSymbolIcon.setVisibility(View.VISIBLE);
                this.houseHumText.setVisibility(View.VISIBLE);
                for (View view : sensorViews) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.addRule(13, 0);
                    layoutParams.addRule(10);
                    view.setLayoutParams(layoutParams);
                }
                try
                {
                    this.houseHumText.setText(hhum);
                }
                catch (NullPointerException e1)
                {
                    e1.printStackTrace();
                }
                humidityShown = true;
            }
        }
        // No supported humidity or no reading falls back to the centred layout without the
        // humidity row.
        if (!humidityShown) {
            layoutWithoutHumidity();
        }
        String otemp2;
        if (this.sensorInfo.containsKey("otemp")) {
            otemp2 = (String) this.sensorInfo.get("otemp");
        } else {
            otemp2 = "-9";
        }
        // The outdoor value uses the same tenths conversion, so a raw "-95" displays "-9" and a
        // raw "395" displays "39"; those are the two values the icon choice below tests.
        if ((!TextUtils.isEmpty(otemp2)) && (!otemp2.equals("-9"))) {
            otemp = String.valueOf(Integer.parseInt(otemp2) / 10);
        }
        this.outTempText.setText(otemp);

        // Subtype Qa always gets the plain degree icon. Other subtypes show an "under" icon at -9,
        // an "over" icon at 39, and the plain icon otherwise.
        InfoKind subtype = this.basicInfo.containsKey("subtype") ? InfoKind.fromValue((String) this.basicInfo.get("subtype")) : InfoKind.Unknown;
        if (InfoKind.Qa == subtype) {
            this.outTempSymbolIcon.setImageResource(R.drawable.icon_unt_temp_c);
        } else {
            if (otemp.equals("-9")) {
                this.outTempSymbolIcon.setImageResource(R.drawable.icon_unt_temp_c_under);
            } else {
                if (otemp.equals("39")) {
                    this.outTempSymbolIcon.setImageResource(R.drawable.icon_unt_temp_c_over);
                } else {
                    this.outTempSymbolIcon.setImageResource(R.drawable.icon_unt_temp_c);
                }
            }
        }
    }

    /**
     * During a drag targetTemp follows the arc and the circle is redrawn, but nothing is sent
     * until onSeekEnd.
     */
    @Override
    public final void onProgressChanged(int progress)
    {
        this.targetTemp = progress;
        updateControlViews();
    }

    /**
     * Sets the arc range for the current mode from buildTempRange, where first is the upper bound
     * and second the lower one. Then it applies targetTemp to the arc. An unknown mode leaves the
     * previous range in place.
     */
    public final void updateSeekArcRange()
    {
        String currentMode = this.mode;
        int modeSelection;
        switch (currentMode)
        {
            case "0":
                modeSelection = 0;
                break;
            case "1":
                modeSelection = 1;
                break;
            case "2":
                modeSelection = 2;
                break;
            case "3":
                modeSelection = 3;
                break;
            case "4":
                modeSelection = 4;
                break;
            case "5":
                modeSelection = 5;
                break;
            default:
                modeSelection = -1;
        }
        switch (modeSelection)
        {
            case 0:
            {
                // Auto mode keeps the raw range in the jp region and divides it by ten elsewhere.
                // For example, an upper bound of 320 gives maxTemp 32.
                Tuple4Values tempRange = this.deviceInfo.buildTempRange(Converter.toModeCode(0));
                Integer upper = (Integer) tempRange.first;
                this.maxTemp = upper;
                Integer lower = (Integer) tempRange.second;
                this.minTemp = lower;
                if (MainActivity.sessionManager.region == Region.jp) {
                    this.maxTemp = upper;
                    this.minTemp = lower;
                } else {
                    this.maxTemp = upper.intValue() / 10;
                    this.minTemp = lower.intValue() / 10;
                }
                this.seekArc.maxValue = this.maxTemp;
                this.seekArc.minValue = this.minTemp;
                break;
            }
            case 1:
            case 2:
            {
                // Cool and heat ranges are always divided by ten into whole degrees, since their
                // presets are sent in tenths.
                Tuple4Values tempRange = this.deviceInfo.buildTempRange(Converter.toModeCode(modeSelection));
                this.maxTemp = (((Integer) tempRange.first).intValue() / 10);
                this.minTemp = (((Integer) tempRange.second).intValue() / 10);
                this.seekArc.maxValue = this.maxTemp;
                this.seekArc.minValue = this.minTemp;
                break;
            }
            case 3:
            case 4:
            case 5:
            {
                // Fan, dry and humidify ranges are used undivided.
                Tuple4Values tempRange = this.deviceInfo.buildTempRange(Converter.toModeCode(modeSelection));
                this.maxTemp = ((Integer) tempRange.first).intValue();
                this.minTemp = ((Integer) tempRange.second).intValue();
                this.seekArc.maxValue = this.maxTemp;
                this.seekArc.minValue = this.minTemp;
                break;
            }
            default:
                break;
        }
        // Runs after the range is set, so updateControlViews, which reads progress back into
        // targetTemp, sees a value within the new range.
        this.seekArc.setProgress(this.targetTemp);
    }

    @Override
    public final void onSeekCancel()
    {
    }

    /**
     * Halts the refresh and hides the progress bar when refreshTimer exists. The dialog is built
     * only while no dialog is stored and the fragment is attached, and it stays stored after
     * showing, so repeated calls never stack dialogs.
     */
    public final void showAuthError() {
        com.bumptech.glide.k_2 refreshTimer = this.refreshTimer;
        if (refreshTimer != null) {
            refreshTimer.i();
            progressBar.setVisibility(View.GONE);
        }

        if ((authErrorDialog == null) && (isAdded())) {
            AlertBuilder builder = new AlertBuilder(activity);
            AlertParams params = (AlertParams) builder.params;
            params.message = params.context.getText(R.string.authenticate_error_msg);
            params.title = getString(R.string.common_error);
            params.cancelable = false;
            params.onCancelListener = new DialogCancelListener(this, 1);
            builder.setPositiveButton(R.string.common_ok, new DialogClickListener(this, 2));
            authErrorDialog = builder.create();
            authErrorDialog.show();
        }
    }

    /**
     * The message depends on whether the terms are accepted: the server error text if so, the
     * adapter error text otherwise. Like the auth dialog, it is created once and kept in its
     * field.
     */
    public final void showCommError() {
        com.bumptech.glide.k_2 refreshTimer = this.refreshTimer;
        if (refreshTimer != null) {
            refreshTimer.i();
            this.progressBar.setVisibility(View.GONE);
        }

        if ((commErrorDialog == null) && (isAdded())) {
            int messageRes = MainActivity.sessionManager.isTermsAccepted() ? R.string.server_comm_error_msg : R.string.adapter_comm_error_msg;
            String errorMsg = getString(messageRes);
            AlertBuilder builder = new AlertBuilder(activity);
            ((AlertParams) builder.params).message = errorMsg;
            AlertParams params = (AlertParams) builder.params;
            params.title = getString(R.string.common_error);
            params.cancelable = false;
            params.onCancelListener = new DialogCancelListener(this, 0);
            builder.setPositiveButton(R.string.common_ok, new DialogClickListener(this, 1));
            commErrorDialog = builder.create();
            commErrorDialog.show();
        }
    }

    /**
     * Builds the complete value set for the current mode, lets preMap overwrite entries and
     * redraws from the maps. It then debounces the send: a still-pending send Timer is cancelled
     * and a new DelayedSendTask runs one second later. Three taps within a second therefore send
     * only the last snapshot.
     */
    public final void sendControlCommand(HashMap preMap)
    {
        this.requestParams = new HashMap<>();
        this.requestParams.put("mode", this.mode);
        // Any power value other than "1" is sent as "0".
        this.requestParams.put("pow", this.power.equals("1") ? "1" : "0");
        String temp = (String) this.presetTemps.get(this.mode);
        this.requestParams.put("stemp", temp);
        // When the mode maps to a non-empty extra parameter name, the same temperature is sent
        // under that name as well as stemp; humidity is handled the same way below.
        String tempParam = (String) this.tempParams.get(this.mode);
        if ((null != tempParam) && (!tempParam.equals(""))) {
            this.requestParams.put(tempParam, temp);
        }
        String hum = (String) this.presetHumidities.get(this.mode);
        this.requestParams.put("shum", hum);
        String humParam = (String) this.humParams.get(this.mode);
        if ((null != humParam) && (!humParam.equals(""))) {
            this.requestParams.put(humParam, hum);
        }
        this.requestParams.put("f_rate", (String) this.fanRates.get(this.mode));
        this.requestParams.put("f_dir", (String) this.fanDirections.get(this.mode));
        if ((preMap != null) && (preMap.size() != 0)) {
            for (Map.Entry entry : (Set<Map.Entry>) preMap.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                this.requestParams.put(key, value);
            }
        }

        // Reloads targetTemp from the map, so after a mode change the circle shows the new mode's
        // own preset.
        loadTargetTemp();
        updateSeekArcRange();
        updateControlViews();
        com.bumptech.glide.k_2 updateTimer = this.refreshTimer;
        // The task gets a copy, so later edits to requestParams do not change the values already
        // queued. requestParams itself is kept for onDestroyView.
        HashMap data = new HashMap<>(this.requestParams);
        updateTimer.g();
        // refreshTimer.d holds the pending send Timer, and the one-second delay restarts on every
        // call.
        Timer pendingTimer = (Timer) updateTimer.d;
        if (pendingTimer != null) {
            pendingTimer.cancel();
            updateTimer.d = null;
        }
        Timer updateTask = new Timer();
        updateTimer.d = updateTask;
        DelayedSendTask sendTask = new DelayedSendTask(updateTimer, data, 1);
        ((Timer) updateTimer.d).schedule(sendTask, 1000L);
    }

    /**
     * Redraws the temperature circle. targetTemp is first taken from the arc's progress, so
     * callers must have set the progress. A new CircleLabelStyler is built on each call, and the
     * labels, visibility and colours are then decided from mode, targetTemp, power and the special
     * mode.
     */
    public final void updateControlViews() {

        this.targetTemp = this.seekArc.getProgress();

        CircleLabelStyler ui = new CircleLabelStyler();
        ui.fragment = this;
        ui.activity = this.activity;
        ui.resources = this.resources;
        ui.region = this.region;
        ui.firstLabel = this.circleTempValueText;
        ui.seekArc = this.seekArc;

        ui.secondLabel = this.circleTextOnlyView;
        ui.thirdLabel = this.circleTempSymbolText;
        ui.fourthLabel = this.circleUnderText;
        ui.upButton = this.plusButton;
        ui.downButton = this.minusButton;
        ui.iconLeft = this.plusIcon;
        ui.iconRight = this.minusIcon;
        ui.stateIcon = this.gradationBar;
        ui.houseTemp = this.houseTemp;
        ui.mode = this.mode;
        this.controlViews = ui;
        try {
            // adv may list several modes separated by "/", and "2" wins over "12". For example
            // "12/2" gives "2", while a missing adv or any other value gives "0".
            String[] spmodes = ((String) this.controlInfo.get("adv")).split("/", 0);
            for (String str : spmodes) {
            }
            if (Arrays.asList(spmodes).contains("2")) {
                ui.specialMode = "2";
            } else if (Arrays.asList(spmodes).contains("12")) {
                ui.specialMode = "12";
            } else {
                ui.specialMode = "0";
            }
        } catch (NullPointerException e) {
            ui.specialMode = "0";
        }
        if ((!ui.specialMode.equals("2")) && (!ui.specialMode.equals("12"))) {
            ui.specialMode = "0";
        }

        // labels
        CircleLabelStyler layout = this.controlViews;
        // Auto mode shows the wording_none text for -2 to 2 and the number otherwise. Cool and
        // heat always show the number, and fan, dry and humidify show their mode name. With
        // special mode "2" the powerful title replaces the text-only label.
        String currentMode = this.mode;
        int currentTemp = this.targetTemp;
        int temp;
        switch (currentMode) {
            case "0":
                temp = 0;
                break;
            case "1":
                temp = 1;
                break;
            case "2":
                temp = 2;
                break;
            case "3":
                temp = 3;
                break;
            case "4":
                temp = 4;
                break;
            case "5":
                temp = 5;
                break;
            default:
                temp = -1;
                break;
        }
        TextView valueText = layout.firstLabel;
        TextView textOnlyText = layout.secondLabel;
        MainActivity host = layout.activity;
        switch (temp) {
            case 0:
                if ((currentTemp == -2) || (currentTemp == -1) || (currentTemp == 0) || (currentTemp == 1) || (currentTemp == 2)) {
                    textOnlyText.setText(layout.displayText = host.getString(R.string.wording_none));
                } else {
                    valueText.setText(layout.displayText = String.valueOf(currentTemp));
                }
                break;
            case 1:
            case 2:
                valueText.setText(layout.displayText = String.valueOf(currentTemp));
                break;
            case 3:
                textOnlyText.setText(layout.displayText = host.getString(R.string.common_mode_fan));
                break;
            case 4:
                textOnlyText.setText(layout.displayText = host.getString(R.string.common_mode_dry));
                break;
            case 5:
                textOnlyText.setText(layout.displayText = host.getString(R.string.common_mode_humidify));
                break;
            default:
                ViewUtils.logError(ViewUtils.callerName());
        }
        if (layout.specialMode.equals("2")) {
            host.setTitleText(textOnlyText, host.getString(R.string.common_spop_powerful));
        }

        TextView underText = layout.fourthLabel;
        // The jp region always shows the set-temperature caption. Elsewhere the caption is the
        // mode name, but fan, dry and humidify show it only under special mode "2" and are blank
        // otherwise.
        if (layout.region == Region.jp) {
            host.setTitleText(underText, host.getString(R.string.control_view_temp_set));
        } else {
            switch (currentMode) {
                case "0":
                    host.setTitleText(underText, host.getString(R.string.common_mode_auto));
                    break;
                case "1":
                    host.setTitleText(underText, host.getString(R.string.common_mode_cool));
                    break;
                case "2":
                    host.setTitleText(underText, host.getString(R.string.common_mode_heat));
                    break;
                case "3":
                    if (layout.specialMode.equals("2")) {
                        host.setTitleText(underText, host.getString(R.string.common_mode_fan));
                    } else {
                        host.setTitleText(underText, "");
                    }
                    break;
                case "4":
                    if (!layout.specialMode.equals("2")) {
                        host.setTitleText(underText, "");
                    } else {
                        host.setTitleText(underText, host.getString(R.string.common_mode_dry));
                    }
                    break;
                case "5":
                    if (!layout.specialMode.equals("2")) {
                        host.setTitleText(underText, "");
                    } else {
                        host.setTitleText(underText, host.getString(R.string.common_mode_humidify));
                    }
                    break;
                default:
                    ViewUtils.logError(ViewUtils.callerName());
                    break;
            }
        }

        // visibility
        CircleLabelStyler visLayout = this.controlViews;
        // Special mode "2" hides the arc in every mode and shows the off layout.
        String currentMode3 = this.mode;
        int currentTemp2 = this.targetTemp;
        switch (currentMode3) {
            case "0":
                temp = 0;
                break;
            case "1":
                temp = 1;
                break;
            case "2":
                temp = 2;
                break;
            case "3":
                temp = 3;
                break;
            case "4":
                temp = 4;
                break;
            case "5":
                temp = 5;
                break;
            default:
                temp = -1;
                break;
        }
        ImageView minusIconView = visLayout.iconRight;
        View minusButtonView = visLayout.downButton;
        ImageView plusIconView = visLayout.iconLeft;
        View plusButtonView = visLayout.upButton;
        ImageView gradation = visLayout.stateIcon;
        View underView = visLayout.fourthLabel;
        View textOnlyView = visLayout.secondLabel;
        View symbolView = visLayout.thirdLabel;
        View valueView = visLayout.firstLabel;
        View arcView = visLayout.seekArc;
        switch (temp)
        {
            case 0:
                if (!visLayout.specialMode.equals("2")) {
                    arcView.setVisibility(View.VISIBLE);
                    // An absolute auto setpoint (10 to 50) uses the normal number layout.
                    // Otherwise the text-only label and the plus/minus controls are shown, and
                    // only region ordinal 0 also shows the caption and gradation bar.
                    if ((10 <= currentTemp2) && (currentTemp2 <= 50)) {
                        visLayout.showOnState();
                    } else {
                        int ordinal = visLayout.fragment.region.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 2) {
                                valueView.setVisibility(View.GONE);
                                symbolView.setVisibility(View.GONE);
                            } else {
                                valueView.setVisibility(View.GONE);
                                symbolView.setVisibility(View.GONE);
                            }
                            textOnlyView.setVisibility(View.VISIBLE);
                            underView.setVisibility(View.GONE);
                            gradation.setVisibility(View.GONE);
                        } else {
                            valueView.setVisibility(View.GONE);
                            symbolView.setVisibility(View.GONE);
                            textOnlyView.setVisibility(View.VISIBLE);
                            underView.setVisibility(View.VISIBLE);
                            gradation.setVisibility(View.VISIBLE);
                        }
                        plusButtonView.setVisibility(View.VISIBLE);
                        plusIconView.setVisibility(View.VISIBLE);
                        minusButtonView.setVisibility(View.VISIBLE);
                        minusIconView.setVisibility(View.VISIBLE);
                    }
                } else {
                    arcView.setVisibility(View.GONE);
                    visLayout.showOffState();
                }
                break;
            case 1:
            case 2:
                if (!visLayout.specialMode.equals("2")) {
                    arcView.setVisibility(View.VISIBLE);
                    visLayout.showOnState();
                } else {
                    arcView.setVisibility(View.GONE);
                    visLayout.showOffState();
                }
                break;
            case 3:
            case 4:
            case 5:
                if (visLayout.specialMode.equals("2")) {
                    arcView.setVisibility(View.GONE);
                    visLayout.showOffState();
                } else {
                    // Fan, dry and humidify have no adjustable setpoint, so the arc remains
                    // visible but every plus/minus view and the number are hidden in favour of the
                    // mode label.
                    arcView.setVisibility(View.VISIBLE);
                    valueView.setVisibility(View.GONE);
                    symbolView.setVisibility(View.GONE);
                    textOnlyView.setVisibility(View.VISIBLE);
                    underView.setVisibility(View.GONE);
                    gradation.setVisibility(View.GONE);
                    plusButtonView.setVisibility(View.GONE);
                    plusIconView.setVisibility(View.GONE);
                    minusButtonView.setVisibility(View.GONE);
                    minusIconView.setVisibility(View.GONE);
                }
                break;
            default:
                ViewUtils.logError(ViewUtils.callerName());
        }

        // While power is on, text and circle get mode colours. While off, every label and the
        // circle use the off colour.
        if (this.power.equals("1")) {

            // text colors
            CircleLabelStyler colorLayout = this.controlViews;
            String currentMode4 = this.mode;
            int currentTemp3 = this.targetTemp;
            switch (currentMode4) {
                case "0":
                    temp = 0;
                    break;
                case "1":
                    temp = 1;
                    break;
                case "2":
                    temp = 2;
                    break;
                case "3":
                    temp = 3;
                    break;
                case "4":
                    temp = 4;
                    break;
                case "5":
                    temp = 5;
                    break;
                default:
                    temp = -1;
                    break;
            }
            MainActivity colorHost = colorLayout.activity;
            TextView textOnly = colorLayout.secondLabel;
            switch (temp)
            {
                case 0:
                    // An absolute auto value uses the normal "on" colours. A relative value
                    // colours the text-only label and the caption, and setTextSize with the
                    // current size (unit 0, pixels) leaves the size unchanged.
                    if ((10 <= currentTemp3) && (currentTemp3 <= 50)) {
                        colorLayout.applyOnColors();
                    } else {
                        textOnly.setTextColor(ColorResolver.getColor(colorHost, R.color.circleView_relativeTemp_textColor));
                        textOnly.setTextSize(0, textOnly.getTextSize());
                        int defaultColor = ColorResolver.getColor(colorHost, R.color.circleView_default_textColor);
                        TextView tempSymbolView = colorLayout.fourthLabel;
                        tempSymbolView.setTextColor(defaultColor);
                        tempSymbolView.setTextSize(0, tempSymbolView.getTextSize());
                    }
                    break;
                case 1:
                case 2:
                    colorLayout.applyOnColors();
                    break;
                case 3:
                    textOnly.setTextColor(ColorResolver.getColor(colorHost, R.color.circleView_fan_textColor));
                    textOnly.setTextSize(0, textOnly.getTextSize());
                    break;
                case 4:
                    textOnly.setTextColor(ColorResolver.getColor(colorHost, R.color.circleView_dry_textColor));
                    textOnly.setTextSize(0, textOnly.getTextSize());
                    break;
                case 5:
                    textOnly.setTextColor(ColorResolver.getColor(colorHost, R.color.circleView_humid_textColor));
                    textOnly.setTextSize(0, textOnly.getTextSize());
                    break;
                default:
                    ViewUtils.logError(ViewUtils.callerName());
            }

            // Special mode "2" overrides the text-only label's colour with the default colour.
            if (colorLayout.specialMode.equals("2")) {
                textOnly.setTextColor(ColorResolver.getColor(colorHost, R.color.circleView_default_textColor));
            }

            // circle color
            CircleLabelStyler circleTextColor = this.controlViews;
            // Fan, dry and humidify use the colour resource named by the mode code, in upper case.
            // Cool or heat under special mode "2" use the fixed "HEAT_30" or "COOL_18" colour, and
            // otherwise applyModeColor picks the mode colour.
            String state = this.mode;
            int mValue = this.targetTemp;
            RemoCircleView mCircleView2 = this.circleView;
            switch (state) {
                case "0":
                    temp = 0;
                    break;
                case "1":
                    temp = 1;
                    break;
                case "2":
                    temp = 2;
                    break;
                case "3":
                    temp = 3;
                    break;
                case "4":
                    temp = 4;
                    break;
                case "5":
                    temp = 5;
                    break;
                default:
                    temp = -1;
                    break;
            }
            Context circleContext = circleTextColor.activity;
            if (temp != 0) {
                Resources circleResources = circleTextColor.resources;
                if (temp != 1 && temp != 2) {
                    if (temp == 3 || temp == 4 || temp == 5) {
                        int modeNumber;
                        try {
                            modeNumber = Integer.parseInt(state);
                        } catch (NumberFormatException e3) {
                            e3.toString();
                            modeNumber = 0;
                        }
                        int colorId = circleResources.getIdentifier(Converter.colorName(Converter.toModeCode(modeNumber)).toUpperCase(Locale.ENGLISH),
                                "color", circleContext.getPackageName());
                        mCircleView2.setCircleColor(ColorResolver.getColor(circleContext, colorId), 40);
                    }
                } else if (circleTextColor.specialMode.equals("2")) {
                    // The condition reduces to state "2": heat uses "HEAT_30", and anything else
                    // uses "COOL_18".
                    int colorId = circleResources.getIdentifier(!state.equals("1") && state.equals("2") ? "HEAT_30" : "COOL_18",
                            "color", circleContext.getPackageName());
                    mCircleView2.setCircleColor(ColorResolver.getColor(circleContext, colorId), 100);
                } else {
                    circleTextColor.applyModeColor(state, mCircleView2);
                }
            } else {
                // An absolute auto setpoint is compared with the indoor temperature: a higher
                // setpoint takes the heat colour and a lower one the cool colour. For example,
                // "26" against "23" gives heat. An indoor "--" fails to parse and falls back to
                // cool.
                String houseTempValue = circleTextColor.houseTemp;
                if (10 <= mValue && mValue <= 50) {
                    try {
                        if (Integer.parseInt(circleTextColor.displayText) > Integer.parseInt(houseTempValue)) {
                            circleTextColor.applyModeColor("2", mCircleView2);
                        } else if (Integer.parseInt(circleTextColor.displayText) < Integer.parseInt(houseTempValue)) {
                            circleTextColor.applyModeColor("1", mCircleView2);
                        } else if (circleTextColor.displayText.equals(houseTempValue)) {
                            // When the values are equal, a circle that is still black (-16777216,
                            // opaque black) or in the off colour is first given the cool colour.
                            // The circle then takes CircleLabelStyler.lastColor.
                            if (mCircleView2.getColor() != -16777216) {
                                if (mCircleView2.getColor() == ColorResolver.getColor(circleContext, R.color.circleView_off_textColor)) {
                                    circleTextColor.applyModeColor("1", mCircleView2);
                                }
                            } else {
                                circleTextColor.applyModeColor("1", mCircleView2);
                            }
                            mCircleView2.setCircleColor(CircleLabelStyler.lastColor, 100);
                        }
                    } catch (NumberFormatException e2) {
                        circleTextColor.applyModeColor("1", mCircleView2);
                    }
                } else {
                    int xc;
                    // Relative auto values pick low, middle or high: -2 and -1 are low, 0 is
                    // middle, 1 and 2 are high, and any other value is middle.
                    if (mValue == -2 || mValue == -1) {
                        xc = R.color.circleView_circleColor_auto_L;
                    } else if (mValue == 0) {
                        xc = R.color.circleView_circleColor_auto_M;
                    } else if (mValue == 1 || mValue == 2) {
                        xc = R.color.circleView_circleColor_auto_H;
                    } else {
                        xc = R.color.circleView_circleColor_auto_M;
                    }
                    mCircleView2.setCircleColor(ColorResolver.getColor(circleContext, xc), 100);
                }
            }
        } else {
            // Off state: all four labels take the off colour, and auto only keeps the
            // absolute-value sizing for values from 10 to 50.
            CircleLabelStyler circleTextColor2 = this.controlViews;
            String str7 = this.mode;
            int mValue2 = this.targetTemp;
            MainActivity offHost = circleTextColor2.activity;
            circleTextColor2.firstLabel.setTextColor(ColorResolver.getColor(offHost, R.color.circleView_off_textColor));
            TextView offTextOnly = circleTextColor2.secondLabel;
            offTextOnly.setTextColor(ColorResolver.getColor(offHost, R.color.circleView_off_textColor));
            circleTextColor2.thirdLabel.setTextColor(ColorResolver.getColor(offHost, R.color.circleView_off_textColor));
            TextView offUnderText = circleTextColor2.fourthLabel;
            offUnderText.setTextColor(ColorResolver.getColor(offHost, R.color.circleView_off_textColor));

            switch (str7) {
                case "0":
                    if (10 <= mValue2 && mValue2 <= 50) {
                        circleTextColor2.applyOffSizes();
                        break;
                    }
                    offTextOnly.setTextSize(0, offTextOnly.getTextSize());
                    offUnderText.setTextSize(0, offUnderText.getTextSize());
                    break;
                case "1":
                case "2":
                    circleTextColor2.applyOffSizes();
                    break;
                case "3":
                case "4":
                case "5":
                    offTextOnly.setTextSize(0, offTextOnly.getTextSize());
                    break;
                default:
                    ViewUtils.logError(ViewUtils.callerName());
                    break;
            }

            this.circleView.setCircleColor(ColorResolver.getColor(this.activity, R.color.circleView_off_textColor), 100);
        }

        // A button at its limit turns grey. Otherwise the normal icon returns only when the button
        // is not held, so a finger still down keeps the hold image.
        if (this.targetTemp == this.maxTemp) {
            this.plusIcon.setImageResource(R.drawable.op_plus_gray);
        } else {
            if (!this.plusHeld.booleanValue()) {
                this.plusIcon.setImageResource(R.drawable.op_plus);
            }
        }

        if (this.targetTemp == this.minTemp) {
            this.minusIcon.setImageResource(R.drawable.op_minus_gray);
        } else {
            if (!this.minusHeld.booleanValue()) {
                this.minusIcon.setImageResource(R.drawable.op_minus);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Reload restarts the delayed RefreshTask one second ahead, the same sequence as onResume.
        if (v.getId() == R.id.reload)
        {
            com.bumptech.glide.k_2 refreshTimer = this.refreshTimer;
            refreshTimer.g();
            refreshTimer.c = new Timer();
            RefreshTask refreshActivity = new RefreshTask(refreshTimer, 1);
            ((Timer) refreshTimer.c).schedule(refreshActivity, 1000L);
        }
        else if (v.getId() == R.id.setting)
        {
            // Opens the settings screen for this same unit on the activity's fragment stack.
            TempSettingsScreen settings = new TempSettingsScreen();
            settings.unit = this.unit;
            this.activity.pushFragment(settings);
        }
    }

    /**
     * Starts the repeat for plus (ProgressHandler 0) or minus (ProgressHandler 1) on the main
     * looper. Storing the handler tells the touch code that a long press is running. Returns false
     * for both buttons and for any other view.
     */
    @Override
    public final boolean onLongClick(View v)
    {
        RemoteTaskHandler remoApp2;
        if (v.getId() == R.id.circle_plusback)
        {
            remoApp2 = new RemoteTaskHandler(new ProgressHandler(this, Looper.getMainLooper(), 0));

            this.plusTimer = remoApp2;
        }
        else
        {
            if (v.getId() != R.id.circle_minusback) {
                return false;
            }
            remoApp2 = new RemoteTaskHandler(new ProgressHandler(this, Looper.getMainLooper(), 1));

            this.minusTimer = remoApp2;
        }
        remoApp2.start();
        return false;
    }

    /**
     * Every branch returns false, so the view's own touch handling still runs. That is what lets
     * the plus and minus long clicks and the menu button clicks fire after these image changes.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        // Plus button: press shows the hold image and records pressedTemp. Release inside either
        // steps once or sends what a long press accumulated. Moving out or cancelling stops the
        // repeat and sends any accumulated change.
        if (viewId == R.id.circle_plusback) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // At the maximum the press changes nothing, so the refresh is halted only when
                    // a step is possible.
                    if (this.targetTemp != this.maxTemp) {
                        this.refreshTimer.i();
                    }
                    this.pressedTemp = this.targetTemp;
                    this.plusHeld = Boolean.valueOf(true);
                    if (this.pressedTemp == this.maxTemp) {
                        this.plusIcon.setImageResource(R.drawable.op_plus_gray);
                    } else {
                        this.plusIcon.setImageResource(R.drawable.op_plus_hld);
                    }
                    this.plusButton.setImageResource(R.drawable.op_plusback_hld);
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    this.plusHeld = Boolean.valueOf(false);
                    // A release outside the button is ignored apart from clearing plusHeld, so a
                    // slide-off never changes the temperature.
                    if (!ViewUtils.isInside(this.plusButton, event)) {
                        return false;
                    }
                    if (this.plusTimer != null) {
                        this.plusTimer.stop();
                        this.plusTimer = null;
                        // If no change built up, the release counts as one tap: 24 becomes 25 and
                        // is sent, unless a seek drag is active or the value is at its maximum. If
                        // the repeat moved pressedTemp 24 to targetTemp 27 with pendingUpdate
                        // true, 27 is sent with no extra step.
                        if (!this.pendingUpdate.booleanValue() || this.targetTemp == this.pressedTemp) {
                            if (!this.suppressUpdate.booleanValue() && this.targetTemp < this.maxTemp) {
                                this.targetTemp++;
                                applyTargetTemp();
                            }
                        } else {
                            applyTargetTemp();
                            this.pendingUpdate = Boolean.valueOf(false);
                        }
                    } else if (!this.suppressUpdate.booleanValue() && this.targetTemp < this.maxTemp) {
                        this.targetTemp++;
                        applyTargetTemp();
                    }
                    if (this.targetTemp == this.maxTemp) {
                        this.plusIcon.setImageResource(R.drawable.op_plus_gray);
                    } else {
                        this.plusIcon.setImageResource(R.drawable.op_plus);
                    }
                    this.plusButton.setImageResource(R.drawable.op_plusback);
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Leaving the button ends the repeat like a release, but plusHeld stays set
                    // until up or cancel.
                    if (ViewUtils.isInside(this.plusButton, event)) {
                        return false;
                    }
                    if (this.plusTimer != null) {
                        this.plusTimer.stop();
                        this.plusTimer = null;
                        if (this.pendingUpdate.booleanValue() && this.targetTemp != this.pressedTemp) {
                            applyTargetTemp();
                            this.pendingUpdate = Boolean.valueOf(false);
                        }
                    }
                    if (this.targetTemp == this.maxTemp) {
                        this.plusIcon.setImageResource(R.drawable.op_plus_gray);
                    } else {
                        this.plusIcon.setImageResource(R.drawable.op_plus);
                    }
                    this.plusButton.setImageResource(R.drawable.op_plusback);
                    return false;
                }
                case MotionEvent.ACTION_CANCEL: {
                    // Cancel ends the press the same way as moving out and also clears plusHeld.
                    this.plusHeld = Boolean.valueOf(false);
                    if (this.plusTimer != null) {
                        this.plusTimer.stop();
                        this.plusTimer = null;
                        if (this.pendingUpdate.booleanValue() && this.targetTemp != this.pressedTemp) {
                            applyTargetTemp();
                            this.pendingUpdate = Boolean.valueOf(false);
                        }
                    }
                    if (this.targetTemp == this.maxTemp) {
                        this.plusIcon.setImageResource(R.drawable.op_plus_gray);
                    } else {
                        this.plusIcon.setImageResource(R.drawable.op_plus);
                    }
                    this.plusButton.setImageResource(R.drawable.op_plusback);
                    return false;
                }
                default:
                    return false;
            }
        } else if (viewId == R.id.circle_minusback) {
            // Minus mirrors the plus handling with the minimum as its limit and a step of minus
            // one. For example, 18 at a minimum of 18 stays 18 and shows the grey icon.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (this.targetTemp != this.minTemp) {
                        this.refreshTimer.i();
                    }
                    this.pressedTemp = this.targetTemp;
                    this.minusHeld = Boolean.valueOf(true);
                    if (this.pressedTemp == this.minTemp) {
                        this.minusIcon.setImageResource(R.drawable.op_minus_gray);
                    } else {
                        this.minusIcon.setImageResource(R.drawable.op_minus_hld);
                    }
                    this.minusButton.setImageResource(R.drawable.op_minusback_hld);
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    this.minusHeld = Boolean.valueOf(false);
                    if (!ViewUtils.isInside(this.minusButton, event)) {
                        return false;
                    }
                    if (this.minusTimer != null) {
                        this.minusTimer.stop();
                        this.minusTimer = null;
                        if (!this.pendingUpdate.booleanValue() || this.targetTemp == this.pressedTemp) {
                            if (!this.suppressUpdate.booleanValue() && this.targetTemp > this.minTemp) {
                                this.targetTemp--;
                                applyTargetTemp();
                            }
                        } else {
                            applyTargetTemp();
                            this.pendingUpdate = Boolean.valueOf(false);
                        }
                    } else if (!this.suppressUpdate.booleanValue() && this.targetTemp > this.minTemp) {
                        this.targetTemp--;
                        applyTargetTemp();
                    }
                    if (this.targetTemp == this.minTemp) {
                        this.minusIcon.setImageResource(R.drawable.op_minus_gray);
                    } else {
                        this.minusIcon.setImageResource(R.drawable.op_minus);
                    }
                    this.minusButton.setImageResource(R.drawable.op_minusback);
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (ViewUtils.isInside(this.minusButton, event)) {
                        return false;
                    }
                    if (this.minusTimer != null) {
                        this.minusTimer.stop();
                        this.minusTimer = null;
                        if (this.pendingUpdate.booleanValue() && this.targetTemp != this.pressedTemp) {
                            applyTargetTemp();
                            this.pendingUpdate = Boolean.valueOf(false);
                        }
                    }
                    if (this.targetTemp == this.minTemp) {
                        this.minusIcon.setImageResource(R.drawable.op_minus_gray);
                    } else {
                        this.minusIcon.setImageResource(R.drawable.op_minus);
                    }
                    this.minusButton.setImageResource(R.drawable.op_minusback);
                    return false;
                }
                case MotionEvent.ACTION_CANCEL: {
                    this.minusHeld = Boolean.valueOf(false);
                    if (this.minusTimer != null) {
                        this.minusTimer.stop();
                        this.minusTimer = null;
                        if (this.pendingUpdate.booleanValue() && this.targetTemp != this.pressedTemp) {
                            applyTargetTemp();
                            this.pendingUpdate = Boolean.valueOf(false);
                        }
                    }
                    if (this.targetTemp == this.minTemp) {
                        this.minusIcon.setImageResource(R.drawable.op_minus_gray);
                    } else {
                        this.minusIcon.setImageResource(R.drawable.op_minus);
                    }
                    this.minusButton.setImageResource(R.drawable.op_minusback);
                    return false;
                }
                default:
                    return false;
            }
        } else if (viewId == R.id.button_ON || viewId == R.id.button_OFF) {
            // Works out which power value the button stands for by matching the view object in
            // powerButtons, defaulting to "0". Its hold image comes from the region's power hold
            // icons.
            ImageButton button = (ImageButton) v;
            String powerValue = "0";
            for (Map.Entry entry : (Set<Map.Entry>) this.powerButtons.entrySet()) {
                if (button == entry.getValue()) {
                    powerValue = (String) entry.getKey();
                }
            }
            String holdIconXml = (String) this.powerHoldIcons.get(powerValue);
            int holdIconId = this.resources.getIdentifier(holdIconXml, "drawable", this.activity.getPackageName());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    button.setImageResource(holdIconId);
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    // Pressing the value already active sends nothing and only restores the cached
                    // icons.
                    if (!this.power.equals(powerValue)) {
                        if (ViewUtils.isInside(button, event)) {
                            // Once the terms are accepted, the change needs confirmation: the
                            // start or stop dialog's yes handler receives the new value, and the
                            // "no" side gets its own listener. Nothing is sent here in that case.
                            if (MainActivity.sessionManager.isTermsAccepted()) {
                                if (isAdded()) {
                                    String message = getString(powerValue.equals("1") ? R.string.unit_control_start_dialog_msg : R.string.unit_control_stop_dialog_msg);
                                    AlertBuilder builder = new AlertBuilder(this.activity);
                                    AlertParams params = (AlertParams) builder.params;
                                    params.message = message;
                                    params.cancelable = false;
                                    builder.setPositiveButton(R.string.common_yes, new DialogClickHandler(this, powerValue, 2));
                                    DialogClickListener noListener = new DialogClickListener(this, 0);
                                    AlertParams negativeParams = (AlertParams) builder.params;
                                    negativeParams.negativeButtonText = negativeParams.context.getText(R.string.common_no);
                                    negativeParams.negativeButtonListener = noListener;
                                    builder.create().show();
                                }
                                return false;
                            }
                            // Without accepted terms the new power is applied at once: icons are
                            // redrawn and the full state is sent through the delayed send.
                            this.refreshTimer.g();
                            if (powerValue == null) {
                                powerValue = "0";
                            }
                            this.power = powerValue;
                            loadPowerIcons();
                            sendControlCommand(null);
                        }
                        return false;
                    }
                    refreshPowerIcons();
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (ViewUtils.isInside(button, event)) {
                        return false;
                    }
                    refreshPowerIcons();
                    return false;
                }
                case MotionEvent.ACTION_CANCEL: {
                    refreshPowerIcons();
                    return false;
                }
                default:
                    return false;
            }
        } else if (viewId == R.id.Auto || viewId == R.id.Cool || viewId == R.id.Heat
                || viewId == R.id.Fan || viewId == R.id.Dry || viewId == R.id.Humidity) {
            // Mode buttons follow the same pattern without a confirmation dialog. A new mode
            // redraws the icons, rebuilds the optional-function bar whose choices depend on the
            // mode, and sends the state with that mode's presets. Cancel falls to the default case
            // and leaves the hold image in place.
            ImageButton button = (ImageButton) v;
            String modeValue = "0";
            for (Map.Entry entry : (Set<Map.Entry>) this.modeButtons.entrySet()) {
                if (button == entry.getValue()) {
                    modeValue = (String) entry.getKey();
                }
            }
            String holdIconXml = (String) this.modeHoldIcons.get(modeValue);
            int holdIconId = this.resources.getIdentifier(holdIconXml, "drawable", this.activity.getPackageName());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    button.setImageResource(holdIconId);
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    if (!this.mode.equals(modeValue)) {
                        if (ViewUtils.isInside(button, event)) {
                            this.refreshTimer.g();
                            if (modeValue == null) {
                                modeValue = "0";
                            }
                            this.mode = modeValue;
                            loadModeIcons();
                            setupOptionalFunctions();
                            sendControlCommand(null);
                        }
                        return false;
                    }
                    refreshModeIcons();
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (ViewUtils.isInside(button, event)) {
                        return false;
                    }
                    refreshModeIcons();
                    return false;
                }
                default:
                    return false;
            }
        } else if (viewId == R.id.reload) {
            // Reload and setting only swap between the normal and pressed images here. Their
            // actions run in onClick.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    this.reloadButton.setImageResource(R.drawable.icon_reload_hld);
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    this.reloadButton.setImageResource(R.drawable.icon_reload);
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (ViewUtils.isInside(v, event)) {
                        return false;
                    }
                    this.reloadButton.setImageResource(R.drawable.icon_reload);
                    return false;
                }
                default:
                    return false;
            }
        } else if (viewId == R.id.setting) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    this.settingButton.setImageResource(R.drawable.icon_setting_hld);
                    return false;
                }
                case MotionEvent.ACTION_UP: {
                    this.settingButton.setImageResource(R.drawable.icon_setting);
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (ViewUtils.isInside(v, event)) {
                        return false;
                    }
                    this.settingButton.setImageResource(R.drawable.icon_setting);
                    return false;
                }
                default:
                    return false;
            }
        }
        return false;
    }
}
