package jp.co.peldarel.wwapp.view.unitcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import eu.peldarel.remoapp.R;

/**
 * The arc on which the set temperature of the remote control is dragged: a background arc of sweepAngle degrees
 * from startAngle (0 is the top, turned by rotation), the part up to the progress drawn over it, and the thumb
 * at the progress. The progress runs from minValue to maxValue along the arc.
 */
public class SeekArc extends View {
    public int maxValue;
    public int minValue;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private Drawable thumb;
    private int thumbOffset;
    private int progress;
    private int startAngle;
    private int sweepAngle = 360;
    private int rotation;
    private boolean touchInside = true;
    private boolean clockwise = true;
    private float arcRadius;
    private float centerX;
    private float centerY;
    private OnSeekArcChangeListener listener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekArcStyle);
    }

    public SeekArc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekArc, defStyle, 0);
        thumb = a.getDrawable(R.styleable.SeekArc_thumb);
        thumbOffset = (int) a.getDimension(R.styleable.SeekArc_thumbOffset, 0f);
        maxValue = a.getInteger(R.styleable.SeekArc_max, 100);
        minValue = a.getInteger(R.styleable.SeekArc_min, 0);
        progress = a.getInteger(R.styleable.SeekArc_progress, minValue);
        progressPaint.setStrokeWidth(a.getDimension(R.styleable.SeekArc_progressWidth, 4 * density));
        arcPaint.setStrokeWidth(a.getDimension(R.styleable.SeekArc_arcWidth, 2 * density));
        startAngle = a.getInteger(R.styleable.SeekArc_startAngle, 0);
        sweepAngle = a.getInteger(R.styleable.SeekArc_sweepAngle, 360);
        rotation = a.getInteger(R.styleable.SeekArc_rotation, 0);
        boolean roundEdges = a.getBoolean(R.styleable.SeekArc_roundEdges, false);
        touchInside = a.getBoolean(R.styleable.SeekArc_touchInside, true);
        clockwise = a.getBoolean(R.styleable.SeekArc_clockwise, true);
        arcPaint.setColor(a.getColor(R.styleable.SeekArc_arcColor, Color.LTGRAY));
        progressPaint.setColor(a.getColor(R.styleable.SeekArc_progressColor, Color.GRAY));
        a.recycle();
        arcPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        if (roundEdges) {
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress, kept within minValue..maxValue; the listener is not told. */
    public void setProgress(int value) {
        progress = clamp(value);
        invalidate();
    }

    private int clamp(int value) {
        if (maxValue < minValue) {
            return value;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }

    /** The angle of the progress from the start of the arc, in degrees. */
    private float progressSweep() {
        int range = maxValue - minValue;
        if (range <= 0) {
            return 0f;
        }
        return (float) (clamp(progress) - minValue) / range * sweepAngle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = Math.max(progressPaint.getStrokeWidth(), arcPaint.getStrokeWidth()) / 2f;
        if (thumb != null) {
            inset = Math.max(inset, Math.max(thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight()) / 2f);
        }
        centerX = w / 2f;
        centerY = h / 2f;
        arcRadius = Math.max(0f, Math.min(w, h) / 2f - inset - getPaddingLeft());
        arcRect.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!clockwise) {
            canvas.scale(-1f, 1f, centerX, centerY);
        }
        // canvas angles start at three o'clock; the arc's at the top
        float arcStart = startAngle + rotation - 90;
        canvas.drawArc(arcRect, arcStart, sweepAngle, false, arcPaint);
        float sweep = progressSweep();
        canvas.drawArc(arcRect, arcStart, sweep, false, progressPaint);
        if (thumb != null) {
            double angle = Math.toRadians(arcStart + sweep);
            float r = arcRadius - thumbOffset;
            int x = (int) (centerX + r * Math.cos(angle));
            int y = (int) (centerY + r * Math.sin(angle));
            int halfW = thumb.getIntrinsicWidth() / 2;
            int halfH = thumb.getIntrinsicHeight() / 2;
            thumb.setBounds(x - halfW, y - halfH, x + halfW, y + halfH);
            thumb.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onSeekStart();
                }
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateOnTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onSeekEnd();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onSeekCancel();
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the progress to the point touched on the arc; touches inside the arc count only with touchInside. */
    private void updateOnTouch(MotionEvent event) {
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        if (!clockwise) {
            dx = -dx;
        }
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (!touchInside && distance < arcRadius / 2) {
            return;
        }
        // degrees clockwise from the start of the arc
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90 - startAngle - rotation;
        angle = ((angle % 360) + 360) % 360;
        if (angle > sweepAngle) {
            // past the end of the arc: snap to the nearer end
            angle = angle - sweepAngle < 360 - angle ? sweepAngle : 0;
        }
        int range = maxValue - minValue;
        if (range <= 0 || sweepAngle <= 0) {
            return;
        }
        int value = clamp(minValue + (int) Math.round(angle / sweepAngle * range));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
    }
}
