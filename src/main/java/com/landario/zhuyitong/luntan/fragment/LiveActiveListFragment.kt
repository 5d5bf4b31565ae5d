/*
 * Shows a paged list of LunTanAD rows from the forum ads endpoint and opens an item's ad_url when
 * tapped. The base list fragment drives paging through getTotalPage, url and tClass.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.bean.BaseRefresh
import com.landario.zhuyitong.base.fragment.BaseListFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.luntan.holder.LunTanActiveListItemHolder
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class LiveActiveListFragment : BaseListFragment<LunTanAD, BaseRefresh>() {

    override fun getTotalPage(jsonObject: JSONObject?): Int {
        // The page count comes from the "nums" field. A null response or a missing field gives 0.
        return jsonObject?.optInt("nums") ?:0
    }

    override fun getHolder(position: Int): BaseHolder<LunTanAD> {
        return LunTanActiveListItemHolder(activity)
    }
    override fun initListView(lv_list: ListView) {
        super.initListView(lv_list)
        // Only the top padding changes, to 5 dp in pixels.
        lv_list.setPadding(0,UIUtils.dip2px(5),0,0)

    }
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long,list:List<*>?) {
        // A null list throws at once instead of ignoring the click.
        val datas = list?: throw NullPointerException()
        val data = datas[position]
        if (data is LunTanAD) {
            MyZYT.goWeb(activity, data.ad_url, null, false)
        }
    }
    override val refreshType: Int get() {
        return 2
    }

    override val url: String? get() {
        // new_page is read on every access, so the URL follows the base class's current page.
        return ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=misc&action=ads_zhujiafenxi&page=$new_page"
    }

    override val tClass: Class<LunTanAD> get() {
        return LunTanAD::class.java
    }

}
