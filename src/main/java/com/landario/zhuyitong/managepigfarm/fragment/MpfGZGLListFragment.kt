/*
 * Configures BaseMpfListFragment for JavaMpfMZJDBean rows, with the page URL taken from the
 * PIG_LIST format. It refreshes on TYPE_GZGL and reports every other MpfRefresh type except
 * TYPE_MZJD_DETAIL through getOtherRefreshType. Tapping a row opens MpfMZJDDetialActivity with
 * that bean and the GZ mode.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.view.View
import android.widget.AdapterView

import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfMZJDDetialActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfGZGLListItemHolder

class MpfGZGLListFragment : BaseMpfListFragment<JavaMpfMZJDBean>() {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        // Negative positions are skipped; the entry at the position is cast to JavaMpfMZJDBean
        // before being passed on.
        if (position >= 0) {
            MpfMZJDDetialActivity.goHere(list?.get(position) as JavaMpfMZJDBean, MpfMZJDDetialActivity.GZ)
        }

    }

    override fun getRefreshType(): Int {
        return MpfRefresh.TYPE_GZGL
    }

    override fun getOtherRefreshType(refresh: MpfRefresh): Boolean {
        // Returns true for every type except TYPE_MZJD_DETAIL, which is the only one answered with
        // false.
        return refresh.type != MpfRefresh.TYPE_MZJD_DETAIL

    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMZJDBean> {
        return MpfGZGLListItemHolder(mContext)
    }

    override fun getUrl(): String? {
        // The fixed 3 fills PIG_LIST's first placeholder and new_page its second, so page 2
        // formats with the arguments 3 and 2.
        return String.format(UrlData.PIG_LIST, 3, new_page)
    }

    override fun getTClass(): Class<JavaMpfMZJDBean> {
        return JavaMpfMZJDBean::class.java
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
