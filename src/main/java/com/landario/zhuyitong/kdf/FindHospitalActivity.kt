/*
 * Shows a pull-to-refresh, paged list of hospitals and lets the user narrow it by area, by a tag
 * from a drop-down chooser, or to nearby entries. Each query is built by the url getter from flag,
 * the area fields, professional, the base page counter and the location. It is then fetched
 * through getHttp under the "data" tag, while "stage" fetches the tag choices once. Every filter
 * change clears totalList and resets new_page to 1 before reloading. on2Success appends the parsed
 * rows and redraws the adapter.
 */
package com.landario.zhuyitong.kdf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.kdf.bean.HospitalList
import com.landario.zhuyitong.kdf.holder.KDFHosiptalHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.DragView
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

class FindHospitalActivity : BaseActivity(), PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, View.OnClickListener, DragView.IDragSelectListener, DefaultAdapterInterface<HospitalList> {

    override var pageChineseName: String = "兽医院"
    override var pageAppId: String = "zhuewd"

    private var adapter: DefaultAdapter<HospitalList>? = null

    /**
     * Selects the query shape in url: 0 sends only location, 1 and 2 add area and tag, and 3 asks
     * for nearby entries.
     */
    private var flag: Int = 0

    private var province = ""

    private var city = ""
    private var county = ""
    private var professional = ""

    /**
     * Holds every row loaded so far for the current query, so a filter change must clear it or old
     * rows stay on top.
     */
    private val totalList = mutableListOf<HospitalList>()

    /**
     * Stays null until the "stage" reply arrives, so tapping tv_sort before then shows nothing.
     */
    private var dragView: DragView? = null

    private var username = ""

    override fun new_initView() {
        setContentView(R.layout.activity_find_hospital)

        initWidget()

        val sp = getSharedPreferences("login", Context.MODE_PRIVATE)
        username = sp.getString("uname", "")!!

        findViewById<LinearLayout>(R.id.tv_area)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.tv_sort)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_attention)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_free)!!.setOnClickListener(this)

        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)

        //上个页面传递数据过来
        val stringExtra = intent.getStringExtra("province")
        // A non-empty "province" extra starts in area mode, e.g. "X" gives
        // &province=X&city=&county=&dfzc= with the other fields still empty.
        flag = if (TextUtils.isEmpty(stringExtra)) 0 else 1

        province = stringExtra ?: ""
        loadNetData()

        adapter = DefaultAdapter<HospitalList>(findViewById<ListView>(R.id.lv_doctor), totalList, this)

        findViewById<ListView>(R.id.lv_doctor)!!.adapter = adapter

        // Loads the tag choices for dragView; its reply is told apart from list replies only by
        // the "stage" tag.
        getHttp(ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/getsetting.php?op=dfzc", null, "stage", this)
    }

    fun initWidget() {
        mPullToRefreshView = findViewById(R.id.main_pull_refresh_view)
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_area -> {
                // The area, flag and page change only once the selector returns RESULT_OK (its
                // first value replaces province and blanks city and county), so cancelling keeps
                // the current rows and the query that pages on from them.
                startActivityForResult(Intent(this, AreaSelectorOfBBSActivity::class.java), 300)
            }
            R.id.tv_sort -> {
                // flag 2 is set only once a tag is picked (dragSelectListener), so closing the
                // chooser without one keeps the current query.
                dragView?.showAsDropDown(findViewById<LinearLayout>(R.id.tv_area), 0, 1)
            }
            // Switching to nearby keeps province, city, county and professional, so a later area
            // or tag pick sends them again.
            R.id.tv_attention -> {
                flag = 3
                totalList.clear()
                new_page = 1
                loadNetData()
            }
            R.id.tv_free -> MyZYT.isLoginBack(ApplyHospitalActivity::class.java, null, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A missing valueList skips the loop but still reloads page 1 with flag 1 and the area
        // values already held.
        if (resultCode == Activity.RESULT_OK && requestCode == 300) {
            if (data == null) return
            val valueList = data.getStringArrayExtra("valueList")

            valueList?.let {
                // Each level blanks the ones below it, so a two-item result sets province and city
                // and leaves county empty, and a three-item one fills all three.
                for (i in valueList.indices) {
                    when (i) {
                        0 -> {
                            //省
                            province = valueList[i]
                            city = ""
                            county = ""
                        }
                        1 -> {
                            //市
                            city = valueList[i]
                            county = ""
                        }
                        2 -> county = valueList[i]
                    }
                }
            }

            totalList.clear()
            new_page = 1
            flag = 1
            loadNetData()
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        super.onHeaderRefresh(view, adapter, this)
    }

    private fun loadNetData() {
        getHttp(url, null, "data", this)
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    override fun on2Start(url: String) {
        // Only list loads show the dialog, so the tag fetch runs without a spinner.
        if (url == "data") dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
        super<AsyncHttpInterface>.on2Finish(url)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        if ("stage" == url) {
            val dragList = mutableListOf<DragBean>()
            val jsonArray = jsonObject.getJSONArray("data")
            for (i in 0 until jsonArray.length()) {
                // The id is the item's position as a string, e.g. the third tag gets "2".
                dragList.add(DragBean(jsonArray.getString(i), i.toString() + ""))
            }
            //初始化标签
            dragView = MyZYT.initDragView(mContext, dragList, this@FindHospitalActivity)
        } else if ("data" == url) {
            totalList.addAll(getList(jsonObject))
            adapter!!.reLoadAdapter(totalList)
            // Only a first page jumps to the top, so a reset or refresh starts at row 0 while
            // other loads keep the scroll position.
            if(new_page==1){
                val listview=findViewById<ListView>(R.id.lv_doctor)!!
                listview.setSelection(0)
            }
        }
    }

    /**
     * Expects data.totalpage and an array under the key "0". It also stores totalpage in
     * new_total, so every parse updates the page count as a side effect.
     */
    private fun getList(jsonObject: JSONObject): List<HospitalList> {
        val data = jsonObject.getJSONObject("data")
        new_total = data.getInt("totalpage")
        val data0 = data.getJSONArray("0")
        val list = mutableListOf<HospitalList>()
        for (i in 0 until data0.length()) {
            // Each row is turned back into a string and parsed into HospitalList; a null parse
            // result throws here.
            list.add(BaseParse.parse(data0.getJSONObject(i).toString(), HospitalList::class.java)!!)
        }
        return list
    }

    override fun dragSelectListener(dragBean: DragBean) {
        // The list is rebuilt from page 1 with the new tag. Its name, not its index id, is what
        // gets sent, and flag 2 makes it part of the request, as professional is only sent for
        // flags 1 and 2.
        professional = dragBean.name
        flag = 2
        new_page = 1
        totalList.clear()
        loadNetData()
    }

    /**
     * Reloads page 1 with the same flag and filters, dropping all rows held so far.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        totalList.clear()
        new_page = 1
        loadNetData()
    }

    override fun getHolder(position: Int): BaseHolder<HospitalList> {
        return KDFHosiptalHolder()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, list: List<*>?) {

        val intent = Intent()
        intent.setClass(this, FindHospitalDetailActivity::class.java)
        // Reads the row from the adapter's data at the clicked position and passes its id as
        // "tid".
        intent.putExtra("tid", adapter!!.data[position].id)
        startActivity(intent)
    }

    override fun onLoadMore(jsonObject: JSONObject): List<HospitalList> {
        return getList(jsonObject)
    }

    override fun movePage() {
        // Steps the page counter back one, so the next url built reuses the previous page number.
        new_page--
    }

    /**
     * Returns null once isLasePage is set; otherwise it returns the url for the current new_page.
     */
    override fun getMoreUrl(): String? =
        if (isLasePage) null else url

    /**
     * No body parameters are sent, since every filter travels in the query string.
     */
    override fun getMoreParams(): RequestParams? =
        null

    private val url: String
        get() {
            // new_page is formatted into FIND_HOSPITAL, so the page to fetch must be set before
            // this getter runs.
            val url = String.format(ConstantsUrl.FIND_HOSPITAL, new_page)
            val sb = StringBuffer()
            sb.append(url)
            // With flag 0 nothing is added here, so the request carries only the page and
            // location. For example, flag 3 on page 2 gives the formatted base plus
            // &near=near&x=…&y=….
            when (flag) {
                1, 2 -> {
                    sb.append("&province=").append(province)
                    sb.append("&city=").append(city)
                    sb.append("&county=").append(county)
                    sb.append("&dfzc=").append(professional)
                }
                3 -> sb.append("&near=near")
            }
            // Location is appended for every flag, nearby or not.
            sb.append("&x=").append(locationLat)
            sb.append("&y=").append(locationLng)
            return sb.toString()
        }
}
