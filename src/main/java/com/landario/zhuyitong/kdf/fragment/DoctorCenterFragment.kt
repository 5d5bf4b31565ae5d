/*
 * Shows one doctor's profile header above a paged list of that doctor's answered questions, by
 * filling in the list base class's override hooks. initData works out which user to show from the
 * fragment arguments and the host DoctorCenterActivity. setMoreTypeView then builds the header
 * with those ids and loads the set of question ids already read. loadHeader fetches the profile,
 * which on2Success passes to the header and the activity, while getUrl, parseData and setData
 * page, parse and bind the questions.
 */
package com.landario.zhuyitong.kdf.fragment

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.kdf.DoctorCenterActivity
import com.landario.zhuyitong.kdf.bean.DoctorDetailBean
import com.landario.zhuyitong.kdf.bean.Question
import com.landario.zhuyitong.kdf.holder.KDFPersonHeadHolder
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashSet

class DoctorCenterFragment : BaseRecycleListFragment<Question>() {
    companion object {
        fun getInstance(uid: String): DoctorCenterFragment {
            val fragment = DoctorCenterFragment()
            val args = Bundle()
            args.putString("uid", uid)
            fragment.arguments = args
            return fragment
        }
    }

    private var uid = ""
    private var userid = ""
    var headHolder: KDFPersonHeadHolder? = null
    /**
     * Tids of questions already opened, read once in setMoreTypeView; setData greys rows whose tid
     * is in this set, and while it is null no row is greyed.
     */
    private var haveRead_set: Set<String>? = null

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<Question>, rv: RecyclerView, view: View) {
        val sp = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp, "haveRead_kdf", HashSet<String>())
        // Uses uid and userid as initData left them, so initData must have run first; the casts
        // require the host to be a DoctorCenterActivity.
        headHolder = KDFPersonHeadHolder(activity, uid, userid, activity as DoctorCenterActivity)
        adapter.addHeaderView(headHolder!!.rootView)
        adapter.headerWithEmptyEnable = true
    }

    override fun loadHeader() {
        // The "info" tag is what on2Success matches to handle this profile response.
        loadNetData_get(ConstantsUrl.KDF_INFO + uid, null, "info")
    }

    override fun onItemClick(item: Question, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.goAllLunTanDetail(NomorlData.FID_WZB, item.tid, "0", null)
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String,
                           list: ArrayList<Question>) {
        val jsonArray = jsonObject!!.optJSONArray("data")
        val length = jsonArray.length()
        for (i in 0 until length) {
            list.add(BaseParse.parse(jsonArray.optJSONObject(i).toString(), Question::class.java))
        }
        // Only the first page affects the header: when no questions were parsed, the header's ZXJL
        // section is hidden and the empty view is shown.
        if (isFrist) {
            headHolder?.hideZXJL(list.size == 0)
            if (list.size == 0) {
                setEmptyView(null)
            }
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // The base handling runs before the "info" branch; doctorDetailBean!! throws if parsing
        // returned null.
        super.on2Success(url, jsonObject, obj_arr)
        if ("info" == url) {
            val dataObj = jsonObject.getJSONObject("data")
            val doctorDetailBean = BaseParse.parse(dataObj.toString(), DoctorDetailBean::class.java)
            headHolder?.setData(doctorDetailBean)

            (activity as DoctorCenterActivity).setIsfollow(doctorDetailBean!!.isfollow)
            (activity as DoctorCenterActivity).realname = doctorDetailBean.realname
        }
    }

    override fun getUrl(new_page: Int): String? {
        // The format string takes uid first and the page number second, so uid must already have
        // been resolved by initData.
        return java.lang.String.format(ConstantsUrl.KDF_USER_ANWER, uid, new_page)
    }

    override fun initData() {
        val args = arguments
        uid = args?.getString("uid", "") ?: ""
        var activity = activity as DoctorCenterActivity?
        userid = activity?.userId_2 ?: ""
        // This check runs before the fallback below, so with an empty uid argument and a non-empty
        // userId_2, isOwn stays false.
        if (userid == uid) {
            isOwn = true
        }
        if (UIUtils.isEmpty(uid)) {
            uid = userid
        }
    }

    private var isOwn = false
    override fun setData(v: View, item: Question, layoutPosition: Int, itemViewType: Int) {
        val tid = item.tid
        if (haveRead_set?.contains(tid) == true)
            v.findViewById<TextView>(R.id.tv_question).setTextColor(UIUtils.getColor(R.color.text_color_4))
        else
            v.findViewById<TextView>(R.id.tv_question).setTextColor(UIUtils.getColor(R.color.text_color_1))
        // An attachment value of "0" means no image; any other value counts as having one.
        val hasImage = item.attachment != "0"
        var ss=item.subject
        var strLength = ss.length
        var start = 0
        var end = strLength - 1
        var startFlag = 0
        var endFlag = 0
        // trim leading and trailing characters <= ' '
        while (start <= end) {
            // The first phase moves start past characters with code up to 32; once a visible one
            // is found, the second phase pulls end back in the same way. For example, "  ab "
            // gives start 2, end 3 and "ab". An all-blank subject lets start pass end, so the
            // result is empty.
            val c = if (startFlag == 0) ss[start].toInt() else ss[end].toInt()
            if (startFlag == 0) {
                if (c <= 32) {
                    start++
                } else {
                    startFlag = 1
                }
            } else {
                if (c <= 32) {
                    end--
                } else {
                    endFlag = 1
                }
            }
            if (startFlag == 1 && endFlag == 1) {
                break
            }
        }
        ss = ss.subSequence(start, end + 1).toString()

        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
        // Appends a space and one placeholder character; the span below covers only that last
        // character and draws a 14dp square icon in its place, centred on the line.
        val ssb = SpannableString(ss + if (hasImage) " 图" else "")
        if (hasImage) {
            val d = UIUtils.getDrawable(R.drawable.kdf_img)
            val length = DeviceUtil.dip2px(getActivity(), 14f)
            d.setBounds(0, 0, length, length)
            ssb.setSpan(MyUtils.CenteredImageSpan(d), ssb.length - 1, ssb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        v.findViewById<TextView>(R.id.tv_question).text = ssb
        v.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
        v.findViewById<TextView>(R.id.tv_num).text = item.replies
    }


    override fun getItemLayoutId(): Int {
        return R.layout.layout_kdf_list_item
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
