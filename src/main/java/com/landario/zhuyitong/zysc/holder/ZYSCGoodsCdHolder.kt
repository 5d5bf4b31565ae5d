/*
 * Loads and lists the add-on ("凑单") tips for one goods item, where data is the goods id. getUrl
 * puts that id into the request URL, and parseData turns data.desc into items. setData renders
 * each item's HTML title and tags the row for click statistics. Tapping an item opens a popup
 * holder for its act_id. That holder is built once and reused, and it is given a callback that
 * calls this holder's refreshView.
 */
package com.landario.zhuyitong.zysc.holder

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsCdInfoItemBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYSCGoodsCdHolder(activity: GoodsDetailsActivity, val rl_all: RelativeLayout) :
    BaseRecycleListHolder<GoodsCdInfoItemBean>(activity) {
    var zyscGoodsCdTcHolder: ZYSCGoodsCdTcHolder? = null
    override fun getEmptyHide(): Boolean {
        return true
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_goods_cd_ts
    }

    override fun setData(
        v: View,
        item: GoodsCdInfoItemBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Gives a 1-based item number. For example, with one header, layoutPosition 1 gives 1 - 1
        // + 1 = 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v,
            "去凑单",
            "去凑单",
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1
        )
        // With more than one tip, each tip text spans the full width; a single tip keeps its
        // layout width.
        if ((adapter?.data?.size ?: 0) > 1) {
            v.findViewById<TextView>(R.id.tv_cd_info_ts).layoutParams.width =
                LinearLayout.LayoutParams.MATCH_PARENT
        }
        // Html.fromHtml reads a font color attribute, so "<font style='color:#f00'>" is rewritten
        // to "<font color='#f00'>".
        v.findViewById<TextView>(R.id.tv_cd_info_ts).text =
            Html.fromHtml(item.title?.replace("<font style='color:", "<font color='"))


    }

    override fun setFGLine(rv: RecyclerView) {
    }

    /**
     * data is the goods id (showCdTc passes it as goodsId too); the second placeholder gets an
     * empty string.
     */
    override fun getUrl(): String {
        val format = String.format(
            URLDataNew.ZYSC_GOODS_CD_INFO,
            data,
            ""
        )
        return format
    }


    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<GoodsCdInfoItemBean>
    ) {
        // A missing response, data object or desc array adds nothing; a desc element that is not
        // an object makes getJSONObject throw.
        if (jsonObject != null) {
            val dataJsonObject = jsonObject.optJSONObject("data")
            if (dataJsonObject != null) {
                val array = dataJsonObject.optJSONArray("desc")
                if (null != array) {
                    for (i in 0 until array.length()) {
                        val data = array.getJSONObject(i)
                        list.add(
                            BaseParse.parse(
                                data?.toString(),
                                GoodsCdInfoItemBean::class.java
                            )
                        )
                    }
                }
            }
        }
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // This list has no title bar.
        rl_holder_title.visibility = View.GONE

    }

    override fun onItemClick(
        item: GoodsCdInfoItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        showCdTc(item.act_id)
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<GoodsCdInfoItemBean>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Drops the container background and uses a translucent list background with 7dp top
        // padding instead.
        view.background = null
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_31_tran90))
        rv.setPadding(0, UIUtils.dip2px(7), 0, 0)


    }


    fun showCdTc(act_id: String?) {

        if (zyscGoodsCdTcHolder == null) {
            // Created once and reused for every item.
            zyscGoodsCdTcHolder = ZYSCGoodsCdTcHolder(activity) { refreshView() }
            zyscGoodsCdTcHolder!!.dialog = dialog
        }
        // Goods id and act_id are set again on each call because the holder is reused across
        // items.
        zyscGoodsCdTcHolder!!.goodsId = data
        zyscGoodsCdTcHolder!!.setData(act_id)
        zyscGoodsCdTcHolder!!.showTc(rl_all)
    }
}
