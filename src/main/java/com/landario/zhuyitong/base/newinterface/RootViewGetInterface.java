package com.landario.zhuyitong.base.newinterface;

import android.widget.RelativeLayout;

/**
 * (Java: implementors override getRootView() with a nullable or non-null result; users read .rootView)
 */
public interface RootViewGetInterface {
    /**
     * Typed as RelativeLayout, so callers may use RelativeLayout params when adding children.
     */
    RelativeLayout getRootView();
}
