/*
 * Builds the row view for one unit on the power-saving screen, filling it from the cached
 * basic-info and demand-setting data for the unit's first entry. The constructor shows the icon,
 * name, demand mode, max power label and demand icon, and it keeps the raw mode, max_pow and
 * en_demand strings. buildSettingsMap later turns those strings back into a settings map. If any
 * cached value is missing or cannot be parsed, the exception is caught and loadedView stays null,
 * while the layout and any fields already set stay as they are.
 */
package app.powersaving;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import app.codec.UnitEntry;
import app.codec.UnitInfo;
import app.firmware2.RemoteTaskHandler;
import app.model.InfoCategory;
import app.net.AppSession;
import app.net.ProductInfoCache;
import app.util.ViewUtils;
import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class PowerSavingUnitView {

    /**
     * Text shown for the resolved demand mode, set only when the mode was read.
     */
    public String modeLabel;

    public final FrameLayout layout;

    /**
     * Raw mode string from the demand settings, or "0" when the key is absent.
     */
    public String mode;

    public String maxPower;

    public String maxPowerLabel;

    public HashMap basicInfo;

    public final UnitInfo unit;

    public HashMap demandInfo;

    public ImageView unitIcon;

    public TextView nameView;

    public TextView demandModeText;

    public TextView maxPowerText;

    public ImageView demandIconView;

    /**
     * Stored even when loading fails, because it is assigned after the try block.
     */
    public final TimerSettings listener;

    public String enDemand;

    /**
     * The inflated layout when every field loaded, otherwise null; callers can test it to see
     * whether the row is usable.
     */
    public final FrameLayout loadedView;

    public PowerSavingUnitView(MainActivity mainActivity, LayoutInflater layoutInflater, UnitInfo unitInfo, TimerSettings timerSettings) {
        RemoteTaskHandler iconHandler = new RemoteTaskHandler();
        this.unit = unitInfo;
        int layoutId = R.layout.power_saving_unit_layout;
        FrameLayout loadedLayout = null;
        this.layout = (FrameLayout) layoutInflater.inflate(layoutId, null);
        String name = unitInfo.getName();
        PrintStream printStream = System.out;
        mainActivity.getClass();
        MainActivity.sessionManager.getClass();
        ProductInfoCache productInfo = AppSession.productInfo;
        ArrayList entries = unitInfo.entries;
        UnitEntry unitEntry = (UnitEntry) entries.get(0);
        InfoCategory demandCategory = InfoCategory.DKDemandSetting;
        productInfo.getClass();
        String.valueOf(productInfo.getInfo(unitEntry.key, demandCategory));
        printStream.getClass();
        try {
            MainActivity.sessionManager.getClass();
            ProductInfoCache basicInfoCache = AppSession.productInfo;
            UnitEntry unitEntry2 = (UnitEntry) entries.get(0);
            InfoCategory basicCategory = InfoCategory.DKBasicInfo;
            basicInfoCache.getClass();
            // Runs before the demand settings are read, so a missing basic-info record stops
            // loading at this point and leaves both info maps unset.
            this.basicInfo = basicInfoCache.getInfo(unitEntry2.key, basicCategory).getData();
            MainActivity.sessionManager.getClass();
            ProductInfoCache demandInfoCache = AppSession.productInfo;
            UnitEntry unitEntry3 = (UnitEntry) entries.get(0);
            demandInfoCache.getClass();
            this.demandInfo = demandInfoCache.getInfo(unitEntry3.key, demandCategory).getData();
            ImageView imageView = (ImageView) this.layout.findViewById(R.id.unit_icon);
            this.unitIcon = imageView;
            String.valueOf(this.basicInfo.get("icon"));
            // The icon is kept as a numeric string; a missing or non-numeric value throws and ends
            // loading.
            String.valueOf(iconHandler.getIconRes(Integer.parseInt((String) this.basicInfo.get("icon")), unitInfo));
            imageView.setImageResource(iconHandler.getIconRes(Integer.parseInt((String) this.basicInfo.get("icon")), unitInfo));
            TextView textView = (TextView) this.layout.findViewById(R.id.unit_name);
            this.nameView = textView;
            textView.setText(ViewUtils.formatUnitName(unitInfo));
            TextView textView2 = (TextView) this.layout.findViewById(R.id.demand_mode);
            this.demandModeText = textView2;
            String modeValue = (String) this.demandInfo.get("mode");
            this.mode = modeValue;
            if (modeValue == null) {
                this.mode = String.valueOf(0);
            }
            // Example: a stored mode of "2" matches the entry 3 and shows mode 3, while "0" shows
            // mode 1. An unknown value such as "7" falls back to 1, but a non-numeric value throws
            // here instead.
            int parseInt = Integer.parseInt(this.mode);
            int[] modes = {1, 2, 3}; // the three demand modes, each its ordinal + 1
            int length = modes.length;
            int index = 0;
            int demandMode;
            // Falls back to the first mode when no entry matches the stored value
            while (true) {
                if (index >= length) {
                    demandMode = 1;
                    break;
                }
                demandMode = modes[index];
                if (demandMode - 1 == parseInt) {
                    break;
                } else {
                    index++;
                }
            }
            this.modeLabel = ViewUtils.formatDemandMode(demandMode);
            textView2.setText(ViewUtils.formatDemandMode(demandMode));
            this.maxPowerText = (TextView) this.layout.findViewById(R.id.demand_max_power);
            // If max_pow is missing, parsing null throws NumberFormatException and loading ends
            // before the label is set.
            String maxPowerValue = (String) this.demandInfo.get("max_pow");
            this.maxPower = maxPowerValue;
            this.maxPowerLabel = ViewUtils.formatMaxPower(Integer.parseInt(maxPowerValue));
            // The label is compared with the four known strings, and any other label is shown as
            // the off text.
            if (this.maxPowerLabel.equals(mainActivity.getString(R.string.demand_max_power_off))) {
                this.maxPowerText.setText(mainActivity.getString(R.string.demand_max_power_off));
            } else if (this.maxPowerLabel.equals(mainActivity.getString(R.string.demand_max_power_l))) {
                this.maxPowerText.setText(mainActivity.getString(R.string.demand_max_power_l));
            } else if (this.maxPowerLabel.equals(mainActivity.getString(R.string.demand_max_power_m))) {
                this.maxPowerText.setText(mainActivity.getString(R.string.demand_max_power_m));
            } else if (this.maxPowerLabel.equals(mainActivity.getString(R.string.demand_max_power_h))) {
                this.maxPowerText.setText(mainActivity.getString(R.string.demand_max_power_h));
            } else {
                this.maxPowerText.setText(mainActivity.getString(R.string.demand_max_power_off));
            }
            ImageView imageView2 = (ImageView) this.layout.findViewById(R.id.demand_icon);
            this.demandIconView = imageView2;
            // A missing en_demand key throws NullPointerException, so enDemand stays null and the
            // row is not loaded.
            if (((String) this.demandInfo.get("en_demand")).equals("1")) {
                this.enDemand = "1";
                imageView2.setVisibility(View.VISIBLE);
            } else {
                this.enDemand = "0";
                imageView2.setVisibility(View.INVISIBLE);
            }
            // Reached only when every step above has succeeded, which marks the row as loaded.
            loadedLayout = this.layout;
        } catch (NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalStateException ignored) {
        }
        this.loadedView = loadedLayout;
        this.listener = timerSettings;
    }

    /**
     * Needs a successful load, because maxPower must be non-null for the equals check below; the
     * map always has type "1".
     */
    public final HashMap buildSettingsMap() {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "1");
        hashMap.put("en_demand", this.enDemand);
        hashMap.put("mode", this.mode);
        // Only a stored "100" is rewritten: with mode "0" it becomes "70", with mode "2" it
        // becomes "85", and with mode "1" it stays "100". The new value is also kept in the field,
        // so later calls see it.
        if (this.maxPower.equals("100")) {
            if (this.mode.equals(String.valueOf(0))) {
                this.maxPower = "70";
            } else if (this.mode.equals(String.valueOf(2))) {
                this.maxPower = "85";
            }
        }
        hashMap.put("max_pow", this.maxPower);
        return hashMap;
    }
}
