/*
 * Shows a user's forum profile: a collapsing header with background, avatar, role badges, counts
 * and intro, above a pager of that user's content tabs. new_initView requests the shop user info.
 * That reply fills userInfo and the role flags, builds the tabs and requests the profile detail,
 * whose reply fills the header and then asks whether messages may be sent. Every reply is routed
 * by its string tag through on2Success and is0tiao, and fields such as isfollow, is_black and
 * send_msg_enable are shared by those handlers, the menu and the onEvent handlers. Header opacity
 * and status-bar tint follow the app bar's scroll offset.
 */
package com.landario.zhuyitong.person

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import cn.sharesdk.framework.Platform
import com.renromex.lib.databinding.ActivityMyluntanCenterBinding
import com.renromex.lib.databinding.ItemLuntanCenterBinding
import com.renromex.lib.databinding.LayoutEditDescBinding
import com.renromex.lib.databinding.ViewSubmitButtonBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.HasBottomFlInterface
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.bean.BaseImageText
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.showMsg
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.base.holder.GiveGiftsHolder
import com.landario.zhuyitong.base.holder.ShareTieInterface
import com.landario.zhuyitong.base.newinterface.AppBarLayoutInterface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.gkk.fragment.GKKListFragment
import com.landario.zhuyitong.kdf.fragment.WZBMyQuestionFragment
import com.landario.zhuyitong.luntan.fragment.LunTanMyCenterTieFragment
import com.landario.zhuyitong.msg.ZYSCMessageMsgActivity
import com.landario.zhuyitong.msg.bean.SocketEnableSendMsg
import com.landario.zhuyitong.person.bean.ZYSCUserInfo
import com.landario.zhuyitong.person.fragment.LunTanMyHuiTieFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.person.holder.MyShortVideoListFragment
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.shortvedio.fragment.VideoGoodsFragment
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.TitlePopup
import com.landario.zhuyitong.zyh.ZzxCreateCqActivity
import com.landario.zhuyitong.zyh.bean.ZyhCenterInfo
import com.landario.zhuyitong.zyh.fragment.ZzxCqListFragment
import com.landario.zhuyitong.zyh.holder.ZyhCcGoodsListHolder
import com.landario.zhuyitong.zysc.ZYSCUpImgActivity
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce
import tools.shenle.slbaseandroid.baseall.extensions.toWanA
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/*
 * 我的论坛
 */
class MyLunTanCenterActivity :
    BaseVbActivity<ActivityMyluntanCenterBinding>(),
    AsyncHttpInterface,
    AppBarLayout.OnOffsetChangedListener,
    HasGoodsDialogFragment,
    AppBarLayoutInterface,
    ShareTieInterface,
    HasBottomFlInterface,
    IViewPagerListener {

    /**
     * Profile detail URL, built once in new_initView from the final uid and the stored location.
     * The "user_info" success handler requests it with !!, so that reply must not arrive before
     * new_initView has run.
     */
    private var uri: String? = null
    /**
     * Horizontal list of detail.medals. initHRv creates it once and binds it to one of three
     * RecyclerViews, chosen by the role flags at that moment.
     */
    var hAdatper: DefaultRecyclerVBAdapter<BaseImageText, ItemLuntanCenterBinding>? = null
    /**
     * 1 when this user is on the viewer's blacklist, else 0. The detail reply and the two
     * blacklist replies set it. It hides the message buttons and picks the menu label and the
     * confirm text.
     */
    private var is_black = 0

    /**
     * True when the page shows the signed-in user. It is decided in new_initView and gates
     * editing, following, messaging, the level page and the menu entries.
     */
    private var isSelf = false

    /**
     * A share-platform event sets isShare. onPause turns a pending share plus the pause count into
     * isSharePaush, and onResume shows needShareStr only when both flags are set.
     */
    private var isShare = false
    /**
     * Message text from the "share_jl" reply. showShareStr shows it once as a toast and then
     * clears it.
     */
    private var needShareStr: String? = null
    private var isSharePaush = false

    /**
     * Built on the first onMenu call and reused after that, with only the block label refreshed.
     */
    var popupTitle: TitlePopup? = null

    /**
     * Thread id of the last shared post. onShareTie sets it, and both the share-image request and
     * the reward request send it.
     */
    private var share_tid: String? = null

    /**
     * Filled by the "user_info" and "refresh_user_info" replies. Its daren value decides the role
     * flags, the intro wording and the badge icon.
     */
    var userInfo: ZYSCUserInfo? = null
    private var username: String? = null
    /**
     * Role flags derived from userInfo.daren: "2" or "3" sets isQypp, "1" or "4" sets isDr, and
     * isPerson is true only when neither is set. After any user info reply exactly one of the
     * three holds; before one arrives isPerson is true.
     */
    var isQypp: Boolean = false
    var isPerson: Boolean = true
    var isDr = false

    /**
     * 1 when the viewer follows this user, 0 otherwise. The detail reply, the follow replies and
     * CareSuccess events set it.
     */
    private var isfollow = 0
    private var careState = false
    /**
     * Server answer from the "send_msg_enable" reply (is_show == 1). It is one of the conditions
     * initSendMsg checks before showing message buttons.
     */
    var send_msg_enable = false
    /**
     * Profile detail from the "detail" reply. The goods panel needs it together with userInfo
     * before it can show.
     */
    var detail: ZyhCenterInfo? = null

    /**
     * App bar offsets in pixels between which the top bar fades in. Both stay 0 until
     * onOffsetChanged computes them.
     */
    private var end_title_ani = 0
    private var start_title_ani = 0

    /**
     * Counts pauses while no share is pending. onPause reads it to tell whether a share event came
     * in across exactly one pause.
     */
    private var pauseTime = 0

    /**
     * Profile owner's id: the uid extra, or the signed-in user's id when that is empty. The detail
     * reply overwrites it with the server's uid. Several calls use uid!!, so new_initView must run
     * before them.
     */
    private var uid: String? = null
    /**
     * Optional thread id extra, passed to the goods panel when initGoodsHolder creates it.
     */
    val tid by lazy { intent.getStringExtra("tid") }
    /**
     * Optional extra that goHere writes; it is read lazily from the intent.
     */
    val fromVideoId by lazy {
        intent.getStringExtra("fromVideoId")
    }
    /**
     * Avatar URL from the detail reply. It is shown in the header and title bar and opened full
     * screen when the avatar is tapped.
     */
    private var imgUrl: String? = null
    private var name_self: String? = null
    /**
     * Goods panel created on demand by initGoodsHolder. initGZ keeps its title follow button in
     * step with the page's own button.
     */
    var goodsHolder: ZyhCcGoodsListHolder? = null

    override val binding: ActivityMyluntanCenterBinding by lazy {
        ActivityMyluntanCenterBinding.inflate(layoutInflater)
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * activity result API requires.
     */
    val requestBgLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // On RESULT_OK the "request_code" extra carries the chosen image. initBg shows it at
            // once, and then it is saved as bg_img through EDIT_DESC under the "editBackgroundImg"
            // tag. A missing extra does nothing.
            if (Activity.RESULT_OK == it.resultCode) {
                it.data?.getStringExtra("request_code")?.let {
                    initBg(it)
                    loadhttp_post(
                        "修改背景图", URLDataNew.EDIT_DESC, RequestParams().apply {
                            put(
                                "bg_img",
                                it
                            )
                        },
                        "editBackgroundImg",
                        asyncHttpInterface = this
                    )
                }
            }
        }

    /**
     * Requested starting tab, one of the POSITION_ constants, parsed from the string extra. It is
     * 0 when the extra is missing or not a number.
     */
    private var tPosition = 0

    /**
     * Gift panel built on the first "送礼" tap and reused after that.
     */
    private var giveGifts: GiveGiftsHolder? = null
    /**
     * Drops the goods fragment and the intro editor references, and undoes the UIUtils.register
     * from new_initView, before the base teardown runs.
     */
    override fun onDestroy() {
        goodsHolder?.videoGoodsFragment = null
        editDescBinding = null
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * Tab codes accepted by goHere. initVpHolder maps each code to a tab title; POSITION_MY_SHOP
     * selects 主题帖 and also opens the goods panel once detail loads.
     */
    companion object {
        const val POSITION_MY_TIE = 0
        const val POSITION_MY_HUITIE = 1
        const val POSITION_MY_WZB = 2
        const val POSITION_MY_SHORTVIDEO = 3
        const val POSITION_MY_SPGC = 4
        const val POSITION_MY_KC = 5
        const val POSITION_MY_SHOP = 6
        const val POSITION_MY_ZZX = 7
        const val POSITION_NOMORL = -1
        /**
         * Every value goes into the bundle as a string, and new_initView turns position back into
         * an Int. POSITION_NOMORL arrives as "-1" and falls to the default tab. A null or empty
         * uid opens the signed-in user's own page.
         */
        fun goHere(
            uid: String?,
            position: Int = POSITION_NOMORL,
            tid: String? = null,
            fromVideoId: String? = null,
        ) {
            val bundle = Bundle()
            bundle.putString("uid", uid)
            bundle.putString("position", position.toString())
            bundle.putString("tid", tid)
            bundle.putString("fromVideoId", fromVideoId)
            UIUtils.startActivity(MyLunTanCenterActivity::class.java, bundle)
        }
    }

    /**
     * Draws under the status bar. The first icon tint follows isDark, which onOffsetChanged later
     * flips as the header collapses.
     */
    override fun StatusBarColor(isNight: Boolean) {
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark, true)
    }

    /**
     * Registers this activity first, before any request or event can arrive, then sizes the
     * status-bar spacers, reads the extras and starts the user info request.
     */
    override fun new_initView() {
        UIUtils.register(this)

        // A status height is applied only when positive. The collapsing toolbar's minimum height
        // becomes that height plus 50dp, so the collapsed header keeps room below the status bar.
        UIUtils.getStatusHeight(this).also {
            if (it > 0) {
                binding.vStatus.layoutParams.height = it
                binding.vStatus1.layoutParams.height = it
                binding.ctl.minimumHeight = it + 50.dp
            }
        }
        name_self = userName
        // extras!! fails on a launch without extras; goHere always supplies a bundle. A position
        // that is not a number is caught and leaves tPosition at 0, and a null position also gives
        // 0.
        intent.extras!!.also {
            uid = it.getString("uid")
            try {
                tPosition = it.getString("position")?.toInt() ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Stored latitude and longitude, which may be null, are appended to the detail URL through
        // the RequestParams string form.
        val sp = getSharedPreferences("place", 0)
        val latitude = sp.getString("lat", null)
        val longitude = sp.getString("lon", null)
        val bParams = RequestParams()
        bParams.put("latitude", latitude)
        bParams.put("longitude", longitude)
        // An empty uid counts as the viewer's own page and is then filled with the signed-in id,
        // so later requests always carry an id.
        isSelf = uid.isNullOrEmpty() || getUserId_2() == uid
        if (uid.isNullOrEmpty()) {
            uid = getUserId_2()
        }
        // uid is final at this point; the detail reply may later overwrite uid, but this URL keeps
        // the id used here.
        uri = ConstantsUrl.LUNTAN_HOME_CENTER + uid + "&" + bParams
        initView()

        // The loading dialog stays until a failure, the "user_info" success, or the end of the
        // "detail" request dismisses it.
        dialog?.show()
        loadhttp_get(
            "获取商城用户信息",
            URLDataNew.GET_SHOP_USER_INFO + "?uid=" + uid,
            null,
            "user_info",
            asyncHttpInterface = this
        )
    }

    /**
     * Refetches the shop user info under its own tag. on2Success then updates only the role flags,
     * background and intro, without rebuilding tabs or requesting detail again.
     */
    fun refreshUserData() {
        loadhttp_get(
            "刷新获取商城用户信息",
            URLDataNew.GET_SHOP_USER_INFO + "?uid=" + uid,
            null,
            "refresh_user_info",
            asyncHttpInterface = this
        )
    }

    /**
     * Wires the header clicks and the bottom button; the data-driven parts wait for the replies.
     */
    private fun initView() {

        // Background height is the screen width × 750 / 1080; for example, a 1080px screen gives
        // 750px. initBg samples its colour with the same ratio.
        binding.ivMainBg.layoutParams.height = UIUtils.getScreenWidth() * 750 / 1080

        // The picker gets true for non-person roles. Its result comes back through
        // requestBgLauncher.
        binding.tvEditBg.setOnClickListener {
            ZYSCUpImgActivity.goHere(requestBgLauncher, !isPerson)
        }
        binding.ivPhoto.setOnClickListener {
            PicBrowserActivity.goHere(imgUrl, arrayOf(imgUrl))
        }
        binding.rlCc.setOnClickListener {
            initGoodsHolder()
        }
        binding.appBarLayout.addOnOffsetChangedListener(this)

        // The bottom bar holds the create button and starts hidden. Only onPageSelectedSelf shows
        // it, on the 种猪秀 tab when enableVisibleBottom is set.
        with(binding.flBottom) {
            visibility = View.GONE
            addView(
                ViewSubmitButtonBinding.inflate(layoutInflater).apply {
                    tvSubmit.text = "新增场区"
                    tvSubmit.setOnClickListenerOnce {
                        ZzxCreateCqActivity.goHere()
                    }
                }.root
            )
        }
    }

    /**
     * The adapter is created once. Its list is rvHPerson for a person, rvH for isQypp, and rvHDr
     * otherwise, chosen from the flags at the first call.
     */
    private fun initHRv() {
        if (hAdatper == null) {
            hAdatper = DefaultRecyclerVBAdapter.getInstanceLinearLayout(
                if (isPerson) binding.rvHPerson else {
                    if (isQypp) {
                        binding.rvH
                    } else {
                        binding.rvHDr
                    }
                },
                object : BaseAdapterVBInterface<BaseImageText, ItemLuntanCenterBinding> {
                    override fun setData(
                        itemViewBinding: ItemLuntanCenterBinding,
                        item: BaseImageText,
                        layoutPosition: Int,
                        itemViewType: Int,
                        helper: BaseViewHolder
                    ) {
                        this@MyLunTanCenterActivity.loadImage(
                            item.image,
                            itemViewBinding.imageViewItem
                        )
                        itemViewBinding.textViewItem.text = item.name
                    }

                    override fun initItemViewBinding(
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemLuntanCenterBinding {
                        return ItemLuntanCenterBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                    }
                },
                linearManagerOrientation = RecyclerView.HORIZONTAL
            )
        }
        // Each call replaces the items with detail?.medals, so a later detail reply refreshes the
        // same list.
        hAdatper?.setList(detail?.medals)
    }

    /**
     * The goods panel's fragment; null until the panel exists, and again after onDestroy.
     */
    override val goodsDialogFragment: VideoGoodsFragment? get() {
        return goodsHolder?.videoGoodsFragment
    }

    /**
     * Creates the panel on the first call (uid!! must already be set), but shows it only when both
     * userInfo and detail are loaded. Earlier taps only create it.
     */
    fun initGoodsHolder() {
        if (goodsHolder == null)
            goodsHolder = ZyhCcGoodsListHolder(mContext, uid!!, tid)
        if (userInfo != null && detail != null)
            goodsHolder?.show(isSelf, userInfo!!, detail!!)
    }

    /**
     * Parallel lists: fragmentList[i], titleList[i] and numList[i] describe tab i, and numList[i]
     * says whether that tab has content. initVpHolder clears and refills all three together, so
     * their indexes stay aligned.
     */
    val fragmentList = ArrayList<BaseFragment>()

    val titleList = ArrayList<String>()

    val numList = ArrayList<Boolean>()

    var selectNomorlIndex = 0

    private var vpHolder: BaseVpHolder? = null

    /**
     * Tab order is 种猪秀 first when pig_show_status is "1", then the four fixed tabs, then 课程 when
     * course_status is "1". Each title is added together with its flag and fragment.
     */
    private fun initVpHolder() {
        fragmentList.clear()
        titleList.clear()
        numList.clear()
        // 种猪秀 is added before the fixed tabs, so when it exists every fixed tab shifts up by one
        // index.
        if (userInfo?.pig_show_status == "1") {
            titleList.add("种猪秀")
            numList.add(userInfo?.is_pig_show == "1")
            ZzxCqListFragment.getInstance(uid).also {
                it.setHasHead(false)
                it.setTopEmpty(true)
                fragmentList.add(it)
            }
        }
        titleList.add("主题帖")
        titleList.add("回帖")
        titleList.add("短视频")
        titleList.add("问答")

        numList.add(userInfo?.is_thread == "1")
        numList.add(userInfo?.is_reply_thread == "1")
        numList.add(userInfo?.is_video_thread == "1")
        numList.add(userInfo?.is_illness_thread == "1")

        // The four fixed tabs always exist and use uid!!, which new_initView has filled.
        LunTanMyCenterTieFragment.getInstance(uid!!, false).also {
            it.setTopEmpty(true)
            fragmentList.add(it)
        }
        LunTanMyHuiTieFragment.getInstance(uid!!, false).also {
            it.setHasHead(false)
            it.setTopEmpty(true)
            fragmentList.add(it)
        }
        MyShortVideoListFragment.getInstance(
            uid!!,
            false
        ).also {
            it.setTopEmpty(true)
            fragmentList.add(it)
        }
        WZBMyQuestionFragment.getInstance(
            uid!!,
            false
        ).also {
            it.setHasHead(false)
            it.setTopEmpty(true)
            fragmentList.add(it)
        }
        if (userInfo?.course_status == "1") {
            titleList.add("课程")
            numList.add(userInfo?.is_class_video == "1")

            // The third format argument puts a literal %s back into the URL, so the string handed
            // to GKKListFragment still holds a %s placeholder.
            val api = String.format(ConstantsUrl.GKK_JSKC_LIST, uid, "10", "%s")
            val spgcFragment =
                GKKListFragment.getInstance(
                    api,
                    "spgc"
                )
            spgcFragment.setHasHead(false)
            spgcFragment.setTopEmpty(true)
            fragmentList.add(spgcFragment)
        }

        // Requested codes are mapped by title, so the index follows whichever tabs exist. A title
        // that is not in the list gives -1.
        selectNomorlIndex = when (tPosition) {
            POSITION_MY_ZZX -> titleList.indexOf("种猪秀")
            POSITION_MY_TIE, POSITION_MY_SHOP -> titleList.indexOf("主题帖")
            POSITION_MY_HUITIE -> titleList.indexOf("回帖")
            POSITION_MY_WZB -> titleList.indexOf("问答")
            POSITION_MY_SHORTVIDEO -> titleList.indexOf("短视频")
            POSITION_MY_SPGC -> titleList.indexOf("视频广场")
            POSITION_MY_KC -> titleList.indexOf("课程")
            else -> 0
        }
        //如果是固定的，但是此页面无tab页
        if (selectNomorlIndex == -1 || (selectNomorlIndex != 0 && !numList[selectNomorlIndex])) {
            // Reached when the title is absent, or when a non-first tab has no content. Index 0 is
            // kept here even without content, but the next step may still move it.
            selectNomorlIndex = 0
        }
        //默认选中第一个有内容的tab
        if (selectNomorlIndex == 0) {
            // Example: no 种猪秀 tab, flags [false, true, false, false] and no requested tab. The
            // index starts at 0 and the loop picks 1 (回帖). If no tab has content, 0 stays. A
            // request that maps to index 0 also passes through this loop.
            for (i in 0 until titleList.size) {
                if (numList[i]) {
                    selectNomorlIndex = i
                    break
                }
            }
        }
        // Only the starting fragment is marked user-visible, and, for the two list-fragment bases,
        // told to hide all dialogs, before the pager is built.
        fragmentList.forEachIndexed { i, b ->
            if (i == selectNomorlIndex) {
                b.setUserVisibleHint(true)
                if (b is BaseRecycleListVBFragment<*, *>) {
                    b.setAllHideDialog(true)
                }
                if (b is BaseRecycleListFragment<*>) {
                    b.setAllHideDialog(true)
                }
            }
        }
        // The holder gets the activity twice, as context and as owner, together with the aligned
        // title and fragment lists. Its view goes into idStickynavlayoutFl, and selectIndex then
        // opens the chosen tab.
        val holder1 = BaseVpHolder(
            this, this,
            titleList, fragmentList
        )
        vpHolder = holder1
        holder1.isBold = true
        holder1.item_size_dp = 14f
        holder1.text_color = UIUtils.getColor(R.color.text_color_1)
        binding.idStickynavlayoutFl.addView(holder1.rootView)

        holder1.setData(uid)
        holder1.selectIndex(selectNomorlIndex)
    }

    /**
     * Sends a follow or unfollow through addCare, based on the current isfollow. Nothing happens
     * before uid is known.
     */
    @SlDataTrackViewOnClick
    fun onCare(view: View) {
        if (uid != null) {
            if (isfollow == 0) {
                addCare(isfollow, uid!!)
            } else {
                addCare(isfollow, uid!!)
            }
        }
    }

    /**
     * The level badge opens the VIP centre only on the viewer's own page.
     */
    @SlDataTrackViewOnClick
    fun onDj(view: View) {
        if (isSelf) {
            PersonVIPCenterActivity.goHere()
        }
    }

    /**
     * Intro editor view, inflated once in onJs and released in onDestroy.
     */
    var editDescBinding: LayoutEditDescBinding? = null

    /**
     * Works only on the viewer's own page. Each time the editor opens, its text is reset to
     * userInfo.intro and its title follows daren the same way as in initJs.
     */
    @SlDataTrackViewOnClick
    fun onJs(view: View) {
        if (isSelf) {
            if (editDescBinding == null) {
                editDescBinding = LayoutEditDescBinding.inflate(layoutInflater).apply {
                    etDesc.setTextAfterChange {
                        onJsDescChanged(this)
                    }
                }
            }
            editDescBinding?.apply {
                etDesc.setText(userInfo?.intro)
                tvTitle.text = when {
                    userInfo?.daren == "2" -> {
                        "企业介绍"
                    }

                    userInfo?.daren == "3" -> {
                        "品牌介绍"
                    }

                    else -> {
                        "个人介绍"
                    }
                }

                // The confirm step enforces a 50-character limit locally. 51 characters shows a
                // toast and sends nothing; otherwise the intro is posted under "editIntro", whose
                // reply posts PersonInfoChange and so refreshes the user info.
                showTc(view = root) {
                    val s = editDescBinding!!.etDesc.text.toString()
                    if (s.length > 50) {
                        UIUtils.showToastSafe("介绍不能超过50个字")
                        return@showTc
                    }
                    loadhttp_post(
                        "获取商城用户信息", URLDataNew.EDIT_DESC, RequestParams().apply {
                            put("intro", s)
                        },
                        "editIntro",
                        asyncHttpInterface = this@MyLunTanCenterActivity
                    )
                }
            }
        }
    }

    private fun onJsDescChanged(viewBind: LayoutEditDescBinding) {
    }

    /**
     * tvJs.maxLines == 1 marks the collapsed state. Both intro views and their expand and collapse
     * rows are switched together, then laid out again so the new line limit takes effect.
     */
    @SlDataTrackViewOnClick
    fun onZkjs(v: View) {
        if (binding.tvJs.maxLines == 1) {
            binding.tvJs.maxLines = Integer.MAX_VALUE
            binding.tvJsDr.maxLines = Integer.MAX_VALUE
            binding.llSeeJs.visibility = View.GONE
            binding.llSqJs.visibility = View.VISIBLE
            binding.llSeeJsDr.visibility = View.GONE
            binding.llSqJsDr.visibility = View.VISIBLE
        } else {
            binding.tvJs.maxLines = 1
            binding.tvJsDr.maxLines = 1
            binding.llSeeJs.visibility = View.VISIBLE
            binding.llSqJs.visibility = View.GONE
            binding.llSeeJsDr.visibility = View.VISIBLE
            binding.llSqJsDr.visibility = View.GONE
        }
        binding.tvJs.requestLayout()
        binding.tvJsDr.requestLayout()
    }

    @SlDataTrackViewOnClick
    fun onFans(view: View) {
        MyFriendActivity.goHere(uid, MyFriendActivity.FANS)
    }

    /**
     * Opens MyXianHuaActivity without passing this page's uid.
     */
    @SlDataTrackViewOnClick
    fun onFlower(view: View) {
        MyXianHuaActivity.goHere()
    }

    /**
     * Any failed request dismisses the loading dialog.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    /**
     * Only the end of the "detail" request dismisses the dialog here. For the follow tags it also
     * clears the guard set in addCare.
     */
    override fun on2Finish(url: String) {
        if (url == "detail") {
            dialog?.dismiss()
        }
        if (url == "care" || url == "del_care") {
            careState = false
        }
    }

    /**
     * Per-tag hook from AsyncHttpInterface. Each branch does its extra work and then returns the
     * interface's default result for the same arguments.
     */
    override fun is0tiao(
        jsonObject: JSONObject,
        url: String,
        obj_arr: Array<out Any>?
    ): Boolean {
        return when (url) {
            "editIntro" -> {
                // Both edit tags post PersonInfoChange; onEvent(PersonInfoChange) answers it with
                // refreshUserData.
                EventBus.getDefault().post(PersonInfoChange())
                super<AsyncHttpInterface>.is0tiao(jsonObject, url, obj_arr)
            }

            "editBackgroundImg" -> {
                EventBus.getDefault().post(PersonInfoChange())
                super<AsyncHttpInterface>.is0tiao(jsonObject, url, obj_arr)
            }

            "user_info" -> {
                // Dismisses the dialog and builds the tabs from whatever userInfo holds at this
                // point.
                dialog?.dismiss()
                initVpHolder()

                super<AsyncHttpInterface>.is0tiao(jsonObject, url, obj_arr)
            }

            "share_img" -> {
                (obj_arr!![0] as (String?, BaseShareBean?) -> Unit)(null, null)
                // The onShareTie callback has just been called with two nulls. It acts only on a
                // non-null share bean, so no share sheet opens.
                super<AsyncHttpInterface>.is0tiao(jsonObject, url, obj_arr)
            }

            else -> super<AsyncHttpInterface>.is0tiao(jsonObject, url, obj_arr)
        }
    }

    /**
     * Dispatches each successful reply by the tag given when its request was sent.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "refresh_user_info" -> {
                GsonUtils.fromJson<ZYSCUserInfo>(
                    jsonObject.optJSONObject("data"),
                    ZYSCUserInfo::class.java
                )?.also {
                    isQypp = it.daren == "2" || it.daren == "3"
                    isDr = it.daren == "1" || it.daren == "4"
                    isPerson = !isQypp && !isDr
                    userInfo = it
                }
                // Only the background and intro are redrawn. Names, counts and the role layouts
                // keep the values from the last detail reply.
                initBg(userInfo?.bg_img)
                initJs(userInfo?.intro)
            }

            "editIntro" -> {
                showMsg(jsonObject)
                EventBus.getDefault().post(PersonInfoChange())
            }

            "editBackgroundImg" -> {
                showMsg(jsonObject)
                EventBus.getDefault().post(PersonInfoChange())
            }

            "user_info" -> {
                // Shows the server tips and sets the role flags and userInfo. A reply without a
                // "data" object leaves userInfo and the flags unchanged.
                GsonUtils.fromJson<ZYSCUserInfo>(
                    jsonObject.optJSONObject("data"),
                    ZYSCUserInfo::class.java
                )?.also {
                    UIUtils.showToastSafe(it.tips)
                    isQypp = it.daren == "2" || it.daren == "3"
                    isDr = it.daren == "1" || it.daren == "4"
                    isPerson = !isQypp && !isDr
                    userInfo = it
                }

                // Detail is requested only now, so initViewData later sees the role flags from
                // this reply. The tabs are then built with uri!!, which new_initView set.
                loadhttp_get(
                    "获取用户详细信息", uri!!,
                    null,
                    "detail",
                    asyncHttpInterface = this
                )
                initVpHolder()
            }
            "detail" -> {
                // A missing is_black or isfollow falls back to 0.
                GsonUtils.fromJson<ZyhCenterInfo>(
                    jsonObject.optJSONObject("data"),
                    ZyhCenterInfo::class.java
                )?.also {
                    detail = it
                    username = it.username
                    uid = it.uid
                    imgUrl = it.avatarimg
                    is_black = it.is_black ?: 0
                    isfollow = it.isfollow ?: 0
                }
                // initViewData needs both userInfo and detail. The send-message check runs
                // afterwards, so initSendMsg sees this reply's isfollow and is_black.
                initViewData()
                loadEnableSendMsg()
            }

            "add_blacklist" -> {
                // Blocking hides the message buttons at once through initSendMsg.
                is_black = 1
                showMsg(jsonObject)
                initSendMsg()
            }

            "cancle_blacklist" -> {
                // Unblocking asks the server again rather than showing the message buttons
                // directly.
                is_black = 0
                showMsg(jsonObject)
                loadEnableSendMsg()
            }

            "care" -> {
                // The follow buttons are not redrawn here. onEvent(CareSuccess) redraws them when
                // the posted event reaches this activity with a matching uid.
                careState = false
                isfollow = 1
                EventBus.getDefault().post(CareSuccess(isfollow, uid!!))
            }

            "del_care" -> {
                careState = false
                isfollow = 0
                EventBus.getDefault().post(CareSuccess(isfollow, uid!!))
            }

            "send_msg_enable" -> {
                // A reply without a "data" object leaves send_msg_enable and the buttons
                // unchanged.
                GsonUtils.fromJson<SocketEnableSendMsg>(
                    jsonObject.optJSONObject("data"),
                    SocketEnableSendMsg::class.java
                )?.also {
                    this.send_msg_enable = it.is_show == 1
                    initSendMsg()
                }
            }

            "share_img" -> {
                (obj_arr!![0] as (String?, BaseShareBean?) -> Unit)(
                    jsonObject.optJSONObject(
                        "data"
                    )?.optString("img_url"),
                    GsonUtils.fromJson(
                        jsonObject.optJSONObject("data")
                            ?.optJSONObject("share"), BaseShareBean::class.java
                    )
                )
            }


            "share_jl" -> {
                // The reward message is stored, not shown. onResume shows it once the pause
                // sequence confirms the share.
                needShareStr = jsonObject.optString("message")
            }
        }
    }

    /**
     * Asks only on another user's page, and only when MyZYT.isLoginDoNull() is true. The answer
     * arrives under "send_msg_enable".
     */
    private fun loadEnableSendMsg() {
        if (!isSelf && MyZYT.isLoginDoNull()) {
            loadhttp_get(
                "是否可以发送消息", String.format(
                    URLDataNew.APP_MSG_SOCKET_ENABLE,
                    uid
                ), null, "send_msg_enable",
                asyncHttpInterface = this
            )
        }
    }

    /**
     * Switches the header between the three role layouts, then fills each part. It runs after
     * every detail reply.
     */
    private fun initViewData() {
        binding.tvEditBg.visibility = if (isSelf) View.VISIBLE else View.GONE
        binding.ivMainJbBg.visibility = if (isQypp) View.VISIBLE else View.GONE
        binding.ivBgW.visibility = if (isQypp) View.VISIBLE else View.GONE
        binding.ivMainTextBg.visibility = if (isQypp) View.GONE else View.VISIBLE

        binding.llNameQy.visibility = if (isPerson) View.GONE else View.VISIBLE
        binding.llNumPerson.visibility = if (isPerson) View.VISIBLE else View.GONE
        binding.llQyMain.visibility = if (isQypp) View.VISIBLE else View.GONE
        binding.llDrMain.visibility = if (isDr) View.VISIBLE else View.GONE
        binding.llPerson.visibility = if (isPerson) View.VISIBLE else View.GONE
        initBg(userInfo?.bg_img.isEmptyReturnNull())
        initJs(userInfo?.intro)
        initName()
        initGZ(isfollow)
        initDj()
        initHRv()
        initFs()
        initShop()
        // A launch with POSITION_MY_SHOP opens the goods panel as soon as both replies are in.
        if (POSITION_MY_SHOP == tPosition) {
            initGoodsHolder()
        }
    }

    /**
     * The goods entry shows only when goods_status is "1". The count defaults to 0 when missing.
     */
    private fun initShop() {
        binding.rlCc.visibility = if (userInfo?.goods_status == "1") View.VISIBLE else View.GONE
        binding.tvGoodsNum.text = "${userInfo?.goods_count ?: 0}件商品"
    }

    /**
     * The same counts go to all three role layouts, but only the person layout's text size adapts
     * to the value.
     */
    private fun initFs() {
        binding.tvFans.text = detail?.follower.toWanA()
        binding.tvFansDr.text = detail?.follower.toWanA()
        binding.tvFansPerson.text = detail?.follower.toWanA()
        changeTextSize(binding.tvFansPerson, detail?.follower)
        binding.tvFlower.text = detail?.extcredits3.toWanA()
        binding.tvFlowerDr.text = detail?.extcredits3.toWanA()
        binding.tvFlowerPerson.text = detail?.extcredits3.toWanA()
        changeTextSize(binding.tvFlowerPerson, detail?.extcredits3)
        binding.tvGetZan.text = userInfo?.zan_count.toWanA()
        binding.tvGetZanDr.text = userInfo?.zan_count.toWanA()
        binding.tvGetZanPerson.text = userInfo?.zan_count.toWanA()

        changeTextSize(binding.tvGetZanPerson, userInfo?.zan_count)
        binding.tvIntegral.text = userInfo?.view_count.toWanA()
        binding.tvIntegralDr.text = userInfo?.view_count.toWanA()
        binding.tvIntegralPerson.text = userInfo?.view_count.toWanA()
        changeTextSize(binding.tvIntegralPerson, userInfo?.view_count)

        // Title bar summary: the formatted view count, then the formatted follower count, each
        // with its literal suffix.
        binding.tvTitleFans.text = "${userInfo?.view_count.toWanA()}访问量  ${
            detail?.follower.toWanA()
        }粉丝"
    }

    /**
     * Parses numStr as an Int; null or empty counts as 0. Above 1,000,000 (for example "1200000")
     * the text drops to 14dp, while 1,000,000 itself and anything below stay at 16dp.
     */
    fun changeTextSize(textView: TextView, numStr: String?) {
        if ((numStr.isEmptyReturnNull()?.toInt() ?: 0) > 1000000) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }
    }

    /**
     * Every given view gets a grey shadow of radius 1dp + 1px with no offset, so the light text
     * stays readable over the background image.
     */
    private fun setShadowText(vararg textView: TextView) {
        for (view in textView) {
            view.setShadowLayer(
                (1.dp + 1).toFloat(),
                0f,
                0f,
                UIUtils.getColor(R.color.bg_trans_gray_30)
            )
        }
    }

    /**
     * The intro rows hide only when there is no intro and the page is someone else's, so owners
     * always see the edit hint.
     */
    private fun initJs(intro: String?) {
        (binding.tvJs.parent as View).visibility =
            if (intro.isNullOrEmpty() && !isSelf) View.GONE else View.VISIBLE
        (binding.tvJsDr.parent as View).visibility =
            if (intro.isNullOrEmpty() && !isSelf) View.GONE else View.VISIBLE
        val zpjs = when {
            userInfo?.daren == "2" -> {
                "企业介绍"
            }

            userInfo?.daren == "3" -> {
                "品牌介绍"
            }

            else -> {
                "个人介绍"
            }
        }
        // The final "图" character of each hint is covered by a 14dp edit icon through the span on
        // the last position.
        val spannableStringBuilder = SpannableString("输入${zpjs}，让大家认识你 图")
        // The second hint always uses the 个人介绍 wording, whatever daren is.
        val spannableStringBuilder1 = SpannableString("输入个人介绍，让大家认识你 图")

        val drawable = UIUtils.getDrawable(R.drawable.ic_js_edit)
        drawable.setBounds(0, 0, 14.dp, 14.dp)
        spannableStringBuilder.setSpan(
            MyUtils.CenteredImageSpan(drawable),
            spannableStringBuilder.length - 1,
            spannableStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder1.setSpan(
            MyUtils.CenteredImageSpan(drawable),
            spannableStringBuilder1.length - 1,
            spannableStringBuilder1.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.tvJs.hint = spannableStringBuilder
        binding.tvJsDr.hint = spannableStringBuilder1

        // StaticLayout measures the intro at each view's available width: screen minus 46dp for
        // tvJs, and screen minus 26dp for tvJsDr.
        val staticLayout =
            StaticLayout(
                intro ?: "",
                binding.tvJs.paint, UIUtils.getScreenWidth() - 18.dp - 28.dp,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, true
            )
        val staticLayout1 =
            StaticLayout(
                intro ?: "",
                binding.tvJsDr.paint, UIUtils.getScreenWidth() - 26.dp,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, true
            )

        // More than one measured line shows that view's expand row. Both collapse rows start
        // hidden.
        val isShow = staticLayout.lineCount > 1
        val isShow1 = staticLayout1.lineCount > 1

        binding.llSeeJs.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.llSqJs.visibility = View.GONE
        binding.llSeeJsDr.visibility = if (isShow1) View.VISIBLE else View.GONE
        binding.llSqJsDr.visibility = View.GONE

        binding.tvJs.text = intro
        binding.tvJsDr.text = intro
    }

    /**
     * Listeners return false, so Glide still places the bitmap into ivMainBg after them.
     */
    private fun initBg(bgImg: String?) {
        Glide.with(this)
            .asBitmap()
            .load(
                bgImg.let {
                    if (it.isNullOrEmpty()) {
                        // An empty bgImg loads a bundled default: zyh_center_bg1 for enterprise
                        // and brand roles, zyh_center_bg otherwise.
                        if (isQypp) {
                            R.drawable.zyh_center_bg1
                        } else {
                            R.drawable.zyh_center_bg
                        }
                    } else {
                        it
                    }
                }
            )
            .apply(
                MyGlideOption.getOption(
                    CenterCrop()
                )
            )
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Without a bitmap there is no colour to sample, so the gradient layer is
                    // hidden.
                    binding.ivMainJbBg.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Samples column 0 at the bottom of the band that the centre-cropped header
                    // shows, so the gradient continues from the visible image edge.
                    if (resource != null) {
                        val w = resource.width
                        val h = resource.height
                        val RBGint1: Int
                        // Example: a 1080×1920 bitmap gives heightItem 750, which is less than
                        // 1920, so the pixel is (0, 375 + 960 − 1 = 1334). A 1080×600 bitmap gives
                        // 750 ≥ 600, so the pixel is the bottom row, (0, 599).
                        val heightItem = w * 750 / 1080
                        if (heightItem >= h) {
                            RBGint1 = resource.getPixel(0, h - 1)
                        } else {
                            RBGint1 = resource.getPixel(
                                0,
                                heightItem / 2 + h / 2 - 1
                            )
                        }
                        // Color.rgb drops the sampled alpha. The gradient runs top to bottom from
                        // that opaque colour into bg_5.
                        binding.ivMainJbBg.background = getDrawable(
                            intArrayOf(
                                Color.rgb(
                                    Color.red(RBGint1),
                                    Color.green(RBGint1), Color.blue(RBGint1)
                                ),
                                UIUtils.getColor(R.color.bg_5)
                            )
                        )
                    }
                    return false
                }
            }).into(binding.ivMainBg)
    }

    /**
     * Loads the avatar and badges, then writes the name and the job and area lines for each role
     * layout.
     */
    private fun initName() {
        binding.csvPhoto.setDrawShadow(!isQypp)
        if (imgUrl != "") {
            loadImage(imgUrl, binding.ivPhoto, CenterCrop())
            loadImage(imgUrl, binding.ivTitlePhoto, CenterCrop())
        } else {
            loadImage(R.drawable.photo, binding.ivPhoto, CenterCrop())
            loadImage(
                R.drawable.photo,
                binding.ivTitlePhoto,
                CenterCrop()
            )
        }

        // daren "1" to "4" choose a badge icon; any other value gives resource 0, and the badge
        // views are hidden for persons.
        val bitmap = when (userInfo?.daren) {
            "1" -> {
                R.drawable.ic_v_cgdr
            }

            "2" -> {
                R.drawable.ic_v_qy
            }

            "3" -> {
                R.drawable.ic_v_pp
            }

            "4" -> {
                R.drawable.ic_v_tydr
            }

            else -> 0
        }

        // The badge is shown for every role except a person.
        binding.ivV.visibility = if (isPerson) View.GONE else View.VISIBLE
        loadImage(bitmap, binding.ivV)
        loadImage(bitmap, binding.ivVTitle)
        binding.ivVTitle.visibility = if (isPerson) View.GONE else View.VISIBLE
        binding.tvUserName.text = username
        binding.tvUserNamePerson.text = username
        binding.tvTitleUsername.text = username
        // Enterprise/brand example: company "A", occupation "B" and area "C" give "A\nB C". Blank
        // parts and their separators drop out. Other roles show the area only.
        binding.tvJob.text = if (isQypp) {
            "${
                (userInfo?.company_name?.trim()?.run {
                    if (this.isNullOrEmpty()) "" else "$this\n"
                } ?: "")
            }${
            (detail?.occupation?.trim()?.run {
                if (this.isNullOrEmpty()) "" else "$this "
            } ?: "")
            }${detail?.area?.trim() ?: ""}"
        } else {
            (detail?.area?.trim() ?: "")
        }

        // Example: occupation "B" and area "C" give "B | C". If either is blank the separator is
        // left out, so only the non-blank part shows.
        binding.tvJobPerson.text = "${detail?.occupation?.trim() ?: ""}${
            if (detail?.area?.trim()
                    .isNullOrEmpty() || detail?.occupation?.trim()
                    .isNullOrEmpty()
            ) "" else " | "
        }${detail?.area?.trim() ?: ""}"

        setShadowText(binding.tvUserName, binding.tvJob)
    }

    /**
     * Fills the level title and icon in three places, then picks the one-line or two-line level
     * row.
     */
    private fun initDj() {
        binding.tvDj.text = detail?.grouptitle
        binding.tvDjPerson.text = detail?.grouptitle
        binding.tvDjPerson1.text = detail?.grouptitle
        loadImage(detail?.icon, binding.ivDj)
        loadImage(detail?.icon, binding.ivDjPerson)
        loadImage(detail?.icon, binding.ivDjPerson1)


        // Name length plus 0.8 × title length decides the row. A 6-character name and a
        // 5-character title give 6 + 4.0 = 10, so llDjPerson1 shows; 5 and 5 give 9, so llDjPerson
        // shows.
        val big =
            ((username?.length ?: 0) + ((detail?.grouptitle?.length ?: 0) * 0.8)) >= 10

        binding.llDjPerson.visibility = if (big) View.GONE else View.VISIBLE
        binding.llDjPerson1.visibility = if (big) View.VISIBLE else View.GONE
    }

    /**
     * Builds a rectangle with a top-to-bottom linear gradient. When gradientColors is null the
     * colour array is left unset.
     */
    private fun getDrawable(gradientColors: IntArray? = null): GradientDrawable {
        val drawable = GradientDrawable()
        (drawable.mutate() as GradientDrawable).shape = GradientDrawable.RECTANGLE
        (drawable.mutate() as GradientDrawable).gradientType = GradientDrawable.LINEAR_GRADIENT
        if (gradientColors != null)
            (drawable.mutate() as GradientDrawable).colors = gradientColors
        (drawable.mutate() as GradientDrawable).orientation = GradientDrawable.Orientation.TOP_BOTTOM
        return drawable
    }

    /**
     * Posted after intro or background edits; this handler answers with refreshUserData.
     */
    fun onEvent(bean: PersonInfoChange) {
        //更新个人资料
        refreshUserData()
    }

    /**
     * Events for other uids are ignored. A follow triggers the permission check; an unfollow only
     * redraws the message buttons, which hide because isfollow is 0.
     */
    fun onEvent(bean: CareSuccess) {
        if (uid == bean.beCareUid) {
            isfollow = bean.isfollow
            initGZ(isfollow)
            if (isfollow == 1) {
                loadEnableSendMsg()
            } else {
                initSendMsg()
            }
        }
    }

    /**
     * Followed: the per-role follow buttons hide, and on another user's page tvCareHas and both
     * title buttons show "已关注" as selected. Not followed: only the button matching the role shows,
     * on another user's page.
     */
    private fun initGZ(isfollow: Int) {
        if (1 == isfollow) {
            binding.tvCare.visibility = View.GONE
            binding.tvCareDr.visibility = View.GONE
            binding.tvCarePerson.visibility = View.GONE
            binding.tvCareHas.visibility = if (!isSelf) View.VISIBLE else View.GONE
            binding.tvTitleCare.visibility = if (!isSelf) View.VISIBLE else View.GONE
            goodsHolder?.binding?.tvTitleCare?.visibility = if (!isSelf) View.VISIBLE else View.GONE

            binding.tvTitleCare.isSelected = true
            binding.tvTitleCare.text = "已关注"
            goodsHolder?.binding?.tvTitleCare?.isSelected = true
            goodsHolder?.binding?.tvTitleCare?.text = "已关注"
        } else {
            binding.tvCare.visibility = if (!isSelf && isQypp) View.VISIBLE else View.GONE
            binding.tvCareDr.visibility = if (!isSelf && isDr) View.VISIBLE else View.GONE
            binding.tvCarePerson.visibility = if (!isSelf && isPerson) View.VISIBLE else View.GONE

            binding.tvTitleCare.visibility = if (!isSelf) View.VISIBLE else View.GONE
            binding.tvCareHas.visibility = View.GONE
            binding.tvTitleCare.isSelected = false
            binding.tvTitleCare.text = "+关注"
            goodsHolder?.binding?.tvTitleCare?.visibility = if (!isSelf) View.VISIBLE else View.GONE
            goodsHolder?.binding?.tvTitleCare?.isSelected = false
            goodsHolder?.binding?.tvTitleCare?.text = "+关注"
        }
    }

    /**
     * Message buttons need all of these: the viewer follows this user, the server allows messages,
     * the user is not blocked, and the page is not the viewer's own.
     */
    private fun initSendMsg() {
        if (1 == isfollow && send_msg_enable && is_black != 1) {
            binding.tvFsxDr.visibility = if (!isSelf) View.VISIBLE else View.GONE
            binding.tvFsxQy.visibility = if (!isSelf) View.VISIBLE else View.GONE
            binding.tvFsxPerson.visibility = if (!isSelf) View.VISIBLE else View.GONE
        } else {
            binding.tvFsxDr.visibility = View.GONE
            binding.tvFsxQy.visibility = View.GONE
            binding.tvFsxPerson.visibility = View.GONE
        }
    }

    private fun addCare(isfollow: Int, authorid: String) {
        // careState blocks a second follow request while one is pending. It is set only when
        // logged in, and the end of the "care" or "del_care" request clears it, whatever the reply.
        if (careState)
            return
        if (MyZYT.isLogin()) {
            careState = true
            val bParams = RequestParams()
            bParams.put("fuid", authorid)
            // An isfollow of 1 sends an unfollow through DELETE_FRIENT under "del_care"; any other
            // value sends a follow under "care". Taps while logged out do nothing.
            if (isfollow == 1) {
                getHttp(
                    ConstantsUrl.DELETE_FRIENT, bParams, "del_care", this
                )
            } else {
                getHttp(ConstantsUrl.ADD_FRIEND, bParams, "care", this)
            }
        }
    }

    /**
     * Opens a chat with this page's uid and username.
     */
    @SlDataTrackViewOnClick
    fun onFsx(v: View) {
        ZYSCMessageMsgActivity.goHere(
            null,
            uid,
            username
        )
    }

    /**
     * Builds the menu on the first call from isSelf. Each entry is added as a label and then a
     * drawable resource, and the menu opens anchored to v.
     */
    @SlDataTrackViewOnClick
    fun onMenu(v: View) {
        if (popupTitle == null) {
            val mPopupTitle = TitlePopup(this as Context)
            popupTitle = mPopupTitle
            mPopupTitle.contentView.background =
                UIUtils.getDrawable(R.drawable.ic_popup_bg)
            //给标题栏弹窗添加子类
            if (!isSelf) {
                mPopupTitle.addAction("送礼")
                mPopupTitle.addAction(R.drawable.ic_menu_sl)
            }
            if (isSelf) {
                mPopupTitle.addAction("编辑")
                mPopupTitle.addAction(R.drawable.ic_menu_edit)
            }
            if (!isSelf) {
                // The block label reflects is_black at the time the menu is built.
                mPopupTitle.addAction(if (is_black == 0) "拉黑" else "已拉黑")
                mPopupTitle.addAction(R.drawable.ic_menu_lh)
            }
            mPopupTitle.setItemOnClickListener(object : TitlePopup.OnItemOnClickListener {
                override fun onItemClick(item: String?, position: Int) {
                    when (item) {
                        "拉黑", "已拉黑" -> {
                            // The confirm text and the request are chosen from is_black when the
                            // dialog action runs, so they match the current state.
                            MyZYT.showTC(this@MyLunTanCenterActivity, {
                                if (is_black == 0) {
                                    getHttp(
                                        ConstantsUrl.ADD_BLACK_LIST + uid!!,
                                        null,
                                        "add_blacklist",
                                        this@MyLunTanCenterActivity
                                    )
                                } else {
                                    getHttp(
                                        ConstantsUrl.MOVE_BLACK_LIST + uid!!,
                                        null,
                                        "cancle_blacklist",
                                        this@MyLunTanCenterActivity
                                    )
                                }
                            }, "确定将该用户${if (is_black == 0) "加入" else "移出"}黑名单吗?", null,
                                BaseMessageDialog.ORANGE, null, "取消")
                        }

                        "编辑" -> {
                            PersonMsgActivity.goHere()
                        }

                        "送礼" -> {
                            // Gifts require login. The holder is created once and shares this
                            // activity's loading dialog.
                            if (MyZYT.isLogin()) {
                                if (giveGifts == null) {
                                    giveGifts = GiveGiftsHolder(mContext as FragmentActivity?, uid)
                                    giveGifts!!.dialog = dialog
                                }
                                giveGifts!!.showAtLocation(username)
                            }
                        }
                    }
                }
            })
        } else {
            // Later opens only refresh the block label from is_black and set mIsDirty; the rest of
            // the menu stays as it was first built.
            popupTitle!!.list_text.forEachIndexed { index, s ->
                if (s.contains("拉黑")) {
                    popupTitle!!.list_text[index] = if (is_black == 0) "拉黑" else "已拉黑"
                    popupTitle!!.mIsDirty = true
                }
            }
        }
        popupTitle!!.show(
            v,
            -26.dp,
            -7.dp

        )
    }


    /**
     * The top bar is hidden until the collapse passes start_title_ani, fades in up to
     * end_title_ani, and is fully opaque beyond that. Status-bar icons turn dark past 70% opacity.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val offsetAbs = -verticalOffset
        if (start_title_ani == 0) {
            // Computed on the first call as 60% and 70% of the app bar's bottom. They are computed
            // again on each call while the start value is still 0.
            start_title_ani = (binding.appBarLayout.bottom * 0.6).toInt()
            end_title_ani = start_title_ani + (binding.appBarLayout.bottom * 0.1).toInt()
        }
        if (offsetAbs >= start_title_ani) {
            if (offsetAbs <= end_title_ani) {
                val x = offsetAbs - start_title_ani
                val y = end_title_ani - start_title_ani
                // Example: a bottom of 1000px gives 600 and 700. An offset of 650 gives 50 × 100 /
                // 100 = 50, alpha 0.5, light icons; 690 gives 90, dark icons. A zero span is
                // divided as 1.
                val alapa =
                    (x * 100L / (if (y == 0) 1 else y)).toFloat()

                binding.layoutTop.alpha = alapa / 100
                // isDark is compared before each change, so StatusBarLightMode runs only when the
                // tint actually changes.
                if (alapa > 70) {
                    if (!isDark) {
                        StatusBarSelfUtil.StatusBarLightMode(this, true, true)
                    }
                    isDark = true
                } else {
                    if (isDark) {
                        StatusBarSelfUtil.StatusBarLightMode(this, false, true)
                    }
                    isDark = false
                }
            } else if (offsetAbs > end_title_ani) {
                binding.layoutTop.alpha = 1f
                if (!isDark) {
                    StatusBarSelfUtil.StatusBarLightMode(this, true, true)
                }
                isDark = true
            }
            binding.layoutTop.visibility = View.VISIBLE
        } else {
            binding.layoutTop.visibility = View.INVISIBLE
            if (isDark) {
                StatusBarSelfUtil.StatusBarLightMode(this, false, true)
            }
            isDark = false
        }
    }

    /**
     * Exposes the app bar, coordinator and tab container to code that works through
     * AppBarLayoutInterface.
     */
    override val appBarLayout: AppBarLayout get() {
        return binding.appBarLayout
    }

    override val coordinatorLayout: CoordinatorLayout get() {
        return binding.cl
    }

    override val manView: View get() {
        return binding.idStickynavlayoutFl
    }

    /**
     * Resets isShare, so a new share cycle starts. The callback in the extra array is called by
     * both "share_img" handlers.
     */
    override fun onShareTie(tid: String, title: String) {
        share_tid = tid
        isShare = false
        loadhttp_post(
            "生成分享图片", ConstantsUrl.LUNTAN_TIE_SHARE_IMG, RequestParams().apply {
                put("tid", share_tid)
                put("distinct_id", MainActivity.um_uuid)
            }, "share_img",
            arrayOf({ url: String?, shareBean: BaseShareBean? ->
                if (shareBean != null) {
                    // Server values are used first, with fallbacks built from tid and title: the
                    // thread page URL, the mini-program path and a fixed original id.
                    MyZYT.showShareMini(
                        mContext as Activity,
                        shareBean.url ?: (ConstantsUrl.BASE_BBS + "thread-$tid-1-1.html"),
                        shareBean.title ?: title,
                        shareBean.title ?: title,
                        url,
                        shareBean.link ?: "pages/detail/detail?tid=$tid",
                        shareBean.mini_ys_appid ?: "MINI_PROGRAM_ORIGINAL_ID",
                        ConstantsUrl.CACHE_DIR + "logo.png"
                    )
                }
            }),
            asyncHttpInterface = this
        )
    }

    /**
     * Does nothing until userInfo has a share bean. The page URL falls back to one built from uid.
     */
    @SlDataTrackViewOnClick
    fun onShare(v: View?) {
        userInfo?.share?.also { shareBean ->
            MyZYT.showShareMiniAlone(
                mContext as Activity,
                shareBean.url ?: (ConstantsUrl.BASE_BBS + "home.php?mod=space&uid=" + uid),
                shareBean.title,
                shareBean.title,
                shareBean.img,
                shareBean.link,
                shareBean.mini_ys_appid,
                null
            )
        }
    }

    fun getShare_tid(): String? {
        return share_tid
    }

    fun setShare_tid(share_tid: String?) {
        this.share_tid = share_tid
    }

    /**
     * Shows the stored reward message once a share was confirmed across the pause sequence, then
     * resets all share flags.
     */
    override fun onResume() {
        super.onResume()
        if (isShare && isSharePaush) {
            isShare = false
            isSharePaush = false
            pauseTime = 0
            showShareStr()
        }
    }

    /**
     * Requests the reward only when MyZYT.isLoginDoNull() is true and share_tid passes isEmptyOr0.
     * The reply arrives under "share_jl".
     */
    fun shareSuccess() {
        if (MyZYT.isLoginDoNull() && !share_tid.isEmptyOr0()) {
            //分享
            loadhttp_get(
                "分享送猪易豆", String.format(
                    URLDataNew.LUNTAN_SHARE_JL,
                    share_tid,
                    "9"
                ), null, "share_jl",
                asyncHttpInterface = this
            )
        }
    }

    /**
     * Example: the share sheet pauses the page (pauseTime 1), the Platform event sets isShare, and
     * the page resumes with no toast. The next pause sees isShare with pauseTime 1 and sets
     * isSharePaush, so the following resume shows the message. A pause without a share event
     * resets both.
     */
    override fun onPause() {
        super.onPause()
        if (isShare || pauseTime != 0) {
            if (isShare) {
                if (pauseTime == 1) {
                    pauseTime = 0
                    isSharePaush = true
                } else {
                    isSharePaush = false
                    pauseTime = 0
                }
            } else {
                pauseTime = 0
                isSharePaush = false
            }
        } else {
            pauseTime++
        }
    }

    fun getNeedShareStr(): String? {
        return needShareStr
    }

    fun setNeedShareStr(needShareStr: String?) {
        this.needShareStr = needShareStr
    }

    /**
     * The message is cleared after showing, so each reward is shown once.
     */
    private fun showShareStr() {
        UIUtils.showToastSafe(needShareStr)
        needShareStr = null
    }

    /**
     * Marks a completed share and asks for its reward at once.
     */
    fun onEvent(oks: Platform) {
        isShare = true
        shareSuccess()
    }

    /**
     * Lets the caller change flBottom, then records whether it ended up visible.
     * onPageSelectedSelf uses that to decide whether to show it again.
     */
    override fun setBottomState(call: (View) -> Unit) {
        call(binding.flBottom)
        enableVisibleBottom = binding.flBottom.visibility == View.VISIBLE
    }

    /**
     * Whether the bottom bar may show. setBottomState and setEnableVisibleBottom set it.
     */
    private var enableVisibleBottom = false

    fun getEnableVisibleBottom(): Boolean {
        return enableVisibleBottom
    }

    fun setEnableVisibleBottom(visible: Boolean) {
        enableVisibleBottom = visible
    }

    /**
     * The bottom bar shows only on the 种猪秀 tab, and only when that tab exists and
     * enableVisibleBottom is set. It hides on every other page.
     */
    override fun onPageSelectedSelf(position: Int) {
        val index = titleList.indexOf("种猪秀")
        binding.flBottom.visibility =
            if (index != -1 && position == index && enableVisibleBottom)
                View.VISIBLE
            else
                View.GONE
    }

    override fun on2Start(url: String) {
    }

    override fun onPageScrolledSelf(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
        viewPager: ViewPager
    ) {
    }

}
