/*
 * Shows a store's product category list, with an optional customer-service bar at the bottom.
 * new_initView registers for events, sets the layout and adds the list holder. new_init then reads
 * store_id and sobot_key and feeds the store id to the holders. It also requests the store info,
 * and on2Success uses the reply to give the bottom bar the shop name and send a shop page-view
 * tracking event. Events arrive through onEvent until onDestroy unregisters the activity.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsStoreInfo
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCStoreBottomBtnHolder
import com.landario.zhuyitong.zysc.holder.ZYSCStoreQbflListHolder

import org.json.JSONObject

class ZYSCStoreAllFlActivity : BaseActivity(),DpKfInterface, AsyncHttpInterface {

    companion object {
        /**
         * The caller is finished only when it is a ZYSCStoreAllGoodsActivity or a
         * ZYSCStoreDetailActivity; any other caller stays on the back stack.
         */
        fun goHere(activity: Activity, sobot_key: String?, store_id: String) {
            val bundle = Bundle()
            sobot_key?.let {
                bundle.putString("sobot_key", it)
            }
            bundle.putString("store_id", store_id)
            UIUtils.startActivity(ZYSCStoreAllFlActivity::class.java, bundle)
            when (activity) {
                is ZYSCStoreAllGoodsActivity, is ZYSCStoreDetailActivity -> activity.finish()
            }
        }
    }

    override var pageChineseName = "店铺商品分类页"

    override var pageAppId = "zhuestore"

    /**
     * The getter ignores the backing field and returns an empty string until new_init sets
     * store_id.
     */
    override var pageStoreId = ""
        get() = store_id ?: ""

    /**
     * Built fresh on every read: store_id "12" gives {"supid":"12"}, and a null store_id makes
     * org.json drop the key, giving {}.
     */
    override var pageDiy = ""
        get() = JSONObject().put("supid", store_id).toString()

    private var mainHolder: ZYSCStoreQbflListHolder? = null

    /**
     * Created only in initDbtHolder, so it stays null for the special store id or when sobot_key
     * is absent, and every safe call on it then does nothing.
     */
    private var bottomBtnHolder: ZYSCStoreBottomBtnHolder? = null
    var store_id: String? = null

    private var shop_name: String? = null
    override var sobot_key: String? = null

    override var visitTitle: String? = null

    override var visitUrl: String? = null

    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc_store_allfl_list)
        initMainHolder()
        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // Relies on store_id having been set by new_init; tapping search while it is null
            // throws.
            StoreSearchActivity.goHere(store_id!!)
        }
    }

    /**
     * Messages that arrive before the bottom holder exists, or when it is never created, are
     * dropped.
     */
    fun onEvent(tp: KeFuMsgTsBean) {
        bottomBtnHolder?.onEvent(tp)
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    private fun initMainHolder() {
        mainHolder = ZYSCStoreQbflListHolder(this)
        findViewById<FrameLayout>(R.id.fl_main).addView(mainHolder?.rootView)
    }

    private fun initDbtHolder() {
        bottomBtnHolder = ZYSCStoreBottomBtnHolder(this)
        findViewById<FrameLayout>(R.id.fl_di).addView(bottomBtnHolder?.rootView)
    }

    override fun new_init(baseBundle: Bundle?) {
        // With a null bundle both fields stay null, and the whole store block below is skipped, so
        // nothing is loaded.
        baseBundle?.let {
            store_id = it.getString("store_id")
            sobot_key = it.getString("sobot_key")
        }
        store_id?.let { storeId ->
            // Self-operated store: fixed title, no customer service bar
            if ("76,511" == storeId) {
                findViewById<TextView>(R.id.tv_zysc_store_allfl).text = "猪易自营"
                findViewById<TextView>(R.id.tv_store_name).visibility = View.GONE
            } else {
                // The bottom bar is only built when a sobot_key was passed in.
                sobot_key?.let {
                    initDbtHolder()
                    bottomBtnHolder?.setData(storeId)
                }
            }
            mainHolder?.setData(storeId)
            val url = String.format(URLDataNew.ZYSC_STORE_INFO, storeId)
            // The "store_info" tag passed as the url argument is the value on2Success compares
            // against to recognise this reply.
            getHttp(url, null, "store_info", this)
        }
    }

    fun setTitleName(title: String?) {
        findViewById<TextView>(R.id.tv_store_name).text = title
    }

    override fun on2Start(url: String) {}

    override fun on2Failure(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Only the store info reply is handled; start and failure callbacks are left empty.
        if ("store_info" == url) {
            val store_info = jsonObject.optJSONObject("data")
            val info = BaseParse.parse(store_info?.toString(), GoodsStoreInfo::class.java)
            shop_name = info.user_name
            // The name arrives after the bottom holder got its store id, so it is set separately
            // here.
            bottomBtnHolder?.shop_name = shop_name
            ZYTTongJiHelper.getDefault().trackNew("shopPageView", "店铺浏览") {
                val activity = AppInstance.getCurrentUpActivity(this);
                // The referrer id comes from the activity returned by getCurrentUpActivity when it
                // implements ZytTongJiInterface, and is an empty string otherwise.
                it.put("referrer_suppliers_id", if (activity is ZytTongJiInterface) activity.pageStoreId else "");
                it.put("page_name", pageChineseName);
                it.put("suppliers_id", pageStoreId);
                it.put("suppliers_name", shop_name ?: "");
                it.put("suppliers_cate_id", info?.cate_id);
                it.put("is_first_time", false);
            }
        }
    }
}
