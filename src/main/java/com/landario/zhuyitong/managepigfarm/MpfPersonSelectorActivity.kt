/*
 * Lets the user pick one staff entry from a paged, searchable list and hands it back to the caller
 * through setResult. The base selector calls these overrides to get the title, the list and search
 * URLs, the row holders and the page count. setTitle also reads the optional "id" extra, which is
 * passed to every row holder. Tapping a row puts that bean under "bean" and finishes.
 */
package com.landario.zhuyitong.managepigfarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfYuanGongpzBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.holder.MpfPersonSelectorItemHolder
import com.landario.zhuyitong.util.UIUtils
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class MpfPersonSelectorActivity : BaseListSelectorMoreActivity<JavaMpfYuanGongpzBean>() {
    override var pageChineseName = "管家婆_人员选择"

    override var pageAppId = "zhuebbs"

    var id: String? = null

    override fun setTitle(baseBundle: Bundle?): String? {
        // This reads bundle rather than the baseBundle argument, and id stays null when goHere was
        // given a null id.
        id = bundle?.getString("id")
        return "人员选择"
    }

    override fun getSearchUrl(): String? {
        // eh_search is appended straight onto the search URL.
        return UrlData.YUANGONGPZ_LIST_SEARCH + eh_search
    }

    override fun getListUrl(): String? {
        // Appends the page number to the base URL, so each page is its own request.
        return UrlData.YUANGONGPZ_LIST + new_page
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        val intent = Intent()
        // The Parcelable cast selects the Parcelable overload of putExtra, and it throws if the
        // bean is not Parcelable.
        intent.putExtra("bean", list!![position] as JavaMpfYuanGongpzBean as android.os.Parcelable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfYuanGongpzBean> {
        return MpfPersonSelectorItemHolder(this, id)
    }

    override fun setTotalPage(jsonObject: JSONObject?): Int {
        // optInt gives 0 when "total_page" is missing, and a null jsonObject makes the !! throw.
        return jsonObject?.optInt("total_page")!!
    }

    override fun getHintText(): String {
        return "输入人员名称快速查找"
    }

    override fun getTClass(): Class<JavaMpfYuanGongpzBean> {
        return JavaMpfYuanGongpzBean::class.java
    }

    companion object {

        @JvmStatic
        fun goHere(requestcode: Int, id: String?) {
            val bundle = Bundle()
            // The key is left out when id is null, so getString in setTitle then returns null.
            if (id != null) {
                bundle.putString("id", id)
            }
            UIUtils.startActivityForResult(MpfPersonSelectorActivity::class.java, bundle, requestcode)
        }
    }
}
