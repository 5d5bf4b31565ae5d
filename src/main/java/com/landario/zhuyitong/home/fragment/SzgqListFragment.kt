/*
 * Shows a paged list of supply and purchase goods, read from a URL template that the fragment
 * receives in its arguments. getInstance puts the template in the "url" argument, initData copies
 * it into currentUrl, and getUrl formats the page number into it. parseData reads the page count
 * and the items from the response's "data" object, and setData binds each item to a row. onRefresh
 * switches to another template and reloads only when the template actually changes.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.home.TabBADetailActivity
import com.landario.zhuyitong.home.bean.SZhuBean
import com.landario.zhuyitong.util.CalculateTime
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class SzgqListFragment: BaseRecycleListFragment<SZhuBean>() {
    private var currentUrl: String? = null
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<SZhuBean>) {
        // A null response fails at the !!, and a missing "zywy_totalpage" or "0" key throws
        // JSONException, because getInt and getJSONArray are used rather than the opt calls.
        val data = jsonObject!!.optJSONObject("data")
        new_total = data.getInt("zywy_totalpage")
        val jsonArray = data.getJSONArray("0")
        val total = jsonArray.length()
        for (i in 0 until total) {
            val obj_str = jsonArray.getJSONObject(i).toString()
            val item = BaseParse.parse(obj_str, SZhuBean::class.java)
            list.add(item)
        }
    }

    override fun setData(v: View, item: SZhuBean, layoutPosition: Int, itemViewType: Int) {
        // Indents the title with two full-width spaces and three plain spaces.
        v.findViewById<TextView>(R.id.tv_title).run { text = "\u3000\u3000   " + item.goods_title }
        v.findViewById<TextView>(R.id.tv_time).run { text = CalculateTime.getDate(item.goods_time) }
        val tv_type: TextView = v.findViewById(R.id.tv_type)
        val goodsType: String = item.goods_type
        // "1" marks a supply offer (green) and "2" a purchase request (red); any other value sets
        // nothing on tv_type.
        if ("1" == goodsType) {
            tv_type.text = "供应"
            tv_type.setTextColor(UIUtils.getColor(R.color.text_color_6))
            tv_type.setBackgroundResource(R.drawable.shape_type_green)
        } else if ("2" == goodsType) {
            tv_type.text = "求购"
            tv_type.setTextColor(UIUtils.getColor(R.color.text_color_7))
            tv_type.setBackgroundResource(R.drawable.shape_type_red)
        }
        MyZYT.setShopFonntsNum(v.findViewById<View>(R.id.tv_price) as TextView)
        // Adds the counter character 头 after the quantity.
        v.findViewById<TextView>(R.id.tv_count).run { text = item.goods_number + "头" }
        v.findViewById<TextView>(R.id.tv_price).run { text = UIUtils.formatPrice(item.goods_price, 16) }
        v.findViewById<TextView>(R.id.tv_unit).run { text = item.goods_unit }
        Glide.with(this)
                .load(item.goods_upload_file_1)
                .apply(MyGlideOption.OPTION_R7)
                .into(v.findViewById<ImageView>(R.id.iv_image_head))
    }

    override fun getUrl(new_page: Int): String? {
        // currentUrl must hold one format specifier for the page number; if initData has not set
        // it, the !! throws.
        return String.format(currentUrl!!, new_page)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_tab_b_a_list_item
    }

    override fun onItemClick(item: SZhuBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val goods_id = item.goods_id
        // Items without a goods_id do nothing on tap.
        if (goods_id != null) TabBADetailActivity.goHere(goods_id)
    }

    override fun initData() {
        currentUrl = arguments?.getString("url")
    }

    fun onRefresh(url: String) {
        // Passing the current URL again does not trigger a reload.
        if (currentUrl != url) {
            currentUrl = url
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        fun getInstance(url: String): SzgqListFragment {
            val fragment = SzgqListFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
