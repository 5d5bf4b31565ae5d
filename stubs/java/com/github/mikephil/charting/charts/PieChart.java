// Stand-in for MPAndroidChart's pie chart (com.github.mikephil.charting.charts): a plain pie with a legend and a tap marker.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws the data set's slices clockwise from the top in their colours, with a hole of holeRadius
 * percent, and the legend (label per slice) at the right. A tap on a slice selects it: the
 * listener hears the entry and, when markers are on, the marker is drawn at the tapped point.
 * A tap elsewhere clears the selection.
 */
public class PieChart extends View {
    private PieData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private boolean drawMarkers = true;
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor = 0xFFFFFFFF;
    private final float[] extraOffsets = new float[4];
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private float markerX;
    private float markerY;
    private float phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public boolean isDrawMarkers() {
        return drawMarkers;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** No slice labels or centre text are drawn. */
    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTap;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Hole radius in percent of the pie radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Extra space (dp) left, top, right and bottom around the pie. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** Selects the given values; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        highlight = highs != null && highs.length > 0 ? highs[0] : null;
        invalidate();
    }

    /** Grows the slices in over [durationMillis] along [easing]. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private RectF pieBounds() {
        float l = getPaddingLeft() + dp(extraOffsets[0]);
        float t = getPaddingTop() + dp(extraOffsets[1]);
        float r = getWidth() - getPaddingRight() - dp(extraOffsets[2]);
        float b = getHeight() - getPaddingBottom() - dp(extraOffsets[3]);
        float size = Math.max(0f, Math.min(r - l, b - t));
        float cx = (l + r) / 2f;
        float cy = (t + b) / 2f;
        return new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        RectF pie = pieBounds();
        if (sum > 0 && pie.width() > 0) {
            float start = -90f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                float sweep = set.getEntries().get(i).getValue() / sum * 360f * phaseY;
                paint.setColor(set.getColor(i));
                canvas.drawArc(pie, start, sweep, true, paint);
                start += sweep;
            }
            if (drawHole) {
                paint.setColor(holeColor);
                canvas.drawCircle(pie.centerX(), pie.centerY(), pie.width() / 2f * holeRadius / 100f, paint);
            }
        }
        if (legend.isEnabled()) {
            paint.setTextSize(dp(legend.getTextSize()));
            float lineHeight = paint.getTextSize() * 1.6f;
            float x = getWidth() - getPaddingRight() - dp(extraOffsets[2]) + dp(legend.getXOffset());
            float y = getHeight() / 2f - lineHeight * set.getEntries().size() / 2f + dp(legend.getYOffset());
            for (int i = 0; i < set.getEntries().size(); i++) {
                float cy = y + lineHeight * i + lineHeight / 2f;
                paint.setColor(set.getColor(i));
                canvas.drawCircle(x, cy, paint.getTextSize() / 3f, paint);
                paint.setColor(legend.getTextColor());
                String label = set.getEntries().get(i).getLabel();
                canvas.drawText(label == null ? "" : label, x + paint.getTextSize(),
                        cy - (paint.descent() + paint.ascent()) / 2f, paint);
            }
        }
        if (highlight != null && drawMarkers && marker != null) {
            marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            canvas.save();
            canvas.translate(markerX - marker.getMeasuredWidth() / 2f + marker.getOffsetX(),
                    markerY + marker.getOffsetY());
            marker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || data == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        int index = sliceAt(event.getX(), event.getY());
        if (index < 0) {
            highlight = null;
            if (listener != null) listener.onNothingSelected();
        } else {
            PieEntry entry = data.getDataSet().getEntries().get(index);
            highlight = new Highlight(index, entry.getValue());
            markerX = event.getX();
            markerY = event.getY();
            if (listener != null) listener.onValueSelected(entry, highlight);
        }
        invalidate();
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The slice under (x, y), or -1. */
    private int sliceAt(float x, float y) {
        RectF pie = pieBounds();
        float dx = x - pie.centerX();
        float dy = y - pie.centerY();
        double dist = Math.sqrt(dx * dx + dy * dy);
        float radius = pie.width() / 2f;
        if (dist > radius || (drawHole && dist < radius * holeRadius / 100f)) return -1;
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90.0;
        if (angle < 0) angle += 360.0;
        float sum = data.getYValueSum();
        if (sum <= 0) return -1;
        float start = 0f;
        java.util.List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / sum * 360f;
            if (angle >= start && angle < start + sweep) return i;
            start += sweep;
        }
        return -1;
    }
}
