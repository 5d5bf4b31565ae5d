/*
 * Shows a grid of options fetched from the server after login, then either submits the chosen
 * option or passes it to LoginInitInfoCateActivity. new_init reads an optional phone from the
 * bundle and requests the list under the tag "info". A successful "info" response fills the title,
 * the description and the grid, and fires a "yqhy" request when a phone is present. Tapping
 * position 2 reveals the submit button, and any other position opens the category screen. A
 * successful "submit" response routes onward through LoginDao and closes this screen.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.ColorShadowView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.bean.LoginInitInfo
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject
import androidx.recyclerview.widget.RecyclerView

class LoginInitInfoActivity : BaseNoScrollActivity(),
    DefaultRecyclerAdapter.BaseAdapterInterface<LoginInitInfo.DataBean>, OnItemClickListener,
    AsyncHttpInterface {

    override var pageChineseName: String = "登录信息完善页"
    override var pageAppId: String = "comment"

    var adapter: DefaultRecyclerAdapter<LoginInitInfo.DataBean>? = null
    /**
     * A value of -1 means nothing is chosen yet; setData compares it with each row's position, so
     * no row shows the check mark until a tap.
     */
    var currentSelect: Int = -1
    /**
     * Holds the selected row's check-mark view so the next tap can hide it without rebinding the
     * list; it is released in onDestroy.
     */
    private var currentSelectView: ImageView? = null
    private var phoneStr: String? = null

    companion object {
        /**
         * The phone is stored only when given, and it is written into the caller's bundle when one
         * is passed, so the caller's extras travel to the new screen.
         */
        fun goHere(bundle: Bundle? = null, phone: String? = null) {
            val b = bundle ?: Bundle()
            if (phone != null) b.putString("phone", phone)
            UIUtils.startActivity(LoginInitInfoActivity::class.java, b)
        }
    }

    /**
     * The url argument is the tag given to getHttp, not an address; only "submit" shows the
     * progress dialog.
     */
    override fun on2Start(url: String) {
        if (url == "submit") {
            dialog?.show()
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        if (url == "submit") {
            dialog?.dismiss()
        }
    }

    /**
     * A message containing "登录" is treated as a lost session: the dialog is closed, the message is
     * shown, the user is sent back to login with the current bundle and this screen ends.
     * Returning true marks the response as handled; other messages fall through to the interface
     * default.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any?>?): Boolean {
        var message = jsonObject.optString("message")
        if (message == null || !message.contains("登录")) {
            return super<AsyncHttpInterface>.is0tiao(jsonObject, url, obj_arr)
        }
        dialog?.dismiss()
        UIUtils.showToastSafe(message)
        MyZYT.goLoginBackAgain(bundle)
        finish()
        return true
    }

    override fun isNullToDo(url: String) {
        super<AsyncHttpInterface>.isNullToDo(url)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj: Array<out Any?>?) {
        when (url) {
            "submit" -> {
                dialog?.dismiss()
                // LoginDao picks the next screen from the bundle; finish keeps this page off the
                // back stack.
                LoginDao.goToWhere(this, bundle)
                finish()
            }

            "info" -> {
                // The follow-up request is sent only when a phone arrived, and its "yqhy" result
                // is not acted on.
                phoneStr?.let {
                    getHttp(String.format(URLData.YQHY_REGIST, it), null, "yqhy", this)
                }
                val data = jsonObject.optJSONObject("data")
                data?.let {
                    val bean = BaseParse.parse(it.toString(), LoginInitInfo::class.java)
                    findViewById<TextView>(R.id.tv_title_login_init).text = bean.title
                    findViewById<TextView>(R.id.tv_xz).text = bean.desc
                    adapter?.setList(bean.data)
                }
            }
            "yqhy" -> {

            }
        }
    }

    override fun new_initView() {
        setContentView(R.layout.activity_login_init_info)
        // The grid uses three columns.
        val layoutManager = MyScrollGirdLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(layoutManager)
        adapter = DefaultRecyclerAdapter(R.layout.item_login_init_info, null, this)
        findViewById<RecyclerView>(R.id.rv).adapter = (adapter)
        adapter?.setOnItemClickListener(this)

        findViewById<Button>(R.id.bt_submit).setOnClickListener {
            // Position 2 submits that item directly; any other chosen item reopens the category
            // screen with that item.
            adapter?.data?.get(currentSelect)?.let { bean ->
                if (currentSelect == 2) {
                    submitRegisterInfo(adapter!!.data[2])
                } else {
                    LoginInitInfoCateActivity.goHere(bean, bundle)
                }
            }
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        phoneStr = baseBundle?.getString("phone")
        getHttp(ConstantsUrl.REGISTER_UPLOAD_INFO, null, "info", this)
    }

    /**
     * 提交用户注册资料
     */
    private fun submitRegisterInfo(bean: LoginInitInfo.DataBean) {
        // The setting field is always sent empty. Province, city and district come from default
        // preferences and fall back to empty strings, and push_id is the device token held by
        // MainActivity.
        val param = RequestParams()
        param.put("vid", bean.vid)
        param.put("setting", "")
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        param.put("resideprovince", defaultSharedPreferences.getString("ad_province", ""))
        param.put("residecity", defaultSharedPreferences.getString("ad_city", ""))
        param.put("residedist", defaultSharedPreferences.getString("ad_district", ""))
        param.put("push_id", MainActivity.um_deviceToken)
        getHttp(
            ConstantsUrl.SUBMIT_REGISTER_INFO,
            param,
            "submit",
            this
        )
    }

    override fun setData(
        v: View,
        item: LoginInitInfo.DataBean,
        layoutPosition: Int,
        itemViewType: Int,
    ) {
        // The mark is recomputed on every bind because rows are recycled; rebinding the selected
        // row also refreshes currentSelectView.
        v.findViewById<ImageView>(R.id.iv_select)
            .setVisibility(if (currentSelect == layoutPosition) View.VISIBLE else View.GONE)
        if (currentSelect == layoutPosition) {
            currentSelectView = v.findViewById<ImageView>(R.id.iv_select)
        }
        v.findViewById<TextView>(R.id.tv_icon_name).text = item.title
        Glide.with(this).load(item.pic).apply(MyGlideOption.getOption())
            .into(v.findViewById<ImageView>(R.id.iv))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is disabled for one second so a double tap cannot open the next screen twice.
        view.setEnabled(false)
        view.postDelayed({ view.setEnabled(true) }, 1000)
        currentSelect = position
        // The previous mark is hidden first; only position 2 shows a mark on the new row, while
        // other positions navigate away instead.
        currentSelectView?.setVisibility(View.GONE)
        currentSelectView = view.findViewById<ImageView>(R.id.iv_select)
        if (position == 2) {
            findViewById<ColorShadowView>(R.id.cv_submit).setVisibility(View.VISIBLE)
            val iv = view.findViewById<ImageView>(R.id.iv_select)
            if (iv != null) {
                iv.visibility = View.VISIBLE
            }
        } else {
            findViewById<ColorShadowView>(R.id.cv_submit).setVisibility(View.GONE)
            LoginInitInfoCateActivity.goHere(adapter.data[position] as LoginInitInfo.DataBean, bundle)
        }
    }

    override fun onDestroy() {
        currentSelectView = null
        super.onDestroy()
    }

    /**
     * Consuming Back and Home keeps the user on this screen until an option is chosen or
     * submitted.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }
}
