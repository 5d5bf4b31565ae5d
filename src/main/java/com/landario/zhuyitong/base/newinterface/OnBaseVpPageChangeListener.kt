/*
 * onPageSelectedInit receives only the selected view; onPageSelected also receives position and
 * oldView.
 */
package com.landario.zhuyitong.base.newinterface

import android.view.View

interface OnBaseVpPageChangeListener {

    fun onPageSelectedInit(selectView: View)

    fun onPageSelected(position: Int, selectView: View, oldView: View)
}
