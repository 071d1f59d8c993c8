/*
 * Drives a row of seven fan-speed buttons (automatic, quiet and five levels) for one unit,
 * tracking the chosen speed as a string code ("10" automatic, "11" quiet, "1" to "5" levels, "-9"
 * none) and repainting icons and a text label from it. updateIcons resets every icon, hides all
 * buttons and reveals only the speeds the unit reports for a mode, caching that list per mode;
 * setSpeed and onModeChanged call it first and then mark a selection on top. onTouch feeds each
 * touch event through handleTouch and commits a new speed only when a press is released inside its
 * button. Levels are drawn cumulatively, so level n lights levels 1 to n.
 */
package app.schedule;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.codec.UnitEntry;
import app.codec.UnitInfo;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;
import app.net.AppSession;
import app.net.ValueHolder;
import app.sensor.SensorConfig;
import app.sensor.ValueKind;
import util.Converter;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public final class FanSpeedView {
    public UnitInfo device;
    /**
     * Read once at construction for the unit's first entry; applyDefault uses it to choose between
     * automatic and level 1.
     */
    public SensorConfig status;
    public MainActivity activity;
    /**
     * Keyed by Converter.toModeKey(mode), holding the ValueHolder of supported speeds for that
     * mode; updateIcons stores an entry only when its list has no ValueKind.Unknown value.
     */
    public HashMap modeCache;
    /**
     * The seven buttons in constructor order; updateIcons uses the list only to hide them all
     * before revealing the supported ones.
     */
    public ArrayList mList;

    public ImageView automaticSendImageview, indoorQuietSendImageview,
             lowSendImageview, middleLowSendImageview,
             middleSendImageview, middleHighSendImageview,
             highSendImageview;

    public TextView setFanSpeedMessage;  // Render fan speed text here

    /**
     * Current speed code; it must stay a parsable integer because handleTouch runs
     * Integer.parseInt on it, and applyDefault replaces unrecognised codes with "10" or "1".
     */
    public String fanSpeed;
    /**
     * Used only by debugPrint, which passes it to ViewUtils.withSuffix for the level 3 and level 5
     * labels; it stays null unless assigned from outside.
     */
    public String speedSuffix;
    /**
     * True while a numbered level 1 to 5 is current, false for automatic or quiet; handleTouch
     * uses it to keep lower levels lit when a finger leaves their button.
     */
    public boolean levelSelected;

    public FanSpeedView(ImageView automatic, ImageView indoorQuiet, ImageView low, ImageView middleLow,
            ImageView middle, ImageView middleHigh, ImageView high, TextView fanSpeedText, UnitInfo device,
            MainActivity activity) {
        this.automaticSendImageview = automatic;
        this.indoorQuietSendImageview = indoorQuiet;
        this.lowSendImageview = low;
        this.middleLowSendImageview = middleLow;
        this.middleSendImageview = middle;
        this.middleHighSendImageview = middleHigh;
        this.highSendImageview = high;
        this.setFanSpeedMessage = fanSpeedText;
        this.device = device;
        this.activity = activity;
        this.modeCache = new HashMap();
        // Same order as the parameters; the order matters only for hiding, not for lookup.
        this.mList = new ArrayList(Arrays.asList(automatic, indoorQuiet, low, middleLow, middle, middleHigh, high));
        // Requires device.entries to hold at least one entry; a null result is tolerated because
        // applyDefault then falls back to level 1.
        this.status = AppSession.cacheManager.getSensorConfig((UnitEntry) device.entries.get(0));
        // no speed chosen yet
        this.fanSpeed = "-9";
    }


    /**
     * Dispatches by view id; each branch passes the current code, the button's own code and its
     * selected, held and plain drawables to handleTouch, and only on a release inside the button
     * repaints all seven icons, stores the new code, updates the label and sets levelSelected.
     * Views with other ids are ignored.
     */
    public final void onTouch(View view, MotionEvent event) {
        if(view.getId() == R.id.automatic){
            boolean _tmpAutomatic = handleTouch(event, this.automaticSendImageview,
                    fanSpeed, "10", levelSelected, R.drawable.op_fnc_fanspeed_auto_slct, R.drawable.op_fnc_fanspeed_auto_hld, R.drawable.op_fnc_fanspeed_auto);
            // Automatic and quiet light only themselves; the level branches below light every
            // level up to the pressed one, e.g. pressing middle ("3") lights levels 1, 2 and 3 and
            // clears 4, 5, automatic and quiet.
            if (_tmpAutomatic) {
                this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto_slct);
                this.indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent);
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3);
                this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4);
                this.highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5);
                this.fanSpeed = "10";
                this.setFanSpeedMessage.setText(debugPrint("10"));
                this.levelSelected = false;
                return;
            }
            return;
        } else if(view.getId() == R.id.indoor_quiet) {
            boolean _tmpIndoor_Quiet = handleTouch(event, this.indoorQuietSendImageview,
                    fanSpeed, "11",
                    levelSelected, R.drawable.op_fnc_fanspeed_silent_slct, R.drawable.op_fnc_fanspeed_silent_hld, R.drawable.op_fnc_fanspeed_silent);
            if (_tmpIndoor_Quiet) {
                this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto);
                this.indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent_slct);
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3);
                this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4);
                this.highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5);
                this.fanSpeed = "11";
                this.setFanSpeedMessage.setText(debugPrint("11"));
                this.levelSelected = false;
                return;
            }
            return;
        } else if(view.getId() == R.id.low) {
            boolean _tmpLow = handleTouch(event, this.lowSendImageview, fanSpeed, "1",
                    levelSelected,
                    R.drawable.op_fnc_fanspeed_lv1_slct, R.drawable.op_fnc_fanspeed_lv1_hld, R.drawable.op_fnc_fanspeed_lv1);
            // Choosing a level turns on level mode, so later touches that slide off a lower level
            // restore its selected look instead of the plain one.
            if (_tmpLow) {
                this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto);
                this.indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent);
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3);
                this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4);
                this.highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5);
                this.fanSpeed = "1";
                this.setFanSpeedMessage.setText(debugPrint("1"));
                this.levelSelected = true;
                return;
            }
            return;
        } else if(view.getId() == R.id.middle_low) {
            boolean _tmpMiddleLow = handleTouch(event, this.middleLowSendImageview,
                    fanSpeed, "2",
                    levelSelected, R.drawable.op_fnc_fanspeed_lv2_slct, R.drawable.op_fnc_fanspeed_lv2_hld, R.drawable.op_fnc_fanspeed_lv2);
            if (_tmpMiddleLow) {
                this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto);
                this.indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent);
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2_slct);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3);
                this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4);
                this.highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5);
                this.fanSpeed = "2";
                this.setFanSpeedMessage.setText(debugPrint("2"));
                this.levelSelected = true;
                return;
            }
            return;
        } else if(view.getId() == R.id.middle) {
            boolean _tmpMiddle = handleTouch(event, this.middleSendImageview,
                    fanSpeed, "3",
                    levelSelected, R.drawable.op_fnc_fanspeed_lv3_slct, R.drawable.op_fnc_fanspeed_lv3_hld, R.drawable.op_fnc_fanspeed_lv3);
            if (_tmpMiddle) {
                this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto);
                this.indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent);
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2_slct);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3_slct);
                this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4);
                this.highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5);
                this.fanSpeed = "3";
                this.setFanSpeedMessage.setText(debugPrint("3"));
                this.levelSelected = true;
                return;
            }
            return;
        } else if(view.getId() == R.id.middle_high) {
            boolean _tmpMiddleHigh = handleTouch(event, this.middleHighSendImageview,
                    fanSpeed, "4",
                    levelSelected, R.drawable.op_fnc_fanspeed_lv4_slct, R.drawable.op_fnc_fanspeed_lv4_hld, R.drawable.op_fnc_fanspeed_lv4);
            if (_tmpMiddleHigh) {
                this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto);
                this.indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent);
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2_slct);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3_slct);
                this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4_slct);
                this.highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5);
                this.fanSpeed = "4";
                this.setFanSpeedMessage.setText(debugPrint("4"));
                this.levelSelected = true;
                return;
            }
            return;
        } else if(view.getId() == R.id.high) {
            boolean _tmpHigh = handleTouch(event, this.highSendImageview, fanSpeed, "5",
                    levelSelected,
                    R.drawable.op_fnc_fanspeed_lv5_slct, R.drawable.op_fnc_fanspeed_lv5_hld, R.drawable.op_fnc_fanspeed_lv5);
            if (_tmpHigh) {
                this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto);
                this.indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent);
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2_slct);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3_slct);
                this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4_slct);
                this.highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5_slct);
                this.fanSpeed = "5";
                this.setFanSpeedMessage.setText(debugPrint("5"));
                this.levelSelected = true;
                return;
            }
            return;
        }
    }

    /**
     * Per-event handler for one button: it notes whether the touch lies inside, restores the
     * resting drawable when the finger is outside or the gesture is cancelled, shows the held
     * drawable on ACTION_DOWN, and returns true only for ACTION_UP inside the button. Both codes
     * must parse as integers or parseInt throws NumberFormatException.
     */
    public static boolean handleTouch(MotionEvent event, ImageView imageView, String srcValue, String destValue,
                                      boolean levelMode, int drawid, int hldid, int resetid) {
        boolean inside = false;
        // Inside the button the drawable is left untouched here, so a held icon persists while the
        // finger moves within it.
        if(ViewUtils.isTouchInside(imageView, event)){
            inside = true;
        } else {
            // Auto and quiet are highlighted only when current; levels at or below the current one in level mode
            if(Integer.parseInt(srcValue) == 10){
                if (Integer.parseInt(destValue) == 10){
                    imageView.setImageResource(drawid);
                } else {
                    imageView.setImageResource(resetid);
                }
            } else if(Integer.parseInt(srcValue) == 11){
                if (Integer.parseInt(destValue) == 11){
                    imageView.setImageResource(drawid);
                } else {
                    imageView.setImageResource(resetid);
                }
            }  else if (levelMode==true && Integer.parseInt(srcValue) >= Integer.parseInt(destValue)){
                imageView.setImageResource(drawid);
            } else {
                imageView.setImageResource(resetid);
            }
        }
        // Checked after the outside branch, so on a down event the held drawable replaces whatever
        // that branch set.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            imageView.setImageResource(hldid);
        }
        // Cancel reapplies the resting rule regardless of position, so an interrupted press does
        // not leave the held icon showing.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if(Integer.parseInt(srcValue) == 10){
                if (Integer.parseInt(destValue) == 10){
                    imageView.setImageResource(drawid);
                } else {
                    imageView.setImageResource(resetid);
                }
            } else if(Integer.parseInt(srcValue) == 11){
                if (Integer.parseInt(destValue) == 11){
                    imageView.setImageResource(drawid);
                } else {
                    imageView.setImageResource(resetid);
                }
            }  else if (levelMode==true && Integer.parseInt(srcValue) >= Integer.parseInt(destValue)){
                imageView.setImageResource(drawid);
            } else {
                imageView.setImageResource(resetid);
            }
        }
        // A release outside returns false and commits nothing; that button's drawable was already
        // restored by the outside branch.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(inside)
                return true;
        }
        return false;
    }


    /**
     * Applies a speed code for mode mc. updateIcons must run first because it resets every icon to
     * plain and would erase a selection painted before it. "-9" and unrecognised codes go to
     * applyDefault, which overwrites the fanSpeed stored here.
     */
    public final void setSpeed(String setFanSpeedCode, int mc) {
        updateIcons(mc);
        this.fanSpeed = setFanSpeedCode;
        switch (setFanSpeedCode){
            case "10":
                this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto_slct);
                this.setFanSpeedMessage.setText(debugPrint("10"));
                levelSelected = false;
                return;
            case "-9":
                applyDefault();
                return;
            case "11":
                this.indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent_slct);
                this.setFanSpeedMessage.setText(debugPrint("11"));
                levelSelected = false;
                return;
            case "1":
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.setFanSpeedMessage.setText(debugPrint("1"));
                levelSelected = true;
                return;
            // Cumulative painting: code "2" marks both level 1 and level 2, matching what onTouch
            // draws for the same choice.
            case "2":
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2_slct);
                this.setFanSpeedMessage.setText(debugPrint("2"));
                levelSelected = true;
                return;
            case "3":
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2_slct);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3_slct);
                this.setFanSpeedMessage.setText(debugPrint("3"));
                levelSelected = true;
                return;
            case "4":
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2_slct);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3_slct);
                this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4_slct);
                this.setFanSpeedMessage.setText(debugPrint("4"));
                levelSelected = true;
                return;
            case "5":
                this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
                this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2_slct);
                this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3_slct);
                this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4_slct);
                this.highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5_slct);
                this.setFanSpeedMessage.setText(debugPrint("5"));
                levelSelected = true;
                return;
            default:
                applyDefault();
                return;
        }
    }


    /**
     * Selects automatic when the stored sensor config reports isFrateAuto, otherwise level 1, and
     * sets fanSpeed, label and levelSelected to match. It marks only the chosen icon, so the
     * others rely on an earlier updateIcons reset; a null status takes the level 1 path.
     */
    public final void applyDefault() {
        boolean isAuto = false;
        SensorConfig currentStatus
                = this.status;
        if(currentStatus != null && currentStatus.isFrateAuto()){
            this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto_slct);
            isAuto = true;
        } else {
            this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1_slct);
        }

        if(isAuto){
            fanSpeed = "10";
            this.setFanSpeedMessage.setText(debugPrint("10"));
            levelSelected = false;

        } else {
            fanSpeed = "1";
            this.setFanSpeedMessage.setText(debugPrint("1"));
            levelSelected = true;
        }
    }

    /**
     * Maps a speed code to label text from string resources: automatic and quiet get their own
     * strings, levels get the level string plus the number, and "-9" or any unknown code reads as
     * automatic.
     */
    public final String debugPrint(String str) {

        switch (str) {
            case "10":
                return activity.getString(R.string.common_fan_speed_auto);
            case "11":
                return activity.getString(R.string.common_fan_speed_quiet);

            case "1":
                return activity.getString(R.string.common_fan_speed_level)+" 1";

            case "2":
                return activity.getString(R.string.common_fan_speed_level)+" 2";
            case "3":
                // Levels 3 and 5 go through ViewUtils.withSuffix with speedSuffix rather than the
                // plain space and digit used for levels 1, 2 and 4.
                return activity.getString(R.string.common_fan_speed_level)+ ViewUtils.withSuffix("3", this.speedSuffix);
            case "4":
                return activity.getString(R.string.common_fan_speed_level)+" 4";
            case "5":
                return activity.getString(R.string.common_fan_speed_level)+ViewUtils.withSuffix("5", this.speedSuffix);
            case "-9":
                return activity.getString(R.string.common_fan_speed_auto);
            default:
                return activity.getString(R.string.common_fan_speed_auto);
        }
    }


    /**
     * Resets all seven icons to plain, hides every button, then reveals only those whose speed
     * appears in the supported list for mode i, taken from modeCache or fetched from the unit
     * cache.
     */
    public final void updateIcons(int i){
        automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto);
        indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent);
        lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1);
        middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2);
        middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3);
        middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4);
        highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5);

        Iterator<ImageView> it = ((ArrayList<ImageView>) mList).iterator();
        while (it.hasNext()) {
            it.next().setVisibility(View.GONE);
        }

        // Supported speeds per mode are cached unless the unit reports them as unknown
        ValueHolder holder = null;
        // A missing key and a null value both count as a miss, triggering a fetch from the unit
        // cache of the first entry.
        if (!modeCache.containsKey(Converter.toModeKey(i)) || modeCache.get(Converter.toModeKey(i)) == null) {
            ValueHolder valueHolder = AppSession.cacheManager.getUnitCache((UnitEntry) this.device.entries.get(0)).getFanSpeeds(i);
            holder = valueHolder;
            // A list containing ValueKind.Unknown is used for this call but not cached, so the
            // next call for the same mode fetches again.
            if (!valueHolder.values.contains(ValueKind.Unknown)) {
                modeCache.put(Converter.toModeKey(i), valueHolder);
            }
        }
        // Still null here only on a cache hit, in which case the stored holder is read from the
        // map.
        if (holder == null) {
            holder = (ValueHolder) modeCache.get(Converter.toModeKey(i));
        }

        for(int index=0; index<holder.values.size(); index++){
            // Non-Integer entries such as ValueKind.Unknown are skipped, and values other than 1
            // to 5, 10 and 11 match no case, so their buttons stay hidden. Example: values [10, 1,
            // 2, 3] show automatic and levels 1 to 3 while quiet, 4 and 5 stay gone.
            if (!(holder.values.get(index) instanceof Integer)) {
                continue;
            }
            int getValue = (Integer) holder.values.get(index);
            switch (getValue){
                case 1:
                    this.lowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv1);
                    this.lowSendImageview.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    this.middleLowSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv2);
                    this.middleLowSendImageview.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    this.middleSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv3);
                    this.middleSendImageview.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    this.middleHighSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv4);
                    this.middleHighSendImageview.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    this.highSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_lv5);
                    this.highSendImageview.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto);
                    this.automaticSendImageview.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    this.indoorQuietSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_silent);
                    this.indoorQuietSendImageview.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Rebuilds the buttons for a new mode and then picks a default speed; a mode of 0 throws a
     * NullPointerException via throw null after the icons have already been refreshed.
     */
    public final void onModeChanged(int mode){
        int i= mode;
        updateIcons(i);
        if (i == 0) {
            throw null;
        }
        // Switching on mode minus one: modes 2, 3, 4, 5 and 7 use applyDefault, mode 6 forces
        // automatic, and mode 1 or any other value leaves every icon plain and fanSpeed unchanged.
        switch (i - 1){
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                applyDefault();
                return;
            // Example: mode 6 gives 6 - 1 = 5, so automatic and code "10" are chosen regardless of
            // the sensor config.
            case 5:
                this.automaticSendImageview.setImageResource(R.drawable.op_fnc_fanspeed_auto_slct);
                this.fanSpeed = "10";
                this.setFanSpeedMessage.setText(debugPrint("10"));
                return;
            default:
                return;
        }
    }
}
