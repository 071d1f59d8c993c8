package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoSizeTextListenerTest {

    private TextView laidOut(String text, int width, float textSize) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText(text);
        view.setTextSize(0, textSize);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, 100);
        return view;
    }

    private static float measured(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    @Test
    public void shrinksTheTextUntilItFits() {
        String text = "Living room";
        float fullWidth = measured(text, 40f);
        TextView view = laidOut(text, (int) (fullWidth * 0.6f), 40f);

        new AutoSizeTextListener(view, 1f).onGlobalLayout();

        float size = view.getTextSize();
        assertTrue("shrunk, was 40, now " + size, size < 40f);
        assertTrue("fits", measured(text, size) < view.getWidth());
        assertTrue("the largest size that fits", measured(text, size + 1f) >= view.getWidth());
    }

    @Test
    public void keepsATextThatFitsAndNeverGoesBelowSevenPixels() {
        TextView fits = laidOut("Hall", 1000, 20f);
        new AutoSizeTextListener(fits, 1f).onGlobalLayout();
        assertEquals(20f, fits.getTextSize(), 0f);

        TextView tooLong = laidOut("A unit name far too long for its place", 2, 30f);
        new AutoSizeTextListener(tooLong, 5f).onGlobalLayout();
        assertEquals(7f, tooLong.getTextSize(), 0f);
    }
}
