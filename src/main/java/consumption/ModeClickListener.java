package consumption;

import android.view.View;

import eu.peldarel.remoapp.MainActivity;

import app.control.UnitStatus;
import app.net.AppSession;

public final class ModeClickListener implements View.OnClickListener {
   public final UnitCardHolder holder;
   public final UnitStatus status;

   public ModeClickListener(UnitCardHolder holder, UnitStatus status) {
      this.holder = holder;
      this.status = status;
   }

   @Override
   public void onClick(View view) {
      if(this.status == UnitStatus.COMMON_DEFAULT) {
         androidx.activity.e_2 runnable = new androidx.activity.e_2(12, this);
         MainActivity.mainHandler.post(runnable);
      } else {
         UnitCardHolder holder = this.holder;
         AppSession.sessionManager.stop();
         ConsumptionGraphFragment confirm = new ConsumptionGraphFragment();
         confirm.unit = holder.unit;
         holder.activity.pushFragment(confirm);
      }

   }
}
