/*
 * Shows one ranking list, pig disease or pig price, picked by the "type" argument, on top of the
 * shared recycler list base fragment. The base class fetches the URL built from that type, this
 * class parses the "data" array into items, and each row gets a rank badge and tracking
 * properties. A click opens a detail screen. Every parse sets new_total to 0, and the load-more
 * end view is hidden.
 */
package com.landario.zhuyitong.home.fragment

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
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.home.holder.ZjBdItem
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import org.json.JSONObject

class NewSearchBeforeZbBdFragment : BaseRecycleListFragment<ZjBdItem>() {

    companion object {
        const val TYPE_ZBBD = 1
        const val TYPE_ZJBD = 2
        /**
         * The type is stored in the arguments Bundle so typeBd can read it back after Android
         * recreates the fragment.
         */
        fun getInstance(type: Int): NewSearchBeforeZbBdFragment {
            val f = NewSearchBeforeZbBdFragment()
            val b = Bundle()
            b.putInt("type", type)
            f.arguments = b
            return f
        }
    }

    val typeBd by lazy {
        // TYPE_ZBBD is used only when there are no arguments at all; a Bundle without "type" gives
        // 0 from getInt.
        arguments?.getInt("type") ?: TYPE_ZBBD
    }

    override fun getUrl(new_page: Int): String {
        // new_page is ignored, so every page request uses the same URL with the type filled in.
        return String.format(ConstantsUrl.APP_ALL_SEAECH_ZJBD, typeBd)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_all_search_zjhotbd_list
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZjBdItem>
    ) {
        new_total = 0
        // A missing or null "data" array leaves the list unchanged.
        jsonObject?.optJSONArray("data")?.apply {
            GsonUtils.fromJsonArray(this, ZjBdItem::class.java)?.let {
                list.addAll(it)
            }
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZjBdItem>, rv: RecyclerView, footer: View) {
        super.setMoreTypeView(adapter, rv, footer)
        setLoadMoreEndGone(true)
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun setData(convertView: View, item: ZjBdItem, position: Int, viewType: Int) {

        // The tracking labels and the code 1 or 2 follow typeBd, the same as the list shown.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            convertView,
            "排行榜",
            if (typeBd == TYPE_ZBBD) "猪病排行" else "猪价排行",
            if (typeBd == TYPE_ZBBD) 1 else 2,
            item.title,
            item.id
        )

        // This is a 1-based rank that skips header rows: position 2 with one header gives rank 2.
        val p = position + 1 - (adapter?.headerLayoutCount ?: 0)

        convertView.findViewById<TextView>(R.id.tv_item_bd_num)
            .setBackgroundResource(when (p) {
                1-> R.drawable.bd_bg_1
                2-> R.drawable.bd_bg_2
                3-> R.drawable.bd_bg_3
                else-> R.drawable.bd_bg_4
            })
        convertView.findViewById<TextView>(R.id.tv_item_bd_num).text = p.toString()

        convertView.findViewById<TextView>(R.id.tv_item_bd_name).text = item.title

    }

    override fun onItemClick(item: ZjBdItem, adapter: BaseQuickAdapter<*, *>?, view: View?, pos: Int) {
        // Only these three item types open a screen; any other type, or a null id, does nothing.
        when (item.type) {
            "open_courses_free", "open_courses_cost" -> {
                item.id?.let {
                    GKKTieDetailActivity.goHere(it)
                }
            }
            "online_post" -> { //在线帖
                item.id?.let {
                    LunTanDetailActivity.goHere(tid = it, fid = item.fid, video_id = item.video_id)
                }
            }
        }
    }
}
