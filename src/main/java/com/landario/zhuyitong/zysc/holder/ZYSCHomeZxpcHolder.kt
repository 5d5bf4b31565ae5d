/*
 * Loads a three-column grid of DisplayGoodsGridView items from a fixed endpoint and binds them
 * through view binding. The base holder requests getUrl and passes the response to parseData,
 * which appends the decoded items and hides the whole section when none arrive. setFGLine sizes
 * the square images into heightS before setData uses it. Item taps and the header tap both open
 * the same web page through goZxList, so the tapped item does not change where the user goes.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.HolderHomeZxcpBinding
import com.renromex.lib.databinding.ItemHomeZyscZxpcBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYSCHomeZxpcHolder(activity: Activity?) : BaseRecycleListVbHolder<HolderHomeZxcpBinding, ItemHomeZyscZxpcBinding, DisplayGoodsGridView>(activity) {

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<DisplayGoodsGridView>) {
        // A null response or a missing data array is passed on as null. When the helper returns
        // null, nothing is appended.
        val _list = GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), DisplayGoodsGridView::class.java)
        // Visibility is set on rootView's parent, not on rootView, so the enclosing container
        // collapses only while the list is empty after appending. isFrist is never read, so an
        // empty later page keeps the earlier items and the section stays visible.
        if (_list != null) list.addAll(_list)
        (rootView.parent as View?)?.visibility = if (list.size > 0) View.VISIBLE else View.GONE
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }


    override fun getViewBinding(): HolderHomeZxcpBinding {
        return HolderHomeZxcpBinding.inflate(activity.layoutInflater)
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemHomeZyscZxpcBinding {
        return ItemHomeZyscZxpcBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }


    override fun setFGLine(rv: RecyclerView) {
        // Item gap derived from the screen width, capped at 8dp
        var pad = (UIUtils.getScreenWidth() - UIUtils.dip2px(334)) / 2
        if (pad > UIUtils.dip2px(8)) {
            pad = UIUtils.dip2px(8)
        }
        // Example: on a 1080px screen where dip2px gives 1002 for 334, 24 for 8 and 120 for 40,
        // pad is (1080-1002)/2 = 39, which is capped to 24. heightS is then (1080-120-48)/3 = 304.
        // Only the upper bound is enforced, so a narrow screen gives a negative pad and larger
        // cells.
        heightS = (UIUtils.getScreenWidth() - UIUtils.dip2px(40) - pad * 2) / 3
    }

    override fun getUrl(): String {
        return String.format(URLDataNew.ZYSC_HOME_ZXPC, "3", "sort_select", "desc", "")
    }

    /**
     * Square side in pixels for each item image. It is 0 until setFGLine has run.
     */
    var heightS = 0
    override fun setData(itemViewBinding: ItemHomeZyscZxpcBinding, item: DisplayGoodsGridView, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        // layoutPosition is shifted by one so the analytics position starts at 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(itemViewBinding.root, "甄选橱窗顶部", "甄选橱窗商品", layoutPosition + 1)

        itemViewBinding.ivImage.layoutParams.width = heightS
        itemViewBinding.ivImage.layoutParams.height = heightS
        // The image size is assigned before loading so that FitCenter fits the picture into the
        // square cell.
        activity.loadImage(item.goods_thumb, itemViewBinding.ivImage, FitCenter())
        itemViewBinding.tvCate.text = item.cat_name
        itemViewBinding.tvDesc.text = item.select_user_number + "名甄选官推荐"

    }

    override fun onItemClick(item: DisplayGoodsGridView, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        goZxList()

    }


    override fun getSpancount(): Int {
        return 3
    }

    private fun goZxList() {
        // The page path is appended to BASE_URL, so the destination follows whatever host that
        // constant holds.
        val url = URLData.BASE_URL + "apph5/pick/#/pages/pick/index"
        PigFormActivity.goHere(url, "1")
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<DisplayGoodsGridView, BaseViewHolder>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // The header reports its own analytics label at position 1, and tapping it opens the same
        // page as an item tap.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(view, "甄选橱窗顶部", "更多", 1)
        view.setOnClickListener {
            goZxList()
        }
    }

}
