package cn.ixlefen.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 画在文字 span 里的帧动画。span 的 drawable 不是 TextView 自己的 drawable，TextView 会忽略它的重绘和
 * 帧定时请求，所以这个 drawable 自己让 TextView 重绘，并在主线程上跑帧定时。
 */
public class GifTextDrawable extends AnimationDrawable {
    private final WeakReference<TextView> textView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GifTextDrawable(TextView tv) {
        textView = new WeakReference<>(tv);
    }

    @Override
    public void invalidateSelf() {
        TextView tv = textView.get();
        if (tv != null) {
            tv.invalidate();
        }
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        handler.postAtTime(what, this, when);
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        handler.removeCallbacks(what, this);
    }
}
