/*
 * Shows a paged, header-aware list of coupons fetched from a URL template, and lets the user claim
 * or use each one. The URL is built in initData or replaced by onRefresh, and getUrl fills the
 * page number into it. parseData turns each response into BonusList rows, and setData styles each
 * row by its status. A claim request sends the adapter position as its extra argument with the tag
 * "get". on2Success reads that position back to mark the row claimed and redraw it.
 */
package com.landario.zhuyitong.zysc.fragment

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.GetBonusSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.bean.BonusType
import com.landario.zhuyitong.zysc.bean.userBonus
import com.landario.zhuyitong.zysc.data.URLData
import io.rong.eventbus.EventBus
import org.json.JSONObject

class ZYSCBonusCenterFragment : BaseRecycleListFragment<BonusList>() {

    /**
     * Casts the tapped entry to BonusType and passes it to userBonus.
     */
    override fun onItemClick(item: BonusList, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        userBonus(item as BonusType)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // The "get" tag is set by the claim request in setData, so obj_arr[0] is the data index
        // that setData computed, with headers already subtracted.
        if (url == "get") {//领取优惠券
            val location = obj_arr!![0] as Int
            // The row is updated locally to the claimed state, status 1, instead of reloading the
            // page. Adding headerLayoutCount back turns the data index into the adapter position
            // that notifyItemChanged expects.
            adapter?.data?.get(location)?.status = 1
            adapter?.notifyItemChanged(location + adapter!!.headerLayoutCount)
            EventBus.getDefault().post(GetBonusSuccess())
        }
    }

    /**
     * new_total falls back to 0 when "page" or "page_all_num" is absent. A null jsonObject gives a
     * null jsonArray, so the loop runs zero times and nothing is added to list. With org.json, a
     * present object lacking "data" or "bonus_list" makes getJSONObject or getJSONArray throw.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<BonusList>) {
        val data = jsonObject?.getJSONObject("data")
        new_total =data?.optJSONObject("page")?.optInt("page_all_num")?:0
        val jsonArray = data?.getJSONArray("bonus_list")
        for (i in 0 until (jsonArray?.length()?:0)) {
            list.add(BaseParse.parse(jsonArray!!.getJSONObject(i).toString(), BonusList::class.java))
        }
        LogUtils.d("parseData: $list")
    }

    /**
     * The fourth argument is the literal "%s", so the formatted result still keeps a slot for the
     * page number that getUrl fills later. The store, key and category slots start empty until
     * initData runs.
     */
    private var currentUrl: String = String.format(
        URLData.GET_BONUS_LIST,
        "",
        "",
        "",
        "%s"
    )

    override fun getUrl(new_page: Int)=String.format(currentUrl, new_page)

    /**
     * The arguments are read in the order store_id, key, cat_id, which is the order the template
     * slots expect here; getInstance stores them under the same keys. A missing argument becomes
     * "".
     */
    override fun initData() {
        currentUrl =
            String.format(URLData.GET_BONUS_LIST, arguments?.getString("store_id")?:"", arguments?.getString("key")?:"", arguments?.getString("cat_id")?:"", "%s")
    }

    /**
     * 刷新数据网络
     */
    fun onRefresh(url: String) {
        // Reloading happens only when the URL actually changes, so repeated calls with the same
        // URL do nothing.
        if (currentUrl != url) {
            currentUrl = url
            loadData()
        }
    }

    override fun getItemLayoutId()= R.layout.item_zysc_bonus_center

    override fun setData(v: View, item: BonusList, layoutPosition: Int, itemViewType: Int) {
        var type_money = item.type_money
        MyZYT.setShopFonntsNum(v.findViewById(R.id.bonus_price))
        // Strips a ".00" by dropping the last three characters, so "50.00" shows as "50"; "12.50"
        // is left unchanged.
        v.findViewById<TextView>(R.id.bonus_price).text = type_money?.run { if (contains(".00")) substring(0, length - 3) else this }
        v.findViewById<TextView>(R.id.brand_name).text = item.type_name
        val min_goods_amount = item.min_goods_amount?.run { if (contains(".00")) substring(0, length - 3) else this }
        v.findViewById<TextView>(R.id.min_goods_amount).text =
            String.format("满%s元使用", min_goods_amount)
        val times = String.format("有效期:%s 至 %s", item.use_start_date, item.use_end_date)
        v.findViewById<TextView>(R.id.enable_time).text = times
        // Each branch below sets the state text, colours, backgrounds and watermark visibility,
        // because row views are recycled and would otherwise keep another item's look. A status
        // outside 0–4 changes none of these, so the row keeps whatever styling it had before.
        when (item.status) {
            0, 1 -> {//未领取or已领取
                v.findViewById<TextView>(R.id.brand_name).setTextColor(
                    UIUtils.getColor(R.color.text_color_1)
                )
                v.findViewById<TextView>(R.id.enable_time)
                    .setTextColor(UIUtils.getColor(R.color.text_color_1))
                // Status 1 (claimed) gets the "use" button and shows the img_water overlay; status
                // 0 gets the claim button and hides the overlay.
                if (item.status == 1) {
                    v.findViewById<TextView>(R.id.bonus_state).text = "去使用"
                    v.findViewById<TextView>(R.id.bonus_state).setTextColor(
                        UIUtils.getColor(R.color.text_color_7)
                    )
                    v.findViewById<TextView>(R.id.bonus_state)
                        .setBackgroundResource(R.drawable.edit_shop_red12)
                    v.findViewById<LinearLayout>(R.id.ll_quan).setBackgroundColor(
                        UIUtils.getColor(
                            R.color.bg_2
                        )
                    )
                    v.findViewById<ImageView>(R.id.img_water).visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.bonus_state).text = "立刻领取"
                    v.findViewById<TextView>(R.id.bonus_state).setTextColor(
                        UIUtils.getColor(R.color.text_color_5)
                    )
                    v.findViewById<TextView>(R.id.bonus_state)
                        .setBackgroundResource(R.drawable.selector_base_shop_red)
                    v.findViewById<LinearLayout>(R.id.ll_quan).setBackgroundColor(
                        UIUtils.getColor(
                            R.color.bg_39
                        )
                    )
                    v.findViewById<ImageView>(R.id.img_water).visibility = View.GONE
                }
            }
            2 -> {//已领完
                v.findViewById<LinearLayout>(R.id.ll_quan).setBackgroundColor(
                    UIUtils.getColor(
                        R.color.bg_2
                    )
                )
                v.findViewById<TextView>(R.id.brand_name).setTextColor(
                    UIUtils.getColor(R.color.text_color_12)
                )
                v.findViewById<TextView>(R.id.enable_time)
                    .setTextColor(UIUtils.getColor(R.color.text_color_12))
                v.findViewById<TextView>(R.id.bonus_state)
                    .setBackgroundResource(R.drawable.edit_gray_radius_12)
                v.findViewById<TextView>(R.id.bonus_state).setTextColor(
                    UIUtils.getColor(R.color.text_color_12)
                )
                v.findViewById<TextView>(R.id.bonus_state).text = "已领完"
                v.findViewById<ImageView>(R.id.img_water).visibility = View.GONE

            }
            3 -> {//即将开始
                v.findViewById<LinearLayout>(R.id.ll_quan).setBackgroundColor(
                    UIUtils.getColor(
                        R.color.bg_39
                    )
                )
                v.findViewById<TextView>(R.id.brand_name).setTextColor(
                    UIUtils.getColor(R.color.text_color_1)
                )
                v.findViewById<TextView>(R.id.enable_time)
                    .setTextColor(UIUtils.getColor(R.color.text_color_1))
                v.findViewById<TextView>(R.id.bonus_state)
                    .setBackgroundResource(R.drawable.selector_base_shop_red)
                v.findViewById<TextView>(R.id.bonus_state).setTextColor(
                    UIUtils.getColor(R.color.text_color_5)
                )
                v.findViewById<TextView>(R.id.bonus_state).text = "即将开始"
                v.findViewById<ImageView>(R.id.img_water).visibility = View.GONE
            }
            4 -> {//已领取 已使用
                v.findViewById<TextView>(R.id.brand_name).setTextColor(
                    UIUtils.getColor(R.color.text_color_1)
                )
                v.findViewById<TextView>(R.id.enable_time)
                    .setTextColor(UIUtils.getColor(R.color.text_color_1))
                // Inside this branch status is 4, so the else styling below is the one that
                // applies.
                if (item.status == 1) {
                    v.findViewById<TextView>(R.id.bonus_state).text = "去使用"
                    v.findViewById<TextView>(R.id.bonus_state).setTextColor(
                        UIUtils.getColor(R.color.text_color_7)
                    )
                    v.findViewById<TextView>(R.id.bonus_state)
                        .setBackgroundResource(R.drawable.edit_shop_red12)
                    v.findViewById<LinearLayout>(R.id.ll_quan).setBackgroundColor(
                        UIUtils.getColor(
                            R.color.bg_2
                        )
                    )
                    v.findViewById<ImageView>(R.id.img_water).visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.bonus_state).text = "立刻领取"
                    v.findViewById<TextView>(R.id.bonus_state).setTextColor(
                        UIUtils.getColor(R.color.text_color_5)
                    )
                    v.findViewById<TextView>(R.id.bonus_state)
                        .setBackgroundResource(R.drawable.selector_base_shop_red)
                    v.findViewById<LinearLayout>(R.id.ll_quan).setBackgroundColor(
                        UIUtils.getColor(
                            R.color.bg_39
                        )
                    )
                    v.findViewById<ImageView>(R.id.img_water).visibility = View.GONE
                }
            }
        }
        // The inner goods adapter lives on the recycled row view. It is created only the first
        // time a view is bound and is reused on later binds.
        var rv_goods_adapter =
            v.findViewById<RecyclerView>(R.id.rv_goods).adapter as DefaultRecyclerAdapter<BonusList.GoodsListBean>?
        if (rv_goods_adapter == null) {
            rv_goods_adapter = DefaultRecyclerAdapter(R.layout.bonus_goods_img_item,
                null,
                object : DefaultRecyclerAdapter.BaseAdapterInterface<BonusList.GoodsListBean> {
                    override fun setData(v: View, item: BonusList.GoodsListBean, layoutPosition: Int, itemViewType: Int) {
                        // Glide is bound to this fragment, so image loads follow the fragment's
                        // lifecycle.
                        Glide.with(this@ZYSCBonusCenterFragment).load(item.goods_thumb).apply(MyGlideOption.getOption_r(2)).into(v.findViewById(R.id.iv_img_goods))
                        v.findViewById<TextView>(R.id.tv_price).text = UIUtils.formatPrice(item.shop_price)
                    }

                })
            v.findViewById<RecyclerView>(R.id.rv_goods).adapter = rv_goods_adapter
            // Goods thumbnails are laid out three per row.
            v.findViewById<RecyclerView>(R.id.rv_goods).layoutManager =
                GridLayoutManager(activity as Context, 3)
        }
        // Turning off nested scrolling keeps the inner grid from scrolling on its own inside the
        // outer list.
        v.findViewById<RecyclerView>(R.id.rv_goods).isNestedScrollingEnabled = false
        // a tap on the goods grid counts as a tap on the whole bonus item
        v.findViewById<RecyclerView>(R.id.rv_goods).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                // Only ACTION_UP triggers the click, and the listener then consumes it. Other
                // events return false so they continue as normal. The lambda's v is the grid
                // itself and shadows the row view.
                onItemClick(adapter as BaseQuickAdapter<BonusList, BaseViewHolder>, v, layoutPosition - (adapter?.headerLayoutCount
                    ?: 0))
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        // Rows without a goods list hide the grid entirely. Otherwise the recycled adapter gets
        // the new item's goods.
        if (item.goods_list == null) {
            v.findViewById<RecyclerView>(R.id.rv_goods).visibility = View.GONE
        } else {
            v.findViewById<RecyclerView>(R.id.rv_goods).visibility = View.VISIBLE
            rv_goods_adapter!!.setList(item.goods_list)
        }
        v.findViewById<LinearLayout>(R.id.ll_quan).setOnClickListener{
            // The click action runs inside MyZYT.isLoginBackDoNull.
            MyZYT.isLoginBackDoNull{
                if (item.status == 1) {
                    onItemClick(adapter as BaseQuickAdapter<BonusList, BaseViewHolder>, v.findViewById(R.id.ll_quan), layoutPosition - (adapter?.headerLayoutCount
                        ?: 0))
                } else {
                    // Any status other than 1 sends a claim request for type_id and records a
                    // tracking event. The data index goes along as the extra argument so
                    // on2Success can update the right row.
                    loadNetData_get(URLData.ZYSC_GET_STORE_YHQ + item.type_id, null, "get", layoutPosition - (adapter?.headerLayoutCount ?: 0))
                    ZYTTongJiHelper.getDefault().trackYhq(item)
                }
            }
        }
    }

    companion object {
        /**
         * Null ids are stored as null in the Bundle; initData turns them into "" when it builds
         * the URL.
         */
        fun getInstance(store_id: String?, cat_id: String?, key: String?): ZYSCBonusCenterFragment {
            val instance = ZYSCBonusCenterFragment()
            val bundle = Bundle()
            bundle.putString("store_id", store_id)
            bundle.putString("cat_id", cat_id)
            bundle.putString("key", key)
            instance.arguments = bundle
            return instance
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
