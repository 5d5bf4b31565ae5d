/*
 * Shows the new-user coupon on the goods details screen. refreshView requests the coupon over HTTP
 * for the current goods id, with this holder as the callback. on2Success then fills the binding's
 * price and description, or hides the parent view when no coupon can be shown.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.renromex.lib.databinding.HolderGoodsDetailsXrYhqBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.Bonus
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.toDayForYMDHM

/**
 * Description: 新人专享优惠券
 */
class GoodsDetailsXrYhqHolder(activity: Activity) : BaseVbHolder<HolderGoodsDetailsXrYhqBinding, GoodsDetailsData>(activity),
    AsyncHttpInterface {

    /**
     * Description: 刷新view方法
     * <p>
     */
    override fun refreshView() {
        (activity as BaseNoScrollActivity?)?.let {
            // The request runs only when the activity casts to BaseNoScrollActivity and
            // MyZYT.isLoginDoNull() is true. The goods_id is formatted into
            // URLDataNew.GOODS_DETAIL_XR_YHQ, and "xr_yhq" is the same string that on2Success
            // compares url against.
            if (MyZYT.isLoginDoNull()) it.loadhttp_get(
                "新人专享优惠券", String.format(URLDataNew.GOODS_DETAIL_XR_YHQ, data.goods?.goods_id), null,
                "xr_yhq", asyncHttpInterface = this
            )
        }
    }

    /**
     * Description: 重写行为 VbHolder类必须完成
     * <p>
     */
    override fun getViewBinding(): HolderGoodsDetailsXrYhqBinding =
        activity.layoutInflater.let {
            // Calls the generated binding's static inflate(LayoutInflater) by reflection, passing
            // the activity's inflater.
            HolderGoodsDetailsXrYhqBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, it) as HolderGoodsDetailsXrYhqBinding
        }

    /**
     * Description: 重写行为 有些特殊的视图类没有设置继承 VbHolder类的需要重写 initViewVB(FrameLayout viewRoot) 方法
     * <p>
     */
    override fun initViewVB(flContainer: FrameLayout?) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == "xr_yhq") {
            // Only the "data" object of the response is parsed into a Bonus. If that yields null,
            // or the binding does not exist yet, the elvis branches hide the parent view instead.
            val b = GsonUtils.fromJson(jsonObject.optJSONObject("data")?.toString(), Bonus::class.java)
            b?.let {
                binding?.apply {
                    hideParentView(false)

                    tvXrBonusPrice.text = b.type_money
                    // The description holds two lines: type_name, then use_end_date formatted by
                    // toDayForYMDHM followed by 前有效.
                    tvXrBonusDesc.text = "${b.type_name}\n${(b.use_end_date.toDayForYMDHM())}前有效"
                } ?: hideParentView(true)
            } ?: hideParentView(true)
        }
    }

    override fun on2Failure(url: String) {}
    override fun on2Start(url: String) {}
}
