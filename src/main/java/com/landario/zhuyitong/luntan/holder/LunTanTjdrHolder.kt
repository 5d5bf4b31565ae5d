/*
 * Shows a horizontal list of recommended users, each with avatar, name, title, a close button and
 * a follow button. refreshView hides the whole holder when there is no list, and otherwise hands
 * the list to the adapter. A follow tap stores the item in current_item and sends a follow or
 * unfollow request. on2Success then toggles that item's isfollow and redraws its row. Because
 * current_item holds only the last tapped item, a response always updates whichever item was
 * tapped most recently.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.LuntanSuperManActivity
import com.landario.zhuyitong.luntan.bean.LunTanDRTJListBean
import com.landario.zhuyitong.util.UIUtils

import kotlinx.android.synthetic.main.holder_luntan_tjdr.view.*
import kotlinx.android.synthetic.main.layout_luntan_tjdr_item.view.*

import org.json.JSONObject

class LunTanTjdrHolder(activity: Activity) : BaseHolder<LunTanDRTJListBean>(activity),
    AsyncHttpInterface {
    private var adapter: DefaultRecyclerAdapter<LunTanDRTJListBean.DataBean>? =
        null

    private var current_item: LunTanDRTJListBean.DataBean? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val root = UIUtils.inflate(R.layout.holder_luntan_tjdr, activity)
        val layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        root.rv.layoutManager = layoutManager
        adapter = DefaultRecyclerAdapter(
            R.layout.layout_luntan_tjdr_item,
            null,
            object :
                DefaultRecyclerAdapter.BaseAdapterInterface<LunTanDRTJListBean.DataBean> {
                override fun setData(
                    root: View,
                    item: LunTanDRTJListBean.DataBean,
                    position: Int,
                    itemViewType: Int
                ) {
                    // Only isfollow == 1 counts as followed, and every other value shows the red
                    // "follow" button.
                    val isgzed = item.isfollow == 1
                    if (isgzed) {
                        root.bt_tjdr_gz.text = "已关注"
                        root.bt_tjdr_gz.setBackgroundResource(R.drawable.zx_send_comment_gray)

                    } else {
                        root.bt_tjdr_gz.text = "关注"
                        root.bt_tjdr_gz.setBackgroundResource(R.drawable.selector_base_red)
                    }
                    Glide.with(activity).asDrawable()
                        .apply(MyGlideOption.OPTION_USER_CIRCLE).load(
                            item.avatar
                        ).into(root.iv_photo)
                    root.iv_v.isVisible = item.yellow_v == 1
                    root.tv_name.text = item.username
                    root.tv_zy.text = item.grouptitle
                    root.ib_tjdr_close.setOnClickListener {
                        adapter?.let {
                            // The index is looked up at tap time because earlier removals shift
                            // positions after binding.
                            it.remove(it.data.indexOf(item))
                        }
                    }
                    root.bt_tjdr_gz.setOnClickListener {
                        current_item = item
                        val p = RequestParams()
                        p.put("fuid", item.uid)
                        // Only 0 sends a follow request; any other value sends an unfollow
                        // request.
                        if (item.isfollow == 0) {
                            //未关注
                            getHttp(ConstantsUrl.ADD_FRIEND, p, "care", this@LunTanTjdrHolder)
                        } else {
                            //已关注
                            getHttp(
                                ConstantsUrl.DELETE_FRIENT,
                                p,
                                "cancel_care",
                                this@LunTanTjdrHolder
                            )
                        }
                    }
                }
            })
        root.rv.adapter = adapter
        // Tapping a row opens the user centre for that row's uid.
        adapter?.setOnItemClickListener { _, _, position ->
            MyZYT.onToCenter(adapter?.data!![position].uid)
        }
        root.tv_more.setOnClickListener {
            LuntanSuperManActivity.goHere()
        }
        return root
    }

    override fun refreshView() {
        // The holder is visible only when both the bean and its list exist and the list has at
        // least one entry.
        if (data != null && data.data != null && data.data.size != 0) {
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.GONE
        }
        adapter?.setList(data?.data)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    /**
     * Failures are silent, and current_item keeps its value until the next tap overwrites it.
     */
    override fun on2Failure(url: String) {
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any>?
    ) {
        if ("cancel_care" == url || "care" == url) {
            current_item?.let {
                //已关注或未关注成功
                it.isfollow = (it.isfollow + 1) % 2
            }
            val indexOf = adapter?.data?.indexOf(current_item)

            indexOf?.let {
                // The index is -1 when the item was closed before the response arrived, and then
                // no row is redrawn.
                if (it != -1)
                    adapter?.notifyItemChanged(it)
            }
            // Cleared only on success, so a later response without a new tap does not toggle
            // anything.
            current_item = null
            UIUtils.showToastSafe(
                jsonObject.optString("message")
            )
        }
    }
}
