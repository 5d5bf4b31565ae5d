/*
 * Shows the daily-sale goods as a paged RecyclerView with an ad image header above the rows. The
 * base list fragment asks getUrl for each page, passes the JSON to parseData, and binds each row
 * through setData using the item_ad_goods layout. setMoreTypeView must run before the first page's
 * parseData, because parseData only feeds an ad holder that already exists. Tapping a row opens
 * the goods detail screen for that item.
 */
package com.landario.zhuyitong.zysc.fragment

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.button.SleImageButton
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.luntan.bean.ZYSCAD
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.DaySaleActivity
import com.landario.zhuyitong.zysc.FromAdInterface
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.DaySaleBean
import com.landario.zhuyitong.zysc.data.URLData

import java.util.ArrayList

import org.json.JSONObject

class DaySaleFragment : BaseRecycleListFragment<DaySaleBean>(), FromAdInterface {
    /**
     * Header holder built in setMoreTypeView. While it is still null, parseData drops the parsed
     * ad.
     */
    var adImgHolder: BaseADImgHolder? = null
    override fun onItemClick(
        item: DaySaleBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        GoodsDetailsActivity.goHere(item)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<DaySaleBean>
    ) {
        // If jsonObject is null, every lookup below yields null and the page count falls back to
        // 1.
        val object_data = jsonObject?.optJSONObject("data")
        // The ad block is read only on the first page, so later pages never replace the header
        // image.
        if (isFrist && object_data != null) {
            val j_array_ad = object_data.optJSONArray("block")
            if (j_array_ad != null) {
                // Only the first entry of the block array is used, and any further entries are
                // ignored.
                val j_ad = j_array_ad.optJSONObject(0)
                if (j_ad != null) {
                    val bean_ad = BaseParse.parse(j_ad.toString(), ZYSCAD::class.java)
                    if (adImgHolder != null) {
                        adImgHolder?.setData(bean_ad)
                    }
                }
            }
        }
        val page_info = object_data?.optJSONObject("page")
        // Falls back to 1 when data or page is absent. If page is present but lacks page_all_num,
        // optInt yields 0 instead.
        val new_total =
            if (object_data != null && page_info != null) page_info.optInt("page_all_num") else 1
        // Stored on the base list fragment as the total page count reported by the server.
        this.new_total = new_total
        val data_list = object_data?.optJSONArray("list")
        // A missing list gives zero iterations, so the passed list is left unchanged.
        var length: Int = if (data_list != null) data_list.length() else 0
        for (i in 0 until length) {
            // Each entry is turned back into a string so BaseParse can map it onto DaySaleBean.
            // Items are appended in server order.
            val json = data_list!!.optJSONObject(i).toString()
            val item = BaseParse.parse(json, DaySaleBean::class.java)
            list.add(item)
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<DaySaleBean>, rv: RecyclerView, view: View) {
        // Built here so the header exists before any page data arrives.
        adImgHolder = BaseADImgHolder(activity, 0f)
        adapter.addHeaderView(adImgHolder!!.rootView)
        // Keeps the ad header visible even when the list has no rows.
        adapter.headerWithEmptyEnable = true
    }

    override fun getUrl(new_page: Int): String {
        // The page number fills the second placeholder of URLData.DAY_SALE, after the fixed "1".
        return String.format(URLData.DAY_SALE, "1", new_page)
    }

    override var pageChineseName: String = "每日特价列表页"

    override var pageAppId: String = "zhueshop"

    override var from_ad: String? = null

    override fun setData(v: View, item: DaySaleBean, layoutPosition: Int, itemViewType: Int) {
        // Click properties are recorded only when the host is DaySaleActivity. For example, with
        // one header, layoutPosition 3 is reported as 3 - 1 + 1 = 3.
        if(activity is DaySaleActivity) {
            // position is counted from 1, excluding header views
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,
                "每日特价列表页",
                item.goods_id,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                item.goods_name);
        }
        // The thumbnail is loaded through the activity from UIUtils.getActivity, not through this
        // fragment, with MyGlideOption.OPTION_NOCATHE applied.
        Glide.with(UIUtils.getActivity()).asDrawable()
            .apply(MyGlideOption.OPTION_NOCATHE)
            .load(item.goods_thumb)
            .into(v.findViewById<SleImageButton>(R.id.img_sale_item))
        v.findViewById<TextView>(R.id.title_sale_item).text = item.goods_name
        v.findViewById<TextView>(R.id.current_price_itewm).text = item.goods_price
        // goods_sort_brief is handed to MyUtils.setInfoSelf together with the tv_zk button.
        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<SleTextButton>(R.id.tv_zk))
        v.findViewById<TextView>(R.id.sPrice_sale_item).text = UIUtils.formatPrice(item.mshop_price)
        // ORs the strike-through flag into the existing paint flags, so mshop_price is drawn
        // crossed out while flags set earlier stay on.
        v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags = v.findViewById<TextView>(R.id.sPrice_sale_item).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun initData() {

    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_ad_goods
    }
    companion object {
        fun getInstance(): DaySaleFragment {
            return DaySaleFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
