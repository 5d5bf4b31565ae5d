/*
 * Shows a list of question beans with another holder nested in the fl_tj container below it.
 * initView must run first, because it creates the adapter and the nested holder that refreshView
 * and setTjKey then use. Every row holder shares one set of read tids loaded from the sp_favours
 * preferences. Tapping a row adds its tid to that set and saves it, recolours the row's title, and
 * opens the detail screen for that tid with this holder's fid.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseListViewAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.kdf.bean.KDFQuestionDetailBean
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean

class KDFQuestionDetailXGWTHolder(activity: Activity?, val fid: String) :
    BaseHolder<List<KDFQuestionDetailBean.QuestionBean>>(activity),
    OtherAdapterInterface<KDFQuestionDetailBean.QuestionBean, KDFQuestionDetailBean.QuestionBean> {
    private var lv_footer: NoScrollListView? = null

    private var adapter: BaseListViewAdapter<KDFQuestionDetailBean.QuestionBean, KDFQuestionDetailBean.QuestionBean>? = null
    private var list: List<KDFQuestionDetailBean.QuestionBean>? = null

    private var kdfQuestionDetailJYGMHolder: KDFQuestionDetailJYGMHolder? = null
    private val sp_favours: SharedPreferences =
        AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)

    /**
     * 已读问题的tid
     */
    private val haveRead_set: MutableSet<String> = SharedPreferencesHandler.getStringSet(
        sp_favours,
        "haveRead_kdf",
        HashSet()
    )

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.question_new_footer, activity)

        lv_footer = view.findViewById<View>(R.id.lv_footer) as NoScrollListView
        list = mutableListOf()
        // Passing this as the adapter's interface makes getHolder, getOtherHolder and onItemClick
        // the callbacks that build rows and handle taps.
        adapter = BaseListViewAdapter(lv_footer, list, this)
        adapter!!.setHasMore(false)
        lv_footer!!.adapter = adapter
        initJYGMHolder(view!!)
        return view
    }

    private fun initJYGMHolder(view: View) {
        kdfQuestionDetailJYGMHolder = KDFQuestionDetailJYGMHolder(activity)
        val fl_tj = view.findViewById<FrameLayout>(R.id.fl_tj)
        fl_tj.addView(kdfQuestionDetailJYGMHolder!!.rootView)
    }

    override fun refreshView() {
        // The adapter is non-null only after initView, so calling this earlier throws.
        adapter!!.reLoadAdapter(data)
    }

    /**
     * 将接口的值传过去
     *
     * @param key
     * @param keyWordsBean
     */
    fun setTjKey(key: List<KDFQuestionDetailBean.TopicBean>?, keyWordsBean: KeyWordsSimpleBean?) {
        // Safe calls mean values passed before initView has created the nested holder are dropped
        // rather than stored.
        kdfQuestionDetailJYGMHolder?.keyWordsBean = keyWordsBean
        kdfQuestionDetailJYGMHolder?.data = key
    }

    override fun getHolder(position: Int): BaseHolder<KDFQuestionDetailBean.QuestionBean> {
        // A new row holder is made for each position, but all of them share the same set object,
        // so rows built after a tap see the updated set.
        return KDFXGWTItemHolder(activity, haveRead_set)
    }


    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        l: Long,
        list: List<*>?
    ) {
        // The row is looked up in the list handed in by the adapter, not in the field of the same
        // name.
        val tid = (list!![position] as KDFQuestionDetailBean.QuestionBean).tid
        haveRead_set.add(tid)
        // The whole set is written back, and commit saves it synchronously before the screen
        // opens.
        SharedPreferencesHandler.putStringSet(
            sp_favours.edit(),
            "haveRead_kdf", haveRead_set
        ).commit()
        (view!!.findViewById<View>(R.id.tv_question) as TextView)
            .setTextColor(UIUtils.getColor(R.color.text_color_4))
        KDFNewQuestionDetailActivity.goHere(tid, false, fid)
    }

    override fun getOtherHolder(position: Int): BaseHolder<KDFQuestionDetailBean.QuestionBean>? {
        return null
    }
}
