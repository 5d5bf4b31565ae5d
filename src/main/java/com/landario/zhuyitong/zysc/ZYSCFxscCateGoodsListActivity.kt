/*
 * Lists the goods of one category inside a ZYSCFxscGoodsListFragment and lets the user re-sort
 * that list from a sort bar. The category id comes from the launch bundle; new_init builds the
 * first list URL from it without sort parameters. Each sort-bar click resets every tab to its
 * default look, highlights the chosen one, updates the sort and order fields and has the fragment
 * reload from a URL rebuilt by getUrl. The search button opens ZYSCFxscSearchActivity.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscGoodsListFragment

import kotlinx.android.synthetic.main.activity_zysc_fxsc_cate_goodlist.*
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.iv_price_down
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.iv_price_up
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.iv_time_down
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.iv_time_up
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_lr_category
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_price_category
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_salescount_category
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_up_time_category
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_zonghe_category

class ZYSCFxscCateGoodsListActivity : BaseActivity() {
    override var pageAppId: String = "zhueshop"
    override var pageChineseName: String = "猪易云店分类商品列表"
    /**
     * Set in new_init; a click handled before that reaches a null fragment and does nothing.
     */
    private var instance:ZYSCFxscGoodsListFragment?=null
    /**
     * Both fields are shared by all tabs; empty strings stand for the combined ordering and give
     * "&sort=&order=" in the URL.
     */
    private var sort= ""
    private var order= ""
    override fun new_initView() {
        setContentView(R.layout.activity_zysc_fxsc_cate_goodlist)
    }
    @SlDataTrackViewOnClick
    fun clickButton(view: View){
        SlDataAutoTrackHelper.trackViewOnClick(view)
        when(view.id){
            R.id.ll_zonghe_category->{
                changeColor()
                tv_zonghe_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                sort= ""
                order= ""
                instance?.onRefresh(getUrl())
            }
            R.id.ll_salescount_category->{
                changeColor()
                tv_salescount_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                sort= "sales_count"
                order= "DESC"
                instance?.onRefresh(getUrl())
            }
            R.id.ll_lr_category->{
                changeColor()
                tv_lr_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                sort= "commission"
                order= "DESC"
                instance?.onRefresh(getUrl())
            }
            R.id.ll_price_category->{
                changeColor()
                tv_price_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                sort= "shop_price"
                // Because order is shared, the first price tap after the sales or commission tab
                // (both "DESC") gives "ASC", after the combined tab ("") gives "DESC", and each
                // further tap flips it.
                order =if(order=="DESC") "ASC" else "DESC"
                // For "DESC" the down arrow is highlighted and the up arrow normal; for "ASC" the
                // reverse.
                iv_price_up.setImageResource(if(order=="DESC") R.drawable.btn_price_up_normal else R.drawable.btn_price_up)
                iv_price_down.setImageResource(if(order=="DESC") R.drawable.btn_price_down else R.drawable.btn_price_down_normal)
                instance?.onRefresh(getUrl())
            }
            R.id.ll_up_time_category->{
                changeColor()
                tv_up_time_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                // Publish time sorts by drp_id and uses the same shared toggle and arrow rules as
                // price.
                sort= "drp_id"
                order = if(order=="DESC") "ASC" else "DESC"
                iv_time_up.setImageResource(if(order=="DESC") R.drawable.btn_price_up_normal else R.drawable.btn_price_up)
                iv_time_down.setImageResource(if(order=="DESC") R.drawable.btn_price_down else R.drawable.btn_price_down_normal)
                instance?.onRefresh(getUrl())
            }
        }
    }
    /**
     * Every click branch calls this first, so only the tab chosen afterwards stays highlighted.
     */
    fun changeColor(){
        tv_zonghe_category.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tv_salescount_category.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tv_lr_category.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tv_price_category.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tv_up_time_category.setTextColor(UIUtils.getColor(R.color.text_color_1))
        iv_price_up.setImageResource(R.drawable.btn_price_up_normal)
        iv_price_down.setImageResource(R.drawable.btn_price_down_normal)
        iv_time_up.setImageResource(R.drawable.btn_price_up_normal)
        iv_time_down.setImageResource(R.drawable.btn_price_down_normal)
    }

    @SlDataTrackViewOnClick
    fun onSearch(view: View){
        SlDataAutoTrackHelper.trackViewOnClick(view)
        ZYSCFxscSearchActivity.goHere()
    }
    private fun getUrl():String{
        // The sort query is appended to the template before formatting; the arguments are cate_id,
        // an empty string and a literal "%s", so that slot still holds a placeholder afterwards.
        // Example: sort "shop_price" and order "ASC" append "&sort=shop_price&order=ASC".
        return String.format(URLData.FXSC_CATE_GOODS_LIST+"&sort=${sort}&order=${order}",baseBundle?.getString("cate_id"),"","%s")

    }
    override fun new_init(baseBundle: Bundle?) {
        // Same arguments as getUrl but without the sort query, so the first load uses the server's
        // default order.
        val format = String.format(URLData.FXSC_CATE_GOODS_LIST,baseBundle?.getString("cate_id"),"","%s")
        instance = ZYSCFxscGoodsListFragment.getInstance(format)
        instance?.userVisibleHint = true
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, at the risk of it being lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main,instance!!).commitAllowingStateLoss()
    }

    companion object {
        /**
         * cate_id must be non-null; cate_name may be null.
         */
        fun goHere(cate_name:String?,cate_id:String){
            val bundle = Bundle()
            bundle.putString("cate_name",cate_name)
            bundle.putString("cate_id",cate_id)
            UIUtils.startActivity(
                ZYSCFxscCateGoodsListActivity::class.java, bundle
            )
        }
    }

}
