/*
 * Builds and fills the header of a person's profile page for the person `uid`. It shows their
 * details from a `DoctorDetailBean`, offers three consultation options (picture-and-text, phone
 * and free), and lists that person's forum posts. `initView` must run first: it inflates the
 * layout and assigns every `lateinit` view field. `refreshView` then needs `data` set, because it
 * dereferences it with `!!`. It fills the views, picks the default consultation option and reports
 * each choice through `callBack`, and it also requests the first page of posts under the tag
 * "yctz". That response comes back through `on2Success` into `setYCTZData`, while `on2Failure`
 * shows a tappable retry view that repeats the same request.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.ColorShadowView
import com.renromex.lib.view.FixBugCheckBox
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.BaseCallBackSomething
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.kdf.KDFSendXYActivity
import com.landario.zhuyitong.kdf.bean.DoctorDetailBean
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * `useid` is only compared with `uid` in `init`. `callBack` receives a label for each consultation
 * option together with a flag, both from `refreshView` and from the row clicks.
 */
class KDFPersonHeadHolder(
    activity: Activity,
    private val uid: String,
    useid: String,
    private val callBack: BaseCallBackSomething
) :
    BaseHolder<DoctorDetailBean>(activity), AsyncHttpInterface, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed at construction; when true, the three consultation rows show a toast and change
     * nothing, so a user cannot consult themselves.
     */
    private var isOwn = false

    init {
        if (useid == uid) {
            isOwn = true
        }
    }

    private lateinit var iv_photo: ImageView
    private lateinit var tv_name: TextView
    private lateinit var tv_province: TextView
    private lateinit var tv_job: TextView
    private lateinit var tv_experience: TextView
    private lateinit var tv_position: TextView
    private lateinit var tv_time: TextView
    private lateinit var tv_education: TextView
    private lateinit var tv_submit: TextView
    private lateinit var ll_one_to_one: LinearLayout

    private lateinit var iv_mob_auth: ImageView
    private lateinit var iv_doc_auth: ImageView

    private lateinit var ll_education: LinearLayout
    private lateinit var ll_experience: LinearLayout
    private lateinit var ll_position: LinearLayout

    private lateinit var tv_money: TextView
    /**
     * Readable from outside but written only by `refreshView`, which copies `data.money`; it stays
     * null until then.
     */
    var money: String? = null
        private set

    /**
     * Created in `initRvYctz` with no initial items; `setYCTZData` dereferences it with `!!`, so
     * `initView` must have run before any "yctz" response arrives.
     */
    private var lv_adapter: DefaultRecyclerAdapter<AllTieBeanInface>? = null
    private lateinit var ll_yctz: LinearLayout
    private lateinit var tv_more: TextView

    private lateinit var ll_zxjl: LinearLayout
    private lateinit var ll_all: LinearLayout

    private lateinit var tvFs: TextView
    private lateinit var tvCnl: TextView

    private lateinit var ll_xy: LinearLayout
    private lateinit var tvXy: TextView

    private lateinit var cbCall: FixBugCheckBox
    private lateinit var tv_call_money: TextView
    private lateinit var tvCallNum: TextView

    private lateinit var cbZx: FixBugCheckBox
    private lateinit var tv_zx_money: TextView
    private lateinit var tvZxNum: TextView

    private lateinit var empty_view_holder: TextView

    private lateinit var tv_ts: TextView

    /**
     * Binds the consultation option views. The free option's checkbox `cb_mf` is not kept in a
     * field, so every later access looks it up again through `rootView`.
     */
    private fun assignViews(view: View) {
        tvFs = view.findViewById<View>(R.id.tv_fs) as TextView
        tvCnl = view.findViewById<View>(R.id.tv_cnl) as TextView
        tvXy = view.findViewById<View>(R.id.tv_xy) as TextView
        cbCall = view.findViewById<View>(R.id.cb_call) as FixBugCheckBox
        tvCallNum = view.findViewById<View>(R.id.tv_call_num) as TextView
        cbZx = view.findViewById<View>(R.id.cb_zx) as FixBugCheckBox
        tvZxNum = view.findViewById<View>(R.id.tv_zx_num) as TextView
        tv_zx_money = view.findViewById<View>(R.id.tv_zx_money) as TextView
        tv_call_money = view.findViewById<View>(R.id.tv_call_money) as TextView
        MyZYT.setShopFonntsNum(tv_zx_money)
        MyZYT.setShopFonntsNum(tv_call_money)
        MyZYT.setShopFonntsNum(tvZxNum)
        MyZYT.setShopFonntsNum(tvCallNum)

        // Clicks go to the rows, not the checkboxes; the checkbox change listeners only mirror the
        // checked state onto their row's selected state.
        tvXy.setOnClickListener(this)
        (view.findViewById<View>(R.id.rl_zx) as RelativeLayout).setOnClickListener(this)
        (view.findViewById<View>(R.id.rl_call) as RelativeLayout).setOnClickListener(this)
        (view.findViewById<View>(R.id.rl_mf) as RelativeLayout).setOnClickListener(this)
        (view.findViewById<View>(R.id.cb_mf) as FixBugCheckBox).setOnCheckedChangeListener(this)
        cbZx.setOnCheckedChangeListener(this)
        cbCall.setOnCheckedChangeListener(this)
    }

    /**
     * Assigns every `lateinit` field, so no other method may run before this one.
     */
    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.layout_finddoctor_head, activity)
        iv_photo = view.findViewById(R.id.iv_photo)
        tv_name = view.findViewById(R.id.tv_name)

        tv_province = view.findViewById(R.id.tv_province)
        tv_job = view.findViewById(R.id.tv_job)

        tv_experience = view.findViewById(R.id.tv_experience)

        tv_position = view.findViewById(R.id.tv_position)

        tv_time = view.findViewById(R.id.tv_time)
        tv_education = view.findViewById(R.id.tv_education)
        tv_submit = view.findViewById(R.id.tv_submit)
        tv_ts = view.findViewById(R.id.tv_ts)
        tv_money = view.findViewById(R.id.tv_money)
        iv_mob_auth = view.findViewById(R.id.iv_mob_auth)
        iv_doc_auth = view.findViewById(R.id.iv_doc_auth)

        ll_education = view.findViewById(R.id.ll_education)
        ll_experience = view.findViewById(R.id.ll_experience)
        ll_position = view.findViewById(R.id.ll_position)

        ll_one_to_one = view.findViewById(R.id.ll_one_to_one)
        ll_xy = view.findViewById(R.id.ll_xy)
        ll_zxjl = view.findViewById(R.id.ll_zxjl)
        ll_all = view.findViewById(R.id.ll_all)
        ll_yctz = view.findViewById(R.id.ll_yctz)
        tv_more = view.findViewById(R.id.tv_more)
        empty_view_holder = view.findViewById(R.id.empty_view_holder)
        tv_more.setOnClickListener(this)
        empty_view_holder.setOnClickListener(this)
        val lv_yctz = view.findViewById<RecyclerView>(R.id.lv_yctz)
        initRvYctz(lv_yctz)

        tv_submit.setOnClickListener(this)
        ll_xy.setOnClickListener(this)
        assignViews(view)


        return view
    }


    /**
     * Sets up the post list; each row hides the first header block `rl_bt1` and shows `rl_bt2`
     * instead.
     */
    private fun initRvYctz(lv_yctz: RecyclerView) {
        lv_adapter = DefaultRecyclerAdapter(R.layout.layout_luntan_data_item, null, object : DefaultRecyclerAdapter.BaseAdapterInterface<AllTieBeanInface> {
            override fun setData(v: View, item: AllTieBeanInface, layoutPosition: Int, itemViewType: Int) {
                // Items are assumed to be `LunTanCenterTieBean`; any other `AllTieBeanInface` type
                // fails with a `ClassCastException`.
                item as LunTanCenterTieBean
                v.findViewById<RelativeLayout>(R.id.rl_bt1).visibility = View.GONE

                v.findViewById<RelativeLayout>(R.id.rl_bt2).visibility = View.VISIBLE

                // The "回帖" word is stripped from `replies` and "个回帖" is appended, so "12回帖"
                // becomes "12个回帖"; `tv_num` gets the bare "12".
                v.findViewById<TextView>(R.id.tv_ans).text = "${item.replies?.replace("回帖","")}个回帖"
                // Prefers `dgmdate` and falls back to `lastpost` only when `dgmdate` is null; both
                // time views get the same value.
                v.findViewById<TextView>(R.id.tv_creat_time).text =
                    if (item.dgmdate == null) item.lastpost else item.dgmdate
                v.findViewById<TextView>(R.id.tv_time_data_item).text =
                    if (item.dgmdate == null) item.lastpost else item.dgmdate
                v.findViewById<TextView>(R.id.tv_num).text = item.replies?.replace("回帖","")
                v.findViewById<TextView>(R.id.tv_author).text = item.author
                // Decodes the four HTML entities the subject may carry, e.g. "a &amp; b" becomes
                // "a & b".
                var sequence = item.subject?.replace("&quot;", "\"")
                    ?.replace("&lt;", "<")?.replace("&gt;", ">")?.replace("&amp;", "&")
                // The lambda trims every character up to and including the space, so leading and
                // trailing control characters are removed as well.
                v.findViewById<TextView>(R.id.tv_content).text = sequence?.trim { it <= ' ' }
                // `digest` and `attachment` must be non-null numeric strings: a null throws a
                // `NullPointerException` and a non-number throws a `NumberFormatException`.
                val digest = item.digest!!.toInt()
                val attachment = item.attachment!!.toInt()
                v.findViewById<TextView>(R.id.tv_addEssence)
                    .setVisibility(if (item.top == 1) View.VISIBLE else View.GONE)
                v.findViewById<TextView>(R.id.tv_addEssence).text = "置顶"
                v.findViewById<TextView>(R.id.tv_addEssence1)
                    .setVisibility(if (digest == 1) View.VISIBLE else View.GONE)
                v.findViewById<TextView>(R.id.tv_addEssence1).text = "精华"

                // `INVISIBLE` rather than `GONE`, so the attachment icon keeps its space and rows
                // stay aligned.
                v.findViewById<ImageView>(R.id.iv_file)
                    .setVisibility(if (attachment == 0) View.INVISIBLE else View.VISIBLE)
            }
        })
        lv_yctz.adapter = lv_adapter
        lv_yctz.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        lv_yctz.addItemDecoration(
                DividerItemDecoration(
                        activity,
                        1,
                        R.drawable.fenge_line_2
                )
        )

        // Looks the post up by adapter position and opens its detail page with its `fid`, `tid`
        // and `video_id`.
        lv_adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter!!.data[position] as LunTanCenterTieBean
            MyZYT.goAllLunTanDetail(
                    bean.fid, bean.tid, bean.video_id, null
            )
        }
    }

    /**
     * Order matters here: a default state is set first, the `pursuemobile` block may override it,
     * and the two `money` checks run last and can override both.
     */
    override fun refreshView() {
        // Only page 1 is ever requested here; the result is handled in `on2Success` under the same
        // "yctz" string.
        getHttp(ConstantsUrl.LUNTAN_HOME_CENTER_MSG + uid + "&page=" + 1, null, "yctz", this)

        iv_doc_auth.visibility = if (data!!.is_kangdf == 1) View.VISIBLE else View.GONE
        iv_mob_auth.visibility = if (data!!.is_mobile == 1) View.VISIBLE else View.GONE
        Glide.with(activity).load(data!!.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(iv_photo)
        var realname = data!!.realname
        tv_name.text = realname
        var resideprovince = data!!.resideprovince
        var residecity = data!!.residecity
        var residedist = data!!.residedist
        tv_province.text = "$resideprovince $residecity $residedist"
        var occupation = data!!.occupation
        tv_job.text = occupation

        var affectivestatus = data!!.affectivestatus
        // Empty status, bio or education hides its whole row, though the text is still assigned.
        if (UIUtils.isEmpty(affectivestatus)) {
            ll_position.visibility = View.GONE
        } else {
            ll_position.visibility = View.VISIBLE
        }
        tv_position.text = affectivestatus
        var timequantum = data!!.timequantum
        MyUtils.setInfo(timequantum, tv_time)
        var bio = data!!.bio
        if (UIUtils.isEmpty(bio)) {
            ll_experience.visibility = View.GONE
        } else {
            ll_experience.visibility = View.VISIBLE
        }
        tv_experience.text = bio

        var education = data!!.education
        if (UIUtils.isEmpty(education)) {
            ll_education.visibility = View.GONE
        } else {
            ll_education.visibility = View.VISIBLE
        }
        tv_education.text = education

        money = data!!.money
        val mobileprice = data!!.mobileprice
        tv_zx_money.text = "¥" + money + "/次"
        tv_call_money.text = "¥" + mobileprice + "/次"
        tvCallNum.text = "已有" + data!!.mobile_nums + "人购买"
        tvZxNum.text = "已有" + data!!.asker_nums + "人购买"
        // Default: the picture-and-text option is checked with the phone card visible. These
        // `isChecked` writes also fire `onCheckedChanged`, which updates each row's selected
        // state.
        cbCall.isChecked = false
        cbZx.isChecked = true
        rootView?.findViewById<FixBugCheckBox>(R.id.cb_mf)?.isChecked = false
        rootView?.findViewById<ColorShadowView>(R.id.cv_call)!!.visibility = View.VISIBLE
        rootView?.findViewById<ColorShadowView>(R.id.cv_mf)!!.visibility = View.GONE
        rootView?.findViewById<ColorShadowView>(R.id.cv_zx)!!.visibility = View.VISIBLE

        // Initial reports pass false as the flag; the row clicks in `onClick` pass true.
        callBack.callBackSomething("图文咨询", false)

        // When `pursuemobile` is "1", the phone option is shown as free ("免费咨询"), its buyer count
        // is cleared and it becomes the selected option.
        if ("1" == data!!.pursuemobile) {
            rootView?.findViewById<ColorShadowView>(R.id.cv_call)!!.visibility = View.VISIBLE
            tv_call_money.text = "免费咨询"
            tvCallNum.text = ""
            callBack.callBackSomething("免费咨询电话", false)

            cbCall.isChecked = true
            cbZx.isChecked = false
            rootView?.findViewById<FixBugCheckBox>(R.id.cb_mf)?.isChecked = false
        }

        // `money` counts as set only when it is non-null, not "0" and not "". The first branch is
        // empty, so only the unset case acts here. Example: if `money` is "0", the
        // picture-and-text card is hidden, the free card is shown and checked, and "免费咨询图文" is
        // reported last. If `mobileprice` is also "0", `ll_all` is hidden and "在线沟通" is reported
        // with true just before that.
        if (money != null && money != "0" && money != "") {

        } else {
            //在线沟通模式
            rootView?.findViewById<ColorShadowView>(R.id.cv_zx)!!.visibility = View.GONE
            rootView?.findViewById<ColorShadowView>(R.id.cv_mf)!!.visibility = View.VISIBLE

            cbCall.isChecked = false
            cbZx.isChecked = false
            rootView?.findViewById<FixBugCheckBox>(R.id.cb_mf)?.isChecked = true

            if (mobileprice == null || mobileprice == "0" || mobileprice == "") {
                ll_all.visibility = View.GONE
                callBack.callBackSomething("在线沟通", true)
            }
            callBack.callBackSomething("免费咨询图文", false)
        }
        // A set `money` with an unset `mobileprice` hides the phone and free cards and selects
        // picture-and-text. This also undoes the `pursuemobile` block: with `money` "50",
        // `mobileprice` "" and `pursuemobile` "1", the last report is "图文咨询".
        if (money != null && money != "0" && money != "") {
            if (mobileprice == null || mobileprice == "0" || mobileprice == "") {
                rootView?.findViewById<ColorShadowView>(R.id.cv_call)!!.visibility = View.GONE
                rootView?.findViewById<ColorShadowView>(R.id.cv_mf)!!.visibility = View.GONE
                rootView?.findViewById<ColorShadowView>(R.id.cv_zx)!!.visibility = View.VISIBLE
                cbCall.isChecked = false
                cbZx.isChecked = true
                rootView?.findViewById<FixBugCheckBox>(R.id.cb_mf)?.isChecked = false
                callBack.callBackSomething("图文咨询", false)
            }
        }
        addM()

    }

    /**
     * Copies the follower, `best_count`, `answer` and `mind` counts; the `tv_ans_num` cast throws
     * if `rootView` is null.
     */
    private fun addM() {
        tvFs.text = data!!.follower
        tvCnl.text = data!!.best_count
        (rootView?.findViewById(R.id.tv_ans_num) as TextView).text = data!!.answer
        tvXy.text = data!!.mind
    }

    /**
     * Every click, including "more" and retry, is ignored while not logged in; the tracking call
     * still runs first.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (!MyZYT.isLogin()) {
            return
        }
        when (v.id) {
            R.id.tv_more -> {
                MyLunTanCenterActivity.goHere(uid)
            }
            R.id.ll_xy -> {
                val bundle = Bundle()
                bundle.putString("uid", uid)
                UIUtils.startActivity(KDFSendXYActivity::class.java, bundle)
            }
            R.id.tv_submit -> {
                data?.let {
                    AskDiseaseActivity.goHere(it.realname, uid, it.money, 1)
                }
            }
            // The three checkboxes are independent views, so each branch clears the other two by
            // hand to keep exactly one selected.
            R.id.rl_call -> {
                if (isOwn) {
                    UIUtils.showToastSafe("不能向自己电话咨询")
                    return
                }
                cbCall.isChecked = true
                cbZx.isChecked = false
                rootView?.findViewById<FixBugCheckBox>(R.id.cb_mf)?.isChecked = false
                // The label depends on `pursuemobile`, matching the free phone text that
                // `refreshView` set.
                if ("1" == data?.pursuemobile) {
                    callBack.callBackSomething("免费咨询电话", true)
                } else {
                    callBack.callBackSomething("电话咨询", true)
                }
            }
            R.id.rl_mf -> {
                if (isOwn) {
                    UIUtils.showToastSafe("不能向自己咨询")
                    return
                }
                rootView?.findViewById<FixBugCheckBox>(R.id.cb_mf)?.isChecked = true
                cbZx.isChecked = false
                cbCall.isChecked = false
                callBack.callBackSomething("免费咨询图文", true)
            }
            R.id.rl_zx -> {
                if (isOwn) {
                    UIUtils.showToastSafe("不能向自己图文咨询")
                    return
                }
                cbZx.isChecked = true
                cbCall.isChecked = false
                rootView?.findViewById<FixBugCheckBox>(R.id.cb_mf)?.isChecked = false
                callBack.callBackSomething("图文咨询", true)

            }
            // Retries exactly the request made in `refreshView`.
            R.id.empty_view_holder -> {
                getHttp(ConstantsUrl.LUNTAN_HOME_CENTER_MSG + uid + "&page=" + 1, null, "yctz", this)
            }
        }
    }

     /**
      * Passing true hides the `ll_zxjl` section and false shows it.
      */
     fun hideZXJL(b: Boolean) {
         ll_zxjl.visibility = if(b) View.GONE else View.VISIBLE
     }


    /**
     * Runs for user taps and for the programmatic `isChecked` writes in `refreshView` and
     * `onClick`, keeping each row's selected state equal to its checkbox.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SlDataAutoTrackHelper.trackViewOnClick(buttonView)
        val id = buttonView.id
        when (id) {
            R.id.cb_mf -> {
                rootView?.findViewById<RelativeLayout>(R.id.rl_mf)?.isSelected = isChecked
            }
            R.id.cb_call -> {
                rootView?.findViewById<RelativeLayout>(R.id.rl_call)?.isSelected = isChecked
            }
            R.id.cb_zx -> {
                rootView?.findViewById<RelativeLayout>(R.id.rl_zx)?.isSelected = isChecked
            }
        }
    }


    /**
     * A missing or empty "list" array hides the posts section and leaves the adapter's previous
     * items untouched. Otherwise each element is parsed with `BaseParse.parse` and the list
     * replaces the adapter's contents.
     */
    fun setYCTZData(jsonObject: JSONObject) {
        empty_view_holder.visibility = View.GONE
        val list = ArrayList<LunTanCenterTieBean>()
        val array = jsonObject.optJSONArray("list")
        if (array == null || array.length() == 0) {
            ll_yctz.visibility = View.GONE
        } else {
            ll_yctz.visibility = View.VISIBLE
            val length = array.length()
            for (i in 0 until length) {
                list.add(BaseParse.parse(array.optJSONObject(i).toString(), LunTanCenterTieBean::class.java))
            }
            lv_adapter!!.setList(list)
        }
    }

    /**
     * Shows the retry view for any failed request, whatever its url.
     */
    override fun on2Failure(url: String) {
        empty_view_holder.visibility = View.VISIBLE
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        if ("yctz" == url) {
            setYCTZData(jsonObject)
        }
    }

    /**
     * Start and finish need no handling; the retry view is toggled only on success and failure.
     */
    override fun on2Finish(url: String) {
    }

    override fun on2Start(url: String) {
    }
}
