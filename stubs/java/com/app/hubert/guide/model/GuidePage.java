// Stand-in for NewbieGuide's guide page (com.app.hubert.guide.model).
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/** One page of a guide: a background colour, highlighted areas with tips, and an optional layout. */
public class GuidePage {

    /** A highlighted area: a fixed rectangle on screen, or a view's bounds plus padding. */
    public static class Area {
        public final RectF rect;
        public final View view;
        public final HighLight.Shape shape;
        public final int round;
        public final int padding;
        public final RelativeGuide relativeGuide;

        Area(RectF rect, View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
            this.rect = rect;
            this.view = view;
            this.shape = shape;
            this.round = round;
            this.padding = padding;
            this.relativeGuide = relativeGuide;
        }
    }

    public final List<Area> areas = new ArrayList<>();
    public int backgroundColor = 0xb2000000;
    public int layoutRes;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, int round, RelativeGuide relativeGuide) {
        areas.add(new Area(rectF, null, shape, round, 0, relativeGuide));
        return this;
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        areas.add(new Area(null, view, shape, round, padding, relativeGuide));
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public GuidePage setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }
}
