/*
 * Handles a spec choice made in the popup RadioGroups of GoodsDetailsFragment. The checked child's
 * index selects a SpeValue, and a new non-empty attr_sn after the first change switches goods and
 * reloads. Otherwise the choice is stored under the group's Int tag.
 */
package com.landario.zhuyitong.zysc.fragment

import android.widget.RadioGroup

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import androidx.core.util.set

class SpePopLayoutCheckListener(
    private val listValues: List<GoodsDetailsData.SpeValue>,
    private val fragment: GoodsDetailsFragment,
    private val listSpes: ArrayList<GoodsDetailsData.SpeGoodsDetails>,
) :
    RadioGroup.OnCheckedChangeListener {
    /**
     * This flag is true until the first change is recorded, so that change never triggers a goods
     * switch. It is set back to true after a switch.
     */
    private var isFrist = true
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)

        val childCount: Int = group.getChildCount()
        for (i in 0..<childCount) {
            // The tag must be an Int, and children must follow listValues order, since i indexes
            // both.
            val intValue: Int = (group.getTag() as Int)
            if (group.getChildAt(i).getId() == checkedId) {
                val attr_sn: String? = listValues.get(i).attr_sn
                if (!isFrist && !UIUtils.isEmpty(
                        attr_sn
                    ) && attr_sn != fragment.goods_id
                ) {
                    isFrist = true
                    //新的规格商品id
                    fragment.goods_id = attr_sn
                    fragment.listen?.setGoods_id(fragment.goods_id)
                    fragment.integerMap.clear()
                    fragment.speMap.clear()
                    fragment.linear_speValue_details!!.removeAllViews()
                    // popContainerSpe must be non-null here, because it is dereferenced without a
                    // check.
                    fragment.popContainerSpe!!.removeAllViews()
                    // The popup flag is set before loadData, so the reload can see that the switch
                    // came from the popup.
                    fragment.isPopUp = true
                    fragment.loadData()
                    break
                } else {
                    isFrist = false
                    // With tag 0 and child 1 checked, speMap[0] becomes that value's id and
                    // integerMap[0] becomes 1.
                    fragment.speMap.put(intValue, listValues.get(i).id)
                    fragment.integerMap[intValue] = i
                    // The price updates only when every spec in listSpes has an entry in speMap.
                    if (fragment.speMap.size() == listSpes.size) {
                        fragment.speChangePrice()
                    }
                }
            }
        }
    }
}
