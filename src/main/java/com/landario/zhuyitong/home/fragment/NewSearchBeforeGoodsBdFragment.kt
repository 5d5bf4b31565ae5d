/*
 * Shows the goods ranking list on the search-before page. The base list fragment fetches from
 * getUrl and passes the response to parseData. parseData fills the item list, and setData binds
 * each row with its rank badge. Every request uses the same URL whatever the page number,
 * new_total is reset to zero on every parse, and tapping a row opens the goods detail screen.
 */
package com.landario.zhuyitong.home.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.home.holder.GoodsBdItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

/**
 * 首页综合搜索页-搜索前商品榜单Fragment
 */
class NewSearchBeforeGoodsBdFragment : BaseRecycleListFragment<GoodsBdItem>() {
    companion object{
        fun getInstance():NewSearchBeforeGoodsBdFragment{
            return NewSearchBeforeGoodsBdFragment()
        }
    }
    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onItemClick(
        item: GoodsBdItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The cast throws ClassCastException unless GoodsBdItem implements GoodsIdInterface.
        GoodsDetailsActivity.goHere(item as GoodsIdInterface)
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<GoodsBdItem>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Sets a background, 10dp top and bottom padding, and hides the load-more end view for
        // this list.
        rv.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        rv.setPadding(0,UIUtils.dip2px(10),0,UIUtils.dip2px(10))
        setLoadMoreEndGone(true)
    }


    /**
     * Left empty, so this fragment adds nothing of its own for dividers.
     */
    override fun setFGLine(rv: RecyclerView) {

    }

    override fun setData(v: View, item: GoodsBdItem, layoutPosition: Int, itemViewType: Int) {
        ImageHelp.loadImage(activity,item.goods_thumb,v.findViewById<NiceImageView>(R.id.iv_item_bd_img))
        v.findViewById<TextView>(R.id.tv_item_bd_name).text=item.goods_name
        v.findViewById<TextView>(R.id.tv_item_bd_zs).text="人气指数  ${item.counts}"
        // Turns the adapter position into a 1-based rank without header rows. With one header,
        // layoutPosition 1 gives rank 1. Without an adapter, the position is only shifted by one.
        val p=if (adapter==null){layoutPosition+1}else{layoutPosition+1- adapter!!.headerLayoutCount}
        // Ranks 1 to 3 each get their own badge background, and every later rank shares bd_bg_4.
        v.findViewById<TextView>(R.id.tv_item_bd_num).setBackgroundResource(
            when(p){
                1->R.drawable.bd_bg_1
                2->R.drawable.bd_bg_2
                3->R.drawable.bd_bg_3
                else->R.drawable.bd_bg_4
            }
        )
        v.findViewById<TextView>(R.id.tv_item_bd_num).text=p.toString()
        // Click-tracking properties are attached only when the host is NewSearchAllActivity.
        if (activity is NewSearchAllActivity){
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v,"排行榜","商品排行",3,item.goods_name)
        }
    }

    override fun getUrl(new_page: Int): String {
        return URLDataNew.GOODS_SEARCH_BD_LIST
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_all_search_hotbd_list
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<GoodsBdItem>
    ) {
        // new_total is cleared on every parse, whatever the response holds.
        new_total = 0
        if (jsonObject != null) {
            val dataArr=jsonObject.optJSONArray("data")
            if (dataArr!=null){
                // Each element of "data" is parsed through BaseParse into a GoodsBdItem. A null
                // response or a missing "data" array leaves the list unchanged.
                for (i in 0 until dataArr.length()){
                    val `object`=dataArr.getJSONObject(i)
                    list.add(BaseParse.parse(`object`?.toString(), GoodsBdItem::class.java))
                }
            }
        }
    }


}
