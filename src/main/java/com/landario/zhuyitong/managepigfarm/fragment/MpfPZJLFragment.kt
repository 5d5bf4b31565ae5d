/*
 * Shows a paged list of JavaMpfPZJLItemlBean rows on top of BaseMpfListFragment. It supplies the
 * bean class for parsing, one MpfPZJLItemHolder per row, and a request URL built by appending the
 * current new_page to UrlData.PZJL_LIST. getRefreshType tags the list with MpfRefresh.TYPE_PZJL,
 * and row clicks do nothing.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfPZJLItemlBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfPZJLItemHolder

class MpfPZJLFragment : BaseMpfListFragment<JavaMpfPZJLItemlBean>() {
    override fun getRefreshType(): Int {
        return MpfRefresh.TYPE_PZJL
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfPZJLItemlBean> {
        return MpfPZJLItemHolder(mContext)
    }

    override fun getUrl(): String {
        return UrlData.PZJL_LIST + new_page
    }

    override fun getTClass(): Class<JavaMpfPZJLItemlBean> {
        return JavaMpfPZJLItemlBean::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
