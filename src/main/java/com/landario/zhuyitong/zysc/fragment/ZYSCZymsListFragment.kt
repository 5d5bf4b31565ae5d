/*
 * Shows one category's paged list of flash-sale goods inside ZYSCZymsListActivity. Each page comes
 * from a URL built from the category id, the page number, a page size of 20 and the host's
 * from_ad, and parseData turns it into ZYSCZymsGoodsItem rows. setData binds stock, purchase
 * limit, prices, progress and one of three status buttons for each row. Tapping remind adds a
 * calendar entry and posts a request, and on2Success then marks that row as reminded. A
 * RemindSuccess passed to onEvent marks the matching row too, and the host activity is told when
 * scrolling stops and when the last page has arrived.
 */
package com.landario.zhuyitong.zysc.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.RemindSuccess
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.CalendarHintUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCZymsDetailActivity
import com.landario.zhuyitong.zysc.ZYSCZymsListActivity
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.ZYSCZymsGoodsItem
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.renromex.lib.extensions.ImageHelp

import org.json.JSONException
import org.json.JSONObject

class ZYSCZymsListFragment : BaseRecycleListFragment<ZYSCZymsGoodsItem>() {
    /**
     * Both values are read from the arguments in initData: cate_id fills the list URL and index is
     * appended to the tracking page name.
     */
    private var cate_id: String? = null
    private var index: Int? = null


    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCZymsGoodsItem>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // The matching UIUtils.unregister call is in onDestroyView, so registration lasts for the
        // life of the view.
        UIUtils.register(this)
        rv.setPadding(0, UIUtils.dip2px(10), 0, 0)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The host gets startJs(true) only once scrolling comes to rest, and
                // startJs(false) while the list is being dragged or is settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (activity as ZYSCZymsListActivity).startJs(true)
                } else {
                    (activity as ZYSCZymsListActivity).startJs(false)
                }
            }
        })

    }

    /**
     * Marks only the first row with this act_id that is not yet reminded, sets its count to one
     * more (a null count becomes 1), refreshes that row and stops; a row that is already reminded
     * is skipped, so its count is not raised twice.
     */
    fun onEvent(b: RemindSuccess) {
        val adapter = this.adapter
        if (null != adapter && null != adapter.data) {
            for (i in 0 until adapter.data.size) {
                if (adapter.data[i].act_id == b.act_id && !(null != adapter.data[i].is_remind && adapter.data[i].is_remind == 1)) {
                    adapter.data[i].is_remind = 1
                    adapter.data[i].remind_count = (adapter.data[i].remind_count
                            ?: 0) + 1
                    if (null != adapter) {
                        // Data index i sits at adapter position i plus the header count, so with
                        // one header item 0 is refreshed at position 1.
                        adapter.notifyItemChanged(i + adapter.headerLayoutCount)
                    }
                    return
                }
            }
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun onItemClick(item: ZYSCZymsGoodsItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (item.act_id != null) {
            // Rows without an act_id do nothing on click.
            ZYSCZymsDetailActivity.goHere(item.act_id!!, item.from_ad)
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYSCZymsGoodsItem>) {
        val dataObject = jsonObject?.optJSONObject("data")
        val page = dataObject?.optJSONObject("page")
        // The total page count comes from data.page.page_all_num and is 0 when any level is
        // missing.
        val num = page?.optInt("page_all_num") ?: 0
        new_total = num

        if (null != dataObject) {
            val array = dataObject.optJSONArray("data")
            if (array != null) {
                for (i in 0 until array.length()) {
                    // Every element of data.data is parsed and appended in order; a missing array
                    // adds nothing.
                    list.add(BaseParse.parse(array.optJSONObject(i).toString(), ZYSCZymsGoodsItem::class.java))
                }
            }
        }

        // The last page is flagged when fewer than 10 items arrive or the page number has reached
        // the total, e.g. 8 items, or page 3 of 3.
        if (activity is ZYSCZymsListActivity ) {
            (activity as ZYSCZymsListActivity).startJsIsLast(list.size < 10 || new_page >= new_total)
        }

        if (isFrist) {
            // Share info and the red-package image are set from the first load only, and only
            // while the host has no shareBean yet.
            if (activity is ZYSCZymsListActivity && (activity as ZYSCZymsListActivity).shareBean == null) {
                (activity as ZYSCZymsListActivity).setInfo(BaseParse.parse(dataObject?.optJSONObject("share").toString(),
                        BaseShareBean::class.java) as BaseShareBean?,
                        dataObject?.optString("redpackage_img"))
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        return String.format(URLDataNew.ZYSC_MSCJ_LIST,
                cate_id,
                new_page,
                20,
                if (activity is ZYSCZymsListActivity) (activity as ZYSCZymsListActivity).from_ad else "")

    }

    override fun initData() {
        cate_id = arguments?.getString("cate_id")
        // Bundle.getInt gives 0 when the key is absent; index is null only when there are no
        // arguments at all.
        index = arguments?.getInt("index")
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_zyms_list
    }

    override fun setData(v: View, item: ZYSCZymsGoodsItem, layoutPosition: Int, itemViewType: Int) {
        // Tracking positions are 1-based within the data: layoutPosition 1 with one header gives
        // 1.
        ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "专场轮播页面$index",
                item.act_id, layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1,
                item.goods_name)

        ImageHelp.loadImage(this, item.goods_thumb, v.findViewById(R.id.iv_zyms_item_goods_pic))

        MyUtils.setInfoAnd0(item.surplus_num, v.findViewById(R.id.tv_zyms_item_goods_num),
                "剩余" + item.surplus_num + "件")

        MyUtils.setInfoAnd0InV(item.max_number, v.findViewById(R.id.tv_zyms_item_goods_xgnum),
                "限购" + item.max_number + "件")

        // The leading full-width spaces reserve room that follows the same conditions as the
        // self-run and prescription tag views shown below; both amounts add up when both tags
        // apply.
        var goodName = ""
        if (item.suppliers_is_self == "1") {
            goodName = "　　  "
        }
        if (item.is_prescription == "1") {
            goodName += "　　　   "
        }

        v.findViewById<TextView>(R.id.tv_zyms_item_goods_name).text =
                goodName + item.goods_name

        v.findViewById<TextView>(R.id.tv_item_tag_self_goods).visibility =
                if (item.suppliers_is_self == "1") View.VISIBLE else View.GONE
        v.findViewById<TextView>(R.id.tv_item_tag_cfy_goods).visibility =
                if (item.is_prescription == "1") View.VISIBLE else View.GONE

        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_zyms_item_goods_price),
                v.findViewById(R.id.tv_zyms_item_goods_price_old))

        v.findViewById<TextView>(R.id.tv_zyms_item_goods_price).text =
                UIUtils.formatPriceMoney(item.goods_price, 12)
        v.findViewById<TextView>(R.id.tv_zyms_item_goods_price_old).text =
                UIUtils.formatPrice(item.shop_price)
        // Strike-through is added to the paint's existing flags.
        v.findViewById<TextView>(R.id.tv_zyms_item_goods_price_old).paint.flags = v.findViewById<TextView>(R.id.tv_zyms_item_goods_price_old).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // Status 1 with stock shows the buy button, status 1 with empty or zero stock shows sold
        // out, and any other status, null included, shows the remind button.
        v.findViewById<RelativeLayout>(R.id.rl_zyms_item_goods_qqg).visibility =
                if (null != item.status && item.status == 1 && !UIUtils.isEmptyAnd0(item.surplus_num)) View.VISIBLE else View.GONE
        v.findViewById<RelativeLayout>(R.id.rl_zyms_item_goods_yqw).visibility =
                if (null != item.status && item.status == 1 && UIUtils.isEmptyAnd0(item.surplus_num)) View.VISIBLE else View.GONE
        v.findViewById<RelativeLayout>(R.id.rl_zyms_item_goods_txw).visibility =
                if (null != item.status && item.status == 1) View.GONE else View.VISIBLE

        // A missing rate shows an empty bar and "0%".
        v.findViewById<ProgressBar>(R.id.progressBar_zyms).progress = item.goods_number_rate?.toInt()?:0
        v.findViewById<TextView>(R.id.tv_zyms_bfb).text = "${item.goods_number_rate?.toInt()?:0}%"

        // The remind button turns gray once the row is reminded and stays green otherwise.
        v.findViewById<RelativeLayout>(R.id.rl_zyms_item_goods_txw).setBackgroundResource(
                if (null != item.is_remind && item.is_remind == 1) R.drawable.gradient_base_gray_caca_start_little_h7
                else R.drawable.gradient_base_green_start_little_h7)
        v.findViewById<TextView>(R.id.tv_zyms_remind_num).text = "${item.remind_count}人已设置"


        // Listeners are set again on every bind, so a recycled view always acts on the item it is
        // currently showing.
        v.findViewById<RelativeLayout>(R.id.rl_zyms_item_goods_qqg).setOnClickListener {
            ZYTTongJiHelper.default.trackKw("去抢购", item.act_id, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.goods_name)

            if (item.act_id != null) {
                ZYSCZymsDetailActivity.goHere(item.act_id!!, item.from_ad)
            }
        }
        v.findViewById<RelativeLayout>(R.id.rl_zyms_item_goods_txw).setOnClickListener {
            // Nothing happens unless the login check passes.
            if (MyZYT.isLoginBack(null, null, null)) {
                ZYTTongJiHelper.default.trackKw("提醒我", item.act_id, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.goods_name)
                // start_time and end_time are asserted non-null here, so a missing value throws
                // before the calendar entry is made.
                if (null == item.is_remind || item.is_remind != 1) {
                    // server timestamps are in seconds
                    CalendarHintUtils.addCalendarHint(activity, item.start_time!!.toLong() * 1000, item.end_time!!.toLong() * 1000, "秒杀预约提醒",
                            "今天" + TimeUtil.getDate2String(item.start_time!!.toLong() * 1000, "HH:mm") + "您预约商品秒杀即将开始")


                    val params = RequestParams()
                    params.put("from_where", 3)
                    params.put("act_id", item.act_id)
                    // The tag "remind" comes back as on2Success's url, and layoutPosition comes
                    // back as obj_arr[0].
                    loadNetData_post(URLDataNew.ZYSC_MS_ADD_REMIND, params, "remind", it, layoutPosition)
                } else {
                    UIUtils.showToastSafe("您已添加提醒")
                }
            }
        }
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // url is the request tag passed to loadNetData_post, not an address.
        if (url == "remind") {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // This is the layoutPosition sent with the remind request in setData.
            val position = obj_arr!![0] as Int
            // This path raises the count without checking whether the row was already reminded; a
            // missing row is skipped, but the refresh below still runs.
            adapter?.data?.get(position)?.let {
                it.is_remind = 1
                it.remind_count = (it.remind_count ?: 0) + 1
            }
            adapter?.notifyItemChanged(position)
        }
    }

    companion object {

        /**
         * Values go into the arguments Bundle rather than fields, so they survive fragment
         * recreation and are read back in initData.
         */
        fun getInstance(cate_id: String, index: Int): ZYSCZymsListFragment {
            val fragment = ZYSCZymsListFragment()
            val bundle = Bundle()
            bundle.putString("cate_id", cate_id)
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }
}
