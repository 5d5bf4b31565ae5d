/*
 * Fills the header of the shop's personal centre with avatar, name, member rank and points, and
 * turns taps on its shortcut rows into navigation. initView registers this holder as click
 * listener on five rows, and refreshView attaches analytics properties to three of them before
 * binding data. onClick tracks every tap and then dispatches on view id to address management, the
 * points mall, coupons or the membership web page. The ll_jf row is registered but has no branch,
 * so tapping it is only tracked.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ManageAddressActivity
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean
import com.landario.zhuyitong.zysc.data.URLData

class ZYSCPersonCenterHolder1 : BaseHolder<ZYSCPersonBean>(), View.OnClickListener {

    override fun initView(parentFrameLayout: FrameLayout): View {
        val inflate = UIUtils.inflate(R.layout.holder_zysc_person_1, activity)
        // Each of these rows routes to the same onClick, which tells them apart by view id.
        inflate.findViewById<LinearLayout>(R.id.tv_s).setOnClickListener(this)
        inflate.findViewById<LinearLayout>(R.id.ll_jf).setOnClickListener(this)
        inflate.findViewById<LinearLayout>(R.id.ll_jfsc).setOnClickListener(this)
        inflate.findViewById<LinearLayout>(R.id.ll_sc).setOnClickListener(this)
        inflate.findViewById<LinearLayout>(R.id.ll_djhy).setOnClickListener(this)
        return inflate
    }

    override fun refreshView() {
        // The numbers 1 to 3 give each navigation entry its order in analytics; ll_djhy gets no
        // properties here.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView
                .findViewById<LinearLayout>(R.id.tv_s), "顶部导航", "收货地址管理", 1)

        //积分商城一打开就设置埋点
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView
                .findViewById<LinearLayout>(R.id.ll_jfsc), "顶部导航", "积分商城", 2)

        //优惠券一打开就设置埋点
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView
                .findViewById<LinearLayout>(R.id.ll_sc), "顶部导航", "优惠券", 3)

        //图片填充
        Glide.with(activity).load(data.user_icon).apply(MyGlideOption.OPTION_USER_CIRCLE).into(rootView.findViewById<ImageView>(R.id.ivPhoto))
        //显示姓名
        rootView.findViewById<TextView>(R.id.tvName).text = data.user_name
        //等级
        rootView.findViewById<TextView>(R.id.tv_djhy).text = data.rank_name
        //显示积分
        rootView.findViewById<TextView>(R.id.tv_jf).text ="猪易豆  " + data.pay_points
    }

    override fun onClick(v: View) {
        // Tracking runs before the when, so taps that match no branch are still recorded.
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_s -> {
                //收货地址
                activity.startActivity(Intent(activity, ManageAddressActivity::class.java))
            }
            R.id.ll_jfsc -> {
                //积分商城
                ZYSCJfdhActivity.goHere(false)
            }
            R.id.ll_sc -> {
                //优惠券
                ZYSCMyYouHuiQuanActivity.goHere(false)
            }
            R.id.ll_djhy -> {
                // 等级会员
                MyZYT.goToDefaultWeb(activity, URLData.BASE_URL + "mobile/vip.php?from_where=3", false)
            }
            else -> {
            }
        }
    }
}
