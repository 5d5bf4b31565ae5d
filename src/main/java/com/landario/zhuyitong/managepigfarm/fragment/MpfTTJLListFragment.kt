/*
 * Lists culled records by supplying BaseMpfListFragment with an item holder, a page URL, a bean
 * class for parsing and the MpfRefresh type it reacts to. Row clicks do nothing.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfTTMZBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfTTJLListItemHolder

class MpfTTJLListFragment : BaseMpfListFragment<JavaMpfTTMZBean>() {
    override fun getRefreshType(): Int {
        return MpfRefresh.TYPE_TTMZ
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfTTMZBean> {
        return MpfTTJLListItemHolder(mContext)
    }

    /**
     * The page number is appended directly: with new_page 2, the URL is TTJL_LIST followed by "2".
     */
    override fun getUrl(): String =
        UrlData.TTJL_LIST + new_page

    override fun getTClass(): Class<JavaMpfTTMZBean> {
        return JavaMpfTTMZBean::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, `val`: Long, list: List<*>?) {
    }
}
