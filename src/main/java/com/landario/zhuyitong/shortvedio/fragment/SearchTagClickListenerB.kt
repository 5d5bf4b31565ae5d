/*
 * Starts a video search for the tapped text with all '#' characters removed. Null text is passed
 * on as null.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.view.View
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.shortvedio.VideoSearchActivity

class SearchTagClickListenerB : ClickTextListener {
    override fun onClick(v: View?, text: String?) {
        VideoSearchActivity.goHere(text?.replace("#", ""))
    }
}
