package com.landario.zhuyitong.shortvedio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 贴纸: a static or animated paster shown over the video, moved by dragging. Its place is given
 * as fractions of the layer it lies in (x, y of the top left corner and the width), as the video
 * editor wants it.
 */
public class PasterOperationView extends ImageView {
    public static final int TYPE_CHILD_VIEW_PASTER = 1;
    public static final int TYPE_CHILD_VIEW_ANIMATED_PASTER = 2;

    private int mChildType = TYPE_CHILD_VIEW_PASTER;
    private String mPasterName;
    private String mPasterPath;
    private Bitmap mBitmap;
    private long mStartTime;
    private long mEndTime;
    private float mImageRotate;
    private float mImageScale = 1f;
    private float mLastX, mLastY;

    public PasterOperationView(Context context) {
        super(context);
    }

    public PasterOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets what the paster shows: its type, name, file and picture. */
    public void setPaster(int childType, String pasterName, String pasterPath, Bitmap bitmap) {
        mChildType = childType;
        mPasterName = pasterName;
        mPasterPath = pasterPath;
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /** The part of the video the paster shows in. */
    public void setTime(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public int getChildType() {
        return mChildType;
    }

    public String getPasterName() {
        return mPasterName;
    }

    public String getPasterPath() {
        return mPasterPath;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public float getImageRotate() {
        return mImageRotate;
    }

    public float getImageScale() {
        return mImageScale;
    }

    public float getCenterX() {
        return getX() + getWidth() / 2f;
    }

    public float getCenterY() {
        return getY() + getHeight() / 2f;
    }

    /** The left edge as a fraction of the layer's width. */
    public float getImageX() {
        View parent = (View) getParent();
        return parent == null || parent.getWidth() == 0 ? 0 : getX() / parent.getWidth();
    }

    /** The top edge as a fraction of the layer's height. */
    public float getImageY() {
        View parent = (View) getParent();
        return parent == null || parent.getHeight() == 0 ? 0 : getY() / parent.getHeight();
    }

    /** The width as a fraction of the layer's width. */
    public float getImageWidth() {
        View parent = (View) getParent();
        return parent == null || parent.getWidth() == 0 ? 0 : getWidth() * mImageScale / parent.getWidth();
    }

    /** The picture turned by the paster's rotation. */
    public Bitmap getRotateBitmap() {
        if (mBitmap == null || mImageRotate == 0) {
            return mBitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(mImageRotate);
        return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - mLastX);
                setY(getY() + event.getRawY() - mLastY);
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
