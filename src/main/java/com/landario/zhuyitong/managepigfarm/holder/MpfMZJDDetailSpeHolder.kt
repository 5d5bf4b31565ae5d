/*
 * Turns one JavaMpfMZJDBean into a list of labelled text lines and shows them in a
 * NoScrollGridView, with one MpfMZJDDetailSpeItemHolder per line. Each line is added only when its
 * field has a value, so the number of grid cells varies with the bean. The list field is reused
 * across refreshes and rebuilt in place, and a new adapter is attached on every refresh.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseGridViewAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.kdf.face.BaseGridViewAdapterInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView

class MpfMZJDDetailSpeHolder(activity: Activity?) : BaseHolder<JavaMpfMZJDBean>(activity) {
    /**
     * Holds the lines for the current bean; refreshView clears and refills it before the adapter
     * is built from it.
     */
    private val list: MutableList<String> = ArrayList()
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_mpf_mzjd_detail_spe, activity)
    }

    override fun refreshView() {
        // With null data the list is left untouched, so the grid is rebuilt from the previous
        // lines.
        if (data != null) {
            // Clearing first keeps lines from an earlier bean from piling up.
            list.clear()
            if (!UIUtils.isEmpty(data.eb_sn)) {
                list.add("耳号:" + data.eb_sn)
            }
            if (!UIUtils.isEmpty(data.pigsty_name)) {
                if (!UIUtils.isEmpty(data.field)) {
                    list.add("圈舍:" + data.pigsty_name + "(" + data.field + ")")
                } else {
                    list.add("圈舍:" + data.pigsty_name)
                }
            }
            if (!UIUtils.isEmpty(data.status_name)) {
                list.add("状态:" + data.status_name.toString())
            }
            if (!UIUtils.isEmpty(data.brand_name)) {
                list.add("品种:" + data.brand_name)
            }
            // When cate_id is "3", a durable_years line replaces the yctc line, e.g. durable_years
            // "2" gives "已使用:2年"; for any other cate_id an empty yctc adds neither line.
            if (!UIUtils.isEmpty(data.yctc)&&data.cate_id!="3") {
                list.add("已产:" + data.yctc + "胎")
            } else {
                if (data.cate_id == "3") {
                    if (!UIUtils.isEmpty(data.durable_years)) {
                        list.add("已使用:" + data.durable_years + "年")
                    }
                }
            }
            // The literal "0000/00/00" counts as no date and is skipped like an empty value.
            if (!UIUtils.isEmpty(data.in_time) && "0000/00/00" != data.in_time) {
                list.add("进场:" + data.in_time)
            }
            if (!UIUtils.isEmpty(data.birth_time) && "0000/00/00" != data.birth_time) {
                list.add("出生:" + data.birth_time)
            }
            // "0.00" counts as no weight and is skipped.
            if (!UIUtils.isEmpty(data.in_weight) && "0.00" != data.in_weight) {
                list.add("体重:" + data.in_weight + "kg")
            }
            if (!UIUtils.isEmpty(data.company)) {
                list.add("来源:" + data.company)
            }
            if (!UIUtils.isEmpty(data.add_time)) {
                list.add("创建:" + data.add_time)
            }
            if (!UIUtils.isEmpty(data.remark)) {
                list.add("备注:" + data.remark)
            }
        }
        val adapter = BaseGridViewAdapter<String>(rootView.findViewById<NoScrollGridView>(R.id.gv), list, object : BaseGridViewAdapterInterface<String> {
            override fun getHolder(position: Int): BaseHolder<String> {
                return MpfMZJDDetailSpeItemHolder(activity)
            }

            // Taps on grid cells do nothing.
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, data: List<*>?) {}
        })
        rootView.findViewById<NoScrollGridView>(R.id.gv).adapter = adapter
    }
}
