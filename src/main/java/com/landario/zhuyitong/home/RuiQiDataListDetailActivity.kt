/*
 * Displays one price record fetched by id, fills a fixed set of labelled rows from the response's
 * "data" object, and lists its "nearby" records underneath. The id comes from the "tid" extra, or
 * from a non-empty "tid" query parameter on the launching URI, which takes precedence. loadDetail
 * sends a request tagged "desc". The AsyncHttpInterface callbacks show and dismiss the shared
 * dialog, and on2Success binds the views and hides rows with no value. Viewed ids are kept in a
 * set persisted under "haveRead_ruiqi", which the row adapter reads to grey out entries already
 * opened. A RuiQiOpenVIPSuccess event reloads the page, but only while the loaded type is 3.
 */
package com.landario.zhuyitong.home

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.view.ColorShadowView
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.RuiQiOpenVIPSuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.holder.BjNoJfHolder
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.NoScrollListView

import org.json.JSONObject

/**
 * Receives its own HTTP callbacks, so each request it starts is told apart only by the url tag
 * string it passed in.
 */
class RuiQiDataListDetailActivity : BaseActivity(), AsyncHttpInterface {


    override var pageChineseName: String = "屠宰场价详细"
    override var pageAppId: String = "zhuebj"

    /**
     * The getter ignores the backing field and rebuilds the address on every read, e.g. type_id
     * "5" and tid "12" give bj + "/mobi/tuzai.php?type=5&act=view&id=12".
     */
    override var pageUrl: String = ""
        get() = AppHttpHelper.bj + "/mobi/tuzai.php?type=" + type_id + "&act=view&id=" + tid

    /**
     * type_id, company_id, mobile and company_name stay null until the first successful "desc"
     * response fills them; onShare and onQuShi pass whatever they hold at the time.
     */
    private var type_id: String ?= null
    private var company_id: String ?= null
    private var mobile: String ?= null
    /**
     * Id of the record on screen; empty when neither the extra nor the URI supplies one.
     */
    private var tid: String = ""
    private var company_name: String ?=null
    /**
     * When true, leaving through onBack also opens RuiQiDataListActivity.
     */
    private var tag = false
    /**
     * Ids of records already opened, loaded once in new_initView and shared with ListAdapter;
     * on2Success adds the current tid and writes the whole set back.
     */
    private var haveRead_set: MutableSet<String> ?= null
    /**
     * Holds the "nearby" rows; on2Success only appends, so every caller clears it before
     * loadDetail to avoid duplicates.
     */
    private val list = ArrayList<JSONObject>()
    private var sp_favours: SharedPreferences ?= null
    /**
     * Created lazily by initNoJfHolder the first time a type 3 record arrives.
     */
    private var noJfHolder: BjNoJfHolder?= null

    /**
     * Order matters: setContentView must run before initWidget looks up lv_rq, and sp_favours must
     * be opened before haveRead_set is read from it.
     */
    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_ruiqi_data_list_detial)
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours!!, "haveRead_ruiqi", HashSet<String>())
        tid = intent.getStringExtra("tid") ?: ""
        tag = intent.getBooleanExtra("tag", false)
        val uri = intent.data
        // A deep link overrides the extra only when its "tid" parameter is non-empty; otherwise
        // the extra's value, or "", is kept.
        if (uri != null) {
            val tid = uri.getQueryParameter("tid")
            if (!UIUtils.isEmpty(tid)) {
                this.tid = tid!!
                is_init = true
            }
        }
        initWidget()
        list.clear()
        loadDetail()
    }

    /**
     * 加载详情
     */
    private fun loadDetail() {
        // The "desc" tag is the key on2Start and on2Success compare against; no request parameters
        // are sent.
        val url = String.format(ConstantsUrl.BJ_DETAIL, tid)
        getHttp(url, null, "desc", this)
    }

    /**
     * The list screen is started before super.onBack runs, so back leaves the user on the list
     * rather than on whatever was below this screen.
     */
    override fun onBack(view: View?) {
        if (tag) {
            val intent = Intent(this, RuiQiDataListActivity::class.java)
            startActivity(intent)
        }
        super.onBack(view)
    }

    /**
     * Value of the response's "type": 1 hides bt_free, 3 shows the fl_no_jf holder and enables
     * reload on VIP success. It stays 0 until the first response.
     */
    private var type = 0

    /**
     * Reloads only when the page was showing type 3; clearing list first keeps the new response
     * from stacking a second copy of the nearby rows.
     */
    fun onEvent(event: RuiQiOpenVIPSuccess) {
        if (type == 3) {
            list.clear()
            loadDetail()
        }
    }

    /**
     * Works on the list reference it is given; on2Success passes the activity's own list, so both
     * see the same rows until setData swaps in a fresh one.
     */
    inner class ListAdapter(private var list: MutableList<JSONObject>?) : BaseAdapter() {
        private val inflater: LayoutInflater


        init {
            inflater = LayoutInflater.from(this@RuiQiDataListDetailActivity)
        }

        /**
         * With reFresh true the adapter drops its current list for a new empty ArrayList before
         * appending, so it no longer shares the caller's list. With false it appends to whatever
         * it holds.
         */
        fun setData(data_arr: List<JSONObject>, reFresh: Boolean) {
            if (reFresh) {
                list = ArrayList()
            }
            val len = data_arr.size
            for (i in 0 until len) {
                try {
                    list!!.add(data_arr.get(i))
                } catch (e: Exception) {
                    LogUtils.e(e)
                }

            }
            this.notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return list!!.size
        }

        override fun getItem(position: Int): Any {
            return list!!.get(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView when given and inflates only otherwise. Colours are reset on every
         * call, so a reused row never keeps the previous row's read state.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View? = convertView
            if (convertView == null) {
                view = inflater.inflate(R.layout.layout_ruiqi_data_item, parent, false)
            }
            val tv_content = view!!.findViewById<TextView>(R.id.tv_content)!!
            val tv_time = view.findViewById<TextView>(R.id.tv_time)!!
            val data = list!!.get(position)
            val id = data.optString("id")
            // A read row greys both texts with text_color_4. An unread row keeps content at
            // text_color_1 and greys the time only when istoday is 0, which optInt also returns
            // when the key is missing.
            if (haveRead_set!!.contains(id)) {
                tv_content.setTextColor(resources.getColor(R.color.text_color_4))
                tv_time.setTextColor(resources.getColor(R.color.text_color_4))
            } else {
                tv_content.setTextColor(resources.getColor(R.color.text_color_1))
                if (data.optInt("istoday") == 0) {
                    tv_time.setTextColor(resources.getColor(R.color.text_color_4))
                } else {
                    tv_time.setTextColor(resources.getColor(R.color.text_color_2))
                }
            }
            tv_content.text =
                data.optString("company_name")
            tv_time.text = data.optString("date")
            return view
        }
    }

    private fun initWidget() {
        val lv_rq = findViewById<NoScrollListView>(R.id.lv_rq)!!
        // Rows at or beyond list.size are ignored. A tapped row is greyed at once, before the
        // opened screen records its id, then a new instance of this activity opens with tag false,
        // so backing out of it never opens the list screen.
        lv_rq.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                if (position >= list.size) return@OnItemClickListener
                val tv_content = view.findViewById<TextView>(R.id.tv_content)!!
                tv_content.setTextColor(this@RuiQiDataListDetailActivity.resources.getColor(R.color.text_color_4))
                val tv_time = view.findViewById<TextView>(R.id.tv_time)!!
                tv_time.setTextColor(this@RuiQiDataListDetailActivity.resources.getColor(R.color.text_color_4))
                val data = list.get(position)
                val tid = data.optString("id")
                Log.d("footer", position.toString() + "")
                val intent = Intent()
                intent.setClass(
                    this@RuiQiDataListDetailActivity,
                    RuiQiDataListDetailActivity::class.java
                )
                intent.putExtra("tid",tid)
                intent.putExtra("tag",false)
                startActivity(intent)
            }

    }

    /**
     * Takes a View so it can be bound as a click handler; the tracking annotation sits on it, not
     * on goRuiQiVip.
     */
    @SlDataTrackViewOnClick
    fun onConsult(view: View) {
        goRuiQiVip()
    }

    /**
     * Unregisters what new_initView registered, and dismisses the dialog so it does not outlive
     * the window.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        val dialog = this.dialog
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * 去瑞琪vip
     */
    private fun goRuiQiVip() {
        // Records the "rqvip" statistic before opening the VIP screen.
        MyZYT.tongJi("rqvip")
        val intent = Intent()
        intent.setClass(this@RuiQiDataListDetailActivity, RuiQiOpenVIPActivity::class.java)
        // With CLEAR_TOP, an existing RuiQiOpenVIPActivity in the task is brought forward and the
        // activities above it are closed, instead of stacking another copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Share text is read back from the displayed tv_title and tv_remark, so it reflects the last
     * loaded record. An empty remark falls back to the title.
     */
    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        val title_share = AppHttpHelper.bj + "/wxapp/images/share_tzc.png"
        val tv_title = findViewById<TextView>(R.id.tv_title)!!
        var title_text = tv_title.text.toString()

        val tv_remark = findViewById<TextView>(R.id.tv_remark)!!
        var remark_text = tv_remark.text.toString()
        if(TextUtils.isEmpty(remark_text)){
            remark_text = title_text
        }

        // The web link uses type_id and tid, while the mini-program path always sends type=3 with
        // the same id.
        val link_url = String.format(ConstantsUrl.RQSJ_SHARE, type_id, tid)
        var params_a = ""
        params_a = "pages/index/detail/detail?type=3&act=view&id=" + tid
        var tid_ = "YOUR_WX_MINI_PROGRAM_ID"
        MyZYT.showShareMiniAndFzlj(
            this,
            link_url,
            title_text,
            remark_text,
            title_share,
            params_a,
            tid_,
            null
        );
    }

    /**
     * Passes the company fields from the last response; before any response all three extras are
     * null.
     */
    fun onQuShi(view: View?) {
        val intent = Intent()
        intent.setClass(this@RuiQiDataListDetailActivity, RuiQiTZCActivity::class.java)
        intent.putExtra("company_id", company_id)
        intent.putExtra("type_id", type_id)
        intent.putExtra("company_name", company_name)
        startActivity(intent)
    }

    /**
     * Every failed request, whatever its tag, dismisses the dialog and shows the generic error.
     */
    override fun on2Failure(url: String) {
        val dialog = this.dialog
        dialog?.dismiss()
        UIUtils.showErr()
    }

    /**
     * Only the detail request shows the dialog; all four callbacks dismiss it for any tag.
     */
    override fun on2Start(url: String) {
        if (url == "desc") {
            val dialog = this.dialog
            dialog?.show()
        }
    }

    /**
     * Clearing the container first keeps at most one holder view in it across reloads. If fl_no_jf
     * is absent, a holder is still created but never attached.
     */
    private fun initNoJfHolder() {
        val flNoJf = findViewById<FrameLayout>(R.id.fl_no_jf);
        if(flNoJf != null){
            flNoJf.removeAllViews()
        }
        noJfHolder = BjNoJfHolder(this, 0)
        flNoJf?.addView(noJfHolder?.rootView);
    }

    /**
     * getJSONObject throws when "data" is missing, while the optString reads below return "" for
     * absent keys. The visibility checks further down therefore treat a missing field like an
     * empty one.
     */
    override fun on2Success(url: String, obj: JSONObject, obj_arr: Array<out Any>?) {
        val dialog = this.dialog
        dialog?.dismiss()
        if (url == "desc") {
            val data = obj.getJSONObject("data")
            type = data.optInt("type")
            val bt_free = findViewById<BaseSubmitButton>(R.id.bt_free)
            if(bt_free!=null){
                // 8 and 0 are the values of View.GONE and View.VISIBLE, so bt_free is hidden only
                // for type 1.
                bt_free.setVisibility(if (type == 1) 8 else 0)
            }
            if (type == 3) {
                val fl_no_jf = findViewById<FrameLayout>(R.id.fl_no_jf)
                if(fl_no_jf!=null){
                    fl_no_jf.setVisibility(View.VISIBLE)
                }
                // && binds tighter than ||, so the holder is rebuilt when the container exists and
                // is empty, or whenever noJfHolder is null.
                if (fl_no_jf!=null&&fl_no_jf.childCount == 0 || noJfHolder == null) {
                    initNoJfHolder()
                }
            } else {
                val fl_no_jf = findViewById<FrameLayout>(R.id.fl_no_jf)
                if (fl_no_jf!=null) {
                    fl_no_jf.setVisibility(View.GONE)
                }
                // Any type other than 3 shows the response's "message" as a toast; getString
                // throws if that key is absent.
                UIUtils.showToastSafe(obj.getString("message"))
            }
            val title = data.optString("title")
            val pinxi = data.optString("pinxi")//品系
            // Only titles containing "白条肉" relabel tv_clj and may reveal ll_pinxi; nothing here
            // hides ll_pinxi again, so it keeps its layout default otherwise.
            if (title.contains("白条肉")) {
                val tv_clj = findViewById<TextView>(R.id.tv_clj)!!
                tv_clj.text = "出  厂  价:"

                if (pinxi != null && pinxi!="") {
                    val ll_pinxi = findViewById<LinearLayout>(R.id.ll_pinxi)!!
                    ll_pinxi.setVisibility(View.VISIBLE)
                    val tv_pinxi = findViewById<TextView>(R.id.tv_pinxi)!!
                    tv_pinxi.text = pinxi

                }
            }
            company_id = data.optString("company_id")
            val time = data.optString("time")
            type_id = data.optString("type_id")
            val weight = data.optString("weight")
            val coat_color = data.optString("coat_color")
            val market_price = data.optString("market_price")
            val bid_price = data.optString("bid_price")
            val call_price = data.optString("call_price")
            val breed = data.optString("breed")
            mobile = data.optString("phone")
            val area_price = data.optString("area_price")
            val volume = data.optString("volume")
            val remark = data.optString("remark")
            company_name = data.optString("company_name")
            val company_type = data.optString("company_type")
            val company_content = data.optString("company_content")
            val area = data.optString("area")
            val vtype = data.optString("volume_type")
            // fail == 1 shows cv_kqs; any other value, including a missing key, hides it.
            var fail = data.optInt("fail")
            var cv_kqs = findViewById<ColorShadowView>(R.id.cv_kqs)!!
            cv_kqs.setVisibility(if (fail == 1) View.VISIBLE else View.GONE)
            val tv_title = findViewById<TextView>(R.id.tv_title)!!
            tv_title.text = title

            val tv_time = findViewById<TextView>(R.id.tv_time)!!
            tv_time.text = time

            val tv_weight = findViewById<TextView>(R.id.tv_weight)!!
            tv_weight.text = weight + "公斤"

            val tv_coat_color = findViewById<TextView>(R.id.tv_coat_color)!!
            tv_coat_color.text = coat_color

            val tv_market_price = findViewById<TextView>(R.id.tv_market_price)!!
            // volume_type is appended as a unit suffix to all three prices, e.g. "15" and "/kg"
            // give "15/kg".
            tv_market_price.text = market_price + vtype

            val tv_bid_price = findViewById<TextView>(R.id.tv_bid_price)!!
            tv_bid_price.text = bid_price + vtype

            val tv_call_price = findViewById<TextView>(R.id.tv_call_price)!!
            tv_call_price.text = call_price + vtype

            val tv_breed = findViewById<TextView>(R.id.tv_breed)!!
            tv_breed.text = breed

            // mobile is non-null here because optString never returns null. Only a number longer
            // than four characters is masked and shown, e.g. "12345678" becomes "1234xxxx";
            // shorter numbers leave tv_mobile unchanged.
            val sbMobile = StringBuffer(mobile!!)//创建一个StringBuffer对象 用用replace对字符进行替换
            if (mobile != "") {
                if (mobile!!.length > 4) {
                    sbMobile.replace(mobile!!.length - 4, mobile!!.length, "xxxx")
                    val tv_mobile = findViewById<TextView>(R.id.tv_mobile)!!
                    tv_mobile.text = sbMobile.toString()
                }
            }
            val tv_area_price = findViewById<TextView>(R.id.tv_area_price)!!
            tv_area_price.text = area_price

            val tv_volume = findViewById<TextView>(R.id.tv_volume)!!
            tv_volume.text = volume + "头"

            val tv_remark = findViewById<TextView>(R.id.tv_remark)!!
            tv_remark.text = remark

            val tv_company_name = findViewById<TextView>(R.id.tv_company_name)!!
            tv_company_name.text = company_name

            val tv_company_type = findViewById<TextView>(R.id.tv_company_type)!!
            tv_company_type.text = company_type

            val tv_company_content = findViewById<TextView>(R.id.tv_company_content)!!
            tv_company_content.text = company_content

            val tv_area = findViewById<TextView>(R.id.tv_area)!!
            tv_area.text = area

            // Numeric fields (weight, volume, prices, mobile) hide their row on "" or "0"; text
            // fields hide theirs only on "".
            if (weight == "" || weight == "0") {
                val ll_weight = findViewById<LinearLayout>(R.id.ll_weight)!!
                ll_weight.setVisibility(View.GONE)
            } else {
                val ll_weight = findViewById<LinearLayout>(R.id.ll_weight)!!
                ll_weight.setVisibility(View.VISIBLE)
            }
            if (volume == "" || volume == "0") {
                val ll_volume = findViewById<LinearLayout>(R.id.ll_volume)!!
                ll_volume.setVisibility(View.GONE)
            } else {
                val ll_volume = findViewById<LinearLayout>(R.id.ll_volume)!!
                ll_volume.setVisibility(View.VISIBLE)
            }
            if (coat_color == "") {
                val ll_coat_color = findViewById<LinearLayout>(R.id.ll_coat_color)!!
                ll_coat_color.setVisibility(View.GONE)
            } else {
                val ll_coat_color = findViewById<LinearLayout>(R.id.ll_coat_color)!!
                ll_coat_color.setVisibility(View.VISIBLE)
            }
            if (market_price == "" || market_price == "0") {
                val ll_market_price = findViewById<LinearLayout>(R.id.ll_market_price)!!
                ll_market_price.setVisibility(View.GONE)
            } else {
                val ll_market_price = findViewById<LinearLayout>(R.id.ll_market_price)!!
                ll_market_price.setVisibility(View.VISIBLE)
            }
            if (bid_price == "" || bid_price == "0") {
                val ll_bid_price = findViewById<LinearLayout>(R.id.ll_bid_price)!!
                ll_bid_price.setVisibility(View.GONE)
            } else {
                val ll_bid_price = findViewById<LinearLayout>(R.id.ll_bid_price)!!
                ll_bid_price.setVisibility(View.VISIBLE)
            }
            if (call_price == "" || call_price == "0") {
                val ll_call_price = findViewById<LinearLayout>(R.id.ll_call_price)!!
                ll_call_price.setVisibility(View.GONE)
            } else {
                val ll_call_price = findViewById<LinearLayout>(R.id.ll_call_price)!!
                ll_call_price.setVisibility(View.VISIBLE)
            }
            if (breed == "") {
                val ll_breed = findViewById<LinearLayout>(R.id.ll_breed)!!
                ll_breed.setVisibility(View.GONE)
            } else {
                val ll_breed = findViewById<LinearLayout>(R.id.ll_breed)!!
                ll_breed.setVisibility(View.VISIBLE)
            }
            if (mobile == "" || mobile == "0") {
                val ll_mobile = findViewById<LinearLayout>(R.id.ll_mobile)!!
                ll_mobile.setVisibility(View.GONE)
            } else {
                val ll_mobile = findViewById<LinearLayout>(R.id.ll_mobile)!!
                ll_mobile.setVisibility(View.VISIBLE)
            }
            if (area_price == "") {
                val ll_area_price = findViewById<LinearLayout>(R.id.ll_area_price)!!
                ll_area_price.setVisibility(View.GONE)
            } else {
                val ll_area_price = findViewById<LinearLayout>(R.id.ll_area_price)!!
                ll_area_price.setVisibility(View.VISIBLE)
            }
            if (volume == "" || volume == "0") {
                val ll_volume = findViewById<LinearLayout>(R.id.ll_volume)!!
                ll_volume.setVisibility(View.GONE)
            } else {
                val ll_volume = findViewById<LinearLayout>(R.id.ll_volume)!!
                ll_volume.setVisibility(View.VISIBLE)
            }
            if (remark == "") {
                val ll_remark = findViewById<LinearLayout>(R.id.ll_remark)!!
                ll_remark.setVisibility(View.GONE)
            } else {
                val ll_remark = findViewById<LinearLayout>(R.id.ll_remark)!!
                ll_remark.setVisibility(View.VISIBLE)
            }
            if (company_name == "") {
                val ll_company_name = findViewById<LinearLayout>(R.id.ll_company_name)!!
                ll_company_name.setVisibility(View.GONE)
            } else {
                val ll_company_name = findViewById<LinearLayout>(R.id.ll_company_name)!!
                ll_company_name.setVisibility(View.VISIBLE)
            }
            if (company_type == "") {
                val ll_company_type = findViewById<LinearLayout>(R.id.ll_company_type)!!
                ll_company_type.setVisibility(View.GONE)
            } else {
                val ll_company_type = findViewById<LinearLayout>(R.id.ll_company_type)!!
                ll_company_type.setVisibility(View.VISIBLE)
            }
            if (company_content == "") {
                val ll_company_content = findViewById<LinearLayout>(R.id.ll_company_content)!!
                ll_company_content.setVisibility(View.GONE)
            } else {
                val ll_company_content = findViewById<LinearLayout>(R.id.ll_company_content)!!
                ll_company_content.setVisibility(View.VISIBLE)
            }
            if (area == "") {
                val ll_area = findViewById<LinearLayout>(R.id.ll_area)!!
                ll_area.setVisibility(View.GONE)
            } else {
                val ll_area = findViewById<LinearLayout>(R.id.ll_area)!!
                ll_area.setVisibility(View.VISIBLE)
            }
            // Appends to list, which callers cleared before loadDetail; a missing "nearby" array
            // just leaves it empty.
            val jsonArray = data.optJSONArray("nearby")
            var i = 0
            // Without a "nearby" array no rows are added.
            val len = jsonArray?.length() ?: 0
            while (i < len) {
                val ruiqiDataListBean = jsonArray!!.getJSONObject(i)
                list.add(ruiqiDataListBean)
                i++
            }
            // A new adapter is bound on every successful load and reads the activity's list
            // directly, so the rows added just above appear.
            val adapter = ListAdapter(list)
            val lv_rq = findViewById<NoScrollListView>(R.id.lv_rq)!!
            lv_rq.adapter = adapter
            adapter.notifyDataSetChanged()
            // The current id joins the read set and is committed synchronously, so list screens
            // reading "haveRead_ruiqi" later show this record as read.
            haveRead_set!!.add(tid)
            val editor = sp_favours!!.edit()
            SharedPreferencesHandler.putStringSet(editor, "haveRead_ruiqi", haveRead_set)
                .commit()
        } else if (url == "share") {
        }
    }

    /**
     * Runs after success or failure; dismissing again is harmless when the dialog is already gone.
     */
    override fun on2Finish(url: String) {
        val dialog = this.dialog
        dialog?.dismiss()
    }

    companion object {

        /**
         * 跳转到详情页面
         *
         * @param tid    ID
         * @param isBackList 返回时是否打开列表页
         */
        fun goHere(tid: String, isBackList: Boolean?) {
            val bundle = Bundle()
            bundle.putString("tid", tid)
            // isBackList!! throws on null, so callers must pass true or false. The value becomes
            // the "tag" extra read in new_initView.
            bundle.putBoolean("tag", isBackList!!)
            MyZYT.isLoginBack(
                RuiQiDataListDetailActivity::class.java,
                bundle, null
            )
        }
    }
}
