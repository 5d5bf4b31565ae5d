/*
 * Shows the user's collected short videos as a paged list and keeps it in step with the short
 * video detail page through EventBus events. Each parsed page goes into the list handed in by the
 * base list fragment. Each parse then posts ShortVedioLoadOk, and the detail page's
 * ShortVedioLoadZL requests start a reload or the next page. CareSuccess events update the follow
 * flag on rows by the same author. Each row's more button opens a popup whose callback removes
 * that row from the adapter captured in setMoreTypeView.
 */
package com.landario.zhuyitong.person.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ixlefen.view.SetGifText

import com.renromex.lib.tool.MyGlideOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.luntan.fragment.LunTanHomeViewPagerFragment
import com.landario.zhuyitong.shortvedio.LunTanShortVedioDetailActivity
import com.landario.zhuyitong.shortvedio.ShortVedioLoadOk
import com.landario.zhuyitong.shortvedio.ShortVedioLoadZL
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

import io.rong.eventbus.EventBus

import java.lang.ref.WeakReference

import org.json.JSONObject

class MyCollectShortVideoFragment : BaseRecycleListFragment<LunTanShortVideoListItem>() {
    override fun initData() {
    }

    /**
     * Stores the tapped index in currentPosition, then opens the detail page tagged with
     * TYPE_FROM_MY_COLLECT_LIST; onEvent answers only paging requests that carry this same tag.
     */
    override fun onItemClick(item: LunTanShortVideoListItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        currentPosition = position
        LunTanShortVedioDetailActivity.goHere(this, LunTanShortVedioDetailActivity.TYPE_FROM_MY_COLLECT_LIST)
    }

    override fun getUrl(new_page: Int): String {
        // The page number fills the placeholder in the URL template, so page 2 yields the template
        // with 2 in place of its format specifier.
        return String.format(ConstantsUrl.LUNTAN_COLLECT_SHORT_VIDEO_LIST, new_page)
    }

    var nextList: ArrayList<LunTanShortVideoListItem>? = null
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanShortVideoListItem>) {
        // optInt gives 0 when "pages" is absent; the !! on jsonObject and on the "data" array
        // throws if either is missing.
        new_total = jsonObject!!.optInt("pages")
        val detailArr = jsonObject.optJSONArray("data")!!
        val size = detailArr.length()
        for (i in 0 until size) {
            list.add(BaseParse.parse(detailArr.optJSONObject(i).toString(), LunTanShortVideoListItem::class.java))
        }
        // Tell the detail page whether a first page or a further page has been loaded
        if (isFrist) {
            nextList = null
            EventBus.getDefault().post(ShortVedioLoadOk("refresh"))
        } else {
            // nextList keeps the list filled for a later page, while a first page resets it to
            // null.
            nextList = list
            EventBus.getDefault().post(ShortVedioLoadOk("next"))
        }
    }

    // Paging requests sent from the short video detail page
    fun onEvent(zl: ShortVedioLoadZL) {
        if (zl.from == LunTanShortVedioDetailActivity.TYPE_FROM_MY_COLLECT_LIST) {
            when (zl.zl) {
                "refresh" -> loadData()
                "next" -> {
                    // The page counter is raised before loading, so from page 1 the request goes
                    // out for page 2; any other zl value is ignored.
                    ++new_page
                    loadNextData()
                }
            }
        }
    }

    fun onEvent(bean: CareSuccess) {
        // Does nothing while the adapter is null, which is before setMoreTypeView and after
        // onDestroyView; every row whose authorid matches gets the new isfollow value, and no
        // notify call is made here.
        mAdapter?.data?.run {
            for (item in this) {
                if (item.authorid == bean.beCareUid)
                    item.isfollow = bean.isfollow
            }
        }
    }

    var totalPage = 0
    var currentPosition = 0
    var mAdapter: DefaultRecyclerAdapter<LunTanShortVideoListItem>? = null
    private var delPopHolder: BasePopHolder? = null
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanShortVideoListItem>, rv: RecyclerView, view: View) {
        mAdapter = adapter
        // The popup's callback receives a position and removes that row from the adapter; the 4 is
        // passed through as given.
        delPopHolder = BasePopHolder(activity, { position -> adapter.removeAt(position) }, 4)
    }

    companion object {
        var instanceFragment: MyCollectShortVideoFragment? = null
        fun getInstance(): MyCollectShortVideoFragment {
            val fragment = MyCollectShortVideoFragment()
            return fragment
        }
    }

    override var pageChineseName: String = "短视频收藏"
    override var pageAppId: String = "zhuebbs"
    override fun getItemLayoutId(): Int
        = R.layout.item_my_collect_short_video

    /**
     * Releases the adapter, the parsed page and the popup, and undoes the UIUtils.register call
     * made in setEmptyText.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        mAdapter = null
        nextList = null
        delPopHolder?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears the shared companion reference only when it points at this fragment, leaving
        // another instance's reference in place.
        if (instanceFragment == this) {
            instanceFragment = null
        }
        super.onDestroy()
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        run {
            UIUtils.register(this)
            // setGifText is created only here, so until setEmptyText has run, setData skips
            // setting the content text because setGifText is still null.
            setGifText = SetGifText(activity)
        }
        tv_empty.text = "您还没有收藏短视频作品\r\n点击此处观看精彩视频"
        tv_empty.setOnClickListener {
            // Tapping the empty text opens MainActivity on the forum tab at the video page
            // position.
            MainActivity.goHere(activity, false, MainActivity.INDEX_LUNTAN, LunTanHomeViewPagerFragment.VEDIO_POSITION)
        }
    }

    private var setGifText: SetGifText? = null

    override fun setData(v: View, item: LunTanShortVideoListItem, layoutPosition: Int, itemViewType: Int) {
        run {
            MyUtils.setImageTo(this@MyCollectShortVideoFragment, item.avadar, v.findViewById<View>(R.id.iv_collect_short_video_item_user) as ImageView, MyGlideOption.OPTION_USER_CIRCLE)
            val tv_collect_short_video_item_user_name = v.findViewById(R.id.tv_collect_short_video_item_user_name) as TextView
            tv_collect_short_video_item_user_name.text = item.author
        }
        item.run {
            val tv_collect_short_video_item_date = v.findViewById(R.id.tv_collect_short_video_item_date) as TextView
            tv_collect_short_video_item_date.text = item.dateline
            // The weak reference is read back at once, so the null-safe call below runs whenever
            // the ImageView was found.
            val wr = WeakReference(v.findViewById(R.id.iv_collect_short_video_img) as ImageView)
            val iv_collect_short_video_img = wr.get()
            iv_collect_short_video_img?.run { MyUtils.setImageTo(this@MyCollectShortVideoFragment, item.video_img, iv_collect_short_video_img, MyGlideOption.OPTION) }
            setGifText?.setSpannableTextTX(v.findViewById(R.id.tv_collect_short_video_content) as TextView, item.subject, layoutPosition)
            v.findViewById<View>(R.id.iv_collect_short_video_item_more).setOnClickListener(View.OnClickListener {
                // The tid is captured when the row is bound; the row's current index is looked up
                // on click and goes to the popup for removal.
                delPopHolder?.showPopupWindow(it, item.tid, mAdapter?.data?.indexOf(item) ?: layoutPosition)
            })
        }
    }
}
