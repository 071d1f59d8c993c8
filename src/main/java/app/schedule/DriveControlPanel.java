/*
 * Keeps the power and operating-mode buttons of a drive panel in step with touch input and with
 * the panel's own state. Touch events go through onDriveModeTouch, which picks a branch by view
 * id. Each branch swaps button drawables between the selected, normal and held icons, calls into a
 * SlidePanel, and updates the temperature and mode labels. The mode code, target temperature and
 * power flag are public fields shared by every method. A mode change can be reported to the
 * FanSpeedView through onModeChanged when sendOnChange is true. The other public methods let
 * callers swap the icon set and redraw the buttons from outside.
 */
package app.schedule;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ViewUtils;
import eu.peldarel.remoapp.R;

/**
 * Registers no listeners of its own, so the caller must pass each touch to onDriveModeTouch. Every
 * icon field holds a drawable resource id that is handed to ImageButton.setImageResource.
 */
public final class DriveControlPanel {
    /**
     * Each mode's On, Off and Pressed ids are chosen by handleButtonTouch and the touch branches.
     * setDriveJapaneseModeImages can overwrite all eighteen mode ids.
     */
    public int autoIconOff;
    public int autoIconOn;
    public int autoIconPressed;
    /**
     * Current mode code: "0" auto, "1" cool, "2" heat, "3" fan, "4" dry, "5" humidify, matching
     * the labels each branch sets. The constructor does not set it, and switch and equals on it
     * throw NullPointerException while it is null. A caller must therefore assign it before any
     * touch reaches drive-on or a mode button.
     */
    public String mode;
    /**
     * handleButtonTouch reports a release only while this is true, so mode taps only redraw while
     * powered off. Drive-on sets it; drive-off and setEnabled(false) clear it.
     */
    public boolean powerOn;
    public int coolIconOff;
    public int coolIconOn;
    public int coolIconPressed;
    public int dryIconOff;
    public int dryIconPressed;
    public int fanIconOff;
    public int fanIconOn;
    public int fanIconPressed;
    public int heatIconOff;
    public int heatIconOn;
    public int heatIconPressed;
    public int humidifyIconOff;
    public int humidifyIconOn;
    public int humidifyIconPressed;
    /**
     * Compared with "jp" only for auto mode, where the temperature text becomes "M".
     */
    public String regionCode;
    public int dryIconOn;
    public ImageButton driveOffButton;
    public int driveOffIconOff;
    public int driveOffIconOn;
    public int driveOffIconPressed;
    public ImageButton driveOnButton;
    public int driveOnIconOff;
    public int driveOnIconOn;
    public int driveOnIconPressed;
    /**
     * Receives mode changes through onModeChanged; its fanSpeed is also checked when power is
     * switched on.
     */
    public FanSpeedView commandSender;
    /**
     * When false, mode taps still redraw and reset targetTemp but call no onModeChanged. The
     * drive-on path does not read it.
     */
    public boolean sendOnChange;
    /**
     * Target temperature as text, shown with a ℃ suffix. Switching to auto, cool or heat from a
     * different mode resets it to "25"; auto in the "jp" region sets it to "0".
     */
    public String targetTemp;
    public ImageButton modeAutoButton;
    public ImageButton modeCoolButton;
    public ImageButton modeDryButton;
    public ImageButton modeFanButton;
    public ImageButton modeHeatButton;
    public ImageButton modeHumidifyButton;

    // Icons are given as the on/off buttons' selected, normal and held ones, then each mode's selected, normal and held ones.
    public DriveControlPanel(ImageButton driveOnButton, ImageButton driveOffButton,
            int driveOnIconOn, int driveOffIconOn, int driveOnIconOff, int driveOffIconOff,
            int driveOnIconPressed, int driveOffIconPressed,
            ImageButton modeAutoButton, ImageButton modeCoolButton, ImageButton modeHeatButton,
            ImageButton modeFanButton, ImageButton modeDryButton, ImageButton modeHumidifyButton,
            int autoIconOn, int coolIconOn, int heatIconOn, int fanIconOn, int dryIconOn, int humidifyIconOn,
            int autoIconOff, int coolIconOff, int heatIconOff, int fanIconOff, int dryIconOff, int humidifyIconOff,
            int autoIconPressed, int coolIconPressed, int heatIconPressed, int fanIconPressed, int dryIconPressed,
            int humidifyIconPressed, FanSpeedView commandSender, String regionCode, boolean sendOnChange) {
        // Only stores the arguments. mode, targetTemp and powerOn keep their Java defaults (null,
        // null, false) until set from outside.
        this.driveOnButton = driveOnButton;
        this.driveOffButton = driveOffButton;
        this.driveOnIconOn = driveOnIconOn;
        this.driveOffIconOn = driveOffIconOn;
        this.driveOnIconOff = driveOnIconOff;
        this.driveOffIconOff = driveOffIconOff;
        this.driveOnIconPressed = driveOnIconPressed;
        this.driveOffIconPressed = driveOffIconPressed;
        this.modeAutoButton = modeAutoButton;
        this.modeCoolButton = modeCoolButton;
        this.modeHeatButton = modeHeatButton;
        this.modeFanButton = modeFanButton;
        this.modeDryButton = modeDryButton;
        this.modeHumidifyButton = modeHumidifyButton;
        this.autoIconOn = autoIconOn;
        this.coolIconOn = coolIconOn;
        this.heatIconOn = heatIconOn;
        this.fanIconOn = fanIconOn;
        this.dryIconOn = dryIconOn;
        this.humidifyIconOn = humidifyIconOn;
        this.autoIconOff = autoIconOff;
        this.coolIconOff = coolIconOff;
        this.heatIconOff = heatIconOff;
        this.fanIconOff = fanIconOff;
        this.dryIconOff = dryIconOff;
        this.humidifyIconOff = humidifyIconOff;
        this.autoIconPressed = autoIconPressed;
        this.coolIconPressed = coolIconPressed;
        this.heatIconPressed = heatIconPressed;
        this.fanIconPressed = fanIconPressed;
        this.dryIconPressed = dryIconPressed;
        this.humidifyIconPressed = humidifyIconPressed;
        this.commandSender = commandSender;
        this.regionCode = regionCode;
        this.sendOnChange = sendOnChange;
    }

    // The mode icons with Japanese labels.
    public final void setDriveJapaneseModeImages() {
        // Only the stored ids change, and buttons keep their current drawable until the next
        // setImageResource. Call updateModeIcons or updatePowerIcons afterwards to show the new
        // set. The drive on/off icons are left as they were.
        autoIconOn = R.drawable.op_auto_slct_jp;
        coolIconOn = R.drawable.op_cool_slct_jp;
        heatIconOn = R.drawable.op_heat_slct_jp;
        fanIconOn = R.drawable.op_fan_slct_jp;
        dryIconOn = R.drawable.op_dry_slct_jp;
        humidifyIconOn = R.drawable.op_humid_slct_jp;
        autoIconOff = R.drawable.op_auto_jp;
        coolIconOff = R.drawable.op_cool_jp;
        heatIconOff = R.drawable.op_heat_jp;
        fanIconOff = R.drawable.op_fan_jp;
        dryIconOff = R.drawable.op_dry_jp;
        humidifyIconOff = R.drawable.op_humid_jp;
        autoIconPressed = R.drawable.op_auto_hld_jp;
        coolIconPressed = R.drawable.op_cool_hld_jp;
        heatIconPressed = R.drawable.op_heat_hld_jp;
        fanIconPressed = R.drawable.op_fan_hld_jp;
        dryIconPressed = R.drawable.op_dry_hld_jp;
        humidifyIconPressed = R.drawable.op_humid_hld_jp;
    }

    // Switches the timer's power setting and shows it.
    public final void setEnabled(boolean power) {
        // powerOn is stored before redrawing, because updatePowerIcons reads only its argument and
        // never the field.
        this.powerOn = power;
        updatePowerIcons(power);
    }

    // Updates the button icon for the touch state; true when a touch is released on the button while powered on.
    public final boolean handleButtonTouch(MotionEvent motionEvent, ImageButton button, String mode, String buttonMode, int selectedIconId, int pressedIconId, int normalIconId) {
        // The inside test is computed once and reused for the release check at the end.
        boolean inside = ViewUtils.isTouchInside(button, motionEvent);
        // Leaving the button restores its resting look: selected if it is the current mode, normal
        // otherwise. This runs before the DOWN check, so a DOWN outside the bounds still ends with
        // the held icon.
        if (!inside) {
            if (mode.equals(buttonMode)) {
                button.setImageResource(selectedIconId);
            } else {
                button.setImageResource(normalIconId);
            }
        }

        // A press shows the held icon whatever the current mode is.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            button.setImageResource(pressedIconId);
        }

        // A cancelled gesture restores the resting look in the same way, so no held icon is left
        // behind.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mode.equals(buttonMode)) {
                button.setImageResource(selectedIconId);
            } else {
                button.setImageResource(normalIconId);
            }
        }

        // Only a release inside while powered on counts as a tap. For example, an UP inside with
        // powerOn false returns false, and callers then leave the mode and the slide untouched.
        return motionEvent.getAction() == MotionEvent.ACTION_UP && inside && this.powerOn;
    }

    /**
     * Dispatches one touch event by view id: drive_on, drive_off or one of the six mode buttons.
     * Every branch returns early while slidePanel.busy, so nothing changes meanwhile. Mode
     * branches read mode before reassigning it at the end, which lets them tell a repeat tap from
     * a change.
     */
    public final void onDriveModeTouch(View view, MotionEvent motionEvent, RelativeLayout containerLayout, TextView temperatureView, TextView modeLabelView, SlidePanel slidePanel, int defaultSlideDirection) {
        if (view.getId() == R.id.drive_on) {
            if (slidePanel.busy) {
                return;
            }

            boolean inside;
            // Outside the bounds, the on button falls back to its look for the current power
            // state.
            if (ViewUtils.isTouchInside(view, motionEvent)) {
                inside = true;
            } else {
                driveOnButton.setImageResource(powerOn ? driveOnIconOn : driveOnIconOff);
                inside = false;
            }

            // The held icon stays until release, cancel or leaving the button.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                driveOnButton.setImageResource(driveOnIconPressed);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                driveOnButton.setImageResource(powerOn ? driveOnIconOn : driveOnIconOff);
            }

            // Unlike the mode buttons, a release here acts without checking powerOn, so it works
            // while powered off.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && inside) {
                // The slide is shown with 0 only when the panel is not already hiding.
                if (!slidePanel.hiding) {
                    slidePanel.showSlide(0);
                }

                // Both drive buttons take their selected look, the same result as
                // updatePowerIcons(true).
                driveOnButton.setImageResource(driveOnIconOn);
                driveOffButton.setImageResource(driveOffIconOn);
                this.powerOn = true;
                // The current mode and temperature are copied before the switch that relights the
                // active mode button. An unknown mode code lights no mode button.
                String selectedMode = mode;
                String currentTemp = targetTemp;

                switch (selectedMode) {
                    case "0":
                        modeAutoButton.setImageResource(autoIconOn);
                        // Auto shows "M" in the "jp" region and the temperature elsewhere. Fan,
                        // dry and humidify leave temperatureView as it is.
                        temperatureView.setText(regionCode.equals("jp") ? "M" : currentTemp + "℃");
                        modeLabelView.setText(R.string.common_mode_auto);
                        break;
                    case "1":
                        modeCoolButton.setImageResource(coolIconOn);
                        temperatureView.setText(currentTemp + "℃");
                        modeLabelView.setText(R.string.common_mode_cool);
                        break;
                    case "2":
                        modeHeatButton.setImageResource(heatIconOn);
                        temperatureView.setText(currentTemp + "℃");
                        modeLabelView.setText(R.string.common_mode_heat);
                        break;
                    case "3":
                        modeFanButton.setImageResource(fanIconOn);
                        modeLabelView.setText(R.string.common_mode_fan);
                        break;
                    case "4":
                        modeDryButton.setImageResource(dryIconOn);
                        modeLabelView.setText(R.string.common_mode_dry);
                        break;
                    case "5":
                        modeHumidifyButton.setImageResource(humidifyIconOn);
                        modeLabelView.setText(R.string.common_mode_humidify);
                        break;
                    default:
                        break;
                }

                // Whatever sendOnChange is, a fan speed of "-9" triggers onModeChanged(2) after
                // power-on. Any other fan speed sends nothing here.
                if (commandSender.fanSpeed.equals("-9")) {
                    commandSender.onModeChanged(2);
                }
            }
        } else if (view.getId() == R.id.drive_off) {
            if (slidePanel.busy) {
                return;
            }

            boolean inside;
            if (ViewUtils.isTouchInside(view, motionEvent)) {
                inside = true;
            } else {
                // With power on, both drive buttons return to their selected look. With power off,
                // only the off button is reset, to its normal look.
                int offIcon;
                if (powerOn) {
                    driveOnButton.setImageResource(driveOnIconOn);
                    offIcon = driveOffIconOn;
                } else {
                    offIcon = driveOffIconOff;
                }
                driveOffButton.setImageResource(offIcon);
                inside = false;
            }

            // A press shows the off button's held icon; the on button is not changed.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                driveOffButton.setImageResource(driveOffIconPressed);
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                int offIcon;
                if (powerOn) {
                    driveOnButton.setImageResource(driveOnIconOn);
                    offIcon = driveOffIconOn;
                } else {
                    offIcon = driveOffIconOff;
                }
                driveOffButton.setImageResource(offIcon);
            }

            // Powering off runs the slide with inverted cleared, sets all eight buttons to normal
            // and clears powerOn. mode and targetTemp stay as they were, so a later drive-on
            // relights the same mode.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && inside) {
                slidePanel.inverted = false;
                slidePanel.startSlide(defaultSlideDirection);
                driveOffButton.setImageResource(driveOffIconOff);
                driveOnButton.setImageResource(driveOnIconOff);
                modeAutoButton.setImageResource(autoIconOff);
                modeCoolButton.setImageResource(coolIconOff);
                modeHeatButton.setImageResource(heatIconOff);
                modeFanButton.setImageResource(fanIconOff);
                modeDryButton.setImageResource(dryIconOff);
                modeHumidifyButton.setImageResource(humidifyIconOff);
                powerOn = false;
            }
        } else if (view.getId() == R.id.drive_mode_auto) {
            if (slidePanel.busy) {
                return;
            }

            // The mode branches act only when handleButtonTouch reports a tap, that is, a release
            // inside the button while powered on.
            if (handleButtonTouch(motionEvent, modeAutoButton, mode, "0", autoIconOn, autoIconPressed, autoIconOff)) {
                // When the slide is not hiding, it is shown with 1 and flagged as hiding, inverted
                // is cleared and this mode's code goes into styleTag. While it is already hiding,
                // none of this is repeated.
                if (!slidePanel.hiding) {
                    slidePanel.showSlide(1);
                    slidePanel.hiding = true;
                    slidePanel.inverted = false;
                    slidePanel.styleTag = "0";
                }

                modeLabelView.setText(R.string.common_mode_auto);
                modeAutoButton.setImageResource(autoIconOn);
                modeCoolButton.setImageResource(coolIconOff);
                modeHeatButton.setImageResource(heatIconOff);
                modeFanButton.setImageResource(fanIconOff);
                modeDryButton.setImageResource(dryIconOff);
                modeHumidifyButton.setImageResource(humidifyIconOff);
                // In the "jp" region auto mode shows "M" instead of a temperature
                if (regionCode.equals("jp")) {
                    // targetTemp becomes "0" and nothing is reported to commandSender, even when
                    // the mode changed.
                    targetTemp = "0";
                    temperatureView.setText("M");
                } else {
                    // Re-tapping auto keeps targetTemp. Switching from another mode resets it to
                    // "25" and reports code 2 if sendOnChange is true. For example, mode "1" with
                    // targetTemp "28" shows "25℃". Both paths end at the same text below.
                    if (mode.equals("0")) {
                        temperatureView.setText(targetTemp + "℃");
                    } else {
                        targetTemp = "25";
                        if (this.sendOnChange) {
                            commandSender.onModeChanged(2);
                        }
                    }

                    temperatureView.setText(targetTemp + "℃");
                }

                // mode is assigned last because the comparison above needs the previous mode.
                containerLayout.setVisibility(View.VISIBLE);
                mode = "0";
            }
        } else if (view.getId() == R.id.drive_mode_cool) {
            if (slidePanel.busy) {
                return;
            }

            if (handleButtonTouch(motionEvent, modeCoolButton, mode, "1", coolIconOn, coolIconPressed, coolIconOff)) {
                if (!slidePanel.hiding) {
                    slidePanel.showSlide(1);
                    slidePanel.hiding = true;
                    slidePanel.inverted = false;
                    slidePanel.styleTag = "1";
                }

                modeLabelView.setText(R.string.common_mode_cool);
                modeAutoButton.setImageResource(autoIconOff);
                modeCoolButton.setImageResource(coolIconOn);
                modeHeatButton.setImageResource(heatIconOff);
                modeFanButton.setImageResource(fanIconOff);
                modeDryButton.setImageResource(dryIconOff);
                modeHumidifyButton.setImageResource(humidifyIconOff);
                // Same rule as auto without a region case: a repeat tap keeps targetTemp, and a
                // change resets it to "25" and reports code 3.
                if (mode.equals("1")) {
                    temperatureView.setText(targetTemp + "℃");
                } else {
                    targetTemp = "25";
                    if (this.sendOnChange) {
                        commandSender.onModeChanged(3);
                    }
                }

                temperatureView.setText(targetTemp + "℃");
                containerLayout.setVisibility(View.VISIBLE);
                mode = "1";
            }
        } else if (view.getId() == R.id.drive_mode_heat) {
            if (slidePanel.busy) {
                return;
            }

            // Same flow as cool, using early returns instead of nesting; a change reports code 4.
            if (!handleButtonTouch(motionEvent, modeHeatButton, mode, "2", heatIconOn, heatIconPressed, heatIconOff)) {
                return;
            }

            if (!slidePanel.hiding) {
                slidePanel.showSlide(1);
                slidePanel.hiding = true;
                slidePanel.inverted = false;
                slidePanel.styleTag = "2";
            }

            modeLabelView.setText(R.string.common_mode_heat);
            modeAutoButton.setImageResource(autoIconOff);
            modeCoolButton.setImageResource(coolIconOff);
            modeHeatButton.setImageResource(heatIconOn);
            modeFanButton.setImageResource(fanIconOff);
            modeDryButton.setImageResource(dryIconOff);
            modeHumidifyButton.setImageResource(humidifyIconOff);
            if (mode.equals("2")) {
                temperatureView.setText(targetTemp + "℃");
            } else {
                targetTemp = "25";
                if (this.sendOnChange) {
                    commandSender.onModeChanged(4);
                }
            }

            temperatureView.setText(targetTemp + "℃");
            containerLayout.setVisibility(View.VISIBLE);
            mode = "2";
        } else if (view.getId() == R.id.drive_mode_fan) {
            if (slidePanel.busy) {
                return;
            }

            if (!handleButtonTouch(motionEvent, modeFanButton, mode, "3", fanIconOn, fanIconPressed, fanIconOff)) {
                return;
            }

            // Fan shows slide 2 only when the slide is neither extended nor showing its top and
            // defaultSlideDirection is not 1. Otherwise it runs the slide inverted in the default
            // direction and only then stores styleTag "3".
            if (!slidePanel.extended && !slidePanel.topShown && defaultSlideDirection != 1) {
                slidePanel.showSlide(2);
            } else {
                slidePanel.inverted = true;
                slidePanel.startSlide(defaultSlideDirection);
                slidePanel.styleTag = "3";
            }

            modeLabelView.setText(R.string.common_mode_fan);
            modeAutoButton.setImageResource(autoIconOff);
            modeCoolButton.setImageResource(coolIconOff);
            modeHeatButton.setImageResource(heatIconOff);
            modeFanButton.setImageResource(fanIconOn);
            modeDryButton.setImageResource(dryIconOff);
            modeHumidifyButton.setImageResource(humidifyIconOff);
            // Fan has no temperature, so targetTemp, temperatureView and containerLayout are left
            // alone. A change from another mode reports code 5 when sendOnChange is true.
            if (!mode.equals("3") && this.sendOnChange) {
                commandSender.onModeChanged(5);
            }

            mode = "3";
        } else if (view.getId() == R.id.drive_mode_dry) {
            if (slidePanel.busy) {
                return;
            }

            if (!handleButtonTouch(motionEvent, modeDryButton, mode, "4", dryIconOn, dryIconPressed, dryIconOff)) {
                return;
            }

            // Same slide choice as fan, storing styleTag "4" only on the inverted path.
            if (!slidePanel.extended && !slidePanel.topShown && defaultSlideDirection != 1) {
                slidePanel.showSlide(2);
            } else {
                slidePanel.inverted = true;
                slidePanel.startSlide(defaultSlideDirection);
                slidePanel.styleTag = "4";
            }

            modeLabelView.setText(R.string.common_mode_dry);
            modeAutoButton.setImageResource(autoIconOff);
            modeCoolButton.setImageResource(coolIconOff);
            modeHeatButton.setImageResource(heatIconOff);
            modeFanButton.setImageResource(fanIconOff);
            modeDryButton.setImageResource(dryIconOn);
            modeHumidifyButton.setImageResource(humidifyIconOff);
            // A change to dry reports code 6; a repeat tap sends nothing.
            if (!mode.equals("4") && this.sendOnChange) {
                commandSender.onModeChanged(6);
            }

            mode = "4";
        } else if (view.getId() == R.id.drive_mode_hum) {
            if (slidePanel.busy) {
                return;
            }

            if (!handleButtonTouch(motionEvent, modeHumidifyButton, mode, "5", humidifyIconOn, humidifyIconPressed, humidifyIconOff)) {
                return;
            }

            // Humidify follows the fan pattern, with styleTag "5" stored only on the inverted
            // path.
            if (!slidePanel.extended && !slidePanel.topShown && defaultSlideDirection != 1) {
                slidePanel.showSlide(2);
            } else {
                slidePanel.inverted = true;
                slidePanel.startSlide(defaultSlideDirection);
                slidePanel.styleTag = "5";
            }

            modeLabelView.setText(R.string.common_mode_humidify);
            modeAutoButton.setImageResource(autoIconOff);
            modeCoolButton.setImageResource(coolIconOff);
            modeHeatButton.setImageResource(heatIconOff);
            modeFanButton.setImageResource(fanIconOff);
            modeDryButton.setImageResource(dryIconOff);
            modeHumidifyButton.setImageResource(humidifyIconOn);
            // A change to humidify reports code 7; no temperature view is touched.
            if (!mode.equals("5") && this.sendOnChange) {
                commandSender.onModeChanged(7);
            }

            mode = "5";
        }
    }

    /** The same under the name other callers use. */
    public final void setState(String selectedMode) {
        // Only redraws; the mode field is not changed.
        updateModeIcons(selectedMode);
    }

    /**
     * Lights only the button for selectedMode and sets the other five to normal. An unknown code
     * leaves all six icons as they are, and a null code throws NullPointerException from the
     * string switch. Power icons and powerOn are not touched, so this lights a mode button even
     * with power off.
     */
    public final void updateModeIcons(String selectedMode) {
        switch (selectedMode) {
            case "0":
                modeAutoButton.setImageResource(autoIconOn);
                modeCoolButton.setImageResource(coolIconOff);
                modeHeatButton.setImageResource(heatIconOff);
                modeFanButton.setImageResource(fanIconOff);
                modeDryButton.setImageResource(dryIconOff);
                modeHumidifyButton.setImageResource(humidifyIconOff);
                break;
            case "1":
                modeAutoButton.setImageResource(autoIconOff);
                modeCoolButton.setImageResource(coolIconOn);
                modeHeatButton.setImageResource(heatIconOff);
                modeFanButton.setImageResource(fanIconOff);
                modeDryButton.setImageResource(dryIconOff);
                modeHumidifyButton.setImageResource(humidifyIconOff);
                break;
            case "2":
                modeAutoButton.setImageResource(autoIconOff);
                modeCoolButton.setImageResource(coolIconOff);
                modeHeatButton.setImageResource(heatIconOn);
                modeFanButton.setImageResource(fanIconOff);
                modeDryButton.setImageResource(dryIconOff);
                modeHumidifyButton.setImageResource(humidifyIconOff);
                break;
            case "3":
                modeAutoButton.setImageResource(autoIconOff);
                modeCoolButton.setImageResource(coolIconOff);
                modeHeatButton.setImageResource(heatIconOff);
                modeFanButton.setImageResource(fanIconOn);
                modeDryButton.setImageResource(dryIconOff);
                modeHumidifyButton.setImageResource(humidifyIconOff);
                break;
            case "4":
                modeAutoButton.setImageResource(autoIconOff);
                modeCoolButton.setImageResource(coolIconOff);
                modeHeatButton.setImageResource(heatIconOff);
                modeFanButton.setImageResource(fanIconOff);
                modeDryButton.setImageResource(dryIconOn);
                modeHumidifyButton.setImageResource(humidifyIconOff);
                break;
            case "5":
                modeAutoButton.setImageResource(autoIconOff);
                modeCoolButton.setImageResource(coolIconOff);
                modeHeatButton.setImageResource(heatIconOff);
                modeFanButton.setImageResource(fanIconOff);
                modeDryButton.setImageResource(dryIconOff);
                modeHumidifyButton.setImageResource(humidifyIconOn);
                break;
            default:
                break;
        }
    }

    /**
     * Powering on redraws only the two drive buttons and leaves the mode icons as they are, so
     * pair it with updateModeIcons to light the active mode. Powering off sets all eight buttons
     * to normal. powerOn itself is not changed here.
     */
    public final void updatePowerIcons(boolean power) {
        if (power) {
            driveOnButton.setImageResource(driveOnIconOn);
            driveOffButton.setImageResource(driveOffIconOn);
        } else {
            driveOffButton.setImageResource(driveOffIconOff);
            driveOnButton.setImageResource(driveOnIconOff);
            modeAutoButton.setImageResource(autoIconOff);
            modeCoolButton.setImageResource(coolIconOff);
            modeHeatButton.setImageResource(heatIconOff);
            modeFanButton.setImageResource(fanIconOff);
            modeDryButton.setImageResource(dryIconOff);
            modeHumidifyButton.setImageResource(humidifyIconOff);
        }
    }
}
