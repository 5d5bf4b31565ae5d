/*
 * Builds the header of the personal-center tab: it inflates a view binding, puts five child
 * holders into frame slots, sends view clicks to activity launches and fills in counts from
 * several HTTP responses. refreshView reads the login values from the "login" SharedPreferences
 * and fires requests tagged "info", "bj_vip_info", "ad", "gw_jgts" and "dingdan". Every response
 * comes back to on2Success, which branches on the tag. The "info" response starts the "bjjf"
 * request, and that response calls initGuide. initViewVB must run before refreshView, because
 * loadDingDanInfo dereferences scxgHolder with !!.
 */
package com.landario.zhuyitong.person.holder

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import com.renromex.lib.databinding.HolderTabDHeadPersonBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.PersonFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.home.RuiQiDataListActivity
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity
import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity
import com.landario.zhuyitong.person.AboutActivity
import com.landario.zhuyitong.person.MyBaoJiaJfActivity
import com.landario.zhuyitong.person.MyCollectActivity
import com.landario.zhuyitong.person.MyFriendActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.person.MyLunTanZhuBiActivity
import com.landario.zhuyitong.person.MyXianHuaActivity
import com.landario.zhuyitong.person.MyZYSCJifenActivity
import com.landario.zhuyitong.person.PersonModifyNameActivity
import com.landario.zhuyitong.person.PersonMsgActivity
import com.landario.zhuyitong.person.PersonVIPCenterActivity
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCPersonCenterHolder2Red
import com.landario.zhuyitong.zysc.holder.ZYSCPersonCenterHolder4Red

import org.json.JSONObject

/**
 * The holder is its own click listener and its own HTTP callback, and passes `this` to every
 * request so that all responses reach on2Success.
 */
class TabDHeadPersonHolder(var fragment: PersonFragment) :
    BaseVbHolder<HolderTabDHeadPersonBinding, String>(fragment.activity), View.OnClickListener,
    AsyncHttpInterface {

    /**
     * Set to true when the skip view on any guide page is tapped. The first guide's onRemoved
     * checks it to suppress the follow-up page. Nothing in this class resets it, so after a skip
     * the follow-up stays suppressed for this holder's lifetime.
     */
    var isTiaoGuide = false
    /**
     * Set by initGuide when the person tab is not the current one, and cleared when the guide is
     * actually shown. onVisible and onResume use it to retry.
     */
    var needShowGuide = false
    /**
     * All five child holders are created in initViewVB and stay null before it runs.
     */
    private var adImgHolder: BaseADImgHolder? = null
    private var orderHolder: ZYSCPersonCenterHolder2Red? = null
    private var scxgHolder: ZYSCPersonCenterHolder4Red? = null
    private var serviceHolder: MyGjfwHolder? = null
    private var forumHolder: MyLunTanXgHolder? = null
    /**
     * Fetched lazily by refreshView or onRefreshImg, whichever runs first.
     */
    private var spf: SharedPreferences? = null
    private var name: String? = null
    /**
     * Defaults to an empty string when the key is absent, so the "info" URL is then just the bare
     * LUNTAN_HOME_CENTER constant.
     */
    private var uid: String? = null
    private var imgUrl: String? = null
    /**
     * Uses reflection to call the generated binding's static inflate(LayoutInflater) with the
     * activity's inflater. A changed signature would fail at runtime rather than at compile time.
     */
    override fun getViewBinding(): HolderTabDHeadPersonBinding {
        return HolderTabDHeadPersonBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as HolderTabDHeadPersonBinding
    }

    override fun initViewVB(rootView: FrameLayout?) {
        // The status bar spacer takes the exact status bar height. The header background grows
        // only when the bar is taller than 25dp; for example, a 30dp bar gives a 152dp background,
        // while a 24dp bar keeps the layout's own height.
        val statusHeight = UIUtils.getStatusHeight(activity)
        if (statusHeight > 0) {
            binding.vStatus.layoutParams.height = statusHeight
            if (statusHeight > 25.dp) {
                binding.ivHeadBg.layoutParams.height = 122.dp + statusHeight
            }
        }
        // Each of these views is handled in onClick. llBjVip is not registered here; it gets its
        // own listener when the "bj_vip_info" response arrives.
        binding.tvName.setOnClickListener(this)
        binding.ivKf.setOnClickListener(this)
        binding.llPhoto.setOnClickListener(this)
        binding.ivModifyName.setOnClickListener(this)
        binding.llJfsc.setOnClickListener(this)
        binding.ivToCenter.setOnClickListener(this)
        binding.rlQbdd.setOnClickListener(this)
        binding.llBj.setOnClickListener(this)
        binding.llTzcj.setOnClickListener(this)
        binding.llSc.setOnClickListener(this)
        binding.llDj.setOnClickListener(this)
        binding.ivSetting.setOnClickListener(this)
        binding.llGz.setOnClickListener(this)
        binding.llFs.setOnClickListener(this)
        binding.llXh.setOnClickListener(this)
        binding.rlQb.setOnClickListener(this)
        binding.tvZb.setOnClickListener(this)
        binding.tvZbNum.setOnClickListener(this)
        binding.tvScjf.setOnClickListener(this)
        binding.tvScjfNum.setOnClickListener(this)
        binding.tvBjjf.setOnClickListener(this)
        binding.tvBjjfNum.setOnClickListener(this)
        adImgHolder = BaseADImgHolder(fragment, 6.4f)
        // Ad clicks go to the tracking helper with a fixed section label and position 1. The
        // listener uses only the view, s and url, and ignores i, goodName and where.
        adImgHolder!!.setKwtjListener(object : KwtjListener {
            override fun setKw(
                v: View,
                s: String?,
                i: Int,
                goodName: String?,
                where: String?,
                url: String?
            ) {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    v,
                    "个人中心广告",
                    s,
                    1,
                    null,
                    url
                )
            }
        })
        // Each child holder's root view is added to its own frame slot. Running this again would
        // add a second copy of each.
        binding.flAd.addView(adImgHolder!!.rootView)
        orderHolder = ZYSCPersonCenterHolder2Red(activity)
        binding.flDd.addView(orderHolder!!.rootView)
        scxgHolder = ZYSCPersonCenterHolder4Red(activity)
        binding.flScxg.addView(scxgHolder!!.rootView)
        serviceHolder = MyGjfwHolder(activity)
        binding.flGjfw.addView(serviceHolder!!.rootView)
        forumHolder = MyLunTanXgHolder(activity)
        binding.flWdlt.addView(forumHolder!!.rootView)
    }

    /**
     * Re-reads the cached login values each time it runs, so changes made on other screens show
     * up. It then issues all of the header's network requests and re-registers the tracking
     * properties.
     */
    override fun refreshView() {
        if (spf == null) {
            spf = activity.getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        name = spf!!.getString("uname", "")
        uid = spf!!.getString("uid", "")
        imgUrl = spf!!.getString("photo", "")
        // Both child holders receive the uid that was just read, which may be an empty string when
        // the user is not logged in.
        serviceHolder?.setData(uid)
        forumHolder?.setData(uid)
        fragment.loadImage(
            imgUrl, binding.ivPhoto,
            CenterCrop()
        )
        binding.tvName.text = name
        // First link of a chain: the "info" response triggers the "bjjf" request, whose response
        // may start the newbie guide.
        getHttp(ConstantsUrl.LUNTAN_HOME_CENTER + uid, null, "info", this)
        loadBjInfo()
        loadDingDanInfo()

        // Each call tags a view with a section label, an item label and a position index.
        // Positions 1 to 4 follow the left-to-right order of the top toolbar entries.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            binding.llBj,
            "顶部工具栏",
            "报价有奖",
            1
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            binding.llTzcj,
            "顶部工具栏",
            "屠宰场价",
            2
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            binding.llSc,
            "顶部工具栏",
            "我的收藏",
            3
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            binding.rlQb,
            "顶部工具栏",
            "钱包",
            4
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            binding.llBjVip,
            "VIP开通",
            "VIP开通",
            1
        )
        //积分商城
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            binding.llJfsc,
            "积分商城",
            "积分商城",
            1
        )
    }

    /**
     * Reloads only the avatar from the "photo" key, without the network requests or tracking setup
     * of refreshView.
     */
    fun onRefreshImg() {
        if (spf == null) {
            spf = activity.getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        imgUrl = spf!!.getString("photo", "")
        fragment.loadImage(
            imgUrl, binding.ivPhoto,
            CenterCrop()
        )
    }

    fun loadDingDanInfo() {
        // Throws if initViewVB has not run yet, since scxgHolder is still null then.
        scxgHolder!!.setData(uid)
        // Both ad requests fill the same URL template, with different first arguments. Their tags,
        // "ad" and "gw_jgts", decide which branch of on2Success handles the result.
        fragment.loadhttp_get(
            "个人中心横幅广告",
            String.format(
                URLDataNew.ZYSC_AD_LIST,
                "2964",
                "1",
                "0",
                "1",
                "1", ""
            ),
            null, "ad", null, null, null, this
        )
        fragment.loadhttp_get(
            "购物警告提示",
            String.format(
                URLDataNew.ZYSC_AD_LIST,
                "2965",
                "1",
                "0",
                "1",
                "1",
                ""
            ), null, "gw_jgts", null, null,
            null, this
        )
        fragment.loadhttp_get(
            "我的订单",
            URLData.ZYSC_PERSON_CENTER,
            null, "dingdan", true,
            null, null, this
        )
    }

    /**
     * Sends the click to the tracking helper first, then picks a target screen by view id. Ids
     * that are not listed do nothing.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_name -> {
                // The rename icon is visible only when the "info" response has username_up equal
                // to 0. Tapping the name therefore opens rename in that case and the profile
                // screen otherwise.
                if (binding.ivModifyName.visibility == View.VISIBLE) {
                    PersonModifyNameActivity.goHere()
                } else {
                    PersonMsgActivity.goHere()
                }
            }
            R.id.iv_modify_name -> PersonModifyNameActivity.goHere()
            R.id.ll_photo -> PersonMsgActivity.goHere()
            R.id.iv_kf -> AboutActivity.goHere(1)
            R.id.iv_setting -> PersonMsgActivity.goHere()
            R.id.iv_to_center -> MyLunTanCenterActivity.goHere(uid)
            R.id.ll_bj -> SubmitBJActivity.goHere()
            R.id.ll_tzcj -> RuiQiDataListActivity.goHere()
            R.id.ll_sc -> MyCollectActivity.goHere()
            R.id.ll_dj -> PersonVIPCenterActivity.goHere()
            R.id.tv_zb, R.id.tv_zb_num -> MyLunTanZhuBiActivity.goHere()
            R.id.ll_wd -> LunTanMyMoneyActivity.goHere()
            R.id.ll_gz -> MyFriendActivity.goHere(uid, MyFriendActivity.CARES)
            R.id.ll_fs -> MyFriendActivity.goHere(uid, MyFriendActivity.FANS)
            R.id.ll_xh -> MyXianHuaActivity.goHere()
            R.id.rl_qb -> LunTanMyMoneyActivity.goHere()
            R.id.ll_jfsc -> {
                MyZYT.tongJi("jfsc")
                ZYSCJfdhActivity.goHere()
            }
            R.id.tv_scjf, R.id.tv_scjf_num -> MyZYSCJifenActivity.goHere()
            R.id.rl_qbdd -> ZYSCAllOrderActivity.goHere()
            R.id.tv_bjjf, R.id.tv_bjjf_num -> MyBaoJiaJfActivity.goHere()
            else -> {
            }
        }
    }

    override fun on2Start(url: String) {}
    /**
     * Branches on the tag given when the request was made, not on a real URL. Unknown tags are
     * ignored.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, `object`: Array<Any?>?) {
        when (url) {
            "info" -> {
                // Issued before the payload is parsed, so the points request and the guide that
                // follows it still run even when "data" is missing.
                getHttp(ConstantsUrl.GET_BJ_JIFEN, null, "bjjf", this)
                val data = jsonObject.optJSONObject("data");
                if (data != null) {
                    binding.tvZbNum.text = data.optString("extcredits6")
                    //粉丝
                    binding.tvFsNum.text = data.optString("follower")
                    //关注
                    binding.tvGzNum.text = data.optString("friends")
                    //鲜花
                    binding.tvXhNum.text = data.optString("extcredits3")
                    binding.tvSjNum.text = data.optString("surplus_reward")
                    // A missing username_up also reads as 0 through optInt, which enables the
                    // rename icon.
                    setModifyEnable(data.optInt("username_up") == 0)
                    //用户组名称
                    val groupTitle = data.optString("grouptitle");
                    //用户组icon
                    val icon = data.optString("icon");
                    setGroupInfo(groupTitle, icon)
                }
            }
            "ad" -> {
                // Only the first ad is used. A null or empty list hides the ad frame and passes
                // null to the ad holder.
                val list = GsonUtils.fromJsonArray(
                    jsonObject.optJSONArray("data"),
                    BaseZyscAdBean::class.java
                )
                var adBean: BaseZyscAdBean? = null
                if (list != null && list.size > 0) {
                    adBean = list[0]
                }
                binding.flAd.visibility =
                    if (adBean != null) View.VISIBLE else View.GONE
                adImgHolder?.setData(adBean)
            }
            "gw_jgts" -> {
                val list = GsonUtils.fromJsonArray(
                    jsonObject.optJSONArray("data"),
                    BaseZyscAdBean::class.java
                )
                var adBean: BaseZyscAdBean? = null
                if (list != null && list.size > 0) {
                    adBean = list[0]
                }
                // The notice row is shown only when the first item has a non-empty title. start()
                // is called on the text view here and again in onResume.
                binding.llGwts.visibility =
                    if (TextUtils.isEmpty(adBean?.title)) View.GONE else View.VISIBLE
                if (!TextUtils.isEmpty(adBean?.title)) {
                    binding.tvGwtsStr.text = adBean?.title
                    binding.tvGwtsStr.start()
                }
            }
            "dingdan" -> {
                // A response without "data" returns early, so the order section keeps whatever
                // values it showed before.
                val dataObj = jsonObject.optJSONObject("data") ?: return
                val dataBean: ZYSCPersonBean =
                    BaseParse.parse(dataObj.toString(), ZYSCPersonBean::class.java)
                orderHolder!!.setData(dataBean)
                // A null pay_points shows as "0".
                binding.tvScjfNum.text = dataBean.pay_points ?: "0"
            }
            "bjjf" -> {
                // optString returns an empty string for a missing key, so "0" appears only when
                // the whole "data" object is missing. This is the last request in the chain, which
                // is why the guide is tried here.
                binding.tvBjjfNum.text = jsonObject.optJSONObject("data")?.optString("jifen") ?: "0"
                initGuide()
            }
            "bj_vip_info" -> {
                // Status 0 shows the upgrade prompt and the buy row. Statuses 1 and 2 show the
                // part of end_time before the first space, so "yyyy-MM-dd HH:mm:ss" becomes just
                // the date. Statuses 4 and 5 show how many days have passed since end_time. Any
                // other value leaves the VIP views as they were.
                val vipStatus = jsonObject.optInt("vip_status")
                when (vipStatus) {
                    0 -> {
                        binding.ivBjVipState.visibility = View.VISIBLE
                        binding.ivBjVipState.setImageResource(R.drawable.bj_gj_vip)
                        binding.tvBjVipInfo.text = "开通VIP猪价信息早知道"
                        binding.tvBjVipInfo.setTextColor(UIUtils.getColor(R.color.text_color_7))
                        binding.llBjVipQkt.visibility = View.VISIBLE
                    }
                    1 -> {
                        binding.ivBjVipState.visibility = View.VISIBLE
                        binding.ivBjVipState.setImageResource(R.drawable.bj_cj_vip)
                        binding.tvBjVipInfo.text = "您的初级VIP\n" + jsonObject.optString("end_time")
                            .split(" ")[0] + "到期"
                        binding.tvBjVipInfo.setTextColor(UIUtils.getColor(R.color.text_color_1))
                        binding.llBjVipQkt.visibility = View.GONE
                    }
                    2 -> {
                        binding.ivBjVipState.visibility = View.VISIBLE
                        binding.ivBjVipState.setImageResource(R.drawable.bj_gj_vip)
                        binding.tvBjVipInfo.text = "您的高级VIP\n" + jsonObject.optString("end_time")
                            .split(" ")[0] + "到期"
                        binding.tvBjVipInfo.setTextColor(UIUtils.getColor(R.color.text_color_1))
                        binding.llBjVipQkt.visibility = View.GONE
                    }
                    4, 5 -> {
                        binding.ivBjVipState.visibility = View.VISIBLE
                        binding.ivBjVipState.setImageResource(R.drawable.bj_no_vip)
                        binding.tvBjVipInfo.text = "您的VIP已到期" + TimeUtil.getHasGoneTime(
                            TimeUtil.getStringToDate(
                                jsonObject.optString("end_time"), "yyyy-MM-dd HH:mm:ss"
                            )
                        ) + "天"
                        binding.tvBjVipInfo.setTextColor(UIUtils.getColor(R.color.text_color_1))
                        binding.llBjVipQkt.visibility = View.VISIBLE
                    }
                }
                // The listener is replaced on every response so that it captures the latest
                // status. RuiQiOpenVIPActivity receives 1 only for status 1, and 0 for every other
                // status.
                binding.llBjVip.setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    RuiQiOpenVIPActivity.goHere(if (vipStatus == 1) 1 else 0)
                }
            }
            else -> {
            }
        }
    }

    override fun on2Finish(url: String) {}
    override fun on2Failure(url: String) {}
    /**
     * Retries a guide that was deferred because the person tab was not showing when the data
     * arrived.
     */
    fun onVisible() {
        if (needShowGuide) {
            initGuide()
        }
    }

    /**
     * Restarts the notice text on every resume and retries a deferred guide.
     */
    override fun onResume() {
        super.onResume()
        binding.tvGwtsStr.start()
        if (needShowGuide) {
            initGuide()
        }
    }

    /**
     * Makes the level row visible even when the title or icon is empty. Glide applies the shared
     * MyGlideOption options.
     */
    fun setGroupInfo(grouptitle: String, icon: String) {
        binding.llDj.visibility = View.VISIBLE
        Glide.with(activity).load(icon).apply(MyGlideOption.OPTION).into(binding.ivDj)
        binding.tvDj.text = grouptitle
    }

    fun loadBjInfo() {
        // The literal 1 is appended to the my_BJ_LIST URL, and the reply is handled under the
        // "bj_vip_info" tag.
        fragment.loadhttp_get(
            "报价vip信息", ConstantsUrl.my_BJ_LIST + 1, null,
            "bj_vip_info", null, null, null, this
        )
    }

    /**
     * Shows the rename icon only when rename is allowed. onClick reads this visibility to decide
     * where a tap on the name goes.
     */
    fun setModifyEnable(isSuccess: Boolean) {
        binding.ivModifyName.visibility = if (isSuccess) View.VISIBLE else View.GONE
    }

    fun setShareIcon(imgUrl: String?) {
        fragment.setShareIcon(imgUrl)
    }

    /**
     * Stops early when getFristVisition() exceeds 780 or when the fragment is not logged in. The
     * guide is shown only when the current activity is MainActivity and the person tab is
     * selected; otherwise needShowGuide is set so that a later onVisible or onResume retries. An
     * exception is printed and swallowed, and if it is thrown before the end, needShowGuide keeps
     * its old value.
     */
    private fun initGuide() {
        if (ZYTTongJiHelper.getDefault().getFristVisition() > 780) {
            return
        }
        if (!fragment.isLogin) {
            return
        }
        try {
            val activity = UIUtils.getActivity()
            if (activity is MainActivity) {
                val mainActivity = MainActivity.getMainActivity()
                if (mainActivity != null && mainActivity.currentTsSelect == MainActivity.INDEX_PERSON) {
                    needShowGuide = false
                    // Pages are added in the order 2, then 0. With alwaysShow(false), the library
                    // shows this label's guide only until it has recorded it as shown.
                    val guidePage2 = initGuidePage2()
                    val guidePage0 = initGuidePage0()
                    NewbieGuide.with(fragment)
                        .setLabel("app_person_ydft780")
                        .alwaysShow(false)
                        .addGuidePage(guidePage2)
                        .addGuidePage(guidePage0)
                        .setOnGuideChangedListener(object : OnGuideChangedListener {
                            override fun onShowed(controller: Controller) {}
                            override fun onRemoved(controller: Controller) {
                                if (isTiaoGuide) {
                                    return
                                }
                                // Scrolls so that rlGjfw sits 150dp below the top. The 300ms delay
                                // lets the scroll settle before page 1 reads its highlight
                                // rectangle, which is captured once when the page is built.
                                fragment.getScView()?.smoothScrollTo(0, binding.rlGjfw.top - 150.dp)
                                fragment.getScView()?.postDelayed({
                                    try {
                                        val guidePage1 = initGuidePage1()
                                        // Uses the same label with alwaysShow(true), so this
                                        // follow-up page is not suppressed by the record of the
                                        // first guide.
                                        NewbieGuide.with(fragment)
                                            .setLabel("app_person_ydft780")
                                            .alwaysShow(true)
                                            .addGuidePage(guidePage1)
                                            .setOnGuideChangedListener(object :
                                                OnGuideChangedListener {
                                                override fun onShowed(controller: Controller) {}
                                                override fun onRemoved(controller: Controller) {
                                                    // Returns the scroll view to the top when the last
                                                    // page is dismissed.
                                                    fragment.getScView()?.scrollTo(0, 0)
                                                }
                                            })
                                            .show()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }, 300)
                            }
                        })
                        .show()
                    return
                }
            }
            needShowGuide = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Highlights llBj and llTzcj together as one rounded rectangle. It runs from x=6dp at llBj's
     * top edge to llTzcj's right and bottom edges, in screen coordinates read at build time.
     */
    private fun initGuidePage0(): GuidePage {
        val guidePage = GuidePage.newInstance()
        val rectFl: Rect = Rect()
        binding.llBj.getGlobalVisibleRect(rectFl)
        val rectTz: Rect = Rect()
        binding.llTzcj.getGlobalVisibleRect(rectTz)
        val rectF = RectF(
            6.dp.toFloat(), rectFl.top.toFloat(),
            rectTz.right.toFloat(), rectTz.bottom.toFloat()
        )
        guidePage.addHighLight(
            rectF, HighLight.Shape.ROUND_RECTANGLE, 10.dp, object :
                RelativeGuide(R.layout.guide_person_bjyj, Gravity.BOTTOM) {
                override fun offsetMargin(info: MarginInfo?, anchor: ViewGroup?, parent: View?) {}
                override fun onLayoutInflated(view: View?, controller: Controller?) {}
            }
        )
        guidePage.setBackgroundColor(UIUtils.getColor(R.color.ts_trans))
        // guide_tiao supplies the skip view tv_tiao. Tapping it marks the guide as skipped and
        // removes the whole guide, including any pages not yet shown.
        guidePage.setLayoutRes(R.layout.guide_tiao)
        guidePage.setOnLayoutInflatedListener { view, controller ->
            if (view != null) {
                val tvTiao = view.findViewById<TextView>(R.id.tv_tiao)
                tvTiao?.setOnClickListener {
                    isTiaoGuide = true
                    controller.remove()
                }
            }
        }
        return guidePage
    }

    /**
     * Pads ivToCenter's on-screen bounds by 10dp on the left, top and right and by 5dp below. The
     * tip is placed below and moved 160dp left and 15dp up from where the library would put it.
     */
    private fun initGuidePage2(): GuidePage {
        val guidePage = GuidePage.newInstance()
        val rectFl = Rect()
        binding.ivToCenter.getGlobalVisibleRect(rectFl)
        val rectF: RectF = RectF(
            rectFl.left.toFloat() - 10.dp, rectFl.top.toFloat() - 10.dp,
            rectFl.right.toFloat() + 10.dp, rectFl.bottom.toFloat() + 5.dp
        )
        guidePage.addHighLight(
            rectF, HighLight.Shape.ROUND_RECTANGLE, 10.dp,
            object : RelativeGuide(R.layout.guide_person_grzx, Gravity.BOTTOM) {
                override fun offsetMargin(info: MarginInfo?, anchor: ViewGroup?, parent: View?) {
                    info?.leftMargin = info!!.leftMargin - 160.dp
                    info!!.topMargin = info.topMargin - 15.dp
                }

                override fun onLayoutInflated(view: View?, controller: Controller?) {}
            }
        )
        guidePage.setBackgroundColor(UIUtils.getColor(R.color.ts_trans))
        guidePage.setLayoutRes(R.layout.guide_tiao)
        guidePage.setOnLayoutInflatedListener { view, controller ->
            if (view != null) {
                val tvTiao = view.findViewById<TextView>(R.id.tv_tiao)
                tvTiao?.setOnClickListener { v ->
                    isTiaoGuide = true
                    controller.remove()
                }
            }
        }
        return guidePage
    }

    /**
     * The highlight rectangle comes from serviceHolder. The tip layout is placed below it and
     * moved 15dp to the left.
     */
    private fun initGuidePage1(): GuidePage {
        val guidePage = GuidePage.newInstance()
        val rectF: RectF? = serviceHolder?.getHighLightRectF()
        guidePage.addHighLight(
            rectF, HighLight.Shape.ROUND_RECTANGLE, 10.dp,
            object : RelativeGuide(R.layout.guide_person_szjy, Gravity.BOTTOM) {
                override fun offsetMargin(info: MarginInfo?, anchor: ViewGroup?, parent: View?) {
                    info?.leftMargin = info!!.leftMargin - 15.dp
                }

                override fun onLayoutInflated(view: View?, controller: Controller?) {}
            }
        )
        guidePage.setBackgroundColor(UIUtils.getColor(R.color.ts_trans))
        guidePage.setLayoutRes(R.layout.guide_tiao)
        guidePage.setOnLayoutInflatedListener { view, controller ->
            if (view != null) {
                val tvTiao = view.findViewById<TextView>(R.id.tv_tiao)
                tvTiao?.setOnClickListener { v ->
                    isTiaoGuide = true
                    controller.remove()
                }
            }
        }
        return guidePage
    }
}
