package consumption;

import api.ApiError;

import app.codec.ApiResponse;
import app.codec.UnitInfo;
import app.net.EventHandler;
import app.net.RequestData;

public final class LoadCallback implements EventHandler {
   public final int mode;
   public final ConsumptionListFragment fragment;
   public final UnitInfo item;

   public LoadCallback(ConsumptionListFragment fragment, UnitInfo item, int mode) {
      this.mode = mode;
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void onEvent(RequestData request, ApiError error) {
      // Failed requests are not handled here.
   }

   @Override
   public final void onStatus(RequestData request, ApiResponse response) {
      switch(this.mode) {
      default:
         ConsumptionListFragment.loadDeviceData(this.fragment, this.item);
         break;
      case 1:
         ConsumptionListFragment.loadDeviceData(this.fragment, this.item);
         break;
      case 2:
         ConsumptionListFragment.loadDeviceData(this.fragment, this.item);
         break;
      case 3:
         ConsumptionListFragment.loadDeviceData(this.fragment, this.item);
      }
   }
}
