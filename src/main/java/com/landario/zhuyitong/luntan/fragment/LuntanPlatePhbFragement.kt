/*
 * Shows a ranked list of users for the forum section chosen in the hosting LunTanPigDiaryActivity
 * and lets the viewer follow or unfollow each one. The base list fragment builds its request from
 * getUrl, which reads fid from the activity, then hands the JSON reply to parseData to fill rows
 * and binds each row through setData. A follow click sends a GET tagged "care" or "del_care"
 * together with the row position. on2Success reads that tag and position back, flips the row's
 * isfollow and redraws the row.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity
import com.landario.zhuyitong.luntan.bean.LunTanPlatePhbBean
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

import org.json.JSONObject

class LuntanPlatePhbFragement : BaseRecycleListFragment<LunTanPlatePhbBean>() {
    override var pageChineseName: String = "板块下排行榜"
    override var pageAppId: String = "zhuebbs"


    /**
     * Nothing is prepared here, because the section id and user id are read from the host activity
     * when they are needed.
     */
    override fun initData() {

    }


    /**
     * 解析数据
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanPlatePhbBean>) {
        // optJSONArray gives null when "data" is missing or is not an array, so len becomes 0 and
        // the list stays empty. The !! below is only reached when len > 0, which means arr is
        // non-null. No page count is read here.
        val arr = jsonObject?.optJSONArray("data")
        val len = arr?.length() ?: 0
        for (i in 0 until len) {
            // Each element is turned back into a string and parsed into a bean by BaseParse.
            val temp = BaseParse.parse(arr!!.optJSONObject(i).toString(), LunTanPlatePhbBean::class.java)
            list.add(temp)
        }
    }

    /**
     * Holds the viewer's own uid, which setData compares against. It stays null until
     * setMoreTypeView stores it.
     */
    private var myUid: String? = null
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanPlatePhbBean>, rv: RecyclerView, view: View) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val aty = activity as LunTanPigDiaryActivity
        myUid = aty.userId_2
    }

    /**
     * new_page is not used, so every request for the same section gets the same address.
     */
    override fun getUrl(new_page: Int): String {
        val aty = activity as LunTanPigDiaryActivity
        val fid = aty.fid
        return String.format(ConstantsUrl.PLATE_PHB_LIST, fid)
    }

    override fun setData(v: View, item: LunTanPlatePhbBean, layoutPosition: Int, itemViewType: Int) {
        val followUid = item.getUid()
        val followName = item.getUsername()
        v.findViewById<TextView>(R.id.tv_author_name).text = followName
        v.findViewById<ImageView>(R.id.iv_sex).visibility = View.GONE
        // For example, nums 5 gives "今日发帖5" followed by a full-width space and then the social
        // text.
        v.findViewById<TextView>(R.id.tv_author_content).text = "今日发帖" + item.getNums() + "　" + item.getSocial()
        // The value is captured once per bind. The click listener below uses this captured value,
        // so it only changes after on2Success rebinds the row.
        val isFollow = item.getIsfollow()
        // Positions 0 to 2 get a crown image. Other positions must clear the image, because
        // RecyclerView reuses row views and a reused row would otherwise keep an old crown.
        when (layoutPosition) {
            0 -> {
                v.findViewById<ImageView>(R.id.iv_author_king).setImageResource(R.drawable.king1)
            }
            1 -> {
                v.findViewById<ImageView>(R.id.iv_author_king).setImageResource(R.drawable.king2)
            }
            2 -> {
                v.findViewById<ImageView>(R.id.iv_author_king).setImageResource(R.drawable.king3)
            }
            else -> {
                v.findViewById<ImageView>(R.id.iv_author_king).setImageDrawable(null)
            }
        }
        Glide.with(this)
            .load(item.getAvatar())
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(v.findViewById<ImageView>(R.id.iv_author_photo))

        // The follow button is hidden on the viewer's own row. It is also hidden when both uids
        // are null.
        v.findViewById<LinearLayout>(R.id.ll_care).visibility = if (followUid == myUid) {
            View.GONE
        } else {
            View.VISIBLE
        }


        // Only 1 counts as followed. Any other value shows the red "follow" style.
        if (isFollow == 1) {
            v.findViewById<ImageView>(R.id.iv_care).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_care).text = "已关注"
            v.findViewById<TextView>(R.id.tv_care).setTextColor(UIUtils.getColor(R.color.text_color_4))
            v.findViewById<LinearLayout>(R.id.ll_care).setBackgroundResource(R.drawable.selector_share_gray_bg)
        } else {
            v.findViewById<ImageView>(R.id.iv_care).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_care).text = "关注"
            v.findViewById<TextView>(R.id.tv_care).setTextColor(UIUtils.getColor(R.color.text_color_2))
            v.findViewById<LinearLayout>(R.id.ll_care).setBackgroundResource(R.drawable.selector_share_red_bg)
        }
        v.findViewById<LinearLayout>(R.id.ll_care).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            //关注操作

            if (MyZYT.isLoginBack(null, null, null)) {
                val params = RequestParams()
                params.put("fuid", followUid)
                //1已关注
                if (isFollow == 0) {
                    loadNetData_get(ConstantsUrl.ADD_FRIEND, params, "care", layoutPosition)
                } else if (isFollow == 1) {
                    loadNetData_get(ConstantsUrl.DELETE_FRIENT, params, "del_care", layoutPosition)
                }
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.holder_luntan_today_star_list_item
    }

    override fun onItemClick(item: LunTanPlatePhbBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.onToCenter(item.getUid())
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // Here url holds the tag passed to loadNetData_get, not an address, and obj_arr[0] is the
        // row position that was sent with it.
        if (url == "care") {//关注
            val position = obj_arr?.get(0) as Int
            val item = adapter?.data?.get(position)
            item?.isfollow = 1
            if (item != null) {
                // The changed bean is written back at the same index, so the row is redrawn with
                // the new follow state and a fresh listener.
                adapter?.setData(position, item)
            }

        } else if (url == "del_care") {//取消关注
            val position = obj_arr?.get(0) as Int
            val item = adapter?.data?.get(position)
            item?.isfollow = 0
            if (item != null) {
                adapter?.setData(position, item)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
