/*
 * Handles a choice in one spec RadioGroup of GoodsDetailsFragment, matching the checked child's
 * index to a SpeValue. Either it switches the fragment to that value's goods id and reloads, or it
 * records the choice and recalculates the price once every spec has one.
 */
package com.landario.zhuyitong.zysc.fragment

import android.widget.RadioGroup

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import androidx.core.util.set

class SpeLayoutCheckListener(
    private val listValues: List<GoodsDetailsData.SpeValue>?,
    private val fragment: GoodsDetailsFragment,
    private val listSpes: ArrayList<GoodsDetailsData.SpeGoodsDetails>,
) :
    RadioGroup.OnCheckedChangeListener {
    /**
     * Starts true, so the first change only records the choice and never switches goods. The flag
     * goes back to true after a switch.
     */
    private var isFrist = true
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        val childCount: Int = group.getChildCount()
        for (i in 0..<childCount) {
            // The group's tag is used as the spec key and must be an Int, or the cast throws.
            // Child order must match listValues, because the index picks the value.
            val intValue: Int = (group.getTag() as Int)
            if (group.getChildAt(i).getId() == checkedId) {
                val attr_sn: String? = listValues!!.get(i).attr_sn
                if (!isFrist && !UIUtils.isEmpty(
                        attr_sn
                    ) && attr_sn != fragment.goods_id
                ) {
                    // Switching requires a non-empty attr_sn that differs from the current
                    // goods_id. The spec views and both maps are cleared before loadData rebuilds
                    // them.
                    isFrist = true
                    //新的规格商品id
                    fragment.goods_id = attr_sn
                    fragment.listen?.setGoods_id(fragment.goods_id)
                    fragment.linear_speValue_details!!.removeAllViews()
                    if (fragment.popContainerSpe != null) {
                        fragment.popContainerSpe!!.removeAllViews()
                    }
                    fragment.integerMap.clear()
                    fragment.speMap.clear()
                    fragment.loadData()
                    break
                } else {
                    isFrist = false
                    // For example, tag 1 with child 2 checked stores speMap[1] as that value's id
                    // and integerMap[1] as 2.
                    fragment.speMap.put(intValue, listValues.get(i).id)
                    fragment.integerMap[intValue] = i
                    // The price is recalculated only when speMap holds one entry for each spec in
                    // listSpes.
                    if (fragment.speMap.size() == listSpes.size) {
                        fragment.speChangePrice()
                    }
                }
            }
        }
    }
}
