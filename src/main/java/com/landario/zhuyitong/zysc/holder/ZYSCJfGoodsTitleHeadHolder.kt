/*
 * Header row that has no refresh logic of its own. Its only behaviour is a click on ll_base_sx,
 * which opens a list selector with the holder's current string list.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCQianDaoFragment

class ZYSCJfGoodsTitleHeadHolder(val zyscQianDaoFragment: ZYSCQianDaoFragment) : BaseHolder<List<String>>(zyscQianDaoFragment) {

    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.zysc_jf_holder_head_title, activity).apply {
            findViewById<View>(R.id.ll_base_sx).setOnClickListener {
                // If no data has been set yet, the click does nothing.
                val data = this@ZYSCJfGoodsTitleHeadHolder.data ?: return@setOnClickListener
                // Passes the fragment, the list and request code 100.
                MyZYT.startListSelectorActivity(zyscQianDaoFragment, data, 100)
            }
        }
    }

    override fun refreshView() {}

}
