/*
 * Lists doctors page by page from a URL template and lets the user follow or unfollow each one
 * from its row. The template comes from the arguments or from setCurrentUrl, and getUrl fills in
 * the page number, returning null while no template is set. parseData records the page total and
 * builds the Doctor items, and setData binds each row and connects the follow icon to addCare.
 * addCare sends a tagged request carrying the row position, and on2Success uses that tag and
 * position to flip the stored follow flag and redraw only that row.
 */
package com.landario.zhuyitong.kdf.fragment

import android.content.Context
import android.os.Bundle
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
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.kdf.DoctorCenterActivity
import com.landario.zhuyitong.kdf.bean.Doctor
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import java.util.ArrayList

class DoctorListFragment : BaseRecycleListFragment<Doctor>() {
    companion object {
        fun getInstance(url: String?): DoctorListFragment {
            val fragment = DoctorListFragment()
            val args = Bundle()
            if (url != null) {
                args.putString("url", url)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity as Context, 1, R.drawable.fenge_line_10))
    }


    /**
     * Page URL template with one page-number placeholder; while it is null, nothing can be
     * requested.
     */
    private var currentUrl: String? = null
    fun setCurrentUrl(value: String) {
        // Reloads only when the template actually changes, so setting the same value twice sends
        // no new request.
        if (this.currentUrl != value) {
            this.currentUrl = value
            loadData()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if ("del_care" == url) {
            // obj_arr[0] is the row position that addCare passed along. The flag is updated in
            // place rather than by reloading the list, and notifyItemChanged rebinds the row so
            // the icon switches.
            val position = obj_arr!![0] as Int
            val doctor = adapter?.data?.get(position)
            doctor?.is_follow = 0
            adapter?.notifyItemChanged(position)
        } else if ("care" == url) {
            val position = obj_arr!![0] as Int
            val doctor = adapter?.data?.get(position)
            doctor?.is_follow = 1
            adapter?.notifyItemChanged(position)
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<Doctor>) {
        // total_page becomes new_total and defaults to 0 when absent; a missing "data" array
        // yields no items.
        new_total = jsonObject?.optInt("total_page")?:0
        val jsonArray = jsonObject?.optJSONArray("data")
        val jSize = jsonArray?.length() ?: 0
        for (i in 0 until jSize) {
            list.add(BaseParse.parse(jsonArray!!.getJSONObject(i).toString(), Doctor::class.java))
        }
    }

    override fun getUrl(new_page: Int): String? {
        if (currentUrl == null) {
            return null
        }
        return String.format(currentUrl!!, new_page)
    }

    override fun initData() {
        val args = arguments
        currentUrl = args?.getString("url")
    }

    override fun setData(v: View, item: Doctor, layoutPosition: Int, itemViewType: Int) {
        val realname = item.realname
        val shanchang = item.shanchang
        var shanchangStr = ""
        // An empty specialty hides tv_sc; otherwise the text gets the specialty label as a prefix.
        if (UIUtils.isEmpty(shanchang)) {
            v.findViewById<TextView>(R.id.tv_sc)?.visibility = View.GONE
        } else {
            shanchangStr = "擅长:$shanchang"
            v.findViewById<TextView>(R.id.tv_sc)?.visibility = View.VISIBLE
        }
        v.findViewById<ImageView>(R.id.iv_recommend)?.visibility =
                if(item.recommend==1)
                    View.VISIBLE
                else
                    View.GONE


        v.findViewById<TextView>(R.id.tv_sc).text = shanchangStr
        v.findViewById<TextView>(R.id.tv_name).text = realname
        v.findViewById<TextView>(R.id.tv_province).text = item.residecity
        MyUtils.setInfoSelf(item.occupation, v.findViewById<TextView>(R.id.tv_zy))
        v.findViewById<TextView>(R.id.tv_gz_num)?.text = "${item.followers}人关注"
        v.findViewById<TextView>(R.id.tv_ans_num)?.text = "${item.answer}次回答"
        v.findViewById<TextView>(R.id.tv_count)?.text = "${item.best_count}次被采纳"
        // Gray icon when the doctor is already followed (is_follow 1), red otherwise.
        v.findViewById<ImageView>(R.id.iv_care)?.setImageResource(
                if (item.is_follow == 1) R.drawable.ic_care_gray else R.drawable.ic_care_red)
        v.findViewById<ImageView>(R.id.iv_care)?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Reads is_follow at click time, not at bind time, so once on2Success flips it, the
            // next tap sends the opposite request.
            val isfollow = item.is_follow
            val authorid = item.uid
            addCare(it, isfollow, authorid, layoutPosition)
        }
        Glide.with(this).asDrawable().apply(MyGlideOption.OPTION_USER_CIRCLE).load(item.avatar)
                .into(v.findViewById<ImageView>(R.id.iv_photo))
    }

    private fun addCare(view: View, isfollow: Int, authorid: String, position: Int) {
        // Does nothing when not logged in. An is_follow of 1 sends an unfollow request tagged
        // "del_care"; any other value sends a follow request tagged "care". Both pass the author
        // uid as fuid.
        if (MyZYT.isLogin()) {
            val params = RequestParams()
            params.put("fuid", authorid)
            if (isfollow == 1) {
                loadNetData_get(view, ConstantsUrl.DELETE_FRIENT, params, "del_care", position)
            } else {
                loadNetData_get(view, ConstantsUrl.ADD_FRIEND, params, "care", position)
            }
        }
    }

    override fun onItemClick(item: Doctor, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        DoctorCenterActivity.goHere(item.uid)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_doctor_item
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
