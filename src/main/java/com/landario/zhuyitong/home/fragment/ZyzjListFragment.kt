/*
 * Shows a paged list of posts for the id passed in as "fid": getInstance stores it in the
 * arguments bundle, initData reads it back, and getUrl formats it with the page number into
 * ConstantsUrl.ZYZJ_TIE_LIST. Paging and loading come from BaseAllTieListFragment, and this class
 * resets the page number on refresh.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseAllTieListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface

import org.json.JSONObject

class ZyzjListFragment : BaseAllTieListFragment() {
    var fid: String? = null
    override fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        mPullToRefreshView?.istopOther=false
        mPullToRefreshView?.setHasHead(false)
        setAllHideDialog(true)
    }

    override fun initData() {
        super.initData()
        fid = arguments?.getString("fid")
    }
    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.ZYZJ_TIE_LIST,fid,new_page);
    }
    override fun getTotalPage(jsonObject: JSONObject): Int {
        // Ignores the response; with new_page 3 this returns 4, so the reported total stays one
        // ahead of the current page.
        return new_page+1
    }

    override fun refreshData() {
        hasLoad=false
        new_page=1
        // When the fragment is hidden, no request is sent, and hasLoad stays false.
        if(isVisibleState){
            loadData()
        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun getInstance(fid:String?): ZyzjListFragment {
            val fragment = ZyzjListFragment()
            val bundle = Bundle()
            bundle.putString("fid",fid)
            fragment.arguments = bundle
            return fragment
        }

    }


}
