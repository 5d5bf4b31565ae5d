/*
 * Shows a ranked list of entries on top of BaseRecycleListFragment. getUrl supplies one fixed
 * address for every page, and parseData appends the parsed "data" array to the list it is given.
 * setData then binds each row's rank badge and title. A row click opens TabEDetailActivity for the
 * item's id.
 */
package com.landario.zhuyitong.zixun.fragment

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
import com.landario.zhuyitong.zixun.TabEDetailActivity
import org.json.JSONObject

class ZiXunSearchBdFragment : BaseRecycleListFragment<ZiXunSearchBdItem>() {


    companion object {
        fun getInstance() : ZiXunSearchBdFragment{
            return ZiXunSearchBdFragment()
        }
    }

    override fun getItemLayoutId(): Int {

        return R.layout.item_all_search_zjhotbd_list
    }

    override fun initData() {

    }

    override fun parseData(
        resultJson: JSONObject?,
        refresh: Boolean,
        url: String,
        list: ArrayList<ZiXunSearchBdItem>
    ) {
        new_total = 0
        // A null response, a missing data array or a null parse result all leave list unchanged.
        resultJson?.optJSONArray("data")?.let {
            var tempData=GsonUtils.fromJsonArray<ZiXunSearchBdItem>(it, ZiXunSearchBdItem::class.java)
            if(tempData!=null){
                list.addAll(tempData)
            }
        }

    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZiXunSearchBdItem>,
        rootView: RecyclerView,
        moreTypeView: View
    ) {
        super.setMoreTypeView(adapter, rootView, moreTypeView)
        setLoadMoreEndGone(true)
    }

    override fun getUrl(new_page: Int): String {

        // new_page is ignored, so every page request goes to the same address.
        return ConstantsUrl.ZIXUN_SEAECH_BD
    }

    override fun setData(view: View, item: ZiXunSearchBdItem, position: Int, viewType: Int) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(view,"榜单排行","排行详情",1,item.title)
        // The rank is position plus one minus the header count, and a null adapter counts as zero
        // headers. With one header, position 1 shows rank 1 on bd_bg_1. Ranks 4 and above all
        // share bd_bg_4.
        view.findViewById<TextView>(R.id.tv_item_bd_num).setBackgroundResource(when(position+1-(adapter?.headerLayoutCount?:0)){
            1->R.drawable.bd_bg_1
            2->R.drawable.bd_bg_2
            3->R.drawable.bd_bg_3
            else->R.drawable.bd_bg_4
        })
        view.findViewById<TextView>(R.id.tv_item_bd_num).text=(position+1-(adapter?.headerLayoutCount?:0)).toString()
        view.findViewById<TextView>(R.id.tv_item_bd_name).text=item.title


    }

    override fun onItemClick(
        data: ZiXunSearchBdItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Items with a null id ignore clicks. Otherwise the id and is_video are passed on, with
        // null as the second argument.
        data.id?.let {
            TabEDetailActivity.goHere(it,null,data.is_video)
        }
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
