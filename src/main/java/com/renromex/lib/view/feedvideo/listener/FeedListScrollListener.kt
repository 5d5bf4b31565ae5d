/*
 * Picks which feed item's video should play once a RecyclerView with a LinearLayoutManager stops
 * scrolling. When scrolling goes idle, it takes the first and last visible adapter positions and
 * scans them in order for the first item whose tagged FeedPlayerView is wholly visible. It then
 * asks checkFocusItem whether the current playback can stay as it is. If no item qualifies, the
 * manager is paused; otherwise onItemFocus hands the view to FeedPlayerManager and resumes it.
 */
package com.renromex.lib.view.feedvideo.listener

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.R
import com.renromex.lib.view.feedvideo.FeedPlayerManager
import com.renromex.lib.view.feedvideo.player.FeedPlayerView

import kotlin.math.abs

// 列表滚动监听
class FeedListScrollListener(private var feedPlayerManager: FeedPlayerManager?) : RecyclerView.OnScrollListener() {
    /**
     * Scratch rect reused by every isLocationVisible call, which fills it and reads it straight
     * away, so no value is kept between calls.
     */
    private val mRect = Rect()

    /**
     * Lets a caller run the same selection without a real scroll; only SCROLL_STATE_IDLE leads to
     * any work, and other states do nothing.
     */
    fun firstPlayItem(recyclerView: RecyclerView, newState: Int) {
        onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onScrollIdle(recyclerView)
        }
    }

    fun onScrollIdle(recyclerView: RecyclerView?) {
        // A null list, or any other layout manager type, ends here; after this check recyclerView
        // is smart-cast to non-null.
        if (recyclerView?.layoutManager !is LinearLayoutManager) {
            return
        }
        recyclerView.let {
            (it.layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                val firstPosition = linearLayoutManager.findFirstVisibleItemPosition() // 第一个可见条目
                val lastPosition = linearLayoutManager.findLastVisibleItemPosition()  // 最后一个可见条目
                // With nothing visible, both positions are RecyclerView.NO_POSITION (-1),
                // findViewByPosition gives null, and the focus result is -1, which pauses
                // playback.
                findFocusItem(linearLayoutManager, firstPosition, lastPosition, it.height)
            }
        }
    }

    private fun getVideoView(view: View?): FeedPlayerView? {
        // The player is found through a view tag on the item view; an item without that tag yields
        // null and is never chosen.
        return view?.getTag(R.id.view_video_tag) as FeedPlayerView?
    }

    //寻找焦点条目
    private fun findFocusItem(
        linearLayoutManager: LinearLayoutManager,
        firstPosition: Int,
        lastPosition: Int,
        recycleViewHeight: Int
    ) {
        var focusStartItemPosition = -1
        // All three branches pick the first position, in list order, whose video is wholly
        // visible; the one-item and two-item cases are shortcuts of the loop below.
        if (firstPosition == lastPosition) {
            focusStartItemPosition =
                if (isLocationVisible(getVideoView(linearLayoutManager.findViewByPosition(firstPosition)))) {
                    lastPosition
                } else {
                    -1
                }
            Log.d("feed", "findFocusItem1: focusStartItemPosition=$focusStartItemPosition,firstPosition=$firstPosition,lastPosition=$lastPosition,")
        } else if (lastPosition - firstPosition == 1) {
            val firstView: View? = linearLayoutManager.findViewByPosition(firstPosition)
            val lastView: View? = linearLayoutManager.findViewByPosition(lastPosition)
            focusStartItemPosition = when {
                firstView != null && isLocationVisible(getVideoView(firstView)) -> {
                    firstPosition
                }
                lastView != null && isLocationVisible(getVideoView(lastView)) -> {
                    lastPosition
                }
                else -> {
                    -1
                }
            }
            Log.d("feed", "findFocusItem2: focusStartItemPosition=$focusStartItemPosition,firstPosition=$firstPosition,lastPosition=$lastPosition,")
        } else {
            for (i in firstPosition..lastPosition) {
                val item: View? = linearLayoutManager.findViewByPosition(i)
                val itemView = getVideoView(item)
                val visible = itemView != null
                Log.d("feed", "findFocusItem3:$visible")
                if (item != null && itemView != null && isLocationVisible(itemView)) {
                    focusStartItemPosition = i
                    break
                }
                // 最后一条仍未找到，则没有焦点条目
                if (i == lastPosition) {
                    focusStartItemPosition = -1
                    break
                }
            }
            Log.d("feed", "findFocusItem3: focusStartItemPosition=$focusStartItemPosition,firstPosition=$firstPosition,lastPosition=$lastPosition,")
        }
        // True means either nothing qualified, so playback is already paused, or the item being
        // played may keep playing; in both cases onItemFocus is skipped.
        if (checkFocusItem(linearLayoutManager, focusStartItemPosition, lastPosition, recycleViewHeight)) {
            return
        }
        onItemFocus(linearLayoutManager, focusStartItemPosition)
    }

    // 判断焦点是否可见
    private fun isLocationVisible(videoView: FeedPlayerView?): Boolean {
        videoView?.let {
            var view: View = videoView
            var visible = videoView.getLocalVisibleRect(mRect)
            // A positionChild other than -1 marks a video nested one level deeper, so visibility
            // is measured on the video's grandparent and compared with that ViewGroup's size
            // instead.
            if (videoView.positionChild != -1) {
                if (videoView.parent?.parent is ViewGroup) {
                    val tagView: ViewGroup = view.parent?.parent as ViewGroup
                    view = tagView
                    visible = tagView.getLocalVisibleRect(mRect)
                    Log.d("feed", "findFocusItem7:tagView:true,visible=$visible,mRect=$mRect,positionChild=${videoView.positionChild}")
                }
            }
            // Wholly visible means the visible rect covers the full width and height; a 600px-high
            // view clipped to 580px gives 580 < 600 and fails.
            if (visible &&
                abs(mRect.bottom - mRect.top) >= view.height &&
                abs(mRect.right - mRect.left) >= view.width
            ) {
                Log.d("feed", "findFocusItem5:videoView.height:${view.height},mRect=$mRect")
                return true
            }
            Log.d("feed", "findFocusItem6:getLocalVisibleRect:$visible,mRect=$mRect,videoView.height=${view.height},superPlayerView=${videoView.superPlayerView != null}")
        }
        return false
    }

    //判断焦点条目是否状态不变
    private fun checkFocusItem(
        linearLayoutManager: LinearLayoutManager,
        focusStartItemPosition: Int,
        lastPosition: Int,
        recycleViewHeight: Int
    ): Boolean {
        Log.d("feed", "checkFocusItem: focusStartItemPosition=$focusStartItemPosition,lastPosition=$lastPosition,")
        if (focusStartItemPosition == -1) {
            feedPlayerManager?.onPause()
            return true
        } else {
            // Walks from the candidate to the last visible position, looking for the position the
            // manager plays. If it is above the last visible item, playback stays. If it is the
            // last one, playback stays only when item top plus the video's bottom is within the
            // list height. For example, 900 + 400 = 1300 > 1200 falls through to false.
            for (i in focusStartItemPosition..lastPosition) {
                feedPlayerManager?.let { feedPlayerManager ->
                    if (i == feedPlayerManager.lastPosition && feedPlayerManager.isPlaying()) {
                        val view = linearLayoutManager.findViewByPosition(i)
                        if (view != null && getVideoView(view) != null) {
                            if (i != lastPosition) {
                                return true
                            }
                            if (view.top + getVideoView(view)!!.bottom <= recycleViewHeight) {
                                return true
                            }
                        }
                    }
                }
                if (i == lastPosition) {
                    return false
                }
            }
        }
        return false
    }

    // 播放焦点条目(videoView)
    private fun onItemFocus(linearLayoutManager: LinearLayoutManager, position: Int) {
        feedPlayerManager?.let { feedPlayerManager ->
            if (feedPlayerManager.lastPosition != position || !feedPlayerManager.isPlaying()) {
                val videoView = getVideoView(linearLayoutManager.findViewByPosition(position))
                Log.d("feed", "onItemFocus,position=$position,positionChild=${videoView?.positionChild},superPlayerView=${videoView?.superPlayerView != null}")
                if (videoView != null) {
                    // The view is registered with the manager, along with its position and
                    // positionChild, before resumeWithTag is called on it.
                    feedPlayerManager.setPlayingFeedPlayerView(videoView, position, videoView.positionChild)
                    videoView.resumeWithTag()
                }
            }
        }
    }
}
