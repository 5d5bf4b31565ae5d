/*
 * Fills the header of the apply-success screen from a LunTanSyspApplySuccessHeaderBean. Glide
 * loads the goods image, and text views show the goods title, the goods count and the formatted
 * price. Tapping the share icon passes the bean's view, title and goods name to MyZYT.showShare.
 */
package com.landario.zhuyitong.luntan.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.bean.LunTanSyspApplySuccessHeaderBean
import com.landario.zhuyitong.luntan.fragment.LunTanSyspApplySuccessFragment
import com.landario.zhuyitong.util.UIUtils

class LunTanSyspApplySuccessHeaderHolder(fragment: LunTanSyspApplySuccessFragment) :
    BaseHolder<LunTanSyspApplySuccessHeaderBean>(fragment) {


    override fun initView(frameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.holder_luntan_sysp_apply_success_header, activity)
    }

    override fun refreshView() {
        // Each rootView!! call throws if this runs before initView has supplied the root view.
        Glide.with(activity)
            .load(data.goods_image)
            .apply(MyGlideOption.OPTION)
            .into(rootView!!.findViewById(R.id.iv_img_item))

        rootView!!.findViewById<TextView>(R.id.tv_title_item).text = data.goods_name
        rootView!!.findViewById<TextView>(R.id.tv_zk_item).text = data.goods_num.toString()
        MyZYT.setShopFonntsNum(rootView!!.findViewById(R.id.tv_price_item))
        rootView!!.findViewById<TextView>(R.id.tv_price_item).text = UIUtils.formatPrice(data.goods_price).toString()
        // The listener reads data when it is tapped, so after a later rebind it shares the newer
        // bean.
        rootView!!.findViewById<ImageView>(R.id.vb_2).setOnClickListener {
            MyZYT.showShare(activity, data.view, data.title, data.goods_name)
        }
    }

}
