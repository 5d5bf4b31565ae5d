package com.landario.zhuyitong.luntan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import cn.ixlefen.view.SetGifText
import cn.sharesdk.framework.Platform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.UserInfo
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.cons.replaceTextColorIndex
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.eventbean.LunTanZanSuccess
import com.landario.zhuyitong.base.eventbean.PersonMyCardsRefresh
import com.landario.zhuyitong.base.holder.BannerADHolder
import com.landario.zhuyitong.base.holder.BaseGoodsListAdHolder
import com.landario.zhuyitong.base.holder.BaseSearchADImgHolder
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.InputEditCallBack
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanBianLunBean
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.bean.LunTanFileDownLoadBean
import com.landario.zhuyitong.luntan.bean.LunTanTouPiaoBean
import com.landario.zhuyitong.luntan.bean.ZanShangItemBean
import com.landario.zhuyitong.luntan.holder.BlTcDialogHolder
import com.landario.zhuyitong.luntan.holder.LZHTHolder
import com.landario.zhuyitong.luntan.holder.LunTanBianLunHolder
import com.landario.zhuyitong.luntan.holder.LunTanBottomPopHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailCallHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailCommentHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailTagHolder
import com.landario.zhuyitong.luntan.holder.LunTanTieBottomHolder
import com.landario.zhuyitong.luntan.holder.LunTanTouPiaoHolder
import com.landario.zhuyitong.luntan.holder.ShaiDanGoodsHolder
import com.landario.zhuyitong.luntan.holder.VedioHolder
import com.landario.zhuyitong.luntan.holder.ZLXZHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.VideoDetailLunTanActivity
import com.landario.zhuyitong.shortvedio.bean.TopicItem
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.shortvedio.fragment.VideoGoodsFragment
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.JumpUtils
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.CircleImageDrawable
import com.landario.zhuyitong.view.LoadingDialog
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.loopj.android.http.RequestParams
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixLollipopWebView
import com.thunder.wheel.view.WheelView
import io.rong.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

/**
 * 帖子详情
 *
 * Forum thread detail screen. One activity serves as the HTTP callback, the adapter source, the
 * scroll listener and the input target for the thread, its comments and the extra header panels.
 */
class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>, On2ScrollListener, HasGoodsDialogFragment {
    private var style = 0
    /**
     * This marks whether the comment list is being loaded for the first time.
     */
    private var isLoadListFrist = false//是否第一次加载列表
    var tagAdd = false
    private var tiao = false
    private var mrl: ResizeLayout? = null
    var sendText: EditText? = null
    private var lv_list: ListView? = null


    /**
     * The explicit super<AsyncHttpInterface> selects that interface's default handling for a
     * failed file request.
     */
    override fun onFileErrToDo(tag_request: String, e: Exception?) {
        super<AsyncHttpInterface>.onFileErrToDo(tag_request, e)
    }


    //点赞
    private var recommend_add: Int = 0
        set(recommend_add) {
            // Store first, then push the count to the bottom bar. Before the bar holder exists,
            // only the field changes, so whoever creates the holder has to apply the current value
            // itself.
            field = recommend_add
            if (null != lunTanTieBottomHolder) {
                lunTanTieBottomHolder!!.zanNum = recommend_add.toString()
            }
        }
    /**
     * 点击楼号回复 或 通知过来的 rp_locid 回复
     */
    private var rp_lcid: Int = 0 //楼层id
    private var all_num: Int = 0//回复数
        set(all_num) {
            // The same pattern as recommend_add: the reply count is stored and shown on the bottom
            // bar only if that holder already exists.
            field = all_num
            //修改BottomHolder的值
            if (null != lunTanTieBottomHolder) {
                lunTanTieBottomHolder!!.msgNum = all_num.toString()
            }
        }
    internal var author_uid: String? = null
    private var author_username: String? = null
    private var author_photo: String? = null
    var topic_list: List<TopicItem>? = null
    var width: Int = 0
    private var write: String? = null
    private var content: String = ""
    var videoGoodsFragment: VideoGoodsFragment? = null

    private var spf: SharedPreferences? = null
    private var uid: String? = null
    private var photo: String? = null
    private var name: String = ""
    private var tv_ft_address: TextView? = null

    // 是否关注作者 0否 1是
    var isfollow: Int = 0
    private var webView: WebView? = null
    private var myWebViewSetting: MyWebViewSetting? = null
    // 是不是只看楼主
    private var isOnlyUser = false
    //是否分享过帖子
    private var isShare = false
    private var mobile: String? = null
    //视频
    private var video_url: String? = null
    private var video_id: String? = null
    private var video_img: String? = null
    private var video_vu: String? = null
    private var vedioHolder: VedioHolder? = null
    //认证
    // 黄v
    private var yellow_v: Int = 0
    private var tv_img_ds: TextView? = null
    private var peoples: String? = null
    private var peoples_num: Int = 0
    private var baseMessageDialog: BaseMessageDialog? = null
    private var pop: PopupWindow? = null
    private var reason_send: String? = null
    private var pid: String? = null
    private var pid_item: String? = null
    var stamp_name: String? = null
    private var is_reward = 0
    // 0 1
    private var is_shouyi = 0
    private var is_original: Int = 0//原创帖子
    private var is_recommend_tid = 0


    private var hasLoadList: Boolean = false
    private var send: View? = null
    private var tv_edit: TextView? = null

    private var firststand: Int = 0//是否第一楼

    private var timeChanged = false
    private var timeScrolled = false

    /**
     * This is parsed from the intent extra on first access only. Later reads return the same
     * object.
     */
    val keyWordsBean: KeyWordsSimpleBean? by lazy {
        GsonUtils.fromJson(intent.getStringExtra("keyWordsBean"), KeyWordsSimpleBean::class.java)
    }

    //打赏列表相关
    private var mCache: ACache? = null
    private var rl_sh_ts: RelativeLayout? = null//审核提示
    private var tv_sh_ts: TextView? = null
    private var tv_ts: TextView? = null
    private var pauseTime = 0

    private var sort: TextView? = null

    private var is_author: Int = 0

    private var is_digest: Int = 0  //精华等级
    //打赏布局
    private var ll_ds: LinearLayout? = null

    var heat_jibie = 0     //热门等级
    private var tvTagTitle: SleTextButton? = null
    private var tv_msg: TextView? = null
    private var fl_call: FrameLayout? = null
    private var videoLayout: FrameLayout? = null
    /**
     * This ends with "&" so that query parameters can be appended directly after it.
     */
    private val url_item = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=getattch&"
    private val item_map = HashMap<String, JSONArray>()
    private var zanArray: JSONArray? = null    //点赞数组
    private var fanye = false
    private var tvDetailTextAd: TextView? = null
    var isNoKeyAd = false
    var enableTc = false
    private var careState = false



    override var pageChineseName: String = "帖子详细"
    override var pageAppId: String = "zhuebbs"
    override var pageUrl: String = ""
        get() = AppHttpHelper.bbs + "/thread-" + tid + "-1-1.html"

    private var inputEditHelper: InputEditHelper? = null




    var bltBean: LunTanBianLunBean? = null


    var lunTanTieBottomHolder: LunTanTieBottomHolder? = null


    /**
     * This holds the height and top of one list item. Instances are kept in recordSp.
     */
    inner class ItemRecod {
        var height: Int = 0
        var top: Int = 0
    }


    /**
     * This delegates to the AsyncHttpInterface default when a request returns nothing.
     */
    public override fun isNullToDo(tag_request: String) {
        super<AsyncHttpInterface>.isNullToDo(tag_request)
    }



    private var fl_lzht: FrameLayout? = null
    private var lzhtHolder: LZHTHolder? = null

    private var tv_author_name: TextView? = null
    private var iv_author_photo: ImageView? = null
    private var iv_author_job: ImageView? = null
    private var tv_author_job: TextView? = null
    private var tv_author_time: TextView? = null
    private var iv_v: ImageView? = null
    private var lunTanBianLunHolder: LunTanBianLunHolder? = null
    private var fl_klxm: FrameLayout? = null
    private var tv_ds_str: TextView? = null

    private var tv_praise_num: TextView? = null
    private var ll_praise_img: LinearLayout? = null
    private var ll_praise: LinearLayout? = null
    private var ll_give_gift: LinearLayout? = null
    private var tv_more_flower: ImageView? = null
    private var listView_flower: NoScrollListView? = null
    private var tv_flower_num: TextView? = null
    private var tv_allflower: TextView? = null
    private var tv_flower_man: TextView? = null
    //送花相关
    private var flower_count: String? = null//鲜花数量
    private var tid_list: String? = null
    private var goods_id: String? = null//商品id


    private var ll_head: LinearLayout? = null
    private val list_zlxz = ArrayList<ZLXZHolder>()
    private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null

    private var isSharePaush: Boolean = false
    private var ll_other: LinearLayout? = null
    private var sdGoodsHolder: ShaiDanGoodsHolder? = null
    private var shopGoodsHolder: BaseGoodsListAdHolder? = null
    private var fl_shopgoods: FrameLayout? = null
    private var rl_shopgoods: RelativeLayout? = null

    private var fl_ad: FrameLayout? = null
    private var fl_ad_key: FrameLayout? = null

    private var keyAdHolder: BaseSearchADImgHolder? = null
    private var bannerAdHolder: BannerADHolder? = null
    private var v_bg: View? = null

    private var et_content: EditText? = null
    private var tvTitle: TextView? = null
    private var blTcDialog: BaseMessageDialog? = null
    /**
     * 倒序
     */
    private var isDaoXu = false//打赏列表是否倒序
    private var pay_sum = 0//打赏总金额
    private var payList: ArrayList<ZanShangItemBean>? = null
    private var blTcDialogHolder: BlTcDialogHolder? = null
    private var callHolder: LunTanDetailCallHolder? = null
    private var new_fid: String? = null
    private var new_fid_name: String? = null
    var fid: String? = null
    var tid: String? = null
    private var lou_id: String? = null
    private var head: View? = null
    private var isHotPl = false
    var up_page = 0
    private var contentView_f: View? = null
    val recommend_type: String by lazy { "" }
    private var is_allowreward: Int = 0
    private var fl_load: LinearLayout? = null
    private var send_num_flower: String? = null

    private var is_allowmovethread: Int = 0
    private var is_allowdigestthread: Int = 0
    private var is_allowrecommendthread: Int = 0
    private var is_alloworiginalthread: Int = 0

    var needShareStr: String? = null
    var titleStr: String = ""
    private var adapter: DefaultAdapter<LunTanDetailCommentItemBean>? = null
    private var bopHolder: LunTanBottomPopHolder? = null
    //投票
    private var lunTanTouPiaoHolder: LunTanTouPiaoHolder? = null

    private var title: String? = null
    // 0 1
    private var is_pay: Int = 0

    private val list = ArrayList<LunTanDetailCommentItemBean>()
    private val list_flower = ArrayList<JSONObject>()
    /**
     * 当前第一个可见项索引值
     */
    private var mCurrentfirstVisibleItem: Int = 0
    private var pop_botm: MyPopupWindow? = null
    /**
     * An initial capacity of 0 means nothing is allocated until the first record is added.
     */
    private val recordSp = SparseArray<LunTanDetailActivity.ItemRecod>(0)
    private var isMoreFlower: Boolean = false
    private var isRt: Boolean = false

    private var tagHolder: LunTanDetailTagHolder? = null
    private var tv_from: TextView? = null
    private var tv_manage: TextView? = null
    private var tv_see: TextView? = null
    var yeIntStr: String? = null
    private var ye = 1
    private var context: Context? = null
    private var mInflater: LayoutInflater? = null
    var setGifText: SetGifText? = null

    /**
     * This exposes is_delete to other classes. set_delete below is the only outside way to change
     * it.
     */
    fun is_delete(): Int {
        return is_delete
    }

    fun set_delete(text: Int) {
        is_delete = text
    }

    private var is_delete: Int = 0

    override fun new_init(savedInstanceState: Bundle?) {
        MyZYT.tongJi("luntan_detail")
        // This is applied before setContentView and before the input editor is set up, so the
        // layout resizes when the keyboard opens.
        setADJUST_RESIZE()
        // This registers for EventBus events before any view exists, so event handlers can run
        // while views are still null.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_lun_tan_detail)
        style = intent.getIntExtra("style", 0)
        // Mode 0 is MODE_PRIVATE. The "" defaults mean a missing login leaves uname, uid and photo
        // empty rather than null, so the !! on uname holds when the key is absent.
        spf = getSharedPreferences("login", 0)
        name = spf!!.getString("uname", "")!!
        uid = spf!!.getString("uid", "")
        photo = spf!!.getString("photo", "")
        width = UIUtils.getScreenWidth()
        context = this
        mInflater = LayoutInflater.from(this)
        // This is the initial tid from the extra. A "tid" query parameter in the launch URI below
        // overrides it.
        tid = intent.getStringExtra("tid")
        lou_id = intent.getStringExtra("lou_id")
        isHotPl = intent.getBooleanExtra("isHotPl", false)
        //URI 方式
        val data = intent.data
        if (null != data) {
            val tid_uri = data.getQueryParameter("tid")
            // An empty or missing URI tid keeps the extra's value. is_init is set only when the
            // URI supplies a tid.
            if (!UIUtils.isEmpty(tid_uri)) {
                tid = tid_uri
                is_init = true
            }
        }

        // This must run after tid is final, because the tid is passed on to the video player.
        goVedio()
        // This is derived after the URI override, so it always uses the final tid. For example,
        // tid "123" gives "123list".
        tid_list = tid + "list"
        // initView runs after setContentView, which is what lets the views be found.
        initView()
        // The adapter wraps this same list instance, so later additions or clears to list are what
        // the adapter shows.
        list.clear()
        adapter = DefaultAdapter(lv_list, list, this)
        adapter!!.setL(this)
        lv_list!!.adapter = adapter
        detailUtil()
        initInputEdit()
    }


    private fun goVedio() {
        val b = intent.extras
        if (null != b) {
            // When "from" is missing it defaults to -1. Only the value 3 starts playback
            // immediately, using the "vu" URL and the "img" extra.
            val from_vu: Int = b.getInt("from", -1)
            if (3 == from_vu) {
                val url = b.getString("vu")
                MyZYT.playVedio(b, url, tid, 3, b.getString("img"))
            }
        }
    }


    /**
     * isKDF selects which center page opens for the given uid. Otherwise it goes to the forum user
     * center with 0 as the second argument.
     */
    fun onToCenter(uid: String, isKDF: Boolean) {
        if (isKDF) {
            MyZYT.onToKDFCenter(uid)
        } else {
            MyLunTanCenterActivity.goHere(uid, 0)
        }

    }

    companion object {

        private const val TYPE_NORMAL = 0
        private const val TYPE_QZZP = 1
        private const val TYPE_ZYSC = 2

        fun goHere(
            tid: String,
            fid: String? = null,
            lou_id: String? = null,
            bean: KeyWordsSimpleBean? = null,
            isHotPl: Boolean = false, recommend_type :String? =null,
            video_id : String ?=null
        ) {
            // Routes by fid in this order. A null fid matches none of the special forums and falls
            // through to the last branch.
            if(fid == NomorlData.FID_ZYQ){
                LunTanPigFriendDetailActivity.goHere(0,tid,-1)
            }else if (fid == NomorlData.FID_WZB || fid  == NomorlData.FID_WQT){
                KDFNewQuestionDetailActivity.goHere(tid, false, fid, bean, false)
            }else {
                // Opens this screen only outside the short-video forum and only when video_id
                // passes isEmptyOr0. Anything else goes to the video detail screen.
                if (fid != NomorlData.FID_SHORT_VIDEO && video_id.isEmptyOr0()) {
                    val bundle = Bundle()
                    bundle.putString("tid", tid)
                    bundle.putBoolean("isHotPl", isHotPl)
                    // FID_QZZP and every fid in FIDS_ESJY both get style 1. Otherwise no style is
                    // put.
                    if (fid == NomorlData.FID_QZZP) {
                        bundle.putInt("style", 1)
                    } else if(fid != null && fid in NomorlData.FIDS_ESJY) {
                        bundle.putInt("style", 1)
                    }
                    if (lou_id != null) {
                        bundle.putString("lou_id", lou_id)
                    }
                    // Put even when null, unlike lou_id and keyWordsBean, which are added only
                    // when present.
                    bundle.putString("recommend_type", recommend_type)
                    if(bean != null){
                        // The bean travels as a JSON string, so it has to stay serialisable by
                        // GsonUtils.
                        bundle.putString("keyWordsBean",GsonUtils.toJson(bean))
                    }
                    UIUtils.startActivity(LunTanDetailActivity::class.java, bundle)
                }else{
                    VideoDetailLunTanActivity.goHere(tid)
                }
            }
        }
    }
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
        lunTanTieBottomHolder!!.htHint = hint

        // tid is passed as it is at this moment; a later change to tid does not reach the holder
        // unless setData is called again.
        lunTanTieBottomHolder?.setData(tid)
    }

    /**
     * Selects which header panels switchStyle shows. It defaults to TYPE_NORMAL until something
     * changes style.
     */
    private val TYPE_ZYSC = 1
    private val TYPE_NORMAL = 0
    private val TYPE_QZZP = 2

    /**
     * head must be inflated first. Otherwise the safe call skips addView and the title holder is
     * created but never shown.
     */
    private fun initPlHolder() {
        lunTanDetailPLTitleHolder = LunTanDetailPLTitleHolder(this)
        val fl_pl = head?.findViewById<FrameLayout>(R.id.fl_pl)
        fl_pl?.addView(lunTanDetailPLTitleHolder!!.rootView)
    }

    /**
     * mrl must be set before this runs, because it is passed with !!. The callback stores the
     * current EditText in sendText on every click.
     */
    private fun initInputEdit() {
        inputEditHelper = InputEditHelper(this, setGifText, InputEditCallBack { view, editText ->
            sendText = editText
            when (view.id) {
                R.id.input_send -> {
                    inputEditHelper!!.closeDialog()
                    // If the helper has no data bundle, nothing is forwarded and the input is not
                    // cleared.
                    val data = inputEditHelper!!.getData() ?: return@InputEditCallBack
                    data.putString("content", editText.text.toString())
                    UIUtils.startActivity(LunTanReplyActivity::class.java, inputEditHelper!!.getData())
                    overridePendingTransition(R.anim.activity_bottom_open, 0)
                    editText.setText("")
                    editText.text.clear()
                }
                R.id.tv_voice -> {
                    send = view
                    inputEditHelper?.apply {
                        getData()?.apply {
                            // Trims every char up to the space (code 32), so control characters
                            // are stripped along with whitespace.
                            val msg = editText.text.toString().trim { it <= ' ' }
                            write = getString("type", "")

                            // Editing an existing post (TYPE3) submits the text as it is, without
                            // the empty check that new comments get.
                            if (InputEditHelper.TYPE3 == write) {
                                val param = RequestParams().apply {
                                    put("pid", getString("pid"))
                                    put("tid", getString("tid"))
                                    put("content", msg)
                                }
                                // Disabled so a second tap cannot send a duplicate while the
                                // "reply" request is pending.
                                send!!.isEnabled = false
                                postHttp(ConstantsUrl.SUBMIT_EDIT_TIE, param, "reply", this@LunTanDetailActivity)
                            } else {
                                if (msg.isNotEmpty()) {
                                    try {
                                        val params = RequestParams()
                                        // Only TYPE2 sends pid. Other types post against the
                                        // thread alone.
                                        if (InputEditHelper.TYPE2 == write) {
                                            params.put("pid", getString("pid"))
                                        }
                                        params.put("tid", getString("tid"))
                                        params.put("message", msg)
                                        params.put("attachnew", "")
                                        send!!.isEnabled = false
                                        postHttp(ConstantsUrl.LUNTAN_COMMENT_MSG, params, "reply", this@LunTanDetailActivity)
                                    } catch (e: Exception) {
                                    }

                                } else {
                                    UIUtils.showToastSafe("评论不能为空")
                                }

                            }
                        }
                    }
                }
            }
        }, onDismissListener = null, mrl!!)
        inputEditHelper!!.setVisibleLuyin(View.VISIBLE)
        inputEditHelper!!.setVisibleTupian(View.VISIBLE)
        (findViewById<View>(R.id.fl_input) as FrameLayout).addView(inputEditHelper!!.rootView)
    }

    /**
     * head must already be inflated. The container views are looked up again on each call.
     * TYPE_QZZP leaves fl_lzht and fl_klxm visibility untouched and uses !! on ll_other, unlike
     * the other branches.
     */
    private fun switchStyle() {
        ll_other = head!!.findViewById(R.id.ll_other)
        fl_klxm = head!!.findViewById(R.id.fl_klxm)
        fl_lzht = head!!.findViewById(R.id.fl_lzht)
        fl_call = head!!.findViewById(R.id.fl_call)
        when (style) {
            TYPE_NORMAL -> {
                ll_other?.visibility = View.VISIBLE
                fl_lzht?.visibility = View.VISIBLE
                fl_klxm?.visibility = View.GONE
                initLZHTView()
            }
            TYPE_ZYSC -> {
                ll_other?.visibility = View.VISIBLE
                fl_lzht?.visibility = View.GONE
                fl_klxm?.visibility = View.VISIBLE
                initKlxmView()
            }
            TYPE_QZZP -> {
                ll_other!!.visibility = View.GONE
                initCallView()
            }
        }
    }

    /**
     * The holder is created and attached once, so repeated style switches don't stack views. Later
     * calls only push the current goods_id.
     */
    private fun initKlxmView() {
        if (sdGoodsHolder == null) {
            sdGoodsHolder = ShaiDanGoodsHolder(this)
            fl_klxm?.addView(sdGoodsHolder!!.rootView)
        }
        // If fl_klxm is null, the holder still exists and gets data but is not on screen.
        sdGoodsHolder!!.setData(goods_id)
    }

    private fun initCallView() {
        if (callHolder == null) {
            callHolder = LunTanDetailCallHolder(this)
            fl_call?.addView(callHolder!!.rootView)
        }
    }

    private fun initLZHTView() {
        if (lzhtHolder == null) {
            lzhtHolder = LZHTHolder(this)
            fl_lzht?.addView(lzhtHolder!!.rootView)
        }
    }

    /**
     * fl_load must be set before this is called, or the !! throws.
     */
    private fun initZLXZView(view: View): ZLXZHolder {
        val zlxzHolder = ZLXZHolder(this)
        fl_load!!.addView(zlxzHolder.rootView)
        return zlxzHolder
    }

    private fun initDSView(head: View) {
        tv_img_ds = head.findViewById<View>(R.id.tv_ds) as TextView
        ll_ds = head.findViewById<View>(R.id.ll_ds) as LinearLayout
        tv_ds_str = head.findViewById<View>(R.id.tv_ds_str) as TextView
        ll_ds!!.setOnClickListener(this)
    }

    private fun initGiveGift(head: View) {
        ll_give_gift = head.findViewById<View>(R.id.ll_give_gift) as LinearLayout
        ll_give_gift!!.setOnClickListener(this)
    }

    private fun initVedioView(view: View, tid: String?, video_vu: String?, video_img: String?, video_url: String?): VedioHolder {
        val fl_vedio = view.findViewById<View>(R.id.fl_vedio) as FrameLayout
        val vedioHolder = VedioHolder(this@LunTanDetailActivity, tid, video_vu, video_img, video_url)
        fl_vedio.addView(vedioHolder.rootView)
        return vedioHolder
    }

    /**
     * The WebView is stopped, its chrome client detached and destroyed before super.onDestroy().
     * webView!! throws if the view was never assigned.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        webView!!.stopLoading()
        webView!!.webChromeClient = null
        webView!!.destroy()
        webView = null
        // Unregistering here keeps EventBus from holding this destroyed activity.
        EventBus.getDefault().unregister(this)
        bannerAdHolder?.onDestroy()
        lunTanTouPiaoHolder?.onDestroy()
        lunTanBianLunHolder?.onDestroy()
        setGifText?.onDestroy()
        super.onDestroy()
    }

    /**
     * Full reload. All comment and flower state is cleared first, so a refresh never appends to
     * the previous thread's data. hasLoadList is reset so the comment list is fetched again.
     */
    private fun detailUtil() {
        val params = RequestParams().apply {
            put("mod", "ajax")
            put("action", "getpost")
            put("tid", tid)
            put("url", "url")
            put("vu_sign", "sign")
        }
        list.clear()
        item_map.clear()
        list_flower.clear()
        listView_flower!!.adapter = null
        dialog?.show()
        hasLoadList = false
        // The text ad request runs alongside the detail request and reports to its own callback.
        loadDetailTextAd()
        loadhttp_get("论坛帖子详情", ConstantsUrl.LUNTAN_FATIE_DETAIL, params,
                "detail", asyncHttpInterface = this)
    }

    /**
     * Hidden up front so an ad from an earlier load never stays visible if this request fails.
     */
    private fun loadDetailTextAd() {
        tvDetailTextAd?.visibility = View.GONE
        val url = String.format(URLDataNew.ZYSC_AD_LIST, "339", "1", "0", "0", "1", "")
        loadhttp_get("论坛详情文字链广告", url, null,
                "detail_text_ad", asyncHttpInterface = object : AsyncHttpInterface {
            override fun on2Failure(url: String) {
                showDetailTextAd(null)
            }

            override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
                val list = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), BaseZyscAdBean::class.java)
                // Only the first ad is used. A missing or empty "data" array yields null, the same
                // as a failure.
                showDetailTextAd(list?.firstOrNull())
            }

            override fun on2Start(url: String) {
            }
        })
    }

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
        wheel.addChangingListener { view, i, i1 -> }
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
            this.loadhttp_get("分享送猪易豆", url, null, "share_jl", asyncHttpInterface = this)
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
	
	private fun initPoPBotm() {
		// A state the thread already has replaces its permission with 2 before the holder sees it.
		// Nothing here resets these fields, so once set to 2 they stay 2 on later calls.
		if (is_recommend_tid == 1) {
			is_allowrecommendthread = 2
		}
		if (is_digest == 1) {
			is_allowdigestthread = 2
		}
		if (is_reward == 1) {
			is_allowreward = 2
		}
		if (is_original == 1) {
			is_alloworiginalthread = 2
		}
		if (bopHolder == null) {
			// tid must already be set before the first call, because the holder is built with
			// tid!!; later calls fall back to "" instead.
			bopHolder = LunTanBottomPopHolder(
				tid!!, is_delete, is_allowdigestthread, is_allowmovethread,
				is_allowrecommendthread, is_allowreward, is_alloworiginalthread
			)
			bopHolder!!.dialog = dialog
		} else if (bopHolder != null) {
			bopHolder!!.tid = tid ?: ""
			bopHolder!!.is_del = is_delete
			bopHolder!!.is_allowdigestthread = is_allowdigestthread
			bopHolder!!.is_allowmovethread = is_allowmovethread
			bopHolder!!.is_allowrecommendthread = is_allowrecommendthread
			bopHolder!!.is_allowreward = is_allowreward
			bopHolder!!.is_alloworiginalthread = is_alloworiginalthread
		}
		if (pop_botm == null) {
			// The popup and its dismiss listener are created once and reused, so the listener is
			// never stacked twice.
			pop_botm = MyPopupWindow(this@LunTanDetailActivity, bopHolder!!.rootView)
			pop_botm!!.setOnDismissListener(PopupWindow.OnDismissListener {
				// Fade the background mask out, then hide it
				MyAnimationUtils.defaultAnimation(v_bg!!, { values, _, _, _ ->
					v_bg!!.alpha = values!! / 100f
					if (values == 0) {
						v_bg!!.visibility = View.GONE
					}
				}, 200L, 100, 0)
			})
		}
		bopHolder!!.setPop(pop_botm!!)
	}
	
	@SlDataTrackViewOnClick
	fun onShare(v: View?) {
		SlDataAutoTrackHelper.trackViewOnClick(v)
		val dialog = dialog
		dialog?.show()
		loadhttp_post(
			"生成分享图片",
			ConstantsUrl.LUNTAN_TIE_SHARE_IMG, RequestParams().apply {
				put("tid", tid)
				put("distinct_id", MainActivity.um_uuid)
			},
			"share_img", arrayOf({ key: String?, bean: BaseShareBean? ->
				if (bean != null) {
					MyZYT.showShareMini(
						
						mContext as Activity,
						bean.url ?: (ConstantsUrl.BASE_BBS + "thread-" + tid + "-1-1.html"),
						bean.title ?: titleStr,
						bean.title ?: titleStr,
						key,
						bean.link ?: ("pages/detail/detail?tid=" + tid), bean.mini_ys_appid
						?: "MINI_PROGRAM_ID", ConstantsUrl.CACHE_DIR + "logo.png"
						
					)
					
				}
			}), asyncHttpInterface = this
		)
	}
	
	/**
	 * 发花按钮
	 */
	@SlDataTrackViewOnClick
	fun onSendFlower(v: View) {
		SlDataAutoTrackHelper.trackViewOnClick(v)
		// Login is checked first; sendFlowerAbout runs only for a logged-in user.
		if (MyZYT.isLoginBack(null, null, null)) {
			sendFlowerAbout(v)
		}
	}
	
	fun sendFlowerAbout(v: View) {
		val dialog = dialog
		dialog?.show()
		val requestParams = RequestParams()
		requestParams.put("pid", pid)
		requestParams.put("tid", tid)
		// This request fetches the limits used to build the dialog ("send_flower_ts"). Sending
		// happens later under "send_flower".
		getHttp(ConstantsUrl.LUNTAN_SEND_FLOWER_MAIN, requestParams, "send_flower_ts", v, this)
	}
	
	private fun getSendFlowerDialog(object1: JSONObject) {
		val inflater = layoutInflater
		val view = inflater.inflate(R.layout.dialog_sendflower, null)
		tv_allflower = view.findViewById<View>(R.id.tv_allflower) as TextView
		tv_ts = view.findViewById<View>(R.id.tv_ts) as TextView
		val spinner1 = view.findViewById<View>(R.id.spinner1) as Spinner
		val spinner2 = view.findViewById<View>(R.id.spinner2) as Spinner
		et_content = view.findViewById<View>(R.id.et_content) as EditText
		
		val maxratetoday = object1.optInt("maxratetoday")
		tv_allflower!!.text = "" + maxratetoday
		// maxratetoday == 0 is treated as the limited case: the hint is shown and only multiples
		// of 5 up to max are offered.
		var isLimite = maxratetoday == 0
		tv_ts!!.visibility = if (isLimite) View.VISIBLE else View.GONE
		var max = object1.optInt("max")
		if (!isLimite) {
			// Otherwise the cap is min(max, maxratetoday). For example, max 12 and maxratetoday 7
			// gives "+7" down to "+1". In the limited case, max 12 gives "+10", "+5".
			max = if (maxratetoday > max) max else maxratetoday
		}
		val arrayList_spiner_flowers = ArrayList<String>()
		var i = max
		// If max is 0 or less, the list stays empty, nothing can be picked, and send_num_flower
		// keeps its previous value.
		while (i > 0) {
			if (isLimite) {
				if (i % 5 == 0) {
					arrayList_spiner_flowers.add("+$i")
				}
			} else {
				arrayList_spiner_flowers.add("+$i")
			}
			i--
		}
		
		spinner1.setPopupBackgroundResource(R.drawable.bg_spinner)
		spinner1.dropDownVerticalOffset = UIUtils.dip2px(29)
		spinner2.setPopupBackgroundResource(R.drawable.bg_spinner)
		spinner2.dropDownVerticalOffset = UIUtils.dip2px(29)
		val adapter_geshu: ArrayAdapter<String> = ArrayAdapter(
			this, R.layout.base_spinneer_item, R.id.tv_content,
			arrayList_spiner_flowers
		)
		val adapter_top = ArrayAdapter(
			this, R.layout.base_spinneer_item, R.id.tv_content,
			arrayListOf("赞一个", "很给力", "写的不错", "受益匪浅", "神马都是浮云","分析的太对了", "自定义")
			
		)
		spinner1.adapter = adapter_geshu
		spinner2.adapter = adapter_top
		spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
				SlDataAutoTrackHelper.trackListView(adapterView, view, i)
				// Drops the leading "+" so "+5" becomes "5".
				send_num_flower = adapterView.getItemAtPosition(i).toString().substring(1)
			}
			
			override fun onNothingSelected(adapterView: AdapterView<*>) {}
		}
		spinner2.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
				SlDataAutoTrackHelper.trackListView(adapterView, view, i)
				reason_send = adapterView.getItemAtPosition(i).toString()
				// Picking a preset reason overwrites whatever the user typed; "自定义" is written
				// into the box too.
				et_content!!.setText(reason_send)
			}
			
			override fun onNothingSelected(adapterView: AdapterView<*>) {}
		})
		
		if (baseMessageDialog == null) {
			baseMessageDialog = BaseMessageDialog(this)
		} else if (baseMessageDialog != null) {
			// An existing dialog is reused and shown again. Its content view is replaced below
			// with the newly inflated one.
			baseMessageDialog!!.show()
		}
		baseMessageDialog!!.setBackground().setSubmitText("送花").setShowView(view)
			.setOnDialogSubmit { _ ->
				if (et_content!!.text.toString() == "") {
					UIUtils.showToastSafe("送花理由不能为空")
				} else {
					// The count comes only from spinner1's selection, so null, empty or "0" is
					// rejected here.
					if (!UIUtils.isEmpty(send_num_flower) && send_num_flower != "0") {
						val dialog = dialog
						dialog?.show()
						val requestParams = RequestParams()
						requestParams.put("pid", pid)
						// Both score and flowers carry the same count.
						requestParams.put("score", send_num_flower)
						requestParams.put("flowers", send_num_flower)
						requestParams.put("tid", tid)
						reason_send = et_content!!.text.toString().trim { it <= ' ' }
						requestParams.put("reason", reason_send)
						getHttp(
							ConstantsUrl.LUNTAN_SEND_FLOWER, requestParams,
							"send_flower", this
						)
					} else {
						UIUtils.showToastSafe("送花数量不能为0")
					}
				}
			}
	}
	
	/**
	 * 更多送花
	 */
	@SlDataTrackViewOnClick
	fun onMoreFlower(v: View) {
		SlDataAutoTrackHelper.trackViewOnClick(v)
		// Five or fewer givers fit the collapsed list, so the toggle is hidden and nothing
		// changes.
		if (peoples_num <= 5) {
			tv_more_flower!!.visibility = View.GONE
			return
		}
		tv_more_flower!!.visibility = View.VISIBLE
		if (!isMoreFlower) {
			listView_flower!!.adapter = null
			// Expanding shows peoples_num rows; collapsing below limits the list to 5.
			val adapter = ListFlowerAdapter(list_flower, peoples_num)
			listView_flower!!.adapter = adapter
			adapter.notifyDataSetChanged()
			tv_more_flower!!.setImageResource(R.drawable.shouqi)
			isMoreFlower = true
		} else {
			val adapter = ListFlowerAdapter(list_flower, 5)
			listView_flower!!.adapter = adapter
			adapter.notifyDataSetChanged()
			tv_more_flower!!.setImageResource(R.drawable.xiala)
			// After collapsing, the comment list is reloaded and scrolled to row 1, offset by the
			// comment title height (0 if not laid out).
			this.adapter!!.reLoadAdapter(list)
			lv_list!!.setSelectionFromTop(
				1,
				lunTanDetailPLTitleHolder?.rootView?.height ?: 0
			)
			isMoreFlower = false
		}
	}
    /**
     * Handles one response, with type selecting the branch. "detail" fills the header,
     * permissions, attachments and video, then starts loading replies. "from" opens the forum
     * page.
     */
    private fun processData(type: String, jsonObject: JSONObject, isSuccess: Boolean) {
        if (type == "detail") {
            // The code may arrive as the string "0" or the number 0. optInt also returns 0 when
            // "code" is absent, so a response without a code closes the screen too.
            if (jsonObject.optString("code") == "0" || jsonObject.optInt("code") == 0) {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                finish()
                return
            }
            // With no data object the screen is left as it was, with no message.
            val dataobj = jsonObject.optJSONObject("data") ?: return
            initTag(GsonUtils.fromJsonArrayString(dataobj.optJSONArray("tags")))
            initIsCheckTag(dataobj)
            goods_id = dataobj.optString("goods_id")
            // style must be set before switchStyle, so a non-empty goods_id shows the TYPE_ZYSC
            // layout.
            if (!UIUtils.isEmpty(goods_id)) {
                style = TYPE_ZYSC
            }
            switchStyle()
            val special = dataobj.optString("special")

            // 投票功能
            if (special == "1") {
                val optJSONObject = dataobj.optJSONObject("poll")

                val tpBean = BaseParse.parse(optJSONObject.toString(), LunTanTouPiaoBean::class.java)
                initTp(tpBean)
            } else if (special == "5") {
                val optJSONObject = dataobj.optJSONObject("debate")
                bltBean = BaseParse.parse(optJSONObject.toString(), LunTanBianLunBean::class.java)
                initBl(bltBean!!)
            }

            val attach_data = dataobj.optJSONArray("attach_data")
            if (attach_data != null) {
                // Old download rows and holders are cleared first, so a repeated detail response
                // does not duplicate them.
                fl_load!!.removeAllViews()
                list_zlxz.clear()
                var i = 0
                val length = attach_data.length()
                while (i < length) {
                    val bean = BaseParse.parse(attach_data.getJSONObject(i).toString(), LunTanFileDownLoadBean::class.java)
                    // Entries without an aid are skipped, but each kept holder keeps its index in
                    // attach_data. Positions can therefore have gaps.
                    if (bean.aid != null) {
                        val holder = initZLXZView(head!!)
                        holder.setPosition(i)
                        holder.setData(bean)
                        list_zlxz.add(holder)
                    }

                    i++
                }
            }

            is_allowrecommendthread = dataobj.optInt("is_allowrecommendthread")
            is_allowdigestthread = dataobj.optInt("is_allowdigestthread")
            is_alloworiginalthread = dataobj.optInt("is_original")
            is_recommend_tid = dataobj.optInt("is_recommend_tid")

            is_digest = dataobj.optInt("digest")
            is_original = dataobj.optInt("original")
            is_allowmovethread = dataobj.optInt("is_allowmovethread")
            is_delete = dataobj.optInt("is_delete")
            is_author = dataobj.optInt("is_author")
            is_allowreward = dataobj.optInt("is_allowreward")
            // The manage entry shows when any one of the delete, recommend, digest, original or
            // move permissions equals 1.
            tv_manage!!.visibility = if (is_delete == 1 || is_allowrecommendthread == 1 || is_allowdigestthread == 1 || is_alloworiginalthread == 1 || is_allowmovethread == 1) View.VISIBLE else View.GONE
            //打赏部分
            is_reward = dataobj.optInt("is_reward")
            ll_ds!!.visibility = if (is_reward == 1) View.VISIBLE else View.GONE

            yellow_v = dataobj.optInt("yellow_v")
            //如果是黄v
            iv_v!!.visibility = if (yellow_v == 1) View.VISIBLE else View.GONE

            ll_give_gift!!.visibility = View.VISIBLE
            is_shouyi = dataobj.optInt("is_shouyi")
            is_pay = dataobj.optInt("is_pay")
            pay_sum = dataobj.optInt("pay_sum")
            // The payer list is fetched only when someone has paid. The zan array further down is
            // added only when nobody has.
            if (pay_sum == 0) {
                tv_ds_str!!.text = "赞赏"
            } else {
                getPayList()
                tv_ds_str!!.text = pay_sum.toString() + "人赞赏"
            }
            if (is_pay == 1) {
                tv_img_ds!!.setBackgroundResource(R.drawable.dashang_press)
            } else {
                tv_img_ds!!.setBackgroundResource(R.drawable.dashang_selector)
            }
            recommend_add = dataobj.optInt("recommend_add")
            if (lunTanTieBottomHolder != null)
                lunTanTieBottomHolder!!.isCollect = dataobj.optInt("is_collect") == 1
            setYeStr("正在加载回帖..")
            fid = dataobj.optString("fid")
            // Reads pay_sum set above, so the zan array and the payer list never both load.
            if (pay_sum == 0)
                addZanArray(dataobj)
            author_photo = dataobj.optString("avatar")
            Glide.with(this@LunTanDetailActivity).load(author_photo).apply(MyGlideOption.OPTION_USER_CIRCLE).into(findViewById<ImageView>(R.id.iv_title_photo))
            Glide.with(this@LunTanDetailActivity).load(author_photo).apply(MyGlideOption.OPTION_USER_CIRCLE).into(iv_author_photo!!)
            author_username = dataobj.optString("author")
            val fans = dataobj.optInt("fans")
            tv_author_name!!.text = author_username
            tv_ft_address!!.text = dataobj.optString("dingwei") ?: ""
            //如果是黄v
            findViewById<ImageView>(R.id.iv_v_title)!!.visibility = if (yellow_v == 1) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_title).text = author_username

            findViewById<TextView>(R.id.tv_title_fans).text = fans.toString() + "粉丝"
            val icon = dataobj.optString("icon")
            Glide.with(this@LunTanDetailActivity).load(icon).apply(MyGlideOption.OPTION).into(iv_author_job!!)

            if (tv_author_job != null)
                tv_author_job!!.visibility = View.VISIBLE
            tv_author_job!!.text = dataobj.optString("social")

            tv_author_time!!.text = dataobj.optString("dateline")
            video_vu = dataobj.optString("video_vu")
            video_id = dataobj.optString("video_id")
            video_img = dataobj.optString("video_img")
            video_url = dataobj.optString("video_url")
            // The video holder is built at most once. Later responses keep the first holder even
            // if the video fields change.
            if ((!UIUtils.isEmpty(video_vu) || !UIUtils.isEmpty(video_url)) && vedioHolder == null) {
                vedioHolder = initVedioView(head!!, tid, video_vu, video_img, video_url)
            }
            isfollow = dataobj.optInt("isfollow")
            // The viewer counts as the author when the username matches. The author sees no follow
            // button and no gift row.
            if (name == author_username) {
                (if (head != null) head!!.findViewById<TextView>(R.id.tv_title_care) else null)!!.visibility = View.INVISIBLE
                ll_give_gift!!.visibility = View.GONE
            } else {
                (if (head != null) head!!.findViewById<TextView>(R.id.tv_title_care) else null)!!.visibility = View.VISIBLE
                initGZ(isfollow)
            }
            pid = dataobj.optString("pid")
            getFlowerlist()
            title = dataobj.optString("forum_name")
            // Only &quot; is unescaped in the subject. Other entities stay as they are.
            titleStr = dataobj.optString("subject").replace(Regex("&quot;"), "\"")
            stamp_name = dataobj.optString("stamp_name")
            heat_jibie = dataobj.optInt("heat_jibie")
            topic_list = GsonUtils.fromJsonArray(dataobj.optJSONArray("topic_list"), TopicItem::class.java)
            initTilteData()
            tv_see!!.text = dataobj.optString("views")
            all_num = dataobj.optInt("replies")
            tv_msg!!.text = all_num.toString() + ""
            lunTanDetailPLTitleHolder?.setPlNum(all_num)
            tv_from!!.text = title

            val is_edit = dataobj.optInt("is_edit")
            tv_edit!!.visibility = if (is_edit == 1) View.VISIBLE else View.GONE

            val message = dataobj.optString("message")
            // Every "<img" gets a leading <click> marker and every "img>" a trailing <\click>
            // marker. This same marked text goes to setLocOnTouch, getAuthorPhone and the WebView.
            content = message.replace("<img", "<click><img")
                .replace("img>", "img><\\click>")

            author_uid = dataobj.optString("authorid")
            lzhtHolder?.setSomething(title)
            lzhtHolder?.setData(fid)
            if (callHolder != null) {
                mobile = getAuthorPhone(content)
                callHolder!!.setData(UserInfo(author_uid, author_username, author_photo, mobile))
            }
            // Tapping the avatar or name opens the author's page only for other viewers.
            iv_author_photo!!.setOnClickListener { if (name != author_username) MyZYT.goUserIndex(author_username) }
            findViewById<ImageView>(R.id.iv_title_photo)!!.setOnClickListener { if (name != author_username) MyZYT.goUserIndex(author_username) }
            tv_author_name!!.setOnClickListener { if (name != author_username) MyZYT.goUserIndex(author_username) }
            Log.d("wv_content", content)
            myWebViewSetting!!.setLocOnTouch(content, ll_head, videoLayout)
            // With a null base URL, relative links and images in the post have no host to resolve
            // against.
            webView!!.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
            // The hot-reply view wins over a floor jump. Without a floor, replies load only on a
            // successful response. With a floor, tiao marks the jump.
            if (isHotPl) {
                tiao = false
                new_page = 1
                lunTanDetailPLTitleHolder?.setData(new_page)
                lunTanDetailPLTitleHolder?.showHotList()
            } else if (lou_id == null || lou_id!!.isEmpty()) {
                if (isSuccess) {
                    tiao = false
                    lunTanDetailPLTitleHolder?.setData(new_page)
                    reply()
                }
            } else {
                tiao = true
                // toInt throws NumberFormatException when lou_id is not a plain integer.
                var parseInt = lou_id!!.toInt()

                // Maps a floor number to a ten-per-page reply page, counting from floor 2: floors
                // 2 to 11 give page 1, 12 gives page 2, 25 gives page 3. Floor 1 also gives page
                // 1, because Kotlin integer division truncates -1/10 to 0.
                new_page = (parseInt - 2) / 10 + 1
                ye = new_page
                // A floor beyond the last reply (all_num + 1) is clamped. If it is fewer than 10
                // past and there are replies, it goes to the last reply and one page back: all_num
                // 30 and floor 35 give page 4, then floor 30 on page 3. Otherwise it falls back to
                // floor 1, page 1.
                if (parseInt > all_num + 1) {
                    if (parseInt - all_num < 10 && all_num != 0) {
                        parseInt = all_num
                        new_page--
                    } else {
                        parseInt = 1
                        new_page = 1
                    }
                }
                lunTanDetailPLTitleHolder?.setData(new_page)
                reply(parseInt, new_page)
            }
            val is_zan = dataobj.optInt("is_zan")
            lunTanTieBottomHolder?.isZan = is_zan == 1
            if (is_zan == 1)
                // The colour and text come from is_zan and recommend_add in this same response.
                head!!.findViewById<TextView>(R.id.tv_zan)?.setTextColor(UIUtils.getColor(R.color.text_color_2))
            else
                head!!.findViewById<TextView>(R.id.tv_zan)?.setTextColor(UIUtils.getColor(R.color.text_color_4))
            if (recommend_add == 0)
                head!!.findViewById<TextView>(R.id.tv_zan)!!.text = "点赞"
            else
                head!!.findViewById<TextView>(R.id.tv_zan)!!.text = recommend_add.toString() + "人已赞"
            val statisticsHelper = ZYTTongJiHelper.getDefault()
            // The statistics call is stored as a deferred lambda that holds this response's data.
            // The timer starts right after.
            statisticsHelper.threadViewDo = {
                statisticsHelper.threadView(dataobj, this)
            }
            statisticsHelper.trackTimerStart("threadView")
        } else if (type == "from") {
            val data = jsonObject.getJSONObject("data")
            data.optString("todayposts")
            val status = data.optString("status")
            data.optString("posts")
            MyZYT.goAllLunTanPlate(fid, status, title)
        }
    }

    /**
     * 是否审核提示
     */
    private fun initIsCheckTag(data: JSONObject) {

        // The review notice is shown only when "invisible" is "-2".
        rl_sh_ts!!.visibility = if (data.optString("invisible") == "-2")
            View.VISIBLE
        else
            View.GONE

        tv_sh_ts!!.text = data.optString("check_message")

    }

    /**
     * 是否有标签
     */
    private fun initTag(tags: ArrayList<String>?) {
        // The holder is created and attached once, then reused with new data on later calls. A
        // null or empty tag list hides its parent view.
        if (tagHolder == null) {
            tagHolder = LunTanDetailTagHolder(this)
            head?.findViewById<FrameLayout>(R.id.fl_tag)?.addView(tagHolder!!.rootView)
        }
        tagHolder?.setDataList(tags)
        tagHolder?.hideParentView(tags == null || tags.isEmpty())
    }

    /**
     * 投票显示
     */
    private fun initTp(parse: LunTanTouPiaoBean) {

        // Both the vote holder and the debate holder are added to fl_tp, and each is created only
        // once. tid must already be set when either is first created.
        if (lunTanTouPiaoHolder == null) {
            lunTanTouPiaoHolder = LunTanTouPiaoHolder(this, tid!!)
            head!!.findViewById<FrameLayout>(R.id.fl_tp).visibility = View.VISIBLE
            head!!.findViewById<FrameLayout>(R.id.fl_tp).addView(lunTanTouPiaoHolder!!.rootView)
        }
        lunTanTouPiaoHolder!!.setData(parse)
    }

    /**
     * 展示辩论
     */
    private fun initBl(parse: LunTanBianLunBean) {
        if (lunTanBianLunHolder == null) {
            lunTanBianLunHolder = LunTanBianLunHolder(this, tid!!)
            head!!.findViewById<FrameLayout>(R.id.fl_tp).visibility = View.VISIBLE
            head!!.findViewById<FrameLayout>(R.id.fl_tp).addView(lunTanBianLunHolder!!.rootView)
        }
        lunTanBianLunHolder!!.setData(parse)
    }

    private fun initTilteData() {
        var drawableId = 0
        var newStr = titleStr
        if (tvTagTitle != null) {
            tvTagTitle!!.visibility = if (stamp_name.isNullOrBlank()) View.GONE else View.VISIBLE
            tvTagTitle!!.text = stamp_name
        }
        if (stamp_name.isNullOrEmpty().not()) {
            // A non-empty stamp_name indents the title with an ideographic space and three spaces,
            // so the title text shifts right to leave room for the stamp label.
            newStr = "\u3000   $newStr"
        }
        when (heat_jibie) {
            1 -> drawableId = R.drawable.hot1
            2 -> drawableId = R.drawable.hot2
            3 -> drawableId = R.drawable.hot3
            else -> {
            }
        }
        if (drawableId != 0) {
            // One placeholder character is appended so the heat icon span has a character to
            // replace. For "abc" this gives "abcA", with the span over index 3 to 4.
            val ss = SpannableString(newStr + "A")
            val drawable = UIUtils.getDrawable(drawableId)
            val size = UIUtils.dip2px(24)
            drawable.setBounds(0, 0, size, size)
            val span = MyUtils.CenteredImageSpan(drawable)
            ss.setSpan(span, newStr.length, newStr.length + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvTitle!!.text = ss
        } else {
            tvTitle!!.text = newStr
        }

        val topics = topic_list
        if (topics != null) {
            // Each topic is matched as "#name " with a trailing space. The callback index follows
            // the order of topic_list, and getOrNull skips an index that falls outside it.
            tvTitle!!.replaceTextColorIndex(topics.map { "#${it.topic_name} " }, tvTitle!!.text, R.color.text_color_8, false) { _, _, index ->
                topics.getOrNull(index)?.let {
                    JumpUtils.jumpTagUrl(it.target, it.param, it.topic_name)
                }
            }
        }
        // Fake bold is set on the paint, so it applies to the whole title, spans included.
        tvTitle!!.paint.isFakeBoldText = true
    }

    private fun getAuthorPhone(content: String): String? {
        var nub = MyUtils.getTelnum(content)
        // Trailing empty pieces are dropped, so an empty or all-comma result gives no entries and
        // the method returns null.
        val array = nub.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (array.isNotEmpty()) {
            array[0]
        } else {
            null
        }
    }

    /**
     * 打赏
     */
    private fun getPayList() {
        // The tip list is requested only while ll_other is visible.
        if (ll_other!!.visibility == View.VISIBLE) {
            val url = String.format(ConstantsUrl.LUNTAN_ZANSHANG_5, tid)
            getHttp(url, null, "赞赏列表", this)
        }
    }

    /**
     * 添加打赏列表
     */
    private fun addPayArray() {
        ll_praise_img!!.removeAllViews()
        // At most five avatars are shown. For example, 8 tippers show 5 avatars plus one "more"
        // icon, while 5 tippers show no icon.
        var size = payList!!.size
        if (size > 5) {
            size = 5
        }
        for (i in 0 until size) {
            val bean = payList!![i]
            getImage(bean.uid, bean.avatar)
        }
        if (payList!!.size > 5) {
            getMoreImage()
        }
        // The number shown comes from pay_sum, not from the size of payList, so it can be larger
        // than the avatars listed.
        tv_praise_num!!.text = Html.fromHtml(
                "<font color=\""
                        + resources.getColor(R.color.text_color_2) + "\">"
                        + pay_sum + "</font>人赞赏过")
        tv_praise_num!!.setOnClickListener {
            startActivity(Intent(this@LunTanDetailActivity,
                    LunTanPayListActivity::class.java).putExtra("tid", tid))
        }
    }

    /**
     * 添加点赞列表
     *
     */
    private fun addZanArray(data: JSONObject) {
        // When the like count is zero, the row is hidden and zanArray is reset so no stale avatars
        // are kept.
        if (recommend_add == 0) {
            zanArray = JSONArray()
            ll_praise!!.visibility = View.GONE
        } else {
            zanArray = data.optJSONArray("commend_zan")
            if (zanArray == null) {
                zanArray = JSONArray()
            }
            // The like and tip lists share this container, so it is cleared first; whichever of
            // addZanArray or addPayArray runs last decides what is shown.
            ll_praise_img!!.removeAllViews()
            var length = zanArray!!.length()
            if (length > 5) {
                length = 5
            }
            for (i in 0 until length) {
                // A null slot gives getImage null ids, and a non-object element makes this cast
                // throw.
                val item = zanArray!!.opt(i) as JSONObject?
                getImage(item?.optString("recommenduid"), item?.optString("avatars"))
            }
            if (zanArray!!.length() > 5) {
                getMoreImage()
            }
            tv_praise_num!!.text = Html.fromHtml(
                    "<font color=\""
                            + resources.getColor(R.color.text_color_2) + "\">"
                            + recommend_add + "</font>人赞过")
            tv_praise_num!!.setOnClickListener {
                startActivity(Intent(this@LunTanDetailActivity,
                        LunTanZanListActivity::class.java)
                        .putExtra("tid", tid)
                        .putExtra("all", "" + recommend_add))
            }
        }
    }

    /**
     * 赞显示更多图标
     */
    private fun getMoreImage() {
        val image = ImageView(this@LunTanDetailActivity)
        val param = LinearLayout.LayoutParams(UIUtils.dip2px(45),
                UIUtils.dip2px(45))
        val padd = UIUtils.dip2px(5)
        image.layoutParams = param
        image.setPadding(padd, padd, padd, padd)
        image.setImageDrawable(CircleImageDrawable(BitmapFactory.decodeResource(resources, R.drawable.more_img)))
        image.setOnClickListener {
            // The "more" icon opens the tip list once any tip exists (pay_sum above zero);
            // otherwise it opens the like list.
            if (pay_sum == 0) {
                startActivity(Intent(this@LunTanDetailActivity, LunTanZanListActivity::class.java).putExtra("tid", tid).putExtra("all", "" + recommend_add))
            } else {
                startActivity(Intent(this@LunTanDetailActivity, LunTanPayListActivity::class.java).putExtra("tid", tid))
            }
        }
        ll_praise_img!!.addView(image)
    }

    /**
     * 点赞显示赞过的人
     *
     */
    private fun getImage(recommenduid: String?, avatars: String?) {
        // Adding any avatar makes the praise row visible again, which undoes the GONE set when
        // there are no likes.
        ll_praise!!.visibility = View.VISIBLE
        val image = ImageView(this)
        val param = LinearLayout.LayoutParams(UIUtils.dip2px(45),
                UIUtils.dip2px(45))
        val padd = UIUtils.dip2px(5)
        image.layoutParams = param
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setPadding(padd, padd, padd, padd)
        Glide.with(this).load(avatars).apply(MyGlideOption.OPTION_USER_CIRCLE).into(image)
        image.setOnClickListener { MyLunTanCenterActivity.Companion.goHere(recommenduid, 0) }
        ll_praise_img!!.addView(image)
    }

    private fun setYeStr(s: String?) {
        yeIntStr = s
    }

    private fun getFlowerlist() {
        // Loads flowers only while ll_other is shown. Clearing the list and detaching the adapter
        // first keeps old entries from showing during the request.
        if (ll_other!!.visibility == View.VISIBLE) {
            val params = RequestParams()
            params.put("pid", pid)
            params.put("tid", tid)
            list_flower.clear()
            listView_flower!!.adapter = null
            getHttp(ConstantsUrl.LUNTAN_LIST_SEND_FLOWER, params, "send_flower_list", this)
        }
    }

    private fun cacheData(data: JSONArray?): List<LunTanDetailCommentItemBean> {
        val list = ArrayList<LunTanDetailCommentItemBean>()
        if (data != null) {
            val len = data.length()
            var i = 0
            while (i < len) {
                val obj = data.optJSONObject(i)
                val arr = obj.optJSONArray("images_url")
                val tid_t = obj.optString("tid")
                // Overwritten for every entry, so after the loop it holds the last floor's pid.
                // The goods request gets the value current at call time as its extra argument.
                pid_item = obj.optString("pid")
                // optString returns "" when index 0 is absent, so a floor with no images sends no
                // goods request.
                val url_t = arr.optString(0)
                // 第一张图片地址不为空时才请求该楼的商品
                if ("" != url_t.trim { it <= ' ' }) {
                    // The pid passed as the trailing argument lets the response be matched to its
                    // floor.
                    getHttp(url_item + "pid=" + pid_item + "&tid=" + tid_t, null, url_item, this, pid_item!!)
                }
                val item = BaseParse.parse(obj.toString(), LunTanDetailCommentItemBean::class.java)
                list.add(item)
                i++
            }
        }
        return list
    }

    override fun onBack(v: View?) {
        // Hides the soft keyboard before leaving so it doesn't stay open over the previous screen.
        UIUtils.closeWindowKeyBoard()
        super.onBack(v)
    }

    private fun setADJUST_RESIZE() {
        // Resizes the layout for the keyboard and keeps it hidden when the window first shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode != 100) {
                if (requestCode == 200) {
                    if (data == null) {
                        return
                    }
                    // Request 200 returns the chosen fid and its name. UserInfo carries them to
                    // the bottom holder, with the previous fid in userPhoto.
                    new_fid = data.getStringExtra("fid")
                    new_fid_name = data.getStringExtra("fid_name")
                    val info = UserInfo()
                    info.userName = new_fid_name
                    info.userId = new_fid
                    info.userPhoto = fid
                    bopHolder?.setData(info)
                }
            } else {
                // Request 100 reloads the whole page when it returns OK.
                onHeaderRefresh(mPullToRefreshView)
            }
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, adapter, this)
    }

    /**
     * Starts a fresh load from page 1 with new sort and filter flags. It clears both the loaded
     * floors and their goods map so old results don't mix in.
     */
    fun reply(isDaoXu: Boolean, isOnlyUser: Boolean, isRt: Boolean) {
        lunTanDetailPLTitleHolder?.setData(1)
        this.isDaoXu = isDaoXu
        this.isOnlyUser = isOnlyUser
        this.isRt = isRt
        list.clear()
        item_map.clear()
        dialog?.show()
        tiao = false
        fanye = true
        new_page = 1
        reply()
    }

    private fun reply() {
        val params = RequestParams()

        params.put("mod", "ajax")
        params.put("action", "loadreply")
        // Descending order wins over hot sorting; "hot" is sent only when isDaoXu is false.
        if (isDaoXu) {
            params.put("order", "desc")
        } else {
            if (isRt) {
                params.put("hot", "desc")
            }
        }
        if (isOnlyUser) {
            params.put("louzhu", "first")
        }
        params.put("tid", tid)
        params.put("page", "" + new_page)
        loadhttp_get("论坛帖子回复接口", ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "list", null, null, false, this)
        // 3秒内列表未加载则重试一次
        val handler = Handler()
        // Retries once if no list response has arrived within 3000 ms. isLoadListFrist is set
        // after the retry, so later calls never schedule a second retry. hasLoadList is set first,
        // so a later timer sees it and skips.
        handler.postDelayed({
            if (!hasLoadList && !isLoadListFrist) {
                hasLoadList = true
                setYeStr("加载失败,点击重试")
                reply()
                isLoadListFrist = true
            }
        }, 3000)
    }

    /**
     * Stores the floor and page to jump to. This request sends only tid and page, without the
     * order, hot or louzhu flags.
     */
    private fun reply(rp_lcid: Int, ye: Int) {
        this.rp_lcid = rp_lcid
        this.ye = ye
        val params = RequestParams()
        params.put("mod", "ajax")
        params.put("action", "loadreply")
        params.put("tid", tid)
        params.put("page", "" + new_page)
        loadhttp_get("论坛帖子回复接口", ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "list", null, null, false, this)
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
        (head!!.findViewById(R.id.tv_favour) as TextView).isEnabled = true
    }

    @Throws(Exception::class)
    public override fun on2Failure(url: String) {
        if (url == "collect") {
            UIUtils.showToastSafe("网络请求失败")
        } else if ("zan" == url) {
            (head!!.findViewById(R.id.tv_favour) as TextView).isEnabled = true
            UIUtils.showToastSafe("网络请求失败")
        } else {
            dialog?.dismiss()
            // Goods and flower-list failures are ignored without a toast.
            if (url == url_item || url == "send_flower_list") {

            } else if (url == "send_flower") {
                UIUtils.showToastSafe("送花失败,请重试!")
            } else if (url == "send_flower_ts") {
                UIUtils.showToastSafe("网络请求失败")
            } else {
                UIUtils.showToastSafe("网络请求失败")
                if (url == "reply") {
                    send!!.isEnabled = true
                } else if ("list" == url || url == "list_up") {
                    // A failed first page shows no retry text here.
                    if (new_page != 1) {
                        setYeStr("加载失败,点击重试")
                    }
                } else if (url == "detail") {//缓存解析
                    // When the detail request fails, the detail is rebuilt from the copy cached
                    // under tid. The reply list is restored from tid_list only for page 1.
                    val asJSONObject = mCache!!.getAsJSONObject(tid)
                    if (asJSONObject != null) {
                        try {
                            processData(url, asJSONObject, false)
                            if (new_page == 1) {
                                val json_list = mCache!!.getAsJSONObject(tid_list)
                                if (json_list != null) {
                                    // "total" must be a plain integer string, or parseInt throws.
                                    new_total = Integer.parseInt(json_list.optString("total"))
                                    val list_list = cacheData(json_list
                                            .optJSONArray("data"))
                                    this.list.addAll(list_list)
                                    adapter!!.reLoadAdapter(list)
                                    setYeStr("$new_page/${new_total}页")
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                }
            }
        }
    }

    override fun on2Start(url: String) {
        if (url == "collect") {
        } else if ("zan" == url) {
            (head!!.findViewById(R.id.tv_favour) as TextView).isEnabled = false
        }
    }

    public override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        dialog?.dismiss()
        if (url == "reply") {
            send!!.isEnabled = true
        }
        val m = jsonObject.optString("message")
        // Any message mentioning login sends the user to log in and stops further handling.
        if (m.contains("登录")) {
            MyZYT.goLoginBack(null, null, null)
            return false
        }
        // An unsuccessful flower-list response is treated as handled, returning true.
        if (url == "send_flower_list") {
            return true
        }
        if ("list" == url || url == "list_up") {
            hasLoadList = false
            list.clear()
            setYeStr("加载失败,点击重试")
        } else if (url == "share_img") {
            // For "share_img", obj_arr[0] must hold the share callback. It gets nulls to signal
            // that no share data came back.
            val function = obj_arr!![0] as (String?, BaseShareBean?) -> Unit
            function.invoke(null, null)
        }
        return false

    }

    // Routes each server reply by its request name and updates the matching views.
    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // The loading dialog is dismissed for every reply, whatever the request name.
        dialog?.dismiss()
        if (url == "share_jl") {
            needShareStr = jsonObject.optString("message")
        } else if (url == "reply") {
            dialog?.dismiss()
            // The text is read before the input is cleared on the next lines.
            val text = sendText?.text.toString()
            send?.isEnabled = true
            sendText?.setText("")
            sendText?.text?.clear()
            inputEditHelper?.closeDialog()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            val data = jsonObject.optJSONObject("data") ?: return
            val isCheck = data.optString("is_check")
            // A local comment is built and posted only when is_check is not "1". Otherwise nothing
            // is added locally.
            if (isCheck != "1") {
                // This throws if inputEditHelper is null. If its data is null, the method returns
                // quietly.
                val inputEditHelper1 = inputEditHelper!!
                val data1 = inputEditHelper1.data ?: return
                val bean = LunTanDetailCommentItemBean()
                bean.type = write
                bean.position = data1.getInt("position")
                bean.hf_message = text
                bean.is_edit = 1
                bean.author = MyZYT.getUserInfo(this).userName
                bean.authorid = MyZYT.getUserInfo(this).userId
                bean.dateline = "刚刚"
                bean.pid = data.optString("pid")
                bean.tid = data1.getString("tid")
                bean.images_url = ArrayList()
                bean.social = ""
                bean.avatar = MyZYT.getUserInfo(this).userPhoto
                EventBus.getDefault().post(bean)
            }
        } else if (url == "reply_bl") {
            dialog?.dismiss()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            firststand = 1
            val data = jsonObject.optJSONObject("data") ?: return
            if (data.optString("is_check") != "1") {
                val bean = LunTanDetailCommentItemBean()
                bean.type = InputEditHelper.TYPE1
                bean.position = 0
                bean.hf_message = blTcDialogHolder?.comment
                bean.is_edit = 1
                val userInfo = MyZYT.getUserInfo(this)
                bean.author = userInfo.userName
                bean.authorid = userInfo.userId
                bean.dateline = "刚刚"
                // An empty pid in the reply falls back to this thread's pid.
                bean.pid = data.optString("pid").let {
                    if (it.isEmpty()) pid else it
                }
                bean.tid = tid
                bean.images_url = ArrayList()
                bean.social = ""
                val stand = blTcDialogHolder?.stand.also {
                    bean.stand = it
                }
                bean.avatar = MyZYT.getUserInfo(this).userPhoto


                blTcDialogHolder?.clear()
                blTcDialogHolder?.closeWindowKeyBoard()

                bltBean?.let {
                    // Vote counts are kept as strings. Stand "1" adds to affirmvotes, "2" adds to
                    // negavotes, and any other stand changes neither. A non-numeric count throws.
                    if (stand == "1") it.affirmvotes = (it.affirmvotes.toInt() + 1).toString()
                    else if (stand == "2") it.negavotes = (it.negavotes.toInt() + 1).toString()

                    // firststand = 1 is set on the bean before initBl re-renders it.
                    it.firststand = 1
                    initBl(it)
                }
                EventBus.getDefault().post(bean)
            }
        } else if (url == "赞赏列表") {
            val data = jsonObject.optJSONObject("data")!!
            val payListArray = data.optJSONArray("0")
            if (payList == null)
                payList = ArrayList<ZanShangItemBean>()
            // The list is cleared so a repeated reply replaces the entries instead of adding to
            // them.
            payList?.clear()
            for (i in 0 until payListArray.length()) {
                val bean = BaseParse.parse(payListArray.optJSONObject(i).toString(),
                    ZanShangItemBean::class.java)
                payList?.add(bean)
            }
            addPayArray()
        } else if (url == "send_flower_ts") {
            val data = jsonObject.optJSONObject("data")
            getSendFlowerDialog(data)
        } else if (url == "send_flower") {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            //送花成功
            //刷新送花列表
            getFlowerlist()
        } else if (url == url_item) {
            val data = jsonObject.optJSONArray("data")
            // The key is the string passed as the first request argument. When data is absent, the
            // previous entry for that key is kept.
            if (data != null) item_map[obj_arr!![0] as String] = data
            adapter?.notifyDataSetChanged()

        } else {
            if (url == "list") {
                hasLoadList = true
                // Page 1 replaces the list. Every later page appends to it.
                if (new_page == 1)
                    list.clear()

                if (new_page == 1 && lunTanDetailPLTitleHolder != null) {
                    lunTanDetailPLTitleHolder?.setZdComment(
                        BaseParse.parse(jsonObject.optJSONObject("poststick_data")?.toString(),
                            LunTanDetailCommentItemBean::class.java))
                }
                // total must be numeric. A missing or non-numeric value throws here, and the
                // exception leaves through the declared @Throws.
                new_total = jsonObject.optString("total").toInt()
                // The row count is taken before the new page is appended, so the floor jump below
                // can work out where that page starts.
                val size = list.size
                val list1 = cacheData(jsonObject.optJSONArray("data"))
                list.addAll(list1)
                adapter!!.reLoadAdapter(list)
                if (new_page > 1) {
                    if (!tiao) {
                        if (fanye)
                            lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                        else
                            lv_list!!.setSelection((new_page - 1) * 10 + 1)
                    } else {

                        // Jumps to a floor inside page ye, assuming ten rows per page. For
                        // example, size 20, rp_lcid 25, ye 3 and 2 headers give 20 + 25 - 20 - 2 +
                        // 2 = 25.
                        lv_list!!.setSelection(size + rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)
                    }
                } else {
                    // 热帖跳评论
                    if (isHotPl) {
                        isHotPl = false
                        // The 200 ms delay lets the list lay out before the 500 ms smooth scroll.
                        // The offset is the debate holder's measured height, or 0 when there is no
                        // holder.
                        lv_list?.postDelayed({
                            lv_list?.smoothScrollToPositionFromTop(1,
                                if (blTcDialogHolder != null && blTcDialogHolder?.rootView != null) (blTcDialogHolder?.rootView?.measuredHeight
                                    ?: 0).toInt() else 0,
                                500)
                        }, 200)
                    } else {
                        // Only an ordinary first page is cached under tid_list. A hot-comment jump
                        // skips the cache.
                        mCache!!.put(tid_list, jsonObject, 2600000)
                        if (fanye) {
                            lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                            // fanye is only reset here on page 1. On later pages it stays set, so
                            // those pages keep scrolling to the top too.
                            fanye = false
                        } else if (tiao) {
                            lv_list?.postDelayed({
                                lv_list?.smoothScrollToPositionFromTop(size + 1,
                                    if (blTcDialogHolder != null && blTcDialogHolder?.rootView != null) (blTcDialogHolder?.rootView?.measuredHeight
                                        ?: 0).toInt() else 0,
                                    500)
                            }, 200)
                            // lou_id is cleared so the floor jump happens only once.
                            lou_id = null
                        }
                    }
                }
                // For example, "2/5页".
                setYeStr("$new_page/$new_total" + "页")
            } else if (url == "list_up") {
                lunTanDetailPLTitleHolder?.setData(up_page)
                hasLoadList = true
                new_total = jsonObject.optString("total").toInt()
                val list1 = cacheData(jsonObject.optJSONArray("data"))
                list.addAll(0, list1)
                adapter!!.reLoadAdapter(list)
                // Prepending assumes a full page of ten rows. Position 11 keeps the row that was
                // on top before the insert in view, below the title holder.
                lv_list!!.setSelectionFromTop(11, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
            } else if (url == "share_img") {
                // The first request argument must be this callback. It gets the image url and the
                // share bean, and either may be null.
                val block = obj_arr!![0] as ((String?, BaseShareBean?) -> Unit)
                block(
                    jsonObject.optJSONObject("data")?.optString("img_url"),
                    GsonUtils.fromJson<BaseShareBean>(
                        jsonObject.let { d ->
                            d.optJSONObject("data")?.optJSONObject("share")
                        },
                        BaseShareBean::class.java)
                )
            } else if (url == "zan") {
                // The count is raised locally by one instead of being reread from the server.
                recommend_add = recommend_add + 1
                EventBus.getDefault().post(LunTanZanSuccess("1", tid, fid, null))
                val zan = head!!.findViewById<TextView>(R.id.tv_favour)
                zan.isEnabled = true
                head!!.findViewById<TextView>(R.id.tv_zan)?.setTextColor(
                    UIUtils.getColor(R.color.text_color_2))
                val tv_zan = head!!.findViewById<TextView>(R.id.tv_zan)
                tv_zan.text = recommend_add.toString() + "人已赞"
                lunTanTieBottomHolder?.isZan = true
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // Avatars change only when pay_sum is 0. Below five entries the user's own avatar
                // is added, and at exactly five the "more" view is used. Above five nothing is
                // added.
                if (pay_sum == 0) {
                    if (zanArray!!.length() < 5) {
                        getImage(uid, photo)
                    } else if (zanArray!!.length() == 5) {
                        getMoreImage()
                    }
                    tv_praise_num!!.text = recommend_add.toString() + "人赞过"
                    tv_praise_num!!.setOnClickListener { v ->
                        startActivity(Intent(this, LunTanZanListActivity::class.java).putExtra("tid", tid))
                    }
                }
            } else if (url == "send_flower_list") {
                // A code of 0, sent as a string or as a number, leaves the current flower list
                // untouched.
                if (jsonObject.optString("code") == "0" || jsonObject.optInt("code") == 0) {
                    //这里就不操作了
                } else {
                    list_flower.clear()
                    listView_flower!!.adapter = null
                    val data = jsonObject.optJSONObject("data")
                    if (data != null) {
                        flower_count = data.optString("flower_count")
                        peoples = data.optString("peoples")
                        try {
                            // A non-numeric peoples value counts as 0. The arrow is then hidden
                            // and no entries are read.
                            peoples_num = peoples!!.toInt()
                        } catch (e: Exception) {
                            peoples_num = 0
                            e.printStackTrace()
                        }

                        if (peoples_num <= 5) {
                            tv_more_flower!!.visibility = View.GONE
                        } else {
                            tv_more_flower!!.visibility = View.VISIBLE
                            tv_more_flower!!.setImageResource(R.drawable.xiala)
                        }
                        tv_flower_num!!.text = "+" + flower_count
                        tv_flower_man!!.text = peoples

                        // Entries are read from keys "0", "1" and so on. Missing keys are skipped.
                        for (i in 0 until peoples_num) {
                            val item = data.optJSONObject("" + i)
                            if (item != null)
                                list_flower.add(item)
                        }
                        // At most five rows show at first, and isMoreFlower = false marks the list
                        // as collapsed.
                        val lii = ListFlowerAdapter(
                            list_flower,
                            if (list_flower.size <= 5) list_flower.size else 5)
                        listView_flower!!.adapter = lii
                        isMoreFlower = false
                        lii.notifyDataSetChanged()
                    }

                }
            } else if (url == "care") {
                //关注
                careState = false
                isfollow = 1
                // author_uid must be set before a follow reply arrives, or this throws.
                EventBus.getDefault().post(CareSuccess(isfollow, author_uid!!))

            } else if (url == "del_care") {
                careState = false
                isfollow = 0
                //取消关注成功
                EventBus.getDefault().post(CareSuccess(isfollow, author_uid!!))
            } else if (url == "shop_goods") {
                val iconUrl = jsonObject.optString("icon_url")
                val suppliersId = jsonObject.optString("suppliers_id")
                if (!iconUrl.isNullOrEmpty()) {
                    loadImage(iconUrl, findViewById<ImageView>(R.id.iv_store1), FitCenter())
                }
                val shopGoods = GsonUtils.fromJsonArray<GoodsBaseBean>(jsonObject.optJSONObject("data")?.optJSONArray("data"),
                    GoodsBaseBean::class.java)
                // The store row needs both goods and a suppliers id that is neither empty nor "0".
                // The goods frame depends only on goods.
                findViewById<LinearLayout>(R.id.ll_store)?.visibility =
                    if (shopGoods.isNullOrEmpty() || suppliersId.isEmptyOr0()) View.GONE else View.VISIBLE
                fl_shopgoods?.visibility = if (shopGoods.isNullOrEmpty()) View.GONE else View.VISIBLE

                if (!shopGoods.isNullOrEmpty()) shopGoodsHolder?.setDataList(shopGoods)
            } else {
                if (url == "detail") {
                    // The detail is cached before processData runs. The shop goods and the ad are
                    // set up only after it.
                    mCache!!.put(tid, jsonObject, 2600000)
                }
                processData(url, jsonObject, true)
                if (url == "detail") {
                    initShopGoodsHolder()
                    if (keyWordsBean == null) {
                        doNAd()
                    } else {
                        // The keyword ad holder is created and added to fl_ad_key only once. Later
                        // detail replies only pass it new data. When it has no result, it falls
                        // back to doNAd.
                        if (keyAdHolder == null) {
                            keyAdHolder =
                                BaseSearchADImgHolder(this, 3.1952662f, noBack = {
                                    doNAd()
                                })
                            fl_ad_key?.addView(keyAdHolder?.rootView)
                        }
                        keyAdHolder?.setData(keyWordsBean)
                    }
                }
            }
        }
    }

    private fun scrollTitleToTop() {
        // Row 1 is placed just below the title holder. It falls back to 0 before that view is
        // measured.
        this.lv_list!!.setSelectionFromTop(1, this.lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
    }

    /**
     * 定位到回复所在的楼层
     */
    private fun scrollToReply(i: Int) {
        // Floor 2 on page 1 is the first reply. It sits right after the headers, offset by the
        // title bar height so the bar does not cover it.
        if (rp_lcid == 2 && ye == 1) {
            lv_list?.setSelectionFromTop(lv_list?.headerViewsCount ?: 0, lunTanDetailPLTitleHolder?.rootView?.height
                    ?: 0)
        } else if (rp_lcid == 1 && ye == 1 && i == 0) {
            // Floor 1 is the main post. Row 0 is shifted up by head's bottom edge, which scrolls
            // the header out of view.
            lv_list?.setSelectionFromTop(0, -(head?.bottom ?: 0))
        } else {
            // Pages hold 10 floors, and page 1 starts at floor 2. For floor 25 on page 3 (floors
            // 22–31), with i 0 and 2 headers, the row is 0+25-20-2+2 = 5.
            lv_list!!.setSelection(i + rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)
        }
    }

    // 前往赞列表
    private fun onZanClick(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        startActivity(Intent(this@LunTanDetailActivity, LunTanZanListActivity::class.java).putExtra("tid", tid).putExtra("all", "" + recommend_add))
    }

    override val goodsDialogFragment: VideoGoodsFragment?
        get() = videoGoodsFragment

    private fun doNAd() {
        isNoKeyAd = true
        // The banner holder is created once and then reused on later calls.
        if (bannerAdHolder == null) {
            bannerAdHolder = BannerADHolder(this@LunTanDetailActivity, fl_ad!!)
        }
        bannerAdHolder!!.setData(String.format(ConstantsUrl.BANNER_AD, fid, tid))
    }

    /**
     * 初始化 shop_goods广告
     */
    private fun initShopGoodsHolder() {
        if (shopGoodsHolder == null) {
            shopGoodsHolder = LunTanShopGoodsHolder(this, this)

            if (rl_shopgoods != null) {
                rl_shopgoods!!.addView(shopGoodsHolder!!.rootView)
            }
        }

        loadhttp_get(this@LunTanDetailActivity as BaseNoScrollActivity, "获取商品橱窗列表", URLDataNew.GET_TIE_GOODS + "?tid=" + tid,
                null, "shop_goods", null, null, false, this)

    }

    fun onEvent(bean: CareSuccess) {
        // Events for other users are ignored.
        if (this.author_uid == bean.beCareUid) {
            isfollow = bean.isfollow
            initGZ(isfollow)
        }
    }

    private fun initGZ(isfollow: Int) {
        if (1 == isfollow) {
            head!!.findViewById<TextView>(R.id.tv_title_care).text = "已关注"
            head!!.findViewById<TextView>(R.id.tv_title_care).setTextColor(UIUtils.getColor(R.color.text_color_4))
            head!!.findViewById<TextView>(R.id.tv_title_care)
                    .setBackgroundResource(R.drawable.shape_litter_gray_radius15)
        } else {
            head!!.findViewById<TextView>(R.id.tv_title_care).text = "关注"
            head!!.findViewById<TextView>(R.id.tv_title_care).setTextColor(UIUtils.getColor(R.color.text_color_5))
            head!!.findViewById<TextView>(R.id.tv_title_care).setBackgroundResource(R.drawable.shape_red_radius15)
        }
    }

    private fun addCare(isfollow: Int, authorid: String) {
        // While careState is true, further taps send no extra request.
        if (careState) {
            return
        }
        // The request is sent only when isLoginBack returns true.
        if (MyZYT.isLoginBack(null, null, null)) {
            careState = true
            val params3 = RequestParams()
            params3.put("fuid", authorid)
            // 1 means already followed, so the tap unfollows.
            if (isfollow == 1) {
                getHttp(ConstantsUrl.DELETE_FRIENT, params3, "del_care", this)
            } else {
                getHttp(ConstantsUrl.ADD_FRIEND, params3, "care", this)
            }
        }
    }

    fun loadUpPage(v: View, page: Int) {
        // Page 1 has no earlier page, so nothing is requested.
        if (page > 1) {
            up_page = page - 1
            // hasLoadList is reset before the earlier page is fetched.
            hasLoadList = false
            val params6 = RequestParams()
            params6.put("mod", "ajax")
            params6.put("action", "loadreply")
            params6.put("tid", tid)
            params6.put("page", up_page)
            getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params6, "list_up", v, this)
        }
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Clearing lou_id stops a refresh from jumping back to the notified floor.
        lou_id = null
        detailUtil()
    }

    override fun onTiaoReply(data: LunTanDetailCommentItemBean, position: Int) {
        val rp_locid = data.rp_locid.trim { it <= ' ' }
        val lcid = data.lcid.trim { it <= ' ' }
        if (rp_locid.length != 0 && lcid.length != 0) {
            // Throws NumberFormatException if rp_locid is not an integer. The empty case is
            // already skipped above.
            val lcidInt = Integer.parseInt(rp_locid)
            val cIdInt = Integer.parseInt(data.lcid.trim { it <= ' ' })
            // Floor 2 is the first reply, so page 1 holds floors 2–11. Floor 12 gives (10)/10+1 =
            // 2, and floor 25 gives 3.
            val new_pages = (lcidInt - 2) / 10 + 1
            //如果距离不超过10 用带本地带点击返回的位置直接定位，不用加载
            if (new_pages == new_page) {
                // The target is on the loaded page, so the jump is relative to the tapped row and
                // needs no request.
                lv_list!!.setSelection(lcidInt - cIdInt + 1 + position)
            } else {
                // The list and its maps are emptied before loading another page, so rows from two
                // pages never mix.
                list.clear()
                item_map.clear()
                new_page = new_pages
                dialog?.show()
                // tiao makes onLoadMore jump to rp_lcid once the page arrives.
                tiao = true
                reply(lcidInt, new_pages)
            }
        }
    }

    override fun onReply(tid_item: String?, pid_item: String?, type: String?, item_name: String, position: Int) {
        val bundle = Bundle()
        bundle.putString("pid", pid_item)
        bundle.putString("tid", tid_item)
        bundle.putString("type", type)
        bundle.putString("uname", item_name)
        bundle.putInt("position", position)
        this.inputEditHelper!!.setData(bundle)
    }

    override fun getHolder(position: Int): LunTanDetailCommentHolder {
        return LunTanDetailCommentHolder(this@LunTanDetailActivity, item_map, width, setGifText, is_delete, fid, tid)
    }

    // 分页
    override fun onLoadMore(jsonObject: JSONObject): List<LunTanDetailCommentItemBean> {
        // A missing total gives "", which throws NumberFormatException.
        new_total = Integer.parseInt(jsonObject.optString("total"))
        val temp = cacheData(jsonObject.optJSONArray("data"))
        if (new_page != 1) {
            // 跳转到 指定页
            if (!tiao) {
                if (fanye) {
                    lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                } else {
                    // This jumps to the first row of the new page. Page 3 gives 1+20 = 21.
                    lv_list!!.setSelection(1 + (new_page - 1) * 10)
                }
            } else {
                lv_list!!.setSelection(rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)

            }
        } else {
            // Only page 1 is cached, under tid_list.
            mCache!!.put(tid_list, jsonObject, 2600000)

            if (fanye) {
                lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                fanye = false
            } else if (tiao) {
                // lou_id is set only when a floor jump is pending. It is cleared here so later
                // page-1 loads do not jump again.
                if (lou_id != null && lou_id != "") {
                    lv_list!!.setSelection(rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)
                    lou_id = null
                }
            }
        }
        // Shows e.g. "3/12页". The text also serves as load state in getMoreUrl.
        setYeStr("$new_page/${new_total}页")

        return temp
    }

    override fun getMoreUrl(): String? {
        // The page is incremented first and rolled back on every early return, so new_page never
        // passes new_total.
        new_page++
        if (new_page > new_total) {
            new_page--
            return null
        }

        // While the label says loading, no second request starts and the page is rolled back.
        if (yeIntStr == "正在加载回帖..") {
            new_page--
            return "again_load"
        }
        if (yeIntStr == "加载失败,点击重试") {
            setYeStr("正在加载回帖..")
        }
        // Paging by scroll clears the floor jump, so onLoadMore keeps the normal position.
        tiao = false
        return ConstantsUrl.LUNTAN_FATIE_DETAIL
    }

    override fun getMoreParams(): RequestParams {
        val params = RequestParams()
        params.put("mod", "ajax")
        params.put("action", "loadreply")
        if (isDaoXu) {
            params.put("order", "desc")
        }

        if (isOnlyUser) {
            params.put("louzhu", "first")
        }
        params.put("tid", tid)
        params.put("page", "" + new_page)
        adapter!!.tag = "list"
        return params
    }

    override fun movePage() {
        // new_page never drops below 1.
        if (new_page != 1) {
            new_page--
        }
    }

    fun onDelItemRefresh(position: Int) {
        // position must be a valid index into list, or removeAt throws.
        this.list.removeAt(position)
        adapter!!.reLoadAdapter(list)
        all_num = all_num - 1
        tv_msg!!.text = "" + all_num
        if (lunTanDetailPLTitleHolder != null) {
            lunTanDetailPLTitleHolder!!.setPlNum(all_num)
        }
    }

    fun onOkMove() {
        tv_from!!.text = new_fid_name
        fid = new_fid
    }

    fun onOkShang() {
        // In these handlers, 2 is set after a confirm and 1 after a cancel. setPop then re-applies
        // the state to the bottom popup.
        is_allowreward = 2
        is_reward = 1
        bopHolder!!.is_allowreward = is_allowreward
        ll_ds!!.setVisibility(View.VISIBLE)
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkCancelEssence() {
        is_allowdigestthread = 1
        bopHolder!!.is_allowdigestthread = is_allowdigestthread
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkCancelOriginal() {
        is_alloworiginalthread = 1
        bopHolder!!.is_alloworiginalthread = is_alloworiginalthread
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkCancelRecomment() {
        is_allowrecommendthread = 1
        bopHolder!!.is_allowrecommendthread = is_allowrecommendthread
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkOriginal() {
        is_alloworiginalthread = 2
        bopHolder!!.is_alloworiginalthread = is_alloworiginalthread
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkEssence() {
        is_allowdigestthread = 2
        bopHolder!!.is_allowdigestthread = is_allowdigestthread
        bopHolder!!.setPop(pop_botm!!)
    }

    fun onOkRecomment() {
        is_allowrecommendthread = 2
        bopHolder!!.is_allowrecommendthread = is_allowrecommendthread
        bopHolder!!.setPop(pop_botm!!)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = getResources().getConfiguration().orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The web view gets first claim on Back; an open reply input is closed next, before
            // the activity handles it.
            if (myWebViewSetting!!.onBack()) {
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (inputEditHelper!!.getRootView().getVisibility() == View.VISIBLE) {
                    inputEditHelper!!.getRootView().setVisibility(View.GONE)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 更新状态
     */
    fun onEvent(utils: ZYSCToPayUtils) {
        val handler = Handler()
        // Waits one second before rechecking the item; positions beyond the list are ignored.
        handler.postDelayed(Runnable {
            val position = utils.getPosition()
            if (list_zlxz.size > position) {
                list_zlxz.get(position).checkLoad()
            }
        }, 1000)

    }

    /**
     * 回复更新
     */
    fun onEvent(replyActivity: LunTanReplyActivity) {
        // Everything shown is cleared and reloaded, so the new reply comes from the server.
        new_page = new_total
        val dialog: LoadingDialog? = dialog
        if (dialog != null) {
            dialog.show()
        }
        tiao = true
        list.clear()
        item_map.clear()
        reply(all_num + 1, new_total)
    }

    /**
     * 下载高亮显示
     */
    fun onEvent(refresh: PersonMyCardsRefresh) {
        if (refresh.getId() == 1) {
            val size = list_zlxz.size
            for (i in 0 until size) {
                list_zlxz[i].checkHaveload()
            }
        }
    }

    /**
     * 下载高亮显示
     */
    fun onEvent(refresh: DownloadFileListActivity) {
        val size = list_zlxz.size
        for (i in 0 until size) {
            list_zlxz[i].checkHaveload()
        }
    }

    fun onEvent(data: LunTanDetailCommentItemBean) {
        // Starts from the adapter's current rows, so the edit applies to what is shown rather than
        // to a stale copy.
        val datas = adapter!!.getList()
        list.clear()
        list.addAll(datas)
        val type = data.getType()
        val position = data.getPosition()
        if (type == LunTanReplyActivity.TYPE1) {
            all_num = all_num + 1
            lunTanDetailPLTitleHolder?.setPlNum(all_num)
            // The floor number is taken before the insert. With 5 rows already shown, the new
            // reply gets "7".
            data.setLcid("" + (list.size + 2))
            list.add(0, data)
            adapter!!.reLoadAdapter(list)
            var titleHeight = 0
            if (lunTanDetailPLTitleHolder != null) {
                val view = lunTanDetailPLTitleHolder?.getRootView()
                if (view != null) {
                    titleHeight = view.getHeight()
                }
            }
            // Position 1 is placed just under the comment title bar; its height is 0 if the bar
            // has no view yet.
            lv_list!!.setSelectionFromTop(1, titleHeight)
        } else if (type == LunTanReplyActivity.TYPE2) {
            // position must index into the shown rows, or this throws.
            val item = list.get(position)
            data.setMessage(item.getHf_message())
            data.setHf_social(item.getSocial())
            data.setHf_author(item.getAuthor())
            list.add(0, data)
            adapter!!.reLoadAdapter(list)
        } else if (type == LunTanReplyActivity.TYPE3) {
            // Removing and re-inserting at the same index keeps the row's place and changes only
            // its quoted message.
            val itemBean = list.removeAt(position)
            itemBean.setHf_message(data.getHf_message())
            list.add(position, itemBean)
            adapter!!.reLoadAdapter(list)
        }
    }

    override fun onScroll2(listView: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        mCurrentfirstVisibleItem = firstVisibleItem
        val firstVisiableChildView = listView.getChildAt(0) ?: return
        var itemRecod = recordSp.get(firstVisibleItem)
        if (null == itemRecod) {
            itemRecod = ItemRecod()
        }
        val h = firstVisiableChildView.getHeight()
        itemRecod.height = h
        val top = firstVisiableChildView.getTop()
        itemRecod.top = top
        // Heights are recorded only for rows that have been first visible, which is all getScrollY
        // can add up.
        recordSp.append(firstVisibleItem, itemRecod)
        val scrollY = getScrollY()
        val rl_img_title = head?.findViewById<RelativeLayout>(R.id.rl_img_title)
        // Falls back to 300 px when the header or its image title is absent. The title bar fades
        // in over the dip2px(50) band after this point.
        var img_title_height = rl_img_title?.top ?: 300
        img_title_height = img_title_height + UIUtils.dip2px(10)
        val title_height = UIUtils.dip2px(50)
        val step0_height = img_title_height
        val step1_height = img_title_height + title_height

        if (scrollY > step0_height) {
            if (scrollY <= step1_height) {
                // Integer math gives whole percent steps, so alpha moves in 0.01 steps. For
                // example, with step0_height 310, a 150 px title band and scrollY 385: 100 * 75 /
                // 150 = 50, so alpha is 0.5.
                var alpha = ((100L * (scrollY - step0_height)) / (step1_height - step0_height)).toFloat()
                findViewById<RelativeLayout>(R.id.rl_title)!!.setAlpha(alpha/100)
            } else if (scrollY > step1_height) {
                findViewById<RelativeLayout>(R.id.rl_title)!!.setAlpha(1.0f)
            }
            findViewById<RelativeLayout>(R.id.rl_title).setVisibility(View.VISIBLE)
        } else {
            findViewById<RelativeLayout>(R.id.rl_title)!!.setAlpha(0.0f)
            findViewById<RelativeLayout>(R.id.rl_title).setVisibility(View.GONE)
        }

        //判断是否弹出评论悬浮窗
        val wb_author_content = head?.findViewById<FixLollipopWebView>(R.id.wb_author_content)
        // Falls back to 1000 px when the author web view is absent. The comment float turns on
        // from 300 px above its bottom.
        val wb_author_height = wb_author_content?.bottom ?: 1000
        enableTc = if (scrollY > (wb_author_height - 300)) {
            true
        } else {
            //listView已经不满一个界面时直接开启评论悬浮窗
            val lastChild = listView.getChildAt(listView.getChildCount() - 1)
            // Also on when the last row ends within 200 px of the list bottom, so short threads
            // get it without scrolling.
            if (lastChild != null && (lastChild.getBottom() <= (listView.getHeight() + 200))) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Estimates how far the list has scrolled: the recorded heights of all rows above the first
     * visible one, minus that row's top, which is zero or negative. For example, rows 0 and 1 at
     * 400 and 200 px with row 2 at top -50 give 650. Rows never seen count as 0, so the result
     * runs low after a jump.
     */
    private fun getScrollY(): Int {
        var h = 0
        for (i in 0 until this@LunTanDetailActivity.mCurrentfirstVisibleItem) {
            val itemRecoder = recordSp.get(i)
            if (null != itemRecoder) {
                h += itemRecoder.height
            }
        }
        val itemRecod = recordSp.get(this@LunTanDetailActivity.mCurrentfirstVisibleItem)
        val top = (itemRecod ?: ItemRecod()).top
        return h - top
    }

    fun stopScroll() {
        if (this.lv_list != null) {
            // A zero-distance smooth scroll halts any fling in progress.
            this.lv_list!!.smoothScrollBy(0, 0)
        }
    }

    /**
     * Returns false only for a null URL. Otherwise the page is always opened, and true is returned
     * before any request finishes.
     */
    private fun interceptDetailUrl(targetUrl: String?): Boolean {
        if (targetUrl == null) {
            return false
        }
        val userId = getDetailLinkUserId()
        // Without an author uid, the page opens without the extra parameters and no request is
        // made.
        if (userId.isNullOrEmpty()) {
            MyZYT.goWeb(this, appendDetailLinkParams(targetUrl, null, null), null, false)
            return true
        }
        val url = String.format(URLDataNew.GET_ZHUE_CODE_TYPE, userId)
        (this as BaseNoScrollActivity).loadhttp_get(
            "猪易号类型",
            url,
            null,
            "zhueCodeType",
            arrayOf(targetUrl),
            null,
            true,
            object : AsyncHttpInterface {
                override fun on2Start(s: String) {
                }

                override fun on2Success(s: String, jsonObject: JSONObject, objects: Array<Any?>?) {
                    val data = jsonObject.optJSONObject("data")
                    MyZYT.goWeb(
                        this@LunTanDetailActivity,
                        appendDetailLinkParams(
                            targetUrl,
                            data?.optString("suppliers_id"),
                            data?.optString("zhue_code_type")
                        ),
                        null,
                        false
                    )
                }

                // A failed lookup still opens the page, just without the supplier and type
                // parameters.
                override fun on2Failure(s: String) {
                    MyZYT.goWeb(this@LunTanDetailActivity, appendDetailLinkParams(targetUrl, null, null), null, false)
                }
            }
        )
        return true
    }

    private fun getDetailLinkUserId(): String? {
        return author_uid
    }

    private fun appendDetailLinkParams(
        targetUrl: String,
        suppliersId: String?,
        zhueCodeType: String?
    ): String {
        val params = arrayListOf<String>()
        if (!suppliersId.isNullOrEmpty() && getUrlQueryParameter(
                targetUrl,
                "suppliers_id"
            ).isNullOrEmpty()
        ) {
            params.add("suppliers_id=$suppliersId")
        }
        if (!zhueCodeType.isNullOrEmpty() && getUrlQueryParameter(
                targetUrl,
                "zhue_code_type"
            ).isNullOrEmpty()
        ) {
            params.add("zhue_code_type=$zhueCodeType")
        }
        if (!tid.isNullOrEmpty() && getUrlQueryParameter(
                targetUrl,
                "tid"
            ).isNullOrEmpty()
        ) {
            params.add("tid=$tid")
        }
        if (!author_uid.isNullOrEmpty() && getUrlQueryParameter(
                targetUrl,
                "authorid"
            ).isNullOrEmpty()
        ) {
            params.add("authorid=$author_uid")
        }
        return if (params.isEmpty()) targetUrl else appendUrlParams(targetUrl, params.joinToString("&"))
    }

    /**
     * Returns null when the key is absent. Uri.getQueryParameter throws for opaque uris such as
     * "mailto:x", so that case is also treated as absent and the param gets appended.
     */
    private fun getUrlQueryParameter(url: String, key: String?): String? {
        return try {
            Uri.parse(url).getQueryParameter(key)
        } catch (e: Exception) {
            null
        }
    }

    // Inserts the params before any "#fragment" part of the url
    private fun appendUrlParams(url: String, params: String): String {
        val fragmentIndex = url.indexOf("#")
        val baseUrl = if (fragmentIndex >= 0) url.substring(0, fragmentIndex) else url
        val fragment = if (fragmentIndex >= 0) url.substring(fragmentIndex) else ""
        // Picks the separator from the part before "#": "h/p" gives "h/p?k=v", "h/p?" or
        // "h/p?a=1&" gives no extra separator, and "h/p?a=1" gives "h/p?a=1&k=v".
        val separator = when {
            !baseUrl.contains("?") -> "?"
            baseUrl.endsWith("?") || baseUrl.endsWith("&") -> ""
            else -> "&"
        }
        return "$baseUrl$separator$params$fragment"
    }

    override fun setKw() {
        super.setKw()
        val zytTongJiHelper = ZYTTongJiHelper.getDefault()
        // The last argument numbers the view within its group. The avatar and the author name
        // share index 1 and the same label, so both count as the same click.
        zytTongJiHelper.setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back), "顶部通栏", "返回", 1)
        zytTongJiHelper.setClickViewPropertiesKw(findViewById<LinearLayout>(R.id.ll_fatie), "顶部通栏", "发帖", 2)
        zytTongJiHelper.setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_menu), "顶部通栏", "转发", 3)
        zytTongJiHelper.setClickViewPropertiesKw(
            head?.findViewById<ImageView>(R.id.iv_author_photo),
            "帖子顶部",
            "更多资料-头像用户名",
            1
        )
        zytTongJiHelper.setClickViewPropertiesKw(
            head?.findViewById<TextView>(R.id.tv_author_name),
            "帖子顶部",
            "更多资料-头像用户名",
            1
        )
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<TextView>(R.id.tv_from), "帖子顶部", "返回板块", 2)
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<TextView>(R.id.tv_title_care), "帖子顶部", "关注", 3)
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<LinearLayout>(R.id.ll_mfwb), "帖子互动", "免费问病", 1)
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<LinearLayout>(R.id.ll_zan), "帖子互动", "点赞", 2)
        zytTongJiHelper.setClickViewPropertiesKw(
            head?.findViewById<LinearLayout>(R.id.ll_give_gift),
            "帖子互动",
            "分享（分享送猪币）",
            3
        )
        zytTongJiHelper.setClickViewPropertiesKw(
            head?.findViewById<LinearLayout>(R.id.ll_praise_img),
            "帖子互动",
            "更多资料-头像",
            4
        )
        zytTongJiHelper.setClickViewPropertiesKw(head?.findViewById<LinearLayout>(R.id.ll_wysh), "帖子互动", "我要送花", 5)
    }

    fun onEvent(event: LunTanBottomPopRefresh) {
        try {
            // Refreshes only for this same post, never for a "del" event, and only when the stamp
            // differs from the one already shown.
            if (tid == event.tid && event.tag != "del" && event.stamp_name != stamp_name) {
                onHeaderRefresh(mPullToRefreshView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, list: List<*>?) {
    }

    override fun onScrollStateChanged2(view: AbsListView?, scrollState: Int) {

    }

    internal inner class ViewHolder {
        var iv_photo: ImageView? = null
        var tv_name: TextView? = null
        var tv_job: TextView? = null
        var tv_num: TextView? = null
        var tv_time: TextView? = null
        var tv_content: TextView? = null
        var wv_content: WebView? = null
        var iv_img: ImageView? = null
    }

    internal inner class ListFlowerAdapter(private val list: ArrayList<JSONObject>,
                                           private val num: Int) : BaseAdapter() {
        private val inflater: LayoutInflater

        init {
            this.inflater = LayoutInflater.from(this@LunTanDetailActivity)
        }

        /**
         * The row count comes from num, not list.size. For positions past the end of the list,
         * getItem returns null.
         */
        override fun getCount(): Int {
            return num
        }

        override fun getItem(position: Int): Any? {
            if (list.size > position) {
                return list[position]
            } else {
                return null
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var mConvertView = convertView
            val holder: ViewHolder
            if (mConvertView == null) {
                holder = ViewHolder()
                mConvertView =
                    inflater.inflate(R.layout.lun_tan_detail_flower_list_item, parent, false)
                holder.tv_name = mConvertView.findViewById(R.id.tv_name)
                holder.tv_num = mConvertView.findViewById(R.id.tv_num)
                holder.tv_content = mConvertView.findViewById(R.id.tv_content)
                mConvertView.tag = holder
            } else {
                holder = mConvertView.tag as ViewHolder
            }

            // When there is no item for this position, the row is returned without being bound.
            val obj = getItem(position) as JSONObject? ?: return mConvertView
            // The uid is read during this bind, so the click listener opens this row's user even
            // after the view is recycled.
            val uid = obj.optString("uid")
            holder.tv_name!!.text = obj.optString("username")
            holder.tv_name!!.setOnClickListener {
                ZYTTongJiHelper.getDefault().trackKw("帖子互动", "更多资料-用户名", 6)
                MyLunTanCenterActivity.goHere(uid, 0)
            }
            // The score is shown with a leading "+", so "10" is displayed as "+10".
            holder.tv_num!!.text = "+" + obj.optString("score")
            holder.tv_content!!.text = obj.optString("reason")
            return mConvertView
        }

    }
}
