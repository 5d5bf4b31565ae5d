/*
 * Handles choices in the popup's spec radio groups. Each choice stores the value id and its index
 * under the row number held in the group's tag. When every spec row has an entry, speChangePrice
 * runs. A choice whose non-empty attr_sn differs from goods_id switches goods_id, clears the maps
 * and layouts, sets isPopUp and calls loadData.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.widget.RadioGroup
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData

internal class VideoGoodsSpePopLayoutListener(private val listValues: List<GoodsDetailsData.SpeValue>, private val fragment: VideoGoodsFragment, private val listSpes: ArrayList<GoodsDetailsData.SpeGoodsDetails>) : RadioGroup.OnCheckedChangeListener {
    /**
     * Stays true until the first check in this group, so that first selection never reloads.
     */
    private var isFrist = true
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        val count = group.childCount
        for (i in 0 until count) {
            val row = group.tag as Int
            if (group.getChildAt(i).id == checkedId) {
                val attr_sn = listValues[i].attr_sn
                if (!isFrist && !UIUtils.isEmpty(attr_sn) && attr_sn != fragment.goods_id) {
                    isFrist = true
                    fragment.goods_id = attr_sn
                    fragment.integerMap.clear()
                    fragment.speMap.clear()
                    fragment.binding.llSpeValueDetails.removeAllViews()
                    fragment.popContainerSpe!!.removeAllViews()
                    fragment.isPopUp = true
                    fragment.loadData()
                    return
                } else {
                    isFrist = false
                }
                fragment.speMap.put(row, listValues[i].id)
                fragment.integerMap.put(row, i)
                // Example: with three spec rows, the price is recomputed only once rows 0, 1 and 2
                // all have entries in speMap.
                if (fragment.speMap.size() == listSpes.size) fragment.speChangePrice()
            }
        }
    }
}
