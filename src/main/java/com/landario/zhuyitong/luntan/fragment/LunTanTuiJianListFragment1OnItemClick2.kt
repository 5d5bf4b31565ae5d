/*
 * Runnable that re-enables a view when run, and does nothing when the view is null.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View

internal class LunTanTuiJianListFragment1OnItemClick2(private val view: View?) : Runnable {

    override fun run() {
        if (view != null) {
            view.isEnabled = true
        }
    }
}
