/*
 * Builds a search-box header that shows a default title and cycles through hot keywords in a
 * ViewFlipper. refreshView writes the title from data and requests keyword page 1 tagged
 * "search_box". on2Success parses the "data" array into ZYSCHotKey items and fills the flipper. An
 * empty list shows the title and hides the flipper. isLoad records whether a load has succeeded,
 * and onStartMove checks it, so the host can pause and resume cycling with onStopMove and
 * onStartMove.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCSearchActivity
import com.landario.zhuyitong.zysc.bean.ZYSCHotKey
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYSCSearchBoxHolder(activity: Activity) : BaseHolder<String>(activity), AsyncHttpInterface {


    /**
     * Set true only after a successful "search_box" reply, and reset in initView and on failure.
     */
    var isLoad = false

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        isLoad = false
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "search_box") {
            isLoad = true
            val parse = ArrayList<ZYSCHotKey>()
            // optJSONArray gives null for a missing or non-array "data", which leaves parse empty.
            val jsonArray = jsonObject.optJSONArray("data")
            jsonArray?.run {
                for (i in 0 until length()) {
                    parse.add(BaseParse.parse<ZYSCHotKey>(getJSONObject(i)?.toString(), ZYSCHotKey::class.java))
                }
            }
            // For example, 0 keywords gives title VISIBLE and flipper GONE, while 3 keywords gives
            // title GONE and flipper VISIBLE.
            rootView.findViewById<TextView>(R.id.tv_search_home_nomorl_title).visibility = if (parse.size == 0) View.VISIBLE else View.GONE
            setScrollowText(parse)
            rootView.findViewById<ViewFlipper>(R.id.vf_zysc_search_box).visibility = if (parse.size == 0) View.GONE else View.VISIBLE
        }
    }

    override fun on2Finish(url: String) {
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        isLoad = false
        return UIUtils.inflate(R.layout.holder_zysc_search_box, activity)
    }

    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_search_home_nomorl_title).text = data
        // The response comes back through on2Success, matched by the "search_box" tag.
        val format = String.format(URLDataNew.ZYSC_SEARCH_HOT, 1)
        getHttp(format, null, "search_box", this)
    }

    /**
     * 填充热词并启动轮播
     */
    private fun setScrollowText(parse: ArrayList<ZYSCHotKey>) {
        // Clears earlier items so repeated refreshes don't pile up children.
        rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)!!.removeAllViews()
        for (key in parse) {
            var view = UIUtils.inflate(R.layout.layout_viewflipper_text_item, activity);
            // Each item is inserted at index 0, so the order reverses: for keywords [a,b,c] the
            // children become [c,b,a] and c is shown first.
            rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)!!.addView(view, 0, RelativeLayout.LayoutParams(-1, -1))
            view.findViewById<TextView>(R.id.tv_viewflipper_text_title).text = key.title
            view.setOnClickListener {
                // Opens the search screen with the keyword captured for this item.
                ZYSCSearchActivity.goHere(null, key)
            }
        }
        // Animations and auto-flipping are set up only for two or more keywords; a single keyword
        // stays still. The flip interval is 5000 ms.
        if (parse.size > 1) {
            val rInAnim = AnimationUtils.loadAnimation(activity, R.anim.translate_in);
            val rOutAnim = AnimationUtils.loadAnimation(activity, R.anim.translate_out);
            rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)!!.setInAnimation(rInAnim);
            rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)!!.setOutAnimation(rOutAnim);
            rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)!!.isAutoStart = true;
            rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)!!.flipInterval = 5000;
            rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)!!.displayedChild = 0;
            rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)!!.startFlipping();
            rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)!!.scrollTo(0, 0);
        }
    }


    /**
     * 暂停
     */
    fun onStopMove() {
        // Does nothing if rootView or the flipper is null.
        rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)?.stopFlipping()
    }

    /**
     * 恢复
     */
    fun onStartMove() {
        // Won't restart flipping until a load has succeeded.
        if (isLoad) rootView?.findViewById<ViewFlipper>(R.id.vf_zysc_search_box)?.startFlipping()
    }

}
