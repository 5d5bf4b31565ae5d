/*
 * A video list built on BaseVideoListFragment that supplies its request URL and display name, tags
 * each item's root view with click properties that include the video title, and links list
 * scrolling to the parent fragment's app bar so both move by the same vertical distance.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemBaseVideoListBinding
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.zysc.data.URLDataNew

class HotSearchVideoListFragment : BaseVideoListFragment() {
    override fun setItemKw(
        itemViewBinding: ItemBaseVideoListBinding,
        item: VideoDetailBean,
        layoutPosition: Int
    ) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            itemViewBinding.root,
            "热搜推荐",
            "点击播放视频",
            1,
            item.video_title
        )
    }

    override fun getUrlName(): String
        = "热门短视频列表"

    override fun getBaseUrl(): String
        = URLDataNew.SPGC_HOT_VEDIO_LIST

    /**
     * The distance returned by the base scroll is handed to the app bar's behavior as a non-touch
     * nested pre-scroll with dx 0, so the app bar reacts as if the list had scrolled by that
     * amount; the consumed array is discarded, and the original distance is returned.
     */
    override fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int): Int {
        var smoothMoveToPosition = super.smoothMoveToPosition(mRecyclerView, position)
        LogUtils.d("smoothMove=$smoothMoveToPosition")

        // This cast requires the fragment to be a child of VideoSearchBeforeFragment; any other
        // parent makes it throw ClassCastException.
        var exfragment = parentFragment as VideoSearchBeforeFragment
        val params: ViewGroup.LayoutParams =
            exfragment.binding.appBarLayout.layoutParams
        val behavior =
            (params as CoordinatorLayout.LayoutParams).behavior as CoordinatorLayout.Behavior<View>?
        if (behavior != null) {
            behavior.onNestedPreScroll(
                exfragment.binding.cl,
                exfragment.binding.appBarLayout,
                exfragment.binding.flPages,
                0,
                smoothMoveToPosition,
                intArrayOf(0, 0),
                ViewCompat.TYPE_NON_TOUCH.toInt()
            );
        }
        return smoothMoveToPosition
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): HotSearchVideoListFragment {
            return HotSearchVideoListFragment()
        }
    }
}
