package com.landario.zhuyitong.luntan

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.bean.UserInfo
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.holder.LunTanBottomPopHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>, On2ScrollListener, HasGoodsDialogFragment {


    private var adapter: DefaultAdapter<LunTanDetailCommentItemBean>? = null

    private var tid: String? = null
    private val url_item = ConstantsUrl.GOODS_LIST

    private var new_fid: String? = null
    private var new_fid_name: String? = null
    private var fid: String? = null
    private var pid: String? = null
    private val item_map = HashMap<String, JSONArray>()

    private var ll_other: LinearLayout? = null
    private var bopHolder: LunTanBottomPopHolder? = null
    private var send: View? = null
    private var head: View? = null
    private var tid_list: String? = null
    private var mCache: ACache? = null
    private var ye = 0
    private var rp_lcid = 0
    private var listView_flower: NoScrollListView? = null
    private val list_flower = ArrayList<JSONObject>()
    private var isOnlyUser: Boolean = false
    private var isRt: Boolean = false
    private var isDaoXu: Boolean = false
    private var hasLoadList = false
    private var isLoadListFrist = false
    private var tiao = false
    private var fanye = false
    private var pid_item: String? = null
    private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null

    var yeIntStr: String? = null

    var up_page = 0

    private fun setYeStr(s: String?) {
        yeIntStr = s
    }

    private fun getFlowerlist() {
        // Loads flowers only while ll_other is shown. Clearing the list and detaching the adapter
        // first keeps old entries from showing during the request.
        if (ll_other!!.visibility == View.VISIBLE) {
            val params = RequestParams()
            params.put("pid", pid)
            params.put("tid", tid)
            list_flower.clear()
            listView_flower!!.adapter = null
            getHttp(ConstantsUrl.LUNTAN_LIST_SEND_FLOWER, params, "send_flower_list", this)
        }
    }

    private val list = ArrayList<LunTanDetailCommentItemBean>()

    private fun cacheData(data: JSONArray?): List<LunTanDetailCommentItemBean> {
        val list = ArrayList<LunTanDetailCommentItemBean>()
        if (data != null) {
            val len = data.length()
            var i = 0
            while (i < len) {
                val obj = data.optJSONObject(i)
                val arr = obj.optJSONArray("images_url")
                val tid_t = obj.optString("tid")
                // Overwritten for every entry, so after the loop it holds the last floor's pid.
                // The goods request gets the value current at call time as its extra argument.
                pid_item = obj.optString("pid")
                // optString returns "" when index 0 is absent, so a floor with no images sends no
                // goods request.
                val url_t = arr.optString(0)
                // 第一张图片地址不为空时才请求该楼的商品
                if ("" != url_t.trim { it <= ' ' }) {
                    // The pid passed as the trailing argument lets the response be matched to its
                    // floor.
                    getHttp(url_item + "pid=" + pid_item + "&tid=" + tid_t, null, url_item, this, pid_item)
                }
                val item = BaseParse.parse(obj.toString(), LunTanDetailCommentItemBean::class.java)
                list.add(item)
                i++
            }
        }
        return list
    }

    override fun onBack(v: View?) {
        // Hides the soft keyboard before leaving so it doesn't stay open over the previous screen.
        UIUtils.closeWindowKeyBoard()
        super.onBack(v)
    }

    private fun setADJUST_RESIZE() {
        // Resizes the layout for the keyboard and keeps it hidden when the window first shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode != 100) {
                if (requestCode == 200) {
                    if (data == null) {
                        return
                    }
                    // Request 200 returns the chosen fid and its name. UserInfo carries them to
                    // the bottom holder, with the previous fid in userPhoto.
                    new_fid = data.getStringExtra("fid")
                    new_fid_name = data.getStringExtra("fid_name")
                    val info = UserInfo()
                    info.userName = new_fid_name
                    info.userId = new_fid
                    info.userPhoto = fid
                    bopHolder?.setData(info)
                }
            } else {
                // Request 100 reloads the whole page when it returns OK.
                onHeaderRefresh(mPullToRefreshView)
            }
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, adapter, this)
    }

    /**
     * Starts a fresh load from page 1 with new sort and filter flags. It clears both the loaded
     * floors and their goods map so old results don't mix in.
     */
    fun reply(isDaoXu: Boolean, isOnlyUser: Boolean, isRt: Boolean) {
        lunTanDetailPLTitleHolder?.setData(1)
        this.isDaoXu = isDaoXu
        this.isOnlyUser = isOnlyUser
        this.isRt = isRt
        list.clear()
        item_map.clear()
        dialog?.show()
        tiao = false
        fanye = true
        new_page = 1
        reply()
    }

    private fun reply() {
        val params = RequestParams()

        params.put("mod", "ajax")
        params.put("action", "loadreply")
        // Descending order wins over hot sorting; "hot" is sent only when isDaoXu is false.
        if (isDaoXu) {
            params.put("order", "desc")
        } else {
            if (isRt) {
                params.put("hot", "desc")
            }
        }
        if (isOnlyUser) {
            params.put("louzhu", "first")
        }
        params.put("tid", tid)
        params.put("page", "" + new_page)
        loadhttp_get("论坛帖子回复接口", ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "list", null, null, false, this)
        // 3秒内列表未加载则重试一次
        val handler = Handler()
        // Retries once if no list response has arrived within 3000 ms. isLoadListFrist is set
        // after the retry, so later calls never schedule a second retry. hasLoadList is set first,
        // so a later timer sees it and skips.
        handler.postDelayed({
            if (!hasLoadList && !isLoadListFrist) {
                hasLoadList = true
                setYeStr("加载失败,点击重试")
                reply()
                isLoadListFrist = true
            }
        }, 3000)
    }

    /**
     * Stores the floor and page to jump to. This request sends only tid and page, without the
     * order, hot or louzhu flags.
     */
    private fun reply(rp_lcid: Int, ye: Int) {
        this.rp_lcid = rp_lcid
        this.ye = ye
        val params = RequestParams()
        params.put("mod", "ajax")
        params.put("action", "loadreply")
        params.put("tid", tid)
        params.put("page", "" + new_page)
        loadhttp_get("论坛帖子回复接口", ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "list", null, null, false, this)
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
        (head!!.findViewById(R.id.tv_favour) as TextView).isEnabled = true
    }

    @Throws(Exception::class)
    public override fun on2Failure(url: String) {
        if (url == "collect") {
            UIUtils.showToastSafe("网络请求失败")
        } else if ("zan" == url) {
            (head!!.findViewById(R.id.tv_favour) as TextView).isEnabled = true
            UIUtils.showToastSafe("网络请求失败")
        } else {
            dialog?.dismiss()
            // Goods and flower-list failures are ignored without a toast.
            if (url == url_item || url == "send_flower_list") {

            } else if (url == "send_flower") {
                UIUtils.showToastSafe("送花失败,请重试!")
            } else if (url == "send_flower_ts") {
                UIUtils.showToastSafe("网络请求失败")
            } else {
                UIUtils.showToastSafe("网络请求失败")
                if (url == "reply") {
                    send!!.isEnabled = true
                } else if ("list" == url || url == "list_up") {
                    // A failed first page shows no retry text here.
                    if (new_page != 1) {
                        setYeStr("加载失败,点击重试")
                    }
                } else if (url == "detail") {//缓存解析
                    // When the detail request fails, the detail is rebuilt from the copy cached
                    // under tid. The reply list is restored from tid_list only for page 1.
                    val asJSONObject = mCache!!.getAsJSONObject(tid)
                    if (asJSONObject != null) {
                        try {
                            processData(url, asJSONObject, false)
                            if (new_page == 1) {
                                val json_list = mCache!!.getAsJSONObject(tid_list)
                                if (json_list != null) {
                                    // "total" must be a plain integer string, or parseInt throws.
                                    new_total = Integer.parseInt(json_list.optString("total"))
                                    val list_list = cacheData(json_list
                                            .optJSONArray("data"))
                                    this.list.addAll(list_list)
                                    adapter!!.reLoadAdapter(list)
                                    setYeStr("$new_page/$new_total页")
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
    }

    override fun on2Start(url: String) {
        if (url == "collect") {
        } else if ("zan" == url) {
            (head!!.findViewById(R.id.tv_favour) as TextView).isEnabled = false
        }
    }

    public override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        dialog?.dismiss()
        if (url == "reply") {
            send!!.isEnabled = true
        }
        val m = jsonObject.optString("message")
        // Any message mentioning login sends the user to log in and stops further handling.
        if (m.contains("登录")) {
            MyZYT.goLoginBack(null, null, null)
            return false
        }
        // An unsuccessful flower-list response is treated as handled, returning true.
        if (url == "send_flower_list") {
            return true
        }
        if ("list" == url || url == "list_up") {
            hasLoadList = false
            list.clear()
            setYeStr("加载失败,点击重试")
        } else if (url == "share_img") {
            // For "share_img", obj_arr[0] must hold the share callback. It gets nulls to signal
            // that no share data came back.
            val function = obj_arr!![0] as (String?, BaseShareBean?) -> Unit
            function.invoke(null, null)
        }
        return false

    }

}
