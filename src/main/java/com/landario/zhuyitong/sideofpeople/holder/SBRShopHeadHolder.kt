/*
 * Fills a shop header with title, address, opening hours, sales count, comment count, rating,
 * photo and distance from the user, and lets the user call the shop. initView inflates the layout
 * and wires the buttons, and refreshView copies the bean's values into the views. refreshView
 * saves tel in phone, which the call button reads when clicked. Distance needs the hosting
 * activity to implement BaseNeedInterface, because the current coordinates are read from it.
 */
package com.landario.zhuyitong.sideofpeople.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.sideofpeople.bean.SBRShopDetailHeadBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.FlexibleRatingBar

class SBRShopHeadHolder(activity: Activity) : BaseHolder<SBRShopDetailHeadBean>(activity), View.OnClickListener {

    private var phone: String? = null
    private var supplier_id: String? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {

        val view = UIUtils.inflate(R.layout.holder_sbr_shop_head)

        view.findViewById<LinearLayout>(R.id.ll_to_comment).setOnClickListener(this)

        // Opens a confirm dialog showing phone and dials that number when the user submits.
        view.findViewById<ImageButton>(R.id.ib_call).setOnClickListener {
            MyZYT.onToCallWindow(activity, OkDialogSubmitInterface {
                MyZYT.on2Call(activity, phone)
            }, phone, BaseMessageDialog.ORANGE)
        }

        return view
    }

    override fun refreshView() {
        supplier_id = data.supplier_id
        phone = data.tel

        val tv_comment_num = rootView.findViewById<TextView>(R.id.tv_comment_num)
        // The comment count is wrapped in full-width parentheses, so 12 shows as （12）.
        tv_comment_num.text = "（" + data!!.dp_count + "）"

        // This cast fails at runtime if the hosting activity does not implement BaseNeedInterface.
        val lat = (activity as BaseNeedInterface).locationLat.toDouble()
        val lng = (activity as BaseNeedInterface).locationLng.toDouble()

        // ypoint is passed in the latitude position and xpoint in the longitude position, matching
        // the order of lat and lng.
        val juli = UIUtils.getDistance(lat, lng, data.ypoint.toDouble(), data.xpoint.toDouble())

        // Values above 1000 are divided by 1000 and shown in km, so 2500 shows as 2.5km, while
        // exactly 1000 still shows as 1000m.
        if (juli > 1000) {
            val kmJuli = juli.toDouble() / 1000

            rootView.findViewById<TextView>(R.id.tv_juli).text = "" + kmJuli + "km"
        } else {
            rootView.findViewById<TextView>(R.id.tv_juli).text = "" + juli + "m"
        }

        rootView.findViewById<TextView>(R.id.tv_time).text = "营业时间:" + data!!.open_time
        rootView.findViewById<TextView>(R.id.tv_sell_num).text = "已售" + data!!.buy_count

        rootView.findViewById<TextView>(R.id.tv_address).text = data!!.address
        rootView.findViewById<TextView>(R.id.tv_title).text = data!!.name
        val ratingBar = rootView.findViewById<FlexibleRatingBar>(R.id.ratingBar)
        ratingBar.rating = data.avg_point

        val preview = data.preview

        // MyGlideOption.OPTION supplies the load options used for the shop photo.
        val iv_photo = rootView.findViewById<ImageView>(R.id.iv_photo)
        //使用Glide加载图片
        Glide.with(activity)
                .load(preview)
                .apply(MyGlideOption.OPTION).into(iv_photo)

        // Lets the root view take focus after each refresh, in place of a child view.
        rootView.isFocusable = true
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
    }

    override fun onClick(v: View) {

    }

}
