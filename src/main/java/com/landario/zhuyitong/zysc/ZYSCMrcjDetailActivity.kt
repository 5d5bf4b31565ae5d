/*
 * Shows the detail page of one daily lottery draw, picking the not-yet-drawn layout or the
 * drawn-result layout from the "is_open" extra before any data loads. loadDetail fetches the draw
 * by luck_id, and on2Success routes each response by its tag ("detail", "share_info", "cj"). If
 * the server reports the draw as opened while the not-yet-drawn layout is showing, the screen
 * relaunches itself with the result layout and closes. The need_refresh flag, set when the user
 * leaves for a browsing task, makes onResume fetch the detail again.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCMrcjDetailBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.landario.zhuyitong.zysc.holder.ZYSCMrcjDetailHeadHolder

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_zysc_mrcj_detail.*
import kotlinx.android.synthetic.main.activity_zysc_mrcj_result_detail.*

import org.json.JSONObject

class ZYSCMrcjDetailActivity : BaseActivity(), AsyncHttpInterface {
    private var headHolder: ZYSCMrcjDetailHeadHolder? = null
    /**
     * Records which layout is inflated; initInfo compares it with the server's flag to decide
     * whether the current views fit the data.
     */
    private var is_open: Boolean = false
    private var luck_id: String? = null
    /**
     * Set by the browse-task button and cleared by onResume, so each return from that task
     * triggers one reload.
     */
    var need_refresh: Boolean = false
    override var pageChineseName: String = "每日抽奖详情页"
    override var pageAppId: String = "zhueshop"
    override fun on2Start(url: String) {

    }

    override fun onResume() {
        super.onResume()
        if (need_refresh) {
            // Cleared before reloading so a later resume does not fetch again unless the flag is
            // set anew.
            need_refresh = false
            loadDetail()
        }
    }

    override fun new_initView() {
        isFullWindow = true
        val bundle = baseBundle
        // A missing bundle counts as not opened, so the not-yet-drawn layout is used.
        is_open = bundle != null && bundle.getBoolean("is_open")
        if (!is_open) {
            setDark(false)
            setContentView(R.layout.activity_zysc_mrcj_detail)
        } else {
            setDark(true)
            setContentView(R.layout.activity_zysc_mrcj_result_detail)
            // The bottom bar exists only in the result layout, so the insets are applied only on
            // this branch.
            StatusBarSelfUtil.applyBottomMarginInsets(ll_mrcj_result_detail_bottom)
        }
    }

    override fun new_init(bundle: Bundle?) {
        luck_id = bundle?.getString("luck_id")
        loadDetail()
    }

    fun loadDetail() {
        // With no luck_id, nothing is requested and the loading dialog is never shown.
        luck_id?.let {
            dialog?.show()
            val s = String.format(URLDataNew.ZYSC_MRCJ_DETAIL, it)
            getHttp(s, null, "detail", this)
        }
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        // Dismisses the dialog shown by loadDetail once a request finishes.
        dialog?.dismiss()
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "share_info" -> {
                // A response without a "data" object is ignored without any message.
                val data = jsonObject.optJSONObject("data") ?: return
                val bean = BaseParse.parse(data.toString(), BaseShareBean::class.java)
                MyZYT.showShareBase(this, bean.appurl, bean.title, bean.desc, bean.appletsurl, "gh_placeholder_id", bean.img)
            }

            "detail" -> {
                val data = jsonObject.optJSONObject("data") ?: return
                val bean = BaseParse.parse(data.toString(), ZYSCMrcjDetailBean::class.java)
                initInfo(bean)
            }

            "cj" -> {
                // A successful sign-up only swaps the sign-up button for the success panel,
                // without reloading the detail.
                tv_mrcj_detail_begin.visibility = View.GONE
                rl_mrcj_success.visibility = View.VISIBLE
            }
        }
    }

    private fun initInfo(bean: ZYSCMrcjDetailBean) {
        // Any value other than 1, including 0, is treated as not yet drawn.
        if (bean.is_open != 1) {
            is_open = false
            // For example, is_participate 0 shows the sign-up button and hides the success panel,
            // and 1 does the reverse.
            tv_mrcj_detail_begin.visibility = if ((bean.is_participate != 1)) View.VISIBLE else View.GONE
            rl_mrcj_success.visibility = if ((bean.is_participate != 1)) View.GONE else View.VISIBLE
            ImageHelp.loadImage(this, bean.luck_img, iv_mrcj_detail_pic)
            tv_mrcj_detail_goods_time.text = bean.open_time_date + " 自动开奖"
            tv_zyms_detail_users.text = "已有" + bean.participate_number + "人参与，查看全部 >"
            tv_mrcj_qqhy_title.text = bean.invitation_info
            tv_mrcj_yyq_num.text = "已邀请" + bean.invitation_num + "人"
            tv_mrcj_qqhy_detail.text = bean.invitation_desc
            tv_mrcj_dp_title.text = bean.view_info
            tv_mrcj_dp_num.text = "剩余" + bean.view_num + "次"
            tv_mrcj_dp_detail.text = bean.view_desc
            tv_mrcj_gz_detail.text = bean.winning_rules
            // The listeners are set again on every reload, so each one captures the latest bean.
            tv_zyms_detail_yq_go.setOnClickListener {
                val url = String.format(URLDataNew.ZYSC_MRCJ_SHARE, bean.luck_id)
                getHttp(url, null, "share_info", this)
            }

            tv_zyms_detail_dp_go.setOnClickListener {
                // Set before leaving so the counts, such as the remaining views, are refreshed
                // when the user comes back.
                need_refresh = true
                // A null or empty goods_id opens the store with task type "1" and suppliers_id.
                // Otherwise the goods page opens with type "2" and goods_id. In both cases the
                // formatted task URL is passed along.
                if (bean.goods_id.isNullOrEmpty()) {
                    StoreActivity.goHere(bean.suppliers_id, false, null, bean.shop_countdown, String.format(URLDataNew.ZYSC_MRCJ_RW_DJS, bean.luck_id, "1", bean.suppliers_id))
                } else {
                    GoodsDetailsActivity.goHere(bean.goods_id, bean.from_ad, null, null, null, false, bean.shop_countdown, String.format(URLDataNew.ZYSC_MRCJ_RW_DJS, bean.luck_id, "2", bean.goods_id))
                }
            }

            // Sign up for the draw
            tv_mrcj_detail_begin.setOnClickListener {
                val url = String.format(URLDataNew.ZYSC_MRCJ_BM, bean.luck_id, "1")
                getHttp(url, null, "cj", this)
            }
            tv_zyms_detail_users.setOnClickListener {
                // The !! throws if the bean has no luck_id.
                ZYSCMrcjCyListActivity.goHere(bean.luck_id!!)
            }
        } else { //开奖
            // The not-yet-drawn layout lacks the result views, so the screen restarts with is_open
            // true. finish removes the old screen from the back stack.
            if (!is_open) {
                goHere(luck_id!!, true)
                finish()
                return
            }
            is_open = true
            ll_mrcj_result_detail_bottom.visibility=View.VISIBLE
            ll_mrcj_fxcj.setOnClickListener {
                val url = String.format(URLDataNew.ZYSC_MRCJ_SHARE, bean.luck_id)
                getHttp(url, null, "share_info", this)
            }
            ll_mrcj_gdcj.setOnClickListener {
                // Opens the list only when the activity below is not already the list, to avoid
                // stacking a second copy.
                if (AppInstance.getCurrentUpActivity(this) !is ZYSCMrcjListActivity) {
                    ZYSCMrcjListActivity.goHere()
                }
                finish()
            }
            // The holder and the goods fragment are created once; later reloads only pass the new
            // bean to setData.
            if (headHolder == null) {
                headHolder = ZYSCMrcjDetailHeadHolder(this)
                // The last argument puts a literal %s back into the resulting URL, leaving a
                // placeholder in the string passed to the fragment.
                val url = String.format(URLDataNew.ZYSC_STORE_CATE_GOODS_LIST, "0", "", bean.suppliers_id, "sales_count", "desc", "%s")
                val f = BaseGoodsListFragment.getInstance(url, object : ParseDataListInterface<AllGoodsGridInface> {
                    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                        // Returns 0 when either "data" or its "page" object is missing.
                        val data = jsonObject?.optJSONObject("data") ?: return 0
                        val pageO = data.optJSONObject("page")
                        return pageO?.optInt("page_all_count") ?: 0
                    }

                    // Parses every entry of data.data as a DisplayGoodsGridView. It returns
                    // page_all_num, or 1 when no page object exists.
                    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllGoodsGridInface>): Int {
                        val data = jsonObject?.optJSONObject("data")
                        val array = data?.optJSONArray("data")
                        val len = array?.length() ?: 0
                        for (i in 0 until len) {
                            val bean = BaseParse.parse(array!!.getJSONObject(i).toString(), DisplayGoodsGridView::class.java)
                            list.add(bean)
                        }
                        val pageO = data?.optJSONObject("page")
                        return pageO?.optInt("page_all_num") ?: 1
                    }

                    override fun setParseMoreTypeView(adapter: BaseQuickAdapter<AllGoodsGridInface, BaseViewHolder>, rv: RecyclerView, view: View) {
                        // The holder's root view becomes the list header. headerWithEmptyEnable
                        // keeps that header visible when the list is empty.
                        headHolder?.rootView?.let {
                            adapter.addHeaderView(it)
                        }
                        adapter.headerWithEmptyEnable = true
                    }
                })
                f.userVisibleHint = true
                // This runs from a network callback, which may arrive after the state is saved;
                // commitAllowingStateLoss avoids the exception a plain commit would throw then.
                supportFragmentManager.beginTransaction().replace(R.id.fl_mrcj_result_rxtj, f).commitAllowingStateLoss()
            }
            headHolder?.setData(bean)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            // A result is forwarded to the header holder only when it carries data and its request
            // code equals its result code.
            if (requestCode == resultCode) {
                headHolder?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        /**
         * Puts luck_id and is_open into the bundle, where new_init and new_initView read them.
         */
        fun goHere(luck_id: String, is_open: Boolean, is_init: Boolean = false) {
            val b = Bundle()
            b.putString("luck_id", luck_id)
            b.putBoolean("is_open", is_open)
            b.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCMrcjDetailActivity::class.java, b)
        }
    }
}
