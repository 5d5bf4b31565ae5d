/*
 * Builds a tabbed store-list screen in which six tab titles are paired, by index, with six
 * store-category fragments. Each fragment gets the shop search URL with one category id filled in.
 * new_initView inflates the layout, lets initVpHolder fill fragmentList and wrap it in a
 * BaseVpHolder whose root view goes into fl_main, then calls setData("") on that holder. Tab
 * clicks are tracked through a KwtjListener and the top-bar views in setKw, and both search views
 * open ZYSCSearchActivity.
 */
package com.landario.zhuyitong.zysc

import android.view.View
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCStoreCateFragment

class ZYSCHomeStoreActivity : BaseActivity() {
    override var pageChineseName = "店铺列表页"
    override var pageAppId = "zhueshop"

    private var vpHolder: BaseVpHolder? = null
    /**
     * Both this list and fragmentList go to BaseVpHolder together, so a title at index i labels
     * the fragment added at index i in initVpHolder; index 0 pairs with the empty category id.
     */
    val titleList = arrayListOf<String>("全部", "饲料", "兽药","设备","疫苗","种猪")


    val fragmentList = ArrayList<BaseFragment>()


    override fun new_initView() {
        setContentView(R.layout.activity_zysc_store_list)
        initVpHolder()
        vpHolder?.setData("")
    }

    private fun initVpHolder() {
        // Without this clear, a second call would append another six fragments behind the first
        // set, and the lists would fall out of step with titleList.
        fragmentList.clear()
        val fragment = ZYSCStoreCateFragment.getInstance(getUrl(""))
        // Only the first fragment, the one shown on the opening tab, is marked visible up front.
        fragment.userVisibleHint = true
        fragmentList.add(fragment)
        fragmentList.add(ZYSCStoreCateFragment.getInstance(getUrl("121")))//饲料
        fragmentList.add(ZYSCStoreCateFragment.getInstance(getUrl("284")))//兽药
        fragmentList.add(ZYSCStoreCateFragment.getInstance(getUrl("314")))//设备
        fragmentList.add(ZYSCStoreCateFragment.getInstance(getUrl("531")))//疫苗
        fragmentList.add(ZYSCStoreCateFragment.getInstance(getUrl("340")))//种猪
        // Every style property set below is assigned after construction, before the root view is
        // attached.
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.setKwtjListener(object : KwtjListener {
            override fun setKw(v: View, name: String?, position: Int, goodsName: String?, where: String?, url: String?) {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "分类导航栏", name, position)
            }
        })
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1);//设置字体颜色
        vpHolder!!.line_color= UIUtils.getColor(R.color.text_color_7);//设置线颜色
        vpHolder!!.item_size_dp=14f
        vpHolder!!.isBold = true
        val flMain = findViewById<FrameLayout>(R.id.fl_main)
        // Both calls are non-null-asserted, so the layout must contain fl_main.
        flMain!!.addView(vpHolder!!.getRootView())
    }

    /**
     * Passing "%s" as the second argument puts the literal text "%s" into the result, because
     * format does not re-scan its arguments. For catId "121", the first placeholder becomes 121
     * and the returned string still holds one "%s".
     */
    private fun getUrl(catId: String): String {

        // the second placeholder is kept for later formatting
        return String.format(URLData.ZYSC_HOME_SHOP_SEARCH_LIST, catId, "%s")

    }


    @SlDataTrackViewOnClick
    fun clickButton(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        when (v.id) {
            // Any other clicked id is only tracked, with no navigation.
            R.id.search_goods_category,R.id.textview_search_category ->
                ZYSCSearchActivity.goHere()
        }
    }

    override fun setKw() {
        super.setKw()
        val tongji = ZYTTongJiHelper.getDefault()
        // Top-bar items are reported with positions 1 to 3, counted from the search box.
        tongji.setClickViewPropertiesKw(findViewById(R.id.textview_search_category), "顶部通栏", "搜索框", 1)
        tongji.setClickViewPropertiesKw(findViewById(R.id.search_goods_category), "顶部通栏", "搜索", 2)
        tongji.setClickViewPropertiesKw(findViewById(R.id.back_goods_category), "顶部通栏", "返回", 3)
    }

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYSCHomeStoreActivity::class.java);
        }
    }
}
