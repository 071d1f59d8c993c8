package a2;

import android.graphics.Bitmap;

/** One frame of a decoded GIF: its image and how long it shows, in milliseconds. */
public final class GifFrame {
    public final Bitmap image;
    public final int delay;

    public GifFrame(Bitmap image, int delay) {
        this.image = image;
        this.delay = delay;
    }
}
