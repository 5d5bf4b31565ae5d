// Stand-in for uCrop's CropImageView (com.yalantis.ucrop.view): keeps the image covering the crop frame and crops it.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

/**
 * The crop frame is the largest rectangle of the target aspect ratio (the image's own when 0)
 * centred in the view. The image always covers the frame: at least the scale that fills it, at
 * most maxScaleMultiplier times that. cropAndSaveImage writes the framed part of the image.
 */
public class CropImageView extends TransformImageView {

    /** Told when the crop frame changes. */
    interface CropBoundsChangeListener {
        void onCropBoundsChanged(RectF cropRect);
    }

    private float targetAspectRatio;
    private float maxScaleMultiplier = 10f;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    protected final RectF cropRect = new RectF();
    private CropBoundsChangeListener cropBoundsChangeListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsChangeListener = listener;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /** Width / height of the crop frame; 0 takes the image's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (getDrawable() != null) onImageLaidOut();
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    /** The image snaps back into the frame at once here, so no animation time is used. */
    public void setImageToWrapCropBoundsAnimDuration(long duration) {
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /** Nothing animates here, so there is nothing to stop. */
    public void cancelAllAnimations() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && getDrawable() != null) onImageLaidOut();
    }

    /** Sets the frame for the view's size and fits the image to cover it, centred. */
    @Override
    protected void onImageLaidOut() {
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || w <= 0 || h <= 0) {
            super.onImageLaidOut();
            return;
        }
        float iw = d.getIntrinsicWidth();
        float ih = d.getIntrinsicHeight();
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : iw / ih;
        float fw = w;
        float fh = w / ratio;
        if (fh > h) {
            fh = h;
            fw = h * ratio;
        }
        float l = getPaddingLeft() + (w - fw) / 2f;
        float t = getPaddingTop() + (h - fh) / 2f;
        cropRect.set(l, t, l + fw, t + fh);
        float scale = Math.max(fw / iw, fh / ih);
        currentMatrix.reset();
        currentMatrix.postScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - iw * scale / 2f, cropRect.centerY() - ih * scale / 2f);
        setImageMatrix(currentMatrix);
        if (cropBoundsChangeListener != null) cropBoundsChangeListener.onCropBoundsChanged(new RectF(cropRect));
    }

    private float minScale() {
        Drawable d = getDrawable();
        if (d == null || cropRect.isEmpty()) return 0f;
        return Math.max(cropRect.width() / d.getIntrinsicWidth(), cropRect.height() / d.getIntrinsicHeight());
    }

    /** Scales within the allowed range around (px, py), then keeps the frame covered. */
    public void zoomBy(float deltaScale, float px, float py) {
        float scale = getCurrentScale();
        float target = Math.max(minScale(), Math.min(scale * deltaScale, minScale() * maxScaleMultiplier));
        if (scale > 0) postScale(target / scale, px, py);
        wrapCropBounds();
    }

    /** Moves the image so that it covers the frame again. */
    public void wrapCropBounds() {
        Drawable d = getDrawable();
        if (d == null || cropRect.isEmpty()) return;
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        currentMatrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        if (image.left > cropRect.left) dx = cropRect.left - image.left;
        else if (image.right < cropRect.right) dx = cropRect.right - image.right;
        if (image.top > cropRect.top) dy = cropRect.top - image.top;
        else if (image.bottom < cropRect.bottom) dy = cropRect.bottom - image.bottom;
        postTranslate(dx, dy);
    }

    /** Writes the framed part of the image to the output Uri in [format] at [quality]. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        try {
            Drawable d = getDrawable();
            if (!(d instanceof BitmapDrawable) || cropRect.isEmpty()) {
                throw new IllegalStateException("No image to crop");
            }
            if (imageOutputUri == null) throw new IllegalStateException("No output Uri");
            Bitmap source = ((BitmapDrawable) d).getBitmap();
            Matrix inverse = new Matrix();
            currentMatrix.invert(inverse);
            RectF area = new RectF(cropRect);
            inverse.mapRect(area);
            int x = Math.max(0, Math.round(area.left));
            int y = Math.max(0, Math.round(area.top));
            int w = Math.min(source.getWidth() - x, Math.round(area.width()));
            int h = Math.min(source.getHeight() - y, Math.round(area.height()));
            if (w <= 0 || h <= 0) throw new IllegalStateException("Empty crop");
            Bitmap cropped = Bitmap.createBitmap(source, x, y, w, h);
            if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                    && (w > maxResultImageSizeX || h > maxResultImageSizeY)) {
                float s = Math.min((float) maxResultImageSizeX / w, (float) maxResultImageSizeY / h);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * s)),
                        Math.max(1, Math.round(h * s)), true);
            }
            try (OutputStream out = getContext().getContentResolver().openOutputStream(imageOutputUri)) {
                cropped.compress(format, quality, out);
            }
            callback.onBitmapCropped(imageOutputUri, x, y, cropped.getWidth(), cropped.getHeight());
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
