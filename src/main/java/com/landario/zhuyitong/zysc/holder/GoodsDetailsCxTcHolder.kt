/*
 * Shows the coupon list for a goods item inside a bottom popup, with a header row for the points
 * deduction above the coupons. getUrl builds the request from the holder's data (the goods id) and
 * attr. parseData turns the response into header rows for headHolder and a single list of shop,
 * platform and group coupons, labelled in that order. The per-item setData picks the texts and
 * styles from that label and from status. Tapping a coupon's button either opens a detail screen,
 * sends a claim request tagged "getYHQ" (whose success in on2Success reloads the list), or closes
 * the popup.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.BaseNameBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

/**
 * 商品详情-优惠券弹窗
 */
class GoodsDetailsCxTcHolder(activity: Activity?) :
    BaseRecycleListHolder<GoodsDetailsData.BonusList>(activity) {
    /**
     * Created in setMoreTypeView and fed by parseData; it stays null until the list view is set
     * up, which is why parseData uses `?.`.
     */
    private var headHolder: GoodsDetailsCxTcHeaderHolder? = null
    private var storeName: String? = null
    /**
     * Kept so that showTc hands the previous window back to MyZYT.showPoPBotmNew and stores
     * whatever window it returns.
     */
    var tcPop: MyPopupWindow? = null
    /**
     * Optional; getUrl puts an empty string in its place when it is null.
     */
    var attr: String? = null
    fun setStoreName(storeName: String?) {
        this.storeName = storeName
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<GoodsDetailsData.BonusList>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        headHolder = GoodsDetailsCxTcHeaderHolder(activity)
        // The header is added once per setMoreTypeView call, above all the coupon rows.
        adapter.addHeaderView(headHolder!!.rootView)
        // The list is capped at 70% of screen height and kept at no less than half of it; for a
        // 2000 px screen that gives a maximum of 1400 and a minimum of 1000.
        val maxHeight: Int = (UIUtils.getScreenHeight() * 0.7).toInt()
        rv.setMaxHeight(maxHeight)
        rv.setMinimumHeight(UIUtils.getScreenHeight() / 2)
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        // BaseQuickAdapter then shows the points header together with the empty view, so a points
        // row still appears when there are no coupons.
        adapter.headerWithEmptyEnable = true
    }

    override fun setFGLine(rv: RecyclerView) {
        // Puts a vertical divider drawable between the coupon rows.
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                LinearLayoutManager.VERTICAL,
                R.drawable.fenge_line_12_white
            )
        )

    }

    override fun getUrl(): String? {
        // The format arguments are the goods id held in data, a fixed 0, and attr or "".
        return String.format(URLDataNew.ZYSC_GOODS_CXHD,data,0,attr?:"")
    }

    fun showTc(rlAll: ViewGroup?, inActivity: Boolean = true) {
        tcPop = MyZYT.showPoPBotmNew(activity, this@GoodsDetailsCxTcHolder, tcPop, rlAll, inActivity)
    }


    /**
     * Stores attr before passing goodId to the one-argument setData, so getUrl pairs this attr
     * with that id.
     */
    fun setData(goodId: String, attr: String?) {
        this.attr=attr
        setData(goodId)
    }

    fun dismiss() {
        tcPop?.dismiss()
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_goods_detail_yhq
    }

    override fun getActivityTitle(
        tvTitle: TextView,
        rlHolderTitle: View,
        vLine1: View,
        vLine2: View,
        tvMore: TextView,
        rlAll: View
    ) {
        // Hides the standard title row and puts a custom title with a close button into
        // fl_holder_title_other, then clears the container background.
        rlHolderTitle.visibility = View.GONE
        val view: View = UIUtils.inflate(R.layout.holder_goods_cxtc_title, activity)
        view.findViewById<ImageView>(R.id.iv_cx_tc_close).setOnClickListener {
            dismiss()
        }
        rlAll.findViewById<FrameLayout>(R.id.fl_holder_title_other).visibility = View.VISIBLE
        rlAll.findViewById<FrameLayout>(R.id.fl_holder_title_other).addView(view)
        rlAll.background=null
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        typeData: Array<Any>?
    ) {
        super.on2Success(url, jsonObject, typeData)
        // "getYHQ" is the tag the button click passes to getHttp, so a successful claim reloads
        // the list and the claimed coupon shows its new status.
        if (url == "getYHQ") {
            loadData()
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<GoodsDetailsData.BonusList>
    ) {
        var datas: JSONObject? = null
        datas = jsonObject?.optJSONObject("data")
        // The header rows are rebuilt on every parse; at most one row, for integral_money, is
        // added.
        val rows = ArrayList<BaseNameBean>()
        if (datas != null) {
            val integral_money: String? = datas?.optString("integral_money")
            // The points row is skipped when the field is missing or when UIUtils.isEmptyAnd0
            // reports it.
            if (integral_money != null && !UIUtils.isEmptyAnd0(integral_money)) {
                rows.add(BaseNameBean(integral_money, "猪易豆抵现"))
            }
        }
        // Set even when rows is empty, so a row from an earlier load does not linger.
        headHolder?.setData(rows)
        // The three arrays are appended in this order, so shop coupons are listed first, then
        // platform, then group. Each label set here must match the strings in the per-item
        // setData's `when` exactly.
        if (datas != null) {
            var jsonArray = datas?.optJSONArray("bonus_list")
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    var item = jsonArray.getJSONObject(i)
                    var child: GoodsDetailsData.BonusList? =
                        BaseParse.parse<GoodsDetailsData.BonusList>(
                            item?.toString(),
                            GoodsDetailsData.BonusList::class.java
                        )
                    child?.yhq_type_name = "店铺券"
                    // `child!!` throws if BaseParse.parse returns null for an entry.
                    list.add(child!!)
                }
            }
        }
        if (datas != null) {
            var jsonArray = datas?.optJSONArray("pingtai_bonus_list")
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    var item = jsonArray.getJSONObject(i)
                    var child: GoodsDetailsData.BonusList? =
                        BaseParse.parse<GoodsDetailsData.BonusList>(
                            item?.toString(),
                            GoodsDetailsData.BonusList::class.java
                        )
                    child?.yhq_type_name = "平台券"
                    list?.add(child!!)
                }
            }
        }
        if (datas != null) {
            var jsonArray = datas?.optJSONArray("group_bonus_list")
            if (jsonArray != null) {
                for (i in 0 until jsonArray.length()) {
                    var item = jsonArray.getJSONObject(i)

                    var child: GoodsDetailsData.BonusList? =
                        BaseParse.parse<GoodsDetailsData.BonusList>(
                            item?.toString(),
                            GoodsDetailsData.BonusList::class.java
                        )
                    child?.yhq_type_name = "拼团券"
                    list?.add(child!!)
                }
            }
        }

    }

    override fun onItemClick(
        bean: GoodsDetailsData.BonusList,
        adapter: BaseQuickAdapter<*, *>?,
        v: View?,
        position: Int
    ) {
    }

    override fun setData(v: View, item: GoodsDetailsData.BonusList, layoutPosition: Int, itemViewType: Int) {
        // The layout position is captured here so the click handler can send it with the claim
        // request and the tracking call.
        val pos: Int = layoutPosition
        v.findViewById<TextView>(R.id.tv_tc_yhq_price).text =
            UIUtils.formatPrice(item.type_money, 16)
        v.findViewById<TextView>(R.id.tv_tc_yhq_tag).text =
            item.yhq_type_name
        // Only a literal ".00" is removed: "100.00" shows as 满100元可用, while "100.50" stays as
        // written.
        v.findViewById<TextView>(R.id.tv_tc_yhq_min).text =
            "满${item.min_goods_amount?.replace(".00", "")}元可用"
        v.findViewById<TextView>(R.id.tv_tc_yhq_name).text =
            "　　　　  ${item.type_name}"
        v.findViewById<TextView>(R.id.tv_tc_yhq_date).text =
            item.end_desc
        // A status of "0" shows the claim text and hides iv_tc_yhq_ylq. Any other status shows the
        // use text and makes that image visible.
        v.findViewById<TextView>(R.id.tv_tc_yhq_go).text =
            if ("0" == item.status) "立即领取" else "立即使用"
        v.findViewById<ImageView>(R.id.iv_tc_yhq_ylq).visibility =
            if ("0" == item.status) View.GONE else View.VISIBLE
        // There is no else branch, so an item whose label matches none of the three keeps whatever
        // backgrounds and text colour its recycled view last had.
        when (item.yhq_type_name) {
            "店铺券" -> {
                v.findViewById<RelativeLayout>(R.id.rl_tc_yhq_bg1).setBackgroundResource(R.drawable.dpq_bg)
                v.findViewById<RelativeLayout>(R.id.rl_tc_yhq_bg2).setBackgroundResource(R.drawable.shape_dpq_bg)
                v.findViewById<TextView>(R.id.tv_tc_yhq_tag).setBackgroundResource(R.drawable.shape_dpq_tag_bg)
                v.findViewById<TextView>(R.id.tv_tc_yhq_go).setBackgroundResource(R.drawable.shape_dpq_tag_bg)
                // A status other than "0" gets the edit_ drawable and the coupon type's own text
                // colour; "0" gets the shape_ drawable and text_color_5.
                v.findViewById<TextView>(R.id.tv_tc_yhq_go).setBackgroundResource(
                    if ("0" != item.status) R.drawable.edit_dpq_tag_bg else R.drawable.shape_dpq_tag_bg
                )
                v.findViewById<TextView>(R.id.tv_tc_yhq_go).setTextColor(
                    UIUtils.getColor(
                        if ("0" != item.status) R.color.dpq_color else R.color.text_color_5
                    )
                )
            }
            "平台券" -> {
                v.findViewById<RelativeLayout>(R.id.rl_tc_yhq_bg1).setBackgroundResource(R.drawable.ptq_bg)
                v.findViewById<RelativeLayout>(R.id.rl_tc_yhq_bg2).setBackgroundResource(R.drawable.shape_ptq_bg)
                v.findViewById<TextView>(R.id.tv_tc_yhq_tag).setBackgroundResource(R.drawable.shape_ptq_tag_bg)
                v.findViewById<TextView>(R.id.tv_tc_yhq_go).setBackgroundResource(
                    if ("0" != item.status) R.drawable.edit_ptq_tag_bg else R.drawable.shape_ptq_tag_bg
                )
                v.findViewById<TextView>(R.id.tv_tc_yhq_go).setTextColor(
                    UIUtils.getColor(
                        if ("0" != item.status) R.color.ptq_color else R.color.text_color_5
                    )
                )

            }
            "拼团券" -> {
                v.findViewById<RelativeLayout>(R.id.rl_tc_yhq_bg1).setBackgroundResource(R.drawable.pintuanq_bg)
                v.findViewById<RelativeLayout>(R.id.rl_tc_yhq_bg2).setBackgroundResource(R.drawable.shape_pintuanq_bg)
                v.findViewById<TextView>(R.id.tv_tc_yhq_tag).setBackgroundResource(R.drawable.shape_pintuanq_tag_bg)
                v.findViewById<TextView>(R.id.tv_tc_yhq_go).setBackgroundResource(R.drawable.shape_pintuanq_tag_bg)
                v.findViewById<TextView>(R.id.tv_tc_yhq_go).setBackgroundResource(
                    if ("0" != item.status) R.drawable.edit_pintuanq_tag_bg else R.drawable.shape_pintuanq_tag_bg
                )
                v.findViewById<TextView>(R.id.tv_tc_yhq_go).setTextColor(
                    UIUtils.getColor(
                        if ("0" != item.status) R.color.pintuanq_color else R.color.text_color_5
                    )
                )
                // For group coupons this replaces the text set from status. It depends only on
                // is_team, and any value other than "1" or "2" shows 立即开团.
                v.findViewById<TextView>(R.id.tv_tc_yhq_go).setText(
                    when (item.is_team) {
                        "0" -> "立即开团"
                        "1" -> "立即使用"
                        "2" -> "邀请好友"
                        else -> "立即开团"
                    }
                )

            }
        }
        // The claim logic runs inside the block given to MyZYT.isLoginBackDoNull. When status is
        // "0", show_type "3" opens ZYSCPtYhqDetailActivity with the coupon id, and any other
        // show_type sends the claim request and records a tracking event. Any other status just
        // closes the popup.
        v.findViewById<TextView>(R.id.tv_tc_yhq_go).setOnClickListener(View.OnClickListener {
            MyZYT.isLoginBackDoNull {
                if ("0" == item.status) {
                    if ("3"==item.show_type){
                        item.id?.let { ZYSCPtYhqDetailActivity.goHere(it) }
                    }else{
                        getHttp(URLData.ZYSC_GET_STORE_YHQ + item.id, null, "getYHQ", pos, this@GoodsDetailsCxTcHolder)
                        ZYTTongJiHelper.getDefault().trackYhq(item,storeName,item.suppliers_id)
                    }
                } else dismiss()
            }

            // This tracking runs outside the login block, on every tap while the host is
            // GoodsDetailsActivity. With one header, layoutPosition 1 becomes position 1 - 1 + 1 =
            // 1, so the first coupon is reported as 1.
            if (activity is GoodsDetailsActivity) {

                // 埋点上报的是整条优惠券的视图，位置不计表头
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    v,
                    "领取优惠券",
                    "${storeName}_${item.type_id}",
                    pos - (adapter?.headerLayoutCount ?: 0) + 1
                )
            }

        })
    }
}
