/*
 * Shows a paged list of new-user bonus coupons and lets the user either claim one or open a store
 * search for it. BaseListActivity drives the loading: it requests getUrl for the current page,
 * parseData fills the rows and page counters, and setData styles each row by its status. Clicking
 * a row that is not status 1 sends a request tagged "get" that carries the row position. When that
 * request succeeds, on2Success sets that row to status 1 and redraws only that row, so it switches
 * to the "立即使用" look.
 */
package com.landario.zhuyitong.zysc

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseListActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.WaveLineView
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class GetBonusXrActivity : BaseListActivity<BonusList>() {
    companion object {
        fun goHere() {
            UIUtils.startActivity(GetBonusXrActivity::class.java)
        }
    }

    override fun getActivityTitle(): String {
        return "新人红包"
    }

    /**
     * Only responses tagged "get" are handled here. For those, obj_arr[0] is the position that
     * onItemClick passed to getHttp.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "get") {
            val position = obj_arr?.get(0)
            // Setting status to 1 makes setData take the status-1 branch on the rebind that
            // notifyItemChanged triggers for this single row.
            if (position is Int) {
                val bonusList = adapter?.data?.get(position)
                bonusList?.status=1
                adapter?.notifyItemChanged(position)
            }
        }

    }

    /**
     * new_page comes from data.page.page and new_total from data.page.page_all_num, and each falls
     * back to 1 when data or page is absent. Each bonus_list entry is turned back into a string
     * and parsed by BaseParse into a BonusList. A missing array adds no rows.
     */
    override fun parseData(jsonObject: JSONObject?, b: Boolean, arrayList: ArrayList<BonusList>) {
        val data_obj = jsonObject?.optJSONObject("data")
        val page = data_obj?.optJSONObject("page")
        new_page = page?.optInt("page") ?: 1
        new_total = page?.getInt("page_all_num") ?: 1
        val array = data_obj?.optJSONArray("bonus_list")
        for (x in 0 until (array?.length() ?: 0)) {
            // The loop runs only when array is non-null, because a null array gives a length of 0,
            // so the !! holds.
            val obj = array!!.optJSONObject(x)
            val bonusList = BaseParse.parse(obj.toString(), BonusList::class.java)
            arrayList.add(bonusList)
        }
    }

    /**
     * The page number is appended directly to the base URL, so page 2 adds "2" to the end of
     * GET_BONUS_XR_LIST.
     */
    override fun getUrl(): String {
        return URLData.GET_BONUS_XR_LIST + new_page
    }

    override fun setData(v: View, item: BonusList, layoutPosition: Int, itemViewType: Int) {
        // The last three characters are cut off the amount, so "50.00" is shown as "50". The field
        // must be non-null and at least three characters long.
        v.findViewById<TextView>(R.id.bonus_price).text = item.type_money!!.substring(0, item.type_money!!.length - 3)
        v.findViewById<TextView>(R.id.brand_name).text = item.type_name
        v.findViewById<TextView>(R.id.min_goods_amount).text = "满" + item.min_goods_amount!!.substring(0, item.min_goods_amount!!.length - 3) + "元使用"
        v.findViewById<TextView>(R.id.enable_time).text = "有效期:" + item.use_start_date + " 至 " + item.use_end_date

        // Statuses 1 and 4 share the red style, status 2 is grey with "已领完", and status 3 is red
        // with "即将开始". Among these, only status 1 shows the img_water image.
        when (item.status) {
            1, 4 -> {
                v.findViewById<RelativeLayout>(R.id.rela_left).setBackgroundResource(R.drawable.shape_shop_red_gradient)
                v.findViewById<TextView>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_1))
                v.findViewById<TextView>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_1))
                v.findViewById<WaveLineView>(R.id.wave_bonus).setResouse(R.drawable.ic_bonus_bg_red)

                v.findViewById<TextView>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_1))
                v.findViewById<TextView>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_1))
                if (item.status == 1) {
                    v.findViewById<TextView>(R.id.bonus_state).text = "立即使用"
                    v.findViewById<TextView>(R.id.bonus_state).setTextColor(UIUtils.getColor(R.color.text_color_7))
                    v.findViewById<TextView>(R.id.bonus_state).setBackgroundResource(R.drawable.white_15_shape)
                    v.findViewById<ImageView>(R.id.img_water).visibility=View.VISIBLE
                } else {
                    // Status 4 gets the claim label "立刻领取" and hides the image.
                    v.findViewById<TextView>(R.id.bonus_state).text = "立刻领取"
                    v.findViewById<TextView>(R.id.bonus_state).setTextColor(UIUtils.getColor(R.color.text_color_5))
                    v.findViewById<TextView>(R.id.bonus_state).setBackgroundResource(R.drawable.selector_base_shop_red)
                    v.findViewById<ImageView>(R.id.img_water).visibility=View.GONE
                }
            }

            2 -> {
                v.findViewById<TextView>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_12))
                v.findViewById<TextView>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_12))
                v.findViewById<RelativeLayout>(R.id.rela_left).setBackgroundResource(R.color.text_color_12)
                v.findViewById<TextView>(R.id.bonus_state).setBackgroundResource(R.drawable.edit_gray)
                v.findViewById<WaveLineView>(R.id.wave_bonus).setResouse(R.drawable.ic_bonus_bg_gray12)
                v.findViewById<TextView>(R.id.bonus_state).setTextColor(UIUtils.getColor(R.color.text_color_12))
                v.findViewById<TextView>(R.id.bonus_state).text = "已领完"
                v.findViewById<ImageView>(R.id.img_water).visibility=View.GONE
            }
            3 -> {
                v.findViewById<TextView>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_1))
                v.findViewById<TextView>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_1))
                v.findViewById<RelativeLayout>(R.id.rela_left).setBackgroundResource(R.drawable.shape_shop_red_gradient)
                v.findViewById<WaveLineView>(R.id.wave_bonus).setResouse(R.drawable.ic_bonus_bg_unred)
                v.findViewById<TextView>(R.id.bonus_state).setTextColor(UIUtils.getColor(R.color.text_color_5))
                v.findViewById<TextView>(R.id.bonus_state).setBackgroundResource(R.drawable.selector_base_shop_red)
                v.findViewById<TextView>(R.id.bonus_state).text = "即将开始"
                v.findViewById<ImageView>(R.id.img_water).visibility=View.GONE
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.list_item_get_bonus
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // guard against repeated clicks for one second
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000)
        // A status-1 row opens StoreSearchActivity only when it has a suppliers_id. Every other
        // status sends a claim request instead.
        val shopListBean = adapter.data[position] as BonusList
        if (shopListBean.status == 1) {
            if (shopListBean.suppliers_id != null) {
                StoreSearchActivity.goHere(shopListBean.suppliers_id!!)
            }
        } else {
            //领取
            val format = String.format(URLData.GOODS_GET_BOUNS, shopListBean.type_id)
            // The "get" tag and the trailing position come back to on2Success, which uses them to
            // update this row.
            this.getHttp(format, null, "get", this, position)
        }
    }
}
