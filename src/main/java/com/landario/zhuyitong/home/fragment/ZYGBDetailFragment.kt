/*
 * Shows the paged comment list for one article, identified by aid, and lets the user like a
 * comment. parseData turns each response page into PingLunUserInfo items stamped with aid, and
 * setData binds them to rows and wires the like button. The like reply arrives in on2Success,
 * which plays a one-second animation and then raises the count locally through onChangeData.
 * initData must run before rows are bound, because it creates the animation and the GIF text
 * helper that setData and on2Success use.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ixlefen.view.SetGifText

import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo

import java.util.ArrayList

import org.json.JSONObject

class ZYGBDetailFragment : BaseRecycleListFragment<PingLunUserInfo>() {

    /**
     * Article id, filled from the arguments in initData; getUrl uses it, and parseData copies it
     * into every parsed item's tid.
     */
    private var aid: String? = null
    private var animation: Animation? = null
    /**
     * Kept here until setMoreTypeView attaches it, so addOnScrollListener must be called before
     * the list is built to have any effect.
     */
    var scrollListener: RecyclerView.OnScrollListener? = null
    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<PingLunUserInfo>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // -2 is WRAP_CONTENT, so the list takes the height of its rows instead of filling the
        // parent.
        rv.layoutParams.height = -2
        scrollListener?.let { rv.addOnScrollListener(it) }
    }

    fun addOnScrollListener(scrollListener: RecyclerView.OnScrollListener) {
        this.scrollListener = scrollListener
    }

    override fun setData(
        v: View,
        item: PingLunUserInfo,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // The request sends the comment's tid, cid and author uid. The tag "zan", the row position
        // and the hidden "+1" view are passed along, and on2Success expects them back as url,
        // obj_arr[0] and obj_arr[1].
        v.findViewById<View>(R.id.ll_dz).setOnClickListener {
            val params = RequestParams()
            params.put("tid", item.tid)
            params.put("cid", item.cid)
            params.put("puid", item.uid)
            loadNetData_get(
                ConstantsUrl.TABE_PINGLUN_DZ, params, "zan",
                layoutPosition, v.findViewById<TextView>(R.id.tv_good_num_ani)
            )
        }
        v.findViewById<View>(R.id.tv_name).setOnClickListener { v -> MyZYT.onToCenter(item.uid) }
        v.findViewById<View>(R.id.iv_image).setOnClickListener { v -> MyZYT.onToCenter(item.uid) }
        // A zero count shows a text label instead of the number. is_comment 1 switches the count
        // colour and icon to the pressed look, and both branches set every property so a recycled
        // row keeps no stale style.
        val zan: Int = item.getZan()
        val is_comment = item.getIs_comment()
        val avatar = item.avatar
        ImageHelp.loadImage(
            this,
            avatar,
            v.findViewById<View>(R.id.iv_image) as NiceImageView
        )
        (v.findViewById<View>(R.id.tv_name) as TextView).text = item.username
        (v.findViewById<View>(R.id.tv_time) as TextView).text = item.dateline
        (v.findViewById<View>(R.id.tv_content) as TextView).text = item.message
        (v.findViewById<View>(R.id.tv_good_num) as TextView).text =
            if (zan == 0) "点赞" else "" + zan
        if (is_comment == 1) {
            (v.findViewById<View>(R.id.tv_good_num) as TextView).setTextColor(
                activity!!.resources.getColor(R.color.text_color_8)
            )
            v.findViewById<View>(R.id.iv_good)
                .setBackgroundDrawable(
                    activity!!.resources
                        .getDrawable(R.drawable.good_zx_comment_press)
                )
        } else {
            (v.findViewById<View>(R.id.tv_good_num) as TextView).setTextColor(
                activity!!.resources.getColor(R.color.text_color_4)
            )
            v.findViewById<View>(R.id.iv_good)
                .setBackgroundDrawable(
                    activity!!.resources
                        .getDrawable(R.drawable.good_zx_comment)
                )
        }
        // item.position is the in-page index set by parseData, so it starts again at 0 on every
        // page.
        setGifText?.setSpannableTextTX(
            v.findViewById<View>(R.id.tv_content) as TextView,
            item.getMessage(),
            item.position + 500
        )
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // Only like replies are handled here; other urls get just the base handling above.
        if ("zan" == url) {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // obj_arr holds the clicked item position and the "+1" animation view
            val layoutPosition = obj_arr!![0] as Int
            val v: View = obj_arr[1] as View
            v.visibility = View.VISIBLE
            v.startAnimation(animation)
            // After 1000 ms the "+1" view is hidden again and the like is applied to the local
            // item, so the row shows the new count without a reload.
            Handler().postDelayed({
                v.visibility = View.GONE
                onChangeData(layoutPosition)
            }, 1000)
        }
    }

    override fun onItemClick(
        item: PingLunUserInfo,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
    }

    /**
     * The data index is one less than the adapter position. Position 3 updates list[2], raising
     * for example zan 4 to 5 and marking it liked, then redraws row 3. The position must be at
     * least 1.
     */
    fun onChangeData(position: Int) {
        val list = adapter?.data as List<PingLunUserInfo>
        val bean: PingLunUserInfo = list[position - 1]
        val zan: Int = bean.getZan()
        bean.setZan(zan + 1)
        bean.setIs_comment(1)
        adapter?.notifyItemChanged(position)
    }

    private var setGifText: SetGifText? = null

    fun getAid(): String? {
        return aid
    }

    fun setAid(aid: String?) {
        this.aid = aid
    }

    /**
     * Reads aid from the arguments that getInstance set, replacing any value passed to setAid
     * before this runs, and creates the animation and setGifText used later.
     */
    override fun initData() {
        animation = AnimationUtils.loadAnimation(activity,
            R.anim.applaud_animation
        )
        aid = arguments?.getString("aid")
        setGifText = SetGifText(activity)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<PingLunUserInfo>
    ) {
        // A null response gives zero pages and no items. A response without "data" or "list"
        // throws from getJSONObject or getJSONArray.
        val dataObject = jsonObject?.getJSONObject("data")
        new_total = dataObject?.optInt("zywy_totalpage") ?: 0
        val jsonarry = dataObject?.getJSONArray("list")
        val length = if (jsonarry == null) 0 else jsonarry.length()
        var i = 0
        while (i < length) {
            val jsonobj = jsonarry!![i].toString()
            val info: PingLunUserInfo =
                BaseParse.parse(jsonobj, PingLunUserInfo::class.java)!!
            info.tid = aid
            info.position = i
            list.add(info)
            i++
        }
    }

    /**
     * For example, page 2 with aid 15 appends page=2&aid=15 to CONSULT_COMMENT_LIST.
     */
    override fun getUrl(new_page: Int): String {
        return (ConstantsUrl.CONSULT_COMMENT_LIST + "page=" + new_page + "&aid="
                + aid)
    }

    override fun setEmptyText(
        tv_empty: TextView,
        ivViewEmptyImg: ImageView,
        emptyViewNomorl: View
    ) {
        super.setEmptyText(tv_empty, ivViewEmptyImg, emptyViewNomorl)
        tv_empty.text = "还没有评价"
          // The empty view spans the full width but is only as tall as its content.
          val layoutParams: ViewGroup.LayoutParams =
              ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
            )
        emptyViewNomorl.layoutParams = layoutParams
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the GIF text helper together with the view.
        setGifText?.onDestroy()
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_zygb_detail_comment_list_item
    }

    companion object {
        /**
         * Stores aid under the same key that initData reads back.
         */
        fun getInstance(aid: String?): ZYGBDetailFragment {
            val fragment = ZYGBDetailFragment()
            val bundle = Bundle()
            bundle.putString("aid", aid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
