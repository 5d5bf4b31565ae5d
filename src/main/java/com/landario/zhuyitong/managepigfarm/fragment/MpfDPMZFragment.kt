/*
 * Shows DPMZ items using BaseMpfListFragment. This class only supplies the row holder, the paged
 * URL, the bean class used for parsing, and TYPE_PZJL as its refresh type. Taps on rows do
 * nothing.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfDPMZItemBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfDPMZItemHolder

class MpfDPMZFragment : BaseMpfListFragment<JavaMpfDPMZItemBean>() {

    override fun getRefreshType(): Int =
        MpfRefresh.TYPE_PZJL

    override fun getHolder(position: Int): BaseHolder<JavaMpfDPMZItemBean> {
        return MpfDPMZItemHolder(mContext)
    }

    /**
     * The page number is appended directly, so new_page 2 gives DPMZ_LIST followed by "2".
     */
    override fun getUrl(): String =
        UrlData.DPMZ_LIST + new_page

    override fun getTClass(): Class<JavaMpfDPMZItemBean> =
        JavaMpfDPMZItemBean::class.java

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long,
            list: List<*>?
    ) {
        //无点击事件
    }
}
