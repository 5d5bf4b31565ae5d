/*
 * Shows a paged list of the questions posted by one user: the signed-in user when no uid is
 * passed, otherwise the user named by the "uid" argument. getInstance stores uid and hasRefresh in
 * the Bundle, and initData reads them back and sets isSelf, which decides whether each row shows
 * its more button. getUrl adds the page number and uid to the list address, parseData turns each
 * object under "data" into a QuestionBean and keeps "pages" in new_total, and setData binds one
 * bean to a row. The more button opens delPopHolder, which is built with a callback that removes a
 * given adapter position.
 */
package com.landario.zhuyitong.kdf.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.kdf.bean.KDFQuestionDetailBean
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

import org.json.JSONObject

class WZBMyQuestionFragment :
    BaseRecycleListFragment<KDFQuestionDetailBean.QuestionBean>() {
    /**
     * The getter ignores the stored value and picks the title from the host activity's type on
     * every read.
     */
    override var pageChineseName: String = ""
        get() {
            return if (activity is MyLunTanCenterActivity) {
                "个人中心-问答"
            } else "我的问题"
        }
    override var pageAppId: String = "zhuewd"
    var uid: String? = null
    /**
     * Controls the pull-to-refresh header in setEmptyText, and is true when the argument is
     * missing.
     */
    private var hasRefresh = true
    override fun initData() {
        uid = arguments?.getString("uid")
        hasRefresh = arguments?.getBoolean("hasRefresh", true) ?: true
        // The host must be a BaseNoScrollActivity for this cast; isSelf is true when no uid was
        // passed or the uid matches the host's user id.
        isSelf = (uid == (activity as BaseNoScrollActivity).getUserId_2() || uid == null)
    }


    private var delPopHolder: BasePopHolder? = null
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<KDFQuestionDetailBean.QuestionBean>, rv: RecyclerView, view: View) {
        // The callback passes the position it is given to removeAt, so the position handed to
        // showPopupWindow must still match the adapter data.
        delPopHolder = BasePopHolder(activity, { adapter.removeAt(it) }, 0)
    }

    private var isSelf: Boolean = false
    override fun setData(v: View, item: KDFQuestionDetailBean.QuestionBean, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline
        v.findViewById<TextView>(R.id.tv_num).text = item.replies
        // An attachment of "2" marks a question with a picture, and " 图" is appended so that its
        // last character can carry the icon span.
        val isImg = item.attachment == "2"
        // Questions with displayorder "-2" show the state label, and the three full-width blanks
        // push the title right to leave room for it.
        if (item.displayorder == "-2") {
            v.findViewById<TextView>(R.id.tv_my_question_tie_item_state).visibility = View.VISIBLE
            //状态处理
            //向前填充3* 空格
            val blank = "\u3000\u3000\u3000"
            // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<"; a null subject
            // throws here.
            val s1 = StringBuilder(blank).append(
                item.subject!!.replace("&quot;", "\"")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim()
            ).append(if (isImg) " 图" else "").toString()
            val builder = SpannableString(s1)
            if (isImg) {
                val drawable_img = UIUtils.getDrawable(R.drawable.have_picture)
                val l_w = DeviceUtil.dip2px(getActivity(), 14f)
                drawable_img.setBounds(0, 0, l_w, l_w)
                // The span covers only the final "图". For "abc 图", length 5, it spans 4 to 5 and
                // that character is drawn as a 14dp icon.
                builder.setSpan(
                    MyUtils.CenteredImageSpan(drawable_img), builder.length - 1, builder.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            v.findViewById<TextView>(R.id.tv_question).text = builder
        } else {
            // Same binding as above, but without the blank padding, because the state label is
            // hidden.
            v.findViewById<TextView>(R.id.tv_my_question_tie_item_state).visibility = View.GONE
            val s1 = StringBuilder().append(
                item.subject!!.replace("&quot;", "\"")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim()
            ).append(if (isImg) " 图" else "").toString()
            val builder = SpannableString(s1)
            if (isImg) {
                val drawable_img = UIUtils.getDrawable(R.drawable.have_picture)
                val l_w = DeviceUtil.dip2px(getActivity(), 14f)
                drawable_img.setBounds(0, 0, l_w, l_w)
                builder.setSpan(
                    MyUtils.CenteredImageSpan(drawable_img), builder.length - 1, builder.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            v.findViewById<TextView>(R.id.tv_question).text = builder
        }
        // Only the owner of the list can open the delete popup.
        v.findViewById<ImageView>(R.id.iv_wd_tie_item_more).visibility =
            if (isSelf) View.VISIBLE else View.GONE

        v.findViewById<ImageView>(R.id.iv_wd_tie_item_more).setOnClickListener {
            // The item's current position in the adapter data is looked up at click time.
            val pos = adapter?.data?.indexOfFirst { q -> q === item } ?: -1
            // After a removal this stale item is no longer found, so pos is -1 and no popup opens.
            if (pos >= 0) {
                delPopHolder?.showPopupWindow(it, item.tid, pos)
            }
        }
    }

    /**
     * Opens the question detail with tid and fid.
     */
    override fun onItemClick(item: KDFQuestionDetailBean.QuestionBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        KDFNewQuestionDetailActivity.goHere(item.tid, false, item.fid)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_wzb_myquestion
    }

    override fun setEmptyText(
        tv_empty: TextView,
        ivViewEmptyImg: ImageView,
        emptyViewNomorl: View
    ) {
        // The header setting from the arguments is applied here.
        mPullToRefreshView?.setHasHead(hasRefresh)
        LogUtils.e("setTopChange" + "setEmptyText" + hasRefresh)
        // The empty-text prefix is "您" when uid is null or equals the host's userId. Otherwise it
        // is "对方".
        tv_empty.text = if (uid == null || uid == (activity as BaseNeedInterface).userId_2) {
            "您"
        } else "对方"
        // Tapping the empty text opens the ask screen, whoever owns the list.
        tv_empty.text = tv_empty.text.toString() + "暂无问病，点击此处马上问猪病"
        tv_empty.setOnClickListener {
            AskDiseaseActivity.goHere()
        }
    }

    override fun getUrl(new_page: Int): String {
        // The page number is concatenated directly after the constant; page 3 with uid "42" gives
        // WZB_MYQUESTION + "3&uid=42".
        return ConstantsUrl.WZB_MYQUESTION + new_page + if (!UIUtils.isEmpty(uid)) "&uid=$uid" else ""
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<KDFQuestionDetailBean.QuestionBean>
    ) {
        jsonObject?.let {
            // Missing "pages" gives 0 through optInt.
            new_total = it.optInt("pages")
            val dataArr = it.optJSONArray("data")
            for (i in 0 until dataArr.length()) {
                list.add(
                    BaseParse.parse(
                        dataArr.optJSONObject(i).toString(),
                        KDFQuestionDetailBean.QuestionBean::class.java
                    )
                )
            }
        }
    }

    companion object {
        /**
         * A null or empty uid is left out of the Bundle, so initData reads null and treats the
         * list as the user's own.
         */
        fun getInstance(uid: String? = null, hasRefresh: Boolean = true): WZBMyQuestionFragment {
            val fragment: WZBMyQuestionFragment = WZBMyQuestionFragment()
            val bundle = Bundle()
            if (!UIUtils.isEmpty(uid)) {
                bundle.putString("uid", uid)
            }
            bundle.putBoolean("hasRefresh", hasRefresh)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
