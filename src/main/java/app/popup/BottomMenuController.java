/*
 * Builds the optional bottom-menu row of a remote-control screen and handles taps and presses on
 * it. addOptionalButtons clears the container and counts the settings entries whose value is "1".
 * It then inflates one button per enabled entry in an EU or JP layout, sized from the display
 * width, with spacer views between and around them. Alongside the buttons it creates the
 * fan-speed, fan-direction, special-function and streamer popups and stores them in fields that
 * onClick and onTouch read later. Taps open a popup or push the schedule-timer screen. Presses
 * swap each button between its normal and held icon, using the mode strings kept in fields.
 */
package app.popup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.codec.Region;
import devicesync.DayConstants;
import d.AlertBuilder;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import app.scheduledata.ScheduleEntry;
import schedule.Weekday;
import app.sensor.SensorConfig;
import time.TimeOfDay;
import util.Converter;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click and touch listener for every button it inflates, so one instance owns all
 * optional buttons, their popups and their current mode strings. addOptionalButtons must run
 * before any tap or touch, because those handlers dereference the buttons and helpers it stores.
 */
public final class BottomMenuController implements View.OnClickListener, View.OnTouchListener {
    /**
     * Created in the "fdir" branch of addOptionalButtons and reused on every fan-direction tap;
     * null until that branch runs.
     */
    public FanDirectionPopup fanDirectionHelper;
    /**
     * Maps a fan-direction code such as "0".."3" to a drawable name, which is resolved with
     * Resources.getIdentifier when the button is drawn un-pressed.
     */
    public HashMap fanDirectionIcons;
    public String fanDirectionMode;
    /**
     * Same keys as fanDirectionIcons but names the held-down drawables shown while a finger is on
     * the button.
     */
    public HashMap fanDirectionPressedIcons;
    /**
     * Direction codes the unit accepts; onClick reveals a popup option only for codes found in
     * this list.
     */
    public ArrayList fanDirectionSupported;
    public FanSpeedPopup fanSpeedHelper;
    public HashMap fanSpeedIcons;
    /**
     * Current fan-speed code. Each place that refreshes it resets it to "0" unless the code is in
     * both DayConstants.validFanRates and fanSpeedSupported.
     */
    public String fanSpeedMode;
    public HashMap fanSpeedPressedIcons;
    /**
     * Handed to FanSpeedPopup as its deviceType when that popup is built.
     */
    public String fanSpeedStatus;
    /**
     * Fan-speed codes the unit accepts; onClick reveals only matching options, and fanSpeedMode is
     * validated against it.
     */
    public ArrayList fanSpeedSupported;
    /**
     * Filled on each humidity tap from scheduleData.buildHumidity and passed to the popup as its
     * value list.
     */
    public ArrayList humidValues;
    public ImageView humidButton;
    /**
     * Numeric humidity code as text; onClick parses it with Integer.parseInt, so it must hold a
     * decimal integer or the tap throws NumberFormatException.
     */
    public String humidCode;
    /**
     * JP label source: one of the named modes matched in addOptionalButtons, or otherwise a number
     * that is shown with "%" appended.
     */
    public String humidMode;
    /**
     * Row that receives every optional button and spacer; addOptionalButtons empties it first, so
     * repeated calls rebuild rather than append.
     */
    public LinearLayout container;
    public MainActivity activity;
    public Resources resources;
    /**
     * Button keys such as "notify", "hum", "fdir" and "frate" mapped to "1" when the button is
     * enabled. Every value is compared with equals, so none may be null.
     */
    public HashMap settings;
    public HashMap specialFunctionIcons;
    /**
     * Drawable names for the special-function button when power is not "1"; looked up by the same
     * mode key as specialFunctionIcons.
     */
    public HashMap fallbackIcons;
    public String specialFunctionMode;
    /**
     * Special-function codes the unit offers; three entries select the full icon set, and two
     * entries select a single-function set.
     */
    public ArrayList specialFunctionModes;
    public SpecialFunctionPopup specialFunctionHelper;
    public HashMap specialPressedIcons;
    public StreamerFunctionPopup streamerHelper;
    public HashMap streamerIcons;
    public HashMap streamerPressedIcons;
    public String streamerMode;
    public HashMap timerIcons;
    public HashMap timerPressedIcons;
    /**
     * Density multiplier: pixel width divided by it gives dp, and dp sizes multiplied by it give
     * pixels. For example, 1080 px at 3.0 gives 360 dp.
     */
    public float scaleFactor;
    /**
     * String form of the schedule entry's mode, used as the key into timerIcons and
     * timerPressedIcons.
     */
    public String timerIconKey;
    public LayoutInflater inflater;
    /**
     * Chooses the EU or JP layout branch; any other value leaves the container empty after
     * clearing it.
     */
    public Region region;
    public SensorConfig scheduleData;
    public RemoControlFragment state;
    public ImageView fanSpeedButton;
    public ImageView fanDirectionButton;
    public ImageView specialFunctionButton;
    public ImageView timerIcon;
    public ImageView timerModeIcon;
    public TextView timerModeOffText;
    public ImageView streamerButton;
    /**
     * Schedule entry whose time, weekday, power flag, mode and temperature fill the timer button;
     * it must be set before addOptionalButtons reaches the "schedule_timer" key.
     */
    public ScheduleEntry timerSetting;
    /**
     * Copied from timerSetting when the timer button is built; onClick derives the WeekType
     * argument from it.
     */
    public Weekday weekDay;
    public boolean timerEnabled;
    public int pendingCount;
    /**
     * JP only: when true the timer shows the plain clock icon and the stored time; when false it
     * uses AM/PM icons and a 12-hour time.
     */
    public boolean use24HourClock;

    /**
     * Sets the activity window's alpha to 0.5, which fades the whole window behind a popup just
     * shown. onClick calls it after it opens or requests one.
     */
    public final void dimBackground() {
        MainActivity mainActivity = this.activity;
        WindowManager.LayoutParams attributes = mainActivity.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        mainActivity.getWindow().setAttributes(attributes);
    }

    /**
     * Rebuilds the optional row from settings. Buttons follow the HashMap's iteration order, not
     * the order in which keys were added. After each added button, a 1 dp spacer goes in if more
     * enabled buttons remain. When three or fewer are enabled, 16 dp spacers bracket the row.
     */
    public final void addOptionalButtons() {
        LinearLayout container = this.container;
        container.removeAllViews();
        int enabledCount = 0;
        // Counts enabled buttons up front, because the spacer logic below must know when the last
        // one has been added.
        for (String enabled : (Collection<String>) this.settings.values()) {
            if (enabled.equals("1")) {
                enabledCount++;
            }
        }
        // With nothing enabled the container stays empty, and no display or layout work is done.
        if (enabledCount == 0) {
            return;
        }
        MainActivity mainActivity = this.activity;
        Display display;
        // Activity.getDisplay is available only from API 30, so older releases read the
        // WindowManager's default display instead.
        if (Build.VERSION.SDK_INT >= 30) {
            // a host whose activity has no display of its own (Robolectric) gives the window manager's
            try {
            display = mainActivity.getDisplay();
            } catch (UnsupportedOperationException e) {
                display = mainActivity.getWindowManager().getDefaultDisplay();
            }
        } else {
            display = mainActivity.getWindowManager().getDefaultDisplay();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // A null display leaves the metrics at their default zeros, so the width-based margins
        // below are computed from a width of 0.
        if (display != null) {
            display.getMetrics(metrics);
        }
        float scaleFactor = this.scaleFactor;
        // Converts the screen width to dp so the cell arithmetic below can use dp constants such
        // as 92 and 32.
        float displayWidthDp = metrics.widthPixels / scaleFactor;
        LayoutInflater layoutInflater = this.inflater;
        Context baseContext = mainActivity;
        if (this.region == Region.eu) {
            // EU buttons are fixed at 92 x 48 dp converted to pixels. For example, at a
            // scaleFactor of 2.0 that is 184 x 96 px.
            int buttonWidth = (int) (92 * scaleFactor);
            int buttonHeight = (int) (48 * scaleFactor);
            // Screen width minus 32 dp is split into at most three cells. For example, 360 dp with
            // 2 buttons gives (360 - 32) / 2 = 164 dp per cell; 4 or more buttons still divide by
            // 3.
            double cellWidth = enabledCount <= 3 ? (displayWidthDp - 32.0f) / enabledCount : (displayWidthDp - 32.0f) / 3;
            int horizontalMargin;
            // Each side margin is half the slack left in the cell, scaled to pixels. For example,
            // (164 - 92) / 2 = 36 dp becomes 72 px at a scaleFactor of 2.0. Below a scaleFactor of
            // 1, one pixel is added after truncation.
            if (scaleFactor < 1.0f) {
                horizontalMargin = (int) ((cellWidth - 92) / 2.0d * scaleFactor) + 1;
            } else {
                horizontalMargin = (int) ((cellWidth - 92) / 2.0d * scaleFactor);
            }
            // 12 dp above and below each button.
            int verticalMargin = (int) (24 / 2.0d * scaleFactor);
            // One LayoutParams object is shared by every EU button in this pass, so all of them
            // get identical size and margins.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
            buttonParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            // The leading 16 dp spacer is added only for rows of three or fewer; its trailing
            // partner is added after the last button.
            if (enabledCount <= 3) {
                container.addView((ImageView) layoutInflater.inflate(R.layout.optional_gradiation_16dp, container, false));
            }
            int addedCount = 0;
            // Each settings entry is checked once; an entry whose key is not recognised, or whose
            // value is not "1", adds nothing and adds no spacer.
            for (Map.Entry entry : (Set<Map.Entry>) this.settings.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                Boolean added = Boolean.FALSE;
                int buttonType;
                // Each case constant is paired with the key compared inside it, and the equals
                // check guards against another string with the same hash. Unmatched keys give -1.
                switch (key.hashCode()) {
                    case -1039689911:
                        if (key.equals("notify")) {
                            buttonType = 0;
                            break;
                        }
                        buttonType = -1;
                        break;
                    case -152689506:
                        if (key.equals("special_function")) {
                            buttonType = 1;
                            break;
                        }
                        buttonType = -1;
                        break;
                    case 103680:
                        if (key.equals("hum")) {
                            buttonType = 2;
                            break;
                        }
                        buttonType = -1;
                        break;
                    case 3138151:
                        if (key.equals("fdir")) {
                            buttonType = 3;
                            break;
                        }
                        buttonType = -1;
                        break;
                    case 97692230:
                        if (key.equals("frate")) {
                            buttonType = 4;
                            break;
                        }
                        buttonType = -1;
                        break;
                    case 394890154:
                        if (key.equals("streamer_function")) {
                            buttonType = 5;
                            break;
                        }
                        buttonType = -1;
                        break;
                    case 472805277:
                        if (key.equals("schedule_timer")) {
                            buttonType = 6;
                            break;
                        }
                        buttonType = -1;
                        break;
                    default:
                        buttonType = -1;
                        break;
                }
                // Read on every pass so that the popups built below share the same fragment.
                RemoControlFragment remoControlFragment = this.state;
                Resources resources = this.resources;
                switch (buttonType) {
                    case 0:
                        // Every case acts only on the value "1"; any other value skips the button
                        // entirely.
                        if (value.equals("1")) {
                            container.addView((Button) layoutInflater.inflate(R.layout.optional_button_info_eu, container, false), buttonParams);
                            addedCount++;
                            added = Boolean.TRUE;
                        }
                        break;
                    case 1:
                        if (value.equals("1")) {
                            // The button is stored in a field so that the popup, onTouch and the
                            // later fan-speed lock can reach it.
                            this.specialFunctionButton = (ImageView) layoutInflater.inflate(R.layout.optional_button_special_function_eu, container, false);
                            container.addView(this.specialFunctionButton, buttonParams);
                            addedCount++;
                            added = Boolean.TRUE;
                            // The popup gets fresh per-open maps plus this controller's icon
                            // table, button and available mode list, which must be set before
                            // updateLabel and the drawable loading below.
                            SpecialFunctionPopup specialFunctionPopup = new SpecialFunctionPopup(remoControlFragment);
                            specialFunctionPopup.iconViews = new HashMap<>();
                            specialFunctionPopup.idToKey = new HashMap<>();
                            specialFunctionPopup.currentDrawables = new HashMap<>();
                            specialFunctionPopup.activeDrawables = this.specialFunctionIcons;
                            specialFunctionPopup.selectedIcon = this.specialFunctionButton;
                            specialFunctionPopup.availableKeys = this.specialFunctionModes;
                            // a missing "adv" setting falls back to "0"
                            try {
                                // Picks the mode from the "/"-separated "adv" value, with "2"
                                // checked before "12". For example, "12/2" gives "2", "12" gives
                                // "12", and "5" gives "0".
                                String advancedModes = (String) specialFunctionPopup.settingsMap.get("adv");
                                try {
                                    String[] split = advancedModes.split("/", 0);
                                    for (String part : split) {
                                    }
                                    if (Arrays.asList(split).contains("2")) {
                                        specialFunctionPopup.currentValue = "2";
                                    } else if (Arrays.asList(split).contains("12")) {
                                        specialFunctionPopup.currentValue = "12";
                                    } else {
                                        specialFunctionPopup.currentValue = "0";
                                    }
                                } catch (NullPointerException unused) {
                                    specialFunctionPopup.currentValue = "0";
                                }
                            } catch (NullPointerException unused2) {
                                specialFunctionPopup.currentValue = "0";
                            }
                            // Runs after currentValue is settled, so the label reflects the chosen
                            // mode.
                            specialFunctionPopup.updateLabel();
                            ArrayList availableKeys = specialFunctionPopup.availableKeys;
                            String onIcons;
                            String offIcons;
                            String heldIcons;
                            // Three available modes use the "_all" icon tables. Two modes use the
                            // table for whichever of "2" or "12" is present. Any other count
                            // leaves the names empty.
                            if (availableKeys.size() == 3) {
                                onIcons = "special_function_icon_on_all";
                                offIcons = "special_function_icon_off_all";
                                heldIcons = "special_function_icon_hld_all";
                            } else if (availableKeys.size() == 2) {
                                if (Converter.containsValue("2", availableKeys)) {
                                    onIcons = "special_function_icon_on_powerful_only";
                                    offIcons = "special_function_icon_off_powerful_only";
                                    heldIcons = "special_function_icon_hld_powerful_only";
                                } else if (Converter.containsValue("12", availableKeys)) {
                                    onIcons = "special_function_icon_on_econo_only";
                                    offIcons = "special_function_icon_off_econo_only";
                                    heldIcons = "special_function_icon_hld_econo_only";
                                } else {
                                    onIcons = "";
                                    offIcons = "";
                                    heldIcons = "";
                                }
                            } else {
                                onIcons = "";
                                offIcons = "";
                                heldIcons = "";
                            }
                            MainActivity popupActivity = specialFunctionPopup.activity;
                            Resources popupResources = specialFunctionPopup.resources;
                            // Loads three drawable tables for the popup from XML resources named
                            // above: selected, unselected and held.
                            specialFunctionPopup.selectedDrawables = ViewUtils.loadXml(popupActivity, popupResources.getIdentifier(onIcons, "xml", popupActivity.getPackageName()));
                            specialFunctionPopup.unselectedDrawables = Converter.loadXmlResource(popupActivity, popupResources, offIcons, "xml", popupActivity);
                            specialFunctionPopup.pressedDrawables = Converter.loadXmlResource(popupActivity, popupResources, heldIcons, "xml", popupActivity);
                            this.specialFunctionHelper = specialFunctionPopup;
                            // The controller mirrors the popup's value so that onTouch can pick
                            // icons without asking the popup again.
                            this.specialFunctionMode = specialFunctionPopup.currentValue;
                            // Resets fanSpeedMode to "0" unless the code is both a known rate and
                            // supported by the unit, so the icon lookups that use it hit a valid
                            // key.
                            if (!DayConstants.validFanRates.contains(this.fanSpeedMode) || !Converter.containsValue(this.fanSpeedMode, this.fanSpeedSupported)) {
                                this.fanSpeedMode = "0";
                            }
                            String iconName;
                            // With power "1" the button shows the active icon and reacts to taps
                            // and presses. Otherwise it shows the fallback icon and its listeners
                            // are removed, so it ignores input.
                            if (remoControlFragment.power.equals("1")) {
                                iconName = (String) this.specialFunctionIcons.get(this.specialFunctionMode);
                                this.specialFunctionButton.setOnClickListener(this);
                                this.specialFunctionButton.setOnTouchListener(this);
                            } else {
                                iconName = (String) this.fallbackIcons.get(this.specialFunctionMode);
                                this.specialFunctionButton.setOnClickListener(null);
                                this.specialFunctionButton.setOnTouchListener(null);
                            }
                            this.specialFunctionButton.setImageResource(resources.getIdentifier(iconName, "drawable", baseContext.getPackageName()));
                            // When fan-speed buttons are enabled and mode "2" is active, the
                            // fan-speed button shows its held icon and loses its listeners. This
                            // depends on fanSpeedButton already holding the inflated view.
                            if (((String) this.settings.get("frate")).equals("1") && this.specialFunctionMode.equals("2")) {
                                this.fanSpeedButton.setImageResource(resources.getIdentifier((String) this.fanSpeedPressedIcons.get(this.fanSpeedMode), "drawable", baseContext.getPackageName()));
                                this.fanSpeedButton.setOnClickListener(null);
                                this.fanSpeedButton.setOnTouchListener(null);
                            }
                        }
                        break;
                    case 2:
                        if (value.equals("1")) {
                            // Humidity gets only a click listener, so no held icon is shown while
                            // it is pressed.
                            this.humidButton = (ImageView) layoutInflater.inflate(R.layout.optional_button_humid_eu, container, false);
                            container.addView(this.humidButton, buttonParams);
                            addedCount++;
                            added = Boolean.TRUE;
                            this.humidButton.setOnClickListener(this);
                        }
                        break;
                    case 3:
                        if (value.equals("1")) {
                            this.fanDirectionButton = (ImageView) layoutInflater.inflate(R.layout.optional_button_fdir_eu, container, false);
                            container.addView(this.fanDirectionButton, buttonParams);
                            addedCount++;
                            added = Boolean.TRUE;
                            this.fanDirectionButton.setOnClickListener(this);
                            this.fanDirectionButton.setOnTouchListener(this);
                            // Built once per rebuild. Its maps start empty and are filled each
                            // time onClick opens it.
                            FanDirectionPopup fanDirectionPopup = new FanDirectionPopup(remoControlFragment);
                            fanDirectionPopup.imageViews = new HashMap<>();
                            fanDirectionPopup.idToOption = new HashMap<>();
                            fanDirectionPopup.imageResIds = new HashMap<>();
                            fanDirectionPopup.directionIcons = this.fanDirectionIcons;
                            fanDirectionPopup.iconView = this.fanDirectionButton;
                            // The popup reads the fragment's saved directions, and updateLabel
                            // then derives the current value and label from them.
                            fanDirectionPopup.savedDirections = remoControlFragment.fanDirections;
                            fanDirectionPopup.updateLabel();
                            Region popupRegion = fanDirectionPopup.region;
                            MainActivity popupActivity = fanDirectionPopup.activity;
                            Resources popupResources = fanDirectionPopup.resources;
                            // Resource names end with the region's string form, so each region
                            // needs its own on, off and held XML tables.
                            fanDirectionPopup.onImages = ViewUtils.loadXml(popupActivity, popupResources.getIdentifier("fan_direction_icon_on_" + popupRegion, "xml", popupActivity.getPackageName()));
                            fanDirectionPopup.offImages = Converter.loadXmlResource(popupActivity, popupResources, Converter.withRegion("fan_direction_icon_off_", popupRegion), "xml", popupActivity);
                            fanDirectionPopup.optionKeys = Converter.loadXmlResource(popupActivity, popupResources, Converter.withRegion("fan_direction_icon_hld_", popupRegion), "xml", popupActivity);
                            fanDirectionPopup.buttonsByOption = Converter.loadXmlResource(popupActivity, popupResources, "communication_interface_param_fdir", "xml", popupActivity);
                            this.fanDirectionHelper = fanDirectionPopup;
                            // Taken after updateLabel so the initial icon matches the saved
                            // direction.
                            this.fanDirectionMode = fanDirectionPopup.currentValue;
                            // The fan-direction code is not validated the way fan speed is, so
                            // fanDirectionIcons must contain whatever code the popup reports.
                            this.fanDirectionButton.setImageResource(resources.getIdentifier((String) this.fanDirectionIcons.get(this.fanDirectionMode), "drawable", baseContext.getPackageName()));
                        }
                        break;
                    case 4:
                        if (value.equals("1")) {
                            this.fanSpeedButton = (ImageView) layoutInflater.inflate(R.layout.optional_button_frate_eu, container, false);
                            container.addView(this.fanSpeedButton, buttonParams);
                            addedCount++;
                            added = Boolean.TRUE;
                            this.fanSpeedButton.setOnClickListener(this);
                            this.fanSpeedButton.setOnTouchListener(this);
                            // Set up like the direction popup, but it also receives the fragment's
                            // per-mode fan rates and the device type string.
                            FanSpeedPopup fanSpeedPopup = new FanSpeedPopup(remoControlFragment);
                            fanSpeedPopup.iconViews = new HashMap<>();
                            fanSpeedPopup.idToKey = new HashMap<>();
                            fanSpeedPopup.currentDrawables = new HashMap<>();
                            fanSpeedPopup.activeDrawables = this.fanSpeedIcons;
                            fanSpeedPopup.selectedImage = this.fanSpeedButton;
                            fanSpeedPopup.fanRateByMode = remoControlFragment.fanRates;
                            fanSpeedPopup.deviceType = this.fanSpeedStatus;
                            fanSpeedPopup.updateLabel();
                            Region popupRegion = fanSpeedPopup.region;
                            MainActivity popupActivity = fanSpeedPopup.activity;
                            Resources popupResources = fanSpeedPopup.resources;
                            fanSpeedPopup.selectedDrawables = ViewUtils.loadXml(popupActivity, popupResources.getIdentifier("fan_speed_icon_on_" + popupRegion, "xml", popupActivity.getPackageName()));
                            fanSpeedPopup.unselectedDrawables = Converter.loadXmlResource(popupActivity, popupResources, Converter.join("fan_speed_icon_off_", popupRegion), "xml", popupActivity);
                            fanSpeedPopup.pressedDrawables = Converter.loadXmlResource(popupActivity, popupResources, Converter.join("fan_speed_icon_hld_", popupRegion), "xml", popupActivity);
                            fanSpeedPopup.storageKeys = Converter.loadXmlResource(popupActivity, popupResources, "communication_interface_param_frate", "xml", popupActivity);
                            this.fanSpeedHelper = fanSpeedPopup;
                            // The popup's selection is copied into fanSpeedMode and then
                            // validated. For example, a code missing from fanSpeedSupported is
                            // drawn as "0".
                            this.fanSpeedMode = fanSpeedPopup.selectedValue;
                            if (!DayConstants.validFanRates.contains(this.fanSpeedMode) || !Converter.containsValue(this.fanSpeedMode, this.fanSpeedSupported)) {
                                this.fanSpeedMode = "0";
                            }
                            this.fanSpeedButton.setImageResource(resources.getIdentifier((String) this.fanSpeedIcons.get(this.fanSpeedMode), "drawable", baseContext.getPackageName()));
                        }
                        break;
                    case 5:
                        if (value.equals("1")) {
                            this.streamerButton = (ImageView) layoutInflater.inflate(R.layout.optional_button_streamer_function_eu, container, false);
                            container.addView(this.streamerButton, buttonParams);
                            addedCount++;
                            added = Boolean.TRUE;
                            this.streamerButton.setOnClickListener(this);
                            this.streamerButton.setOnTouchListener(this);
                            // The streamer popup takes this controller as well as the fragment,
                            // and its selectedKey sets the initial icon.
                            this.streamerHelper = new StreamerFunctionPopup(remoControlFragment, this);
                            this.streamerMode = this.streamerHelper.selectedKey;
                            this.streamerButton.setImageResource(resources.getIdentifier((String) this.streamerIcons.get(this.streamerMode), "drawable", baseContext.getPackageName()));
                        }
                        break;
                    case 6:
                        if (value.equals("1")) {
                            // The whole RelativeLayout is the touch target. Its child views are
                            // looked up only to be updated here and again on press in onTouch.
                            RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.optional_button_schedule_timer_eu, container, false);
                            container.addView(relativeLayout, buttonParams);
                            addedCount++;
                            added = Boolean.TRUE;
                            relativeLayout.setOnClickListener(this);
                            relativeLayout.setOnTouchListener(this);
                            this.timerIcon = (ImageView) relativeLayout.findViewById(R.id.timer_icon);
                            TextView timeText = (TextView) relativeLayout.findViewById(R.id.timer_time);
                            this.timerModeIcon = (ImageView) relativeLayout.findViewById(R.id.timer_mode_icon);
                            this.timerModeOffText = (TextView) relativeLayout.findViewById(R.id.timer_mode_off);
                            TextView temperatureText = (TextView) relativeLayout.findViewById(R.id.timer_mode_temp);
                            ScheduleEntry scheduleEntry = this.timerSetting;
                            // Caches weekday, power flag and mode key in fields, because onClick
                            // and onTouch need them after this pass ends.
                            this.weekDay = scheduleEntry.weekday;
                            this.timerEnabled = scheduleEntry.setting.powerOn;
                            this.timerIconKey = String.valueOf(scheduleEntry.setting.mode);
                            String temperature = String.valueOf(scheduleEntry.setting.temperature);
                            // The stored temperature is divided by 10 with integer division, so
                            // 255 becomes 25 and 259 also becomes 25. The value -9 is kept as is
                            // and later hides the temperature text.
                            if (!temperature.equals("-9")) {
                                temperature = String.valueOf(Integer.parseInt(temperature) / 10);
                            }
                            this.timerIcon.setImageResource(R.drawable.op_btm_schdllink_time);
                            String time = scheduleEntry.time.toString();
                            String dayName = "";
                            // weekday ordinals 1..7 run from Sunday to Saturday
                            switch (this.weekDay.ordinal()) {
                                case 1:
                                    dayName = baseContext.getString(R.string.common_day_of_week_sun);
                                    break;
                                case 2:
                                    dayName = baseContext.getString(R.string.common_day_of_week_mon);
                                    break;
                                case 3:
                                    dayName = baseContext.getString(R.string.common_day_of_week_tsu);
                                    break;
                                case 4:
                                    dayName = baseContext.getString(R.string.common_day_of_week_wed);
                                    break;
                                case 5:
                                    dayName = baseContext.getString(R.string.common_day_of_week_thu);
                                    break;
                                case 6:
                                    dayName = baseContext.getString(R.string.common_day_of_week_fri);
                                    break;
                                case 7:
                                    dayName = baseContext.getString(R.string.common_day_of_week_sat);
                                    break;
                                default:
                                    break;
                            }
                            // Shows the time, a space, then the day label; a width of 1 pads
                            // nothing, and an out-of-range ordinal leaves the day empty.
                            timeText.setText(String.format("%1s %1s", time, dayName));
                            // A powered-on entry shows its mode icon and, unless the temperature
                            // is -9, the temperature text. A powered-off entry hides both and
                            // shows the off text instead.
                            if (this.timerEnabled) {
                                String modeIconName = (String) this.timerIcons.get(this.timerIconKey);
                                this.timerModeIcon.setVisibility(View.VISIBLE);
                                this.timerModeOffText.setVisibility(View.GONE);
                                this.timerModeIcon.setImageResource(resources.getIdentifier(modeIconName, "drawable", baseContext.getPackageName()));
                                if (temperature.equals("-9")) {
                                    temperatureText.setVisibility(View.GONE);
                                } else {
                                    temperatureText.setText(baseContext.getString(R.string.control_view_bottom_menu_items_schedule_timer_temp, temperature));
                                    temperatureText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                this.timerModeIcon.setVisibility(View.GONE);
                                this.timerModeOffText.setVisibility(View.VISIBLE);
                                temperatureText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Adds a 1 dp divider after a button only while more enabled buttons are still to
                // come, so none trails the last button.
                if (added.booleanValue() && addedCount < enabledCount) {
                    container.addView((ImageView) layoutInflater.inflate(R.layout.optional_gradiation_1dp, container, false));
                }
                // The trailing 16 dp spacer is added right after the final button, matching the
                // leading one for short rows.
                if (enabledCount <= 3 && added.booleanValue() && addedCount == enabledCount) {
                    container.addView((ImageView) layoutInflater.inflate(R.layout.optional_gradiation_16dp, container, false));
                }
            }
        } else if (this.region == Region.jp) {
            // JP buttons are wider when fewer than three are shown. For example, 2 buttons on a
            // 360 dp screen get 140 dp inside 164 dp cells, leaving (164 - 140) / 2 = 12 dp each
            // side.
            int buttonWidthDp;
            if (enabledCount < 3) {
                buttonWidthDp = 140;
            } else {
                buttonWidthDp = 92;
            }
            int buttonWidth = (int) (buttonWidthDp * scaleFactor);
            int topHeight = (int) (28 * scaleFactor);
            int bottomHeight = (int) (20 * scaleFactor);
            float cellWidth;
            if (enabledCount <= 3) {
                cellWidth = (displayWidthDp - 32.0f) / enabledCount;
            } else {
                cellWidth = (displayWidthDp - 32.0f) / 3;
            }
            double margin = ((double) cellWidth - buttonWidthDp) / 2.0d * scaleFactor;
            int horizontalMargin;
            if (scaleFactor < 1.0f) {
                horizontalMargin = (int) margin + 1;
            } else {
                horizontalMargin = (int) margin;
            }
            int verticalMargin = (int) (24 / 2.0d * scaleFactor);
            // One group per JP button kind, created per call; each holds a top and a bottom text
            // view.
            RelativeLayout infoGroup = new RelativeLayout(baseContext);
            RelativeLayout humidGroup = new RelativeLayout(baseContext);
            RelativeLayout fanSpeedGroup = new RelativeLayout(baseContext);
            RelativeLayout fanDirectionGroup = new RelativeLayout(baseContext);
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(buttonWidth, topHeight);
            // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP, so the 28 dp text sits at the top of its
            // group.
            topParams.addRule(10);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(buttonWidth, bottomHeight);
            // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, placing the 20 dp caption below the
            // top text.
            bottomParams.addRule(12);
            // Each group is as tall as both rows together (28 + 20 = 48 dp) and shares the
            // computed margins.
            LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(buttonWidth, topHeight + bottomHeight);
            groupParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            if (enabledCount <= 3) {
                container.addView((ImageView) layoutInflater.inflate(R.layout.optional_gradiation_16dp, container, false));
            }
            int addedCount = 0;
            for (Map.Entry entry : (Set<Map.Entry>) this.settings.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                Boolean added = Boolean.FALSE;
                int buttonType;
                // The JP row recognises only these five keys; special-function and streamer
                // entries fall to -1 here and add no button.
                switch (key) {
                    case "notify":
                        buttonType = 0;
                        break;
                    case "hum":
                        buttonType = 1;
                        break;
                    case "fdir":
                        buttonType = 2;
                        break;
                    case "frate":
                        buttonType = 3;
                        break;
                    case "schedule_timer":
                        buttonType = 4;
                        break;
                    default:
                        buttonType = -1;
                        break;
                }
                switch (buttonType) {
                    case 0:
                        if (value.equals("1")) {
                            // The info button is purely two stacked labels with no listener
                            // attached.
                            infoGroup.addView((TextView) layoutInflater.inflate(R.layout.optional_button_info_up_jp, infoGroup, false), topParams);
                            infoGroup.addView((TextView) layoutInflater.inflate(R.layout.optional_button_info_bottom_jp, infoGroup, false), bottomParams);
                            container.addView(infoGroup, groupParams);
                            addedCount++;
                            added = Boolean.TRUE;
                        }
                        break;
                    case 1:
                        if (value.equals("1")) {
                            TextView humidText = (TextView) layoutInflater.inflate(R.layout.optional_button_humid_up_jp, humidGroup, false);
                            String humidMode = this.humidMode;
                            String humidLabel;
                            // Named humidity modes map to fixed labels; any other value is taken
                            // as a number and shown with a percent sign, so "45" becomes "45%".
                            switch (humidMode) {
                                case "Continuous":
                                    humidLabel = "連続";
                                    break;
                                case "Auto_High":
                                    humidLabel = "高め";
                                    break;
                                case "Off":
                                    humidLabel = "OFF";
                                    break;
                                case "Auto":
                                    humidLabel = "標準";
                                    break;
                                case "Auto_Low":
                                    humidLabel = "低め";
                                    break;
                                default:
                                    humidLabel = humidMode.concat("%");
                                    break;
                            }
                            humidText.setText(humidLabel);
                            humidGroup.addView(humidText, topParams);
                            TextView humidCaption = (TextView) layoutInflater.inflate(R.layout.optional_button_humid_bottom_jp, humidGroup, false);
                            humidCaption.setText("設定しつど");
                            humidGroup.addView(humidCaption, bottomParams);
                            container.addView(humidGroup, groupParams);
                            // Both halves carry listeners, and their ids are among those onClick
                            // checks for humidity.
                            humidText.setOnClickListener(this);
                            humidCaption.setOnClickListener(this);
                            addedCount++;
                            added = Boolean.TRUE;
                        }
                        break;
                    case 2:
                        if (value.equals("1")) {
                            TextView fanDirectionText = (TextView) layoutInflater.inflate(R.layout.optional_button_fdir_up_jp, fanDirectionGroup, false);
                            fanDirectionGroup.addView(fanDirectionText, topParams);
                            TextView fanDirectionCaption = (TextView) layoutInflater.inflate(R.layout.optional_button_fdir_bottom_jp, fanDirectionGroup, false);
                            fanDirectionGroup.addView(fanDirectionCaption, bottomParams);
                            container.addView(fanDirectionGroup, groupParams);
                            fanDirectionText.setOnClickListener(this);
                            fanDirectionCaption.setOnClickListener(this);
                            addedCount++;
                            added = Boolean.TRUE;
                        }
                        break;
                    case 3:
                        if (value.equals("1")) {
                            TextView fanSpeedText = (TextView) layoutInflater.inflate(R.layout.optional_button_frate_up_jp, fanSpeedGroup, false);
                            fanSpeedGroup.addView(fanSpeedText, topParams);
                            TextView fanSpeedCaption = (TextView) layoutInflater.inflate(R.layout.optional_button_frate_bottom_jp, fanSpeedGroup, false);
                            fanSpeedGroup.addView(fanSpeedCaption, bottomParams);
                            container.addView(fanSpeedGroup, groupParams);
                            fanSpeedText.setOnClickListener(this);
                            fanSpeedCaption.setOnClickListener(this);
                            addedCount++;
                            added = Boolean.TRUE;
                        }
                        break;
                    case 4:
                        if (value.equals("1")) {
                            // The JP timer reuses the EU timer layout but takes the 48 dp group
                            // params instead of the EU button params.
                            RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(R.layout.optional_button_schedule_timer_eu, container, false);
                            container.addView(relativeLayout, groupParams);
                            addedCount++;
                            added = Boolean.TRUE;
                            relativeLayout.setOnClickListener(this);
                            relativeLayout.setOnTouchListener(this);
                            this.timerIcon = (ImageView) relativeLayout.findViewById(R.id.timer_icon);
                            TextView timeText = (TextView) relativeLayout.findViewById(R.id.timer_time);
                            this.timerModeIcon = (ImageView) relativeLayout.findViewById(R.id.timer_mode_icon);
                            TextView temperatureText = (TextView) relativeLayout.findViewById(R.id.timer_mode_temp);
                            ScheduleEntry scheduleEntry = this.timerSetting;
                            TimeOfDay timeOfDay = scheduleEntry.time;
                            // Assigns the weekday field and uses its toString directly as the day
                            // text, unlike the EU string-resource lookup.
                            String weekdayName = (this.weekDay = scheduleEntry.weekday).toString();
                            this.timerEnabled = scheduleEntry.setting.powerOn;
                            this.timerIconKey = String.valueOf(scheduleEntry.setting.mode);
                            String temperature = String.valueOf(scheduleEntry.setting.temperature);
                            if (!temperature.equals("-9")) {
                                temperature = String.valueOf(Integer.parseInt(temperature) / 10);
                            }
                            String time;
                            // 24-hour mode keeps the stored time text and the plain clock icon.
                            if (this.use24HourClock) {
                                this.timerIcon.setImageResource(R.drawable.op_btm_schdllink_time);
                                time = scheduleEntry.time.toString();
                            } else {
                                int hour = timeOfDay.hour();
                                int minute = timeOfDay.minute();
                                // 720 minutes = noon
                                if (timeOfDay.minutesOfDay() < 720) {
                                    this.timerIcon.setImageResource(R.drawable.op_btm_schdllink_time_am);
                                    time = scheduleEntry.time.toString();
                                } else {
                                    this.timerIcon.setImageResource(R.drawable.op_btm_schdllink_time_pm);
                                    // From noon on, the hour is reduced by 12 and the PM icon is
                                    // shown; for example, 13:05 becomes "01:05". Times before 720
                                    // minutes keep their text and get the AM icon.
                                    time = String.format("%02d:%02d", Integer.valueOf(hour - 12), Integer.valueOf(minute));
                                }
                            }
                            // Time and weekday are combined through a formatted string resource,
                            // not by concatenation.
                            timeText.setText(baseContext.getString(R.string.control_view_bottom_menu_items_schedule_timer_time, time, weekdayName));
                            if (this.timerEnabled) {
                                String modeIconName = (String) this.timerIcons.get(this.timerIconKey);
                                this.timerModeIcon.setImageResource(this.resources.getIdentifier(modeIconName, "drawable", baseContext.getPackageName()));
                                if (temperature.equals("-9")) {
                                    temperatureText.setVisibility(View.GONE);
                                } else {
                                    temperatureText.setText(baseContext.getString(R.string.control_view_bottom_menu_items_schedule_timer_temp, temperature));
                                    temperatureText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A powered-off entry in JP swaps the mode icon to the off
                                // drawable instead of showing separate off text.
                                this.timerModeIcon.setImageResource(R.drawable.op_btm_schdllink_off);
                                temperatureText.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Same divider rule as EU, with an extra guard so that a single-button row gets no
                // divider.
                if (enabledCount > 1 && added.booleanValue() && addedCount < enabledCount) {
                    container.addView((ImageView) layoutInflater.inflate(R.layout.optional_gradiation_1dp, container, false));
                }
                if (enabledCount > 0 && enabledCount <= 3 && added.booleanValue() && addedCount == enabledCount) {
                    container.addView((ImageView) layoutInflater.inflate(R.layout.optional_gradiation_16dp, container, false));
                }
            }
        }
    }

    /**
     * Restores the un-pressed timer look: the plain clock icon, plus the mode icon for the current
     * key or the off icon. onTouch calls it on release, cancel, or a move off the button.
     */
    public final void refreshTimerIcon() {
        this.timerIcon.setImageResource(R.drawable.op_btm_schdllink_time);
        if (this.timerEnabled) {
            this.timerModeIcon.setImageResource(this.resources.getIdentifier((String) this.timerIcons.get(this.timerIconKey), "drawable", this.activity.getPackageName()));
        } else {
            this.timerModeIcon.setImageResource(R.drawable.op_btm_schdllink_off);
        }
    }

    @Override
    public void onClick(View view) {
        RemoControlFragment remoControlFragment = this.state;
        if (view.getId() == R.id.optional_button_humid_eu || view.getId() == R.id.optional_button_humid_up_jp || view.getId() == R.id.optional_button_humid_bottom_jp) {
            // Converts the numeric humidity code to a step and builds the value list for it. A new
            // HumidityPopup is created on every tap.
            int humidityStep = Converter.toHumidityStep(Integer.parseInt(this.humidCode));
            this.humidValues = this.scheduleData.buildHumidity(humidityStep).values;
            HumidityPopup humidityPopup = new HumidityPopup(remoControlFragment);
            humidityPopup.percentValues = Arrays.asList(humidityPopup.resources.getStringArray(R.array.humid_value_array));
            humidityPopup.modeValues = remoControlFragment.presetHumidities;
            humidityPopup.currentMode = remoControlFragment.humidMode;
            humidityPopup.unusedValues = this.humidValues;
            LayoutInflater popupInflater = humidityPopup.inflater;
            humidityPopup.contentLayout = (LinearLayout) popupInflater.inflate(R.layout.popup_layout, null);
            String title = humidityPopup.activity.getString(R.string.common_humidity_set_point);
            TextView titleView = (TextView) popupInflater.inflate(R.layout.popup_item_title, null);
            titleView.setText(title);
            humidityPopup.contentLayout.addView(titleView);
            // Item 0 is always "Off"; each later item's id is its index in humidValues, and index
            // 0 of that list is not shown.
            humidityPopup.addItem(new AlertBuilder(0, "Off"));
            for (int i = 1; i < humidityPopup.unusedValues.size(); i++) {
                int intValue = (Integer) humidityPopup.unusedValues.get(i);
                String valueText = String.valueOf(intValue);
                // Values found in the string array are shown as-is; others are converted to a
                // level and then formatted.
                if (humidityPopup.percentValues.contains(valueText)) {
                    humidityPopup.addItem(new AlertBuilder(i, valueText));
                } else {
                    humidityPopup.addItem(new AlertBuilder(i, Converter.formatHumidity(Converter.toHumidityLevel(intValue))));
                }
            }
            humidityPopup.show(view);
        } else if (view.getId() == R.id.optional_button_frate_eu || view.getId() == R.id.optional_button_frate_up_jp || view.getId() == R.id.optional_button_frate_bottom_jp) {
            FanSpeedPopup fanSpeedPopup = this.fanSpeedHelper;
            // A static flag shared by all popups; while it is set, the tap builds nothing new, but
            // the branch still reaches dimBackground below.
            if (!BasePopup.isShowing) {
                // The supported list is assigned on each open, because the layout is re-inflated
                // and only matching options are revealed.
                fanSpeedPopup.supportedSpeeds = this.fanSpeedSupported;
                fanSpeedPopup.fanSpeedKeys = this.fanSpeedSupported;
                fanSpeedPopup.contentLayout = (LinearLayout) fanSpeedPopup.inflater.inflate(R.layout.popup_window_layout_fan_speed, null);
                fanSpeedPopup.labelText = (TextView) fanSpeedPopup.contentLayout.findViewById(R.id.popup_item_fan_speed_third_layer);
                fanSpeedPopup.labelText.setText(fanSpeedPopup.label);
                ((TextView) fanSpeedPopup.contentLayout.findViewById(R.id.popup_item_fan_speed_close_layer)).setOnTouchListener(fanSpeedPopup);
                // For each supported code, the matching view is shown and recorded by code and by
                // view id, so the popup's touch handler can map a touched view back to its code.
                // Entries from an earlier opening are overwritten with the new views.
                if (Converter.containsValue("10", fanSpeedPopup.supportedSpeeds)) {
                    ImageView imageView = (ImageView) fanSpeedPopup.contentLayout.findViewById(R.id.fan_speed_auto);
                    imageView.setVisibility(View.VISIBLE);
                    fanSpeedPopup.iconViews.put("10", imageView);
                    fanSpeedPopup.idToKey.put(imageView.getId(), "10");
                    imageView.setOnTouchListener(fanSpeedPopup);
                }
                if (Converter.containsValue("11", fanSpeedPopup.supportedSpeeds)) {
                    ImageView imageView2 = (ImageView) fanSpeedPopup.contentLayout.findViewById(R.id.fan_speed_silent);
                    imageView2.setVisibility(View.VISIBLE);
                    fanSpeedPopup.iconViews.put("11", imageView2);
                    fanSpeedPopup.idToKey.put(imageView2.getId(), "11");
                    imageView2.setOnTouchListener(fanSpeedPopup);
                }
                if (Converter.containsValue("1", fanSpeedPopup.supportedSpeeds)) {
                    ImageView imageView3 = (ImageView) fanSpeedPopup.contentLayout.findViewById(R.id.fan_speed_low);
                    imageView3.setVisibility(View.VISIBLE);
                    fanSpeedPopup.iconViews.put("1", imageView3);
                    fanSpeedPopup.idToKey.put(imageView3.getId(), "1");
                    imageView3.setOnTouchListener(fanSpeedPopup);
                }
                if (Converter.containsValue("2", fanSpeedPopup.supportedSpeeds)) {
                    ImageView imageView4 = (ImageView) fanSpeedPopup.contentLayout.findViewById(R.id.fan_speed_middle_low);
                    imageView4.setVisibility(View.VISIBLE);
                    fanSpeedPopup.iconViews.put("2", imageView4);
                    fanSpeedPopup.idToKey.put(imageView4.getId(), "2");
                    imageView4.setOnTouchListener(fanSpeedPopup);
                }
                if (Converter.containsValue("3", fanSpeedPopup.supportedSpeeds)) {
                    ImageView imageView5 = (ImageView) fanSpeedPopup.contentLayout.findViewById(R.id.fan_speed_middle);
                    imageView5.setVisibility(View.VISIBLE);
                    fanSpeedPopup.iconViews.put("3", imageView5);
                    fanSpeedPopup.idToKey.put(imageView5.getId(), "3");
                    imageView5.setOnTouchListener(fanSpeedPopup);
                }
                if (Converter.containsValue("4", fanSpeedPopup.supportedSpeeds)) {
                    ImageView imageView6 = (ImageView) fanSpeedPopup.contentLayout.findViewById(R.id.fan_speed_middle_high);
                    imageView6.setVisibility(View.VISIBLE);
                    fanSpeedPopup.iconViews.put("4", imageView6);
                    fanSpeedPopup.idToKey.put(imageView6.getId(), "4");
                    imageView6.setOnTouchListener(fanSpeedPopup);
                }
                if (Converter.containsValue("5", fanSpeedPopup.supportedSpeeds)) {
                    ImageView imageView7 = (ImageView) fanSpeedPopup.contentLayout.findViewById(R.id.fan_speed_high);
                    imageView7.setVisibility(View.VISIBLE);
                    fanSpeedPopup.iconViews.put("5", imageView7);
                    fanSpeedPopup.idToKey.put(imageView7.getId(), "5");
                    imageView7.setOnTouchListener(fanSpeedPopup);
                }
                // Highlights the current speed before showing, so the open popup starts with the
                // stored selection.
                fanSpeedPopup.applyDirectionImages(fanSpeedPopup.selectedValue);
                fanSpeedPopup.show(view);
            }
        } else if (view.getId() == R.id.optional_button_fdir_eu || view.getId() == R.id.optional_button_fdir_up_jp || view.getId() == R.id.optional_button_fdir_bottom_jp) {
            FanDirectionPopup fanDirectionPopup = this.fanDirectionHelper;
            if (!BasePopup.isShowing) {
                // Same steps as fan speed, but driven by fanDirectionSupported and the four
                // direction codes "0" to "3".
                fanDirectionPopup.optionList = this.fanDirectionSupported;
                fanDirectionPopup.contentLayout = (LinearLayout) fanDirectionPopup.inflater.inflate(R.layout.popup_window_layout_fan_direction, null);
                fanDirectionPopup.labelText = (TextView) fanDirectionPopup.contentLayout.findViewById(R.id.popup_item_fan_dir_third_layer);
                fanDirectionPopup.labelText.setText(fanDirectionPopup.labelValue);
                ((TextView) fanDirectionPopup.contentLayout.findViewById(R.id.popup_item_fan_dir_close_layer)).setOnTouchListener(fanDirectionPopup);
                if (Converter.containsValue("0", fanDirectionPopup.optionList)) {
                    ImageView imageView8 = (ImageView) fanDirectionPopup.contentLayout.findViewById(R.id.fan_dir_off);
                    imageView8.setVisibility(View.VISIBLE);
                    fanDirectionPopup.imageViews.put("0", imageView8);
                    fanDirectionPopup.idToOption.put(imageView8.getId(), "0");
                    imageView8.setOnTouchListener(fanDirectionPopup);
                }
                if (Converter.containsValue("1", fanDirectionPopup.optionList)) {
                    ImageView imageView9 = (ImageView) fanDirectionPopup.contentLayout.findViewById(R.id.fan_dir_vertical);
                    imageView9.setVisibility(View.VISIBLE);
                    fanDirectionPopup.imageViews.put("1", imageView9);
                    fanDirectionPopup.idToOption.put(imageView9.getId(), "1");
                    imageView9.setOnTouchListener(fanDirectionPopup);
                }
                if (Converter.containsValue("2", fanDirectionPopup.optionList)) {
                    ImageView imageView10 = (ImageView) fanDirectionPopup.contentLayout.findViewById(R.id.fan_dir_horizontal);
                    imageView10.setVisibility(View.VISIBLE);
                    fanDirectionPopup.imageViews.put("2", imageView10);
                    fanDirectionPopup.idToOption.put(imageView10.getId(), "2");
                    imageView10.setOnTouchListener(fanDirectionPopup);
                }
                if (Converter.containsValue("3", fanDirectionPopup.optionList)) {
                    ImageView imageView11 = (ImageView) fanDirectionPopup.contentLayout.findViewById(R.id.fan_dir_3d);
                    imageView11.setVisibility(View.VISIBLE);
                    fanDirectionPopup.imageViews.put("3", imageView11);
                    fanDirectionPopup.idToOption.put(imageView11.getId(), "3");
                    imageView11.setOnTouchListener(fanDirectionPopup);
                }
                // Marks the current direction among the revealed options before the popup appears.
                fanDirectionPopup.applyDirectionImages(fanDirectionPopup.currentValue);
                fanDirectionPopup.show(view);
            }
        } else if (view.getId() == R.id.optional_button_schedule_timer_eu) {
            Bundle bundle = new Bundle();
            // Passes the first two lowercase letters of the weekday's string form; a name such as
            // "Monday" gives "mo". The name must be at least two characters long, or substring
            // throws.
            bundle.putString("WeekType", this.weekDay.toString().toLowerCase().substring(0, 2));
            MainActivity.scheduleTimerFragment.setArguments(bundle);
            // Navigates to the schedule screen and returns, so no background dimming happens for
            // this tap.
            remoControlFragment.activity.pushFragment(MainActivity.scheduleTimerFragment);
            return;
        } else if (view.getId() == R.id.optional_button_special_function_eu) {
            this.specialFunctionHelper.show(view);
        } else if (view.getId() == R.id.optional_button_streamer_function_eu) {
            this.streamerHelper.show(view);
        } else {
            return;
        }
        // Reached only by the humidity, fan-speed, fan-direction, special and streamer branches.
        dimBackground();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        HashMap hashMap;
        int id = view.getId();
        if (id == R.id.optional_button_frate_eu) {
            // The fan-speed mode is re-read from its popup on each touch, because the popup can
            // change the selection, and it is then validated as elsewhere.
            this.fanSpeedMode = this.fanSpeedHelper.selectedValue;
            if (!DayConstants.validFanRates.contains(this.fanSpeedMode) || !Converter.containsValue(this.fanSpeedMode, this.fanSpeedSupported)) {
                this.fanSpeedMode = "0";
            }
            // Down shows the held icon; up or cancel restores the normal icon; a move off the
            // button also restores it; other actions change nothing.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hashMap = this.fanSpeedPressedIcons;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    hashMap = this.fanSpeedIcons;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // a move that stays on the button leaves the icon as it is
                    if (ViewUtils.isTouchInside(view, motionEvent).booleanValue()) {
                        return false;
                    }
                    hashMap = this.fanSpeedIcons;
                    break;
                default:
                    return false;
            }
            // Both icon maps must contain a name for every code that can reach here, including the
            // fallback "0".
            this.fanSpeedButton.setImageResource(this.resources.getIdentifier((String) hashMap.get(this.fanSpeedMode), "drawable", this.activity.getPackageName()));
        } else if (id == R.id.optional_button_fdir_eu) {
            // Direction is also re-read from its popup on each touch, but it is used without
            // validation.
            this.fanDirectionMode = this.fanDirectionHelper.currentValue;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hashMap = this.fanDirectionPressedIcons;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    hashMap = this.fanDirectionIcons;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ViewUtils.isTouchInside(view, motionEvent).booleanValue()) {
                        return false;
                    }
                    hashMap = this.fanDirectionIcons;
                    break;
                default:
                    return false;
            }
            this.fanDirectionButton.setImageResource(this.resources.getIdentifier((String) hashMap.get(this.fanDirectionMode), "drawable", this.activity.getPackageName()));
        } else if (id == R.id.optional_button_special_function_eu) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hashMap = this.specialPressedIcons;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    hashMap = this.specialFunctionIcons;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ViewUtils.isTouchInside(view, motionEvent).booleanValue()) {
                        return false;
                    }
                    hashMap = this.specialFunctionIcons;
                    break;
                default:
                    return false;
            }
            this.specialFunctionButton.setImageResource(this.resources.getIdentifier((String) hashMap.get(this.specialFunctionMode), "drawable", this.activity.getPackageName()));
        } else if (id == R.id.optional_button_streamer_function_eu) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hashMap = this.streamerPressedIcons;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    hashMap = this.streamerIcons;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (ViewUtils.isTouchInside(view, motionEvent).booleanValue()) {
                        return false;
                    }
                    hashMap = this.streamerIcons;
                    break;
                default:
                    return false;
            }
            this.streamerButton.setImageResource(this.resources.getIdentifier((String) hashMap.get(this.streamerMode), "drawable", this.activity.getPackageName()));
        } else if (id == R.id.optional_button_schedule_timer_eu) {
            // The timer switches both of its icons at once: a held clock, plus the held mode icon
            // or the held off icon.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.timerIcon.setImageResource(R.drawable.op_btm_schdllink_time_hld);
                    if (this.timerEnabled) {
                        this.timerModeIcon.setImageResource(this.resources.getIdentifier((String) this.timerPressedIcons.get(this.timerIconKey), "drawable", this.activity.getPackageName()));
                    } else {
                        this.timerModeIcon.setImageResource(R.drawable.op_btm_schdllink_off_hld);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    refreshTimerIcon();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Unlike the other buttons, a move that stays inside needs no early return
                    // here, because it simply falls through and changes nothing.
                    if (!ViewUtils.isTouchInside(view, motionEvent).booleanValue()) {
                        refreshTimerIcon();
                    }
                    break;
                default:
                    break;
            }
        }
        // The touch is never reported as consumed, so the view's click handling still runs.
        return false;
    }
}
