/*
 * Shows one of four lists in a pull-to-refresh ListView, chosen by the integer id passed to
 * getInstance. For id 1 the list is the plain files found in the download cache directory on the
 * device; ids 0, 2 and 3 load paged JSON from the server under the tag "list" and parse it into
 * beans in onLoadMore. initData reads id from the arguments, initView builds the views and
 * adapter, and loadData fills the shared list, which the adapter re-renders. An EventBus event
 * carrying the same id triggers a header refresh.
 */
package com.landario.zhuyitong.person.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.PersonMyCardsRefresh
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.FileHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.home.JjrListActivity
import com.landario.zhuyitong.home.TabBADetailActivity
import com.landario.zhuyitong.kdf.FindDoctorActivity
import com.landario.zhuyitong.person.bean.FFZXListItemBean
import com.landario.zhuyitong.person.bean.GiftCenter
import com.landario.zhuyitong.person.bean.PersonGQBean
import com.landario.zhuyitong.person.holder.FFZXListItemHolder
import com.landario.zhuyitong.person.holder.GiftCenterHolder
import com.landario.zhuyitong.person.holder.PersonMyGQHolder
import com.landario.zhuyitong.util.FileUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.PullToRefreshView
import io.rong.eventbus.EventBus
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

// 供求列表、下载列表、礼物列表、付费咨询列表
class PersonMyGQFragment : BaseLazyFragment(), PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface<Any>, View.OnClickListener {
    /**
     * Holds File objects when id is 1 and parsed beans otherwise; loadData and loadRefresh clear
     * it before refilling.
     */
    private val list = ArrayList<Any>()
    private lateinit var tvempty: TextView
    private lateinit var lvlist: ListView
    private lateinit var adapter: DefaultAdapter<Any>
    /**
     * Read from the arguments in initData and defaults to 0; initView, getHolder, url and
     * onLoadMore all branch on it.
     */
    private var id = 0
    /**
     * Set true after a file scan or a successful response and false on failure; the lazy base
     * fragment reads it through isHasLoad().
     */
    private var isHasLoad = false

    override fun isHasLoad(): Boolean {
        return isHasLoad
    }

    /**
     * Refreshes only when the event's id matches this fragment's id, so a file deletion in an id 1
     * list reloads every id 1 list that is registered.
     */
    fun onEvent(refresh: PersonMyCardsRefresh) {
        val id = refresh.id
        if (this.id == id) {
            onHeaderRefresh(mPullToRefreshView!!)
        }
    }

    /**
     * Undoes the registration made in initView, so the fragment stops receiving events once its
     * views are gone.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        UIUtils.register(this)
        val view = UIUtils.inflate(inflater, R.layout.base_list_notitle)
        tvempty = view.findViewById<View>(R.id.tv_empty) as TextView
        tvempty.setOnClickListener(this)
        lvlist = view.findViewById<View>(R.id.lv_listview) as ListView
        mPullToRefreshView = view.findViewById<View>(R.id.mPullToRefreshView) as PullToRefreshView
        mPullToRefreshView!!.isHasFoot = false
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        // The adapter's last flag is true only for the file list.
        adapter = if (id == 1) DefaultAdapter(lvlist, null, this, null, true) else DefaultAdapter(lvlist, null, this, null, false)
        lvlist.adapter = adapter
        return view
    }

    override fun loadData() {
        // Each load restarts at page 1 with an empty list, so a refresh never appends to stale
        // items.
        new_page = 1
        list.clear()
        if (id == 1) {
            isHasLoad = true
            lvlist.onItemLongClickListener = AdapterView.OnItemLongClickListener { parent, view, position, id ->
                MyZYT.showTC(activity, { view ->
                    val file = list.removeAt(position) as File
                    file.delete()
                    adapter.reLoadAdapter(list)
                    EventBus.getDefault().post(PersonMyCardsRefresh(this@PersonMyGQFragment.id))
                }, "确定删除该文件吗?", null, BaseMessageDialog.ORANGE)
                true
            }
            val file = File(ConstantsUrl.CACHE_DIR_DOWNLOAD)
            if (file.exists()) {
                // listFiles() returns null on an I/O error; orEmpty turns that into an empty array
                // so the loop is skipped.
                val files = file.listFiles().orEmpty()
                for (a_file in files) {
                    if (!a_file.isDirectory) {
                        list.add(a_file)
                    }
                }
                // The empty message is set only when no plain files were found; subdirectories are
                // never listed.
                if (list.size == 0) {
                    tvempty.text = "您暂无下载养猪资料，点击此处马上下载学习"
                    tvempty.visibility = View.VISIBLE
                }
                lvlist.emptyView = tvempty
                adapter.reLoadAdapter(list)
            } else {
                // When the directory is missing it is created, and the list stays empty without an
                // adapter reload.
                file.mkdirs()
            }
        } else {
            loadNetData_get(url, null, "list")
        }
    }

    /**
     * Example: with id 0 and new_page 2 the result is GQ_MINE_LIST + "&page=2". Id 3 appends the
     * bare page number, id 2 formats it into a template, and id 1 gets "".
     */
    private val url: String
        private get() {
            var url = ""
            when (id) {
                0 -> url = ConstantsUrl.GQ_MINE_LIST + "&page=" + new_page
                3 -> url = ConstantsUrl.KDF_FFZX_LIST + new_page
                2 -> url = String.format(ConstantsUrl.GIFT_CENTER_LIST, new_page)
            }
            return url
        }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>) {
        isHasLoad = true
        // The tag "list" matches the one passed in loadData; any other tag triggers a header
        // refresh instead.
        if (url == "list") {
            // onLoadMore also updates new_total, which isLasePage uses to decide whether
            // getMoreUrl may return a URL.
            val list = onLoadMore(jsonObject)
            if (list != null) {
                this.list.addAll(list as Collection<Any>)
            }
            if (this.list.size == 0) {
                when (id) {
                    0 -> tvempty.text = "您暂无发布供求信息，点击此处马上发布"
                    1 -> tvempty.text = "您暂无下载养猪资料，点击此处马上下载学习"
                    2 -> tvempty.text = "还没有收到礼物哦"
                    3 -> tvempty.text = "暂无付费咨询电话,点击去预约吧!"
                }
            }
            lvlist.emptyView = tvempty
            adapter.reLoadAdapter(this.list)
        } else {
            onHeaderRefresh(mPullToRefreshView!!)
        }
    }

    /**
     * The page is rolled back so a retry requests the same page. The "加载失败" text is what onClick
     * checks to decide whether to retry.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        tvempty.text = "加载失败,点击重试"
        lvlist.emptyView = tvempty
        isHasLoad = false
        if (new_page > 1) {
            new_page--
        }
    }

    override fun initData() {
        val bundle = arguments
        // initView and loadData depend on id, so this must run before them. A missing bundle gives
        // 0.
        id = bundle?.getInt("id", 0) ?: 0
    }

    override fun onHeaderRefresh(view: PullToRefreshView) {
        onHeaderRefresh(view, adapter, this)
    }

    /**
     * The holder type follows id. An id outside 0 to 3 leaves holder null, and the !! then throws.
     */
    override fun getHolder(position: Int): BaseHolder<Any> {
        var holder: BaseHolder<Any>? = null
        when (id) {
            0 -> holder = PersonMyGQHolder(activity) as BaseHolder<Any>
            1 -> holder = FileHolder(activity) as BaseHolder<Any>
            2 -> holder = GiftCenterHolder(activity) as BaseHolder<Any>
            3 -> holder = FFZXListItemHolder(activity) as BaseHolder<Any>
        }
        holder!!.setDialog(dialog)
        return holder
    }

    /**
     * Only ids 0 and 1 react to clicks. A file opens only if some installed activity can handle
     * its intent; otherwise a toast asks the user to install one.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, list: List<*>) {
        val mBundle = Bundle()
        when (this.id) {
            0 -> {
                val myGQBean = list[position] as PersonGQBean
                mBundle.putString("id", myGQBean.goods_id)
                UIUtils.startActivity(TabBADetailActivity::class.java, mBundle)
            }
            1 -> {
                val file = list[position] as File
                val intent: Intent = FileUtils.getFileIntent(file)
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    UIUtils.startActivity(intent)
                } else {
                    UIUtils.showToastSafe("请先安装打开相应文档的软件")
                }
            }
        }
    }

    /**
     * Id 0 expects a "data" object holding an array under the key "0", while ids 2 and 3 expect an
     * array directly under "data". new_total comes from "zywy_totalpage" and is 1 when the
     * response is null; id 1 always yields an empty list.
     */
    override fun onLoadMore(jsonObject: JSONObject?): List<*> {
        var jsonObject = jsonObject
        val nomoreList = ArrayList<Any>()
        val result: JSONArray
        when (id) {
            0 -> {
                jsonObject = jsonObject?.optJSONObject("data")
                new_total = jsonObject?.optInt("zywy_totalpage") ?: 1
                result = jsonObject?.getJSONArray("0") ?: return nomoreList
                for (i in 0 until result.length()) {
                    nomoreList.add(BaseParse.parse(result.optJSONObject(i).toString(), PersonGQBean::class.java))
                }
            }
            3 -> {
                val result1 = jsonObject?.optJSONArray("data")
                new_total = jsonObject?.optInt("zywy_totalpage") ?: 1
                for (i in 0 until (result1?.length() ?: 0)) {
                    nomoreList.add(BaseParse.parse(result1!!.optJSONObject(i).toString(), FFZXListItemBean::class.java))
                }
            }
            2 -> {
                val array = jsonObject?.optJSONArray("data")
                new_total = jsonObject?.optInt("zywy_totalpage") ?: 1
                for (i in 0 until (array?.length() ?: 0)) {
                    nomoreList.add(BaseParse.parse(array!!.getJSONObject(i).toString(), GiftCenter::class.java))
                }
            }
        }
        return nomoreList
    }

    /**
     * Returning null on the last page tells the paging base that there is nothing more to fetch.
     */
    override fun getMoreUrl(): String? {
        return if (isLasePage()) null else url
    }

    override fun movePage() {
        new_page--
    }

    /**
     * The file list has no network request, so its dialog is dismissed and isRe is called on the
     * view here before rescanning the directory.
     */
    override fun loadRefresh(view: PullToRefreshView) {
        list.clear()
        if (id == 1) {
            if (dialog != null) {
                dialog!!.dismiss()
            }
            isRe(view)
        }
        loadData()
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun on2Start(url: String) {}
    /**
     * The click target is the empty-text view. After a failure it retries; otherwise it opens a
     * screen for ids 0, 1 and 3, and id 2 does nothing.
     */
    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (tvempty.text.toString().contains("加载失败")) {
            onHeaderRefresh(mPullToRefreshView!!)
            return
        }
        when (id) {
            0 -> JjrListActivity.goHere(null, JjrListActivity.INDEX_JJR, false)
            1 -> MyZYT.goAllLunTanPlate(NomorlData.FID_ZLXZ, "", "养猪资料下载")
            3 -> UIUtils.startActivity(FindDoctorActivity::class.java)
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(id: Int): PersonMyGQFragment {
            val fragment = PersonMyGQFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
