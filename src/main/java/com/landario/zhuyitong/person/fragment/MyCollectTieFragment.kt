/*
 * Shows the user's collected forum posts as a paged list. getUrl builds each page's address,
 * parseData turns the response's "data" array into LunTanCenterTieBean rows and records the page
 * count, and setData binds each row. setMoreTypeView creates one popup holder that every row
 * shares. Each row's more button opens that popup with the post's tid and index, and the popup's
 * callback removes that index from the adapter. Tapping a row opens the post detail, and
 * onDestroyView unregisters the fragment and releases the popup before the base teardown.
 */
package com.landario.zhuyitong.person.fragment

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

/**
 *帖子收藏
 */
class MyCollectTieFragment : BaseRecycleListFragment<LunTanCenterTieBean>() {

    companion object {
        fun getInstance(): MyCollectTieFragment {
            return MyCollectTieFragment()
        }
    }

    private var delPopHolder: BasePopHolder? = null
    override var pageChineseName: String = "帖子收藏"
    override var pageAppId: String = "zhuebbs"

    override fun initData() {
    }

    override fun getUrl(new_page: Int): String {
        // The page number is appended directly to the constant, so page 3 requests the constant
        // followed by "3".
        return ConstantsUrl.LUNTAN_HOME_YUANCHUANG_LIST + new_page
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanCenterTieBean>, rv: RecyclerView, view: View) {
        // The callback removes the row at whatever index the more button passed to
        // showPopupWindow. The holder is kept in a field so the row listeners in setData and
        // onDestroyView can reach it.
        delPopHolder = BasePopHolder(activity, { adapter.removeAt(it) }, 2)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        // delPopHolder stays null until setMoreTypeView has run, hence the ?. call.
        delPopHolder?.onDestroy()
        super.onDestroyView()
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanCenterTieBean>) {
        // The !! requires a non-null response. optInt gives 0 when page_count is absent.
        new_total = jsonObject!!.optInt("page_count")
        val array = jsonObject.optJSONArray("data")
        // A missing data array yields zero iterations, so the array!! inside the loop is only
        // reached when the array exists.
        for (i in 0 until (array?.length() ?: 0)) {
            list.add(BaseParse.parse(array!!.optJSONObject(i).toString(), LunTanCenterTieBean::class.java))
        }
    }

    override fun onItemClick(item: LunTanCenterTieBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.goAllLunTanDetail(item.fid, item.tid, item.video_id, null)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_my_collect_tie
    }

    override fun setData(v: View, item: LunTanCenterTieBean, layoutPosition: Int, itemViewType: Int) {
        MyUtils.setImageTo(this, item.avatar, v.findViewById<ImageView>(R.id.iv_collect_tie_item_user), MyGlideOption.OPTION_USER_CIRCLE)
        v.findViewById<TextView>(R.id.tv_collect_tie_item_user_name).text = item.author
        // dgmdate is shown when present, and lastpost only when dgmdate is null.
        v.findViewById<TextView>(R.id.tv_collect_tie_item_time).text = item.dgmdate ?: item.lastpost
        // The word 回帖 is stripped, so "12回帖" shows as "12". A null replies leaves the text null.
        v.findViewById<TextView>(R.id.tv_collect_tie_item_msg).text = item.replies?.replace("回帖", "")
        // Only the exact string "2" counts as having pictures. Any other value, including null,
        // does not.
        val have = "2" == item.attachment
        var content: SpannableString
        // &amp; is decoded last, so "&amp;lt;" ends up as "&lt;". Trimming removes spaces and
        // control characters.
        content = SpannableString((item.subject
                ?.replace("&quot;", "\"")
                ?.replace("&lt;", "<")
                ?.replace("&gt;", ">")?.replace("&amp;", "&"))?.trim { it <= ' ' } + if (have) " 图" else "")
        //如果包含图片则加标签
        if (have) {
            // The span covers only the last character, which is the 图 of the " 图" suffix. For
            // example, "Hi" becomes "Hi 图" with length 4, and the span runs from index 3 to 4, so
            // the icon replaces 图 and the space separates it from the subject.
            val drawable = UIUtils.getDrawable(R.drawable.have_picture)
            val size = DeviceUtil.dip2px(getActivity(), 14f)
            // An image span draws within the drawable's bounds, so the 14dp size converted to
            // pixels is applied as a square before use.
            drawable.setBounds(0, 0, size, size)
            content.setSpan(MyUtils.CenteredImageSpan(drawable), content.length - 1, content.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        v.findViewById<TextView>(R.id.tv_collect_tie_item_content).text = content
        // The listener is re-set on every bind, so it captures the item currently shown. The
        // layoutPosition fallback applies only when the adapter or its data is null. indexOf
        // itself returns -1 for an item no longer in the list.
        v.findViewById<ImageView>(R.id.iv_collect_tie_item_more).setOnClickListener {
            // tid and the item's index in the data at click time go to the popup and come back to
            // the delete callback.
            delPopHolder?.showPopupWindow(it, item.tid, adapter?.data?.indexOf(item) ?: layoutPosition)
        }
    }

}
