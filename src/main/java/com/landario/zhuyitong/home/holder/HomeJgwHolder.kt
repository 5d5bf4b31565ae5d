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
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.home.HomeJgwEditActivity
import com.landario.zhuyitong.home.bean.HomeJgwBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

/**
 * 首页金刚位：用户自己的入口列表（一排 5 个），点入口打开它的链接；
 * 最后一个“全部”进入金刚位编辑页（HomeJgwEditActivity），编辑保存后首页收到 HomeJgwChangeBean 重新加载。
 */
class HomeJgwHolder(val fragment: AppHomeFragment) : BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ItemHomeJgwBinding, HomeJgwBean>(fragment.activity) {

    companion object {
        /** “全部”入口的 id */
        private const val ID_ALL = "-1"
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemHomeJgwBinding {
        val inflater = LayoutInflater.from(parent.context)
        return ItemHomeJgwBinding.inflate(inflater, parent, false)
    }

    override fun setData(itemViewBinding: ItemHomeJgwBinding, item: HomeJgwBean, layoutPosition: Int, itemViewType: Int, helper: BaseViewHolder) {
        ZYTTongJiHelper.default.setClickViewPropertiesKw(itemViewBinding.root, "APP首页金刚位", item.name, layoutPosition + 1)
        itemViewBinding.tvItemJgw.text = item.name
        if (item.id == ID_ALL) {
            itemViewBinding.ivItemJgw.setImageResource(R.drawable.btn_more_home)
        } else {
            fragment.loadImage(item.img_url, itemViewBinding.ivItemJgw)
        }
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getSpancount(): Int = 5

    override fun getUrl(): String? {
        return URLDataNew.JGJ_HOME_LIST
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<HomeJgwBean>) {
        val array = jsonObject?.optJSONArray("data")
        if (array != null) {
            for (index in 0 until array.length()) {
                list.add(BaseParse.parse(array.get(index).toString(), HomeJgwBean::class.java))
            }
        }
        list.add(HomeJgwBean(id = ID_ALL, name = "全部"))
    }

    override fun onItemClick(item: HomeJgwBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (item.id == ID_ALL) {
            HomeJgwEditActivity.goHere()
        } else {
            item.url?.let { MyZYT.goWeb(it) }
        }
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun setFGLine(rv: RecyclerView) {
    }
}
