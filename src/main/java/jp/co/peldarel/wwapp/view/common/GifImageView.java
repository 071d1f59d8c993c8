/*
 * Draws an animated image loaded in the background from a file path or a raw resource. setGif and
 * loadGif clear the decoded state, set the loading flag and start a DelayedTask given this view;
 * while loading, onDraw paints placeholder text and keeps redrawing. Once a decoder exists, onDraw
 * picks the frame from elapsed time divided by frameInterval, scales it to width by height and
 * invalidates again to keep animating. A set currentFrame is drawn instead as a still image.
 */
package jp.co.peldarel.wwapp.view.common;

import a2.DemandState;
import a2.GifFrame;
import a2.PopupHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import app.worker.DelayedTask;

public class GifImageView extends View
{

    public GifImageView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        loading = false;
        // Default of 1000 ms per frame.
        frameInterval = 1000;
    }

    /**
     * Static accessor that gives outside code the private stream opener.
     */
    public static InputStream openInputStream(GifImageView gifimageview)
    {
        return gifimageview.getInputStream();
    }

    /**
     * The file path is tried first; null comes back when neither source is usable, so callers must
     * handle null.
     */
    private InputStream getInputStream()
    {
        if(filePath != null)
            try
            {
                return new FileInputStream(filePath);
            }
            catch(FileNotFoundException filenotfoundexception)
            {
                // Fall back to the raw resource.
            }
        // Resource ids of zero or less count as unset.
        if(resourceId > 0)
            return getContext().getResources().openRawResource(resourceId);
        else
            return null;
    }

    /**
     * w and h give the size that every drawn frame is scaled to.
     */
    public final void loadGif(int id, int w, int h)
    {
        resourceId = id;
        width = w;
        height = h;
        gifDecoder = null;
        currentFrame = null;
        loading = true;
        (new DelayedTask(1, this)).start();
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(loading)
        {
            Paint paint = new Paint();
            paint.setColor(Color.rgb(180, 150, 150));
            canvas.drawText("Loading ...", 20F, 30F, paint);
            invalidate();
            return;
        }
        if(currentFrame != null)
        {
            currentFrame = Bitmap.createScaledBitmap(currentFrame, width, height, true);
            canvas.drawBitmap(currentFrame, 0.0F, 0.0F, null);
            return;
        }
        long now = System.currentTimeMillis();
        // Set on the first draw that gets past the loading and still-frame checks; loadGif and
        // setGif don't reset it.
        if(startTime == 0L)
            startTime = now;
        int elapsed = (int)(now - startTime);
        PopupHolder decoder = gifDecoder;
        // With no decoder, nothing is drawn and no redraw is requested.
        if(decoder == null)
            return;
        // With a 1000 ms interval and 3 frames, 4500 ms elapsed gives frame 4, shown as index 1
        // through the modulo.
        int frame = elapsed / frameInterval;
        int count = decoder.frameCount;
        Bitmap bitmap;
        // A decoder with no frames draws nothing but still requests a redraw.
        if(count <= 0)
            bitmap = null;
        else
            bitmap = ((GifFrame)decoder.frames.elementAt(frame % count)).image;
        if(bitmap != null)
        {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            canvas.drawBitmap(scaled, 0.0F, 0.0F, null);
        }
        int frameTotal = gifDecoder.frameCount;
        invalidate();
    }

    public void setGif(String s)
    {
        filePath = s;
        gifDecoder = null;
        currentFrame = null;
        loading = true;
        (new DelayedTask(1, this)).start();
    }

    public void setInterval(int i)
    {
        // Values outside 20 to 10000 are ignored, which keeps the previous interval and the
        // divisor in onDraw non-zero.
        if(i >= 20 && i <= 10000)
            frameInterval = i;
    }

    public void setListener(DemandState demandstate)
    {
    }

    public static final int STATE_NONE = 0;
    public Bitmap currentFrame;
    public PopupHolder gifDecoder;
    public String filePath;
    public int frameIndex;
    public int frameInterval;
    public int frameSize;
    public int height;
    public int resourceId;
    public long startTime;
    public int width;
    public boolean loading;

}
