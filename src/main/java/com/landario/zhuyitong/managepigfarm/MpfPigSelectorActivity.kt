/*
 * Lets the user pick one pig record from a paged list narrowed by kind and returns it under
 * "bean". goHere stores the kind code under "type". When the base selector calls setTitle, it
 * reads that code into type_pig and chooses the title. getListUrl then picks either the unfiltered
 * URL or the kind-filtered one. Search uses a single format URL that is filled with eh_search and
 * the page, whatever the kind.
 */
package com.landario.zhuyitong.managepigfarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.holder.MpfBoarSelectorItemHolder
import com.landario.zhuyitong.util.UIUtils
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class MpfPigSelectorActivity : BaseListSelectorMoreActivity<JavaMpfMZJDBean>() {
    override var pageChineseName = "管家婆_公猪选择"

    override var pageAppId = "zhuebbs"

    /**
     * Stays 0 (all) until setTitle reads "type"; a missing "type" also gives 0.
     */
    var type_pig: Int? = 0
    /**
     * Optional id taken from the extras and passed to every row holder.
     */
    var id: String? = null
    override fun getSearchUrl(): String? {
        // type_pig plays no part here, so search results are not narrowed to the chosen kind.
        return String.format(UrlData.SEARCH_BY_PIG_EH, eh_search, new_page)
    }

    override fun getListUrl(): String? {
        // Code 0 formats MZJD_LIST with the page only. Any other value fills PIG_LIST with the
        // code and the page: code 3 on page 2 gives PIG_LIST with 3 and 2. A null type_pig is not
        // 0, so it also takes the PIG_LIST branch.
        return if (type_pig == 0) String.format(UrlData.MZJD_LIST, new_page) else String.format(UrlData.PIG_LIST, type_pig, new_page)
    }

    override fun setTitle(baseBundle: Bundle?): String? {
        // A null bundle makes type_pig null, which matches no code and gives "请选择", as 0 also
        // does.
        type_pig = bundle?.getInt("type")
        id = bundle?.getString("id")
        return if (type_pig == MZ) {
            "种母猪选择"
        } else if (type_pig == HBMZ) {
            "后备母猪选择"
        } else if (type_pig == GZ) {
            "公猪选择"
        } else if (type_pig == MZ_HBMZ) {
            "母猪选择"
        } else {
            "请选择"
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {
        val intent = Intent()
        // Returns the tapped record to the caller under "bean", then closes.
        intent.putExtra("bean", list!![position] as JavaMpfMZJDBean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMZJDBean> {
        return MpfBoarSelectorItemHolder(this, id)
    }

    override fun setTotalPage(jsonObject: JSONObject?): Int {
        return jsonObject?.optInt("total_page")!!
    }

    override fun getHintText(): String {
        return "输入耳标号快速查找"
    }

    override fun getTClass(): Class<JavaMpfMZJDBean> {
        return JavaMpfMZJDBean::class.java
    }

    companion object {

        /**
         * These are the kind codes stored under "type". getListUrl treats 0 as the unfiltered
         * list, and setTitle gives codes 1 to 4 their own titles.
         */
        val all = 0//全部
        val MZ = 1//种母猪
        val HBMZ = 2 // 后备母猪
        val GZ = 3//公猪

        val MZ_HBMZ = 4//种母猪后备母猪

        @JvmStatic
        fun goHere(type: Int, requestcode: Int, id: String?) {
            val bundle = Bundle()
            //        1:种母猪
            //        2:后备母猪
            //        3:公猪
            //        4:母猪
            bundle.putInt("type", type)
            if (id != null) {
                bundle.putString("id", id)
            }
            UIUtils.startActivityForResult(MpfPigSelectorActivity::class.java, bundle, requestcode)
        }
    }
}
