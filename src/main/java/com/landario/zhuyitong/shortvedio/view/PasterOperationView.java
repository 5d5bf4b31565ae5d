package com.landario.zhuyitong.shortvedio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 贴纸：盖在视频上的静态或动态贴纸，拖动可移动。位置按所在图层的比例给出（左上角的 x、y 和宽度），
 * 这是视频编辑器要的形式。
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

    /** 设置贴纸显示的内容：类型、名字、文件和图片 */
    public void setPaster(int childType, String pasterName, String pasterPath, Bitmap bitmap) {
        mChildType = childType;
        mPasterName = pasterName;
        mPasterPath = pasterPath;
        mBitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /** 贴纸显示在视频的哪一段 */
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

    /** 左边缘占图层宽度的比例 */
    public float getImageX() {
        View parent = (View) getParent();
        return parent == null || parent.getWidth() == 0 ? 0 : getX() / parent.getWidth();
    }

    /** 上边缘占图层高度的比例 */
    public float getImageY() {
        View parent = (View) getParent();
        return parent == null || parent.getHeight() == 0 ? 0 : getY() / parent.getHeight();
    }

    /** 宽度占图层宽度的比例 */
    public float getImageWidth() {
        View parent = (View) getParent();
        return parent == null || parent.getWidth() == 0 ? 0 : getWidth() * mImageScale / parent.getWidth();
    }

    /** 按贴纸的旋转角度转过的图片 */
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
