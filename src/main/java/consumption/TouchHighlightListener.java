package consumption;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import eu.peldarel.remoapp.MainActivity;
import eu.peldarel.remoapp.R;

import app.res.ColorResolver;
import app.task.TimerUnitViewHolder;
import app.util.ViewUtils;

public final class TouchHighlightListener implements View.OnTouchListener {
   public final int mode;
   public final Object target;
   public final LinearLayout view;
   public final boolean consumed;

   public TouchHighlightListener(Object target, LinearLayout view, boolean consumed, int mode) {
      this.mode = mode;
      this.target = target;
      this.view = view;
      this.consumed = consumed;
   }

   @Override
   public final boolean onTouch(View touched, MotionEvent event) {
      boolean consumed = this.consumed;
      switch(this.mode) {
      case 0:
         if(event.getAction() == MotionEvent.ACTION_DOWN) {
            MainActivity activity1 = ((UnitCardHolder)this.target).activity;
            this.view.setBackgroundColor(ColorResolver.getColor(activity1, R.color.unit_tap_backgroundColor));
         }

         // Drop the highlight once the finger leaves the touched view
         if(event.getAction() == MotionEvent.ACTION_MOVE && (event.getX() < 0.0F || event.getX() > (float)touched.getWidth() || event.getY() < 0.0F || event.getY() > (float)touched.getHeight())) {
            this.view.setBackgroundColor(0);
         }

         if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.view.setBackgroundColor(0);
         }
         break;
      default:
         if(event.getAction() == MotionEvent.ACTION_DOWN) {
            MainActivity activity2 = (MainActivity)((TimerUnitViewHolder)this.target).context;
            this.view.setBackgroundColor(ColorResolver.getColor(activity2, R.color.touch_Layout_color_with_alpha));
         }

         if(event.getAction() == MotionEvent.ACTION_MOVE && !ViewUtils.isInside(this.view, event)) {
            MainActivity activity3 = (MainActivity)((TimerUnitViewHolder)this.target).context;
            this.view.setBackgroundColor(ColorResolver.getColor(activity3, R.color.background));
         }

         if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            MainActivity activity4 = (MainActivity)((TimerUnitViewHolder)this.target).context;
            this.view.setBackgroundColor(ColorResolver.getColor(activity4, R.color.background));
         }
      }

      return consumed;
   }
}
