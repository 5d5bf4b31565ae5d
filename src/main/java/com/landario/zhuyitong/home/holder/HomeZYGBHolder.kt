/*
 * Shows a short list of items loaded from the HOME_ZYGB_LIST endpoint, plus a category strip
 * filled by a second request. refreshView posts the "list" request. When it succeeds, on2Success
 * rebuilds zygbList, reloads the adapter and then asks for "cart", whose result fills
 * zygbCartList. That list goes to the category holder and to the all-list screen. A failure
 * retries once and then shows the empty view, which retries when clicked. selectPosition and each
 * bean's isPlay flag track the single playing item, set by item clicks or by changeZYGB.
 */
package com.landario.zhuyitong.home.holder

import android.os.Handler
import androidx.fragment.app.Fragment
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.MyAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.newinterface.MyAdapterInterface
import com.landario.zhuyitong.home.HomeZYGBAllListActivity
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.home.bean.ZYGBCartBean
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class HomeZYGBHolder(fragment: Fragment) : BaseHolder<String>(fragment), View.OnClickListener, AsyncHttpInterface, MyAdapterInterface<HomeZYGBItemBean> {

    private var empty_view_holder: View? = null
    private var adapter: MyAdapter<HomeZYGBItemBean>? = null
    /**
     * Allows one automatic retry; the first failure sets it to false, and nothing shown sets it
     * back, so every later failure shows the empty view directly.
     */
    private var isFail = true
    private var flcate: FrameLayout? = null
    private var listView: ListView? = null
    private val zygbList = ArrayList<HomeZYGBItemBean>()
    private var cateHolder: HomeZYGBCateHolder? = null
    private val zygbCartList = ArrayList<ZYGBCartBean>()

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_home_zygb)
        view.findViewById<View>(R.id.rl_gb_more).setOnClickListener(this)
        listView = view.findViewById(R.id.listView_gb) as ListView
        empty_view_holder = view.findViewById(R.id.empty_view)
        empty_view_holder!!.setOnClickListener(this)
        // The holder passes itself as the MyAdapterInterface, so the adapter gets item holders and
        // click handling from getHolder and onItemClick below.
        adapter = MyAdapter(this, listView, null, false)
        listView!!.setAdapter(adapter)
        initZYGBCateHolder(view)
        return view
    }

    //分类
    private fun initZYGBCateHolder(view: View?) {
        flcate = view!!.findViewById(R.id.fl_gb_cate) as FrameLayout
        // cateHolder must exist before the "cart" response arrives, because that branch calls
        // setData on it with !!.
        cateHolder = HomeZYGBCateHolder(activity)
        flcate!!.addView(cateHolder!!.rootView)
    }

    override fun refreshView() {
        // The request runs 300 ms later on a Handler bound to the calling thread's looper; 5 and 1
        // fill the two placeholders of the list URL template.
        Handler().postDelayed({
            getHttp(String.format(ConstantsUrl.HOME_ZYGB_LIST, 5, 1), null, "list", this)
        }, 300)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_gb_more -> {
                MyZYT.tongJi("gbzu")
                // Passes the current category list, which stays empty until a "cart" request has
                // succeeded.
                HomeZYGBAllListActivity.goHere(0, zygbCartList)
            }
            R.id.empty_view -> {
                refreshView()
            }
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        // url holds the tag given to getHttp, not the address, so "list" and "cart" choose the
        // branch.
        if ("list" == url) {
            // Categories are requested only after the list succeeds, so a failed list request
            // never loads them.
            getHttp(ConstantsUrl.HOME_ZYGB_CATE, null, "cart", this)
            empty_view_holder!!.visibility = View.GONE
            val jsonArray = jsonObject.getJSONArray("data")
            zygbList.clear()
            // The old index would point into the rebuilt list of new beans, so no item is marked
            // as playing after a reload.
            selectPosition = -1
            for (i in 0 until jsonArray.length()) {
                zygbList.add(BaseParse.parse(jsonArray.getJSONObject(i).toString(), HomeZYGBItemBean::class.java))
            }
            adapter!!.reLoadAdapter(zygbList)
        } else if ("cart" == url) {
            val dataArray = jsonObject.optJSONArray("data")
            zygbCartList.clear()
            for (i in 0 until dataArray.length()) {
                val bean = BaseParse.parse(dataArray.optJSONObject(i).toString(), ZYGBCartBean::class.java)
                zygbCartList.add(bean)
            }
            cateHolder!!.setData(zygbCartList)
        }
    }

    /**
     * Both tags take this path, so a failed "cart" request also re-requests the list, which then
     * chains a new "cart" request.
     */
    override fun on2Failure(url: String) {
        if (isFail) {
            isFail = false
            refreshView()
        } else {
            empty_view_holder!!.visibility = View.VISIBLE
        }
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    override fun getHolder(position: Int): BaseHolder<HomeZYGBItemBean> {
        return HomeZYGBItemHolder(activity)
    }

    override fun getMoreHolder(): BaseHolder<*>? {
        return null
    }

    private var selectPosition = -1
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Clears the earlier item's flag so at most one item plays; for example, clicking position
        // 2 after position 0 sets item 0 to false and item 2 to true.
        if (selectPosition != -1) {
            zygbList[selectPosition].isPlay = false
        }
        selectPosition = position
        val bean = zygbList[position]
        bean.isPlay = true
        (parent.adapter as MyAdapter<*>).notifyDataSetChanged()
        HomeZYGBDetailActivity.goHere(bean.aid, true)
    }

    fun changeZYGB(id: String) {
        // zygbList is a non-null val, so only the adapter check can return here; adapter stays
        // null until initView runs.
        if (zygbList == null || adapter == null) return
        for (i in 0 until zygbList.size) {
            val bean = zygbList[i]
            // Flags only the beans whose aid equals id; if none match, all flags are cleared but
            // selectPosition keeps its old index.
            bean.isPlay = bean.aid == id
            if (bean.aid == id) {
                selectPosition = i
            }
        }
        adapter!!.notifyDataSetChanged()
    }
}
