/*
 * Binds one item of a vertically paged short-video detail list to its page view. setData first
 * tags the interaction buttons for statistics and fills the avatar, location and view count. It
 * then branches on whether the item's list index equals the activity's otherCurrentPosition. The
 * current page counts a view and stores its like, share, comment, follow and media views in fields
 * of the activity, then plays its video or resumes its image pager. Other pages only set up their
 * media in a paused or stopped state. Both paths then fill the follow, like and count views and
 * install the click listeners, which receive this binder and the item.
 */
package com.landario.zhuyitong.shortvedio

import android.text.Layout
import android.text.StaticLayout
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.renromex.lib.tool.MyGlideOption
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem
import com.landario.zhuyitong.shortvedio.holder.LunTanShortVideoImgHolder
import com.landario.zhuyitong.shortvedio.view.ShortVedioPlayView
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.GetFocusScrollView
import com.tencent.rtmp.TXVodPlayer

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref
import kotlin.math.abs

class LunTanShortVedioDetailActivityNewInit2(
    private val detailActivity: LunTanShortVedioDetailActivity,
    private val txLivePlayer: TXVodPlayer
) : DefaultRecyclerAdapter.BaseAdapterInterface<LunTanShortVideoListItem> {
    override fun setData(
        v: View,
        item: LunTanShortVideoListItem,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Each button gets the same group label, its own action text and an index from 1 to 6, so
        // statistics can tell the six interactions apart.
        val helper = ZYTTongJiHelper.getDefault()
        helper.setClickViewPropertiesKw(v.findViewById(R.id.iv_photo), "短视频互动", "更多资料", 1)
        helper.setClickViewPropertiesKw(v.findViewById(R.id.rl_care), "短视频互动", "关注", 2)
        helper.setClickViewPropertiesKw(v.findViewById(R.id.ll_love), "短视频互动", "点赞", 3)
        helper.setClickViewPropertiesKw(v.findViewById(R.id.ll_msg), "短视频互动", "更多评论", 4)
        helper.setClickViewPropertiesKw(v.findViewById(R.id.ll_share), "短视频互动", "转发", 5)
        helper.setClickViewPropertiesKw(v.findViewById(R.id.ll_pl), "短视频互动", "评论", 6)
        // List.indexOf gives -1 when the item is not in the data, and a missing adapter or data
        // list gives 0. Either value then goes into the comparison with otherCurrentPosition
        // below.
        val indexOf = detailActivity.mAdapter?.getData()?.indexOf(item) ?: 0
        // The avatar loads through Glide with the circular user option only when the iv_photo view
        // is found.
        WeakReference(v.findViewById<View?>(R.id.iv_photo) as NiceImageView?).get()
            ?.let {
                Glide.with(detailActivity as FragmentActivity)
                    .asDrawable()
                    .apply(MyGlideOption.OPTION_USER_CIRCLE)
                    .load(item.getAvadar())
                    .into(it)
            }
        LogUtils.d(
            "indexOf$indexOf,otherCurrentPosition${detailActivity.otherCurrentPosition},item.video_url${item.getVideo_url()}"
        )
        detailActivity.isShowDetail = 1
        // Clearing animations before forcing VISIBLE stops a hide animation left on a recycled
        // page from hiding the bars again.
        v.findViewById<LinearLayout?>(R.id.ll_bt)!!.clearAnimation()
        v.findViewById<LinearLayout?>(R.id.ll_bt1)!!.clearAnimation()
        v.findViewById<LinearLayout?>(R.id.ll_bt)!!.visibility = View.VISIBLE
        v.findViewById<LinearLayout?>(R.id.ll_bt1)!!.visibility = View.VISIBLE
        // The shadow radius is 1 plus one dp in pixels and has no offset, so the count stays
        // readable on light video frames. The same shadow is used for all three counts.
        v.findViewById<TextView?>(R.id.tv_love_num)!!.setShadowLayer(
            1f + UIUtils.dip2px(1),
            0f,
            0f,
            UIUtils.getColor(R.color.bg_trans_gray_30)
        )
        v.findViewById<TextView?>(R.id.tv_msg_num)!!.setShadowLayer(
            1f + UIUtils.dip2px(1),
            0f,
            0f,
            UIUtils.getColor(R.color.bg_trans_gray_30)
        )
        v.findViewById<TextView?>(R.id.tv_share_num)!!.setShadowLayer(
            1f + UIUtils.dip2px(1),
            0f,
            0f,
            UIUtils.getColor(R.color.bg_trans_gray_30)
        )
        // An empty location hides the whole location row rather than showing a blank label.
        if (UIUtils.isEmpty(item.getDingwei())) {
            v.findViewById<RelativeLayout?>(R.id.ll_wz)!!.visibility = View.GONE
        } else {
            v.findViewById<RelativeLayout?>(R.id.ll_wz)!!.visibility = View.VISIBLE
            v.findViewById<TextView?>(R.id.tv_wz)!!.text = item.getDingwei()
        }
        // The text shows the count from before this bind, so the current page's +1 below is not
        // reflected here.
        v.findViewById<TextView?>(R.id.tv_see)!!.text = item.getViews().toString()
        // The page currently shown gets counted, focused and played; other pages are only prepared
        if (indexOf == detailActivity.otherCurrentPosition) {
            item.setViews(item.getViews() + 1)
            // The notified position adds the header count because adapter positions include
            // headers. For example, position 2 with one header notifies adapter position 3.
            if (detailActivity.otherAdapter != null) {
                detailActivity.otherAdapter!!.notifyItemChanged(
                    detailActivity.otherCurrentPosition + detailActivity.otherAdapter!!
                        .getHeaderLayoutCount()
                )
            }
            detailActivity.tongjiSeeNum(item.getTid())
            // These fields always point at the views of the page now shown, so code in the
            // activity can update the like, share, comment and follow icons without looking them
            // up.
            detailActivity.currentLove = v.findViewById<ImageView?>(R.id.iv_love)
            detailActivity.currentLoveTx = v.findViewById<TextView?>(R.id.tv_love_num)
            detailActivity.currentShare = v.findViewById<TextView?>(R.id.tv_share_num)
            detailActivity.currentComment = v.findViewById<TextView?>(R.id.tv_msg_num)
            detailActivity.currentCare = v.findViewById<ImageView?>(R.id.iv_shortview_add_care)
            detailActivity.currentCareOk = v.findViewById<ImageView?>(R.id.iv_shortview_add_care_ok)
            // Passing the page's text ScrollView to the outer scroll view gives it the view to
            // focus on for this page.
            val getFocusScrollView = detailActivity.findViewById<GetFocusScrollView?>(R.id.rv)!!
            getFocusScrollView.setFocusView(v.findViewById<ScrollView?>(R.id.sv))
            val content: String? = item.getContent()
            // The text is measured at screen width minus 20dp with 1.3 line spacing to count its
            // wrapped lines before layout.
            val staticLayout = StaticLayout(
                content,
                v.findViewById<TextView?>(R.id.tv_content)!!.paint,
                UIUtils.getScreenWidth() - UIUtils.dip2px(20),
                Layout.Alignment.ALIGN_NORMAL,
                1.3f,
                0f,
                true
            )
            val lineCount = staticLayout.lineCount
            // Text longer than three lines gets a box 60dp high that scrolls; three lines or fewer
            // wrap to their content. For example, five measured lines give a 60dp box.
            if (lineCount > 3) {
                v.findViewById<ScrollView?>(R.id.sv)!!.getLayoutParams().height =
                    UIUtils.dip2px(60)
            } else {
                v.findViewById<ScrollView?>(R.id.sv)!!.getLayoutParams().height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // An empty video URL marks an image post, so the image pager is shown in place of the
            // player.
            if (UIUtils.isEmpty(item.getVideo_url())) {
                // The holder is kept in a Ref so the touch listener reads the same holder instance
                // that this bind chose.
                val liveStateTU = Ref.ObjectRef<LunTanShortVideoImgHolder?>()
                // An empty fl_pic means this page has no holder yet, so one is built and added.
                // Otherwise the holder is read back from the tag of fl_pic's first child.
                if (v.findViewById<FrameLayout?>(R.id.fl_pic)!!.getChildCount() == 0) {
                    liveStateTU.element =
                        LunTanShortVideoImgHolder(
                            detailActivity
                        )
                    v.findViewById<FrameLayout?>(R.id.fl_pic)!!
                        .addView(liveStateTU.element!!.rootView)
                    liveStateTU.element!!.setSomething(v.findViewById<TextView?>(R.id.tv_pic_num))
                } else {
                    liveStateTU.element =
                        v.findViewById<FrameLayout?>(R.id.fl_pic)!!.getChildAt(0)
                            .getTag() as LunTanShortVideoImgHolder
                }
                // Only the current page resumes its holder; other pages pause theirs.
                liveStateTU.element!!.onResume()
                liveStateTU.element!!.setData(item.getAttachment_data())

                // The pager is made focusable so it can take touch focus on the page being shown.
                liveStateTU.element!!.viewPager_img?.setFocusable(true)
                liveStateTU.element!!.viewPager_img?.setFocusableInTouchMode(true)
                liveStateTU.element!!.viewPager_img
                    ?.setOnTouchListener(SetDataTouchListener2(this, liveStateTU))
                detailActivity.currentImgHolder = liveStateTU.element
                // The counter starts at 1 of the attachment count. A null attachment list shows
                // "1/0".
                v.findViewById<TextView?>(R.id.tv_pic_num)!!
                    .setText("1/" + (item.getAttachment_data()?.size ?: 0))
                v.findViewById<TextView?>(R.id.tv_pic_num)!!.visibility = View.VISIBLE
                v.findViewById<FrameLayout?>(R.id.fl_pic)!!.visibility = View.VISIBLE
                v.findViewById<ShortVedioPlayView?>(R.id.svp)!!.visibility = View.GONE
                // Clearing currentPlayView and setting currentImgHolder leaves the activity with
                // exactly one active media owner.
                detailActivity.currentPlayView = null
            } else {
                v.findViewById<TextView?>(R.id.tv_pic_num)!!.visibility = View.GONE
                v.findViewById<FrameLayout?>(R.id.fl_pic)!!.visibility = View.GONE
                v.findViewById<ShortVedioPlayView?>(R.id.svp)!!.visibility = View.VISIBLE
                // The player gets its source, cover image and false, and then starts playing at
                // once because this is the visible page.
                v.findViewById<ShortVedioPlayView?>(R.id.svp)!!
                    .setPath(txLivePlayer, item.getVideo_url(), item.getVideo_img(), false)
                v.findViewById<ShortVedioPlayView?>(R.id.svp)!!
                    .startPlay(item.getVideo_url())
                // The old play view's flag is cleared before the field moves to this page's view,
                // so the earlier page no longer counts as playing.
                detailActivity.currentPlayView?.mVideoPlay = false
                detailActivity.currentPlayView = v.findViewById<ShortVedioPlayView?>(R.id.svp)
                detailActivity.currentImgHolder = null
            }
        } else {
            // Off-screen pages prepare the same media but never start it, so scrolling onto them
            // is quick.
            if (UIUtils.isEmpty(item.getVideo_url())) {
                val liveStateTU = Ref.ObjectRef<LunTanShortVideoImgHolder?>()
                if (v.findViewById<FrameLayout?>(R.id.fl_pic)!!.getChildCount() == 0) {
                    liveStateTU.element =
                        LunTanShortVideoImgHolder(
                            detailActivity
                        )
                    v.findViewById<FrameLayout?>(R.id.fl_pic)!!
                        .addView(liveStateTU.element!!.rootView)
                    liveStateTU.element!!.setSomething(v.findViewById<TextView?>(R.id.tv_pic_num))
                } else {
                    liveStateTU.element =
                        v.findViewById<FrameLayout?>(R.id.fl_pic)!!.getChildAt(0)
                            .getTag() as LunTanShortVideoImgHolder
                }
                liveStateTU.element!!.viewPager_img
                    ?.setOnTouchListener(SetDataTouchListener3(this, liveStateTU))
                // The holder is paused here, where the current page resumes it.
                liveStateTU.element!!.onPause()
                liveStateTU.element!!.setData(item.getAttachment_data())

                v.findViewById<TextView?>(R.id.tv_pic_num)!!
                    .setText("1/" + (item.getAttachment_data()?.size ?: 0))
                v.findViewById<TextView?>(R.id.tv_pic_num)!!.visibility = View.VISIBLE
                v.findViewById<FrameLayout?>(R.id.fl_pic)!!.visibility = View.VISIBLE
                v.findViewById<ShortVedioPlayView?>(R.id.svp)!!.visibility = View.GONE
                // removeVp runs after the data is set, and only on pages that are not shown.
                liveStateTU.element!!.removeVp()
            } else {
                v.findViewById<TextView?>(R.id.tv_pic_num)!!.visibility = View.GONE
                v.findViewById<FrameLayout?>(R.id.fl_pic)!!.visibility = View.GONE
                v.findViewById<ShortVedioPlayView?>(R.id.svp)!!.visibility = View.VISIBLE
                v.findViewById<ShortVedioPlayView?>(R.id.svp)!!
                    .setPath(txLivePlayer, item.getVideo_url(), item.getVideo_img(), false)
                // An off-screen video keeps its source and cover but is put into the stopped
                // state.
                v.findViewById<ShortVedioPlayView?>(R.id.svp)!!.stopPlayState()
                // Pages more than two positions away drop their cached image. For example, with
                // position 2 current, index 5 (distance 3) is cleared and index 4 (distance 2)
                // keeps it.
                if (abs(indexOf - detailActivity.otherCurrentPosition) > 2) {
                    v.findViewById<ShortVedioPlayView?>(R.id.svp)!!.clearImgCache()
                }
            }
        }
        // Set only for the current page, so it holds the bars of the page being shown.
        if (indexOf == detailActivity.otherCurrentPosition) {
            // These two bars are stored so the activity can hide or show the current page's bars
            // as a pair.
            detailActivity.viewCurrentArr =
                arrayOf<View>(
                    v.findViewById<LinearLayout?>(
                        R.id.ll_bt
                    )!!, v.findViewById<LinearLayout?>(R.id.ll_bt1)!!
                )
        }
        // A followed author makes the add icon INVISIBLE, not GONE, so the layout does not shift.
        // The "followed" icon always starts hidden.
        v.findViewById<ImageView?>(R.id.iv_shortview_add_care)!!
            .setVisibility(if (item.getIsfollow() == 1) View.INVISIBLE else View.VISIBLE)
        v.findViewById<ImageView?>(R.id.iv_shortview_add_care_ok)!!.visibility = View.GONE
        v.findViewById<ImageView?>(R.id.iv_shortview_add_care)!!
            .setImageResource(R.drawable.care_add_yellow)
        // The follow area is hidden when the activity's userId_2 matches the item's author, so a
        // user cannot follow themselves.
        val isAuthor = (detailActivity.userId_2 == item.getAuthorid())
        v.findViewById<RelativeLayout?>(R.id.rl_care)!!
            .setVisibility(if (isAuthor) View.INVISIBLE else View.VISIBLE)
        // An is_zan value of 1 shows the red heart; any other value shows the white one.
        v.findViewById<ImageView?>(R.id.iv_love)!!
            .setImageResource(if (item.getIs_zan() == 1) R.drawable.love_red_big else R.drawable.love_white_big)
        v.findViewById<TextView?>(R.id.tv_love_num)!!.text =
            item.getRecommend_add().toString()
        v.findViewById<TextView?>(R.id.tv_msg_num)!!.text =
            item.getReplies().toString()
        v.findViewById<TextView?>(R.id.tv_share_num)!!.text =
            item.getSharetimes().toString()
        // The content text is rendered through setGifText when it exists, with the list index and
        // a color resource. When setGifText is null, tv_content keeps its old text.
        detailActivity.setGifText?.showBQHtml(
            v.findViewById<TextView?>(R.id.tv_content), item.getContent(),
            indexOf, R.color.bg_2
        )
        // Listeners are set on every bind, so a recycled view always acts on the item bound last,
        // not on an earlier one.
        v.findViewById<RelativeLayout?>(R.id.rl_care)!!
            .setOnClickListener(SetDataClickListener4(this, v, item))
        // The bars get listeners that take no arguments, which keeps taps on them from reaching
        // views below.
        v.findViewById<LinearLayout?>(R.id.ll_bt)!!
            .setOnClickListener(SetDataClickListener5)
        v.findViewById<LinearLayout?>(R.id.ll_bt1)!!
            .setOnClickListener(SetDataClickListener6)
        v.findViewById<NiceImageView?>(R.id.iv_photo)!!
            .setOnClickListener(SetDataClickListener7(this, item))
        v.findViewById<LinearLayout?>(R.id.ll_pl)!!
            .setOnClickListener(SetDataClickListener8(this, v, item))
        v.findViewById<LinearLayout?>(R.id.ll_msg)!!
            .setOnClickListener(SetDataClickListener9(this, item))
        v.findViewById<LinearLayout?>(R.id.ll_love)!!
            .setOnClickListener(SetDataClickListener10(this, v, item))
        v.findViewById<LinearLayout?>(R.id.ll_share)!!
            .setOnClickListener(SetDataClickListener11(this, v, item))
    }
}
