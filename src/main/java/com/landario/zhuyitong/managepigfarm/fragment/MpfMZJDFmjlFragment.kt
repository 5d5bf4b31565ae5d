/*
 * Shows a list of records for one id, fetched page by page from a URL built from id_2 and the
 * inherited new_page. The id arrives through the "id" argument set by getInstance and read in
 * initData, or through setId. A successful response under the "list" key replaces the shared list
 * in place and reloads the adapter. A failure on page 1 reveals a retry view whose click fetches
 * again. onEvent can reset new_page to 1 and reload while the fragment is visible.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfMZJDFmjlBean
import com.landario.zhuyitong.managepigfarm.data.UrlData
import com.landario.zhuyitong.managepigfarm.eventbusbean.MpfRefresh
import com.landario.zhuyitong.managepigfarm.holder.MpfMZJDFmjlHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import kotlinx.android.synthetic.main.base_xuanfulist_notitle.view.*

import org.json.JSONObject

class MpfMZJDFmjlFragment : BaseLazyFragment(), DefaultAdapterInterface<JavaMpfMZJDFmjlBean> {

    var id_2: String? = null
        private set
    /**
     * The adapter is built over this exact instance, so it is always cleared and refilled in
     * place, never reassigned.
     */
    var list = arrayListOf<JavaMpfMZJDFmjlBean>()
    private lateinit var adapter: DefaultAdapter<JavaMpfMZJDFmjlBean>
    /**
     * Becomes true only after the first successful "list" response and is what isHasLoad reports.
     */
    var hasLoad = false

    override fun initView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with UIUtils.unregister in onDestroyView, so the registration lasts only as long
        // as the view.
        UIUtils.register(this)
        val view = UIUtils.inflate(inflater, R.layout.base_xuanfulist_notitle)
        view.lv_list.setDivider(ColorDrawable(UIUtils.getColor(R.color.bg_5)))
        view.lv_list.dividerHeight = UIUtils.dip2px(5)
        adapter = DefaultAdapter(view.lv_list, list, this)
        view.lv_list.adapter = adapter
        // The retry view reloads whatever page new_page currently points to.
        view.tv_err_refresh.setOnClickListener { loadRefresh(null) }
        return view
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun initData() {
        val arguments = arguments
        // With no arguments, id_2 becomes null here even if setId was called earlier.
        id_2 = arguments?.getString("id")
    }

    override fun loadData() {
        loadNetData_get(url, null, "list")
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        // Only the "list" key, which loadData and loadRefresh both pass, updates the list; any
        // other key only closes the dialog.
        if (url == "list") {
            view!!.tv_err_refresh.visibility = View.GONE
            hasLoad = true
            list.clear()
            // A missing "total_page" makes optInt return 0.
            new_total = jsonObject.optInt("total_page")
            // onLoadMore serves here as the parser for a full replacement, not an append.
            list.addAll(onLoadMore(jsonObject))
            adapter.reLoadAdapter(list)
            // The empty view is set after the data, so an empty result shows tv_empty.
            view!!.lv_list.emptyView = view!!.tv_empty
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
        // The retry view appears only when the failure happens on page 1; failures on later pages
        // only show the error.
        if (new_page == 1) {
            view!!.tv_err_refresh.visibility = View.VISIBLE
        }
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun getHolder(position: Int): BaseHolder<JavaMpfMZJDFmjlBean> {
        return MpfMZJDFmjlHolder(mContext)
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
        list: List<*>?
    ) {
    }

    /**
     * A missing or non-array "data" field yields an empty list.
     */
    override fun onLoadMore(jsonObject: JSONObject?): List<JavaMpfMZJDFmjlBean> {
        val list = ArrayList<JavaMpfMZJDFmjlBean>()
        val jsonArray = jsonObject?.optJSONArray("data")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val bean = BaseParse.parse(
                    jsonArray.optJSONObject(i).toString(),
                    JavaMpfMZJDFmjlBean::class.java
                )
                list.add(bean)
            }
        }
        return list
    }

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage reports the last page; otherwise it returns the URL for the
        // current new_page.
        return if (isLasePage()) null else url
    }

    override fun movePage() {
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadNetData_get(url, null, "list")
    }

    /**
     * Recomputed on every read, so setting new_page before a load chooses the page that is
     * fetched.
     */
    val url: String
        get() = String.format(UrlData.MZJD_DETAIL_FMJL, id_2, new_page)

    override fun getMoreParams(): RequestParams? {
        return null
    }

    fun setId(id: String?) {
        id_2 = id
    }

    companion object {
        @JvmStatic
        fun getInstance(id: String): MpfMZJDFmjlFragment {
            val fragment = MpfMZJDFmjlFragment()
            val bundle = Bundle()
            // initData reads this "id" key back into id_2.
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun onEvent(refresh: MpfRefresh) {
        // Reacts to two refresh types, and only while isVisibleState holds, restarting from page 1
        // before reloading.
        if (refresh.type == MpfRefresh.TYPE_MZJD_DETAIL || refresh.type == MpfRefresh.TYPE_CZDJ) {
            if (isVisibleState) {
                new_page = 1
                loadRefresh(null)
            }
        }
    }

}
