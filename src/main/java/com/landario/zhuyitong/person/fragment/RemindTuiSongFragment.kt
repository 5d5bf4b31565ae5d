/*
 * Shows a paged list of push messages, each with an icon, title and text, and tapping a row opens
 * its url in a web page. Separately, isNotificationTs checks whether system notifications are
 * enabled each time the fragment may have come into view: on list setup, resume, visible, unhide
 * and user-visible hint. When notifications are off, it attaches a banner to the bottom of the
 * fragment's root RelativeLayout, and when they are on, it detaches the banner. The banner binding
 * is inflated once, kept in viewBindingF for reuse, and dropped in onDestroyView.
 */
package com.landario.zhuyitong.person.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.LayoutNotificationTsBinding
import com.renromex.lib.extensions.isNotificationEnabled
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.person.bean.RemindTuiSongItemBean
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.MyUtils

import org.json.JSONObject

class RemindTuiSongFragment : BaseRecycleListFragment<RemindTuiSongItemBean>() {
    // 通知未开启时显示的提示条
    var viewBindingF: LayoutNotificationTsBinding? = null
    override var pageChineseName = "商城消息推送页"
    override var pageAppId = "zhueshop"
    /**
     * Overwritten by every isNotificationTs call, so it holds the result of the latest check.
     */
    var notificationEnabled = true

    override fun initData() {}


    override fun getItemLayoutId(): Int {
        return R.layout.item_remind_tuisong
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<RemindTuiSongItemBean>
    ) {
        // The page count comes from the top-level "pages" key, and a missing key gives 0.
        new_total = jsonObject?.optInt("pages") ?: 0
        val jsonArray = jsonObject?.optJSONArray("data")
        // When "data" is missing the loop bound is 0, so the !! below only runs once the array
        // exists. Each element is turned back into a JSON string for BaseParse.parse.
        for (i in 0 until (jsonArray?.length() ?: 0)) {
            val r = BaseParse.parse(
                jsonArray!!.optJSONObject(i).toString(),
                RemindTuiSongItemBean::class.java
            )
            list.add(r)
        }

    }

    override fun getUrl(new_page: Int): String {
        // The page number is appended as-is, so page 3 adds "3" to the end of the base URL.
        return ConstantsUrl.REMAIN_TUISONG_LIST + new_page
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<RemindTuiSongItemBean>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)

        // Running the check once the list is set up lets the banner appear on first display, not
        // only after a resume.
        isNotificationTs()
    }

    override fun setData(
        v: View,
        item: RemindTuiSongItemBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        Glide.with(this).load(item.icon).apply(MyGlideOption.OPTION)
            .into(v.findViewById<ImageView>(R.id.iv_icon))
        (v.findViewById<View>(R.id.tv_title) as TextView).text =
            item.title
        (v.findViewById<View>(R.id.tv_content) as TextView).text =
            item.message
    }

    override fun onItemClick(
        item: RemindTuiSongItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        MyZYT.goWeb(activity, item.url, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means the next check after the view is recreated inflates a
        // fresh banner for the new root.
        viewBindingF = null

    }

    override fun onResume() {
        super.onResume()
        isNotificationTs()
    }

    override fun onVisible() {
        super.onVisible()
        isNotificationTs()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 不在最前端显示 相当于调用了onPause();
        // 在最前端显示 相当于调用了onResume();
        if (!hidden) {
            isNotificationTs()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 判断Fragment可见或不可见，可见时为true，不可见时为false。
        if (isVisibleToUser) {
            isNotificationTs()
        }

    }

    private fun isNotificationTs() {
        // The !! throws if the fragment is not attached to an activity when a check runs.
        notificationEnabled = activity!!.isNotificationEnabled()
        if (!notificationEnabled) {
            if (viewBindingF == null) {

                // This static inflate takes only a LayoutInflater, so the banner has no parent and
                // its RelativeLayout params are set by hand below.
                val viewBinding = LayoutNotificationTsBinding::class.java.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                ).invoke(
                    null,
                    activity!!.layoutInflater
                ) as LayoutNotificationTsBinding
                // 消息--提示打开系统消息
                viewBinding.ivClose.setOnClickListener {
                    // Closing only detaches the banner and keeps viewBindingF, so the next check
                    // finds it missing from the root and adds it again while notifications stay
                    // off.
                    val parent = view as RelativeLayout?
                    parent?.removeView(viewBinding.getRoot())

                }
                viewBinding.llKq.setOnClickListener {
                    MyUtils.goToNotificationSetting(activity)
                }

                val root: View = viewBinding.getRoot()

                // Full width, pinned to the bottom of the parent with a 66 dp bottom margin.
                val rl_params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                rl_params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                rl_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                rl_params.bottomMargin = getDp(66)

                root.layoutParams = rl_params

                this.viewBindingF = viewBinding
            }
            // The fragment's root view must be a RelativeLayout for this cast to succeed. A null
            // view leaves parent null, and nothing is added.
            val parent = view as RelativeLayout?

            if (parent != null) {
                // An index of -1 means the banner is not yet a child, so repeated checks never add
                // it twice.
                if ((parent as ViewGroup).indexOfChild(viewBindingF!!.root) == -1) {
                    val parent = view as RelativeLayout?
                    parent?.addView(viewBindingF!!.root)
                }
            }
        } else {
            // With notifications on, the banner is removed only if it was created and is still
            // attached to the current root.
            if (viewBindingF != null) {
                val root: View? = viewBindingF!!.root
                if (root != null) {
                    val parent = view as RelativeLayout?
                    if (parent != null) {
                        if ((parent as ViewGroup).indexOfChild(root) != -1) {
                            val parent = view as RelativeLayout?
                            parent?.removeView(root)
                        }
                    }
                }
            }
        }
    }
}
