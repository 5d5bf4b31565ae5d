package com.landario.zhuyitong.luntan

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import cn.sharesdk.framework.Platform
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.luntan.bean.LunTanBianLunBean
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.holder.BlTcDialogHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.thunder.wheel.view.WheelView

class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
    AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>,
    On2ScrollListener, HasGoodsDialogFragment {

    private var mInflater: LayoutInflater? = null
    private var webView: WebView? = null
    private var fid: String? = null
    private var tid: String? = null
    internal var author_uid: String? = null
    private var pid: String? = null
    private var title: String? = null
    private var author_username: String? = null
    private var author_photo: String? = null
    private var write: String? = null
    private var name: String? = null
    private var uid: String? = null
    private var photo: String? = null
    private var spf: SharedPreferences? = null
    private var isfollow: Int = 0
    private var pop: PopupWindow? = null
    private var pop_botm: MyPopupWindow? = null
    private var v_bg: View? = null
    private var mrl: ResizeLayout? = null
    private var blTcDialog: BaseMessageDialog? = null
    private var bltBean: LunTanBianLunBean? = null
    private var blTcDialogHolder: BlTcDialogHolder? = null
    private var pauseTime: Int = 0
    private var isShare: Boolean = false
    private var isSharePaush: Boolean = false
    var needShareStr: String? = null
    private var tvDetailTextAd: TextView? = null

    private fun showDetailTextAd(adBean: BaseZyscAdBean?) {
        val tv = tvDetailTextAd ?: return
        // Use the first non-empty of content, title and ads_name; an ad with none of them is
        // treated the same as no ad.
        val text = (adBean?.content ?: null).takeIf { !it.isNullOrEmpty() }
            ?: (adBean?.title ?: null).takeIf { !it.isNullOrEmpty() }
            ?: (adBean?.ads_name ?: null).takeIf { !it.isNullOrEmpty() }
        // Clear the listener as well as hiding, so a hidden view keeps no click handler from an
        // earlier ad.
        if (adBean == null || text.isNullOrEmpty()) {
            tv.visibility = View.GONE
            tv.setOnClickListener(null)
            return
        }
        val fullText = "$text 点击抢购！"
        // Six is the leading space plus the five characters of "点击抢购！", so the styled range is
        // exactly that suffix. For example, text "猪饲料" gives a full length of 9 and idx 3.
        val idx = fullText.length - 6
        val span = SpannableString(fullText).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@LunTanDetailActivity, com.landario.zhuyitong.R.color.text_color_7)),
                idx,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(resources.getDimensionPixelSize(com.landario.zhuyitong.R.dimen.text_size_36)),
                idx,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv.text = span
        tv.visibility = View.VISIBLE
        // The show is tracked once per call, 50 ms later. Any exception there is printed and never
        // reaches the caller.
        UIUtils.postDelayed({
            try {
                ZYTTongJiHelper.getDefault()
                    .trackAdShowNew(adBean as AdPayTjInface, 1, this@LunTanDetailActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 50)
        tv.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            goWebAdTj(adBean as AdPayTjInface, activity = this@LunTanDetailActivity)
        }
    }

    private fun initPopu(v: View): View {
        val view = mInflater!!.inflate(com.landario.zhuyitong.R.layout.pop_ye, null)
        pop = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // PopupWindow needs a non-null background, together with focusable, to close on an outside
        // touch and the back key.
        pop!!.setBackgroundDrawable(BitmapDrawable())
        pop!!.isFocusable = true
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Anchored bottom-right and raised by one pixel more than the view's height.
        pop!!.showAtLocation(v, Gravity.BOTTOM or Gravity.RIGHT, 0, v.height + 1)
        return view
    }

    private fun addChangingListener(wheel: WheelView, label: String) {
        wheel.addChangingListener { view, i, i1 -> `addChangingListener$lambda_9`(view, i, i1) }
    }

    private fun showShareStr() {
        UIUtils.showToastSafe(needShareStr)
        // Cleared after showing, so a later resume cannot repeat the same message.
        needShareStr = null
    }

    override fun onResume() {
        super.onResume()
        webView!!.onResume()
        if (spf == null) {
            spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        // Reread on every resume so a user name changed while this screen was paused is picked up.
        name = spf!!.getString("uname", "")!!
        // The share toast shows only on a resume that follows a marked pause. All three fields are
        // reset here so the toast appears once.
        if (isShare && isSharePaush) {
            isShare = false
            isSharePaush = false
            pauseTime = 0
            showShareStr()
        }
    }

    private fun shareSuccess() {
        // The reward request is sent only for a logged-in user. Its response arrives under the
        // "share_jl" tag.
        if (MyZYT.isLoginDoNull()) {
            // 分享赠送猪易豆
            val url = URLDataNew.LUNTAN_SHARE_JL.format(tid, "9")
            this.loadhttp_get("分享送猪易豆", url, null, "share_jl", callback = this)
        }
    }

    /**
     * pauseTime counts pauses since the last reset, and isSharePaush marks a pause that came after
     * a share event. Without a share, the first pause sets pauseTime to 1 and the second resets
     * it. With a share, the pause is marked only when pauseTime was exactly 1.
     */
    override fun onPause() {
        super.onPause()
        webView!!.onPause()
        if (isShare) {
            if (pauseTime == 1) {
                pauseTime = 0
                isSharePaush = true
            } else {
                pauseTime = 0
                isSharePaush = false
            }
        } else {
            if (pauseTime != 0) {
                pauseTime = 0
                isSharePaush = false
            } else {
                pauseTime++
            }
        }
    }

    fun onEvent(oks: Platform) {
        isShare = true
        shareSuccess()
    }

    fun onEvent(loginDao: LoginDao) {
        if (spf == null) {
            spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        name = spf!!.getString("uname", "")!!
        uid = spf!!.getString("uid", "")
        photo = spf!!.getString("photo", "")
        // Cookies are reloaded before the refresh so the refreshed request carries the new login.
        appHttpHelper!!.reLoadCookie()
        onHeaderRefresh(mPullToRefreshView)
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            com.landario.zhuyitong.R.id.tv_manage -> {
                initPoPBotm()
                pop_botm!!.showAtLocation(mrl, Gravity.BOTTOM, 0, 0)
                // The backdrop is made visible and faded from alpha 0 to 1 over 200 ms while the
                // bottom menu opens.
                MyAnimationUtils.defaultAnimation(v_bg!!, { value, _, _, _ ->
                    v_bg!!.setVisibility(View.VISIBLE)
                    v_bg!!.setAlpha(value!!.toFloat())
                }, 200L, 0, 1)
            }

            com.landario.zhuyitong.R.id.shareBtn -> onShare(v)

            com.jeremyfeinstein.slidingmenu.lib.R.id.tv_from -> {
                val params = RequestParams()
                params.put("mod", "guide")
                params.put("view", "forum_count")
                params.put("fid", fid)
                getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "from", this)
            }

            com.landario.zhuyitong.R.id.ll_ds -> {
                // Reward needs a login. The author's id, name and photo are handed on so the next
                // screen can show whom is rewarded.
                if (MyZYT.isLoginBack(null, null, null)) {
                    val intent = Intent(this, LunTanDaShangActivity::class.java)
                    val b = Bundle()
                    b.putString("tid", tid)
                    b.putString("userid", author_uid)
                    b.putString("username", author_username)
                    b.putString("photo", author_photo)
                    intent.putExtras(b)
                    startActivity(intent)
                }
            }

            com.landario.zhuyitong.R.id.lou -> {
                // The author's centre cannot be opened until author_uid is known.
                val uid = author_uid ?: return
                MyLunTanCenterActivity.goHere(uid, 6, tid)
            }

            2131299568 -> addZan()

            com.landario.zhuyitong.R.id.ll_add_img -> LunTanFaTieActivity.goHere(fid, title)

            com.landario.zhuyitong.R.id.iv_ws -> {
                AskDiseaseActivity.goHere()
            }

            com.jeremyfeinstein.slidingmenu.lib.R.id.tv_title_care -> {
                val authorid1 = author_uid ?: return
                if (isfollow == 0) {
                    addCare(isfollow, authorid1)
                } else {
                    addCare(isfollow, authorid1)
                }
            }
        }
    }

    private fun addZan() {
        // A like requires a login. The response comes back under the "zan" tag.
        if (MyZYT.isLoginBack(null, null, null)) {
            val params = RequestParams()
            params.put("mod", "misc")
            params.put("action", "recommend")
            params.put("tid", tid)
            params.put("do", "add")
            getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "zan", this)
        }
    }

    private fun showBlTcDialog() {
        if (blTcDialogHolder == null) {
            blTcDialogHolder = BlTcDialogHolder(this)
        }
        if (blTcDialog == null) {
            blTcDialog = BaseMessageDialog(this, true)
                .setSubmitText("发表")
                .setShowView(blTcDialogHolder?.rootView)
                .setOnDialogSubmit {
                    // 输入的观点
                    val stand = blTcDialogHolder?.stand
                    // "-1" means no stance has been picked yet.
                    if (stand == "-1") {
                        UIUtils.showToastSafe("请选择您的观点立场")
                        // Shown again so the user can correct the entry without losing it.
                        blTcDialog?.show()
                        return@setOnDialogSubmit
                    }
                    val comment = blTcDialogHolder?.comment
                    if (UIUtils.isEmpty(comment)) {
                        UIUtils.showToastSafe("观点理由不能为空")
                        blTcDialog?.show()
                        return@setOnDialogSubmit
                    }
                    val params = RequestParams()
                    params.put("tid", tid)
                    params.put("message", comment)
                    params.put("stand", stand)
                    postHttp(ConstantsUrl.LUNTAN_COMMENT_MSG, params, "reply_bl", this)
                    // The keyboard is closed once the reply has been posted, and also on cancel.
                    blTcDialogHolder?.closeWindowKeyBoard()
                }
                .setOnNOCDialogSubmit {
                    blTcDialogHolder?.closeWindowKeyBoard()
                }
        } else {
            blTcDialog!!.show()
            blTcDialogHolder!!.openWindowKeyBoard()
        }

    }

    fun huiTie() {
        if (MyZYT.isLoginBack(null, null, null)) {
            // The stance dialog is used only when voting is allowed and firststand is 0. Every
            // other case falls back to an ordinary reply.
            if ("1" == bltBean?.allowvote && bltBean?.firststand == 0) {
                showBlTcDialog()
            } else {
                write = InputEditHelper.TYPE1
                onReply(tid, pid, write, "", 0)
            }
        }
    }
}
