/*
 * Builds a tabbed question-list screen from server categories. View setup sends a request tagged
 * "cate", and on success the screen builds an "全部" tab followed by one tab per returned category.
 * Each tab is a KDFNewestListFragment of kind KY_QUESTION, and the tabs are then shown through a
 * BaseVpHolder in the top container. titleList, fragmentList and data are filled together in one
 * pass, in the same order. A top search icon opens the search screen.
 */
package com.landario.zhuyitong.kdf

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.ActivityKyListBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.bean.BaseNameIdBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.fragment.KDFNewestListFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

/**
 * Implements AsyncHttpInterface so that its own requests report back through on2Success and
 * on2Failure.
 */
class WzbKyListActivity : BaseVbActivity<ActivityKyListBinding>(), AsyncHttpInterface {
    override var pageChineseName: String = "康养问答列表页"
    override var pageAppId: String = "zhuewd" //app内唯一标识

    val titleList = ArrayList<String>()
    val fragmentList = ArrayList<BaseFragment>()
    var data = arrayListOf<BaseNameIdBean>()
    private var vpHolder: BaseVpHolder? = null

    companion object {
        fun goHere() {
            UIUtils.startActivity(WzbKyListActivity::class.java)
        }
    }

    override val binding: ActivityKyListBinding by lazy { ActivityKyListBinding.inflate(layoutInflater) }

    override fun new_initView() {
        super.new_initView()
        // on2Success compares its url argument with the "cate" tag given here to recognise this
        // response.
        loadhttp_get("板块的分类信息", ConstantsUrl.WZB_KY_MOD, null, "cate", asyncHttpInterface = this)
        binding.ivTopSearch.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            WZBSearchActivity.goHere()
        }
    }

    /**
     * This needs the three lists already filled, because the holder is built from them. Each call
     * adds one more holder view to flTop.
     */
    private fun initVpHolder() {
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList).apply { setItem_size_dp(14f) }
        vpHolder?.isBold = true
        vpHolder?.setLine_color(UIUtils.getColor(R.color.text_color_6))
        vpHolder?.setText_color(UIUtils.getColor(R.color.text_color_1))
        binding.flTop.addView(vpHolder!!.rootView)
        vpHolder?.showSxView(vpHolder?.hsv, data)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        if ("cate" == url) {
            // The categories come from the "data" array. If list is null, only the "全部" tab is
            // created.
            var list = GsonUtils.fromJsonArray(jsonObject.getJSONArray("data"), KYCateBean::class.java)
            titleList.clear()
            data.clear()
            titleList.add("全部")
            data.add(BaseNameIdBean("全部"))
            // The "全部" tab has no typeid, so its fragment is requested with the kind alone.
            fragmentList.add(KDFNewestListFragment.Companion.getInstance(KDFNewestListFragment.KY_QUESTION))
            list?.forEach {
                // A null name becomes an empty title, which keeps every category's title alongside
                // its fragment.
                titleList.add(it.name ?: "")
                fragmentList.add(KDFNewestListFragment.Companion.getInstance(KDFNewestListFragment.KY_QUESTION, it.typeid))
                data.add(BaseNameIdBean(it.name, it.typeid, it.fid))
            }
            initVpHolder()
            vpHolder?.setData(null)
        }
    }

    override fun on2Start(url: String) {

    }

    /**
     * Any failed request only shows a generic error, so no tabs are built.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }
}
