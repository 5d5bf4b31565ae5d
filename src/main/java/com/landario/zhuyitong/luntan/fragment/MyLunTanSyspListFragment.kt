/*
 * Shows a paged list of the user's application records, each with an image, a name, a review
 * status and a date. The base list class requests getUrl for each page, passes the JSON response
 * to parseData to fill the list, then binds rows with setData. Tapping a row opens the detail
 * screen for that item's id.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.MyLunTanSyspDetailActivity
import com.landario.zhuyitong.luntan.bean.MyLunTanSyspListItem
import org.json.JSONObject

class MyLunTanSyspListFragment : BaseRecycleListFragment<MyLunTanSyspListItem>() {
    companion object{
        fun getInstance():MyLunTanSyspListFragment{
            return MyLunTanSyspListFragment()
        }
    }
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<MyLunTanSyspListItem>
    ) {
        val arr = jsonObject?.optJSONArray("data")
        // new_total receives the page count from "pages", and a missing field or a null response
        // gives 0.
        new_total = jsonObject?.optInt("pages")?: 0
        // A missing "data" array gives zero iterations, so arr!! only runs when arr is non-null.
        for(i in 0 until (arr?.length() ?: 0)){
            list.add(BaseParse.parse(arr!!.get(i).toString(),MyLunTanSyspListItem::class.java))
        }
    }
    override fun initData() {

    }
    override fun getUrl(new_page: Int): String {
        // The page number is substituted into the list URL template.
        return String.format(ConstantsUrl.MY_LUNTAN_SYSP_LIST,new_page)
    }

    override fun setData(
        v: View,
        item: MyLunTanSyspListItem,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        Glide.with(this)
            .load(item.goods_image)
            .apply(MyGlideOption.OPTION)
            .into(v.findViewById<ImageView>(R.id.iv_img_item))
        v.findViewById<TextView>(R.id.tv_title_item).text = item.goods_name
        // Status 1 shows passed and 2 shows not passed; any other value shows pending review.
        v.findViewById<TextView>(R.id.tv_state_item).text = "申请状态："+when(item.status){
            1 -> "通过"
            2 -> "未通过"
            else -> "待审核"
        }
        // The font setting is applied to the time view before its text is set.
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_time_item))
        v.findViewById<TextView>(R.id.tv_time_item).text = item.dateline
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_my_luntan_sysp_list
    }

    override fun onItemClick(
        item: MyLunTanSyspListItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // id!! throws if the item was parsed without an id.
        MyLunTanSyspDetailActivity.goHere(item.id!!)
    }
}
