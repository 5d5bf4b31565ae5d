/*
 * Reacts to a choice in one row of spec radio buttons. It records the chosen value's id and index
 * under that row, and once every spec row has a choice it asks the fragment to recompute the
 * price. If the choice carries a non-empty attr_sn that differs from goods_id, it instead switches
 * goods_id, clears both layouts and both maps, and reloads the fragment's data.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.widget.RadioGroup
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData

internal class VideoGoodsSpeLayoutListener(val listValues: List<GoodsDetailsData.SpeValue>, private val fragment: VideoGoodsFragment, private val listSpes: ArrayList<GoodsDetailsData.SpeGoodsDetails>) : RadioGroup.OnCheckedChangeListener {
    /**
     * Starts true, so the first check a group reports only clears the flag and never triggers a
     * reload.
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
                    fragment.binding.llSpeValueDetails.removeAllViews()
                    fragment.popContainerSpe?.removeAllViews()
                    fragment.integerMap.clear()
                    fragment.speMap.clear()
                    fragment.loadData()
                    return
                } else {
                    isFrist = false
                }
                fragment.speMap.put(row, listValues[i].id)
                fragment.integerMap.put(row, i)
                if (fragment.speMap.size() == listSpes.size) fragment.speChangePrice()
            }
        }
    }
}
