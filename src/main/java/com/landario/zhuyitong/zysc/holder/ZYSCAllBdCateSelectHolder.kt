/*
 * Shows a horizontal, single-select strip of category chips loaded from the network and reports
 * the chosen category through the constructor callback. getUrl picks the endpoint, parseData fills
 * the list and selects the first entry, setData draws each chip against checkPosition, and
 * onItemClick moves checkPosition and redraws the old and new chips before calling back. The
 * callback therefore fires once per load, with the first item or with null when nothing came back,
 * and again on every tap.
 */
package com.landario.zhuyitong.zysc.holder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BdCateBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.ZYSCAllBdFragment
import org.json.JSONException
import org.json.JSONObject

class ZYSCAllBdCateSelectHolder(zyscAllBdFragment: ZYSCAllBdFragment, val self_cat_name :String?,  val function: (bdCateBean:BdCateBean?) -> Unit) :
    BaseRecycleListHolder<BdCateBean>(zyscAllBdFragment.activity) {

    /**
     * Layout position of the highlighted chip; parseData resets it to 0 on every load, so the
     * first chip always starts selected.
     */
    var checkPosition = 0

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_cate_select
    }

    override fun setData(v: View, item: BdCateBean, layoutPosition: Int, itemViewType: Int) {
        // The tracked index is 1-based and skips headers: with one header row, the chip at
        // layoutPosition 1 is reported as index 1, and with none, layoutPosition 0 is reported as
        // 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v,"${self_cat_name}二级分类导航",item.cat_name,layoutPosition - (adapter?.headerLayoutCount?:0)+1)
        v.findViewById<TextView>(R.id.tv_item_cate_select).setBackgroundResource(if (checkPosition == layoutPosition) R.drawable.little_yellow_25_shape else R.drawable.white_15_shape)
        v.findViewById<TextView>(R.id.tv_item_cate_select).setTextColor(if (checkPosition == layoutPosition) Color.parseColor("#EE0600") else UIUtils.getColor(R.color.text_color_1))
        v.findViewById<TextView>(R.id.tv_item_cate_select).text = item.cat_name
    }


    override fun onItemClick(
            item: BdCateBean,
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int,
    ) {
        // also runs the notify with the old value before the assignment, so this line leaves
        // checkPosition unchanged and only redraws the previous chip; the next two lines then
        // select and redraw the tapped one.
        checkPosition = checkPosition.also { adapter?.notifyItemChanged(it) }

        checkPosition = position
        adapter?.notifyItemChanged(checkPosition)

        function(item)
    }

    override fun getLinearManagerOrientation(): Int {
        return RecyclerView.HORIZONTAL
    }


    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<BdCateBean>,
        rv: MaxHeightRecyclerView,
        view: View,
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Runs after the base setup, then adds an 18dp left inset and a 5dp bottom inset to the
        // strip and drops the container background.
        rv.setPadding(UIUtils.dip2px(18), 0, 0, UIUtils.dip2px(5))
        view.background = null

    }

    @Throws(JSONException::class)
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<BdCateBean>) {
        jsonObject?.optJSONArray("data")?.let {
            for (i in 0 until it.length()) {
                val json =it.getJSONObject(i)?.toString()
                list.add(BaseParse.parse(json,BdCateBean::class.java))
            }
        }

        // An empty result hides the whole holder and still calls back, with null, instead of
        // leaving the previous selection reported.
        if (list.size>0){
            rootView.visibility = View.VISIBLE
            checkPosition = 0
            function(list[0])
        } else{
            rootView.visibility = View.GONE
            function(null)
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
             DividerItemDecoration(
                activity,
                0,
                R.drawable.fenge_line_7_tran
            )
        )
    }

    override fun getUrl(): String {
        // With no holder data the top-level category URL is used; otherwise data is formatted into
        // the child-category URL.
        return if (data.isNullOrEmpty()) URLDataNew.ZYSC_BD_CATE else String.format(URLDataNew.ZYSC_BD_CHILDREN_CATE,data)
    }

}
