/*
 * Shows a grid of HomeFxhd items in a NoScrollGridView fed by a DefaultAdapter. The holder also
 * serves as that adapter's callback interface. getHolder gives each cell its own item holder,
 * while the paging and refresh callbacks return null or do nothing. refreshView hides the holder's
 * parent container when the list is empty and shows it again once data arrives.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.HomeFxhd

import kotlin.jvm.Throws

import org.json.JSONException
import org.json.JSONObject

class ZYSCCateJxhdHolder(activity: Activity?, cate_id: String?) : BaseHolder<List<HomeFxhd>>(activity), DefaultAdapterInterface<HomeFxhd> {
    var cate_id: String? = null
    private var mAdapter: DefaultAdapter<HomeFxhd>? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_cate_jxhd, activity)
        // Passes this holder as the adapter's callback, so getHolder below builds every cell;
        // mAdapter exists only after initView has run.
        mAdapter = DefaultAdapter(view.findViewById(R.id.gridView_holder), null, this, null, true, true)
        val gridView = view.findViewById<NoScrollGridView>(R.id.gridView_holder)
        gridView.adapter = mAdapter
        return view
    }

    /**
     * Uses rootView, so it must be called after the view is inflated; it changes the background of
     * the title text, not an image.
     */
    fun setTitleImg(resourseId: Int) {
        rootView.findViewById<TextView>(R.id.tv_jxhd).setBackgroundResource(resourseId)
    }

    /**
     * Toggles the parent, not rootView, so the whole surrounding container collapses. For example,
     * an empty list sets it to GONE, and a later non-empty list makes it VISIBLE and reloads the
     * adapter.
     */
    override fun refreshView() {
        if (data == null || data.size == 0) {
            val parent = rootView?.parent as View?
            parent?.visibility = View.GONE
        } else {
            rootView?.parent?.apply {
                (this as View).visibility = View.VISIBLE
            }
            mAdapter!!.reLoadAdapter(data)
        }
    }

    /**
     * Every position gets a new ZYSCHomeFxhdItemHolder; position is not consulted.
     */
    override fun getHolder(position: Int): BaseHolder<HomeFxhd> {
        return ZYSCHomeFxhdItemHolder(activity)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, dataList: List<*>?) {}
    /**
     * With no URL, no parameters and nothing parsed, the grid holds only the list given to
     * refreshView.
     */
    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun getMoreUrl(): String? {
        return null
    }

    override fun movePage() {}
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {}

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<HomeFxhd>? {
        return null
    }

    /**
     * Runs after the initializer on cate_id because it comes later in the class, so the
     * constructor argument replaces the null.
     */
    init {
        this.cate_id = cate_id
    }
}
