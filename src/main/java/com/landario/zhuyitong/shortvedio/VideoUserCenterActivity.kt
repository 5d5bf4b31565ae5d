/*
 * Shows one creator's profile page: it fetches the creator's info, fills the header, switches the
 * follow and unfollow buttons, lets the page owner replace the background image, and hosts a
 * six-tab pager of content lists. new_initView wires the clicks, starts the info request and
 * builds the pager. Each HTTP call carries a tag string, and on2Success branches on that tag
 * ("user_info", "care", "edit_bg") to handle the response. A follow change is broadcast as a
 * CareVideoUserSuccess event, and onEvent reloads the info when the id matches this page. The app
 * bar's scroll offset drives the fade of the top bar and the status bar icon mode.
 */
package com.landario.zhuyitong.shortvedio

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.renromex.lib.databinding.ActivityVideoUserCenterBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.CareVideoUserSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AppBarLayoutInterface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.gkk.fragment.GKKListFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.shortvedio.fragment.UserCenterVideoListFragment
import com.landario.zhuyitong.util.AppBarLayoutStateChangeListener
import com.landario.zhuyitong.util.Bimp
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseAdGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import io.rong.eventbus.EventBus
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.setNumTextP

/**
 * Receives HTTP callbacks through AsyncHttpInterface and scroll offsets through
 * OnOffsetChangedListener. Through AppBarLayoutInterface it exposes its coordinator, app bar and
 * main view from the binding.
 */
class VideoUserCenterActivity : BaseVbActivity<ActivityVideoUserCenterBinding>(), AsyncHttpInterface, AppBarLayout.OnOffsetChangedListener, AppBarLayoutInterface {

    override val binding: ActivityVideoUserCenterBinding by lazy { ActivityVideoUserCenterBinding.inflate(layoutInflater) }

    companion object {
        /**
         * The bundle keys must match the ones read by the lazy properties below, or both ids come
         * back null.
         */
        fun goHere(create_user_id: String?, fromVideoId: String?) {
            val bundle = Bundle()
            bundle.putString("create_user_id", create_user_id)
            bundle.putString("fromVideoId", fromVideoId)
            UIUtils.startActivity(VideoUserCenterActivity::class.java, bundle)
        }
    }

    /**
     * The as? cast gives null when the extra is missing or is not a String. initVpHolder uses !!
     * on this value, so a null id throws there.
     */
    val create_user_id by lazy { intent?.extras?.get("create_user_id") as? String }
    val fromVideoId by lazy { intent?.extras?.get("fromVideoId") as? String }
    /**
     * Resolved once. The user_info branch compares it with create_user_id to hide the follow
     * buttons on the user's own page.
     */
    val uidSelf by lazy { getUserId_2() }
    /**
     * Set only after a successful user_info parse. Until then it is null, so the share buttons do
     * nothing.
     */
    private var detailBean: VideoUserInfo? = null
    override var pageChineseName: String = "创作者中心页"
    override var pageAppId: String = "zhuevedio"

    /**
     * Each action has two views, a normal one and a "T" variant. Both get the same analytics
     * labels, so a click counts the same from either view.
     */
    override fun setKw() {
        ZYTTongJiHelper.default.apply {
            setClickViewPropertiesKwNew(binding.ivBack, "顶部搜索", "返回", 1)
            setClickViewPropertiesKwNew(binding.ivBack1, "顶部搜索", "返回", 1)
            setClickViewPropertiesKwNew(binding.rlCare, "关注", "添加关注", 1)
            setClickViewPropertiesKwNew(binding.rlCareT, "关注", "添加关注", 1)
            setClickViewPropertiesKwNew(binding.rlHasCare, "关注", "取消关注", 2)
            setClickViewPropertiesKwNew(binding.rlHasCareT, "关注", "取消关注", 2)
        }
    }

    override fun new_init(baseBundle: Bundle?) {
    }

    /**
     * isFullWindow is set before the compat call. The light-mode call uses the current isDark,
     * which onOffsetChanged later flips as the page scrolls.
     */
    override fun StatusBarColor(isNight: Boolean) {
        isFullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark, true)
    }

    /**
     * Reloads only when the event's user matches this page. The reload refreshes the follow state
     * and the fan count after a follow change.
     */
    fun onEvent(bean: CareVideoUserSuccess) {
        if (create_user_id == bean.beCareUid) {
            getInfo()
        }
    }

    /**
     * is_follow 1 follows and 0 unfollows. The array arrayOf(user_id, is_follow) comes back as
     * obj_arr in on2Success, with the id at index 0 and the flag at index 1.
     */
    private fun addCare(user_id: String?, is_follow: Int) {
        val requestParams = RequestParams()
        requestParams.put("user_id", user_id)
        requestParams.put("is_follow", is_follow)
        loadhttp_post("创作者关注", URLDataNew.SPGC_VEDIO_CARE, requestParams, "care", arrayOf(user_id, is_follow), null, false, this)

    }

    /**
     * 创作者信息
     */
    private fun getInfo() {
        // The creator id is formatted into the URL path. The "user_info" tag routes the reply to
        // the matching branch in on2Success.
        loadhttp_get("创作者信息", URLDataNew.SPGC_VEDIO_USER_INFO.format(create_user_id), null, "user_info", null, null, false, this)
    }

    /**
     * 分享回调
     */
    fun onShareCallback() {
        // A missing share image is filled with the avatar. This changes detailBean's own
        // share_list, so later shares keep the avatar.
        detailBean?.also {
            if (it.share_list?.img.isNullOrEmpty()) {
                it.share_list?.img = it.create_user_avatar
            }
            MyZYT.showShareMiniAloneZYSC(
                    this,
                    it.share_list
            )
        }
    }

    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        MyUtils.requestMusicFocus(this)

        // Both follow views send 1 and both unfollow views send 0 to addCare.
        binding.rlCare.setOnClickListener {
            addCare(create_user_id, 1)
        }
        binding.rlCareT.setOnClickListener {
            addCare(create_user_id, 1)
        }
        binding.rlHasCare.setOnClickListener {
            addCare(create_user_id, 0)
        }
        binding.rlHasCareT.setOnClickListener {
            addCare(create_user_id, 0)
        }
        // Two listeners are added. This activity handles the fade, and the anonymous listener only
        // records whether the bar is fully expanded.
        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayoutStateChangeListener() {

            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                isExpanded = state == State.EXPANDED
            }
        })

        // The background-change button appears only when the viewed creator is the signed-in user.
        binding.tvChangeBg.visibility = if (create_user_id == getUserId_2()) View.VISIBLE else View.GONE

        binding.tvChangeBg.setOnClickListener {
            // The holder is created on the first tap and reused after that. Its callback gets the
            // uploaded image URL, clears Bimp's selection, shows the image at once, then saves it
            // with the "edit_bg" request.
            if (imgUpHolder == null) {
                imgUpHolder = MoreImageLoadingHolder(16, 1, { urlList: String? ->
                    Bimp.tempSelectBitmap.clear()
                    loadImage(urlList, binding.ivBg, CenterCrop())
                    val param = RequestParams()
                    param.put("bg_img", urlList)
                    loadhttp_post("编辑背景图", URLDataNew.SPGC_EDIT_CENTER_BG, param, "edit_bg", null, null, false, this)
                })
            }
            imgUpHolder?.onShowPhotoDialog()
        }
        binding.ivShare.setOnClickListener { onShareCallback() }
        binding.ivShare1.setOnClickListener { onShareCallback() }

        // The info request and the pager setup do not wait on each other. The tabs load their own
        // data whether or not the header request succeeds.
        getInfo()
        initVpHolder(binding.idStickynavlayoutFl)
    }
    /**
     * Builds six fragments in the same order as titleList, so tab i shows fragmentList[i]. Only
     * the first fragment gets userVisibleHint true. The four user-center lists differ only by
     * their type argument: null, "1", "2" and "3".
     */
    private fun initVpHolder(fl: FrameLayout) {
        fragmentList.apply {
            clear()
            add(UserCenterVideoListFragment.getInstance(create_user_id!!, fromVideoId, null).apply {
                hasHead = false
                userVisibleHint = true
            })
            add(UserCenterVideoListFragment.getInstance(create_user_id!!, fromVideoId, "1").apply {
                hasHead = false
            })
            add(UserCenterVideoListFragment.getInstance(create_user_id!!, fromVideoId, "2").apply {
                hasHead = false
            })
            add(UserCenterVideoListFragment.getInstance(create_user_id!!, fromVideoId, "3").apply {
                hasHead = false
            })
            // The "%s" is left in the URL unformatted so that the list fragment can fill it in for
            // each request.
            add(GKKListFragment.getInstance(String.format(ConstantsUrl.GKK_JSKC_LIST, create_user_id, "10", "%s"), "spgc").apply {
                hasHead = false
            })
            add(BaseAdGoodsListFragment.getInstance(URLDataNew.ZYSC_SPGC_GOODS_LIST.format(create_user_id, 15, "%s"), object : ParseDataListInterface<GoodsBaseBean> {
                override fun getParsePageChineseName(): String {
                    return ""
                }

                // Reads data.page.page_all_count. Any missing level gives 0.
                override fun parseAllCountTz(jsonObject: JSONObject?): Int {
                    return jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count")
                            ?: 0
                }

                // Unwraps the outer "data" object, then appends the goods in its inner "data"
                // array to resultList without clearing it first. Returns data.page.page_all_num,
                // or 0 if it is missing.
                override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, resultList: ArrayList<GoodsBaseBean>): Int {
                    val jsonObject = jsonObject?.optJSONObject("data")
                    val list = GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), GoodsBaseBean::class.java)
                    list?.also {
                        resultList.addAll(it)
                    }
                    return jsonObject?.optJSONObject("page")?.optInt("page_all_num") ?: 0
                }

                // Records the goods click together with the creator's user_id, then falls back to
                // the default click handling.
                override fun onParseItemClick(item: GoodsBaseBean?, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
                    ZYTTongJiHelper.default.trackGoodsWindowClick(item?.goods_id, item?.goods_name, "", detailBean?.user_id)
                    return super.onParseItemClick(item, adapter, view, position)
                }

                override fun setGoodsKw(v: View, item: Any, layoutPosition: Int, where: String?, adapter: DefaultRecyclerAdapter<GoodsBaseBean>?) {
                    super.setGoodsKw(v, item, layoutPosition, where, adapter)
                    // Turns the adapter position into a 1-based item index that skips header rows.
                    // For example, with one header, layoutPosition 3 gives 3 - 1 + 1 = 3.
                    ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "商品列表", (item as GoodsBaseBean).goods_id, layoutPosition - (adapter?.headerLayoutCount
                            ?: 0) + 1, item.goods_name)
                }
            }).apply {
                hasHead = false
            })
        }
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList).apply {
            kwtjListener = object : KwtjListener {
                override fun setKw(v: View, name: String?, position: Int, goodName: String?, where: String?, url: String?) {
                    ZYTTongJiHelper.default.setClickViewPropertiesKwNew(v, "内容tab", name, position)
                }
            }
        }
        vpHolder?.isBold = true
        vpHolder?.item_size_dp = 14f
        vpHolder?.item_select_size_dp = 16f
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        // vpHolder was assigned just above, so the !! refers to that new holder.
        fl.addView(vpHolder!!.rootView)
        // setData and selectIndex run after fl has been laid out. Any exception is printed and
        // swallowed, which leaves the pager without a selected tab.
        fl.post {
            try {
                vpHolder?.setData("")
                vpHolder?.selectIndex(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private var vpHolder: BaseVpHolder? = null

    /**
     * Must stay in the same order and of the same length as the fragments added in initVpHolder.
     */
    val titleList = arrayListOf<String>("全部", "视频", "文章", "直播", "课程", "商品")
    val fragmentList = ArrayList<BaseFragment>()

    /**
     * Updated by the state listener added in new_initView.
     */
    var isExpanded = true

    /**
     * A value of 0 means not yet computed. onOffsetChanged fills both bounds on its first call,
     * once ivPhoto has a laid-out top.
     */
    private var start_title_ani: Int = 0
    private var end_title_ani: Int = 0
    private var imgUpHolder: MoreImageLoadingHolder? = null

    /**
     * verticalOffset is 0 or negative, so offset is how far the bar has collapsed. Between the two
     * bounds, the top bar's alpha rises linearly from 0 to 1, and the status bar switches to dark
     * icons once the alpha passes 70 percent.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        var offset = -verticalOffset
        if (start_title_ani == 0) {
            start_title_ani = binding.ivPhoto.top + getDp(40)
            end_title_ani = getDp(210)
            // Keeps the alpha formula below from dividing by zero.
            if (start_title_ani == end_title_ani) end_title_ani = start_title_ani + 1
        }
        if (offset in start_title_ani..end_title_ani) {
            // Uses Long integer math, so the percentage is truncated. For example, with start 100,
            // end 210 and offset 177, 7700 / 110 gives 70, so alpha is 0.70 and the else branch
            // keeps light icons.
            val alpha = (100L * (offset - start_title_ani) / (end_title_ani - start_title_ani)).toFloat()
            binding.layoutTop.alpha = alpha / 100
            if (alpha > 70) {
                // The status bar mode is changed only when isDark actually flips, not on every
                // scroll callback.
                if (!isDark) StatusBarSelfUtil.StatusBarLightMode(this, true, true)
                isDark = true
            } else {
                if (isDark) StatusBarSelfUtil.StatusBarLightMode(this, false, true)
                isDark = false
            }
        } else if (offset > end_title_ani) {
            binding.layoutTop.alpha = 1f
            if (!isDark) StatusBarSelfUtil.StatusBarLightMode(this, true, true)
            isDark = true
        } else {
            if (isDark) StatusBarSelfUtil.StatusBarLightMode(this, false, true)
            isDark = false
        }
        // Below the start bound the top bar is invisible. From the start bound on it is visible,
        // with its alpha set above.
        if (offset < start_title_ani) {
            binding.layoutTop.visibility = View.INVISIBLE
        } else {
            binding.layoutTop.visibility = View.VISIBLE
        }

    }

    /**
     * Forwards activity results so the image holder receives the photo the user picked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imgUpHolder?.on2ActivityResult(requestCode, resultCode, data)
    }

    /**
     * Unregisters before super.onDestroy, then lets the image holder clean up.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
        imgUpHolder?.onDestroy()
    }

    /**
     * Any request failure shows a generic error and closes the loading dialog.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * Branches on the tag given when the request was sent. Unknown tags are ignored.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        when (url) {
            "user_info" -> {
                val jo = jsonObject.optJSONObject("data")
                val parsed: VideoUserInfo? = GsonUtils.fromJson(jo?.toString(), VideoUserInfo::class.java)
                parsed?.also { bean ->
                    detailBean = bean
                    loadImage(bean.create_user_avatar, binding.ivPhoto, CenterCrop())
                    loadImage(bean.create_user_avatar, binding.ivTitlePhoto, CenterCrop())
                    loadImage(bean.users_type_img, binding.ivRzdr, FitCenter())
                    if (!bean.bg_img.isNullOrEmpty()) {
                        loadImage(bean.bg_img, binding.ivBg, CenterCrop())
                    }
                    val follow = bean.is_follow
                    // True when viewing another user's page. Exactly one pair of follow views is
                    // then shown, chosen by whether is_follow is 1; on the user's own page all
                    // four are hidden.
                    val isVisable = uidSelf != create_user_id
                    binding.rlCare.visibility = if (follow == 1 || !isVisable) View.GONE else View.VISIBLE
                    binding.rlCareT.visibility = if (follow == 1 || !isVisable) View.GONE else View.VISIBLE
                    binding.rlHasCare.visibility = if (follow != 1 || !isVisable) View.GONE else View.VISIBLE
                    binding.rlHasCareT.visibility = if (follow != 1 || !isVisable) View.GONE else View.VISIBLE
                    binding.tvUserName.text = bean.user_name
                    binding.tvNameTitle.text = bean.user_name
                    binding.tvRzdr.text = bean.users_type_name
                    (binding.tvRzdr.parent as? View)?.visibility = if (!bean.users_type_name.isNullOrBlank()) View.VISIBLE else View.GONE
                    binding.tvDesc.text = bean.description
                    binding.tvDesc.visibility = if (!bean.description.isNullOrBlank()) View.VISIBLE else View.GONE
                    binding.tvSeeNum.setNumTextP(bean.views ?: 0)
                    binding.tvZanNum.setNumTextP(bean.fabulous ?: 0)
                    binding.tvFansNum.setNumTextP(bean.follows ?: 0)
                }
            }
            "care" -> {
                // Broadcasts the follow change after a 500 ms delay, using the id and flag that
                // addCare put in obj_arr. This activity's onEvent then reloads the info if the id
                // matches this page.
                UIUtils.postDelayed({
                    EventBus.getDefault().post(CareVideoUserSuccess((obj_arr!![1] as Int), obj_arr[0] as String))
                }, 500)
            }
            "edit_bg" -> {
                // Shows whatever message the server returns for the background edit.
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
        }
    }

    /**
     * These three getters hand the binding's coordinator, app bar and main container to
     * AppBarLayoutInterface.
     */
    override val coordinatorLayout: CoordinatorLayout get() {
        return binding.cl
    }

    override val appBarLayout: AppBarLayout get() {
        return binding.appBarLayout
    }

    override val manView: View get() {
        return binding.llMain
    }
}
