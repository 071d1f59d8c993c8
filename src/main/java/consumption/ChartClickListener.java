package consumption;

import android.view.View;

import app.codec.UnitInfo;
import app.settings.PinEntryFragment;

public final class ChartClickListener implements View.OnClickListener {
   public final UnitCardHolder holder;
   public final UnitInfo item;

   public ChartClickListener(UnitCardHolder holder, UnitInfo item) {
      this.holder = holder;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      PinEntryFragment fragment = new PinEntryFragment();
      fragment.device = this.item;
      fragment.pendingCallback = this.holder;
      this.holder.activity.pushFragment(fragment);
   }
}
