/*
 * Shows a related or recommended course list whose endpoint is supplied by the caller, with the
 * same row layout and binding as the hot-courses list. parseData stores the response's is_vip flag
 * and fills the list from its "data" array. setData reads that flag for the price text, so parsing
 * must come before binding for the price to reflect the response. The analytics label depends on
 * the hosting activity, and a tap opens GKKTieDetailActivity with the course kid.
 */
package com.landario.zhuyitong.gkk.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.GkkSearchActivity
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.util.UIUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import org.json.JSONObject

// 相关课程
class GKKListHolder: BaseRecycleListHolder<GKKKcItem> {
    /**
     * Returned unchanged by getUrl, so each instance loads whatever endpoint it was constructed
     * with.
     */
    val currentUrl: String
    /**
     * Shared between parseData and setData. It stays 0 until a response sets it.
     */
    private var is_vip: Int = 0

    constructor(activity: Activity?, currentUrl: String) :
            super(activity) {
        this.currentUrl = currentUrl
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<GKKKcItem>) {
        val id = jsonObject?.optInt("is_vip")?:0
        is_vip = id
        val jsonArray = jsonObject?.optJSONArray("data")
        // The loop count is 0 for a missing array, which keeps the !! below from running on null.
        for (i in 0 until (jsonArray?.length() ?: 0)) {
            val item = BaseParse.parse<GKKKcItem>(jsonArray!!.optJSONObject(i).toString(), GKKKcItem::class.java)
            list.add(item)
        }
    }

    override fun getUrl(): String {
        return currentUrl
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // Hides the whole title bar, so this list has no heading.
        rl_holder_title.visibility = View.GONE
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GKKKcItem>, rv: MaxHeightRecyclerView, view: View) {

    }

    override fun setData(v: View, item: GKKKcItem, layoutPosition: Int, itemViewType: Int) {
        //追加入统计
        if (activity is GkkSearchActivity) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    v,
                    "为你推荐课程",
                    item.kid,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                    item.title)
        } else if (activity is HomeZYGBDetailActivity) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    v,
                    "相关课程推荐",
                    item.kid,
                    layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                    item.title)
        }

        //图片操作，按照实际情况而定，当前参数需要按照实际返回数据来相应调整
        Glide.with(activity).load(item.pic).apply(MyGlideOption.getOption_r(5, CenterCrop())).into(v.findViewById<ImageView>(R.id.iv_img))

        //相对应信息替换
        v.findViewById<TextView>(R.id.tv_title_gkk_item).text = item.title
        v.findViewById<TextView>(R.id.tv_content).text = (item.click_nums ?: "0") + "人最近在学"
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_zb_num_fh))
        // Shows 会员免费 when the item's is_pay() is 1 or the response's is_vip was 1. Otherwise it
        // shows the formatted shop_price.
        v.findViewById<TextView>(R.id.tv_zb_num_fh).text=if (item.is_pay()==1||is_vip==1) "会员免费" else UIUtils.formatMidPriceNew(item.shop_price, 16)
        //显示标签
        val tag_layout: TagFlowLayout = v.findViewById(R.id.tag_layout)
        // The first bind of a view creates the tag adapter and saves its backing list in
        // tag_layout.tag. Recycled views reuse both, so the adapter's list and the stored list
        // must stay the same object.
        var tfladapter = tag_layout.adapter
        var list_labels: MutableList<String>
        if (tfladapter == null) {
            list_labels = ArrayList<String>()
            tfladapter = object : TagAdapter<String>(list_labels) {

                override fun getView(parent: FlowLayout?, position: Int, item: String): View {
                    val itemView = UIUtils.inflate(R.layout.item_gkk_tag, activity)
                    itemView.findViewById<TextView>(R.id.tv_tag_name).text = item
                    return itemView
                }
            }
            tag_layout.adapter = tfladapter
            tag_layout.tag = list_labels
        } else {
            // This unchecked cast depends on the tag having been set when the adapter was created
            // above.
            list_labels = tag_layout.tag as MutableList<String>
        }
        // Clears the previous row's labels before refilling. A label whose name is null becomes an
        // empty string.
        list_labels.clear()
        val labels_name = item.labels_name
        if (labels_name != null) {
            labels_name.forEach { baseNameBean ->
                val name = baseNameBean.name ?: ""
                list_labels.add(name)
            }
        }
        // Refreshes the flow layout after the in-place list change.
        tfladapter.notifyDataChanged()
    }

    override fun onItemClick(item: GKKKcItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GKKTieDetailActivity.goHere(item.kid)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_tie
    }

}
