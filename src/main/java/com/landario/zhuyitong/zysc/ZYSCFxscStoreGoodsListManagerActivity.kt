/*
 * Builds a goods-management screen with two tabs, on sale and delisted, each backed by a
 * ZYSCFxscStoreGoodsManagerFragment inside a BaseVpHolder. initFragmentInstance returns null
 * because the holder's own view is added to the fl container instead of a single fragment. A
 * search header opens ZYSCFxscSearchGoodsListManagerActivity. A bottom button labelled for
 * choosing goods opens ZYSCFxscActivity.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseBottomButtonHolder
import com.landario.zhuyitong.base.holder.SearchHeaderHolder
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscStoreGoodsManagerFragment

class ZYSCFxscStoreGoodsListManagerActivity:BaseFragmentMainActivity() {

    /**
     * 构建ViewPager的Holder,层级
     */
    private var vpHolder: BaseVpHolder? = null

    override var pageChineseName = "猪易云店商品管理列表"
    override var pageAppId = "zhueshop"

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        initVpHolder()
        // vpHolder is only assigned inside initVpHolder, so this call must come after it.
        vpHolder?.setData("")
        return null
    }


    val titleList = arrayListOf("在售中","已下架")
    val fragmentList= ArrayList<BaseFragment>()

    private fun initVpHolder() {
        // Clearing the list first keeps repeated calls from adding duplicate tabs.
        fragmentList.clear()
        // Fragments are added in the same order as titleList, because the holder pairs titles and
        // fragments by index.
        fragmentList.add(ZYSCFxscStoreGoodsManagerFragment.getInstance(ZYSCFxscStoreGoodsManagerFragment.UPFXSC_STARE))
        fragmentList.add(ZYSCFxscStoreGoodsManagerFragment.getInstance(ZYSCFxscStoreGoodsManagerFragment.DOWNFXSC_STARE))
        vpHolder = BaseVpHolder(this,null,titleList,fragmentList)
        vpHolder?.let {
            it.isBold = true
            it.text_color = UIUtils.getColor(R.color.text_color_1)//设置颜色
            it.item_Height = UIUtils.dip2px(50)//设置高度
            it.item_size_dp = 14f//设置字体大小
            it.hsvPadding = UIUtils.dip2px(15)
            it.hasNoFgLine = true
            findViewById<FrameLayout>(R.id.fl).addView(it.getRootView())
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "商品管理"
    }

    override fun initHeaderFl(fl: LinearLayout, rl_top: RelativeLayout, appBarLayout: AppBarLayout, fl_ftop: FrameLayout) {
        val holder = SearchHeaderHolder(this)
        holder.setOnSearchListener {
            //搜索
            ZYSCFxscSearchGoodsListManagerActivity.goHere()
        }
        holder.rootView.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        holder.setData("请输入商品关键字")
        fl.addView(holder.rootView)
        fl.setBackgroundColor(UIUtils.getColor(R.color.bg_5))
        // The 10dp bottom padding leaves a gap in the bg_5 colour below the search bar.
        fl.setPadding(0,0,0,UIUtils.dip2px(10))
    }

    override fun initBottomFl(fl_df: FrameLayout) {
        val holder = BaseBottomButtonHolder(this,onSubmit ={
            //选择供货商中心商品
            ZYSCFxscActivity.goHere()
        })
        holder.setData("我要选货")
        fl_df.addView(holder.rootView)
    }

    companion object{

        fun goHere(is_init:Boolean = false){
            val bundle = Bundle()
            bundle.putBoolean("is_init",is_init)
            UIUtils.startActivity(ZYSCFxscStoreGoodsListManagerActivity::class.java,bundle)
        }

    }
}
