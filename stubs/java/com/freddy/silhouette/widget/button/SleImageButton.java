// Stand-in for Silhouette's SleImageButton (com.freddy.silhouette): a shapeable image button that can be checked.
package com.freddy.silhouette.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.freddy.silhouette.R;
import com.freddy.silhouette.widget.SleStyle;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Image button: the sle_* corners/shape clip the image, the sle_* colours give a state background.
 * It carries a checked state (android:state_checked for its drawables); once a checked-changed
 * listener is set, a click toggles it and reports the new state. Setting it from code reports nothing.
 */
public class SleImageButton extends ShapeableImageView implements Checkable {
    private static final int[] INDEX = {
            R.styleable.SleImageButton_sle_shape,
            R.styleable.SleImageButton_sle_cornersRadius,
            R.styleable.SleImageButton_sle_cornersTopLeftRadius,
            R.styleable.SleImageButton_sle_cornersTopRightRadius,
            R.styleable.SleImageButton_sle_cornersBottomRightRadius,
            R.styleable.SleImageButton_sle_cornersBottomLeftRadius,
            R.styleable.SleImageButton_sle_normalBackgroundColor,
            R.styleable.SleImageButton_sle_pressedBackgroundColor,
            R.styleable.SleImageButton_sle_disabledBackgroundColor,
            R.styleable.SleImageButton_sle_selectedBackgroundColor,
            R.styleable.SleImageButton_sle_strokeWidth,
            R.styleable.SleImageButton_sle_dashWidth,
            R.styleable.SleImageButton_sle_dashGap,
            R.styleable.SleImageButton_sle_normalStrokeColor,
            R.styleable.SleImageButton_sle_pressedStrokeColor,
            R.styleable.SleImageButton_sle_disabledStrokeColor,
            R.styleable.SleImageButton_sle_selectedStrokeColor
    };
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    /** Told when a click toggles the checked state. */
    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangedListener onCheckedChangedListener;

    public SleImageButton(Context context) {
        this(context, null);
    }

    public SleImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SleStyle style = SleStyle.read(context, attrs, R.styleable.SleImageButton, INDEX);
        style.apply(this);
        if (style.shape == SleStyle.SHAPE_OVAL) {
            setShapeAppearanceModel(ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, 0f)
                    .setAllCornerSizes(new RelativeCornerSize(0.5f))
                    .build());
        } else if (style.corners[0] + style.corners[1] + style.corners[2] + style.corners[3] > 0) {
            setShapeAppearanceModel(ShapeAppearanceModel.builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, style.corners[0])
                    .setTopRightCorner(CornerFamily.ROUNDED, style.corners[1])
                    .setBottomRightCorner(CornerFamily.ROUNDED, style.corners[2])
                    .setBottomLeftCorner(CornerFamily.ROUNDED, style.corners[3])
                    .build());
        }
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        onCheckedChangedListener = listener;
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (onCheckedChangedListener != null) {
            setChecked(!checked);
            onCheckedChangedListener.onCheckedChanged(checked);
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE);
        return state;
    }
}
