/*
 * Shows the user's collected articles page by page. parseData reads the "0" array inside "data"
 * and takes the page total from "zywy_totalpage". It marks each row with type 1, sets its aid from
 * the raw "id" field and reformats its dateline. Each row's more icon opens a BasePopHolder built
 * in setMoreTypeView, whose callback removes the adapter row at the index it is given.
 * onDestroyView unregisters the fragment and destroys that popup before the base class tears down
 * the view.
 */
package com.landario.zhuyitong.person.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean

import java.util.ArrayList

import org.json.JSONObject

class MyCollectFragment : BaseRecycleListFragment<TabEListItemBean>() {
    /**
     * This field stays null until setMoreTypeView runs, so a tap on the more icon before then does
     * nothing because of the ?. call.
     */
    private var delPopHolder: BasePopHolder? = null
    override var pageChineseName: String = "文章收藏"
    override var pageAppId: String = "zhuebbs"

    override fun getUrl(new_page: Int): String {
        return ConstantsUrl.MY_COLLECT_ZY + new_page
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<TabEListItemBean>, rv: RecyclerView, view: View) {
        // The lambda removes the row at the position the popup reports, so the list shrinks in
        // place without a reload.
        delPopHolder = BasePopHolder(activity, { position -> adapter.removeAt(position) }, 3)

    }

    override fun onDestroyView() {
        // The fragment is unregistered and the popup is destroyed before super.onDestroyView,
        // while the view still exists.
        UIUtils.unregister(this)
        if (delPopHolder != null) {
            delPopHolder!!.onDestroy()
        }
        super.onDestroyView()
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<TabEListItemBean>) {
        // The !! throws on a null response, whereas a missing "data" key falls through the safe
        // calls to a total of 0 and an empty page.
        val data = jsonObject!!.optJSONObject("data")
        new_total = data?.optInt("zywy_totalpage")?:0
        val jsonArray = data?.optJSONArray("0")
        val length = jsonArray?.length() ?: 0
        for (i in 0 until length) {
            val zyObject = jsonArray!!.optJSONObject(i)
            val endBean = BaseParse.parse(zyObject.toString(), TabEListItemBean::class.java)
            endBean.type = 1
            // aid is taken from the raw "id" field and replaces whatever the parser set;
            // onItemClick passes it on to the detail screen.
            endBean.aid = zyObject.optString("id")
            // The date is converted once here, so setData shows it as it is.
            endBean.dateline = TimeUtil.getStrTimeFromWeb(endBean.dateline)
            list.add(endBean)
        }
    }

    override fun getItemLayoutId(): Int
        = R.layout.item_my_collect_zixun

    override fun onItemClick(item: TabEListItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        TabEDetailActivity.goHere(item.aid, item.pic, item.isvideo)
    }

    override fun setData(v: View, item: TabEListItemBean, layoutPosition: Int, itemViewType: Int) {
        // strip control characters, line breaks, "&nbsp" and full-width spaces from the title
        val title = item.title?.trim { it <= ' ' }?.replace("\r", "")?.replace("\n", "")
                ?.replace("&nbsp", "")?.replace("　", "")
        v.findViewById<TextView>(R.id.tv_collect_zixun_item_content).text=title
        // dgmdate is shown when present; otherwise the dateline converted in parseData is used.
        v.findViewById<TextView>(R.id.tv_collect_zixun_item_msg).text=item.dgmdate?:item.dateline
        // The layoutPosition fallback applies only when the adapter or its data is null.
        v.findViewById<ImageView>(R.id.iv_collect_zixun_item_more).setOnClickListener {
            // favid is captured when the row is bound; the item's index in the data at click time.
            delPopHolder?.showPopupWindow(it, item.favid, adapter?.data?.indexOf(item) ?: layoutPosition)
        }

    }


    override fun initData() {}

    companion object {
        fun getInstance(): MyCollectFragment {
            return MyCollectFragment()
        }
    }
}
