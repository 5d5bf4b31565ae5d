/*
 * Shows a paged list of forum replies written by one user, built through getInstance with that
 * user's id and a flag for the pull-to-refresh header. initData reads these arguments and marks
 * the list as the viewer's own when the id equals the host activity's userId_2. getUrl puts the id
 * and page number into the reply-list URL, and parseData appends each page's beans and stores the
 * page count in new_total. setMoreTypeView creates the text renderer and the delete popup that
 * setData uses; both stay null until it runs, and setData reaches them only through safe calls.
 * Tapping a row opens the thread detail, while the more button opens the popup, which removes the
 * row through the adapter.
 */
package com.landario.zhuyitong.person.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ixlefen.view.SetGifText

import com.renromex.lib.databinding.LayoutLuntanHuitieItemBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class LunTanMyHuiTieFragment : BaseRecycleListVBFragment<LunTanCenterTieBean, LayoutLuntanHuitieItemBinding>() {
    private var userId: String? = null
    private var hasRefresh = false
    private var isSelf = false
    private var delPopHolder: BasePopHolder? = null
    private var setGifText: SetGifText? = null
    public override var pageChineseName: String = "个人中心-回帖"

    public override var pageAppId: String = "zhuebbs"

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): LayoutLuntanHuitieItemBinding {
        return LayoutLuntanHuitieItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    companion object {
        /**
         * The "uid" and "hasRefresh" keys must match the ones initData reads back.
         */
        fun getInstance(uid: String, hasRefresh: Boolean): LunTanMyHuiTieFragment {
            val fragment = LunTanMyHuiTieFragment()
            val args = Bundle()
            args.putString("uid", uid)
            args.putBoolean("hasRefresh", hasRefresh)
            fragment.arguments = args
            return fragment
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanCenterTieBean>) {
        val data = jsonObject?.optJSONObject("data")
        val pageJson = data?.optJSONObject("page")
        // page_all_num is the total page count; with no page object it falls back to 1, but a page
        // object lacking the key gives 0 through optInt.
        new_total = pageJson?.optInt("page_all_num") ?: 1
        // Rows come from data.data, and a null result leaves the list unchanged.
        val beans = GsonUtils.fromJsonArray(data?.optJSONArray("data"),
            LunTanCenterTieBean::class.java)
        if (beans != null) {
            list.addAll(beans)
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.fenge_line_3))
    }

    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.LUNTAN_HUITIE_MSG, userId, new_page)
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<LunTanCenterTieBean, BaseViewHolder>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        setGifText = SetGifText(activity)
        mPullToRefreshView?.setHasHead(hasRefresh)
        // The callback receives the index passed to showPopupWindow and removes that row from the
        // adapter.
        delPopHolder = BasePopHolder(activity!!, { position: Int -> adapter.removeAt(position) }, 1, true)
    }

    override fun initData() {
        userId = arguments?.getString("uid")
        hasRefresh = arguments?.getBoolean("hasRefresh") ?: false
        // The host activity must be a BaseNoScrollActivity, or this cast throws a
        // ClassCastException; isSelf then decides whether rows show the more button.
        isSelf = userId == (activity as BaseNoScrollActivity).userId_2
    }

    override fun setData(
        itemViewBinding: LayoutLuntanHuitieItemBinding,
        item: LunTanCenterTieBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder,
    ) {
        // If setMoreTypeView has not run yet, setGifText is null and the reply text is left unset.
        setGifText?.setSpannableTextTX(itemViewBinding.tvHuifu, item.message, layoutPosition)
        itemViewBinding.tvTime.text = item.dateline
        itemViewBinding.tvMsgNum.text = item.replies
        itemViewBinding.tvHfTieFrom.text = item.forumname
        // An attachment value of "2" marks the post as having a picture.
        val hasPic = "2" == item.attachment
        // The entities are decoded with &amp; last, so "&amp;lt;" becomes "&lt;" rather than "<";
        // leading and trailing spaces and control characters are then trimmed.
        val titleStr = "${item.subject?.replace("&quot;", "\"")
            ?.replace("&lt;", "<")?.replace("&gt;", ">")?.replace("&amp;", "&")?.trim { it <= ' ' }}" + if (hasPic) " 图" else ""
        val titleSpannable = SpannableString(titleStr)
        if (hasPic) {
            val drawable = UIUtils.getDrawable(R.drawable.have_picture)
            // The icon is drawn as a 12dp square converted to pixels.
            val size = DeviceUtil.dip2px(activity, 12f)
            drawable.setBounds(0, 0, size, size)
            titleSpannable.setSpan(MyUtils.CenteredImageSpan(drawable), titleSpannable.length - 1, titleSpannable.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        itemViewBinding.tvContent.text = titleSpannable
        // Only the user's own list shows the more button.
        itemViewBinding.ivMyHuitieItemMore.visibility = if (!isSelf) View.GONE else View.VISIBLE
        itemViewBinding.ivMyHuitieItemMore.setOnClickListener {
            // The item's current index in the data is looked up at click time, and it is the index
            // the popup hands back for removal.
            delPopHolder?.showPopupWindow(it, item.pid, adapter?.data?.indexOf(item) ?: layoutPosition, item.subject, item.tid)
        }
    }

    override fun onItemClick(item: LunTanCenterTieBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.goAllLunTanDetail(item.fid, item.tid, item.video_id, null)
    }

    /**
     * Releases the renderer before the base class tears the fragment down; it is skipped when
     * setMoreTypeView never created one.
     */
    override fun onDestroy() {
        if (setGifText != null) {
            setGifText!!.onDestroy()
        }
        super.onDestroy()
    }

    override fun getUrlName(): String = "论坛个人中心回帖"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
