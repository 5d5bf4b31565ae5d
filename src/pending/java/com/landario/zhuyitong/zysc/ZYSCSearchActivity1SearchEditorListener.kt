/*
 * Starts a search when the keyboard's search action fires, first clearing the activity's from_ad
 * value.
 */
package com.landario.zhuyitong.zysc

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class ZYSCSearchActivity1SearchEditorListener constructor(private val activity: ZYSCSearchActivity1) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.from_ad = null
            activity.startSearch()
        }
        // Returning false reports the action as unhandled, for every action id.
        return false
    }

}
