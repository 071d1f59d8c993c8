package a2;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * The GIF decoder of jp.co.peldarel.wwapp.view.common.GifImageView: read() decodes every frame of the stream
 * into frames, through Glide's GIF decoder. A stream that is no GIF gives no frames.
 */
public final class PopupHolder {
    public int frameCount;
    public final Vector<GifFrame> frames = new Vector<>();

    /** Decodes the GIF of the stream (closed afterwards); returns the decoder's status (0 is OK). */
    public int read(InputStream in) {
        this.frames.clear();
        this.frameCount = 0;
        if (in == null) {
            return GifDecoder.STATUS_OPEN_ERROR;
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new FrameBitmaps());
        int status;
        try {
            status = decoder.read(in, 0);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do: the data is read
            }
        }
        if (status != GifDecoder.STATUS_OK) {
            return status;
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            Bitmap image = decoder.getNextFrame();
            if (image == null) {
                break;
            }
            this.frames.add(new GifFrame(image, decoder.getDelay(i)));
        }
        this.frameCount = this.frames.size();
        return status;
    }

    /** Hands the decoder a new bitmap for each frame: every frame is kept. */
    static final class FrameBitmaps implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
