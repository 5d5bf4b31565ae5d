/*
 * Shows one ranking list, either disease encyclopedia entries or hot questions, chosen by the int
 * "type" argument. getUrl formats the type into the ranking address and ignores the page number.
 * parseData keeps new_total at 0 and loads the whole "data" array through Gson. setData numbers
 * the rows from 1 and tags each one for click statistics, and onItemClick opens a list or a
 * question detail, depending on the type.
 */
package com.landario.zhuyitong.kdf.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.kdf.DiseaseNewListToItemListActivity
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity

import java.util.ArrayList

import org.json.JSONObject

class WZBSearchBdFragment : BaseRecycleListFragment<WZBSearchBdItem>() {
    /**
     * With no arguments this is TYPE_JBBK, but a Bundle without "type" yields 0, and because every
     * check compares with TYPE_JBBK, 0 follows the hot-question branch.
     */
    val typeBd by lazy { arguments?.getInt("type") ?: TYPE_JBBK }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<WZBSearchBdItem>
    ) {
        // Set before parsing, so it stays 0 whatever the response holds.
        new_total = 0
        jsonObject?.let {
            it.optJSONArray("data")?.let {
                // A null result adds nothing.
                val datas = GsonUtils.fromJsonArray(it, WZBSearchBdItem::class.java)
                datas?.run {
                    list.addAll(datas)
                }
            }
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<WZBSearchBdItem>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // Hides the load-more end view.
        setLoadMoreEndGone(true)
    }

    /**
     * new_page is unused, so every page request gets the same URL.
     */
    override fun getUrl(new_page: Int): String {
        return String.format(
            ConstantsUrl.WZB_SEAECH_BD,
            typeBd
        )
    }


    override fun setData(v: View, item: WZBSearchBdItem, layoutPosition: Int, itemViewType: Int) {
        // The statistic label and its code, 1 or 2, follow the list type, and each row carries its
        // title and id.
        ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
            v, "排行榜",
            if (typeBd == TYPE_JBBK) {
                "疾病百科查看"
            } else {
                "热门问答查看"
            },
            if (typeBd == TYPE_JBBK) {
                1
            } else {
                2
            }, item.title, item.id
        )
        // Header rows are subtracted, so with one header, layoutPosition 1 gives rank 1; ranks 1
        // to 3 get their own backgrounds and all others share bd_bg_4.
        val num = (layoutPosition + 1) - (adapter?.headerLayoutCount ?: 0)
        v.findViewById<TextView>(R.id.tv_item_bd_num).apply {
            setBackgroundResource(
                when (num) {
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
            text = num.toString()
        }
        v.findViewById<TextView>(R.id.tv_item_bd_name).text = item.title
    }

    override fun onItemClick(
        item: WZBSearchBdItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // A null seourl or id means a tap does nothing.
        if (typeBd == TYPE_JBBK) {
            //            跳转到疾病百科列表
            item.seourl?.run {
                DiseaseNewListToItemListActivity.goHere(item.title, this)
            }
        } else {
            //            跳转问答详情
            item.id?.run {
                KDFNewQuestionDetailActivity.goHere(this)
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_all_search_zjhotbd_list
    }

    override fun initData() {
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(type: Int): WZBSearchBdFragment {
            val fragment = WZBSearchBdFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Values passed to getInstance and compared with typeBd.
         */
        const val TYPE_JBBK = 1
        const val TYPE_RMWD = 2
    }
}
