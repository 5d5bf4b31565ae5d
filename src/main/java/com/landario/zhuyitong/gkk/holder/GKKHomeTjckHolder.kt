/*
 * Shows a hot-courses list. parseData turns the response's "data" array into GKKKcItem rows and
 * keeps its is_vip flag, and setData later binds each row's image, title, learner count, price and
 * tags. The is_vip field is shared by the two, so a row's price text depends on the last response
 * parsed before that row was bound. Tapping a row opens GKKTieDetailActivity for the course kid.
 */
package com.landario.zhuyitong.gkk.holder

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.util.UIUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import org.json.JSONObject

//热门课程
class GKKHomeTjckHolder: BaseRecycleListHolder<GKKKcItem> {
    /**
     * Holds 1 when the last parsed response had is_vip equal to 1. It is 0 before any parse, and 0
     * when the key or the object is missing.
     */
    private var is_vip: Int = 0
    constructor(activity: Activity) :
            super(activity)

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<GKKKcItem>) {
        // optInt yields 0 for an absent key, and the elvis covers a null jsonObject, so a missing
        // flag counts as 0.
        val id = jsonObject?.optInt("is_vip")?:0
        is_vip = id
        val jsonArray = jsonObject?.optJSONArray("data")
        // A null or missing array gives a loop count of 0, so the !! below is reached only when
        // jsonArray is non-null.
        for (i in 0 until (jsonArray?.length() ?: 0)) {
            val item = BaseParse.parse<GKKKcItem>(jsonArray!!.optJSONObject(i).toString(), GKKKcItem::class.java)
            list.add(item)
        }
    }

    override fun getUrl(): String {
        // Fills the URL template's placeholders with 3, "dateline" and 1, in that order, so every
        // instance requests the same list.
        return String.format(ConstantsUrl.GKK_TJ_LIST, 3, "dateline", 1)
    }

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // Wraps the heading between two orange "//" markers rendered from HTML.
        tv_title.text = Html.fromHtml("<font color='#ff5000'>//</font>　热门课程　<font color='#ff5000'>//</font>")
        tv_title.textSize = 16f
        tv_title.setTextColor(UIUtils.getColor(R.color.text_color_1))
        v_line1.visibility = View.GONE
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GKKKcItem>, rv: MaxHeightRecyclerView, view: View) {
        val lp = rv.layoutParams as RelativeLayout.LayoutParams
        // The negative top margin pulls the list up 10dp toward the title. The cast requires a
        // RelativeLayout parent.
        lp.topMargin = -UIUtils.dip2px(10)
    }

    override fun setData(v: View, item: GKKKcItem, layoutPosition: Int, itemViewType: Int) {
        //追加入统计
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v,
                "热门课程",
                item.kid,
                layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
                item.title)

        //图片操作，按照实际情况而定，当前参数需要按照实际返回数据来相应调整
        Glide.with(activity).load(item.pic).apply(MyGlideOption.getOption_r(5, CenterCrop())).into(v.findViewById<ImageView>(R.id.iv_img))

        //相对应信息替换
        v.findViewById<TextView>(R.id.tv_title_gkk_item).text = item.title
        // A null click_nums is shown as "0", e.g. "0人最近在学".
        v.findViewById<TextView>(R.id.tv_content).text = (item.click_nums ?: "0") + "人最近在学"
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_zb_num_fh))
        // Either condition replaces the formatted shop_price with 会员免费. For example, when is_vip
        // is 1, every row shows it whatever is_pay() returns.
        v.findViewById<TextView>(R.id.tv_zb_num_fh).text=if (item.is_pay()==1||is_vip==1) "会员免费" else UIUtils.formatMidPriceNew(item.shop_price, 16)
        //显示标签
        val tag_layout: TagFlowLayout = v.findViewById(R.id.tag_layout)
        // A recycled row view keeps its TagFlowLayout adapter, so a new adapter and label list are
        // built only on the view's first bind. The list is stored in the view's tag so that later
        // binds can refill the same list the adapter wraps.
        var tfladapter = tag_layout.adapter
        var list_labels: MutableList<String>
        if (tfladapter == null) {
            list_labels = ArrayList<String>()
            tfladapter=object : TagAdapter<String>(list_labels) {
                override fun getView(parent: FlowLayout?, position: Int, item: String): View {
                    val itemView = UIUtils.inflate(R.layout.item_gkk_tag, activity)
                    itemView.findViewById<TextView>(R.id.tv_tag_name).text = item
                    return itemView
                }
            }
            tag_layout.adapter = tfladapter
            tag_layout.tag=list_labels
        }else{
            // Relies on the tag still holding the list set at creation; anything else stored there
            // would make this cast throw.
            list_labels=tag_layout.tag as MutableList<String>
        }
        // Clearing before refilling drops the labels of the row previously bound to this view.
        list_labels.clear()
        val labels_name = item.labels_name
        if (labels_name != null) {
            labels_name.forEach { baseNameBean ->
                val name = baseNameBean.name ?: ""
                list_labels.add(name)
            }
        }
        // Needed because the adapter's list was changed in place; without it the flow layout keeps
        // showing the old tags.
        tfladapter.notifyDataChanged()
    }

    override fun onItemClick(item: GKKKcItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GKKTieDetailActivity.goHere(item.kid)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_gkk_tie
    }

}
