/*
 * Renders a goods detail's bonus list as a panel of two-per-row cards and lets the user claim
 * them. refreshView copies the bound data into the data field and fills linear_bonus1 with the
 * first two cards; any further cards go into linear_bonus2, which the count label and arrow show
 * or hide. Clicking an active card runs initItemClick. That either opens a detail screen or sends
 * a "getYHQ" request to this holder. A successful claim refetches the goods details under the
 * "goods_desc" tag and feeds the parsed result back through setData.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.WaveLineView
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity
import com.landario.zhuyitong.zysc.bean.FxscGoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class FxscGoodsDetailBonusHolder(activity: Activity) : BaseHolder<FxscGoodsDetailsData>(activity), View.OnClickListener, AsyncHttpInterface {

    /**
     * Last bound data, kept so the click handler and the HTTP callbacks can read goods_id,
     * user_name and suppliers_id.
     */
    private var data: FxscGoodsDetailsData? = null


    /**
     * The count label and the arrow share this holder's onClick, so either one toggles the extra
     * rows.
     */
    override fun initView(parentFrameLayout: FrameLayout): View {
        var view = UIUtils.inflate(R.layout.holder_fxsc_goods_details_bonus, activity)
        view.findViewById<TextView>(R.id.bonus_count).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.bun_down).setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        data = getData()
        // A missing or non-numeric bonus_number counts as zero, and a zero count hides the whole
        // panel. The count comes from bonus_number, not from the list size.
        var num = data!!.bonus_number ?: "0"
        val count: Int = try {
            Integer.valueOf(num)
        } catch (e: NumberFormatException) {
            0
        }
        if (count != 0) {
            rootView.visibility = View.VISIBLE
            var text = String.format("共%s张", num)
            rootView.findViewById<TextView>(R.id.bonus_count).text = text
            var list = data!!.bonus_list
            // Both containers are cleared first so repeated refreshes don't stack duplicate cards.
            var sizi = list?.size ?: 0
            (rootView.findViewById<LinearLayout>(R.id.linear_bonus1)).removeAllViews()
            (rootView.findViewById<LinearLayout>(R.id.linear_bonus2)).removeAllViews()
            if (sizi > 2) {
                for (i in 0..1) {
                    initItem(rootView.rootView.findViewById<LinearLayout>(R.id.linear_bonus1), list!![i], i)
                }
                // Cards from index 2 onward are paired into rows. For 4 cards, e is 2/2-1=1, so
                // one row holds cards 2 and 3. For 5 cards, e is 2 with rows n=2 and n=4; the
                // second row gets card 4 plus an invisible filler at j=4, so the lone card keeps
                // half width.
                var odd = sizi % 2 // 奇数  偶数
                var e = sizi / 2
                if (odd == 0) {
                    e--
                }
                for (i: Int in 0 until e) {
                    var container = LinearLayout(activity)
                    container.layoutParams = LinearLayout.LayoutParams(-1, -2)
                    // Every card has weight 1, so a weightSum of 2 splits each row into equal
                    // halves.
                    container.weightSum = 2f
                    container.orientation = LinearLayout.HORIZONTAL
                    rootView.findViewById<LinearLayout>(R.id.linear_bonus2).addView(container)
                    var n = 2 * (i + 1)
                    for (j in n..(n + 1)) {
                        if (j < sizi) {
                            initItem(container, list!![j], j)
                        }
                        if (j == sizi - 1 && odd != 0) {
                            initItem(container, null, j)
                        }

                    }
                }

            } else {
                // With one or two cards nothing goes into linear_bonus2. A single card gets an
                // invisible filler beside it to keep its width. A nonzero count with an empty list
                // adds no cards at all.
                for (i: Int in 0 until sizi) {
                    initItem(rootView.findViewById<LinearLayout>(R.id.linear_bonus1), list!![i], i)
                }
                if (sizi == 1) {
                    initItem(rootView.findViewById<LinearLayout>(R.id.linear_bonus1), null, 1)
                }
            }
        } else {
            rootView.visibility = View.GONE
        }


    }

    /**
     * Inflates one card into the given container. A null bonusList yields an invisible filler that
     * only takes up space.
     */
    private fun initItem(linearContainer: LinearLayout?, bonusList: FxscGoodsDetailsData.BonusList?, position: Int) {
        val container = UIUtils.inflate(R.layout.item_goods_bonus, activity)
        val bonus_item = container as LinearLayout
        bonus_item.layoutParams = LinearLayout.LayoutParams(-1, -2, 1f)
        linearContainer!!.addView(bonus_item)
        if (bonusList != null) {
            var bonus_linear = bonus_item.findViewById<View>(R.id.bonus_linear)
            var bonud_price = bonus_item.findViewById<TextView>(R.id.bonud_price)
            var bonus_desc = bonus_item.findViewById<TextView>(R.id.bonus_desc)
            var bonus_time = bonus_item.findViewById<TextView>(R.id.bonus_time)
            var bonus_btn = bonus_item.findViewById<TextView>(R.id.bonus_btn)
            val bonus_waveLine = bonus_item.findViewById<WaveLineView>(R.id.bonus_waveLine)
            var bonus_dash_line = bonus_item.findViewById<View>(R.id.bonus_dash_line)
            bonud_price.setText(UIUtils.getString(R.string.money) + bonusList.type_money)
            bonus_desc.setText(bonusList.type_name)
            val dateStr = String.format("有效期%s至%s", bonusList.use_start_date, bonusList.use_end_date)
            bonus_time.setText(dateStr)
            // A status of "0" means the card can still be claimed and gets red styling. Any other
            // status switches it to gray.
            bonus_linear.setBackgroundResource(if (bonusList.status == "0") R.drawable.bonus_bg_red else R.drawable.bonus_bg_gray)
            bonus_dash_line.setBackgroundResource(if (bonusList.status == "0") R.drawable.bonus_dash_line_red else R.drawable.bonus_dash_line_gray)
            bonud_price.setTextColor(UIUtils.getColor(if (bonusList.status == "0") R.color.text_color_7 else R.color.text_color_3))
            bonus_desc.setTextColor(UIUtils.getColor(if (bonusList.status == "0") R.color.text_color_1 else R.color.text_color_4))
            bonus_time.setTextColor(UIUtils.getColor(if (bonusList.status == "0") R.color.text_color_1 else R.color.text_color_4))


            // show_type 3：拼团红包，按钮文字取决于拼团状态
            val str = if (bonusList.show_type == "3") {
                when (bonusList.is_team) {

                     "0"->"立即开团"
                     "1"->"已拼成"
                     "2"->"邀请好友"
                    else -> "立即开团"
                }

            } else {
                if (("0" == bonusList.status)) "立即领取" else "已领取"
            }
            bonus_btn.setText(str)
            bonus_btn.setBackgroundResource(if ("0" == bonusList.status) R.color.text_color_7 else R.color.text_color_4)
            bonus_waveLine.setResouse(if (bonusList.status == "0") R.drawable.ic_bonus_bg_red else R.drawable.ic_bonus_bg_gray)
            // position is the card's index in bonus_list, filler included, and is passed through
            // to the request and the tracking.
            container.setOnClickListener { v -> initItemClick(bonusList, this@FxscGoodsDetailBonusHolder, position, v) }
            // Click tracking is registered only when the host is GoodsDetailsActivity, with a
            // 1-based position and a key of user_name plus the bonus id.
            if (activity is GoodsDetailsActivity) {
                var content = "领券"
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(container, content, data?.goods?.user_name!! + "_" + bonusList.id, position + 1)


            }

        } else {
            bonus_item.visibility = View.INVISIBLE

        }
    }

    override fun onClick(v: View) {
        // The arrow is chosen from the visibility before the toggle. Hiding the rows shows the
        // down icon, and showing them shows the up icon.
        rootView.findViewById<ImageView>(R.id.bun_down).setImageResource(if ((rootView.findViewById<LinearLayout>(R.id.linear_bonus2)).visibility == View.VISIBLE) R.drawable.down_zysc else R.drawable.up_zysc)
        (rootView.findViewById<LinearLayout>(R.id.linear_bonus2)).visibility = if ((rootView.findViewById<LinearLayout>(R.id.linear_bonus2)).visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun on2Failure(url: String) {
        dialog.dismiss()
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    /**
     * Only the claim request shows the dialog. The refetch of goods details runs without it, while
     * every failure, success or finish dismisses it.
     */
    override fun on2Start(url: String) {
        if (url == "getYHQ") {
            dialog.show()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog.dismiss()
        if (url == "getYHQ") {
            // Only a code of "1" counts as a successful claim. Any other code is silently ignored,
            // and the panel keeps its old state.
            if ("1" == jsonObject.optString("code")) {
                var url = String.format(URLData.FXSC_DETAILS_GOODS, data!!.goods?.goods_id)
                getHttp(url, null, "goods_desc", this)
            }
        } else if (url == "goods_desc") {
            // A missing "data" object passes null to the parser.
            val obj = jsonObject.optJSONObject("data")
            setData(BaseParse.parse(obj?.toString(), FxscGoodsDetailsData::class.java) as FxscGoodsDetailsData?)
        }
    }

    override fun on2Finish(url: String) {
        dialog.dismiss()
    }

    companion object {

        /**
         * Works only for cards with status "0", and only inside the MyZYT.isLoginBackDoNull
         * callback. Group cards (show_type "3") open ZYSCPtYhqDetailActivity when their id is
         * non-null. Other cards request the claim URL with the id appended and the position as an
         * extra argument, then record a tracking event.
         */
        private fun initItemClick(list: FxscGoodsDetailsData.BonusList, holder: FxscGoodsDetailBonusHolder, i: Int, view: View) {
            MyZYT.isLoginBackDoNull {
                if (list.status == "0") {
                    if (list.show_type == "3") {
                        list.id?.let { ZYSCPtYhqDetailActivity.goHere(it) }
                    } else {
                        holder.getHttp(URLData.ZYSC_GET_STORE_YHQ + list.id, null, "getYHQ", i, holder)
                        ZYTTongJiHelper.getDefault().trackYhq(list, holder.data?.goods?.user_name!!, holder.data?.goods?.suppliers_id!!)

                    }
                }
            }
        }
    }
}
