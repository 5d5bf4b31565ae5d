/*
 * Shows a daily task screen: a header with sign-in state, the days value and a zhubi_nums total,
 * above sectioned lists built from the "today" and "huodong" arrays that getUrl points at. Every
 * parse of that list response also fires a separate bj_init request, whose single result is merged
 * into the list when it arrives. Sign-in starts from a header tap or from a dialog, and both post
 * to LUNTAN_SIGN. The sign response reloads the list, so parseHead redraws the header. Sign-in
 * state is kept in MainActivity.isSign, and task taps open the item's url as a web page.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseParentListActivity
import com.landario.zhuyitong.base.MySection
import com.landario.zhuyitong.base.adapter.DefaultFZRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.BaseCallSuccessBack
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface
import com.landario.zhuyitong.luntan.bean.LunTanQianDaoBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog

import java.util.ArrayList

import org.json.JSONObject

class AppQianDaoActivity1 : BaseParentListActivity<LunTanQianDaoBean>() {
    private var headView: View? = null
    override var pageChineseName = "签到"
    override var pageAppId = "zhuebbs"
    override var isResumeLoad = true
    override fun new_init(baseBundle: Bundle?) {}

    /**
     * The header view is inflated here and kept in headView so parseHead can update it later;
     * parseHead reaches it only through safe calls, so a parse that runs before this changes
     * nothing in the header.
     */
    override fun setMoreTypeView(adapter: DefaultFZRecyclerAdapter<MySection<LunTanQianDaoBean>>) {
        headView = UIUtils.inflate(R.layout.layout_luntan_qiandao_head, this)
        // A tap sends the sign request only when isSign is not 1, a value set by the most recent
        // parseHead.
        headView!!.findViewById<RelativeLayout>(R.id.rl_qd).setOnClickListener {
            if (MainActivity.isSign == 1) {
                UIUtils.showToastSafe("您已经签过到了")
            } else {
                getHttp(ConstantsUrl.LUNTAN_SIGN, null, "sign", this@AppQianDaoActivity1)
            }
        }
        adapter.addHeaderView(headView!!)
    }

    override fun setHeadData(v: View, item: MySection<LunTanQianDaoBean>) {
        v.findViewById<TextView>(R.id.tv_title_head).text = item.headerStr
    }

    override fun setData(v: View, item0: MySection<LunTanQianDaoBean>) {
        val bean = item0.item
        Glide.with(this).asDrawable().apply(MyGlideOption.OPTION_NOCATHE).load(bean!!.img).into(v.findViewById<ImageView>(R.id.iv_icon))
        v.findViewById<TextView>(R.id.tv_name).text = bean.title
        v.findViewById<TextView>(R.id.tv_content).text = bean.mes
        v.findViewById<TextView>(R.id.tv_bt).text = bean.button
        // Status "1" draws the row's button in the gray style; any other value, including null,
        // gets the red style.
        if (bean.status == "1") {
            v.findViewById<LinearLayout>(R.id.ll_go)?.setBackgroundResource(R.drawable.selector_share_gray_bg)
            v.findViewById<TextView>(R.id.tv_bt)?.setTextColor(UIUtils.getColor(R.color.text_color_4))
            v.findViewById<ImageView>(R.id.iv_right)?.setImageResource(R.drawable.gray_toright)
        } else {
            v.findViewById<LinearLayout>(R.id.ll_go)?.setBackgroundResource(R.drawable.selector_share_red_bg)
            v.findViewById<ImageView>(R.id.iv_right)?.setImageResource(R.drawable.red_toright)
            v.findViewById<TextView>(R.id.tv_bt)?.setTextColor(UIUtils.getColor(R.color.text_color_2))
        }
        // The listener is replaced on every bind, so it always captures the bean shown now; the
        // "逛商城" task also fires the gsc request before its url opens.
        v.findViewById<LinearLayout>(R.id.ll_go).setOnClickListener {
            if (bean.title.equals("逛商城")) {
                loadJZB()
            }
            MyZYT.goWeb(this@AppQianDaoActivity1, bean.url, null, false)
        }
    }

    private fun loadJZB() {
        getHttp(ConstantsUrl.LUNTAN_GSC, null, "gsc", this)
    }

    override fun onOtherSuccess(url: String?, jsonObject: JSONObject?) {
        when (url) {
            "bj_init" -> {
                // The parsed bean replaces, in place, the first non-header row with the same
                // title. For example, with rows [header, A, B] and one adapter header view, a
                // match on B at index 2 notifies position 3, because notifyItemChanged counts the
                // header views.
                val bean = BaseParse.parse(jsonObject!!.optJSONObject("data")?.toString(), LunTanQianDaoBean::class.java)
                val adapter = getAdapter()
                if (adapter != null) {
                    for (i in 0 until adapter.data.size) {
                        var item = adapter.data[i]
                        if (!item.isHeader) {
                            if (item.item?.title == bean.title) {
                                adapter.data.removeAt(i)
                                adapter.data.add(i, MySection(bean))
                                adapter.notifyItemChanged(i + adapter.headerLayoutCount)
                                return
                            }
                        }
                    }
                }
                // With no match the bean is appended at the end, but only when the list already
                // holds rows; an empty list is left as it is.
                if (adapter!!.data.size != 0) {
                    adapter.addData(adapter.data.size, MySection(bean))
                }
            }

            "sign" -> {
                // Reloading refreshes the header through parseHead, which sets isSign from the new
                // response.
                loadData()
                UIUtils.showToastSafe(jsonObject?.optString("message"))
            }
            "gsc" -> {

            }
        }
    }

    /**
     * Rows are built as a header section followed by its items, first for "today" under
     * today_title, then for "huodong" under huodong_title. An empty array adds neither a header
     * nor items, so two empty arrays yield an empty list.
     */
    override fun parseData(jsonObject: JSONObject?): MutableList<MySection<LunTanQianDaoBean>> {
        // Fired on every list parse, so the bj_init row is fetched again each time the list
        // reloads.
        loadBjInit()
        val data = jsonObject!!.optJSONObject("data")
        parseHead(data)
        val title_h = data?.optString("huodong_title")
        val title_j = data?.optString("today_title")
        val list: MutableList<MySection<LunTanQianDaoBean>> = ArrayList()
        var array = data.optJSONArray("today")
        if (array.length() != 0) {
            list.add(MySection(true, title_j ?: "今日任务"))
            for (i in 0 until array.length()) {
                val bean = BaseParse.parse(array.optJSONObject(i).toString(), LunTanQianDaoBean::class.java)
                list.add(MySection(bean))
            }
        }
        array = data.optJSONArray("huodong")
        if (array.length() != 0) {
            list.add(MySection(true, title_h ?: "活动任务"))
            for (i in 0 until array.length()) {
                val bean = BaseParse.parse(array.optJSONObject(i).toString(), LunTanQianDaoBean::class.java)
                list.add(MySection(bean))
            }
        }
        return list
    }

    private fun loadBjInit() {
        getHttp(ConstantsUrl.BJ_SIGN_INFO, null, "bj_init", this)
    }

    private fun parseHead(data: JSONObject?) {
        val tixing = data?.optString("tixing")
        val day = data?.optString("days")
        val zhubi = data?.optString("zhubi_nums")
        // A missing data object counts as not signed (0).
        MainActivity.isSign = data?.optInt("is_qiandao") ?: 0
        if (MainActivity.isSign == 1) {
            headView?.findViewById<RelativeLayout>(R.id.rl_qd)?.setBackgroundResource(R.drawable.have_qiandao)
            headView?.findViewById<TextView>(R.id.tv_qd)?.text = "签到成功"
        } else {
            headView?.findViewById<RelativeLayout>(R.id.rl_qd)?.setBackgroundResource(R.drawable.no_qiandao)
            headView?.findViewById<TextView>(R.id.tv_qd)?.text = "点我签到"
            // While not signed, every parse opens a dialog that shows the tixing text and whose
            // submit button sends the sign request.
            BaseMessageDialog(this).setMessage("打卡签到").setShowDsc(tixing).setOnDialogSubmit(object : OkDialogSubmitInterface {
                override fun okDialogSubmit(et_name: String?) {
                    getHttp(ConstantsUrl.LUNTAN_SIGN, null, "sign", this@AppQianDaoActivity1)
                }
            }).setSubmitText("签到").show()
        }
        // The days and zhubi_nums values go into the text exactly as received, with no number
        // formatting.
        headView?.findViewById<TextView>(R.id.tv_days)?.text = "已连续签到" + day + "天"
        headView?.findViewById<TextView>(R.id.tv_zb)?.text = "共" + zhubi + "猪币"
    }

    override fun getUrl(): String {
        return ConstantsUrl.LUNTAN_MRRW
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Block repeated clicks for one second
        view.isEnabled = false
        view.postDelayed({ view?.isEnabled = true }, 1000L)
        // The cast assumes every adapter row is a MySection of LunTanQianDaoBean. Header rows are
        // ignored, and item rows act like the row button in setData.
        val section = adapter.data[position] as MySection<LunTanQianDaoBean>
        if (!section.isHeader) {
            if (section.item?.title == "逛商城") {
                loadJZB()
            }
            MyZYT.goWeb(this, section.item?.url, null, false)
        }
    }

    override fun getActivityTitle(): String {
        return "每日任务"
    }

    override fun getHeadLayoutId(): Int {
        return R.layout.layout_luntan_qiandao_item_head
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_luntan_qiandao_item
    }

    companion object {
        fun goHere(is_init: Boolean = false) {
            // The "qiandao" tongJi call and the activity start, with is_init in its bundle, run
            // only inside the callback given to MyZYT.isLoginBack.
            MyZYT.isLoginBack(null, null, object : BaseCallSuccessBack {
                override fun onCallBack(`object`: Any?) {
                    MyZYT.tongJi("qiandao")
                    var mBundle = Bundle()
                    mBundle.putBoolean("is_init", is_init)
                    UIUtils.startActivity(AppQianDaoActivity1::class.java, mBundle)
                }
            })
        }
    }
}
