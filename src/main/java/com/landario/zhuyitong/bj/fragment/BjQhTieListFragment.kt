/*
 * Shows a paged list of posts for one id, optionally limited to videos, and opens a post's detail
 * screen when a row is tapped. getInstance stores the id and the video flag in the arguments
 * Bundle, and initData reads them back into fields, so initData has to run before getUrl builds a
 * page URL from them. For each response, parseData turns every entry of the "data" array into a
 * bean, and setData binds each bean to a row. A row shows the title, a line with author, clicks
 * and time, two images, a play icon and a horizontal strip of keywords.
 */
package com.landario.zhuyitong.bj.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.renromex.lib.extensions.ImageHelp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.bj.BjQhTieDetailActivity
import com.landario.zhuyitong.bj.bean.BjQhTieListItemBean
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.zysc.data.URLDataNew
import kotlinx.android.synthetic.main.item_bjqh_tie_list.view.*
import org.json.JSONObject

/**
 * 说明：资讯列表
 */

class BjQhTieListFragment : BaseRecycleListFragment<BjQhTieListItemBean>() {

    /**
     * Stays null until initData copies it from the arguments.
     */
    private var some_id:String?= null
    private var is_video:Boolean=false

    companion object {
        /**
         * When is_video is null the key is not stored, and initData then falls back to false.
         */
        fun getInstance(some_id:String,is_video:Boolean?=false): BjQhTieListFragment{
            val fragment = BjQhTieListFragment()
            val bundle = Bundle()
            bundle.putString("some_id",some_id)
            if(is_video!=null) bundle.putBoolean("is_video",is_video)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onItemClick(item: BjQhTieListItemBean, adapter1: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        item.aid?.let {
            try {
                // Raises only the local click count so the row updates at once: null becomes "1"
                // and "12" becomes "13". Non-numeric text throws, is caught, and the detail screen
                // still opens.
                item.clicks = ((item.clicks?.toInt()?:0) +1).toString()
                // Adapter positions count header views, so a data position of 2 with one header
                // refreshes adapter position 3.
                adapter1?.notifyItemChanged(position +adapter1.headerLayoutCount)
            }catch (e: Exception){
                e.printStackTrace()
            }
            BjQhTieDetailActivity.goHere(it)
        }
    }

    override fun initData() {
        some_id = arguments?.getString("some_id")
        // The Elvis fallback covers a null arguments Bundle; a missing key already reads as false.
        is_video = arguments?.getBoolean("is_video") ?: false
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<BjQhTieListItemBean>) {
        // Each response sets the total one page past the current page, whatever number of items it
        // returned.
        new_total = new_page+1
        jsonObject?.let {
            it.optJSONArray("data")?.let {
                val array = it
                for (i in 0 until array.length()) {
                    val od = array.optJSONObject(i)
                    list.add(BaseParse.parse(od.toString(),BjQhTieListItemBean::class.java))
                }
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // Format arguments are the id, then 1 or 0 for the video flag, then the page, so videos on
        // page 2 give (some_id, 1, 2).
        return String.format(URLDataNew.BJ_QH_ZIXUN_LIST,some_id,if (is_video) 1 else 0,new_page)
    }

    override fun setData(v: View, item: BjQhTieListItemBean, layoutPosition: Int, itemViewType: Int) {
        v.let {
            it.tv_item_bjqh_tie_title.text = item.title
            it.tv_item_bjqh_tie_desc.text = item.add_user+ "　"+item.clicks+ "阅读　"+item.add_time
            item.small_img.let { img-> ImageHelp.loadImage(this,img,it.iv_item_bjqh_tie_pic) }
            item.user_img.let { img-> ImageHelp.loadImage(this,img,it.iv_item_bjqh_tie_author) }
            // The picture container is hidden only when small_img is null, so an empty string
            // still leaves it visible.
            it.rv_item_bjqh_tie_pic.visibility = if(item.small_img == null) View.GONE else View.VISIBLE
            // The play icon shows only when is_video is exactly the string "1".
            it.iv_item_bjqh_tie_play.visibility = if("1" == item.is_video) View.VISIBLE else View.GONE

            // Splitting "a,b" gives two keywords. An empty keywords string gives one empty
            // element, which fails the check below and hides the strip.
            val data : ArrayList<String>? = item.keywords?.let { ArrayList( it.split( "," )) }
            val rcv = it.rcv_item_bjqh_tie_key
            if( data?.size?:0 >0 && data?.get( 0 )?.isNotEmpty() == true){
                // Rows are recycled, so the layout manager, divider and adapter are set only on
                // first use. A reused row only swaps the list, which keeps dividers from being
                // added again on every bind.
                if( null == rcv.adapter ) {
                    val layoutManager = MyScrollLinearLayoutManager( activity , LinearLayoutManager.HORIZONTAL , false )
                    rcv.layoutManager = layoutManager
                    val lis = object : DefaultRecyclerAdapter.BaseAdapterInterface<String>{
                        override fun setData(v: View, item: String, layoutPosition: Int, itemViewType: Int) {
                            v.findViewById<TextView>(R.id.tv_key_name).text = item
                        }
                    }
                    val adapter = DefaultRecyclerAdapter( R.layout.item_bjqh_key , data , lis)
                    val divider = DividerItemDecoration( activity , LinearLayoutManager.HORIZONTAL , R.drawable.fenge_line_12_white)
                    rcv.addItemDecoration(divider)
                    rcv.adapter = adapter
                }else{
                    @Suppress("UNCHECKED_CAST")
                    (rcv.adapter!! as DefaultRecyclerAdapter<String>).setList(data)
                }
                rcv.visibility = View.VISIBLE
            }else{
                rcv.visibility = View.GONE
            }

        }
    }

    override fun getItemLayoutId(): Int {
       return R.layout.item_bjqh_tie_list
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
