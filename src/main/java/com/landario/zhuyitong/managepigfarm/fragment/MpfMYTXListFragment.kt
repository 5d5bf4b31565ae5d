/*
 * Supplies a paged list with what its inherited list logic asks for: the refresh type, a row
 * holder per position, the page URL built from MYTX_LIST and the bean class for parsing. Row
 * clicks are ignored.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.view.View
import android.widget.AdapterView

import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfRenShenglBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMYTXListItemHolder

class MpfMYTXListFragment : BaseMpfListFragment<JavaMpfRenShenglBean>() {

    override fun getRefreshType(): Int {
        // Returns TYPE_MYJL, the same value the MYJL list fragment returns, so both report one
        // refresh type.
        return MpfRefresh.TYPE_MYJL
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfRenShenglBean> {
        return MpfMYTXListItemHolder(mContext)
    }

    override fun getUrl(): String {
        // The inherited new_page value is appended as text; for example, page 3 gives MYTX_LIST
        // followed by "3".
        return UrlData.MYTX_LIST + new_page
    }

    override fun getTClass(): Class<JavaMpfRenShenglBean> {
        return JavaMpfRenShenglBean::class.java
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
