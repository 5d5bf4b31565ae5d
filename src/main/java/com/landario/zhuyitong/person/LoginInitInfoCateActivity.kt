/*
 * Shows a list of choice items carried in a parcelled LoginInitInfo.DataBean, lets the user tick
 * one, and submits that choice to the server. goHere puts the bean into the bundle, new_init reads
 * it back, builds the list with this activity as the row binder (setData), and wires the submit
 * button. onItemClick records the chosen title, and submitRegisterInfo sends it through getHttp
 * with this activity as the callback. on2Start shows the progress dialog and on2Failure hides it;
 * is0tiao and on2Success close this screen and a LoginInitInfoActivity directly beneath it before
 * moving on.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixBugCheckBox
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.bean.LoginInitInfo
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager

import org.json.JSONObject

class LoginInitInfoCateActivity : BaseActivity(), DefaultRecyclerAdapter.BaseAdapterInterface<LoginInitInfo.DataBean.SettingBeanX.SettingBean>, OnItemClickListener, AsyncHttpInterface {

    override var pageChineseName: String = "登录信息完善分类选择页"

    override var pageAppId: String = "comment"


    companion object {
        /**
         * Reuses the caller's bundle when one is given, otherwise a new one, and stores the bean
         * under "dataBean", the key new_init reads.
         */
        fun goHere(it: LoginInitInfo.DataBean, b: Bundle?) {
            val bundle = b ?: Bundle()
            bundle.putParcelable("dataBean", it)
            UIUtils.startActivity(LoginInitInfoCateActivity::class.java, bundle)
        }
    }

    private var adapter: DefaultRecyclerAdapter<LoginInitInfo.DataBean.SettingBeanX.SettingBean>? = null
    /**
     * Selection is tracked by title, not by position, so rows with equal titles all show as
     * checked when rebound; null means nothing is chosen yet and makes the submit button show a
     * toast instead of sending.
     */
    private var currentSelectStr: String? = null

    /**
     * 当前选中项
     */
    private var currentSelectView: FixBugCheckBox? = null

    override fun isNullToDo(url: String?) {
        super.isNullToDo(url)
    }

    override fun on2Finish(url: String?) {
        super.on2Finish(url)
    }

    override fun onFileErrToDo(url: String?, throwable: Exception?) {
        super.onFileErrToDo(url, throwable)
    }

    /**
     * Any request failure hides the progress dialog and shows the shared error message; nothing is
     * retried.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * A server message that contains "登录" is handled here and not by the base class: it closes
     * this screen and a LoginInitInfoActivity under it, shows the message, sends the user back to
     * login with the current bundle, and returns true. Any other message is passed to super.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any>?): Boolean {
        var message = jsonObject.optString("message")
        LogUtils.d("is0tiao:" + message)
        if (message?.contains("登录") == true) {
            dialog?.dismiss()
            val currentUpActivity = AppInstance.getCurrentUpActivity(this)
            if (currentUpActivity is LoginInitInfoActivity) {
                currentUpActivity.finish()
            }
            UIUtils.showToastSafe(message)
            MyZYT.goLoginBackAgain(bundle)
            finish()
            return true
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    /**
     * After a successful submit, only a LoginInitInfoActivity directly beneath this screen is
     * finished; LoginDao.goToWhere then picks the next screen from the bundle before this activity
     * closes.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        val currentUpActivity = AppInstance.getCurrentUpActivity(this)
        if (currentUpActivity is LoginInitInfoActivity) {
            currentUpActivity.finish()
        }

        LoginDao.goToWhere(this, bundle)
        finish()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Disables the tapped row for 1000 ms, so rapid repeat taps are ignored.
        view.isEnabled = false
        view.postDelayed({
            view.isEnabled = true
        }, 1000)
        // The cast allows null, and a null bean leaves currentSelectStr null, which still blocks
        // submitting.
        val bean = adapter.data?.get(position) as LoginInitInfo.DataBean.SettingBeanX.SettingBean?
        currentSelectStr = bean?.title
        // Unchecks the previously ticked box before checking the new one, so only one tick shows
        // on screen at a time.
        currentSelectView?.isChecked = false
        currentSelectView = view.findViewById(R.id.cb_select)
        currentSelectView?.isChecked = true
    }

    /**
     * Binds one row: the image is hidden when pic is empty, otherwise loaded with Glide. The
     * checkbox is recomputed from currentSelectStr, so recycled rows show the right state after
     * scrolling.
     */
    override fun setData(v: View, item: LoginInitInfo.DataBean.SettingBeanX.SettingBean, layoutPosition: Int, itemViewType: Int) {
        if (UIUtils.isEmpty(item.pic)) {
            v.findViewById<ImageView>(R.id.iv).visibility = View.GONE
        } else {
            v.findViewById<ImageView>(R.id.iv).visibility = View.VISIBLE
            Glide.with(this).load(item.pic).apply(MyGlideOption.getOption()).into(v.findViewById<ImageView>(R.id.iv))
        }

        v.findViewById<TextView>(R.id.tv_item_title).text = item.title
        v.findViewById<FixBugCheckBox>(R.id.cb_select).isChecked = currentSelectStr == item.title

    }

    override fun new_initView() {
        setContentView(R.layout.activity_login_init_info_cate)
    }

    override fun new_init(baseBundle: Bundle?) {
        val bean = baseBundle?.getParcelable<LoginInitInfo.DataBean>("dataBean")

        findViewById<Button>(R.id.bt_submit).setOnClickListener {
            if (currentSelectStr == null) {
                UIUtils.showToastSafe("请选择相应选项")
            } else {
                submitRegisterInfo(bean!!)
            }
        }

        findViewById<TextView>(R.id.tv_title_login_cate).text = bean?.setting?.title

        val layoutManager = MyScrollLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager

        // Rows come from bean.setting.setting; each row is drawn by setData above.
        adapter = DefaultRecyclerAdapter(R.layout.item_login_init_info_cate, bean?.setting?.setting, this)

        findViewById<RecyclerView>(R.id.rv).adapter = adapter

        adapter?.setOnItemClickListener(this)
    }


    /**
     * 提交注册信息
     */
    private fun submitRegisterInfo(bean: LoginInitInfo.DataBean) {
        // Sends vid, the chosen title as "setting", and the province, city and district saved in
        // default preferences (an empty string when a key is missing), plus the push token. The
        // "submit" tag and this activity go to getHttp, which routes the reply to on2Start,
        // on2Success, on2Failure and is0tiao.
        val params = RequestParams()
        params.put("vid", bean.vid)
        params.put("setting", currentSelectStr)
        val sPre = PreferenceManager.getDefaultSharedPreferences(this)
        params.put("resideprovince", sPre.getString("ad_province", ""))
        params.put("residecity", sPre.getString("ad_city", ""))
        params.put("residedist", sPre.getString("ad_district", ""))
        params.put("push_id", MainActivity.um_deviceToken)

        getHttp(ConstantsUrl.SUBMIT_REGISTER_INFO, params, "submit", this)
    }

}
