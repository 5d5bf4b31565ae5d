/*
 * Shows another user's profile header and a pull-to-refresh list of their offers, fetched page by
 * page from the her_price endpoint. new_initView attaches the header to the list, reads the uid
 * extra and sends the first request. The HTTP callbacks on2Start, on2Success and on2Failure show
 * and dismiss the loading dialog and update the views. Each successful page fills the header,
 * draws up to five grade icons and appends its rows to the shared list that the inner ListAdapter
 * renders. Pulling down clears the list before refetching, and pulling up appends the next page.
 */
package com.landario.zhuyitong.person

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONArray
import org.json.JSONObject

class HisOfferActivity : BaseActivity(), PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, AsyncHttpInterface, PullToRefreshInterface {

    /**
     * Request endpoint; loadNetData passes it to getHttp together with the user_id and page
     * parameters.
     */
    private val URI = ConstantsUrl.BASE_BJ + "app/index.php?act=her_price&"
    /**
     * The uid extra of the launching intent; read in new_initView before the first request and
     * sent as user_id for every page.
     */
    private var his_uid: String? = null
    private var tv_integral: TextView? = null
    private var tv_bidtime: TextView? = null
    private var tv_userName: TextView? = null
    private var tv_level: TextView? = null
    private var ivPhoto: ImageView? = null
    private var ll_grade: LinearLayout? = null
    private var lv_offer: ListView? = null
    /**
     * Kept from the last successful response so that tapping the avatar opens
     * MyLunTanCenterActivity for that name.
     */
    private var username: String? = null
    private var img_guan: View? = null
    /**
     * Accumulates rows across pages; the adapter holds this same list, so loadRefresh's clear and
     * each appended page are exactly what the adapter shows.
     */
    private val list: MutableList<JSONObject> = ArrayList()

    override var pageChineseName = "他的全部报价"
        get() = field
        set(value) {
            field = value
        }
    override var pageAppId = "zhuebj"
        get() = field
        set(value) {
            field = value
        }

    private var adapter: ListAdapter? = null

    /**
     * setContentView must run before initView, because initView looks up lv_offer in the content
     * layout and attaches the header to it; the listeners are set before loadNetData starts the
     * first fetch.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_hisoffer)
        initView()
        his_uid = intent.getStringExtra("uid")
        mPullToRefreshView = findViewById<View>(R.id.mPullToRefreshView) as PullToRefreshView
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mPullToRefreshView?.setOnFooterRefreshListener(this)
        loadNetData()
    }

    /**
     * Sends the current new_page as a string, so page 2 goes as "2"; the reply arrives through
     * on2Start, then on2Success or on2Failure.
     */
    private fun loadNetData() {
        val params = RequestParams()
        params.put("user_id", his_uid)
        params.put("page", "" + new_page)
        getHttp(URI, params, this)
    }

    /**
     * The header is inflated on its own and added as a ListView header, so it scrolls with the
     * offers and takes list position 0.
     */
    private fun initView() {
        val inflate = UIUtils.inflate(R.layout.layout_hisoffer_head, this)
        ivPhoto = inflate.findViewById<View>(R.id.ivPhoto) as ImageView
        tv_userName = inflate.findViewById<View>(R.id.tv_userName) as TextView
        tv_level = inflate.findViewById<View>(R.id.tv_level) as TextView
        tv_integral = inflate.findViewById<View>(R.id.tv_integral) as TextView
        ll_grade = inflate.findViewById<View>(R.id.ll_grade) as LinearLayout
        tv_bidtime = inflate.findViewById<View>(R.id.tv_bidtime) as TextView
        img_guan = inflate.findViewById(R.id.img_guan)
        lv_offer = findViewById<View>(R.id.lv_offer) as ListView
        lv_offer!!.addHeaderView(inflate)
    }

    override fun onFooterRefresh(view: PullToRefreshView) {
        // Passes this activity as the PullToRefreshInterface, whose loadNextPage appends rather
        // than clears.
        super.onFooterRefresh(view, this)
    }

    override fun onHeaderRefresh(view: PullToRefreshView) {
        super.onHeaderRefresh(view, this)
    }

    override fun on2Failure(url: String) {
        val progressDialog: LoadingDialog? = dialog
        progressDialog?.dismiss()
        UIUtils.showToastSafe("网络访问失败,请检查网络设置")
    }

    override fun on2Start(url: String) {
        val progressDialog: LoadingDialog? = dialog
        progressDialog?.show()
    }

    /**
     * Only code "1" updates the screen; any other code just shows its message, and getString
     * throws if that key is absent.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

        val progressDialog: LoadingDialog? = dialog
        progressDialog?.dismiss()
        var code = jsonObject.optString("code")
        if (code == "1") {
            if (jsonObject.optString("message") != "") {
                Toast.makeText(this, jsonObject.getString("message"),
                        Toast.LENGTH_SHORT).show()
            }
            // An empty or missing page count counts as 0 pages, so the header is still filled.
            new_total = jsonObject.optInt("pagenum")
            username = jsonObject.optString("username")
            tv_userName!!.text = username
            tv_level!!.text = jsonObject.optString("rank_type")
            tv_integral!!.text = jsonObject.optString("scores")
            tv_bidtime!!.text = jsonObject.optString("num") + "次"
            Glide.with(this).load(jsonObject.optString("face"))
                    .apply(MyGlideOption.OPTION_R10)
                    .into(ivPhoto!!)
            // Reassigned on each success; the click reads the username field when it fires, not
            // the value it had when the listener was set.
            ivPhoto!!.setOnClickListener { v ->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                val intent = Intent(this, MyLunTanCenterActivity::class.java)
                        .putExtra("username", username)
                startActivity(intent)
            }
            // The badge shows only for an isgf of exactly "1"; any other value, including a
            // missing key, hides it.
            if ("1" == jsonObject.optString("isgf")) {
                img_guan!!.visibility = View.VISIBLE
            } else {
                img_guan!!.visibility = View.GONE
            }
            val intYue = jsonObject.optInt("moon")
            val intVip = jsonObject.optInt("icon")
            val intXin = jsonObject.optInt("sun")
            ll_grade!!.removeAllViews()
            // At most five grade icons: suns first, then moons, then the remaining icons
            if (intXin > 5) {
                for (i in 0..4) {
                    var imgStart = ImageView(this)
                    imgStart.setImageResource(R.drawable.sun)
                    ll_grade!!.addView(imgStart)
                }
            } else {
                for (i in 0 until intXin) {
                    var imgStart = ImageView(this)
                    imgStart.setImageResource(R.drawable.sun)
                    ll_grade!!.addView(imgStart)
                }
                if (intXin + intYue > 5) {
                    for (i in 0 until 5 - intXin) {
                        var imgStart = ImageView(this)
                        imgStart.setImageResource(R.drawable.moon)
                        ll_grade!!.addView(imgStart)
                    }
                } else {
                    for (i in 0 until intYue) {
                        var imgStart = ImageView(this)
                        imgStart.setImageResource(R.drawable.moon)
                        ll_grade!!.addView(imgStart)
                    }
                    if (intXin + intYue + intVip > 5) {
                        for (i in 0 until 5 - intXin - intYue) {
                            var imgStart = ImageView(this)
                            imgStart.setImageResource(R.drawable.icon)
                            ll_grade!!.addView(imgStart)
                        }
                    } else {
                        for (i in 0 until intVip) {
                            var imgStart = ImageView(this)
                            imgStart.setImageResource(R.drawable.icon)
                            ll_grade!!.addView(imgStart)
                        }
                    }

                }
            }

            // A missing data array is treated as empty, so the toast appears but the header and
            // the adapter are still refreshed.
            var arr = jsonObject.optJSONArray("data") ?: JSONArray()
            if (arr.length() == 0) {
                UIUtils.showToastSafe("暂无数据")
            }
            var i = 0
            while (i < arr.length()) {
                list.add(arr.getJSONObject(i))
                i++
            }

            // A new adapter is built over the same list on every success, and setting it redraws
            // all accumulated rows.
            adapter = ListAdapter(list)
            lv_offer?.adapter = adapter
            adapter?.notifyDataSetChanged()
            // Posted so it runs after the list takes the new adapter; with 25 rows it selects
            // position 15, counting the header as 0. The try/catch keeps a failing selection from
            // ending the activity.
            lv_offer?.post {
                try {
                    lv_offer?.setSelection(list.size - 10)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Toast.makeText(this, jsonObject.getString("message"),
                    Toast.LENGTH_SHORT).show()
            var msg = jsonObject.getString("message")
            // Opens SubmitBJActivity and closes this screen when the failure message contains 积分.
            if (msg.contains("积分")) {
                startActivity(Intent(this, SubmitBJActivity::class.java))
                finish()
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onBJ(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        startActivity(Intent(this, SubmitBJActivity::class.java))
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {
        loadNetData()
    }

    /**
     * Clearing first makes the refetched page replace the rows instead of being added after them.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        list.clear()
        loadNetData()
    }

    /**
     * Renders each offer row from the activity's shared list and reuses row views through a
     * ViewHolder stored in the view tag.
     */
    inner class ListAdapter(private val list: List<JSONObject>) : BaseAdapter() {
        private val inflater: LayoutInflater
        override fun getCount(): Int {
            return list.size
        }

        /**
         * Positions here start at the first offer; the header is not part of this list.
         */
        override fun getItem(position: Int): Any? {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val viewHolder: ViewHolder
            var view: View? = null
            // New rows are inflated once and their TextViews cached in the tag, so recycled rows
            // skip the lookups.
            if (convertView == null) {
                viewHolder = ViewHolder()
                view = inflater.inflate(R.layout.layout_hisoffer_item, parent,
                        false)

                viewHolder.tv_time = view!!.findViewById<View>(R.id.tv_time) as TextView

                viewHolder.tv_area = view.findViewById<View>(R.id.tv_area) as TextView
                viewHolder.tv_type = view.findViewById<View>(R.id.tv_type) as TextView
                viewHolder.tv_price = view.findViewById<View>(R.id.tv_price) as TextView

                view.tag = viewHolder
            } else {
                view = convertView
                viewHolder = convertView.tag as ViewHolder
            }
            val jsonObject = list[position]
            // A missing key makes getString throw; the empty catch leaves the fields after it
            // showing whatever the recycled view held. tv_type joins two names with an underscore,
            // so "A" and "B" become "A_B".
            try {
                viewHolder.tv_time!!.text = jsonObject.getString("add_time")
                viewHolder.tv_area!!.text = jsonObject.getString("county_name")
                viewHolder.tv_type!!.text = jsonObject.getString("puote_bname") + "_" + jsonObject.getString("puote_sname")
                viewHolder.tv_price!!.text = jsonObject.getString("money")
            } catch (e: Exception) {
            }
            return view
        }

        private
        inner class ViewHolder {
            internal var tv_time: TextView? = null
            internal var tv_area: TextView? = null
            internal var tv_type: TextView? = null
            internal var tv_price: TextView? = null
        }

        init {
            inflater = LayoutInflater.from(this@HisOfferActivity)
        }
    }
}
