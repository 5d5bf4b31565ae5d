/*
 * Shows the paged ranking list for one live session. getUrl, parseData, setData and
 * getItemLayoutId override the base list fragment's hooks: they build each page's URL, turn its
 * JSON into rows, and bind each row. The session id is passed in through getInstance's arguments
 * bundle and read back in initData. initData must run before getUrl, or the URL is built without
 * the id. On the first page, the viewer's own ranking entry is also passed up to the hosting
 * activity.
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
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.live.ZYZBDsbdActivity
import com.landario.zhuyitong.live.bean.ZYZBDsbdListItem
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import java.util.ArrayList

class ZYZBDsbdListFragment : BaseRecycleListFragment<ZYZBDsbdListItem>() {

    private var live_id: String? = null

    companion object {
        /**
         * This stores the id under "live_id", which is the key initData reads, so the two strings
         * must stay in step.
         */
        fun getInstance(live_id: String): ZYZBDsbdListFragment {
            val fragment = ZYZBDsbdListFragment()
            val bundle = Bundle()
            bundle.putString("live_id", live_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYZBDsbdListItem>, rv: RecyclerView, view: View) {
        (rv.parent.parent as View).background = null
        rv.setPadding(UIUtils.dip2px(13), 0, UIUtils.dip2px(13), 0)
        rv.setBackgroundResource(R.drawable.white_7_shape)
        // With this height, the list sizes itself to its rows and does not fill its parent.
        rv.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        setLoadMoreEndGone(true)
    }

    override fun onItemClick(item: ZYZBDsbdListItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyLunTanCenterActivity.goHere(item.uid)
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: java.util.ArrayList<ZYZBDsbdListItem>) {
        val data = jsonObject?.optJSONObject("data")
        // The page value is read from the top level of the response, not from "data", and becomes
        // 0 when the response is null.
        new_total = jsonObject?.optInt("page") ?: 0
        // Only the first page's "mydata" entry is parsed, and it goes to the activity only when
        // the host is ZYZBDsbdActivity.
        if (isFrist) {
            val obj = data?.optJSONObject("mydata")?.toString()
            val my = BaseParse.parse(obj, ZYZBDsbdListItem::class.java)
            if (my != null && activity is ZYZBDsbdActivity) {
                (activity as ZYZBDsbdActivity).setMyData(my)
            }
        }
        val arr = data?.optJSONArray("list")
        if (arr != null) {
            for (i in 0 until arr.length()) {
                // Each array element is turned back into a string and parsed on its own, so the
                // rows keep the server's order.
                list.add(BaseParse.parse(arr.get(i).toString(), ZYZBDsbdListItem::class.java))
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.ZYZB_DSAHNG_BANGDAN_LIST, live_id, new_page)
    }

    override fun initData() {
        live_id = arguments?.getString("live_id")
    }

    override fun setData(v: View, item: ZYZBDsbdListItem, layoutPosition: Int, itemViewType: Int) {
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_ph))
        // Ranks 1 to 3 swap the number for a medal image; for example, "2" shows zyzb_bd2 and
        // hides the text. Any other rank shows the text and hides the image.
        when (item.ranking!!.toInt()) {
            1 -> {
                v.findViewById<ImageView>(R.id.iv_ph).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_ph).visibility = View.GONE
                v.findViewById<ImageView>(R.id.iv_ph).setImageResource(R.drawable.zyzb_bd1)
            }
            2 -> {
                v.findViewById<ImageView>(R.id.iv_ph).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_ph).visibility = View.GONE
                v.findViewById<ImageView>(R.id.iv_ph).setImageResource(R.drawable.zyzb_bd2)
            }
            3 -> {
                v.findViewById<ImageView>(R.id.iv_ph).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_ph).visibility = View.GONE
                v.findViewById<ImageView>(R.id.iv_ph).setImageResource(R.drawable.zyzb_bd3)
            }
            else -> {
                v.findViewById<TextView>(R.id.tv_ph).visibility = View.VISIBLE
                v.findViewById<ImageView>(R.id.iv_ph).visibility = View.GONE
            }

        }
        // The rank text is set in every case, even when it is hidden behind a medal.
        v.findViewById<TextView>(R.id.tv_ph).text = item.ranking
        Glide.with(this).load(item.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById<ImageView>(R.id.iv_photo))
        // The total fee is shown as received, with only a yuan sign added in front and no number
        // formatting.
        v.findViewById<TextView>(R.id.tv_yq_num).text = "¥" + item.total_fee
        v.findViewById<TextView>(R.id.tv_name).text = item.username
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zyzb_fxbd
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
