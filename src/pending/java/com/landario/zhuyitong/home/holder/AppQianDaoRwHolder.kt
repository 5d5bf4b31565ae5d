/*
 * Binds a list of task rows inside a host screen, with no title row above the list. Each row shows
 * an icon, a title, a message and a button label. A status of "1" swaps the go button for a
 * completed mark. When the host is AppQianDaoActivity, its currentSelect picks which tracking
 * label is attached to the row. Clicking a row opens its url in a web page, provided the url is
 * not empty.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.home.AppQianDaoActivity
import com.landario.zhuyitong.luntan.bean.LunTanQianDaoBean
import com.landario.zhuyitong.util.getDp

class AppQianDaoRwHolder constructor(activity: Activity) : BaseRecycleDataListHolder<LunTanQianDaoBean>(activity) {
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanQianDaoBean>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // Removes the backgrounds of both the list and its container.
        rv.background = null
        view.background = null
    }

    override fun setFGLine(rv: RecyclerView) {
        val dp = 13.getDp()
        // One divider using the 13dp value, with the line after the last row hidden.
        val divider = DividerItemDecoration(activity, 1, R.drawable.fenge_line_2, dp)
        divider.setLastHide(true)
        rv.addItemDecoration(divider)
    }

    override fun setData(v: View, item: LunTanQianDaoBean, layoutPosition: Int, itemViewType: Int) {
        ImageHelp.loadImage(activity, item.img, v.findViewById<ImageView>(R.id.iv_icon))
        v.findViewById<TextView>(R.id.tv_name).text = item.title
        v.findViewById<TextView>(R.id.tv_content).text = item.mes
        v.findViewById<TextView>(R.id.tv_bt).text = item.button
        // Only status "1" counts as completed; any other value, including null, shows the go
        // button. The go button and the completed mark are always opposite in visibility.
        v.findViewById<LinearLayout>(R.id.ll_go).visibility = if (item.status != "1") {
            //未完成
            View.VISIBLE
        } else {
            //完成
            View.GONE
        }
        v.findViewById<ImageView>(R.id.iv_rw_ywc).visibility = if (item.status == "1") View.VISIBLE else View.GONE
        val activity1 = activity
        // Tracking is attached only inside AppQianDaoActivity, and currentSelect values other than
        // 0, 1 or 2 attach nothing. The label text is read back from tv_name, which was just set
        // to item.title. The position is 1-based after headers.
        if (activity1 is AppQianDaoActivity) {
            val currentSelect = activity1.currentSelect
            when (currentSelect) {
                0 -> {
                    //点击象限
                    ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "购物积分任务明细", v.findViewById<TextView>(R.id.tv_name).text.toString(),
                            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
                }
                1 -> {
                    //点击象限
                    ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "获取猪币明细", v.findViewById<TextView>(R.id.tv_name).text.toString(),
                            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
                }
                2 -> {
                    //点击象限
                    ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "获取报价积分明细", v.findViewById<TextView>(R.id.tv_name).text.toString(),
                            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
                }
            }
        }

    }

    override fun onItemClick(item: LunTanQianDaoBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null or empty url makes the click do nothing.
        if (item.url.isNullOrEmpty()) return
        MyZYT.goWeb(activity, item.url, null, false)
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // The whole title row is hidden, so none of the other header views passed in are styled.
        rl_holder_title.visibility = View.GONE
    }

    override fun getItemLayoutId() = R.layout.layout_luntan_qiandao_item
}
