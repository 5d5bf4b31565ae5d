/*
 * Specializes the shared video list screen for one user's profile, reading the user id, starting
 * video id and optional type filter from fragment arguments that getInstance writes under the same
 * keys. Each item's root view gets click properties with the video title through ZYTTongJiHelper.
 * Programmatic list scrolling is mirrored onto the host activity's app bar when that activity
 * implements AppBarLayoutInterface.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemBaseVideoListBinding
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AppBarLayoutInterface
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.util.LogUtils

class UserCenterVideoListFragment : BaseVideoListFragment() {

    override var pageChineseName: String = "个人中心-视频广场"

    override var pageAppId: String = "zhuevedio"

    /**
     * Lazy, so the bundle is read on first access; a missing key yields an empty string instead of
     * null, unlike fromVideoId and types.
     */
    override val create_user_id: String by lazy {
        arguments?.getString("create_user_id") ?: ""
    }

    override val fromVideoId: String? by lazy {
        arguments?.getString("fromVideoId")
    }

    override val types: String? by lazy {
        arguments?.getString("types")
    }

    override fun getUrlName() = "个人短视频列表"


    override fun setItemKw(
        itemViewBinding: ItemBaseVideoListBinding,
        item: VideoDetailBean,
        layoutPosition: Int,
    ) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(itemViewBinding.root, "作品广场", "点击播放视频", 1, item.video_title)
    }

    override fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int): Int {
        // The base result is used as the vertical distance moved and passed below as dy, so the
        // header collapses or expands as the list scrolls.
        val move = super.smoothMoveToPosition(mRecyclerView, position)
        LogUtils.d("smoothMove=$move")
        if (null != activity && activity is AppBarLayoutInterface) {
            // Let the AppBarLayout behavior consume the same scroll distance as the list
            val abli = activity as AppBarLayoutInterface
            // The cast requires appBarLayout to sit directly inside a CoordinatorLayout; any other
            // parent params throw ClassCastException.
            val behavior =
                (abli.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
            // The consumed array is discarded, so the list's returned distance is unchanged
            // whatever the behavior consumes.
            behavior?.onNestedPreScroll(
                abli.coordinatorLayout,
                abli.appBarLayout,
                abli.manView,
                0,
                move,
                intArrayOf(0, 0),
                ViewCompat.TYPE_NON_TOUCH
            )
        }
        return move
    }

    companion object {
        const val TYPE_SP = "1"
        const val TYPE_WZ = "2"
        const val TYPE_ZB = "3"

        /**
         * A null fromVideoId or types is stored as a null entry, which the lazy getters read back
         * as null.
         */
        fun getInstance(
            create_user_id: String,
            fromVideoId: String?,
            types: String? = null,
        ): UserCenterVideoListFragment {
            val fragment = UserCenterVideoListFragment()
            val bundle = Bundle()
            bundle.putString("create_user_id", create_user_id)
            bundle.putString("fromVideoId", fromVideoId)
            bundle.putString("types", types)
            fragment.arguments = bundle
            return fragment
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }



}
