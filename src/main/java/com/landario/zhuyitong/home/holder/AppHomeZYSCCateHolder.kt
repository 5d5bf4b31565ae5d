/*
 * Binds HomeAD entries as image-and-title cells in a five-column grid through view binding, and
 * opens a tapped entry through goWebAdTj with its 1-based position. getUrl returns null and
 * parseData leaves the list untouched, so this holder requests and parses nothing itself. No
 * divider decoration is added to the grid.
 */
package com.landario.zhuyitong.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemHomeJgwBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.zysc.bean.HomeAD
import org.json.JSONObject

/** 首页 商城分类导航栏，默认固定一排5个 */
class AppHomeZYSCCateHolder(val fragment: AppHomeFragment) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemHomeJgwBinding, HomeAD>(fragment.activity) {
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemHomeJgwBinding {
        val inflater = LayoutInflater.from(parent.context)
        return ItemHomeJgwBinding.inflate(inflater, parent, false)
    }

    override fun setData(itemViewBinding: ItemHomeJgwBinding, item: HomeAD, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        //通用的曝光点击事件-----
        ZYTTongJiHelper.default.setClickViewPropertiesKw(itemViewBinding.root, "APP首页商城导航", item.title, layoutPosition + 1)
        itemViewBinding.tvItemJgw.text = item.title
        // The image is loaded through the fragment passed to the constructor.
        fragment.loadImage(item.imageurl, itemViewBinding.ivItemJgw)
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getSpancount(): Int = 5

    override fun getUrl(): String? {
        return null
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<HomeAD>) {

    }

    override fun onItemClick(item: HomeAD, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Unlike the four-image holder, the item's url is passed on as it is, with no goods_id
        // added.
        goWebAdTj(item, position + 1, activity)
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        // Inflated from the activity's inflater with no parent. The grid inside it is binding.rv,
        // which getRecyclerView returns.
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    /**
     * Left empty, so no item decoration is added to the grid.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

}
