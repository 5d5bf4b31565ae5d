/*
 * Shows a ranked list of forum topics taken from the "data" array at the single LUNTAN_SEAECH_BD
 * URL. It builds on BaseRecycleListFragment, which calls getUrl, parseData, setData and
 * onItemClick. Each row shows its rank on a badge background beside the topic subject, and tapping
 * a row opens LunTanDetailActivity.
 */
package com.landario.zhuyitong.luntan.fragment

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
import com.landario.zhuyitong.luntan.LunTanDetailActivity

import java.util.ArrayList

import org.json.JSONObject

class LunTanSearchBdFragment : BaseRecycleListFragment<LunTanSearchBdItem>() {

    override fun setFGLine(rv: RecyclerView) {

    }

    override fun parseData( jsonObject: JSONObject?,  isFrist: Boolean,  url: String,  list: ArrayList<LunTanSearchBdItem>) {
        // new_total is forced to 0 and getUrl ignores the page, so the list comes from one fixed
        // response. Items decoded by GsonUtils are appended to the list passed in, and a missing
        // array or a null result adds nothing.
        new_total = 0
        jsonObject?.optJSONArray("data")?.let {
            GsonUtils.fromJsonArray(it,LunTanSearchBdItem::class.java)?.let {
                list.addAll(it)
            }
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanSearchBdItem>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // Hides the load-more end view.
        setLoadMoreEndGone(true)
    }

    override fun getUrl(new_page: Int): String? {
        return ConstantsUrl.LUNTAN_SEAECH_BD
    }

    override fun initData() {

    }

    override fun setData(v: View, item: LunTanSearchBdItem, layoutPosition: Int, itemViewType: Int) {
        // Registers the row view with the statistics helper, using fixed labels and the item's
        // subject.
        ZYTTongJiHelper.default.setClickViewPropertiesKwNew(v, "榜单排行", "排行详情", 1, item.subject)
        // Rank counts from 1 after any header views: with one header, layoutPosition 1 gives 1 + 1
        // - 1 = 1.
        val bandNum = (layoutPosition + 1) - (adapter?.headerLayoutCount ?: 0)
        // Ranks 1, 2 and 3 each get their own background; every other rank shares bd_bg_4.
        v.findViewById<TextView>(R.id.tv_item_bd_num).setBackgroundResource(if (bandNum == 1) R.drawable.bd_bg_1 else if (bandNum == 2) R.drawable.bd_bg_2 else if (bandNum == 3) R.drawable.bd_bg_3 else R.drawable.bd_bg_4)
        v.findViewById<TextView>(R.id.tv_item_bd_num).text = bandNum.toString()
        v.findViewById<TextView>(R.id.tv_item_bd_name).text = item.subject
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_all_search_zjhotbd_list
    }
    override fun onItemClick(item: LunTanSearchBdItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A tap on a row with no tid does nothing; fid and video_id are passed along even when
        // null.
        item.tid?.apply {
            LunTanDetailActivity.goHere(this,item.fid,video_id = item.video_id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun getInstance(): LunTanSearchBdFragment = LunTanSearchBdFragment()
    }
}
