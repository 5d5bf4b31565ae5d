/*
 * Shows a goods-detail coupon panel. refreshView hides the panel when the coupon count is zero or
 * unparsable, and otherwise lays the coupons out two per row: the first row always shows, and
 * later rows go in a collapsible area. initItem fills one coupon cell and wires its click, which
 * either opens the group-coupon page or sends a "getYHQ" claim request. When a claim succeeds,
 * on2Success requests the goods details again and hands the parsed result to setData, so the
 * coupon states are reloaded from the server.
 */
package com.landario.zhuyitong.zysc.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.WaveLineView
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.parse.GoodsDetailsParse

import org.json.JSONObject

/**
 * @description 商品详情优惠券模块
 */
class GoodsDetailBonusHolder(activity: Activity?) : BaseHolder<GoodsDetailsData?>(activity), View.OnClickListener, AsyncHttpInterface {

    /**
     * Cached by refreshView; click listeners and on2Success read it later, so refreshView must
     * have run before any coupon is clicked.
     */
    private var data: GoodsDetailsData? = null

    /**
     * Both the count label and the arrow icon use this holder's onClick, so either one toggles the
     * extra coupon rows.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_goods_details_bonus, activity)

        inflate.findViewById<TextView>(R.id.bonus_count).setOnClickListener(this)
        inflate.findViewById<ImageView>(R.id.bun_down).setOnClickListener(this)

        return inflate
    }

    /**
     * Visibility depends only on bonus_number, not on the list size. A non-zero count with an
     * empty or null list shows the header but no coupon cells.
     */
    override fun refreshView() {
        data = getData()

        var bonusNumber = data!!.bonus_number
        if (bonusNumber == null){
            bonusNumber = "0"
        }
        // A null count becomes "0", and text that is not an integer leaves number at 0. Either
        // case hides the whole panel.
        var number = 0
        try {
            number = Integer.valueOf(bonusNumber)
        } catch (e: NumberFormatException) {
        }
        if (number == 0) {
            rootView.visibility = View.GONE
            return
        }

        rootView.visibility = View.VISIBLE

        // The label shows the raw bonus_number string, not the parsed int.
        val count = String.format("共%s张", bonusNumber)
        rootView.findViewById<TextView>(R.id.bonus_count).text = count

        val bonusList = data!!.bonus_list
        val size = bonusList?.size ?: 0

        val linear_bonus = rootView.findViewById<LinearLayout>(R.id.linear_bonus1)
        // Both containers are cleared first so that a repeated refresh, such as after a claim,
        // does not add duplicate cells.
        linear_bonus.removeAllViews()
        rootView.findViewById<LinearLayout>(R.id.linear_bonus2).removeAllViews()
        // Coupons 0 and 1 always go in the first row. The rest fill rows of two in linear_bonus2.
        if (size > 2) {
            (0..1).forEach {
                val bun = rootView.rootView.findViewById<LinearLayout>(R.id.linear_bonus1)
                initItem(bun, bonusList!![it], it)
            }
            // num is the number of extra rows. For size=5, xss=1 and num=2, giving rows {2,3} and
            // {4, blank}. For size=6, num starts at 3 and is reduced to 2, giving rows {2,3} and
            // {4,5}.
            val xss = size % 2
            var num = size / 2
            if (xss == 0) {
                --num
            }
            (0 until  num).forEach{
                // Each row is a horizontal layout with weightSum 2, so the two weight-1 cells
                // split the width equally.
                val lineLyt = LinearLayout(activity)
                lineLyt.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lineLyt.weightSum = 2f
                lineLyt.orientation = LinearLayout.HORIZONTAL
                val linearBonus = rootView.findViewById<LinearLayout>(R.id.linear_bonus2)
                linearBonus.addView(lineLyt)
                // the first two coupons are already in linear_bonus1, rows start at index 2
                for (j in (it + 1) * 2 until (it + 1) * 2 + 2) {
                    // In the last row of an odd list, the second index j equals size. It is
                    // skipped here, and the next check fills that slot with a blank cell.
                    if (j < size) {
                        initItem(lineLyt, bonusList!![j], j)
                    }
                    if (j == size - 1 && xss != 0) { // 单
                        initItem(lineLyt, null, j)
                    }
                }
            }
        } else {
            (0 until  size).forEach{
                val rootview = rootView.findViewById<LinearLayout>(R.id.linear_bonus1)
                initItem(rootview, bonusList!![it], it)
            }
            // A single coupon gets an invisible partner, so it takes half the row instead of the
            // full width.
            if (size == 1) {
                initItem(rootView.findViewById(R.id.linear_bonus1), null, 1)
            }
        }
    }


    /**
     * A null coupon adds a cell that is INVISIBLE, not GONE, so it keeps its half of the row's
     * width.
     */
    @SuppressLint("SetTextI18n")
    private fun initItem(linearContainer: LinearLayout?, bonusList: GoodsDetailsData.BonusList?, position: Int) {
        // Every cell is given weight 1 and is added to the container before it is filled,
        // including blank cells.
        val item = UIUtils.inflate(R.layout.item_goods_bonus, activity) as LinearLayout
        item.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1f
        )
        linearContainer!!.addView(item)
        if (bonusList != null) {
            val bonusLinear = item.findViewById<View>(R.id.bonus_linear)
            val priceTv = item.findViewById<TextView>(R.id.bonud_price)
            val descTv = item.findViewById<TextView>(R.id.bonus_desc)
            val timeTv = item.findViewById<TextView>(R.id.bonus_time)
            val operateTv = item.findViewById<TextView>(R.id.bonus_operate)
            val waveLine = item.findViewById<WaveLineView>(R.id.bonus_waveLine)
            val dashLine = item.findViewById<View>(R.id.bonus_dash_line)
            // Status "0" means the coupon can still be claimed and gives the red styling. Any
            // other status gives the gray styling.
            priceTv.text = UIUtils.getString(R.string.money) + bonusList.type_money //价格
            descTv.text = bonusList.type_name //描述
            val useTime = String.format("有效期%s至%s", bonusList.use_start_date, bonusList.use_end_date)
            timeTv.text = useTime//有效期
            bonusLinear.setBackgroundResource(
                if (bonusList.status == "0") R.drawable.bonus_bg_red else R.drawable.bonus_bg_gray)
            //背景
            dashLine.setBackgroundResource(
                if (bonusList.status == "0") R.drawable.bonus_dash_line_red else R.drawable.bonus_dash_line_gray
            )
            priceTv.setTextColor(UIUtils.getColor(
                if (bonusList.status == "0") R.color.text_color_7 else R.color.text_color_3)
            )//价格文字
            descTv.setTextColor(UIUtils.getColor(if (bonusList.status == "0") R.color.text_color_1 else R.color.text_color_4))//描述文字
            timeTv.setTextColor(UIUtils.getColor(if (bonusList.status == "0") R.color.text_color_1 else R.color.text_color_4))//时间文字
            // For show_type "3" the button text depends on is_team, and any value other than "1"
            // or "2" gives the start-group label. For other show types the text depends only on
            // status.
            var operate = if ("3" == bonusList.show_type) {
                when (bonusList.is_team) {
                    "1" -> {
                        "已拼成"
                    }
                    "2" -> {
                        "邀请好友"
                    }
                    else -> { //"0"
                        "立即开团"
                    }
                }
            } else {
                if ("0" == bonusList.status) "立即领取" else "已领取"
            }
            operateTv.text = operate  //状态
            operateTv.setBackgroundResource(
                if (bonusList.status == "0") R.color.text_color_7 else R.color.text_color_4)
            waveLine.setResouse(
                if (bonusList.status == "0") R.drawable.ic_bonus_bg_red else R.drawable.ic_bonus_bg_gray)
            // Clicks are handled inside the MyZYT.isLoginBackDoNull callback, and only status "0"
            // coupons do anything. A group coupon with a null id does nothing.
            item.setOnClickListener {
                //优惠券点击
                MyZYT.isLoginBackDoNull {
                    if ("0" == bonusList.status) {
                        if ("3" == bonusList.show_type) { //拼团券
                            bonusList.id?.let { it1 -> ZYSCPtYhqDetailActivity.goHere(it1) }
                        } else {
                            // The coupon id is appended to the claim URL. The request is tagged
                            // "getYHQ" so the callbacks below can tell it apart, and the cell
                            // position is passed as an extra argument.
                            getHttp(URLData.ZYSC_GET_STORE_YHQ + bonusList.id, null, "getYHQ", position, this)
                            //统计
                            ZYTTongJiHelper.getDefault()
                                .trackYhq(
                                    bonusList,
                                    data?.goods?.user_name!!,
                                    data?.goods?.suppliers_id!!
                                )
                        }
                    }
                }
            }

            // Click tracking for the view uses the label "领券", the store user_name joined to the
            // coupon id, and a 1-based position.
            if (activity is GoodsDetailsActivity) { //商品埋点
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    item,
                    "领券",
                    "" + data?.goods?.user_name!!+"_"+bonusList.id,
                    position + 1)
            }

        } else {
            item.visibility = View.INVISIBLE
        }

    }


    /**
     * The arrow is set from the visibility before the toggle: an open area gets the down icon and
     * is then hidden.
     */
    override fun onClick(v: View) {
        rootView.findViewById<ImageView>(R.id.bun_down).setImageResource(
            if (rootView.findViewById<LinearLayout>(R.id.linear_bonus2).visibility == View.VISIBLE)
                R.drawable.down_zysc else R.drawable.up_zysc
        )
        rootView.findViewById<LinearLayout>(R.id.linear_bonus2).visibility =
            if (rootView.findViewById<LinearLayout>(R.id.linear_bonus2).visibility == View.VISIBLE)
                View.GONE else View.VISIBLE
    }

    /**
     * Any failed request closes the dialog and shows a toast.
     */
    override fun on2Failure(url: String) {
        dialog.dismiss()
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    /**
     * Only the claim request opens the progress dialog. The follow-up details request runs without
     * it.
     */
    override fun on2Start(url: String) {
        if ("getYHQ" == url){
            dialog.show()
        }
    }

    /**
     * A claim with code "1" fetches the details again by goods_id, with the other three format
     * arguments empty. Any other code only closes the dialog. The "goods_desc" reply is parsed and
     * replaces the holder's data.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        dialog.dismiss()
        if ("getYHQ" == url) {
            if ("1" == jsonObject.optString("code")) {
                val format = String.format(
                    URLData.DETAILS_GOODS,
                    data!!.goods?.goods_id,
                    "",
                    "",
                    ""
                )
                getHttp(format, null, "goods_desc", this)
            }
        } else if ("goods_desc" == url) { //产品详情
            val goods = GoodsDetailsParse.parserGoods(jsonObject.toString())
            setData(goods)
        }
    }

    /**
     * Closes the dialog on every finished request, whatever the outcome.
     */
    override fun on2Finish(url: String) {
        dialog.dismiss()
    }

}
