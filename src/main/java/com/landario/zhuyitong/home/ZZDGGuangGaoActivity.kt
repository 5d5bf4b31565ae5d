/*
 * Builds a tabbed screen of breeding-stock listings. It returns no initial fragment. Instead it
 * requests the type list from ZHONGZHU_TYPE, tagged "type". It then builds one ZZDGListFragment
 * per type, plus a leading "全部" tab with an empty type, and shows them in a BaseVpHolder pager
 * inside the fl container. Only the "type" tag is handled, and a failed request leaves the
 * container as it was.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.fragment.ZZDGListFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class ZZDGGuangGaoActivity : BaseFragmentMainActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "种猪导购"
    override var pageAppId: String = "zhuebbs"

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "精品种猪"
    }


    /**
     * Hides the divider and returns null, so fl gets its pager only after the type request
     * succeeds.
     */
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        findViewById<View>(R.id.v_line).visibility = View.GONE
        getHttp(ConstantsUrl.ZHONGZHU_TYPE, null, "type", this)
        return null
    }

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == "type") {
            // "data" is read as an array of strings. Each string becomes both a tab title and its
            // fragment's filter, so titles and list stay index-aligned: ["A","B"] gives tabs 全部,
            // A, B.
            val data = jsonObject.getJSONArray("data")
            val list = ArrayList<BaseFragment>()
            val titles = ArrayList<String>()
            titles.add("全部")
            list.add(ZZDGListFragment.getInstence(""))
            for (i in 0 until data.length()) {
                val type = data.getString(i)
                titles.add(type)
                list.add(ZZDGListFragment.getInstence((type)))
            }
            // Clears the container first so the pager's view is its only child.
            findViewById<FrameLayout>(R.id.fl).removeAllViews()
            val vp = BaseVpHolder(this, null, titles, list)
            vp.isBold = true
            vp.text_color = UIUtils.getColor(R.color.text_color_1)
            vp.item_Height = UIUtils.dip2px(40)
            findViewById<FrameLayout>(R.id.fl).addView(vp.rootView)
            vp.setData("")
        }
    }

    override fun on2Failure(url: String) {}
    override fun on2Finish(url: String) {}
}
