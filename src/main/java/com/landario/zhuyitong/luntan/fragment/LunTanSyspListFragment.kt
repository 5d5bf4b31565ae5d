/*
 * Shows a paged list of free-trial items with an ad image header. getUrl puts the page number into
 * the list address, and parseData turns the top-level "data" array into rows. loadHeader sends a
 * separate request tagged "head_ad"; on2Success takes the first block of that reply and hands it
 * to the ad holder. Rows report click statistics only when the host activity is DaySaleActivity,
 * and a tap opens the detail screen for the row's goods_id.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.luntan.LunTanSyspDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanSyspListItem
import com.landario.zhuyitong.luntan.bean.ZYSCAD
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.DaySaleActivity
import com.landario.zhuyitong.zysc.data.URLData

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class LunTanSyspListFragment : BaseRecycleListFragment<LunTanSyspListItem>() {
    override var pageChineseName: String = "免费试用列表页"
    override var pageAppId: String = "zhueshop"


    /**
     * Created in setMoreTypeView and filled by on2Success through a safe call, so an ad reply that
     * arrives before it exists is dropped.
     */
    var adImgHolder: BaseADImgHolder? = null

    override fun getItemLayoutId(): Int {
        return R.layout.item_luntan_sysp_list
    }

    /**
     * Nothing to read, since getInstance sets no arguments.
     */
    override fun initData() {
    }

    @Throws(JSONException::class)
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanSyspListItem>) {

        // Here the rows are the top-level "data" array itself. A missing array gives len 0, and a
        // missing "pages" gives a total of 0.
        val array = jsonObject?.optJSONArray("data")

        new_total = jsonObject?.optInt("pages") ?: 0
        val len = array?.length() ?: 0
        for (j in 0 until len) {
            list.add(BaseParse.parse(array!!.get(j).toString(), LunTanSyspListItem::class.java))
        }
    }

    override fun setData(v: View, item: LunTanSyspListItem, layoutPosition: Int, itemViewType: Int) {
        if (activity is DaySaleActivity) {
            // Turns the adapter position into a 1-based item index by removing the header rows:
            // with one header, the row at layoutPosition 1 reports 1. A null adapter counts as 0
            // headers.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "免费试用列表页", item.goods_id, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.goods_name)
        }
        val image = v.findViewById<ImageView>(R.id.iv_img_item)
        Glide.with(this).load(item.goods_image).apply(MyGlideOption.OPTION).into(image)
        v.findViewById<TextView>(R.id.tv_title_item).text = item.goods_name
        v.findViewById<TextView>(R.id.tv_zk_item).text = item.goods_num.toString()
        v.findViewById<TextView>(R.id.tv_num_item).text = "${item.apply}人已申请"
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_price_item))
        v.findViewById<TextView>(R.id.tv_price_item).text = "价值:" + UIUtils.formatPrice(item.goods_price)

    }


    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanSyspListItem>, rv: RecyclerView, view: View) {
        adImgHolder = BaseADImgHolder(activity, 0f)
        // The holder's view becomes a list header, and it stays visible when there are no rows.
        adapter.addHeaderView(adImgHolder!!.getRootView())
        adapter.setHeaderWithEmptyEnable(true)
    }

    override fun onItemClick(item: LunTanSyspListItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // goods_id must be non-null, because the !! throws otherwise.
        LunTanSyspDetailActivity.goHere(item.goods_id!!)
    }

    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.LUNTAN_SYSP_LIST, new_page)
    }

    override fun loadHeader() {
        // "head_ad" is the string that on2Success matches on, so this reply reaches the ad branch
        // there.
        loadNetData_get(URLData.ZYSC_MFSY_GOODS_AD, null, "head_ad")
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // The base handling runs first for every response; this override adds handling only for
        // the "head_ad" reply.
        super.on2Success(url, jsonObject, obj_arr)
        when (url) {
            "head_ad" -> {
                val data = jsonObject.optJSONObject("data")
                if (data != null) {
                    val block = data.optJSONArray("block")
                    if (block != null) {
                        // Only the first block entry is used. If data, block or that entry is
                        // missing, the header keeps whatever it showed before.
                        val obj1 = block.optJSONObject(0)
                        if (obj1 != null) {
                            val ad = BaseParse.parse(obj1.toString(), ZYSCAD::class.java)
                            adImgHolder?.setData(ad)
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun getInstance(): LunTanSyspListFragment {
            // Sets no arguments, so initData has nothing to read.
            return LunTanSyspListFragment()
        }
    }

}
