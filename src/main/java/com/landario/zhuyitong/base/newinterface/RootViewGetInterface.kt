package com.landario.zhuyitong.base.newinterface

import android.widget.RelativeLayout

interface RootViewGetInterface {
    /**
     * Typed as RelativeLayout, so callers may use RelativeLayout params when adding children.
     */
    val rootView: RelativeLayout
}
