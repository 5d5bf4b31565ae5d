// Stand-in for NewbieGuide's tip placed beside a highlight (com.app.hubert.guide.model).
package com.app.hubert.guide.model;

import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.core.Controller;

/**
 * A tip layout placed next to its highlight on the side given by a Gravity (LEFT, TOP, RIGHT or
 * BOTTOM). offsetMargin may move it from that default place.
 */
public class RelativeGuide {

    /** The tip's margins inside the guide layer; offsetMargin may change them. */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    public final int layout;
    public final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    /** Moves the tip from its default place; [viewGroup] is the guide layer, [view] the tip. */
    public void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    /** Called once the tip layout is inflated, to fill or wire it. */
    public void onLayoutInflated(View view, Controller controller) {
    }
}
