/*
 * Fills one brand-style tile for a home category grid: the layout is inflated once, then each
 * refresh checks the held data's type and binds either a HomePinPai or a HomePinPaiGx. Each type
 * sends its own fields into the same image, content and title views. Click tracking is then
 * attached to the root view. Data of any other type leaves the views as they were.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomePinPai
import com.landario.zhuyitong.zysc.bean.HomePinPaiGx
import com.landario.zhuyitong.zysc.fragment.ZYSCHomeCateFragment

class ZYSCPinPaiImgHolder(activity: Activity, val cateId: String) : BaseHolder<Any>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zysc_home_pinpai, activity)
    }

    override fun refreshView() {
        val data = getData()
        when (data) {
            is HomePinPai -> {
                Glide.with(activity).load(data.imageurl).apply(MyGlideOption.OPTION).into(getRootView()?.findViewById<ImageView>(R.id.iv_img)!!)
                getRootView()?.findViewById<TextView>(R.id.tv_content)?.text = data.content
                getRootView()?.findViewById<TextView>(R.id.tv_title)?.text = data.title
                // The tracking label is the first fixed string only when cateId equals CATEID_SL,
                // otherwise the second; position is 0-based, so the tile at position 0 reports
                // index 1.
                ZYTTongJiHelper.default.setClickViewPropertiesKw(getRootView(), if (cateId == ZYSCHomeCateFragment.CATEID_SL) "饲料类型" else "优选品类", data.title, (position + 1))
            }
            is HomePinPaiGx -> {
                // HomePinPaiGx fills the same three slots from differently named fields:
                // goods_thumb, goods_sort_brief and cat_name.
                Glide.with(activity).load(data.goods_thumb).apply(MyGlideOption.OPTION).into(getRootView()?.findViewById<ImageView>(R.id.iv_img)!!)
                getRootView()?.findViewById<TextView>(R.id.tv_content)?.text = data.goods_sort_brief
                getRootView()?.findViewById<TextView>(R.id.tv_title)?.text = data.cat_name
                ZYTTongJiHelper.default.setClickViewPropertiesKw(getRootView(), if (cateId == ZYSCHomeCateFragment.CATEID_SL) "饲料类型" else "优选品类", data.cat_name, (position + 1))
            }
        }
    }
}
