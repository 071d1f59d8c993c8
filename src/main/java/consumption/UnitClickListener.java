package consumption;

import android.view.View;

import app.net.AppSession;

public final class UnitClickListener implements View.OnClickListener {
   public final ConsumptionListFragment fragment;

   public UnitClickListener(ConsumptionListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      ConsumptionListFragment fragment = this.fragment;
      boolean busy = AppSession.sessionManager.isBusy();
      if(!busy && fragment.selectedUnits.size() > 0) {
         ConsumptionGraphFragment screen = new ConsumptionGraphFragment();
         screen.units = fragment.selectedUnits;
         fragment.activity.pushFragment(screen);
      }

   }
}
