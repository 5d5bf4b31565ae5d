/*
 * Lists sow records on top of BaseMpfListFragment, which drives loading and paging. This subclass
 * supplies the row holder, the request URL, the bean class and its refresh filters. A tap on a row
 * opens MpfMZJDDetialActivity in HBMZ mode.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.view.View
import android.widget.AdapterView

import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfMZJDDetialActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfHBMZGLListItemHolder

/**
 * 母猪管理列表
 */
class MpfHBMZGLListFragment : BaseMpfListFragment<JavaMpfMZJDBean>() {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        // Skips negative positions; the tapped element is cast to JavaMpfMZJDBean.
        if (position >= 0) {
            MpfMZJDDetialActivity.goHere(list?.get(position) as JavaMpfMZJDBean, MpfMZJDDetialActivity.HBMZ)
        }
    }

    override fun getRefreshType(): Int {
        return MpfRefresh.TYPE_HBGL
    }

    override fun getOtherRefreshType(refresh: MpfRefresh): Boolean {
        // True for every refresh type except TYPE_MZJD_DETAIL.
        return refresh.type != MpfRefresh.TYPE_MZJD_DETAIL
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMZJDBean> {
        return MpfHBMZGLListItemHolder(mContext)
    }

    override fun getUrl(): String {
        // PIG_LIST gets 2 as its first argument and the page as its second, so page 3 is
        // format(PIG_LIST, 2, 3).
        return String.format(UrlData.PIG_LIST, 2, new_page)
    }

    /**
     * Tells the base class which bean type to parse rows into.
     */
    override fun getTClass(): Class<JavaMpfMZJDBean> {
        return JavaMpfMZJDBean::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
