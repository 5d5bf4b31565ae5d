/*
 * Shows a horizontal row of ad items for the page held in data. refreshView binds from the list
 * cached for data.getPage(): it builds item views when the row is empty and rebinds the existing
 * children otherwise. When that page has no cached list, it requests the page over HTTP instead.
 * on2Success parses the reply, pads it to three entries, rebuilds the row and caches the list
 * under the page key. Touching an item that has a goods name stores its ad as rootView's tag, and
 * the listener returns false so the touch is not consumed.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomeZYSCAd
import com.landario.zhuyitong.zysc.bean.HomeZYSCAdTag
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

class HomeZYSCADHolder(activity: Activity?) : BaseHolder<HomeZYSCAdTag>(activity), AsyncHttpInterface {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_home_zysc_gg, activity)
    }

    override fun refreshView() {
        val list: HashMap<Int, ArrayList<HomeZYSCAd>>? = data.getList()
        // A missing or empty cache entry for the current page starts a fetch instead of a bind.
        // The URL ends with the page number so that on2Success can tell which page a reply belongs
        // to.
        if (list == null || list[data.getPage()] == null || list[data.getPage()]!!
                .isEmpty()
        ) {
            getHttp(URLData.ZYSC_AD_HOME_TIE + data.getPage(), null, this)
            return
        }
        val list_current: ArrayList<HomeZYSCAd> = list[data.getPage()]!!
        // A row with no children has not been built yet. Otherwise its children are reused and
        // rebound by index.
        if (rootView.findViewById<LinearLayout>(R.id.ll_gv).childCount == 0) {
            for (i in list_current.indices) {
                val ad: HomeZYSCAd = list_current[i]
                val holder = HomeZYSCADItemHolder(activity)
                val child: View = holder.getRootView()
                child.setTag(holder)
                if (ad.getGoods_name() != null) {
                    child.setOnTouchListener { _, _ ->
                        this@HomeZYSCADHolder.rootView.setTag(ad)
                        false
                    }
                }
                child.isFocusable = false
                // Each child takes a third of the screen width, which fits the three entries that
                // on2Success pads the list to.
                child.layoutParams = LinearLayout.LayoutParams(UIUtils.getScreenWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
                rootView.findViewById<LinearLayout>(R.id.ll_gv).addView(child)
                holder.setData(ad)
            }
        } else {
            for (i in list_current.indices) {
                val ad: HomeZYSCAd = list_current[i]
                // getChildAt returns null for an index past the row's child count, so extra ads
                // are skipped rather than added.
                val oo: View? = rootView.findViewById<LinearLayout>(R.id.ll_gv).getChildAt(i)
                val tag: Any? = oo?.getTag()
                if (oo == null || tag !is HomeZYSCADItemHolder) {
                    continue
                }
                // The listener is replaced on every rebind so the tag always refers to this
                // index's current ad. Ads without a goods name leave the tag unchanged.
                oo?.setOnTouchListener { _, _ ->
                    if (ad.getGoods_name() != null) {
                        this@HomeZYSCADHolder.rootView.setTag(ad)
                    }
                    false
                }
                tag.setData(ad)
            }
        }
    }

    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // A response for a page other than the current one is ignored.
        if (url != URLData.ZYSC_AD_HOME_TIE + data.getPage()) {
            return
        }
        val datas = jsonObject.optJSONArray("data")
        val maxNum = jsonObject.optJSONObject("page").optInt("page_all_num")
        data.setTotal_page(maxNum)

        val list: ArrayList<HomeZYSCAd> = arrayListOf()
        // The old children are cleared first, so the row is rebuilt from the parsed list rather
        // than appended to.
        rootView.findViewById<LinearLayout>(R.id.ll_gv).removeAllViews()
        for (i in 0 until datas.length()) {
            list.add(BaseParse.parse(datas.optJSONObject(i).toString(), HomeZYSCAd::class.java))
        }

        // Pad the row up to three entries with empty ads
        if(list.size == 2) {
            // For example, one parsed ad becomes one real and two empty entries. An empty list, or
            // one with three or more entries, is left as it is.
            list.add(HomeZYSCAd())
        } else if(list.size == 1) {
            list.add(HomeZYSCAd())
            list.add(HomeZYSCAd())
        }

        for (i in list.indices) {
            val ad: HomeZYSCAd = list[i]
            val holder = HomeZYSCADItemHolder(activity)
            val child: View = holder.getRootView()
            child.setTag(holder)
            if (ad.getGoods_name() != null) {
                child.setOnTouchListener { _, _ ->
                    this@HomeZYSCADHolder.rootView.setTag(ad)
                    false
                }
            }
            child.isFocusable = false
            child.layoutParams = LinearLayout.LayoutParams(UIUtils.getScreenWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
            rootView.findViewById<LinearLayout>(R.id.ll_gv).addView(child)
            holder.setData(ad)
        }

        // With the list cached under its page, the next refreshView for that page binds from the
        // cache instead of fetching again.
        data.getList()[data.getPage()] = list
    }


    /**
     * Nothing is cached on failure, so a later refreshView for the same page requests it again.
     */
    override fun on2Failure(url: String) {}

    override fun on2Finish(url: String) {}

}
