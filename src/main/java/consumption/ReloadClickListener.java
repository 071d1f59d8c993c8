package consumption;

import android.view.View;

import app.net.AppSession;

public final class ReloadClickListener implements View.OnClickListener {
   public final ConsumptionListFragment fragment;

   public ReloadClickListener(ConsumptionListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      ConsumptionListFragment fragment = this.fragment;
      boolean busy = AppSession.sessionManager.isBusy();
      if(!busy) {
         fragment.cancelTimer();
         fragment.reloadRequested = false;
         fragment.refreshPending = false;
         fragment.activity.setProgressVisible(true);
         fragment.selectedUnits.clear();
         AppSession.sessionManager.loadUnits(fragment, fragment.selectedDevice);
      }

   }
}
