/*
 * Loads and shows one ranking list whose kind is chosen by the holder's data string. "猪病" and "猪价"
 * read ZjBdItem entries from ConstantsUrl.APP_ALL_SEAECH_ZJBD, formatted with 1 or 2. "商品" reads
 * GoodsBdItem entries from URLDataNew.GOODS_SEARCH_BD_LIST. The same string picks the URL, the
 * item layout and the parse type, so it must be set before loading, and those three when blocks
 * must stay in step. setData pairs binding type with item type, fills the rank badge and text and
 * tags the row with ZYTTongJiHelper. onItemClick opens a post, course or goods screen.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.renromex.lib.databinding.BaseVbRecycleviewBinding
import com.renromex.lib.databinding.ItemAppSearchGoodsHotbdListBinding
import com.renromex.lib.databinding.ItemAppSearchZjhotbdListBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.data.URLDataNew

import java.util.ArrayList

import org.json.JSONObject

/**
 * 描述：搜索榜单列表holder
 */
class AppSearchHotBdListHolder(activity: Activity) :
    BaseRecycleListVbHolder<BaseVbRecycleviewBinding, ViewBinding, Any>(activity) {
    /**
     * Only "商品" gets the goods layout; every other string, unknown ones included, uses the Zj
     * layout, and viewType is not consulted.
     */
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (data) {
            "猪病" -> ItemAppSearchZjhotbdListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            "商品" -> ItemAppSearchGoodsHotbdListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            "猪价" -> ItemAppSearchZjhotbdListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            else -> ItemAppSearchZjhotbdListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }
    }

    /**
     * Each branch runs only when the binding type and the item type match. An item of another type
     * leaves the row unchanged.
     */
    override fun setData(
        itemViewBinding: ViewBinding,
        item: Any,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        if (itemViewBinding is ItemAppSearchGoodsHotbdListBinding && item is GoodsBdItem) {
            // Tags the row root with fixed labels, code 3 and the goods name; the Zj branch below
            // uses codes 1 or 2 instead.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
                itemViewBinding.root,
                "排行榜",
                "商品排行",
                3,
                item.goods_name
            )
            itemViewBinding.apply {
                activity.loadImage(item.goods_thumb, ivItemBdImg)
                tvItemBdName.text = item.goods_name
                tvItemBdZs.text = "人气指数  ${item.counts}"
                // rank number, not counting header views
                val pos = adapter?.run {
                    // For example, with one header, layoutPosition 1 gives rank 1. With no
                    // adapter, layoutPosition 0 gives rank 1.
                    layoutPosition + 1 - headerLayoutCount
                } ?: layoutPosition + 1
                // Ranks 1 to 3 each get their own badge background; every rank from 4 on shares
                // bd_bg_4.
                tvItemBdNum.setBackgroundResource(
                    when (pos) {
                        1 -> {
                            R.drawable.bd_bg_1
                        }

                        2 -> {
                            R.drawable.bd_bg_2
                        }

                        3 -> {
                            R.drawable.bd_bg_3
                        }

                        else -> {
                            R.drawable.bd_bg_4
                        }
                    }
                )
                tvItemBdNum.text = "$pos"
            }
        } else if (itemViewBinding is ItemAppSearchZjhotbdListBinding && item is ZjBdItem) {
            // The label is the data string plus 排行. The code is 1 for "猪病" and 2 otherwise,
            // matching the 1 or 2 that getUrl formats into the URL.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
                itemViewBinding.root,
                "排行榜",
                getData() + "排行",
                if (getData() == "猪病") 1 else 2,
                item.title,
                item.id
            )
            // This is the same header-adjusted rank as in the goods branch; keep the two in step
            // if header handling changes.
            val pos = adapter?.run {
                layoutPosition + 1 - headerLayoutCount
            } ?: (layoutPosition + 1)
            itemViewBinding.tvItemBdNum.apply {
                setBackgroundResource(
                    when (pos) {
                        1 -> {
                            R.drawable.bd_bg_1
                        }

                        2 -> {
                            R.drawable.bd_bg_2
                        }

                        3 -> {
                            R.drawable.bd_bg_3
                        }

                        else -> {
                            R.drawable.bd_bg_4
                        }
                    }
                )
                text = "$pos"
            }
            itemViewBinding.tvItemBdName.text = item.title
        }
    }

    override fun onItemClick(item: Any, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (item is ZjBdItem) {
            // Types other than the three listed do nothing on click, and so does a matching item
            // whose id is null.
            when (item.type) {
                "online_post" -> {
                    item.id?.let {
                        // fid and video_id are passed through exactly as stored on the item.
                        LunTanDetailActivity.goHere(
                            it, item.fid, video_id = item.video_id
                        )
                    }
                }
                "open_courses_cost", "open_courses_free" -> {
                    item.id?.let {
                        GKKTieDetailActivity.goHere(
                            tid = it
                        )
                    }
                }

            }
        } else if (item is GoodsBdItem) {
            // The cast requires GoodsBdItem to implement GoodsIdInterface.
            GoodsDetailsActivity.goHere(item as GoodsIdInterface)
        }
    }

    override fun getViewBinding(): BaseVbRecycleviewBinding {
        return BaseVbRecycleviewBinding.inflate(activity.layoutInflater)
    }

    override fun getRecyclerView(): MaxHeightRecyclerView = binding.rv

    override fun getUrl(): String? {
        // Any other string yields a null URL.
        return when (data) {
            "猪病" -> String.format(
                ConstantsUrl.APP_ALL_SEAECH_ZJBD, 1
            )
            "商品" -> URLDataNew.GOODS_SEARCH_BD_LIST
            "猪价" -> String.format(
                ConstantsUrl.APP_ALL_SEAECH_ZJBD, 2
            )
            else -> null
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<Any>) {
        // new_total is reset to 0 on every call, whatever isFrist is.
        new_total = 0
        // The array is null when jsonObject is null or has no "data" array.
        val jsonArr = jsonObject?.optJSONArray("data")
        // Strings other than the three known ones add nothing. In every case the list is only
        // appended to, never cleared, here.
        when (data) {
            "猪病" -> {
                // Items are appended only when fromJsonArray returns non-null.
                GsonUtils.fromJsonArray(jsonArr, ZjBdItem::class.java)?.let {
                    list.addAll(it)
                }
            }
            "商品" -> {
                GsonUtils.fromJsonArray(jsonArr, GoodsBdItem::class.java)?.let {
                    list.addAll(it)
                }
            }
            "猪价" -> {
                GsonUtils.fromJsonArray(jsonArr, ZjBdItem::class.java)?.let {
                    list.addAll(it)
                }
            }
        }
    }

    /**
     * Left empty so that no divider is added during setup; addFGLine adds one on demand.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

    /**
     * Each call adds another decoration, so calling it twice draws two dividers. The divider is 9
     * dp and also drawn before the first item.
     */
    fun addFGLine() {
        getRecyclerView().apply {
            addItemDecoration(
                DividerItemDecoration(
                    activity,
                    1,
                    R.drawable.fenge_line_2,
                    size = getDp(9),
                    isDrawFirst = true
                )
            )
        }
    }
    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Nested scrolling is turned off because this list sits inside a cell of the outer
        // AppSearchHotBdHolder list.
        rv.isNestedScrollingEnabled = false
    }
}
