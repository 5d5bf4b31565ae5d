// Stand-in for NewbieGuide's guide controller (com.app.hubert.guide.core).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/**
 * Shows a guide's pages one after another over the activity's window; a tap moves to the next
 * page, and after the last one (or remove()) the guide is gone. A label already shown is skipped
 * unless alwaysShow was set.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private GuideLayout current;
    private int index = -1;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        pages = builder.pages;
        listener = builder.onGuideChangedListener;
    }

    void show() {
        if (pages.isEmpty() || activity.isFinishing()) return;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (label != null) {
            int shown = prefs.getInt(label, 0);
            if (!alwaysShow && shown > 0) return;
            prefs.edit().putInt(label, shown + 1).apply();
        }
        showPage(0);
        if (listener != null) listener.onShowed(this);
    }

    private void showPage(int i) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (current != null) decor.removeView(current);
        index = i;
        current = new GuideLayout(activity, pages.get(i), this);
        decor.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Moves to the next page, or removes the guide after the last. */
    void next() {
        if (index + 1 < pages.size()) {
            showPage(index + 1);
        } else {
            remove();
        }
    }

    /** Takes the guide off the screen and reports it removed. */
    public void remove() {
        if (current == null) return;
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent != null) parent.removeView(current);
        current = null;
        if (listener != null) listener.onRemoved(this);
    }
}
