package jp.co.peldarel.wwapp.view.schedule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import eu.peldarel.remoapp.R;

/**
 * The rounded right end of a schedule row's time line: a half disc in the colour that the line has at the end of the day
 * (its last timer), grey while no timer colours it.
 */
public class TimeLineCustomViewRight extends View {
    public final ShapeDrawable indicator = new ShapeDrawable(new ArcShape(270.0f, 180.0f));

    public TimeLineCustomViewRight(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.indicator.getPaint().setColor(ContextCompat.getColor(context, R.color.timeline_change_color_default));
    }

    public final void setLineColor(int color) {
        this.indicator.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        invalidate();
    }

    /** The same as setLineColor: app.schedule.TimerUnitView names it so. */
    public final void setColor(int color) {
        setLineColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.indicator.setBounds(-getWidth(), 0, getWidth(), getHeight());
        this.indicator.draw(canvas);
    }
}
