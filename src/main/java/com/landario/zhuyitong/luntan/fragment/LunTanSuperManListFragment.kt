/*
 * Shows one of several forum user lists, chosen by the "id" argument: a board ranking, an
 * active-user ranking, a fans ranking, nearby users, followed users or fans. loadData builds a
 * paged GET URL for the current listType in getUri and tags the request with a short string.
 * on2Success switches on that tag, parses the JSON into the matching bean class, appends the beans
 * to the shared list and reloads the DefaultAdapter with it. Event-bus handlers, registered in
 * initView and unregistered in onDestroyView, either refresh the list or clear isHasLoad so the
 * next lazy load fetches again. initData must run before any request, because it sets bundle and
 * listType.
 */
package com.landario.zhuyitong.luntan.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.CheckLunTanHome
import com.landario.zhuyitong.base.eventbean.LuntanPHBRefresh
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.rongyun.bean.FriendsInfoBean
import com.landario.zhuyitong.luntan.bean.LunTanPHBItemBean
import com.landario.zhuyitong.luntan.bean.LuntanCarePersonBean
import com.landario.zhuyitong.luntan.holder.LunTanTodayStarListItemHolder
import com.landario.zhuyitong.person.MyFriendActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own header-refresh listener, paging callback and adapter callback, so the adapter
 * and pull view call back into this class for holders, clicks and load-more parsing.
 */
class LunTanSuperManListFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, DefaultAdapterInterface<AllTieBeanInface> {

    private var name: String? = null

    private var uid: String? = null

    /**
     * Rows accumulated across pages; a refresh clears it, and each response appends to it.
     */
    private val list = ArrayList<AllTieBeanInface>()

    private var adapter: DefaultAdapter<AllTieBeanInface>? = null

    private var listType = 0

    override var pageChineseName = ""
        get() {
            when (listType) {
                TYPE_FJZY -> return "附近"
                TYPE_HYB -> return "达人"
                TYPE_BKPHB -> return ""
                TYPE_GZDR -> return if (activity is MyFriendActivity) {
                    "关注的人列表"
                } else {
                    "达人-关注的人列表"
                }
                TYPE_FSTZ -> return if (activity is MyFriendActivity) {
                    "粉丝听众"
                } else {
                    "达人-粉丝听众"
                }
                TYPE_FSB -> return "网红"
            }
            return ""
            }

    override var pageAppId = "zhuebbs"

    private var bundle: Bundle? = null

    var rootView: View? = null

    private var uri: String? = null

    private var spf: SharedPreferences? = null

    /**
     * True after a successful response; cleared on failure, on login while hidden, or on a
     * CheckLunTanHome switch.
     */
    private var isHasLoad = false

    private var listView: ListView? = null

    override fun isHasLoad(): Boolean {
        return isHasLoad
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isHasLoad = false
        UIUtils.register(this)
        rootView = inflater.inflate(R.layout.layout_luntan_super_man_list, null, false)
        mPullToRefreshView = rootView!!.findViewById(R.id.refresh_view) as PullToRefreshView
        mPullToRefreshView!!.setHasFoot(false)
        listView = rootView!!.findViewById(R.id.lv) as ListView
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        // Passing this as the DefaultAdapterInterface routes getHolder, onItemClick and onLoadMore
        // back to this fragment.
        adapter = DefaultAdapter(listView, null, this)
        listView!!.adapter = adapter
        // uname and uid come from the "login" preferences and default to "" when absent.
        spf = requireActivity().getSharedPreferences("login", Context.MODE_PRIVATE)
        name = spf!!.getString("uname", "")
        uid = spf!!.getString("uid", "")
        return rootView!!
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    fun onEvent(lb: LuntanPHBRefresh) {
        // Only the list whose type equals checkednum refreshes, so other instances ignore the
        // event.
        if (lb.checkednum == listType) {
            onHeaderRefresh(mPullToRefreshView, this)
        }
    }

    fun onEvent(dao: LoginDao?) {
        // A login changes the user, so the credentials and cookies are reloaded; a visible list
        // refreshes at once with the dialog hidden, a hidden one is marked unloaded. Nothing
        // happens before the view exists.
        name = spf!!.getString("uname", "")
        uid = spf!!.getString("uid", "")
        appHttpHelper!!.reLoadCookie()
        if (mPullToRefreshView != null) {
            if (isVisibleState) {
                setHideDialog(true)
                onHeaderRefresh(mPullToRefreshView, this)
            } else {
                isHasLoad = false
            }
        }

    }

    fun onEvent(event: CheckLunTanHome) {
        // Any position other than 2 drops both the local rows and the adapter data and forces a
        // reload next time.
        if (event.position != 2) {
            list.clear()
            if (adapter != null) {
                adapter!!.data.clear()
            }
            isHasLoad = false
        }
    }


    override fun initData() {
        bundle = arguments
        // Requires arguments holding "id", as getInstance sets.
        listType = bundle!!.getInt("id")
        list.clear()
    }

    private fun getUri(): String {
            // For example, TYPE_GZDR with no "url" argument yields GZDR_LIST formatted with uid,
            // then the RequestParams query of latitude and longitude, then "&page=" and new_page.
            // An unmatched type gives only the page suffix.
            val sb = StringBuffer()
            val params = RequestParams()
            when (listType) {
                TYPE_BKPHB -> {
                    // The board ranking reads its board id from a "fid" argument and appends it
                    // straight to the base URL.
                    val fid = bundle!!.getString("fid")
                    sb.append(ConstantsUrl.LUNTAN_PLATE_LIST + fid)
                }

                TYPE_HYB -> sb.append(ConstantsUrl.LUNTAN_ACTIVE_LIST)
                TYPE_FSB -> sb.append(ConstantsUrl.LUNTAN_FANS_LIST)
                TYPE_FJZY -> {
                    // The cast requires the host activity to implement BaseNeedInterface; only
                    // TYPE_FSTZ checks for a null activity first.
                    params.put("latitude", (activity as BaseNeedInterface).locationLat)
                    params.put("longitude", (activity as BaseNeedInterface).locationLng)
                    sb.append(ConstantsUrl.NEAR_USER + params)
                }

                TYPE_GZDR -> {
                    var url = bundle!!.getString("url")
                    // A null or empty "url" argument falls back to the list for the stored uid.
                    if (UIUtils.isEmpty(url)) {
                        url = String.format(ConstantsUrl.GZDR_LIST, uid)
                    }

                    params.put("latitude", (activity as BaseNeedInterface).locationLat)
                    params.put("longitude", (activity as BaseNeedInterface).locationLng)
                    sb.append(url + params)
                }

                TYPE_FSTZ -> {
                    var url = bundle!!.getString("url")
                    if (UIUtils.isEmpty(url)) {
                        url = String.format(ConstantsUrl.FANS_LIST, uid)
                    }

                    if (activity != null) {
                        params.put("latitude", (activity as BaseNeedInterface).locationLat)
                        params.put("longitude", (activity as BaseNeedInterface).locationLng)
                    }
                    sb.append(url + params)
                }
            }

            return sb.append("&page=$new_page").toString()
        }

    @Throws(JSONException::class)
    private fun getPhbList(jsonObject: JSONObject): List<AllTieBeanInface> {
            val list = ArrayList<AllTieBeanInface>()
            val array = jsonObject.optJSONArray("data")
            // Positions continue from the rows already shown: with 20 rows loaded, the new items
            // get 20, 21 and so on. The local list shadows the field, hence this.list.
            val had = this.list.size
            for (i in 0 until array.length()) {
                val bean = BaseParse.parse(array.optJSONObject(i).toString(), LunTanPHBItemBean::class.java)
                bean.position = had + i
                list.add(bean)
            }
            return list
        }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)
    }

    @Throws(JSONException::class)
    private fun getList(jsonObject: JSONObject): List<AllTieBeanInface> {
        // Nearby users sit in data."0" as FriendsInfoBean objects; getJSONObject and getJSONArray
        // throw JSONException when the keys are missing, and the total page count is stored in
        // new_total.
        val list = ArrayList<AllTieBeanInface>()
        val jsonObject = jsonObject.getJSONObject("data")
        new_total = jsonObject.optInt("zywy_totalpage")
        val jsonArray = jsonObject.getJSONArray("0")
        for (index in 0 until jsonArray.length()) {
            val jsonObject1 = jsonArray.getJSONObject(index)
            val data = jsonObject1.toString()
            list.add(BaseParse.parse(data, FriendsInfoBean::class.java))
        }

        return list
    }

    override fun loadData() {
        val s = getUri()
        uri = s
        // The board ranking sends an empty tag, so its response takes the else branch of
        // on2Success, the same branch as "hyb" and "fsb".
        var tag = ""
        when (listType) {
            TYPE_BKPHB -> tag = ""
            TYPE_HYB -> tag = "hyb"
            TYPE_FSB -> tag = "fsb"

            TYPE_FJZY -> tag = "fjzy"
            TYPE_GZDR -> tag = "gzdr"
            TYPE_FSTZ -> tag = "fstz"
        }

        // the tag comes back as "url" in on2Success
        loadNetData_get(s, null, tag)
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        // Marked loaded before parsing, so a parse exception still leaves isHasLoad true.
        isHasLoad = true
        when (url) {
            "fjzy" -> {
                new_total = jsonObject.getJSONObject("data").optInt("zywy_totalpage")
                list.addAll(getList(jsonObject))
            }
            "gzdr" -> {
                // The followed and fan lists read zywy_totalpage as a string; a non-numeric value
                // makes parseInt throw NumberFormatException.
                val total = jsonObject.getJSONObject("data").getString("zywy_totalpage")
                new_total = Integer.parseInt(total)
                list.addAll(gzdrList(jsonObject))
            }
            "fstz" -> {
                val total = jsonObject.getJSONObject("data").getString("zywy_totalpage")
                new_total = Integer.parseInt(total)
                list.addAll(gzdrList(jsonObject))
            }
            else -> {
                // Ranking responses keep the total at the top level and the items in a "data"
                // array.
                new_total = jsonObject.optInt("total")
                list.addAll(getPhbList(jsonObject))
            }
        }

        // The whole accumulated list, not just the new page, is handed to the adapter.
        adapter!!.reLoadAdapter(list)
    }

    private fun gzdrList(data: JSONObject): List<AllTieBeanInface> {
        // The followed and fan lists share this layout, with data."0" holding LuntanCarePersonBean
        // objects; optJSONObject and optJSONArray return null for missing keys.
        val array = data.optJSONObject("data").optJSONArray("0")
        val list = ArrayList<AllTieBeanInface>()
        for (i in 0 until array.length()) {
            list.add(BaseParse.parse(array.optJSONObject(i).toString(), LuntanCarePersonBean::class.java))

        }
        return list
    }

    @Throws(JSONException::class)
    override fun on2Failure(url: String) {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        // Shows a network failure toast and clears isHasLoad so the list loads again later.
        UIUtils.showToastSafe("网络访问失败")
        isHasLoad = false
    }

    override fun on2Start(url: String) {
        if (dialog != null) {
            dialog!!.show()
        }
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
        // Requests whatever page new_page currently holds, through getUri.
        loadData()
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Clearing first keeps the refreshed page from being appended to old rows.
        list.clear()
        loadData()
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage() reports the last page, so no further URL is offered.
        return if (isLasePage()) {
            null
        } else {
            getUri()
        }
    }

    override fun movePage() {
        // Steps the page counter back by one.
        new_page--
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getHolder(position: Int): BaseHolder<AllTieBeanInface> {
        // A new holder per call, given the uid (asserted non-null), the listType and the shared
        // dialog.
        val holder = LunTanTodayStarListItemHolder(requireActivity(), uid!!, listType)
        holder.dialog = dialog
        return holder
    }

    /**
     * Each type fills the list with a different bean class, so the cast follows listType. For TYPE_GZDR
     * the target is the followed user, and for TYPE_FSTZ it is the fan.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        // Each type fills the list with a different bean class, so the cast and the target uid
        // follow listType.
        if (listType == TYPE_FJZY) {
            var intent = Intent(activity, MyLunTanCenterActivity::class.java)
            intent = intent.putExtra("uid", (list!![position] as FriendsInfoBean).uid)
            startActivity(intent)
        } else if (listType == TYPE_GZDR) {
            MyZYT.onToCenter((list!![position] as LuntanCarePersonBean).followuid)
        } else if (listType == TYPE_FSTZ) {
            MyZYT.onToCenter((list!![position] as LuntanCarePersonBean).uid)
        } else {
            MyZYT.onToCenter((list!![position] as LunTanPHBItemBean).authorid)
        }
    }

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<AllTieBeanInface> {
        // Picks the same parser as on2Success for each type; only getList sets new_total here,
        // since the other parsers leave it alone.
        return if (listType == TYPE_FSTZ || listType == TYPE_GZDR) {
            gzdrList(jsonObject)
        } else {
            if (listType == TYPE_FJZY) {
                getList(jsonObject)
            } else getPhbList(jsonObject)
        }
    }

    companion object {

        /**
         * These values serve as the "id" argument and are matched against
         * LuntanPHBRefresh.checkednum.
         */
        const val TYPE_BKPHB = -1 // 版块排行榜
        const val TYPE_HYB = 0    //达人榜
        const val TYPE_FSB = 1    //网红榜
        const val TYPE_FJZY = 2  //附近的人
        const val TYPE_GZDR = 3  //关注达人
        const val TYPE_FSTZ = 4  //粉丝听众

        /**
         * Stores the type under "id" and the URL under "url"; a null url makes the followed and
         * fan lists fall back to the uid-based URL.
         */
        fun getInstance(type: Int, url: String?): LunTanSuperManListFragment {
            val fragment = LunTanSuperManListFragment()
            val bundle = Bundle()
            bundle.putInt("id", type)
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

}
