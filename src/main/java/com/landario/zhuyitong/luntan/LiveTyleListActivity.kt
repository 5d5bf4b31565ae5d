/*
 * Shows live listings split into category tabs, with one list page per category, and keeps the
 * screen title in step with the selected tab. Setup reads the category array from the local cache
 * under "live_type". It requests the array over HTTP only when no cache entry exists, and a
 * successful response is cached and then fed into the same builder. The builder parses each entry,
 * fills the parallel tab and bean lists, and creates one fragment per tab. It hands the tabs and
 * fragments to a pager holder, whose page changes come back through the pager callbacks.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.luntan.fragment.LiveListFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONArray
import org.json.JSONObject

class LiveTyleListActivity : BaseFragmentMainActivity(), IViewPagerListener, AsyncHttpInterface {
    //默认选中的Tab
    var index = 0
    private var mCache: ACache? = null
    /**
     * Parsed categories, kept in the same order as tabs, so list_tyle[i] supplies the id for the
     * page titled tabs[i].
     */
    private val list_tyle = ArrayList<DragBean>()
    var tabs = ArrayList<String>()//标题


    /**
     * One page per tab, filled in tab order. All three lists are cleared at setup, so running
     * setup again does not append duplicates.
     */
    val listFragments =
        ArrayList<BaseFragment>()//页面实例

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment? {
        findViewById<View>(R.id.v_line).visibility = View.GONE
        index = baseBundle?.getInt("index") ?: 0
        tabs.clear()
        list_tyle.clear()
        listFragments.clear()
        mCache = ACache.get(this)
        // A cached array is used whenever present, however old; the request runs only when the
        // cache is unavailable or has no "live_type" entry.
        if (mCache != null) {
            // 优先使用缓存的分类
            val data = mCache?.getAsJSONArray("live_type")
            if (data != null) {
                initFragment(data)
            } else {
                requestTab()
            }
        } else {
            requestTab()
        }
        return null
    }

    private fun requestTab() {
        getHttp(ConstantsUrl.LIVE_TYLE_LIST, null, this)
    }

    /**
     * Does nothing for a null array, and an empty array yields no tabs and an empty pager.
     * Example: entries A, B, C with index 1 give three pages with ids 0 to 2, and the title starts
     * as B.
     */
    private fun initFragment(data: JSONArray?) {
        if (data != null) {
            val length = data.length()
            for (i in 0 until length) {
                val timId = BaseParse.parse(
                    data.optJSONObject(i).toString(),
                    DragBean::class.java
                )
                list_tyle.add(timId)
                tabs.add(timId.name)
            }
            val myViewpagerHolder: BaseVpHolder
            for (i in tabs.indices) {
                val fragment = LiveListFragment()

                val bundle = Bundle()
                // id is the page position, while tyle carries the category's own id.
                bundle.putInt("id", i)
                bundle.putString("tyle", list_tyle[i].id)
                fragment.setArguments(bundle)

                listFragments.add(fragment)
                // The title is set here only when index matches a tab, so an out-of-range index
                // leaves the title unchanged.
                if (i == index) {
                    findViewById<TextView>(R.id.tv_title).text = tabs[i]
                }
            }

            myViewpagerHolder =
                BaseVpHolder(
                    this@LiveTyleListActivity,
                    this@LiveTyleListActivity,
                    tabs,
                    listFragments
                )
            // Tab clicks report the tab name and position to the click tracker under the
            // category-bar label.
            myViewpagerHolder.setKwtjListener(object : KwtjListener {
                override fun setKw(
                    v: View,
                    typeName: String?,
                    postion: Int,
                    goodName: String?,
                    where: String?,
                    url: String?
                ) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                        v,
                        "分类导航栏",
                        typeName,
                        postion
                    )
                }
            })
            myViewpagerHolder.line_color = UIUtils.getColor(R.color.text_color_2)
            myViewpagerHolder.item_size_dp = 14f
            myViewpagerHolder.isBold = true
            // A limit equal to the tab count keeps every page alive once it is created; with 5
            // categories, all 5 fragments stay alive instead of being rebuilt on swipe.
            myViewpagerHolder.setOffscreenPageLimit(tabs.size)
            myViewpagerHolder.text_color = UIUtils.getColor(R.color.text_color_1)
            myViewpagerHolder.item_Height = UIUtils.dip2px(40)
            findViewById<FrameLayout>(R.id.fl).addView(myViewpagerHolder.rootView)
            // Selection comes last because it switches to the initial tab of a holder that is
            // already filled and attached.
            myViewpagerHolder.setData("")
            myViewpagerHolder.selectIndex(index) //默认选中某个
        }
    }

    /**
     * Guards an empty tab list; the position comes from the pager, which has one page per tab.
     */
    override fun onPageSelectedSelf(position: Int) {
        if (tabs.size > 0) {
            findViewById<TextView>(R.id.tv_title).text = tabs[position]
        }
    }

    override fun onPageScrolledSelf(
        position: Int,
        offsetRate: Float,
        arg2: Int,
        viewPager: ViewPager
    ) {

    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        if (tabs.size > 0) {
            tabs[index]
        }
        return ""
    }

    /**
     * The array is cached before the pages are built, so later openings skip the request.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        val data = jsonObject.optJSONArray("data")
        mCache?.put("live_type", data)
        initFragment(data)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {

    }

    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back), "顶部通栏", "返回", 1)
    }

    companion object {
        /**
         * Passes the initial tab through the "index" extra that initFragmentInstance reads.
         */
        @JvmStatic
        fun goHere(index: Int = 0) {
            val bundle = Bundle()
            bundle.putInt("index", index)
            UIUtils.startActivity(
                LiveTyleListActivity::class.java,
                bundle
            )
        }
    }
}
