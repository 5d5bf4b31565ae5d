/*
 * Shows the user's own consultation list by overriding hooks of BaseListActivity. getUrl builds
 * each request from new_page, and parseData turns the response into CustomerListsBean rows and
 * sets the page counters. setData binds each row to an optional product block, the question with
 * its date, and an optional answer. Tapping a row opens the product detail page for that bean.
 */
package com.landario.zhuyitong.zysc

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseListActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

class ZYSCAllMyQuestionListActivity : BaseListActivity<ZYSCPersonBean.CustomerListsBean>() {

    override var pageChineseName: String = "我的咨询列表页"

    override var pageAppId: String = "zhueshop"

    override fun parseData(
        jsonObject: JSONObject?,
        refresh: Boolean,
        arrayList: ArrayList<ZYSCPersonBean.CustomerListsBean>
    ) {
        // Expects data to hold a page object and a goods_list array.
        val data = jsonObject!!.optJSONObject("data")
        val page = data.optJSONObject("page")
        // new_page comes from page.page and new_total from page.page_all_num, so the next getUrl
        // call appends the page number the server returned.
        new_page = page.optInt("page")
        new_total = page.optInt("page_all_num")

        val goods_list = data.optJSONArray("goods_list")
        val length = goods_list.length()
        // Each array entry is turned back into a JSON string, parsed into a bean and appended to
        // arrayList in response order.
        for (i in 0 until length) {
            val bean = BaseParse.parse(
                goods_list.optJSONObject(i).toString(),
                ZYSCPersonBean.CustomerListsBean::class.java
            )
            arrayList.add(bean)
        }
    }

    override fun getUrl(): String {
        return URLData.ZYSC_MYQUESTION_LIST + new_page
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                this,
                1,
                R.drawable.fenge_line_5
            )
        )
    }

    override fun setData(
        v: View,
        item: ZYSCPersonBean.CustomerListsBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Without a goods_id the whole product block is hidden. Otherwise its name, Glide-loaded
        // thumbnail and price are filled in.
        if (UIUtils.isEmpty(item.goods_id)) {
            v.findViewById<RelativeLayout>(R.id.rl_goods).visibility = View.GONE
        } else {
            v.findViewById<RelativeLayout>(R.id.rl_goods).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_goods_name).text = item.goods_name
            Glide.with(this)
                .asDrawable()
                .apply(MyGlideOption.OPTION)
                .load(item.goods_thumb)
                .into(v.findViewById<ImageView>(R.id.iv_img))
            v.findViewById<TextView>(R.id.tv_goods_price).text = item.shop_price
        }

        v.findViewById<TextView>(R.id.tv_date).text = item.add_time
        v.findViewById<TextView>(R.id.tv_wen).text = item.content

        // The answer row is visible only when recontent is non-empty, but tv_da is set in both
        // cases so a recycled row never keeps an old answer.
        if (UIUtils.isEmpty(item.recontent)) {
            v.findViewById<LinearLayout>(R.id.ll_da).visibility = View.GONE
        } else {
            v.findViewById<LinearLayout>(R.id.ll_da).visibility = View.VISIBLE
        }
        v.findViewById<TextView>(R.id.tv_da).text = item.recontent
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped row stays disabled for 1000 ms, so repeat taps in that window are ignored.
        view.setEnabled(false);
        view.postDelayed(Runnable() { view.setEnabled(true) }, 1000);

        // The adapter item is cast to CustomerListsBean, and the whole bean is passed to
        // GoodsDetailsActivity.
        val item = adapter.data[position] as ZYSCPersonBean.CustomerListsBean
        // 跳转到商品详情
        GoodsDetailsActivity.goHere(item)
    }

    override fun getActivityTitle(): String {
        return "我的咨询"
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_zysc_myquestion_list_item
    }

    companion object {
        /**
         * Starts this list with no extras.
         */
        fun goHere() {
            UIUtils.startActivity(ZYSCAllMyQuestionListActivity::class.java)
        }
    }
}
