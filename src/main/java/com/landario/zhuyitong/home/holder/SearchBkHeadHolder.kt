/*
 * Shows an encyclopedia header for a search term and loads its content over HTTP. refreshView
 * requests the entry for the holder's data string, and on2Success fills the name and description
 * and makes the root view visible. The title from that response is kept in type. The "more" link
 * later uses type to open the detail screen and to fill the logged click event. successBack is
 * invoked from on2Finish, so the caller hears when each request has ended.
 */
package com.landario.zhuyitong.home.holder

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.DiseaseNewListToItemListActivity
import com.landario.zhuyitong.kdf.WZBSearchActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.getSimpleBean
import org.json.JSONObject

class SearchBkHeadHolder : BaseHolder<String>, AsyncHttpInterface {
    /**
     * Called from on2Finish rather than on2Success, so the caller is told the request ended even
     * when no data object came back.
     */
    val successBack: (() -> Unit)?
    var type :String ?= ""

    constructor(fragment: Fragment, successBack: (() -> Unit)? = null) : super(fragment) {
        this.successBack = successBack
    }

    override fun setKw() {
        super.setKw()
        // Picks tracking labels and a number by the hosting screen; a host that is neither type
        // gets only the base setup.
        if (activity is KeyWordsInterface){
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
                rootView.findViewById<TextView>(
                    R.id.tv_bk_more_desc
                ),
                "相关商品",
                "查看百科详情",
                5
            )
        }else if (activity is WZBSearchActivity){
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
                rootView.findViewById<TextView>(
                    R.id.tv_bk_more_desc
                ),
                "百科",
                "百科详情",
                1
            )
        }
    }

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        var view: View = UIUtils.inflate(R.layout.holder_search_bk, activity)
        var tvBkMoreDesc = view.findViewById<TextView>(R.id.tv_bk_more_desc)
        // Reads type and data when clicked, not when inflated, so it uses the title stored by the
        // latest successful response.
        tvBkMoreDesc!!.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            //跳转百科 详情页面
            DiseaseNewListToItemListActivity.goHere(
                type,
                data,
                (activity as? KeyWordsInterface)?.getSimpleBean()
            )
            ZYTTongJiHelper.getDefault().trackNew("searchResultClick", "点击搜索结果") { jsonObject ->
                val _activity = activity as? KeyWordsInterface
                jsonObject.put(
                    "keyword",
                    _activity?.keyword
                )
                jsonObject.put("keyword_type", _activity?.keyword_type_ids)
                // Maps the keyword's source to a code, e.g. "下拉提示" gives 2; a missing activity or
                // any other source gives 0.
                var pos = when (_activity?.keyword_type) {
                    "直接输入" -> 1
                    "下拉提示" -> 2
                    "搜索发现" -> 3
                    "历史搜索" -> 4
                    else -> 0
                }
                jsonObject.put("keyword_from_type", pos)
                jsonObject.put("position_number", 1)//点击商品列的position
                jsonObject.put("commodity_item_id", "0")//点击商品列表的id
                jsonObject.put("commodity_type", "百科")//点击商品列表的type
                jsonObject.put("commodity_name", type)//分类用type
                jsonObject.put("search_channel", (activity as? KeyWordsInterface)?.search_channel)
            }
        }
        return view
    }

    override fun refreshView() {
        // data is URI-encoded so spaces or Chinese characters in the term stay inside the
        // baike_info query value.
        getHttp(
            ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/zhuyouquan.php?mod=baike&act=detail&baike_info=" + Uri.encode(data),
            null,
            this
        )
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {
        successBack?.invoke()
    }

    override fun on2Failure(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        var dataJson = jsonObject.optJSONObject("data")
        // Without a data object nothing changes: the view keeps its visibility and type keeps its
        // earlier value.
        if (null!=dataJson){
            type = dataJson.optString("title")
            rootView.setVisibility(View.VISIBLE)
            // trim strips leading and trailing whitespace from the returned description before it
            // is shown.
            rootView.findViewById<TextView>(R.id.tv_bk_desc)!!.text = dataJson.optString("desc").trim()

            rootView.findViewById<TextView>(R.id.tv_bk_name)!!.text = type
        }
    }
    /**
     * Makes the count row visible and sets its text; rootView must already exist from initView.
     */
    fun setWtNumTitle(str : String){
        var view = rootView.findViewById<LinearLayout>(R.id.ll_bkwt_t)
        view.setVisibility(View.VISIBLE)
        rootView.findViewById<TextView>(R.id.tv_bk_num).setText(str)
    }
    /**
     * GONE rather than INVISIBLE, so the hidden detail block takes no layout space.
     */
    fun showDetail (isShow : Boolean){
        rootView.findViewById<LinearLayout>(R.id.ll_zb_detail).setVisibility(if (isShow)View.VISIBLE else View.GONE)
    }


}
