// Stand-in for RongCloud's bundled photo-zoom attacher (io.rong.photoview.PhotoViewAttacher): pinch to zoom and drag an ImageView's picture.
package io.rong.photoview;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastX, lastY;
    private ImageView.ScaleType originalScaleType;

    public PhotoViewAttacher(ImageView imageView) {
        this(imageView, true);
    }

    /** @param zoomable false leaves the picture at its size (taps are still seen) */
    public PhotoViewAttacher(ImageView imageView, boolean zoomable) {
        this.imageView = imageView;
        scaleDetector = zoomable ? new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                        scale *= factor;
                        startMatrix();
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        apply();
                        return true;
                    }
                }) : null;
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (scaleDetector == null) {
            return true;
        }
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (scale > 1f && !scaleDetector.isInProgress() && ev.getPointerCount() == 1) {
                    matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
                    apply();
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (scale <= 1f) {
                    // Back at the picture's own size: the view lays it out again.
                    scale = 1f;
                    if (originalScaleType != null) {
                        imageView.setScaleType(originalScaleType);
                        originalScaleType = null;
                    }
                }
                break;
        }
        return true;
    }

    /** Takes over the image's current placement before the first zoom. */
    private void startMatrix() {
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            originalScaleType = imageView.getScaleType();
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    private void apply() {
        imageView.setImageMatrix(matrix);
    }
}
