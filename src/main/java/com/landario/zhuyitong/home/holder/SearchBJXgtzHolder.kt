/*
 * Shows the forum posts related to a search term, held in the holder's data, as a paged list on a
 * search page. refreshView resets to page 1, sets a highlighted title, sizes the list and sends
 * the first request. on2Success or is0tiao then set visibility and fill the adapter, while the
 * adapter pulls further pages through getMoreUrl, getMoreParams and onLoadMore. The page counter
 * new_page is shared by getUrl, parseData, movePage and toTop. Ids of opened posts are stored in
 * shared preferences so rows can show them as read. initView must run before anything that uses
 * the adapter or the read set.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.luntan.holder.LunTanHomeItemHolder
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.XuanFuListView
import java.net.URLEncoder
import org.json.JSONObject

class SearchBJXgtzHolder(activity: Activity) : BaseHolder<String>(activity), AsyncHttpInterface,
    DefaultAdapterInterface<AllTieBeanInface> {
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
    }

    private lateinit var defaultAdapter: DefaultAdapter<AllTieBeanInface>
    private lateinit var sp_favours: SharedPreferences
    /**
     * Ids of opened posts. The set is loaded in initView and the same instance is handed to every
     * row holder, so additions made on click are seen by all rows.
     */
    private lateinit var haveRead_set: MutableSet<String>
    override fun getHolder(position: Int): LunTanHomeItemHolder {
        return LunTanHomeItemHolder(activity, haveRead_set, data)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        l: Long,
        list: List<*>
    ) {
        // Items are cast to LunTanCenterTieBean, which is the only type parseData builds; an item
        // of any other type would throw ClassCastException.
        val tid = (list[position] as LunTanCenterTieBean).tid
        val video_id = (list[position] as LunTanCenterTieBean).video_id
        // A null tid is not recorded, but the detail screen is still opened with it below.
        tid?.let { haveRead_set!!.add(it) }
        val editor = sp_favours!!.edit()
        // The whole set is written back under "haveRead_lunTan" on every click, using the
        // synchronous commit.
        SharedPreferencesHandler.putStringSet(
            editor,
            "haveRead_lunTan",
            haveRead_set
        ).commit()
        val fid = (list[position] as LunTanCenterTieBean).fid
        (view.findViewById<View>(R.id.tv_title) as TextView).setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
        // The title was greyed just above so the row looks read at once, before the detail screen
        // opens.
        MyZYT.goAllLunTanDetail(fid, tid, video_id, null)
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage is set; otherwise it returns the search URL built from
        // whatever new_page holds at that moment.
        return if (isLasePage) null else getUrl()
    }

    override fun onLoadMore(jsonObject: JSONObject): List<AllTieBeanInface> {
        return parseData(jsonObject)
    }

    override fun getMoreParams(): RequestParams? {
        return getLocParams()
    }


    /**
     * Expects the location as three space-separated parts. For example, "A B C" sends province A,
     * city B and county C. A first part of 全国, or any other number of parts, gives null, so no
     * location filter is sent.
     */
    fun getLocParams(): RequestParams? {
        val act = UIUtils.getActivity() as BaseNeedInterface
        val loc = act.location
        val split = loc.split(" ")
        if (split[0] != "全国" && split.size == 3) {
            val params = RequestParams()
            params.put("province", split[0])
            params.put("city", split[1])
            params.put("county", split[2])
            return params
        }
        return null
    }



    override fun movePage() {
        // Steps new_page back by one with no lower bound, unlike parseData, which only decrements
        // above page 1.
        new_page--
    }

    public override fun initView(parentFrameLayout: FrameLayout): View {
        // The preferences are opened on the application instance rather than on this holder's
        // activity.
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(
            sp_favours,
            "haveRead_lunTan", HashSet())

        val view = UIUtils.inflate(R.layout.holder_search_xgtz, this.activity)
        // This holder supplies the rows, clicks and paging for the adapter; the list stays hidden
        // until a result arrives.
        defaultAdapter = DefaultAdapter<AllTieBeanInface>(view.findViewById<XuanFuListView>(R.id.listview),null,this)
        view.findViewById<XuanFuListView>(R.id.listview).setAdapter(defaultAdapter)
        view.findViewById<XuanFuListView>(R.id.listview).setVisibility(View.GONE)
        return view
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // On an empty page tv_about is made visible, but the whole root is hidden, so nothing
        // shows. Otherwise the adapter is given the search term and its contents are replaced with
        // this page.
        new_total = jsonObject.optInt("total")
        val list = parseData(jsonObject)
        if (list.size == 0) {
            rootView.findViewById<View>(R.id.tv_about).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.listview).visibility = View.GONE
            rootView.visibility = View.GONE
        } else {
            rootView.findViewById<View>(R.id.tv_about).visibility = View.GONE
            rootView.findViewById<View>(R.id.listview).visibility = View.VISIBLE
            rootView.visibility = View.VISIBLE
        }
        defaultAdapter!!.setSomeThing(data)
        defaultAdapter!!.reLoadAdapter(list)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }


    fun parseData(jsonObject: JSONObject): List<AllTieBeanInface> {
        val list: ArrayList<AllTieBeanInface> = ArrayList()
        val array = jsonObject.optJSONArray("data")
        // For example, requesting page 3 and getting no "data" array leaves new_page at 2 and
        // returns an empty list.
        if (array == null || array.length() == 0) {
            //当更多的数据都加载完成时将位置置为最后一页
            if (new_page > 1) {
                new_page--
            }
            return list
        }
        for (i in 0 until array.length()) {
            // Each array element is expected to be a JSON object and is parsed into a
            // LunTanCenterTieBean.
            val bean = BaseParse.parse(array.optJSONObject(i).toString(), LunTanCenterTieBean::class.java)
            list!!.add(bean)
        }
        return list
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {
    }

    override fun is0tiao(
        jsonObject: JSONObject,
        url: String,
        obj_arr: Array<Any>?
    ): Boolean {
        val message = jsonObject.optString("message")
        // Only these two exact server messages count as "no results". They clear the adapter, hide
        // the root and return true; any other message returns false.
        if (message == "您要搜索的文章不存在" || message == "您要搜索的内容不存在") {
            defaultAdapter!!.reLoadAdapter(null)
            rootView.findViewById<View>(R.id.tv_about).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.listview).visibility = View.GONE
            rootView.visibility = View.GONE
            return true
        }
        return false
    }

    override fun refreshView() {
        // The title highlights the term inside "<term>的相关帖子".
        new_page = 1
        (rootView.findViewById<View>(R.id.tv_title) as TextView).setText(
            UIUtils.replaceTextColor(
                data,
                data + "的相关帖子", R.color.text_color_2, true, null
            )
        )
        // The list height is the screen height minus 100dp minus the status bar. For example, 1920
        // − 300 (at density 3) − 72 gives 1548px.
        rootView.findViewById<XuanFuListView>(R.id.listview).layoutParams.height = UIUtils.getScreenHeight()-UIUtils.dip2px(100)-UIUtils.getStatusHeight(activity)
        // The first page is requested together with the location filter, if there is one.
        getHttp(getUrl(), getLocParams(), this)
    }

    override fun isNullToDo(url: String) {
        super.isNullToDo(url)
    }

    fun getUrl(): String {
        val search_tb = data
        // The term is URL-encoded as UTF-8, then placed with the page number into SEARCH_TZ, in
        // that order.
        val codeSearch = URLEncoder.encode(search_tb, "UTF-8")
        return String.format(ConstantsUrl.SEARCH_TZ, codeSearch, new_page)
    }

    fun toTop() {
        // Resets paging and scrolls to the first row without clearing the items already loaded.
        new_page = 1
        rootView.findViewById<XuanFuListView>(R.id.listview).setSelection(0)
        rootView.findViewById<XuanFuListView>(R.id.listview).interceptFalse()
        // hide the list when it has no adapter or no items
        if ((rootView.findViewById<XuanFuListView>(R.id.listview).adapter != null
                    && rootView.findViewById<XuanFuListView>(R.id.listview).adapter.count != 0) == false
        ) {
            rootView.findViewById<View>(R.id.listview).visibility = View.GONE
        }
    }

}
