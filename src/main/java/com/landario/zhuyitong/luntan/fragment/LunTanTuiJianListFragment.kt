/*
 * Shows the recommended forum post list on top of BaseNewsListFragment, with two header views and
 * an ad row pinned at the top. setMoreTypeView attaches the headers, and the first header's
 * callback changes currentFid and reloads from the first page, which getUrl then puts into the
 * list URL. loadHeader refreshes both headers and sends an ad request tagged "zzx_ad", whose reply
 * on2Success turns into a NewsZzx entry. Bus events either reload only the menu header or refresh
 * the whole list. initData needs the arguments Bundle that getInstance builds.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.ItemNewsTieBinding
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.bean.NewsTie
import com.landario.zhuyitong.base.bean.NewsZzx
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh
import com.landario.zhuyitong.base.eventbean.ZYSCPaySuccess
import com.landario.zhuyitong.base.fragment.BaseNewsListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity
import com.landario.zhuyitong.luntan.holder.LunTanHomeFirstListHeadHolder
import com.landario.zhuyitong.luntan.holder.LunTanTuijianMenuHeadHolder
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

/**
 * 帖子推荐列表
 */
class LunTanTuiJianListFragment : BaseNewsListFragment() {

    override fun getUrlName(): String {
        return "推荐列表"
    }

    override var pageChineseName: String = "推荐列表"
    override var pageAppId: String = "zhuebbs"

    override val needSaveId: Boolean = true

    /**
     * Index given to getInstance; the LuntanHomePageRefresh handler compares it with the event's
     * checkednum to decide whether this instance reacts.
     */
    private var id_f = 0
    private var tag_f: String? = null
    private var fid: String? = null
    /**
     * Filter put into the list URL; it starts at "0" and getUrl also sends "0" when it is null.
     */
    var currentFid: String? = "0"
    private var headHolder: LunTanHomeFirstListHeadHolder? = null
    private var headHolder1: LunTanTuijianMenuHeadHolder? = null

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<AllTieBeanInface, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)

        // Picking an item in this header stores its fid and restarts paging, so the next getUrl
        // call uses the new filter.
        headHolder = LunTanHomeFirstListHeadHolder(
            activity,
            {
                currentFid = it.fid
                loadFrist()
            })
        // Headers show in the order they are added, so the menu header appears below this one.
        adapter.addHeaderView(headHolder!!.rootView)

        headHolder1 =
            LunTanTuijianMenuHeadHolder(
                this@LunTanTuiJianListFragment
            )
        adapter.addHeaderView(headHolder1!!.rootView)

        // Keeps both headers visible when the list has no rows.
        adapter.headerWithEmptyEnable = true
    }

    override var isPost: Boolean = true

    override fun initData() {
        super.initData()
        // arguments!! throws NullPointerException if the fragment was created without a Bundle, as
        // getInstance always supplies one.
        tag_f = arguments!!.getString("tag")
        id_f = arguments!!.getInt("id")
        fid = arguments!!.getString("fid")
    }

    override fun getUrl(new_page: Int): String {
        // The argument order must match the placeholders in LUNTAN_TUIJIAN_LIST: excluded ids,
        // jp_tids, fid, then page; for example, a null currentFid on page 2 sends "0" and 2.
        return String.format(ConstantsUrl.LUNTAN_TUIJIAN_LIST, notIds, jp_tids, currentFid ?: "0", new_page)
    }


    override fun setLunTanData(bean: NewsTie, binding: ItemNewsTieBinding, layoutPosition: Int) {
        super.setLunTanData(bean, binding, layoutPosition)
        val helper = ZYTTongJiHelper.getDefault()
        binding.run {
            // Registers click properties on the whole row and on its like and share views through
            // the shared helper, each with its own label and number.
            helper.setClickViewPropertiesKwNew(root, "帖子列表", "帖子详情", 1)
            helper.setClickViewPropertiesKwNew(llZanLuntanList, "帖子列表", "点赞", 3)
            helper.setClickViewPropertiesKwNew(llShareLuntanList, "帖子列表", "分享", 4)
        }
    }

    override fun loadHeader() {
        headHolder?.setData("")

        headHolder1?.setData("")

        // "zzx_ad" is the key that on2Success matches to recognise this reply; the other arguments
        // are passed as they are.
        loadhttp_get(
            "种猪秀广告",
            String.format(
                URLDataNew.ZYSC_AD_LIST,
                "3148", "1", "0", "1","1",""
            ),
            null,
            "zzx_ad",
            true,
            null,
            null,
            this
        )

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)

        // Only the ad reply is handled here; every other reply is handled by the superclass alone.
        if (url == "zzx_ad") {
            // Clearing first means a repeated header load replaces the ad rather than stacking it;
            // an empty or missing "data" array leaves topList empty.
            topList.clear()
            val baseZyscAdBeans = GsonUtils.fromJsonArray(
                jsonObject.optJSONArray("data"),
                BaseZyscAdBean::class.java
            )
            baseZyscAdBeans?.takeIf { it.isNotEmpty() }
                ?.let {
                    val newsZzx = NewsZzx(it);
                    topList.add(newsZzx)

                    // If rows are already loaded, the ad is inserted at position 0 at once;
                    // otherwise only topList holds it.
                    if (hasLoad && adapter?.data?.isNotEmpty() == true) {
                        adapter?.addData(0, newsZzx)
                    }
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getTotalPage(jsonObject: JSONObject): Int {
        return -1
    }

    /**
     * A successful payment reloads only the menu header, not the post list.
     */
    fun onEvent(event: ZYSCPaySuccess) {
        if (event.isSuccess) {
            headHolder1?.setData("")
        }
    }

    /**
     * With a fid the event is handled only inside LunTanPigDiaryActivity; without one it is always
     * handled. A matching checkednum refreshes now, and any other value clears hasLoad, which also
     * blocks the ad insertion in on2Success.
     */
    fun onEvent(lb: LuntanHomePageRefresh) {
        if (!UIUtils.isEmpty(lb.fid)) {
            if (activity is LunTanPigDiaryActivity) {
                if (lb.checkednum == id_f) {
                    onHeaderRefresh(mPullToRefreshView)
                } else {
                    hasLoad = false
                }
            }
        } else {
            if (lb.checkednum == id_f) {
                onHeaderRefresh(mPullToRefreshView)
            } else {
                hasLoad = false
            }
        }
    }

    companion object {
        /**
         * Packs tag, index and fid under the keys that initData reads back.
         */
        fun getInstance(tag: String?, index: Int, fid: String?): LunTanTuiJianListFragment {
            val fragment = LunTanTuiJianListFragment()
            val bundle = Bundle()
            bundle.putString("tag", tag)
            bundle.putInt("id", index)
            bundle.putString("fid", fid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
