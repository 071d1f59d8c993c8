package consumption;

import android.view.View;

import app.net.AppSession;

public final class OpenClickListener implements View.OnClickListener {
   public final UnitCardHolder holder;

   public OpenClickListener(UnitCardHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      UnitCardHolder holder = this.holder;
      AppSession.sessionManager.stop();
      ConsumptionGraphFragment confirm = new ConsumptionGraphFragment();
      confirm.unit = holder.unit;
      holder.activity.pushFragment(confirm);
   }
}
