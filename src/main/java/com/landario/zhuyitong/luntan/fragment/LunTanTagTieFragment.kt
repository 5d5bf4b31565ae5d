/*
 * Shows a paged list of forum posts for one tag. BaseRecycleListVBFragment calls getUrl for each
 * page, passes the JSON to parseData, and binds each row through initItemViewBinding and setData.
 * initData must run first: it reads the arguments and loads the set of read post ids from the
 * sp_favours preferences. setData uses that set to gray read titles, and onItemClick adds to it
 * and saves it. The fragment registers with UIUtils in initData and unregisters in onDestroyView;
 * in between, onEvent deletes a row or updates its stamp label when a LunTanBottomPopRefresh event
 * arrives.
 */
package com.landario.zhuyitong.luntan.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.LayoutTieItemBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp

import java.util.HashSet

import org.json.JSONObject

class LunTanTagTieFragment :
    BaseRecycleListVBFragment<LunTanCenterTieBean, LayoutTieItemBinding>() {

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): LayoutTieItemBinding {
        // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) by reflection.
        // Boolean::class.java is the primitive boolean type, so it matches that signature, and
        // false leaves attaching to the RecyclerView.
        return LayoutTieItemBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(null, LayoutInflater.from(parent.context), parent, false) as LayoutTieItemBinding
    }

    override fun onItemClick(
        item: LunTanCenterTieBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        val tie_id: String? = item.tid
        val forum_id: String? = item.fid
        if (tie_id != null) {
            // Records the post as read; a null tid still saves the set and still opens the detail
            // page.
            haveRead_set!!.add(tie_id)
        }
        // commit writes synchronously, so the read set is on disk before navigation starts.
        SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_lunTan", haveRead_set)
            .commit()
        // Grays the tapped row at once instead of waiting for setData to rebind it.
        view?.findViewById<TextView>(R.id.tv_content)?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
        MyZYT.goAllLunTanDetail(forum_id, tie_id, item.video_id,null);
    }

    companion object {
        /**
         * Only tags and hasRefresh go into the arguments; initData also reads uid from them and
         * falls back to an empty string.
         */
        fun getInstance(tags: String?, hasRefresh: Boolean = true): LunTanTagTieFragment {
            val fragment = LunTanTagTieFragment()
            val bundle = Bundle()
            bundle.putString("tags", tags)
            bundle.putBoolean("hasRefresh", hasRefresh)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var sp_favours: SharedPreferences? = null

    private var haveRead_set: MutableSet<String>? = null

    var uid: String? = null
    override var pageChineseName: String = "标签帖子列表页"
    override var pageAppId: String = "zhuebbs"

    /**
     * Read from the arguments once, on first access, then cached.
     */
    val tags: String? by lazy {
        arguments?.getString("tags")
    }

    private var isSelf = false

    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.GET_TIE_BY_TAG, tags, new_page)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<LunTanCenterTieBean>
    ) {
        val data = jsonObject?.optJSONObject("data")
        val page = data?.optJSONObject("page")
        // optInt yields 0 when page_all_num is absent, while a missing data or page object gives
        // 1. For example, {"data":{"page":{"page_all_num":5}}} sets new_total to 5.
        val total = if (data != null && page != null) {
            page.optInt("page_all_num");
        } else {
            1
        }
        new_total = total;
        val tempList: ArrayList<LunTanCenterTieBean>? =
            GsonUtils.fromJsonArray(data?.optJSONArray("data"), LunTanCenterTieBean::class.java)
        // A null result from GsonUtils adds nothing and leaves list unchanged.
        tempList?.let {
            list.addAll(it)
        }
    }

    override fun onDestroyView() {
        // Balances the register call in initData, so events stop reaching a destroyed view.
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<LunTanCenterTieBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Header visibility follows hasRefresh, which keeps its default of true unless initData
        // has already run.
        mPullToRefreshView?.setHasHead(hasRefresh)
    }

    private var hasRefresh = true

    override fun initData() {
        UIUtils.register(this)
        // getString with a default returns an empty string when the key is missing, so uid is null
        // only when there are no arguments at all.
        uid = arguments?.getString("uid", "")
        hasRefresh = arguments?.getBoolean("hasRefresh", true) ?: true
        sp_favours = activity?.getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(
            sp_favours,
            "haveRead_lunTan",
            HashSet()
        )
        isSelf = uid == (activity as BaseNoScrollActivity).userId_2
                || uid == null
    }

    override fun setData(
        itemViewBinding: LayoutTieItemBinding,
        item: LunTanCenterTieBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        //显示版块
        itemViewBinding.rlBt1.visibility = (View.VISIBLE)
        itemViewBinding.tvFrom.visibility = (View.VISIBLE)
        itemViewBinding.tvFrom.text = item?.forumname
        // Read posts use text_color_4 and unread posts text_color_1. Both branches set a colour,
        // so a recycled row never keeps the previous item's colour.
        if (haveRead_set != null) {
            val tv_content = itemViewBinding.tvContent
            if (haveRead_set!!.contains(item?.tid)) {
                tv_content.setTextColor(UIUtils.getColor(R.color.text_color_4))
            } else {
                tv_content.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        }

        itemViewBinding.tvTimeDataItem.setText(item?.lastpost)
        itemViewBinding.tvNum.setText(item?.replies?.replace("回帖", ""))
        val digest = item.digest!!.toInt()
        var tvTagName = itemViewBinding.tvTagTitle
        tvTagName.text = item.stamp_name
        // A null or blank stamp name hides the label.
        tvTagName.visibility = if(item.stamp_name.isNullOrBlank()){
            View.GONE
        }else{
            View.VISIBLE

        }
        // An attachment value of "2" marks a post with an image. A displayorder of "-2" shows the
        // state label and indents the subject with three full-width spaces.
        var hasImg = "2" == item.attachment
        val tv_myTieItem_state = itemViewBinding.tvMyTieItemState
        val isMull = item.displayorder == "-2"
        // Entities are decoded with &amp; last, so "&amp;lt;" becomes "&lt;" rather than "<". trim
        // then drops leading and trailing spaces and control characters.
        var con2 = "　　　${item.subject?.replace("&quot;", "\"")?.replace("&lt;", "<")?.replace("&gt;", ">")?.replace("&amp;", "&")?.trim { it <= ' ' }}${if (hasImg) " 图" else ""}"
        var con3 =
            "${item.subject?.replace("&quot;", "\"")?.replace("&lt;", "<")?.replace("&gt;", ">")?.replace("&amp;", "&")?.trim { it <= ' ' }}${if (hasImg) " 图" else ""}"
        var span2 =
            SpannableString(if (isMull) con2 else con3)
        if (isMull) {
            tv_myTieItem_state.visibility = View.VISIBLE
        } else {
            tv_myTieItem_state.visibility = View.GONE
        }
        // The span covers the final character, the 图 appended above, and draws the 14dp picture
        // icon in its place.
        if (hasImg) {
            val drawable = UIUtils.getDrawable(R.drawable.have_picture)
            drawable.setBounds(0, 0, 14.dp, 14.dp)
            span2.setSpan(
                MyUtils.CenteredImageSpan(drawable),
                span2.length - 1,
                span2.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        (itemViewBinding.tvContent).text = span2
        itemViewBinding.ivMyTieItemMore.visibility = View.GONE
    }

    override fun getUrlName() = "标签帖子列表"
    fun onEvent(holder: LunTanBottomPopRefresh) {
        try {
            // Iterates over a copy of the data, so calling remove inside the loop does not disturb
            // the iteration.
            adapter?.data?.toList()?.forEachIndexed { index, bean ->
                if (bean?.tid == holder.tid) {
                    // The tag "del" removes the matching row. Any other tag copies the stamp name
                    // and redraws the row only when the name changed.
                    when (holder.tag) {
                        "del" -> {
                            adapter?.remove(bean)
                        }
                        else -> {
                            if (bean.stamp_name != holder.stamp_name) {
                                bean.stamp_name = holder.stamp_name
                                // Adds the header offset because adapter positions count header
                                // views before data rows.
                                adapter?.notifyItemChanged(index + (adapter?.headerViewPosition ?: 0))
                            }

                        }
                    }
                }
            }

        } catch (e: Exception) {
            // A failure is logged and swallowed, and rows handled before it keep their changes.
            e.printStackTrace()
        }

    }


}
