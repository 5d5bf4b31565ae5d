/*
 * Supplies a paged list with what its inherited list logic asks for: the refresh type, a row
 * holder per position, the page URL and the bean class for parsing. Row clicks do nothing, and
 * onDestroyView only calls the parent.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.view.View
import android.widget.AdapterView

import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMYDJBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMYJLListItemHolder

class MpfMYJLListFragment : BaseMpfListFragment<JavaMpfMYDJBean>() {

    override fun getRefreshType(): Int {
        return MpfRefresh.TYPE_MYJL
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMYDJBean> {
        return MpfMYJLListItemHolder(mContext)
    }

    override fun getUrl(): String {
        // The inherited new_page value is appended as text to the list URL; for example, page 2
        // gives MYJL_LIST followed by "2".
        return UrlData.MYJL_LIST + new_page
    }

    override fun getTClass(): Class<JavaMpfMYDJBean> {
        return JavaMpfMYDJBean::class.java
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
        list: List<*>?
    ) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
