package com.landario.zhuyitong.managepigfarm.fragment

import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfDPMZItemBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfDPMZItemHolder

class MpfDPMZFragment : BaseMpfListFragment<JavaMpfDPMZItemBean>() {

    override val refreshType: Int
        get() = MpfRefresh.TYPE_PZJL

    override fun getHolder(position: Int): BaseHolder<JavaMpfDPMZItemBean> {
        return MpfDPMZItemHolder(mContext)
    }

    override val url: String
        get() = UrlData.DPMZ_LIST + new_page

    override val tClass: Class<JavaMpfDPMZItemBean>
        get() = JavaMpfDPMZItemBean::class.java

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long,
            list: List<JavaMpfDPMZItemBean>?
    ) {
        //无点击事件
    }
}
