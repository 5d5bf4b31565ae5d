/*
 * Shows one futures news post. It takes the post id from the launch bundle, requests the detail,
 * and fills the page from the response: either an embedded video player or a WebView body, plus
 * the title, author line, keyword chips and like state. It then chains two more requests, one for
 * an ad image and one for a related list. Every response comes back through on2Success and is
 * routed by its tag string ("detail", "zan" or "top_img"). The parsed detail is kept in bean and
 * is read later by the share button and the like handler. Fullscreen video moves the player view
 * into a page-wide container and back, and the back key returns it from that container.
 */
package com.landario.zhuyitong.bj

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.view.NiceImageView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.BasePlayBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.base.holder.BasePlayHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.bj.bean.BjQhAdBean
import com.landario.zhuyitong.bj.bean.BjQhTieDetailBean
import com.landario.zhuyitong.bj.holder.BjqhCnxhListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerView

import org.json.JSONObject

/**
 * 期货贴子详情
 */
class BjQhTieDetailActivity : BaseActivity(), AsyncHttpInterface,
    SuperPlayerView.OnSuperPlayerViewCallback {
    /**
     * Created in new_initView and used only for non-video posts. The !! in on2Success assumes
     * new_initView ran before any response arrives.
     */
    private var myWebViewSetting: MyWebViewSetting? = null
    /**
     * Created lazily by initVedioView for the first video post. For text posts it stays null, so
     * the lifecycle forwards in onResume, onPause and onDestroy do nothing.
     */
    private var videoHolder: BasePlayHolder? = null
    var adImgHolder: BaseADImgHolder? = null
    private var cnxhListHolder: BjqhCnxhListHolder? = null
    /**
     * Holds the most recent "detail" response. The share button and the like handler read it, and
     * a successful "zan" response updates it in place.
     */
    private var bean: BjQhTieDetailBean? = null
    /**
     * Holds the parent the player was detached from on entering fullscreen. onStopFullScreenPlay
     * re-adds the player to this parent.
     */
    private var oldPlayParent: ViewGroup? = null

    override var pageChineseName: String = "期货资讯详情"
    override var pageAppId: String = "zhuebj"

    override fun new_initView() {
        super.new_initView()
        // The layout must be set before any findViewById call below, because both holders are
        // attached to frame layouts inside it.
        setContentView(R.layout.activity_bjqh_tie_detail)
        myWebViewSetting =
            MyWebViewSetting(this, findViewById<WebView>(R.id.wv_bjqh_tie_detail), false)
        initImagAdHolder()
        initCnxhHolder()
        // The bean is read at click time, so tapping share before the detail arrives passes a null
        // title and a null url.
        findViewById<ImageView>(R.id.iv_share_main).setOnClickListener {
            MyZYT.showShareMiniAlone(
                this,
                ConstantsUrl.BASE_BJ,
                bean?.share?.title,
                "报价期货",
                null,
                bean?.share?.url,
                "YOUR_MINI_PROGRAM_ID",
                null
            )
        }
    }

    /**
     * The holder is given the page's SmartRefreshLayout, and its root view is placed in the
     * related-list frame.
     */
    private fun initCnxhHolder() {
        cnxhListHolder = BjqhCnxhListHolder(this).apply {
            setSmartRefreshLayout(findViewById<SmartRefreshLayout>(R.id.srl_bjqh_tie_detail))
        }
        findViewById<FrameLayout>(R.id.fl_bjqh_tie_detail_cnxh).addView(
            cnxhListHolder!!.rootView
        )

    }

    private fun initImagAdHolder() {
        // The width passed is the screen width minus UIUtils.dip2px(26), converted to a float.
        adImgHolder = BaseADImgHolder(
            this,
            3.1952662f, 0, UIUtils.getScreenWidth() - UIUtils.dip2px(26).toFloat()
        )
        findViewById<FrameLayout>(R.id.fl_bjqh_tie_detail_ad).addView(
            adImgHolder!!.rootView
        )
    }

    override fun new_init(baseBundle: Bundle?) {
        super.new_init(baseBundle)
        // Without "some_id" in the bundle, no request is sent and the page stays empty. The
        // "detail" tag routes the response to on2Success.
        baseBundle?.getString("some_id")?.let {
            getHttp(String.format(URLDataNew.BJ_QH_ZIXUN_DETAIL, it), null, "detail", this)
        }
    }

    /**
     * 设置视频详情界面
     */
    private fun initVedioView(video_img: String?, video_url: String?) {
        // The holder is built and attached only once. Later calls only rebind the new play data.
        if (videoHolder == null) {
            videoHolder = BasePlayHolder(this@BjQhTieDetailActivity)
            findViewById<FrameLayout>(R.id.fl_bjqh_tie_detail_vedio).addView(
                videoHolder!!.rootView
            )
        }
        // For video posts the caller passes the post body as the video URL and small_img as the
        // cover picture.
        val bean = BasePlayBean(0, null, video_url)
        bean.pic = video_img
        videoHolder!!.showShare(false, false)
        videoHolder!!.showInsertNomorlView()
        videoHolder!!.setData(bean)
    }

    override fun on2Failure(url: String) {
        // Runs for any failed request, including the like and ad requests.
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        // The same dialog is shown for every request tag, not only for the detail request.
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "detail" -> {
                // Only the "data" object of the response is parsed into the detail bean.
                val bean: BjQhTieDetailBean = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    BjQhTieDetailBean::class.java
                )
                // is_video is compared as the string "1". Any other value, including null, treats
                // body as HTML for the WebView.
                if ("1" == bean.is_video) {
                    initVedioView(bean.small_img, bean.body)
                } else {
                    myWebViewSetting!!.loadNomorlBBsData(bean.body)
                }
                findViewById<TextView>(R.id.tv_bjqh_tie_detail_title).text = bean.title
                findViewById<TextView>(R.id.tv_bjqh_tie_detail_author_name).text =
                    "${bean.add_user}"
                findViewById<TextView>(R.id.tv_bjqh_tie_detail_date).text =
                    bean.add_time + "\u3000" + bean.clicks + "阅读"
                ImageHelp.loadImage(
                    this,
                    bean.user_img,
                    findViewById<NiceImageView>(R.id.iv_bjqh_tie_detail_author)
                )
                val keys = bean.keywords?.split(",")
                // Splitting an empty string gives [""], so the first element is also checked. For
                // example, "a,b" shows two chips, while "" hides the list.
                if (keys != null && keys.isNotEmpty() && keys[0].isNotEmpty()) {
                    val layoutManager = MyScrollLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    findViewById<MaxHeightRecyclerView>(R.id.rcv_bjqh_tie_detail_key).layoutManager =
                        layoutManager
                    val keysAdapter = DefaultRecyclerAdapter<String>(
                        R.layout.item_bjqh_key,
                        keys,
                        object : DefaultRecyclerAdapter.BaseAdapterInterface<String> {
                            override fun setData(
                                v: View,
                                item: String,
                                layoutPosition: Int,
                                itemViewType: Int
                            ) {
                                v.findViewById<TextView>(R.id.tv_key_name).text = item
                            }
                        })
                    findViewById<MaxHeightRecyclerView>(R.id.rcv_bjqh_tie_detail_key).addItemDecoration(
                        DividerItemDecoration(
                            this,
                            0,
                            R.drawable.fenge_line_10_white
                        )
                    )
                    findViewById<MaxHeightRecyclerView>(R.id.rcv_bjqh_tie_detail_key).adapter =
                        keysAdapter
                    findViewById<MaxHeightRecyclerView>(R.id.rcv_bjqh_tie_detail_key).visibility =
                        View.VISIBLE
                } else {
                    findViewById<MaxHeightRecyclerView>(R.id.rcv_bjqh_tie_detail_key).visibility =
                        View.GONE
                }
                // "1" means the user has already liked the post. That branch shows the count;
                // otherwise an invitation text is shown.
                if ("1" == bean.is_fabulous) {
                    findViewById<ImageView>(R.id.iv_bjqh_tie_detail_zan).setImageResource(R.drawable.zan_ok_bjqh)
                    findViewById<TextView>(R.id.tv_bjqh_tie_detail_zan).text = "赞${bean.fabulous}"
                    findViewById<TextView>(R.id.tv_bjqh_tie_detail_zan).setTextColor(
                        UIUtils.getColor(
                            R.color.text_color_20
                        )
                    )
                } else {
                    findViewById<ImageView>(R.id.iv_bjqh_tie_detail_zan).setImageResource(R.drawable.zan_bjqh)
                    findViewById<TextView>(R.id.tv_bjqh_tie_detail_zan).text =
                        "喜欢这篇文章，赞一个"
                    findViewById<TextView>(R.id.tv_bjqh_tie_detail_zan).setTextColor(
                        UIUtils.getColor(
                            R.color.text_color_1
                        )
                    )
                }
                // The bean is stored before the listener is attached so the listener sees the
                // latest state. After a "zan" success, is_fabulous is "1" and later taps only show
                // the toast. The request URL uses aid from this response's bean.
                this.bean = bean
                findViewById<ImageView>(R.id.iv_bjqh_tie_detail_zan).setOnClickListener {
                    if (this.bean?.is_fabulous == "1") {
                        UIUtils.showToastSafe("您已经点过赞啦！")
                    } else {
                        getHttp(
                            String.format(URLDataNew.BJ_QH_TIE_ZAN, bean.aid),
                            null,
                            "zan",
                            this@BjQhTieDetailActivity
                        )
                    }
                }
                // Requests the ad for slot 3 with the author appended. The reply arrives under
                // "top_img" and fills adImgHolder.
                getHttp(String.format(URLDataNew.BJ_QH_AD, 3) + "&author=" + bean.add_user,
                    null,
                    "top_img",
                    this
                )
                if (cnxhListHolder != null) {
                    // The third format argument contains a literal %s, so the URL handed to the
                    // holder still holds a %s placeholder ahead of the author and aid parameters.
                    cnxhListHolder!!.setData(
                        String.format(
                            URLDataNew.BJ_QH_ZIXUN_LIST,
                            bean.type_id,
                            "",
                            "%s&author=" + bean.add_user + "&aid=" + bean.aid,
                        )
                    )
                }
            }
            "zan" -> {
                // The like is applied locally without refetching. The count string is incremented,
                // so null becomes "1" and "5" becomes "6".
                this.bean?.is_fabulous = "1"
                this.bean?.let {
                    var start = 0
                    if (it.fabulous != null) {
                        start = it.fabulous!!.toInt()
                    }
                    it.fabulous = "${start + 1}"
                }
                findViewById<ImageView>(R.id.iv_bjqh_tie_detail_zan).setImageResource(R.drawable.zan_ok_bjqh)
                // Falls back to showing 1 if no bean is held.
                findViewById<TextView>(R.id.tv_bjqh_tie_detail_zan).text = "赞${this.bean?.fabulous ?: 1}"
                findViewById<TextView>(R.id.tv_bjqh_tie_detail_zan).setTextColor(
                    UIUtils.getColor(
                        R.color.text_color_20
                    )
                )
            }
            "top_img" -> {
                // Only the first element of the "data" array is used. A missing array parses from
                // null.
                var bean = BaseParse.parse(
                    jsonObject.optJSONArray("data")?.optJSONObject(0)?.toString(),
                    BjQhAdBean::class.java
                )
                adImgHolder?.setData(bean)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        videoHolder?.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoHolder?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoHolder?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the fullscreen container is visible, back switches the player to window mode and
        // consumes the key instead of closing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && findViewById<FrameLayout>(R.id.fl_bjqh_tie_detail_all_video).visibility == View.VISIBLE
        ) {
            videoHolder?.mSuperPlayerView?.mControllerCallback?.onSwitchPlayMode(SuperPlayerDef.PlayerMode.WINDOW)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStartFullScreenPlay(superPlayerView: SuperPlayerView?) {
        // The player is detached from its inline parent, which is remembered in oldPlayParent. It
        // is then re-added with match-parent size to the cleared fullscreen container.
        superPlayerView?.let {
            setVideo(true)
            findViewById<FrameLayout>(R.id.fl_bjqh_tie_detail_all_video).visibility = View.VISIBLE
            oldPlayParent = superPlayerView.parent as ViewGroup?
            oldPlayParent?.removeView(superPlayerView)
            findViewById<FrameLayout>(R.id.fl_bjqh_tie_detail_all_video).removeAllViews()
            superPlayerView.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            findViewById<FrameLayout>(R.id.fl_bjqh_tie_detail_all_video).addView(superPlayerView)
        }
    }

    override fun onStopFullScreenPlay(superPlayerView: SuperPlayerView?) {
        // Reverses onStartFullScreenPlay. The player returns to the remembered parent with its
        // window-mode layout params. If no parent was recorded, the player is simply dropped from
        // the container.
        superPlayerView?.let {
            setVideo(false)
            findViewById<FrameLayout>(R.id.fl_bjqh_tie_detail_all_video).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_bjqh_tie_detail_all_video).removeAllViews()
            oldPlayParent?.addView(superPlayerView, superPlayerView.mLayoutParamWindowMode)
        }
    }

    override fun onClickSmallReturnBtn() {
        // The small return button quits playback through the holder.
        videoHolder?.onQuit()
    }

    /**
     * The remaining player callbacks are no-ops on this page.
     */
    override fun onStartFloatWindowPlay() {}
    override fun onClickFloatCloseBtn() {}
    override fun onError(code: Int) {}
    override fun onPlaying() {}
    override fun onPlayEnd() {}
    override fun onShowCacheListClick() {}
    override fun onShareCallback(superPlayerView: SuperPlayerView?, view: View?) {
    }

    companion object {
        /**
         * Builds the bundle read by new_init. is_init is stored, but nothing in this class reads
         * it.
         */
        fun goHere(some_id: String, is_init:Boolean = false) {
            var bundle = Bundle()
            bundle.putString("some_id", some_id)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(BjQhTieDetailActivity::class.java, bundle)
        }
    }
}
