/*
 * Shows a paged list of entries inside the shared recycler list fragment, which calls the
 * overridden hooks here. getUrl builds the request for a page. parseData reads the response's data
 * object, appends one parsed item per array entry and records the page total. setData binds each
 * item to a row of item_zysc_mrcj_list, and tapping a row opens the detail screen with the entry's
 * id and open state.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCMrcjDetailActivity
import com.landario.zhuyitong.zysc.bean.ZYSCMrcjItem
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class ZYSCMrcjListFragment : BaseRecycleListFragment<ZYSCMrcjItem>() {

    companion object {
        fun getInstance(): ZYSCMrcjListFragment {
            return ZYSCMrcjListFragment()
        }
    }


    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCMrcjItem>,
        rv: RecyclerView,
        view: View
    ) {
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun onItemClick(
        item: ZYSCMrcjItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Nothing opens when luck_id is null. The Elvis operator binds tighter than ==, so a null
        // is_open counts as 0 and the detail screen gets false. Only is_open == 1 passes true.
        item.luck_id?.let { ZYSCMrcjDetailActivity.goHere(it, item.is_open ?: 0 == 1) }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCMrcjItem>
    ) {
        val data = jsonObject?.optJSONObject("data")
        // page_all_num under data.page becomes new_total. A missing data or page object gives 0.
        var total = data?.optJSONObject("page")?.optInt("page_all_num") ?: 0
        new_total = total
        // Items come from the nested data.data array. If that array is absent, list is left
        // unchanged.
        val array_data = data?.optJSONArray("data")
        if (array_data != null) {
            for (i in 0 until array_data.length()) {
                val json = array_data.optJSONObject(i)
                list.add(BaseParse.parse(json.toString(), ZYSCMrcjItem::class.java))
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // The template gets the requested page and a fixed page size of 10, in that order. For
        // page 3 the arguments are (3, 10).
        return String.format(URLDataNew.ZYSC_MRCJ_LIST, new_page, 10)
    }

    override fun initData() {
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_mrcj_list
    }

    override fun setData(v: View, item: ZYSCMrcjItem, layoutPosition: Int, itemViewType: Int) {
        //图片
        val iv_pic = v.findViewById<NiceImageView>(R.id.iv_mrcj_item_pic)
        ImageHelp.loadImage(this, item.luck_img, iv_pic)

        //标签
        val tv_type = v.findViewById<TextView>(R.id.tv_mrcj_item_bq)
        // Only is_participate == 1 shows the joined label. Any other value, including null, shows
        // the not-joined label.
        tv_type.text = if (item.is_participate == 1) "已参与" else "未参与"

        //商品名称
        val tv_goods_name = v.findViewById<TextView>(R.id.tv_mrcj_item_goods_name)
        tv_goods_name.text = item.luck_name

        //时间
        val tv_time = v.findViewById<TextView>(R.id.tv_zyms_item_goods_time)
        tv_time.text = item.open_time_date + " 自动开奖"

        //状态
        val tv_state = v.findViewById<TextView>(R.id.tv_zyms_item_goods_state)
        tv_state.text = if (item.is_open == 1) "已结束" else "进行中"

        //状态背景
        val tv_bg_state = v.findViewById<TextView>(R.id.tv_zyms_item_goods_state)
        tv_bg_state.setBackgroundResource(if (item.is_open == 1) R.drawable.gray12_25_shape else R.drawable.gradient_base_shop_red_start_little_h22)

        //奖品数量
        val tv_sj_number = v.findViewById<TextView>(R.id.tv_zyms_item_goods_num)
        // A null number shows as 0, giving 0份. Otherwise the value is inserted as it is.
        tv_sj_number.text = "奖品数量: " + (item.number ?: "0") + "份"

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
