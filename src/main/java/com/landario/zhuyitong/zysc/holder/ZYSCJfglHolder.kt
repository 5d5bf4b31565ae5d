/*
 * Lists the ways to earn points inside ZYSCQianDaoFragment. Each row shows an icon, a name, the
 * experience and point rewards, and a button whose look and action follow is_status.
 * getActivityTitle styles the header once, while setData binds every row. Taps on the row itself
 * do nothing; only the button acts, either through the fragment or by sending the task url to
 * MyZYT.goWeb.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.JfGuize
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCQianDaoFragment

class ZYSCJfglHolder(val fragment: ZYSCQianDaoFragment) : BaseRecycleDataListHolder<JfGuize>(fragment.activity) {
    override fun getItemLayoutId(): Int {
        return R.layout.holder_zysc_jfgl
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = "积分赚钱攻略"
        tv_title.gravity = Gravity.CENTER_VERTICAL
        val paint = tv_title.paint
        paint.isFakeBoldText = true
        // Adds 10 dp above and below the header view, converted to pixels for the current density.
        view.setPadding(0, UIUtils.dip2px(10), 0, UIUtils.dip2px(10))
        v_line1.visibility = View.VISIBLE
    }


    override fun setData(v: View, item: JfGuize, layoutPosition: Int, itemViewType: Int) {
        val iv_ac_img = v.findViewById<ImageView>(R.id.iv_ac_img)
        // Loading through the fragment ties the image request to the fragment's lifecycle.
        Glide.with(fragment).load(item.img).apply(MyGlideOption.OPTION_USER_CIRCLE).into(iv_ac_img)
        val tv_ac_name = v.findViewById<TextView>(R.id.tv_ac_name)
        tv_ac_name.text = item.name
        MyUtils.setInfoSelfAnd0(item.rank_points, v.findViewById(R.id.tv_ac_jyz), "经验值：" + item.rank_points)
        MyUtils.setInfoSelfAnd0(item.points, v.findViewById(R.id.tv_ac_jf), "积分：" + item.points)
        val tv_ac_go = v.findViewById<TextView>(R.id.tv_ac_go)
        // Only the exact string "1" counts as done; any other value, null included, gets the red
        // style and the "去完成" label.
        tv_ac_go.setBackgroundResource(
                if (item.is_status == "1") R.drawable.selector_base_gary else R.drawable.selector_base_shop_red)
        tv_ac_go.text = if (item.is_status == "1") "已完成" else "去完成"
        v.findViewById<TextView>(R.id.tv_ac_go).setOnClickListener {
            // Completed tasks keep the listener but ignore taps.
            if (item.is_status != "1") {
                // the sign-in task opens the sign dialog instead of a web page
                if (item.url?.contains(URLData.BASE_URL + "mobile/exchange.php?act=do_sign") == true) {
                    fragment.showSignTc(item.points)
                } else {
                    // A null url fails the == true check and also ends up here.
                    MyZYT.goWeb(item.url)
                }
            }
        }
    }

    /**
     * Left empty, so tapping outside tv_ac_go does nothing.
     */
    override fun onItemClick(item: JfGuize, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

}
