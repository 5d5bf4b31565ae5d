// Stand-in for NewbieGuide's guide layer (com.app.hubert.guide.core).
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;

/**
 * One guide page on screen: its background colour with the highlighted areas left clear, the
 * page layout over it, and each area's tip beside the area.
 */
class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final Controller controller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tipsAdded;

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        setWillNotDraw(false);
        setClickable(true);
        setOnClickListener(v -> controller.next());
        paint.setColor(page.backgroundColor);
        if (page.layoutRes != 0) {
            View layout = LayoutInflater.from(context).inflate(page.layoutRes, this, false);
            addView(layout);
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(layout, controller);
            }
        }
    }

    private RectF rectOf(GuidePage.Area area) {
        if (area.rect != null) return new RectF(area.rect);
        if (area.view == null) return null;
        int[] loc = new int[2];
        area.view.getLocationInWindow(loc);
        int[] own = new int[2];
        getLocationInWindow(own);
        float left = loc[0] - own[0] - area.padding;
        float top = loc[1] - own[1] - area.padding;
        return new RectF(left, top, left + area.view.getWidth() + 2f * area.padding,
                top + area.view.getHeight() + 2f * area.padding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!tipsAdded) {
            tipsAdded = true;
            post(this::addTips);
        }
    }

    private void addTips() {
        for (GuidePage.Area area : page.areas) {
            RelativeGuide guide = area.relativeGuide;
            RectF rect = rectOf(area);
            if (guide == null || rect == null) continue;
            View tip = LayoutInflater.from(getContext()).inflate(guide.layout, this, false);
            RelativeGuide.MarginInfo info = new RelativeGuide.MarginInfo();
            switch (guide.gravity) {
                case Gravity.LEFT:
                    info.gravity = Gravity.RIGHT | Gravity.TOP;
                    info.rightMargin = (int) (getWidth() - rect.left);
                    info.topMargin = (int) rect.top;
                    break;
                case Gravity.TOP:
                    info.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    info.leftMargin = (int) rect.left;
                    info.bottomMargin = (int) (getHeight() - rect.top);
                    break;
                case Gravity.RIGHT:
                    info.gravity = Gravity.LEFT | Gravity.TOP;
                    info.leftMargin = (int) rect.right;
                    info.topMargin = (int) rect.top;
                    break;
                default:
                    info.gravity = Gravity.LEFT | Gravity.TOP;
                    info.leftMargin = (int) rect.left;
                    info.topMargin = (int) rect.bottom;
                    break;
            }
            guide.offsetMargin(info, this, tip);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, info.gravity);
            lp.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
            addView(tip, lp);
            guide.onLayoutInflated(tip, controller);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (GuidePage.Area area : page.areas) {
            RectF rect = rectOf(area);
            if (rect != null) path.addRoundRect(rect, area.round, area.round, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }
}
