/*
 * Extends the photo view attacher so that a quick single-finger tap on the image calls a back
 * callback, while multi-finger gestures do not. onTouch first lets the parent handle zooming and
 * panning, then tracks the gesture. Any second pointer sets the stop flag, and the next ACTION_UP
 * clears the flag instead of firing.
 */
package com.landario.zhuyitong.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.landario.zhuyitong.base.newinterface.FinishInterface;

public class PhotoViewAttacher extends io.rong.photoview.PhotoViewAttacher {
    private FinishInterface face;
    private boolean isStopFinish;
    float x = 0, y = 0, currentTime = 0;

    /**
     * This constructor leaves face null, so taps never trigger the callback.
     */
    public PhotoViewAttacher(ImageView imageView, boolean para) {
        super(imageView, para);
    }

    public PhotoViewAttacher(ImageView imageView, FinishInterface face) {
        super(imageView);
        this.face = face;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean handle = super.onTouch(v, ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                isStopFinish = true;
                break;
            case MotionEvent.ACTION_DOWN:
                x = (int) ev.getX();
                y = (int) ev.getY();
                currentTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (!isStopFinish) {
                    // A tap counts when the finger lifts less than 5 pixels from the down point on
                    // each axis and less than 400 ms after going down; for example, 3 px in 200 ms
                    // fires, but 6 px does not.
                    if (Math.abs(x - ev.getX()) < 5 && Math.abs(y - ev.getY()) < 5 && (ev.getEventTime() - ev.getDownTime()) < 400) {
                        if (face != null) {
                            face.onBack(v);
                        }
                    }
                } else {
                    isStopFinish = false;
                }
                break;
        }
        return handle;
    }

    /**
     * Suppresses the callback for the current gesture; the next ACTION_UP resets the flag.
     */
    public void stopFinish() {
        isStopFinish = true;
    }
}
