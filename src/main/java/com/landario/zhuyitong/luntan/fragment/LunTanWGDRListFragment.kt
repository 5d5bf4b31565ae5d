/*
 * Shows a paged ranking of forum users, each row with a rank badge, avatar, group title, count and
 * a follow toggle. The base list fragment loads getUrl for each page and passes the JSON to
 * parseData, which builds beans that carry their absolute rank; setData then binds each row.
 * setMoreTypeView caches the current user's uid so the follow button can be hidden on that user's
 * own row. A follow click sends a request tagged care or del_care with the row position, and
 * on2Success flips that bean's isfollow and rebinds the row.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.ImageView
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
import com.landario.zhuyitong.luntan.bean.LunTanPHBItemBean

import org.json.JSONObject

/**
 * Describe：网购达人
 */
class LunTanWGDRListFragment : BaseRecycleListFragment<LunTanPHBItemBean>() {

    override var pageChineseName: String = "板块下网购达人列表"
    override var pageAppId: String = "zhuebbs"

    override fun getItemLayoutId(): Int = R.layout.layout_luntan_superman_item

    override fun initData() {}


    /**
     * The page is appended after an ampersand, so the LUNTAN_WGDR URL must already carry a query
     * string.
     */
    override fun getUrl(new_page: Int): String = ConstantsUrl.LUNTAN_WGDR + "&page=$new_page"


    /**
     * If the object or its data array is missing, the loop bound falls to 0, so no rows are added
     * and array!! is never reached.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanPHBItemBean>) {
        val array = jsonObject?.optJSONArray("data")
        for (i in 0 until (array?.length() ?: 0)) {
            val auctionData = array!!.optJSONObject(i).toString()
            val bean = BaseParse.parse(auctionData, LunTanPHBItemBean::class.java)
            // Rank assumes ten rows per page and uses the inherited new_page counter: page 2 with
            // i = 3 gives 13, which is shown as rank 14.
            bean!!.position = (new_page - 1) * 10 + i
            list.add(bean)
        }
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<LunTanPHBItemBean>, rv: RecyclerView, view: View) {
        // Cached for the own-row check in setData; the cast throws unless the host is a
        // LunTanPigDiaryActivity.
        myUid = (activity as LunTanPigDiaryActivity).userId_2
    }

    private var myUid: String? = null

    override fun setData(v: View, item: LunTanPHBItemBean, layoutPosition: Int, itemViewType: Int) {
        val followuid = item.authorid
        v.findViewById<TextView>(R.id.tv_name).text = item.username
        v.findViewById<TextView>(R.id.tv_msg_num).text = "(" + item.num + ")"
        v.findViewById<TextView>(R.id.tv_job).text = item.grouptitle
        val isfollow = item.isfollow
        val i = item.position + 1
        // Ranks 1 to 3 get the ph_p background, and every later rank gets ph.
        if (i == 1 || i == 2 || i == 3) {
            v.findViewById<ImageView>(R.id.iv_top).setBackgroundResource(R.drawable.ph_p)
        } else {
            v.findViewById<ImageView>(R.id.iv_top).setBackgroundResource(R.drawable.ph)
        }
        v.findViewById<TextView>(R.id.tv_ranking).text = (item.position + 1).toString()
        val avatar = item.avatar
        Glide.with(this).load(avatar).apply(MyGlideOption.OPTION_R10).into(v.findViewById<ImageView>(R.id.iv_photo))
        if (followuid == myUid) {
            v.findViewById<TextView>(R.id.btn_follow).visibility = View.GONE
        } else {
            v.findViewById<TextView>(R.id.btn_follow).visibility = View.VISIBLE
        }
        if (isfollow == 1) {
            v.findViewById<TextView>(R.id.btn_follow).text = "取消关注"
        } else {
            v.findViewById<TextView>(R.id.btn_follow).text = "加关注"
        }
        // isfollow and layoutPosition are captured at bind time, and nothing is sent unless
        // MyZYT.isLoginBack returns true. The position is passed as the request's extra argument
        // so that on2Success can find the row again.
        v.findViewById<TextView>(R.id.btn_follow).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            if (MyZYT.isLoginBack(null, null, null)) {
                val params = RequestParams()
                params.put("fuid", followuid)
                if (isfollow == 0) {
                    loadNetData_get(ConstantsUrl.ADD_FRIEND, params, "care", layoutPosition)
                } else if (isfollow == 1) {
                    loadNetData_get(ConstantsUrl.DELETE_FRIENT, params, "del_care", layoutPosition)
                }
            }
        }
    }


    override fun onItemClick(item: LunTanPHBItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.onToCenter(item.authorid)
    }


    /**
     * The url here is the tag given to loadNetData_get, and obj_arr[0] is the row position from
     * the click. Calling setData on the adapter rebinds that row so its button label flips.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        when (url) {
            "care" -> {
                val index = obj_arr?.get(0) as Int
                val bean = adapter?.data?.get(index)
                bean?.apply {
                    isfollow = 1
                }
                bean?.apply {
                    adapter?.setData(index, this)
                }
            }
            "del_care" -> {
                val index = obj_arr?.get(0) as Int
                val bean = adapter?.data?.get(index)
                bean?.apply {
                    isfollow = 0
                }
                bean?.apply {
                    adapter?.setData(index, this)
                }
            }
            else -> {
            }
        }
    }


}
