/*
 * Renders the home page search box. The plain title shows the bound string, and refreshView
 * requests hint keywords for the current province, city and county. The reply arrives through the
 * AsyncHttpInterface callbacks under the tag "search_box". On success the keywords fill a
 * ViewFlipper that replaces the title, and the title stays if the list is empty. Tapping the title
 * or a keyword records tracking events and opens NewSearchAllActivity; isLoad lets onStartMove
 * resume flipping only after keywords have arrived.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.renromex.lib.databinding.HolderAppHomeSearchBoxBinding
import com.renromex.lib.databinding.LayoutViewflipperAppHomeTextItemBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.home.bean.AppSearchDwItem
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class AppHomeSearchBoxHolder(activity: Activity) :
    BaseVbHolder<HolderAppHomeSearchBoxBinding, String>(activity),AsyncHttpInterface {

    /**
     * Set true on a successful keyword reply and false on failure; it gates onStartMove.
     */
    var isLoad:Boolean=false
    override fun getViewBinding(): HolderAppHomeSearchBoxBinding {
        return HolderAppHomeSearchBoxBinding.inflate(activity!!.layoutInflater)
    }

    override fun initViewVB(view: FrameLayout?) {
        binding.tvSearchHomeNomorlTitle.setOnClickListener {
            toSearch(null)
        }
    }

    override fun refreshView() {
        binding.tvSearchHomeNomorlTitle.text=data
        // The cast is nullable, so a null activity skips the request, while an activity of another
        // type throws ClassCastException.
        var baseNoScrollActivity=activity as BaseNoScrollActivity?
        if(null!=baseNoScrollActivity){
            // Missing location parts become empty strings, so the formatted URL never contains
            // "null".
            var url=String.format(URLDataNew.APP_SEARCH_DW,AppHomeFragment.province?:"",AppHomeFragment.city?:"",AppHomeFragment.county?:"")
            baseNoScrollActivity.loadhttp_get(
                "app综合搜索底纹",
                url,
                null,
                "search_box",
                null,
                null,
                false,
                this)
        }
    }


    override fun on2Failure(url: String) {
        isLoad=false
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        // Only the request tagged "search_box" in refreshView is handled; other tags are ignored.
        if("search_box"==url){
            isLoad=true
            var data= GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"),AppSearchDwItem::class.java)
            // A null or empty list keeps the plain title and hides the flipper; otherwise the
            // flipper takes the title's place.
            binding.tvSearchHomeNomorlTitle.visibility=if(data.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.vfZyscSearchBox.visibility=if(data.isNullOrEmpty()) View.GONE else View.VISIBLE
            setScrollowText(data)

        }
    }

    override fun on2Finish(url: String) {

    }

    fun toSearch(hotkey:AppSearchDwItem?){
        MyZYT.tongJi("czjss")
        ZYTTongJiHelper.getDefault().trackKw("顶部通栏", "综合搜索框", 2)
        // Gets null from a title tap and the chosen keyword from a flipper item.
        NewSearchAllActivity.goHere(0,hotkey)
    }



    /**
     * Rebuilds the flipper's children on every load. Each item is inserted at index 0, so the
     * children end up in reverse order: [a, b, c] shows c, b, a.
     */
    private fun setScrollowText(bannerList: ArrayList<AppSearchDwItem>?) {
        binding.vfZyscSearchBox.removeAllViews()
        bannerList?.forEach{ item ->
            val bannerLayoutBinding=LayoutViewflipperAppHomeTextItemBinding.inflate(activity!!.layoutInflater)
            binding.vfZyscSearchBox.addView(bannerLayoutBinding.root,0,RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
            bannerLayoutBinding.tvViewflipperTextTitle.text=item.keyword
            bannerLayoutBinding.root.setOnClickListener {
                toSearch(item)
            }
        }
        // Animations and flipping are set up only for two or more keywords, so a single keyword
        // stays still. Flipping starts at child 0 and changes every 3000 ms.
        if(null!=bannerList&&bannerList.size>1){
            val `in` = AnimationUtils.loadAnimation(activity, R.anim.translate_in)
            val out = AnimationUtils.loadAnimation(activity, R.anim.translate_out)
            binding.vfZyscSearchBox.setInAnimation(`in`)
            binding.vfZyscSearchBox.setOutAnimation(out)
            binding.vfZyscSearchBox.setAutoStart(true)
            binding.vfZyscSearchBox.setFlipInterval(3000)
            binding.vfZyscSearchBox.setDisplayedChild(0)
            binding.vfZyscSearchBox.startFlipping()
            binding.vfZyscSearchBox.scrollTo(0,0)
        }
    }


    fun onStopMove() {
        binding.vfZyscSearchBox.stopFlipping()
    }
    fun onStartMove() {
        if(isLoad){
            binding.vfZyscSearchBox.startFlipping()
        }
    }
}
