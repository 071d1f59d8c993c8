package consumption;

import java.util.Comparator;
import java.util.Map;

import app.codec.UnitInfo;
import app.control.UnitView;
import app.holiday.ScheduleItem;
import app.powersaving.PowerSavingUnitView;
import app.schedule.TimerUnitView;
import app.util.ViewUtils;

public final class EntryComparator implements Comparator {
   public final int kind;
   public final Object key;

   public EntryComparator(int entryType, Object entry) {
      this.kind = entryType;
      this.key = entry;
   }

   public final int compareEntries(Map.Entry first, Map.Entry second) {
      switch(this.kind) {
      case 0:
         return ViewUtils.getName(((UnitCardHolder)first.getValue()).unit)
               .compareTo(ViewUtils.getName(((UnitCardHolder)second.getValue()).unit));
      case 1:
         return ((ScheduleItem)first.getValue()).unitName.compareTo(((ScheduleItem)second.getValue()).unitName);
      case 2:
         return ViewUtils.getName(((PowerSavingUnitView)first.getValue()).unit)
               .compareTo(ViewUtils.getName(((PowerSavingUnitView)second.getValue()).unit));
      case 3:
         return ViewUtils.getName(((PowerSavingUnitView)first.getValue()).unit)
               .compareTo(ViewUtils.getName(((PowerSavingUnitView)second.getValue()).unit));
      case 4:
         return ((TimerUnitView)first.getValue()).unitName.compareTo(((TimerUnitView)second.getValue()).unitName);
      default:
         return ((TimerUnitView)first.getValue()).unitName.compareTo(((TimerUnitView)second.getValue()).unitName);
      }
   }

   @Override
   public final int compare(Object first, Object second) {
      int kind = this.kind;
      switch(kind) {
      case 0:
         return this.compareEntries((Map.Entry)first, (Map.Entry)second);
      case 1:
         return this.compareEntries((Map.Entry)first, (Map.Entry)second);
      case 2:
         return this.compareEntries((Map.Entry)first, (Map.Entry)second);
      case 3:
         return this.compareEntries((Map.Entry)first, (Map.Entry)second);
      case 4:
         return this.compareEntries((Map.Entry)first, (Map.Entry)second);
      case 5:
         return this.compareEntries((Map.Entry)first, (Map.Entry)second);
      case 6: {
         UnitInfo unit1 = (UnitInfo)first;
         UnitInfo unit2 = (UnitInfo)second;
         return ViewUtils.getName(unit1).compareTo(ViewUtils.getName(unit2));
      }
      case 7: {
         UnitView unitView1 = (UnitView)first;
         UnitView unitView2 = (UnitView)second;
         int result;
         switch(kind) {
         case 7:
            result = unitView1.statusText.compareTo(unitView2.statusText);
            break;
         default:
            result = unitView1.statusText.compareTo(unitView2.statusText);
            break;
         }
         return result;
      }
      default: {
         UnitView unitView1 = (UnitView)first;
         UnitView unitView2 = (UnitView)second;
         int result;
         switch(kind) {
         case 7:
            result = unitView1.statusText.compareTo(unitView2.statusText);
            break;
         default:
            result = unitView1.statusText.compareTo(unitView2.statusText);
            break;
         }
         return result;
      }
      }
   }
}
