/*
 * Shows the user's avatar, name, rank and shopping points. The view starts hidden and becomes
 * visible the first time refreshView runs. The avatar and name come from the hosting activity,
 * which is cast to BaseNoScrollActivity, so any other host type fails with a cast exception. The
 * rank and points come from the bound data.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCJfCenterDetaill

class ZYSCJfUserInfoHolder(val fragment: Fragment) : BaseHolder<ZYSCJfCenterDetaill>(fragment.activity) {

    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_jf_userinfo, activity).apply {
            // The view stays hidden until data is bound and refreshView shows it.
            visibility = View.GONE
        }
    }

    override fun refreshView() {
        rootView.visibility = View.VISIBLE
        Glide.with(fragment)
                .load((activity as BaseNoScrollActivity).getUserHead())
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(rootView.findViewById<ImageView>(R.id.iv_user_img))
        rootView.findViewById<TextView>(R.id.tv_user_name).text = (activity as BaseNoScrollActivity).userName
        rootView.findViewById<TextView>(R.id.tv_user_dj).text = data.rank_name
        // For example, pay_points "120" is shown as "我的购物积分：120分".
        rootView.findViewById<TextView>(R.id.tv_user_jf).text = String.format("我的购物积分：%s分", data.pay_points)
    }
}
