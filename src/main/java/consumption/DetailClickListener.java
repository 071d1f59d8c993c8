package consumption;

import android.view.View;

import app.codec.UnitInfo;
import app.firmware.StartUpdateFragment;

public final class DetailClickListener implements View.OnClickListener {
   public final UnitCardHolder holder;
   public final UnitInfo item;

   public DetailClickListener(UnitCardHolder holder, UnitInfo item) {
      this.holder = holder;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      StartUpdateFragment fragment = new StartUpdateFragment();
      fragment.deviceInfo = this.item;
      this.holder.activity.pushFragment(fragment);
   }
}
