/*
 * Configures the shared BaseMpfListFragment for JavaMpfNeedTTBean rows. It supplies the TYPE_TTMZ
 * refresh type, the item holder and the bean class used for parsing. Each page URL is NEED_TT_LIST
 * with new_page appended. Tapping a row does nothing.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.view.View
import android.widget.AdapterView

import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfNeedTTBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfGCMZListItemHolder

class MpfGCMZListFragment : BaseMpfListFragment<JavaMpfNeedTTBean>() {

    override fun getRefreshType(): Int {
        return MpfRefresh.TYPE_TTMZ
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfNeedTTBean> {
        return MpfGCMZListItemHolder(mContext)
    }

    override fun getUrl(): String? {
        // For example, page 3 gives NEED_TT_LIST followed by "3".
        return UrlData.NEED_TT_LIST+new_page;
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, mList: List<*>?) {
    }

    override fun getTClass(): Class<JavaMpfNeedTTBean> {
        return JavaMpfNeedTTBean::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
