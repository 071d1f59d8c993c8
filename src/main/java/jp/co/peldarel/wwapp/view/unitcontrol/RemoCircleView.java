package jp.co.peldarel.wwapp.view.unitcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import eu.peldarel.remoapp.R;

/**
 * The coloured circle behind the set temperature of the remote control: a disc of the colour of the mode and
 * temperature (setCircleColor), drawn as a ring of width smallwidth when that is set.
 */
public class RemoCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLACK;
    private float radius;
    private float smallWidth;
    private float circleHeight;
    private float viewHeight;
    private float viewMargin;

    public RemoCircleView(Context context) {
        this(context, null);
    }

    public RemoCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.remoCircleViewStyle);
    }

    public RemoCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RemoCircleView, defStyle, 0);
        radius = a.getDimension(R.styleable.RemoCircleView_radius, 0f);
        smallWidth = a.getDimension(R.styleable.RemoCircleView_smallwidth, 0f);
        circleHeight = a.getDimension(R.styleable.RemoCircleView_circleHeight, 0f);
        viewHeight = a.getDimension(R.styleable.RemoCircleView_viewHeight, 0f);
        viewMargin = a.getDimension(R.styleable.RemoCircleView_viewMargin, 0f);
        a.recycle();
        paint.setColor(color);
    }

    /** The colour last set (black until one is). */
    public int getColor() {
        return color;
    }

    /** Paints the circle in color, at percent per cent opacity. */
    public void setCircleColor(int color, int percent) {
        this.color = color;
        paint.setColor(color);
        paint.setAlpha(Math.max(0, Math.min(255, percent * 255 / 100)));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = viewHeight > 0 ? (int) viewHeight : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float r = radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f - viewMargin;
        float cy = circleHeight > 0 ? circleHeight : viewMargin + r;
        if (r <= 0) {
            return;
        }
        if (smallWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(smallWidth);
            canvas.drawCircle(cx, cy, r - smallWidth / 2f, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
