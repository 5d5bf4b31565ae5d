package cn.ixlefen.view;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an emoji GIF into its frames (Glide's GIF decoder): read the stream, then getImage()
 * gives frame 0 and each nextBitmap() the following frame; getDelay(n) is frame n's duration in ms.
 */
public class gifOpenHelper {
    private final StandardGifDecoder decoder = new StandardGifDecoder(new GifDecoder.BitmapProvider() {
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
    });

    /**
     * @return the decoder status (0 when the GIF was read)
     */
    public int read(InputStream is) {
        try {
            return decoder.read(is, 0);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public int getFrameCount() {
        return decoder.getFrameCount();
    }

    public int getDelay(int n) {
        return decoder.getDelay(n);
    }

    /** frame 0 */
    public Bitmap getImage() {
        decoder.resetFrameIndex();
        decoder.advance();
        return decoder.getNextFrame();
    }

    /** the frame after the last one returned */
    public Bitmap nextBitmap() {
        decoder.advance();
        return decoder.getNextFrame();
    }
}
