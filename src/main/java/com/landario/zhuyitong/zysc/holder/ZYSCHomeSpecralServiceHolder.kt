/*
 * Shows a list of HomePinPai entries in a grid adapter view in which each cell is a
 * ZYSCAyzImgHolder, and a tap opens the entry's url through MyZYT.goWeb. The holder is its own
 * DefaultAdapterInterface. Its refresh and load-more hooks do nothing or return null, so the grid
 * shows only what refreshView passes in.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.home.holder.ZYSCAyzImgHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.HomePinPai
import kotlinx.android.synthetic.main.holder_home_tese.view.*
import org.json.JSONException
import org.json.JSONObject

class ZYSCHomeSpecralServiceHolder(activity: Activity?) : BaseHolder<List<HomePinPai>>(activity), DefaultAdapterInterface<HomePinPai> {
    private var mAdapter: DefaultAdapter<HomePinPai>? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_home_tese, activity)
        mAdapter = DefaultAdapter(view.gridView_holder, null, this, null, true, true)
        view.gridView_holder.adapter = mAdapter
        return view
    }

    /**
     * data is read without a null check, so it must be set before this runs. An empty list hides
     * rootView's parent and a non-empty one shows it again, and the adapter is reloaded in both
     * cases.
     */
    override fun refreshView() {
        if (data.size == 0) {
            (rootView?.parent as View?)?.visibility = View.GONE
        } else {
            (rootView?.parent as View?)?.visibility = View.VISIBLE
        }
        mAdapter?.reLoadAdapter(data)
    }

    /**
     * Every position gets a new ZYSCAyzImgHolder, so all cells are built the same way.
     */
    override fun getHolder(position: Int): BaseHolder<HomePinPai> {
        return ZYSCAyzImgHolder(activity)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: List<*>?) {
        // Negative positions are ignored. For any other position, list must be non-null and hold a
        // HomePinPai there, or the cast fails.
        if (position >= 0) {
            val resultBean = list!![position] as HomePinPai
            MyZYT.goWeb(activity, resultBean.url, null, false)
        }
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun getMoreUrl(): String? {
        return null
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    @Throws(JSONException::class)
    override fun onLoadMore(jsonObject: JSONObject): List<HomePinPai>? {
        return null
    }

    override fun movePage() {

    }
}
