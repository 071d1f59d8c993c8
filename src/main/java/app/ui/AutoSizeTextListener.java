/*
 * Shrinks a TextView's font to fit its width on each global layout pass: a new Paint measures the
 * text at sizes decreasing by step until it is narrower than the view, and the result is applied
 * in pixels.
 */
package app.ui;

import android.graphics.Paint;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class AutoSizeTextListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView textView;
    public final float step;

    public AutoSizeTextListener(TextView textView, float step) {
        this.textView = textView;
        this.step = step;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        float size;
        Paint paint = new Paint();
        TextView textView = this.textView;
        float width = textView.getWidth();
        float textSize = textView.getTextSize();
        // Shrink the text until it fits the view width, but not below 7px
        while (true) {
            paint.setTextSize(textSize);
            // Equal widths count as not fitting, so text exactly as wide as the view still
            // shrinks.
            if (width <= paint.measureText(textView.getText().toString())) {
                float step = this.step;
                if (7.0f >= textSize) {
                    // A size that stepped below the floor is set back to 7, e.g. 9 with step 3
                    // falls to 6, then becomes 7.
                    size = 7.0f;
                    break;
                }
                textSize -= step;
            } else {
                size = textSize;
                break;
            }
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, the same unit getTextSize returns.
        textView.setTextSize(0, size);
    }
}
