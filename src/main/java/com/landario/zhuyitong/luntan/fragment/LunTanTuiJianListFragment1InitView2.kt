/*
 * Picks the adapter view type for each forum list item, so the multi-type delegate can choose a
 * layout; it returns the item's own type, and a type of 0 becomes 2.
 */
package com.landario.zhuyitong.luntan.fragment

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

internal class LunTanTuiJianListFragment1InitView2 : BaseMultiTypeDelegate<AllTieBeanInface>() {

    // Items without a type are shown with type 2
    override fun getItemType(data: List<AllTieBeanInface>, position: Int): Int {
        val inface = data[position]
        if (inface.type == 0) {
            // The 2 is written back into the item, so later lookups of this item find 2 without
            // reaching this branch.
            inface.type = 2
            return 2
        }
        return inface.type
    }
}
