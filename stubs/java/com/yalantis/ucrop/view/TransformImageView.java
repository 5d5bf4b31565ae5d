// Stand-in for uCrop's TransformImageView (com.yalantis.ucrop.view): an image view moved and scaled by a matrix.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

/**
 * Loads an image from a Uri (scaled down to at most maxBitmapSize on its longer side, when set)
 * and shows it through a matrix that subclasses scale and move; the listener hears the load and
 * each scale change.
 */
public class TransformImageView extends AppCompatImageView {

    /** Told about loading and transform changes. */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix currentMatrix = new Matrix();
    protected TransformImageListener transformImageListener;
    private int maxBitmapSize;
    protected Uri imageOutputUri;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    public int getMaxBitmapSize() {
        return maxBitmapSize;
    }

    /** Longest side of the loaded bitmap in pixels; 0 for no limit. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    /** Loads [imageUri]; a crop is later written to [outputUri]. Failures go to the listener. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        imageOutputUri = outputUri;
        Bitmap bitmap;
        try {
            bitmap = decode(imageUri);
        } catch (Exception e) {
            if (transformImageListener != null) transformImageListener.onLoadFailure(e);
            return;
        }
        if (bitmap == null) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(new IllegalArgumentException("Cannot decode " + imageUri));
            }
            return;
        }
        setImageBitmap(bitmap);
        onImageLaidOut();
        if (transformImageListener != null) transformImageListener.onLoadComplete();
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        opts.inSampleSize = 1;
        while (maxBitmapSize > 0 && longest / opts.inSampleSize > maxBitmapSize) {
            opts.inSampleSize *= 2;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, opts);
        }
    }

    /** Called once a new image is set; subclasses place it. */
    protected void onImageLaidOut() {
        setImageMatrix(currentMatrix);
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        currentMatrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale == 0) return;
        currentMatrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(currentMatrix);
        if (transformImageListener != null) transformImageListener.onScale(getCurrentScale());
    }

    public void postTranslate(float dx, float dy) {
        if (dx == 0 && dy == 0) return;
        currentMatrix.postTranslate(dx, dy);
        setImageMatrix(currentMatrix);
    }
}
