/*
 * Shows a list of coupons passed in through fragment arguments, either as selectable ones ("isKy"
 * true) or as greyed-out ones that cannot be used, and reports selection changes to the hosting
 * ConfirmActivity. getInstance puts the flag and list into a Bundle. setMoreTypeView reads them
 * back, adds a summary header to llBaseVp and fills the adapter, so setLp has to be called before
 * the list view is built. Tapping a usable coupon flips its checkbox and is_selected at once and
 * sends a select_bonus request. is0tiao flips that row again, while on2Success refreshes the
 * header and hands the new totals and selected ids to the activity.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.FixBugCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.WaveLineView
import com.landario.zhuyitong.zysc.ConfirmActivity
import com.landario.zhuyitong.zysc.bean.Bonus
import com.landario.zhuyitong.zysc.bean.SelectZyscBonusBean
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCKYBonusSelectFragment : BaseRecycleListFragment<Bonus>() {
    private var header: View? = null
    private var tvHStr: TextView? = null
    /**
     * Starts as true and is overwritten from the arguments in setMoreTypeView, so setData and
     * onItemClick see the default until then.
     */
    private var isKy = true

    /**
     * Receives the summary header at child index 1, so the container must already hold at least
     * one child; when it is null, no header is shown.
     */
    var llBaseVp: LinearLayout? = null

    fun setLp(llBaseVp: LinearLayout?) {
        this.llBaseVp = llBaseVp
    }

    companion object {
        fun getInstance(isKy: Boolean, list: java.util.ArrayList<Bonus>?): ZYSCKYBonusSelectFragment {
            val fragment = ZYSCKYBonusSelectFragment()
            fragment.hasHead = false
            val bundle = Bundle()
            bundle.putBoolean("isKy", isKy)
            // A null list leaves the key absent, and setMoreTypeView then leaves the adapter
            // empty.
            if (list != null) {
                bundle.putParcelableArrayList("list", list)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: java.util.ArrayList<Bonus>) {
    }

    override fun getItemLayoutId(): Int {
        return R.layout.list_item_select_bonus
    }

    /**
     * No page URL is given; the rows come only from the argument list.
     */
    override fun getUrl(new_page: Int): String? {
        return null
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<Bonus>, rv: RecyclerView, view: View) {
        // Missing arguments fall back to the selectable mode.
        isKy = arguments?.getBoolean("isKy") ?: true
        header = UIUtils.inflate(R.layout.header_zysc_ky_yhq, activity)
        tvHStr = header!!.findViewById(R.id.tv_h_str)
        if (activity is ConfirmActivity && tvHStr != null) {
            // The header text shows the order's coupon count and deduction from
            // confirmOrder.total, with the amount in red through Html; missing values show 0, so
            // bonus_number 2 gives "使用优惠券2张".
            val stringBuilder = StringBuilder("已选中推荐优惠，使用优惠券")
                    .append((activity as (ConfirmActivity)).confirmOrder?.total?.bonus_number
                            ?: 0)
                    .append("张，共抵扣<font color='#f23030'>")
                    .append(UIUtils.formatPrice((activity as (ConfirmActivity)).confirmOrder?.total?.bonus_formated
                            ?: "0"))
                    .append("</font>")

            tvHStr?.text = Html.fromHtml(stringBuilder.toString())
        }

        // Index 1 places the header after the container's first child.
        llBaseVp?.addView(header, 1)
        val list = arguments?.getParcelableArrayList<Bonus>("list")
        if (list != null) {
            adapter.setList(list)
        }
    }

    override fun initData() {

    }

    override fun setData(v: View, item: Bonus, layoutPosition: Int, itemViewType: Int) {
        val price = item.type_money
        MyZYT.setShopFonntsNum(v.findViewById(R.id.bonus_price))
        v.findViewById<TextView>(R.id.bonus_price).text = UIUtils.formatPrice(price, 20)
        v.findViewById<TextView>(R.id.brand_name).text = item.type_name
        val minGoodsAmount = item.min_goods_amount
        // drops the last three characters of the amount
        val minAmount = minGoodsAmount.substring(0, minGoodsAmount.length - 3)
        // For "100.00", the trimmed value "100" gives "满100元使用".
        v.findViewById<TextView>(R.id.min_goods_amount).text = String.format("满%s元使用", minAmount)
        v.findViewById<TextView>(R.id.enable_time).text = String.format("失效时间:%s", item.use_end_date)
        // The checkbox appears only in selectable mode, and it is checked only when is_selected is
        // exactly "1".
        v.findViewById<FixBugCheckBox>(R.id.cb_select)?.visibility = if (isKy) View.VISIBLE else View.GONE
        v.findViewById<FixBugCheckBox>(R.id.cb_select)?.isChecked = item.is_selected == "1"
        // Selectable coupons use the red gradient and dark text; the others use the grey colour
        // and the grey wave background.
        if (isKy) {
            v.findViewById<TextView>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<TextView>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<RelativeLayout>(R.id.rela_left).setBackgroundResource(R.drawable.shape_shop_red_gradient)
            v.findViewById<WaveLineView>(R.id.wave_bonus).setResouse(R.drawable.ic_bonus_bg_unred)
        } else {
            v.findViewById<TextView>(R.id.brand_name).setTextColor(UIUtils.getColor(R.color.text_color_12))
            v.findViewById<TextView>(R.id.enable_time).setTextColor(UIUtils.getColor(R.color.text_color_12))
            v.findViewById<RelativeLayout>(R.id.rela_left).setBackgroundResource(R.color.text_color_12)
            v.findViewById<WaveLineView>(R.id.wave_bonus).setResouse(R.drawable.ic_bonus_bg_gray12)
        }

    }

    override fun onItemClick(item: Bonus, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (isKy) {
            val data = adapter!!.data as List<Bonus>
            val cbSelect = view?.findViewById<FixBugCheckBox>(R.id.cb_select)
                    ?: throw NullPointerException("null cannot be cast to non-null type com.renromex.lib.view.FixBugCheckBox")
            val isChecked = cbSelect.isChecked
            var bonus_ids = ""
            // ids of the other bonuses that are already selected
            var bonus_id = ""
            // Example: with A and B selected and B tapped, bonus_id becomes "A". If the first
            // selected entry is the tapped one, bonus_id stays empty, so the next id is added
            // without a leading comma.
            for (i in 0 until data.size) {
                val bonus = data[i]
                if (bonus.is_selected == "1") {
                    if (bonus_id.isEmpty()) {
                        if (item.bonus_id != bonus.bonus_id) {
                            bonus_id += bonus.bonus_id
                        }
                    } else {
                        if (item.bonus_id != bonus.bonus_id) {
                            bonus_id += "," + bonus.bonus_id
                        }
                    }
                }
            }
            // bonus_ids is never filled, so addid holds the tapped id only when the box was
            // unchecked before the tap; an unchecking tap sends an empty value.
            var addid = bonus_ids
            if (!isChecked) {
                addid = item.bonus_id
            }
            // The checkbox and is_selected are flipped before the request; the position goes along
            // as the extra argument so the response handlers can find the row.
            cbSelect.isChecked = !isChecked
            item.is_selected = if (cbSelect.isChecked) "1" else "0"
            adapter.notifyItemChanged(position)
            val url = String.format(URLData.SELECT_BONUS, addid, bonus_id)
            loadNetData_get(url, null, "select_bonus", position)
        } else {
            UIUtils.showToastSafe("优惠券不可选")
        }
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        if (url == "select_bonus") {
            // obj_arr[0] is the position passed to loadNetData_get, and is_selected at that row is
            // toggled once more, then the row is redrawn.
            val position = obj_arr!![0] as Int
            val item = adapter?.data?.get(position)
            item?.is_selected = if (adapter?.data?.get(position)?.is_selected == "1") "0" else "1"
            adapter?.notifyItemChanged(position)
        }
        // The return value is left to the base class.
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // Nothing is updated once the activity is gone or finishing.
        if (url == "select_bonus" && activity != null && !activity!!.isFinishing) {
            if (activity is ConfirmActivity) {
                val data = jsonObject.optJSONObject("data")
                val selectBonusBean = BaseParse.parse(data?.toString(), SelectZyscBonusBean::class.java)
                LogUtils.d("on2Success,select_bonus,bonusBean=" + selectBonusBean.bonus_formated + ",bonus_number=" + selectBonusBean.bonus_number)
                // The header is rebuilt with the same wording as in setMoreTypeView, using the
                // totals from the response.
                tvHStr?.text = Html.fromHtml("已选中推荐优惠，使用优惠券" + selectBonusBean.bonus_number + "张，共抵扣<font color='#f23030'>" +
                        UIUtils.formatPrice(selectBonusBean.bonus_formated) + "</font>")
                // These ids include every row with is_selected "1", including the flip made in
                // onItemClick; they go to selectYHQ together with the parsed totals.
                adapter?.data?.let { list ->
                    var ids = ""
                    list.forEach {
                        if (it.is_selected == "1") {
                            if (ids.isEmpty()) {
                                ids += it.bonus_id
                            } else {
                                ids += ",${it.bonus_id}"
                            }
                        }
                    }
                    (activity as (ConfirmActivity)).selectYHQ(selectBonusBean, ids)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Only delegates to the base class.
        super.onDestroyView()
    }

}
