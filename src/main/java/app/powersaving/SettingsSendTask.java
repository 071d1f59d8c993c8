/*
 * A TimerTask that sends the demand setting of each unit in a list to the device through the
 * owner's controller. For every unit it tags the item with the given day key, merges the unit's
 * own settings map with its timer settings map, and sends the result.
 */
package app.powersaving;

import common.DemandTimerController;
import app.codec.UnitInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

public final class SettingsSendTask extends TimerTask {
    public final DemandTimerController owner;
    public final ArrayList items;
    public final String dayKey;

    public SettingsSendTask(DemandTimerController owner, ArrayList items, String dayKey) {
        this.owner = owner;
        this.items = items;
        this.dayKey = dayKey;
    }

    /**
     * The items are processed in list order on the timer's thread.
     */
    @Override
    public final void run() {
        for(int i = 0; i < this.items.size(); ++i) {
            HashMap settingMap = new HashMap();
            PowerSavingUnitView item = (PowerSavingUnitView)this.items.get(i);
            UnitInfo unitInfo = item.unit;
            // The item is stamped with dayKey before either of its maps is built.
            item.enDemand = this.dayKey;
            HashMap unitMap = item.buildSettingsMap();
            HashMap timerMap = item.listener.toSettingsMap();
            settingMap.putAll(unitMap);
            // The timer map is merged last, so any key present in both maps takes the timer value.
            settingMap.putAll(timerMap);

            try {
                this.owner.controller.sendDemandSetting(unitInfo, settingMap);
            } catch(NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
