/*
 * Shows one goods item from the distribution mall and lets the user list it in their own store,
 * share it or open customer service. The item's data arrives through dataSuccess into goodsData,
 * which every later action checks first. A details fragment holds the content, and a radio-group
 * title bar (one tab per section) both follows and drives that fragment's scroll position. The tab
 * underline position (currentPosition) and the fade percentages set in onOffsetChanged are shared
 * with onCheckedChanged, which uses them to restore the top bars when the first tab is selected
 * again. new_initView must run before new_init, because new_init uses the inflated views.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.sharesdk.framework.Platform

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IGoodsFragment
import com.landario.zhuyitong.base.newinterface.RootViewGetInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.ChangeAttrChangePriceBean
import com.landario.zhuyitong.zysc.bean.CommentsFoot2
import com.landario.zhuyitong.zysc.bean.FxscGoodsDetailsData
import com.landario.zhuyitong.zysc.bean.UpDownFxscSuccessBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscGoodsDetailsFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscStoreGoodsManagerFragment
import com.sobot.chat.api.model.ConsultingContent

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_fxsc_goods_details.*

import org.json.JSONObject

/**
 * Serves as the fragment's host, the callback target for its own HTTP requests, the EventBus
 * subscriber and the listener for both tab changes and app bar scrolling.
 */
class ZYSCFxscGoodsDetailActivity : BaseActivity(), RootViewGetInterface, AsyncHttpInterface, IGoodsFragment, RadioGroup.OnCheckedChangeListener
        , AppBarLayout.OnOffsetChangedListener {
    // Stays null until dataSuccess receives a FxscGoodsDetailsData; listing, customer service,
    // sharing and the badge refresh all do nothing while it is null.
    private var goodsData: FxscGoodsDetailsData? = null
    private var fragment: ZYSCFxscGoodsDetailsFragment? = null
    private var shareOk = false

    override var commentsFoot2: CommentsFoot2? = null


    // Index of the tab that is checked, compared before scrolling so that a tab change started by
    // the fragment does not scroll the fragment back.
    var currentIndex: Int = 0
    private var goods_id: String? = null

    fun getGoods_id(): String? = goods_id

    private var badge_menu: BadgeView? = null

    override fun new_initView() {
        // Registering here lets both onEvent overloads receive share callbacks and unread-message
        // broadcasts.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_fxsc_goods_details)
        badge_menu = MyUtils.initBadge(this, iv_kf)
    }

    override fun new_init(baseBundle: Bundle?) {
        goods_id = baseBundle?.getString("goods_id")
        // goods_id is required: the !! throws if the bundle lacks it, and goHere always puts it.
        fragment = ZYSCFxscGoodsDetailsFragment.getInstance(goods_id!!)
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved, at the cost of losing the transaction if the activity is later restored.
        supportFragmentManager.beginTransaction().replace(R.id.viewPager_goods_details, fragment!!).commitAllowingStateLoss()
        // The listener is attached before tab 0 is checked, so that check runs onCheckedChanged to
        // apply the bold style and the underline; currentIndex is already 0, so it does not
        // scroll.
        radioGroup_title.setOnCheckedChangeListener(this)

        (radioGroup_title.getChildAt(0) as FixedAnimatedRadioButton).isChecked = true
    }

    override fun getRootView(): RelativeLayout {
        return rl_all
    }


    // Only the already-listed case changes the button, and it is never reverted here; an unlisted
    // item keeps the layout's default text.
    override fun dataSuccess(bean: Any?) {
        if (bean is FxscGoodsDetailsData) {
            goodsData = bean
            if (goodsData!!.is_drp_goods == 1) {
                tv_buy_now.text = "已上架"
                tv_buy_now.setBackgroundResource(R.drawable.gradient_over_gray_h22)
            }
        }
    }

    // Each of the four request callbacks acts only for the "up" tag sent from clickButton, so
    // other requests leave the dialog alone.
    override fun on2Failure(url: String) {
        if ("up" == url) {
            dialog?.dismiss()
        }
    }

    override fun on2Finish(url: String) {
        if ("up" == url) {
            dialog?.dismiss()
        }
    }

    override fun on2Start(url: String) {
        if ("up" == url) {
            dialog?.show()
        }
    }

    // Setting is_drp_goods to 1 locally makes clickButton skip any further listing request, and
    // the EventBus post tells other screens that this goods id changed state.
    override fun on2Success(url: String, jsonObject: JSONObject, bean: Array<out Any>?) {
        if ("up" == url) {
            dialog?.dismiss()
            if (goodsData != null) {
                goodsData!!.is_drp_goods = 1
            }
            tv_buy_now.text = "已上架"
            tv_buy_now.setBackgroundResource(R.drawable.gradient_over_gray_h22)
            EventBus.getDefault().post(
                UpDownFxscSuccessBean(ZYSCFxscStoreGoodsManagerFragment.DOWNFXSC_STARE, goodsData?.goods?.goods_id)
            )
        }
    }

    private var targetPosition = 0f
    private var currentPosition = 0f

    //初始化横线的位置
    private fun setLinePosition(position: Int) {
        val checkBox = radioGroup_title.getChildAt(position) as FixedAnimatedRadioButton
        targetPosition = checkBox.left.toFloat()
        val animation = TranslateAnimation(
                currentPosition,
                targetPosition,
                0f,
                0f
        )
        animation.duration = 10
        animation.fillAfter = true
        line_title.animation = animation
        line_title.startAnimation(animation)
        currentPosition = targetPosition
    }

    // Updating currentIndex before checking the button means the onCheckedChanged that follows
    // sees no change and does not call fragment.scrollToPosition.
    override fun setCurrentItem(index: Int, smoothScroll: Boolean) {
        if (currentIndex != index) {
            currentIndex = index
            val checkBox = radioGroup_title.getChildAt(currentIndex) as FixedAnimatedRadioButton
            checkBox.isChecked = true
        }
    }

    @SlDataTrackViewOnClick
    override fun onShare(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // Sharing needs both loaded data and shareinfo; otherwise the tap is only tracked.
        if (goodsData != null) {
            val shareinfo = goodsData!!.goods?.shareinfo
            if (shareinfo != null) {
                val share: BaseShareBean? = shareinfo
                MyZYT.showShareMiniAndFzlj(this, share?.appurl, share?.title, share?.desc, share?.img, share?.link, "YOUR_MINI_PROGRAM_ID", null)
            }
        }
    }

    // Scroll thresholds in pixels, computed once on the first offset callback. The P fields are
    // percentages from 0 to 100, kept so onCheckedChanged can reapply them.
    private var start_title_ani = 0
    private var end_title_ani = 0
    private var mid_title_ani = 0
    private var currentP0 = 0
    private var currentP1 = 0
    private var currentP1_icon = 0
    override fun openKf() {
        openZCKF()
    }


    // Cross-fades the expanded bar rl_top0 into the compact bar rl_top1 as the app bar collapses.
    // For a 1080-pixel-wide screen, mid is 378 and end is 756; at offset 189, currentP0 = 100 - 50
    // = 50 and currentP1 = 100*189/756 = 25. Views change only while the first tab is selected,
    // but the percentages are always stored.
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        //verticalOffset返回负数且最小等于负的scrollRange
        val offset = -verticalOffset
        if (end_title_ani == 0) {
            start_title_ani = 0
            mid_title_ani = (UIUtils.getScreenWidth() * 0.7 * 0.5).toInt()
            end_title_ani = (UIUtils.getScreenWidth() * 0.7).toInt()
        }
        when {
            offset < start_title_ani -> {
                if (currentPosition == 0f) {
                    rl_top0.visibility = View.VISIBLE
                    rl_top1.visibility = View.GONE
                }
            }
            offset <= mid_title_ani -> {
                val mm_ani_length = end_title_ani - start_title_ani

                currentP0 = 100 - (100f * (offset - start_title_ani) / (mid_title_ani - start_title_ani)).toInt()
                currentP1 = (100f * (offset - start_title_ani) / mm_ani_length).toInt()
                currentP1_icon = 100
                // Between start and mid, the compact bar's back and share icons stay invisible
                // while the bars cross-fade.
                if (currentPosition == 0f) {
                    rl_top1.alpha = currentP1 / 100f
                    rl_top0.alpha = currentP0 / 100f
                    rl_top0.visibility = View.VISIBLE
                    rl_top1.visibility = View.VISIBLE
                    iv_back_1?.alpha = 0f
                    iv_share_1?.alpha = 0f
                }

            }
            offset <= end_title_ani -> {
                val mm_ani_length = end_title_ani - start_title_ani

                currentP0 = 100 - (100f * (offset - start_title_ani) / (mid_title_ani - start_title_ani)).toInt()
                currentP1 = (100f * (offset - start_title_ani) / mm_ani_length).toInt()
                // The icons fade in from mid to end over that band, reaching 100 at end, which
                // matches the else branch.
                currentP1_icon = (100f * (offset - mid_title_ani) / (end_title_ani - mid_title_ani)).toInt()
                if (currentPosition == 0f) {
                    rl_top1.alpha = currentP1 / 100f
                    rl_top0.alpha = currentP0 / 100f
                    rl_top0.visibility = View.VISIBLE
                    rl_top1.visibility = View.VISIBLE
                    iv_back_1?.alpha = currentP1_icon / 100f
                    iv_share_1?.alpha = currentP1_icon / 100f
                }

            }
            else -> {
                currentP0 = 0
                currentP1 = 100
                currentP1_icon = 100
                if (currentPosition == 0f) {
                    rl_top0.alpha = 0f
                    rl_top1.alpha = 1f
                    rl_top0.visibility = View.GONE
                    rl_top1.visibility = View.VISIBLE
                    iv_back_1?.alpha = 1f
                    iv_share_1?.alpha = 1f
                }

            }
        }
    }

    // Gives the checked button 15sp bold text and the others 14sp plain text, then moves the
    // underline. The fragment scrolls only when the index really changed, which is the case for a
    // user tap.
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        for (i in 0 until group.childCount) {
            val radioButton = group.getChildAt(i) as FixedAnimatedRadioButton
            if (radioButton.id == checkedId) {
                radioButton.textSize = 15f
                radioButton.paint.isFakeBoldText = true
                setLinePosition(i)

                if (currentIndex != i) {
                    fragment?.scrollToPosition(i)
                }
                currentIndex = i
            } else {
                radioButton.textSize = 14f
                radioButton.paint.isFakeBoldText = false
            }
        }
        // Any tab other than the first forces the fully collapsed look. Returning to the first tab
        // reapplies the stored percentages, which all start at 0, so both bars are transparent
        // until onOffsetChanged has run.
        if (checkedId != group.getChildAt(0).id) {
            rl_top1.alpha = 1f
            rl_top1.visibility = View.VISIBLE
            rl_top0.visibility = View.GONE
            iv_back_1?.alpha = 1f
            iv_share_1?.alpha = 1f
        } else {
            iv_back_1?.alpha = currentP1_icon / 100f
            iv_share_1?.alpha = currentP1_icon / 100f
            rl_top1.alpha = currentP1 / 100f
            rl_top0.alpha = currentP0 / 100f
            rl_top0.visibility = View.VISIBLE
            rl_top1.visibility = View.VISIBLE
        }
    }

    @SlDataTrackViewOnClick
    fun clickButton(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_buy_now -> {
                // The listing request is sent only once data is loaded and the item is not yet
                // listed; goods_id fills the format placeholder in the URL.
                if (goodsData != null && goodsData!!.is_drp_goods == 0) {
                    val formatUrl = java.lang.String.format(URLData.FXSC_UP_GOODS_STORE, goods_id)
                    getHttp(formatUrl, null, "up", v, this)
                }
            }
            R.id.iv_kf -> openKf()
            R.id.tv_name -> {
                // Opens the supplier's store only when suppliers_id is non-empty.
                if (!UIUtils.isEmpty(goodsData?.goods?.suppliers_id))
                    StoreActivity.goHere(goodsData?.goods?.suppliers_id)
            }
        }
    }


    /**
     * 分享成功回调
     */
    fun onEvent(oks: Platform) {
        // Set when a share callback arrives through EventBus.
        shareOk = true
    }

    override fun setGoods_id(goods_id: String?) {
        this.goods_id = goods_id
    }

    private fun openZCKF() {
        // The first picture gives the thumbnail when its type is 1, and its full image otherwise.
        // With goods_id "42" and no drp_uid, the source link ends in "goods-42.html?drp_uid=".
        if (goodsData == null) return
        MainActivity.setNoKfReadNum(0)
        // This activity is subscribed to KeFuMsgTsBean itself, so the post also reaches onEvent
        // below and refreshes the badge.
        EventBus.getDefault().post(KeFuMsgTsBean())
        val content = ConsultingContent()
        content.sobotGoodsTitle = goodsData!!.goods?.goods_name
        val pic = goodsData!!.pictures?.firstOrNull()
        content.sobotGoodsImgUrl = if (pic?.type == 1) pic.thumb_url else pic?.img_url
        content.sobotGoodsFromUrl = URLData.BASE_URL + "goods-" + goods_id + ".html?drp_uid=" + (goodsData?.drp_uid ?: "")
        ZhiChiHelper.startKf(
                this, goodsData!!.sobot_key, content, null,
                null, goods_id, goodsData!!.goods?.suppliers_id, goodsData!!.goods?.user_name
        )
    }

    // Shows the unread count stored for this item's sobot_key; the !! comes after the containsKey
    // check, so the value is expected to be present.
    fun onEvent(tp: KeFuMsgTsBean) {
        if (goodsData == null) return
        if (ZhiChiHelper.sobotKeyMap.containsKey(goodsData!!.sobot_key)) {
            val nums = ZhiChiHelper.sobotKeyMap[goodsData!!.sobot_key]!!
            UIUtils.showBadge(badge_menu, nums)
        }
    }


    // Empty overrides that satisfy IGoodsFragment; this screen has no add-to-cart button or price
    // display for them to update.
    override fun setShareTag(shareTag: Int, share_view: View?) {

    }

    override fun onDestroy() {
        // Runs before super.onDestroy, while the activity is still intact.
        UIUtils.unregister(this)
        super.onDestroy()
    }

    override fun setAddCartBtnEnable(enable: Boolean) {

    }

    override fun onChangePrice(price: String?) {

    }

    override fun onChangePriceNew(bean: ChangeAttrChangePriceBean) {

    }

    companion object {
        /**
         * Packs the launch extras; the "goods_id" key matches the one new_init reads.
         */
        fun goHere(goods_id: String, is_init: Boolean = false) {
            val intent = Bundle()
            intent.putString("goods_id", goods_id)
            intent.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCFxscGoodsDetailActivity::class.java, intent)
        }
    }
}
