/*
 * Shows a store's daily sales block: order count, buyer count, paid amount and commission, all
 * from one ZYSCFxscStoreTjInfo. initView inflates the layout and styles the number fonts once.
 * refreshView then fills the text from data each time it runs.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCFxscStoreTjInfo

class ZYSCFxscStoreJryjHolder(activity: BaseActivity) : BaseHolder<ZYSCFxscStoreTjInfo>(activity) {

    override fun initView(frameLayout: FrameLayout?): View {
        val root = UIUtils.inflate(R.layout.holder_zysc_fxsc_store_jryj, activity)
        // The font styling is done once at inflate, so refreshView only needs to replace the text.
        MyZYT.setShopFonntsNum(root.findViewById<TextView>(R.id.tv_zfdds),
                root.findViewById<TextView>(R.id.tv_zfmjs),
                root.findViewById<TextView>(R.id.tv_zfje),
                root.findViewById<TextView>(R.id.tv_kdj))
        return root
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_zfdds).text = data.order_number
        rootView.findViewById<TextView>(R.id.tv_zfmjs).text = data.users
        // The money fields are formatted at size 16, while the order and buyer counts are shown as
        // received.
        rootView.findViewById<TextView>(R.id.tv_zfje).text = UIUtils.formatPriceMoneyNew(data.money, 16)
        rootView.findViewById<TextView>(R.id.tv_kdj).text = UIUtils.formatPriceMoneyNew(data.commission_money, 16)
    }
}
