/*
 * Lets the user pick one pen record from a paged, searchable list and returns it under "bean". Its
 * footer opens the pen editor in create mode. The activity is registered through UIUtils for
 * events from setTitle, which the base selector calls, until onDestroy unregisters it. An
 * MpfRefresh of type TYPE_QSPZ received in between triggers onHeaderRefresh on the list. goHere
 * passes "hasSearch" as false along with the optional id.
 */
package com.landario.zhuyitong.managepigfarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfQuanShepzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfQuanSheSelectorItemHolder
import com.landario.zhuyitong.util.UIUtils
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class MpfQuanSheSelectorActivity : BaseListSelectorMoreActivity<JavaMpfQuanShepzBean>() {
    override var pageChineseName = "管家婆_圈舍选择"

    override var pageAppId = "zhuebbs"

    var id: String? = null

    override fun setTitle(baseBundle: Bundle?): String? {
        // Registration rests on the base class calling setTitle, and onEvent is only delivered
        // after that call.
        UIUtils.register(this)
        // This reads the baseBundle argument; id stays null when goHere was given a null id.
        id = baseBundle?.getString("id")
        return "圈舍选择"
    }

    fun onEvent(refresh: MpfRefresh) {
        // MpfRefresh events of any other type are ignored.
        if (refresh.type == MpfRefresh.TYPE_QSPZ) {
            onHeaderRefresh(mPullToRefreshView)
        }

    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops onEvent from reaching an activity that is
        // being torn down.
        UIUtils.unregister(this)
        super.onDestroy()
    }

    override fun getSearchUrl(): String? {
        // eh_search is appended straight onto the search URL, and the page number is not added.
        return UrlData.QUANSHE_LIST_SEARCH + eh_search
    }

    override fun getListUrl(): String? {
        return UrlData.QUANSHE_LIST + new_page
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        val intent = Intent()
        // Hands the tapped pen back to the caller under "bean", then closes.
        intent.putExtra("bean", list!![position] as JavaMpfQuanShepzBean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfQuanShepzBean> {
        return MpfQuanSheSelectorItemHolder(this, id)
    }

    override fun setTotalPage(jsonObject: JSONObject?): Int {
        // optInt gives 0 when "total_page" is missing, and a null jsonObject makes the !! throw.
        return jsonObject?.optInt("total_page")!!
    }


    override fun getFootOnClickListener(): View.OnClickListener? {
        // The footer is shown because setFooterVisibility returns true. A tap logs the click and
        // opens the editor with null and TYPE_CREAT.
        return View.OnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            MpfQuanShepzEditActivity.goHere(null, MpfQuanShepzEditActivity.TYPE_CREAT)
        }
    }
    override fun getHintText(): String {
        return "输入圈舍名称快速查找"
    }

    override fun getTClass(): Class<JavaMpfQuanShepzBean> {
        return JavaMpfQuanShepzBean::class.java
    }

    override fun setFooterVisibility(): Boolean {
        return true
    }

    companion object {

        @JvmStatic
        fun goHere(requestcode: Int, id: String?) {
            val bundle = Bundle()
            if (id != null) {
                bundle.putString("id", id)
            }
            bundle.putBoolean("hasSearch", false)
            UIUtils.startActivityForResult(MpfQuanSheSelectorActivity::class.java, bundle, requestcode)
        }
    }
}
