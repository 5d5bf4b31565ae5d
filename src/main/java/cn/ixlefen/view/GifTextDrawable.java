package cn.ixlefen.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * A frame animation drawn inside a text span. A span's drawable is not one of the TextView's own
 * drawables, so the view would ignore its redraw and frame-timer requests: this drawable redraws
 * the TextView itself and runs its frame timer on the main thread.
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
