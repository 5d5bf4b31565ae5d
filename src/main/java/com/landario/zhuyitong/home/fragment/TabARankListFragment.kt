/*
 * Shows one tab of a price ranking. A TabARankListHolder loads the list for this fragment's id
 * argument, and its callback fills the summary sentence, the two date labels and a watermark
 * background. A ZjNoLoginHolder sits over the root view; when the login check is false, it is
 * moved just below the list once layout gives the list a non-zero top. At view creation, and each
 * time the tab becomes visible or unhidden, a delayed step moves the parent RankFragment's goods
 * list holder into flCnxh if this tab's id is the parent's current one.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.renromex.lib.databinding.FragmentTabAPhbBinding
import com.renromex.lib.view.WaterMarkBgView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseVbLazyFragment
import com.landario.zhuyitong.home.holder.TabARankListHolder
import com.landario.zhuyitong.home.holder.ZjNoLoginHolder
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.removeFromParent

class TabARankListFragment : BaseVbLazyFragment<FragmentTabAPhbBinding>() {
    private var listHolder: TabARankListHolder? = null
    private var noLoginHolder: ZjNoLoginHolder? = null
    /**
     * id and cate are read once from the arguments set by getInstance; both stay null if the
     * fragment was built without them.
     */
    private val id: String? by lazy { arguments?.getString("id") }
    private val cate: String? by lazy { arguments?.getString("cate") }

    // Inflates the binding through its generated static inflate(LayoutInflater, ViewGroup, boolean)
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTabAPhbBinding {
        return FragmentTabAPhbBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as FragmentTabAPhbBinding
    }

    override fun loadData() {
        listHolder?.setData(id)
    }

    override fun initVbView() {
        UIUtils.register(this)
        val binding = binding
        listHolder = TabARankListHolder(activity) {
            // hasLoad is set only when the response carries a "ph" array, so a response without it
            // leaves hasLoad untouched.
            if (it?.optJSONArray("ph") != null) hasLoad = true
            var ybs = it?.optString("ybs")  // 参与报价的报价员人数
            var dw = it?.optString("dw")  //    String    单位
            var qgprice = it?.optString("qgprice")  //    String  今日全国均价
            var yqgprice = it?.optString("yqgprice")  //    String  昨日全国均价
            // If the callback receives a null object, every field is null and the sentence shows
            // the text "null" in their places.
            binding.tvNumber.text =
                "全国共有" + ybs + "名报价员参与报价，" + cate + "今日均价" + qgprice + dw + "，昨日均价" + yqgprice + dw + "。"
            binding.tvNumber.textScaleX = 1f
            var date = it?.optString("date")
            binding.tvToday.text = date
            var ydate = it?.optString("ydate")
            binding.tvYtoday.text = ydate

            // The watermark is built in a posted task, after the callback returns; any exception
            // from creating it is only printed.
            binding.flList.post {
                try {
                    binding.flList.background = WaterMarkBgView(
                        activity,
                        R.drawable.zyt_sy,
                        210.dp,
                        48.dp, true,
                        UIUtils.getColor(R.color.white),
                        210.dp
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if (listHolder?.new_page == 1) {
                // On the first page only, the overlay is told there is no data when "ph" has fewer
                // than 4 entries, or is missing and counted as 0. For example, 3 entries give
                // isNoData true and 4 give false.
                noLoginHolder?.isNoData = if (it?.optJSONArray("ph")?.length() ?: 0 < 4) true else false
                noLoginHolder?.setData(null)
            }
        }
        // listHolder was assigned just above, so the !! cannot fail here.
        binding.flList.addView(listHolder!!.rootView)
        LogUtils.d("initVbView,parentFragment=${parentFragment}")
        initCnxhHolder()

        initLoginViewHolder()
    }

    private fun initLoginViewHolder() {
        noLoginHolder = ZjNoLoginHolder(activity)
        binding.root.addView(noLoginHolder!!.rootView)

        // When isLoginDoNull is false, the overlay is refreshed once here and offset below the
        // list; when it is true, the fragment's onResume refreshes it instead.
        if (!MyZYT.isLoginDoNull()) {
            noLoginHolder?.onResume()
            binding.flList.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    var top = binding.flList.top
                    // Layout can run while top is still 0, so the listener stays until flList has
                    // a real offset and then removes itself, setting the margin once. For example,
                    // top 120 px gives a margin of 120 px plus 36.dp.
                    if (top != 0) {
                        binding.flList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        noLoginHolder?.setTopMargin(top + 36.dp)
                    }
                }
            })
        }
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, objs: Array<out Any>?) {

    }

    override fun on2Failure(url: String) {

    }

    companion object {

        /**
         * Stores rid under "id" and cate under "cate", the keys the lazy properties read.
         */
        fun getInstance(rid: String?, cate: String?): TabARankListFragment {
            var f = TabARankListFragment()
            var b = Bundle()
            b.putString("id", rid)
            b.putString("cate", cate)
            f.arguments = b
            return f
        }
    }

    override fun onResume() {
        super.onResume()
        if (MyZYT.isLoginDoNull()) {
            noLoginHolder?.onResume()
        }
    }

    /**
     * Refreshes the overlay whenever a LoginDao arrives, whatever its contents.
     */
    fun onEvent(dao: LoginDao) {
        noLoginHolder?.onResume()
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    fun initCnxhHolder() {
        // Runs 10 ms later, when the binding may already be gone. isBindingNull guards that case,
        // and the childCount == 0 check keeps the shared view from being added twice.
        UIUtils.postDelayed({
            try {
                if (parentFragment is RankFragment) {
                    if (!isBindingNull() && binding.flCnxh.childCount == 0) {
                        var parent = parentFragment as RankFragment
                        // Only the tab whose id equals the parent's current id takes the shared
                        // holder. It is pointed at this tab's refresh layout and detached from its
                        // old parent first, since a view can have only one parent.
                        if (parent.getCurrentId() == id) {
                            var h = parent.baseGoodsListHolder
                            if (h != null) {
                                h.setSmartRefreshLayout(binding.srlGoodsdetailRecycleview)
                                h.rootView.removeFromParent()
                                binding.flCnxh.addView(h.rootView)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 10)
    }

    /**
     * Both visibility paths retry the move, so the shared list follows whichever tab is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            initCnxhHolder()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initCnxhHolder()
        }
    }
}
