package consumption;

import android.view.View;
import android.widget.ScrollView;

import eu.peldarel.remoapp.MainActivity;

import app.api.ApiResult;
import app.codec.UnitInfo;
import app.task.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class UpdateRunnable implements Runnable {
   public final int mode;
   public final ConsumptionListFragment fragment;
   public final ApiResult result;

   public UpdateRunnable(ConsumptionListFragment fragment, ApiResult result, int mode) {
      this.mode = mode;
      this.fragment = fragment;
      this.result = result;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         this.fragment.allUnitsView.setVisibility(View.VISIBLE);
         Iterator units = ((ArrayList)this.result.units).iterator();

         while(units.hasNext()) {
            UnitInfo unit = (UnitInfo)units.next();
            ConsumptionListFragment.loadDeviceData(this.fragment, unit);
         }

         return;
      default:
         this.fragment.activity.setProgressVisible(false);
         if(((ArrayList)this.result.units).size() == 0) {
            this.fragment.allUnitsView.setVisibility(View.GONE);
            this.fragment.scrollView.removeAllViews();
            ScrollView scrollView = this.fragment.scrollView;
            View emptyView = this.fragment.adapter.getEmptyView();
            scrollView.addView(emptyView);
         } else {
            Iterator iterator = ((ArrayList)this.result.units).iterator();
            HashMap holders = new HashMap();

            // Keep only the cards of units that are still present
            while(iterator.hasNext()) {
               UnitInfo unit = (UnitInfo)iterator.next();
               String uid = unit.unitId;
               if(this.fragment.deviceInfoMap.containsKey(uid)) {
                  holders.put(uid, (UnitCardHolder)this.fragment.deviceInfoMap.get(uid));
               }
            }

            this.fragment.deviceInfoMap = holders;
            TaskRunner runner = new TaskRunner(this.fragment, 9, (UnitInfo)null);
            MainActivity.mainHandler.post(runner);
         }
         return;
      }
   }
}
