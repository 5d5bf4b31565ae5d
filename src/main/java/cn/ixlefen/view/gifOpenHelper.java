package cn.ixlefen.view;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * 把表情 GIF 解码成帧（Glide 的 GIF 解码器）：先读入流，然后 getImage() 给出第 0 帧，每次 nextBitmap()
 * 给出下一帧；getDelay(n) 是第 n 帧的时长（毫秒）。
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
     * @return 解码器的状态（读入 GIF 成功时为 0）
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

    /** 第 0 帧 */
    public Bitmap getImage() {
        decoder.resetFrameIndex();
        decoder.advance();
        return decoder.getNextFrame();
    }

    /** 上次返回的那一帧的下一帧 */
    public Bitmap nextBitmap() {
        decoder.advance();
        return decoder.getNextFrame();
    }
}
