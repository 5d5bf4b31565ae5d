/*
 * Shows a store's lottery page as a paged list of the user's winning records under one header view
 * that holds the rules, an announcement and the prize wheel. getInstance stores store_id in the
 * arguments, initData reads it back, and getUrl formats every page request with it.
 * setMoreTypeView builds the header and its two holders; parseData fills them only on the first
 * page and appends each page's records to the list. setData binds each record row and opens a
 * shared address-edit dialog for rows whose status is "0".
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.StoreLottery
import com.landario.zhuyitong.zysc.bean.StoreMylottuser
import com.landario.zhuyitong.zysc.bean.ZYSCStoreCjInfo
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCStoreCjAddressModfyHolder
import com.landario.zhuyitong.zysc.holder.ZYSCStoreCjgzHolder
import com.landario.zhuyitong.zysc.holder.ZYSCStoreCjzpHolder
import org.json.JSONObject

/**
 * 店铺抽奖页
 */
class ZYSCStoreCjFragment : BaseRecycleListFragment<StoreMylottuser>() {
    /**
     * Public way to reload the page; it delegates to the base class's loadData.
     */
    fun refreshView() {
        loadData()
    }

    /**
     * Header view built in setMoreTypeView; parseData looks up the announcement block and records
     * title inside it, so it stays null until the header exists.
     */
    private var view0: View? = null

    /**
     * Set by initData from the arguments; getUrl formats it into every request and parseData
     * passes it to the wheel holder.
     */
    var store_id: String? = null

    private var zyscStoreCjzpHolder: ZYSCStoreCjzpHolder? = null
    private var zyscStoreCjgzHolder: ZYSCStoreCjgzHolder? = null
    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<StoreMylottuser>,
        rv: RecyclerView, view: View
    ) {
        // The rules holder and the wheel holder are each created here and added into their own
        // frame in the header, so parseData can feed them later.
        view0 = UIUtils.inflate(R.layout.layout_zysc_store_cjgg, activity)
        zyscStoreCjgzHolder = ZYSCStoreCjgzHolder(activity)
        view0!!.findViewById<FrameLayout>(R.id.fl_gz).addView(zyscStoreCjgzHolder!!.rootView)
        zyscStoreCjzpHolder = ZYSCStoreCjzpHolder(activity)
        // The wheel holder is given the fragment's dialog before its view goes into the header.
        zyscStoreCjzpHolder!!.dialog = this.dialog
        view0!!.findViewById<FrameLayout>(R.id.fl_zp).addView(zyscStoreCjzpHolder!!.rootView)

        rv.setNestedScrollingEnabled(true)
        // 抽奖页盖在店铺商品页上，铺上底色
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        adapter.addHeaderView(view0!!)
        // Keeps the header shown even when the records list is empty, so the rules and wheel still
        // appear with no winning records.
        adapter.headerWithEmptyEnable = true
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_my_zjjl
    }

    override fun onItemClick(
        item: StoreMylottuser,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
    }

    override fun initData() {
        // The key "store_id" must match the one getInstance writes.
        store_id = arguments?.getString("store_id")
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<StoreMylottuser>
    ) {
        val data =
            BaseParse.parse(jsonObject?.optJSONObject("data")?.toString(), ZYSCStoreCjInfo::class.java)

        // Only the first page fills the header and sets new_total from page_all, using 0 when it
        // is null; later pages only add records.
        if (isFrist) {
            new_total = data.page_all ?: 0
            zyscStoreCjgzHolder?.setData(data.lottery_info)
            // With an empty suppliers_desc the whole announcement block is hidden rather than
            // shown blank.
            if (TextUtils.isEmpty(data.suppliers_desc)) {
                view0?.findViewById<LinearLayout>(R.id.ll_cj_gb)?.visibility = View.GONE
            } else {
                view0?.findViewById<LinearLayout>(R.id.ll_cj_gb)?.visibility = View.VISIBLE
                view0?.findViewById<TextView>(R.id.tv_gg)?.text = data.suppliers_desc
            }
            val storeLotteryArrayList = data.lottery_list
            if (storeLotteryArrayList != null) {
                // The wheel is filled only with more than 4 prizes: a blank StoreLottery is
                // inserted at index 4, so 8 prizes become 9 with the blank fifth. With 4 or fewer,
                // neither storeId nor the wheel data is set.
                if (storeLotteryArrayList.size > 4) {
                    storeLotteryArrayList.add(
                        4,
                        StoreLottery()
                    )
                    zyscStoreCjzpHolder?.storeId = store_id
                    zyscStoreCjzpHolder?.setData(storeLotteryArrayList)
                }
            }
        }
        val mylottuser = data.mylottuser
        if (mylottuser != null) {
            list.addAll(mylottuser)
        }
        // When the list is still empty after appending, the records title is hidden and the empty
        // view is cleared; otherwise the title is shown and emptyViewNomorl is set.
        if (list.size == 0) {
            view0?.findViewById<TextView>(R.id.tv_zjjl)?.visibility = View.GONE
            setEmptyView(null)
        } else {
            view0?.findViewById<TextView>(R.id.tv_zjjl)?.visibility = View.VISIBLE
            setEmptyView(emptyViewNomorl)
        }
    }

    override fun getUrl(new_page: Int): String {
        // The format gets store_id then the page number; a null store_id is formatted as the text
        // "null".
        return String.format(URLData.STORE_CJ_INFO, store_id, new_page)
    }

    override fun setData(
        v: View,
        item: StoreMylottuser,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        v.findViewById<TextView>(R.id.tv_zjsj).text = item.wintime
        v.findViewById<TextView>(R.id.tv_jpmc).text = item.goods_name
        // goods_type "4" hides the address, shipping status and edit rows; any other type shows
        // the address, with a placeholder when it is empty.
        if ("4" == item.goods_type) {
            v.findViewById<TextView>(R.id.tv_shdz).visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.ll_modify_item).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_shzt).visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.ll_address).visibility = View.GONE
        } else {
            v.findViewById<LinearLayout>(R.id.ll_address).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_shdz).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_shzt).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_shdz).text =
                if (TextUtils.isEmpty(item.address)) "未填写" else item.address
            // Status "0" shows the not-shipped label and the edit button; any other status shows
            // shipped and hides the button.
            if ("0" == item.status) {
                v.findViewById<TextView>(R.id.tv_shzt).text = "未发货"
                v.findViewById<LinearLayout>(R.id.ll_modify_item).visibility = View.VISIBLE
                // The listener is set on every bind so it captures this row's item.
                v.findViewById<LinearLayout>(R.id.ll_modify_item).setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    // One address holder is created on first click and reused for every row;
                    // setData rebinds it to the clicked item.
                    if (addressModfyHolder == null) {
                        addressModfyHolder = ZYSCStoreCjAddressModfyHolder(activity)
                        addressModfyHolder?.dialog = dialog
                    }
                    addressModfyHolder?.setData(item)
                    // The previous dialog is passed in and the returned one kept, so later clicks
                    // hand showViewTC the same instance.
                    addressModfyTc =
                        MyZYT.showViewTC(activity, addressModfyHolder, addressModfyTc)
                }
            } else {
                v.findViewById<TextView>(R.id.tv_shzt).text = "已发货"
                v.findViewById<LinearLayout>(R.id.ll_modify_item).visibility = View.GONE
            }
        }
    }

    private var addressModfyHolder: ZYSCStoreCjAddressModfyHolder? = null
    private var addressModfyTc: BaseViewDialog? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // Only the wheel holder gets onDestroy when the view is torn down.
        if (zyscStoreCjzpHolder != null) {
            zyscStoreCjzpHolder!!.onDestroy()
        }
    }

    override var pageAppId: String = "zhuestore"

    override var pageChineseName: String = "店铺抽奖页"

    companion object {
        fun getInstance(store_id: String): ZYSCStoreCjFragment {
            val fragment = ZYSCStoreCjFragment()
            val bundle = Bundle()
            bundle.putString("store_id", store_id)
            // The bundle is read back by initData.
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
