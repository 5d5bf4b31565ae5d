/*
 * Shows a paged list of posts, using a base list fragment for loading, parsing and display, with
 * 10 items per page and the total page count read from "pages". After each page is parsed, it
 * requests an ad under the tag "ad" and passes the page number along. When that response returns,
 * the ad is inserted after the page's last counted item, skipping ads already in the list.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.bean.BannerAd
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseAllTieListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean

import org.json.JSONObject

/**
 * 内参分析的列表
 */
class NcZjListFragment : BaseAllTieListFragment() {
    companion object{
        fun getInstance():NcZjListFragment
            {
                return NcZjListFragment()
            }
    }
    /**
     * At construction the fragment is not attached, so activity is null and this gives the second
     * name; initView sets the name again once attached.
     */
    override var pageChineseName: String=if (activity is MainActivity){
        "资讯内参分析导航页面"
    }else{
        "内参分析页面"
    }
    override var pageAppId: String = "zhuebj"

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setAllHideDialog(true)
        pageChineseName=if (activity is MainActivity) "资讯内参分析导航页面" else "内参分析页面"
        return super.initView(inflater, container, savedInstanceState)
    }
    /**
     * optInt returns 0 when "pages" is absent.
     */
    override fun getTotalPage(jsonObject: JSONObject): Int {
        return jsonObject.optInt("pages")
    }
    override fun setLunTanData(
        lunTanCenterTieBean: LunTanCenterTieBean,
        v: View,
        isShowJH: Boolean,
        layoutPosition: Int
    ) {
        // Always passes false for isShowJH, whatever the caller asked.
        super.setLunTanData(lunTanCenterTieBean, v, false, layoutPosition)
    }
    override fun getUrl(new_page: Int): String {
        // Page size 10, then the requested page number.
        return String.format(ConstantsUrl.HOME_RQ_LIST,10,new_page)
    }
    /**
     * Only reloads from page 1 while visible; otherwise just resets the load state.
     */
    override fun refreshData() {
        hasLoad=false
        new_page=1
        if (isVisibleState){
            loadData()
        }
    }
   override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllTieBeanInface>): Int {
        val parseData = super.parseData(jsonObject, isFrist, url, list)
       //加载广告
       loadNetData_get(ConstantsUrl.HOME_ZJ_LIST_AD,null,"ad",new_page)
       // The ad request's page number comes back as obj_arr[0] in on2Success.
       return parseData
    }
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>) {
        // 请求未带参数时 obj_arr 为 null
        val objs: Array<out Any?>? = obj_arr
        super.on2Success(url, jsonObject, *(objs ?: arrayOf()))
        when(url){
            "ad"->{
                val obj = jsonObject.optJSONObject("data")
                val ad = BaseParse.parse(obj?.toString(), BannerAd::class.java)
                // Page number sent with the ad request in parseData.
                var nowPage=obj_arr!![0] as Int
                var size=0
                if (adapter?.data!=null){
                    size=adapter?.data!!.size
                }
                // Ads go after each full page of 10 items, not counting ads already inserted.
                val index=adIndexAfter(nowPage*10)
                //说明已经到了这一页结束的时候
                if (size>=index){
                    // Skips the insert when an ad (type -1) already sits at that index. For page 2
                    // with one ad at index 10 and 21 items, the index is 21, the list end, so the
                    // ad is appended.
                    if ((adapter!!.data.size==index ||adapter!!.data[index].type!=-1) && ad!=null){
                        adapter!!.addData(index, ad)
                    }
                }
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Returns the position just after the given count of non-ad items. With 10 non-ad items and no
     * ads, it returns 10. With fewer items, it returns size+1, so the caller inserts nothing.
     */
    private fun adIndexAfter(items: Int): Int {
        val data = adapter?.data ?: return items
        var seen = 0
        for ((i, item) in data.withIndex()) {
            if (seen == items) return i
            if (item.type != -1) seen++
        }
        return if (seen == items) data.size else data.size + 1
    }
}
