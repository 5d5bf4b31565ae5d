package com.landario.zhuyitong.luntan

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.ixlefen.view.SetGifText
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.luntan.holder.LunTanTieBottomHolder
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.ResizeLayout

import java.util.ArrayList
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

class LunTanDetailActivity:BaseActivity(), View.OnClickListener,
    PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, LunTanDetailInterFace,
    DefaultAdapterInterface<LunTanDetailCommentItemBean?>, On2ScrollListener,
    HasGoodsDialogFragment {



    private var head: View? = null
    private var fl_load: LinearLayout? = null
    private var tv_manage: TextView? = null
    private var rl_shopgoods: RelativeLayout? = null
    private var fl_shopgoods: FrameLayout? = null
    private var ll_head: LinearLayout? = null
    private var ll_praise_img: LinearLayout? = null
    private var ll_praise: LinearLayout? = null
    private var tvTitle: TextView? = null
    private var tvTagTitle: SleTextButton? = null
    private var tv_praise_num: TextView? = null
    private var tv_see: TextView? = null
    private var tv_msg: TextView? = null
    private var tv_from: TextView? = null
    private var tv_edit: TextView? = null
    private var iv_author_photo: ImageView? = null
    private var tv_author_name: TextView? = null
    private var tv_author_job: TextView? = null
    private var iv_author_job: ImageView? = null
    private var tv_author_time: TextView? = null
    private var tv_flower_num: TextView? = null
    private var tv_flower_man: TextView? = null
    private var tv_ft_address: TextView? = null
    private var tv_more_flower: ImageView? = null
    private var listView_flower: NoScrollListView? = null
    private var webView: WebView? = null
    private var tvDetailTextAd: TextView? = null
    private var iv_v: ImageView? = null
    private var fl_ad: FrameLayout? = null
    private var fl_ad_key: FrameLayout? = null
    private var mrl: ResizeLayout? = null
    private var mCache: ACache? = null
    var lunTanTieBottomHolder: LunTanTieBottomHolder? = null
    private var lv_list: ListView? = null
    private var rl_sh_ts: RelativeLayout? = null
    private var tv_sh_ts: TextView? = null
    private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null
    var enableTc = false
    private var v_bg: View? = null
    private var setGifText: SetGifText? = null
    private var mInflater: LayoutInflater? = null
    private var myWebViewSetting: MyWebViewSetting? = null
    private var fid: String? = null
    private var pid: String? = null
    private var videoLayout: FrameLayout? = null
    private val list_flower = ArrayList<JSONObject>()
    private var tid: String? = null
    /**
     * mInflater must be set before this runs, or the first inflate throws. The head views are
     * found in head, not the activity, because head is not attached yet.
     */
    private fun initView() {
        v_bg = findViewById(R.id.v_bg)
        setGifText = SetGifText(this)
        // Inflated with a null parent, so the root's layout_* attributes are ignored until
        // addHeaderView gives it list layout params.
        head = mInflater!!.inflate(R.layout.luntan_detail_head, null)
        fl_load = head!!.findViewById<View>(R.id.fl_load) as LinearLayout
        tv_manage = head!!.findViewById<View>(R.id.tv_manage) as TextView
        rl_shopgoods = head!!.findViewById(R.id.rl_shopgoods)
        fl_shopgoods = head!!.findViewById(R.id.fl_shopgoods)
        initDSView(head!!)
        initGiveGift(head!!)
        ll_head = head!!.findViewById<View>(R.id.ll_head) as LinearLayout
        ll_praise_img = head!!.findViewById<View>(R.id.ll_praise_img) as LinearLayout
        ll_praise = head!!.findViewById<View>(R.id.ll_praise) as LinearLayout
        tvTitle = head!!.findViewById<View>(R.id.tv_title) as TextView
        tvTagTitle = head!!.findViewById(R.id.tv_tag_title)
        tv_praise_num = head!!.findViewById<View>(R.id.tv_praise_num) as TextView
        tv_see = head!!.findViewById<View>(R.id.tv_see) as TextView
        tv_msg = head!!.findViewById<View>(R.id.tv_msg) as TextView
        tv_from = head!!.findViewById<View>(R.id.tv_from) as TextView
        tv_edit = head!!.findViewById<View>(R.id.tv_edit) as TextView
        tv_author_name = head!!.findViewById<View>(R.id.tv_author_name) as TextView
        tv_author_job = head!!.findViewById<View>(R.id.tv_author_job) as TextView
        iv_author_job = head!!.findViewById<View>(R.id.iv_author_job) as ImageView
        tv_author_time = head!!.findViewById<View>(R.id.tv_author_time) as TextView
        tv_flower_num = head!!.findViewById<View>(R.id.tv_flower_num) as TextView
        tv_flower_man = head!!.findViewById<View>(R.id.tv_flower_man) as TextView
        tv_ft_address = head!!.findViewById<View>(R.id.tv_ft_address) as TextView
        tv_more_flower = head!!.findViewById<View>(R.id.tv_more_flower) as ImageView
        listView_flower = head!!.findViewById<View>(R.id.list_flower) as NoScrollListView
        webView = head!!.findViewById<View>(R.id.webView) as WebView
        tvDetailTextAd = head!!.findViewById(R.id.tv_detail_text_ad)
        // 0 is a fully transparent color, so the header's own background shows behind the page.
        webView!!.setBackgroundColor(0)
        videoLayout = findViewById<View>(R.id.videoLayout) as FrameLayout
        myWebViewSetting = MyWebViewSetting(this, webView, false)
        // Links opened in the page go to interceptDetailUrl first.
        myWebViewSetting?.setUrlOverrideCallBack { interceptDetailUrl (it) }
        iv_v = head!!.findViewById<View>(R.id.iv_v) as ImageView
        iv_author_photo = head!!.findViewById<View>(R.id.iv_author_photo) as ImageView
        fl_ad = head!!.findViewById<View>(R.id.fl_ad) as FrameLayout
        fl_ad_key = head!!.findViewById<View>(R.id.fl_ad_key) as FrameLayout
        val tv_title_care = head!!.findViewById<TextView>(R.id.tv_title_care)
        tv_title_care!!.setOnClickListener(this)
        lv_list = findViewById<View>(R.id.lv_list) as ListView
        // From here on the adapter's rows start at list position 1, because the header takes
        // position 0.
        lv_list!!.addHeaderView(head)
        rl_sh_ts = findViewById(R.id.rl_sh_ts)
        tv_sh_ts = findViewById(R.id.tv_sh_ts)
        mrl = findViewById<View>(R.id.mrl) as ResizeLayout
        mPullToRefreshView = findViewById<View>(R.id.pull_refresh_view) as PullToRefreshView
        // Only pull-down refresh is used; the footer load-more is turned off.
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mCache = ACache.get(this)
        val ll_fatie = findViewById<LinearLayout>(R.id.ll_fatie)
        ll_fatie!!.setOnClickListener(this)
        val ll_store = findViewById<LinearLayout>(R.id.ll_store)
        ll_store!!.setOnClickListener(this)
        tv_from!!.setOnClickListener(this)
        // The lambda reads fid, pid and tid when clicked, not now, so values set after initView
        // are the ones passed.
        tv_edit!!.setOnClickListenerOnce{ LunTanEditActivity.goHere(fid, pid, tid, 100) }
        val ll_zan = head!!.findViewById<LinearLayout>(R.id.ll_zan)
        ll_zan!!.setOnClickListener(this)
        val ll_mfwb = head!!.findViewById<LinearLayout>(R.id.ll_mfwb)
        ll_mfwb!!.setOnClickListener(this)
        tv_manage!!.setOnClickListener(this)
        initPlHolder()
        val rl_b = findViewById<FrameLayout>(R.id.rl_b)
        initBottomHolder(rl_b)
    }

    /**
     * Builds the bottom bar and attaches it to flBottom. The callbacks, in order, are share, like,
     * a no-op, and a handler that either opens a reply or scrolls to the comments.
     */
    private fun initBottomHolder(flBottom: FrameLayout) {
        lunTanTieBottomHolder = LunTanTieBottomHolder(
            mContext as Activity,
            { onShare(null) },
            { addZan() },
            { }
        ) { isEtParent ->
            if (isEtParent) {
                //et 回帖
                huiTie()
            } else {
                //滑到评论列表
                lv_list?.postDelayed({
                    val height = lunTanDetailPLTitleHolder?.rootView?.height ?: 0
                    // Position 0 is the header added to lv_list, so 1 is the first row after it;
                    // the offset leaves room for the comment title holder's height, or 0 if that
                    // view is missing.
                    lv_list!!.setSelectionFromTop(1, height)
                }, 200
                )
            }
        }
        flBottom.addView(lunTanTieBottomHolder!!.rootView)

        //缓存回帖|评论草稿
        val hint = getCache("huitie")
        lunTanTieBottomHolder!!.setHtHint(hint)

        // tid is passed as it is at this moment; a later change to tid does not reach the holder
        // unless setData is called again.
        lunTanTieBottomHolder?.setData(tid)
    }




}
