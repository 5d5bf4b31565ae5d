/*
 * Shows one live session's ranked list of users, with each row's invite count. The list is loaded
 * page by page from a URL built from the live id, the current user and the page number.
 * getInstance stores the live id in the arguments, and initData reads it before getUrl needs it.
 * parseData fills each page; on the first page only, it also passes the current user's own entry,
 * the share data and the live description to a hosting ZYZBFxbdActivity. setData draws each row,
 * and tapping a row opens MyLunTanCenterActivity for that row's uid.
 */
package com.landario.zhuyitong.live.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.live.ZYZBFxbdActivity
import com.landario.zhuyitong.live.bean.ZYZBFxbdListItem
import com.landario.zhuyitong.live.bean.ZYZBShareBean
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import java.util.ArrayList

class ZYZBFxbdListFragment : BaseRecycleListFragment<ZYZBFxbdListItem>() {
    /**
     * Stays null if the fragment was built without getInstance, and the format call then writes
     * "null" into the URL.
     */
    private var live_id: String? = null
    override fun getUrl(new_page: Int): String {
        // Arguments are the live id, a fixed page size of 20, the host's userId_2 and the page
        // number. The host must be a BaseNoScrollActivity, or the cast throws.
        return java.lang.String.format(URLDataNew.ZYZB_FXBD_LIST, live_id, 20, (activity as BaseNoScrollActivity?)!!.userId_2, new_page)
    }

    override fun initData() {
        live_id = arguments?.getString("live_id")
    }

    override fun setData(v: View, item: ZYZBFxbdListItem, layoutPosition: Int, itemViewType: Int) {
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_ph))
        // ranking must be a non-null numeric string, or this line throws. Ranks 1 to 3 show a
        // medal image and hide the text; for example, "4" hides the image and shows the number.
        when (item.ranking!!.toInt()) {
            1 -> {
                v.findViewById<View>(R.id.iv_ph).setVisibility(View.VISIBLE)
                v.findViewById<View>(R.id.tv_ph).setVisibility(View.GONE)
                v.findViewById<ImageView>(R.id.iv_ph).setImageResource(R.drawable.zyzb_bd1)
            }
            2 -> {
                v.findViewById<View>(R.id.iv_ph).setVisibility(View.VISIBLE)
                v.findViewById<View>(R.id.tv_ph).setVisibility(View.GONE)
                v.findViewById<ImageView>(R.id.iv_ph).setImageResource(R.drawable.zyzb_bd2)
            }
            3 -> {
                v.findViewById<View>(R.id.iv_ph).setVisibility(View.VISIBLE)
                v.findViewById<View>(R.id.tv_ph).setVisibility(View.GONE)
                v.findViewById<ImageView>(R.id.iv_ph).setImageResource(R.drawable.zyzb_bd3)
            }
            else -> {
                v.findViewById<View>(R.id.tv_ph).setVisibility(View.VISIBLE)
                v.findViewById<View>(R.id.iv_ph).setVisibility(View.GONE)
            }
        }
        // The text is set even when it is hidden, so a recycled row that later shows text never
        // shows a stale rank.
        v.findViewById<TextView>(R.id.tv_ph).text = item.ranking
        Glide.with(this)
            .load(item.head_url).apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById(R.id.iv_photo))
        // A null users value is shown as 0, so the row reads "已邀请0人".
        v.findViewById<TextView>(R.id.tv_yq_num).setText("已邀请" + (if (item.users == null) 0 else item.users) + "人")
        v.findViewById<TextView>(R.id.tv_name).setText(item.user_name)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_fxbd
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYZBFxbdListItem>, rv: RecyclerView, view: View) {
        ((rv.parent as View).parent as View).background = null
        rv.setPadding(UIUtils.dip2px(13), 0, UIUtils.dip2px(13), 0)
        rv.setBackgroundResource(R.drawable.white_7_shape)
        // Wrap-content height lets the rounded white background end at the last row.
        rv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
        setLoadMoreEndGone(true)
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<ZYZBFxbdListItem>) {
        val data = jsonObject?.optJSONObject("data")
        val share_list = data?.optJSONObject("share_list")
        // Defaults to 0 when data, share_list or page is missing, and the result is stored in the
        // inherited new_total.
        val page_all_num = share_list?.optJSONObject("page")?.optInt("page_all_num") ?: 0
        new_total = page_all_num
        // The user's own entry is forwarded only if the host is a ZYZBFxbdActivity and mydata
        // parsed; shareBean may still be null.
        if (isFrist) {
            val mydata = data?.optJSONObject("mydata")?.toString()
            val item = BaseParse.parse(mydata, ZYZBFxbdListItem::class.java)
            val share = data?.optJSONObject("share")?.toString()
            val shareBean = BaseParse.parse(share, ZYZBShareBean::class.java)
            if (activity is ZYZBFxbdActivity && item != null) {
                (activity as ZYZBFxbdActivity).setMyData(item, shareBean, data?.optString("live_desc"))
            }
        }
        // Rows come from share_list.data; a missing array leaves this page empty.
        val array = share_list?.optJSONArray("data")
        if (array != null) {
            val size = array.length()
            for (i in 0 until size) {
                list.add(BaseParse.parse(array.get(i).toString(), ZYZBFxbdListItem::class.java))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(item: ZYZBFxbdListItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyLunTanCenterActivity.goHere(item.uid)
    }

    companion object {
        /**
         * The live id goes into the arguments so that it survives recreation and initData can read
         * it.
         */
        fun getInstance(live_id: String): ZYZBFxbdListFragment {
            val fragment = ZYZBFxbdListFragment()
            val bundle = Bundle()
            bundle.putString("live_id", live_id)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
