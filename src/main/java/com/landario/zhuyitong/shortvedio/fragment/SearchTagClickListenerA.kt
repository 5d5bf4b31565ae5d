/*
 * Opens video search with the tapped tag text after every '#' is removed, so "#travel" becomes
 * "travel".
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.view.View
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.shortvedio.VideoSearchActivity

class SearchTagClickListenerA : ClickTextListener {
    override fun onClick(v: View?, text: String?) {
        VideoSearchActivity.goHere(text?.replace("#", ""))
    }
}
