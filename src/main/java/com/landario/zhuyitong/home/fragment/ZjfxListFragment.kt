/*
 * Shows one page of posts, without pagination, using the shared post list from
 * BaseAllTieListFragment, with its dialogs hidden and no pull-to-refresh header. Each override
 * narrows the base behaviour. setLunTanData ignores the caller's isShowJH, getUrl fills a URL
 * template, and getTotalPage reports one page whatever the response holds.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseAllTieListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean

import org.json.JSONObject

class ZjfxListFragment : BaseAllTieListFragment() {

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before calling the base initView, so the flag is already in place while the base
        // builds the view.
        setAllHideDialog(true)
        return super.initView(inflater, container, savedInstanceState)
    }

    override fun setLunTanData(
        lunTanCenterTieBean: LunTanCenterTieBean,
        v: View,
        isShowJH: Boolean,
        layoutPosition: Int
    ) {
        // isShowJH is always replaced by false, so that marker never shows in this list.
        super.setLunTanData(lunTanCenterTieBean, v, false, layoutPosition)
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        mPullToRefreshView?.istopOther = false
        mPullToRefreshView?.setHasHead(false)
    }

    override fun getUrl(new_page: Int): String {
        // Fills the template's two placeholders with 10 and the page number, in that order; page 3
        // gives HOME_RQ_LIST formatted with (10, 3).
        return String.format(ConstantsUrl.HOME_RQ_LIST, 10, new_page)
    }

    override fun getTotalPage(jsonObject: JSONObject): Int {
        return 1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): ZjfxListFragment {
            return ZjfxListFragment()
        }
    }
}
