/*
 * Shows one forum thread: the post HTML in a WebView inside the list header, header panels chosen
 * by style and by the detail reply, and paged replies in the ListView below. new_init reads tid
 * from the extras or a URI, builds the header, bottom bar and input bar, then detailUtil sends the
 * "detail" request. Replies come back tagged with strings such as "detail", "list" or "zan" and
 * are dispatched in on2Success, on2Failure and is0tiao; a detail success runs processData, which
 * fills the header and asks for the first reply page. The paging fields new_page, new_total, ye,
 * rp_lcid, tiao and fanye are shared by reply(), onLoadMore, getMoreUrl and the jump helpers, and
 * EventBus events from other screens update or reload the page.
 */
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
 * 论坛帖子的详情页。这一个 activity 同时是帖子、评论和附加头部面板的 HTTP 回调、adapter 的数据来源、
 * 滚动监听和输入目标。
 */
class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>, On2ScrollListener, HasGoodsDialogFragment {
    /**
     * Header layout selector read from the "style" extra. goHere puts 1 for FID_QZZP and the
     * FIDS_ESJY forums. processData changes it to TYPE_ZYSC when the detail carries a goods_id,
     * just before switchStyle reads it.
     */
    private var style = 0
    /**
     * Set to true right after the one timed retry in reply(). From then on the 3-second timers
     * that later reply() calls schedule skip their retry.
     */
    private var isLoadListFrist = false//是否第一次加载列表
    var tagAdd = false
    /**
     * When true, the next list page is positioned at floor rp_lcid of page ye rather than at the
     * page top. Floor jumps set it: lou_id, onTiaoReply and a new reply from LunTanReplyActivity.
     * Scroll paging in getMoreUrl and the reloads in reply(flags) clear it.
     */
    private var tiao = false
    /**
     * Root layout of the page. The input helper takes it in initInputEdit, and the manage popup is
     * shown at its bottom edge.
     */
    private var mrl: ResizeLayout? = null
    /**
     * EditText that last fired the input callback. On a "reply" success its text is read into the
     * local comment bean and then cleared.
     */
    var sendText: EditText? = null
    private var lv_list: ListView? = null


    override fun onFileErrToDo(tag_request: String, e: Exception?) {
        super<AsyncHttpInterface>.onFileErrToDo(tag_request, e)
    }


    //点赞
    private var recommend_add: Int = 0
        set(recommend_add) {
            // Every assignment goes through this setter, so processData and the "zan" handler
            // update the bottom bar's like count just by assigning. Before initBottomHolder has
            // run, the holder is null and the value is only stored.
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
            // Same pattern as recommend_add: the bottom bar's reply count follows each assignment.
            // Assignments happen in processData, in onDelItemRefresh and when a local TYPE1 reply
            // is inserted.
            field = all_num
            //修改BottomHolder的值
            if (null != lunTanTieBottomHolder) {
                lunTanTieBottomHolder!!.msgNum = all_num.toString()
            }
        }
    /**
     * Author id from "authorid" in the detail reply. It keys follow requests and CareSuccess
     * matching, opens the store page and is appended to links opened from the post. It is null
     * until the first detail reply, so the clicks that need it return early.
     */
    internal var author_uid: String? = null
    private var author_username: String? = null
    private var author_photo: String? = null
    var topic_list: List<TopicItem>? = null
    var width: Int = 0
    /**
     * Input type of the pending reply (TYPE1, TYPE2 or TYPE3 of InputEditHelper). The send branch
     * sets it, and the "reply" success copies it into the local comment bean.
     */
    private var write: String? = null
    /**
     * Post HTML after processData has wrapped the images in <click> tags. The WebView shows it,
     * and getAuthorPhone scans it.
     */
    private var content: String = ""
    var videoGoodsFragment: VideoGoodsFragment? = null

    /**
     * Preferences file "login". name, uid and photo are read from it at start and after a LoginDao
     * event; onResume rereads only name.
     */
    private var spf: SharedPreferences? = null
    private var uid: String? = null
    private var photo: String? = null
    /**
     * Current user's name. processData and the avatar clicks compare it with author_username to
     * decide whether the viewer is the author.
     */
    private var name: String = ""
    private var tv_ft_address: TextView? = null

    // 是否关注作者 0否 1是
    var isfollow: Int = 0
    /**
     * Shows the post HTML inside the header. It is paused and resumed with the activity and
     * destroyed and nulled in onDestroy, so calls made after onDestroy would hit the !! on a null.
     */
    private var webView: WebView? = null
    private var myWebViewSetting: MyWebViewSetting? = null
    // 是不是只看楼主
    private var isOnlyUser = false
    //是否分享过帖子
    private var isShare = false
    /**
     * First phone number found in the post content. It is handed to the call panel when that panel
     * exists.
     */
    private var mobile: String? = null
    //视频
    private var video_url: String? = null
    private var video_id: String? = null
    private var video_img: String? = null
    private var video_vu: String? = null
    /**
     * Video panel in the header. processData creates it at most once, when the detail has video_vu
     * or video_url.
     */
    private var vedioHolder: VedioHolder? = null
    //认证
    // 黄v
    private var yellow_v: Int = 0
    /**
     * Reward icon. processData gives it the pressed background when is_pay is 1 and the selector
     * background otherwise.
     */
    private var tv_img_ds: TextView? = null
    /**
     * Number of flower senders as text from "send_flower_list". It is shown as is and parsed into
     * peoples_num, which becomes 0 when the text is not a number.
     */
    private var peoples: String? = null
    private var peoples_num: Int = 0
    /**
     * Flower dialog. It is created on the first getSendFlowerDialog call and reused afterwards
     * with a freshly inflated content view.
     */
    private var baseMessageDialog: BaseMessageDialog? = null
    /**
     * Popup built by initPopu from the pop_ye layout.
     */
    private var pop: PopupWindow? = null
    /**
     * Flower reason. A pick in the preset spinner sets it, and the trimmed edit text overwrites it
     * just before "send_flower" is sent.
     */
    private var reason_send: String? = null
    /**
     * Post id of the thread's first post, from the detail reply. The flower requests and the edit
     * page use it, and a debate reply falls back to it when the server returns no pid.
     */
    private var pid: String? = null
    /**
     * Post id of the floor cacheData read last. It goes into the attachment URL and serves as that
     * request's extra parameter.
     */
    private var pid_item: String? = null
    /**
     * Stamp label from the detail reply. initTilteData shows it over the title, and a
     * LunTanBottomPopRefresh carrying a different stamp reloads the page.
     */
    var stamp_name: String? = null
    /**
     * 1 when the thread has rewards turned on. processData then shows the reward row, and
     * initPoPBotm turns is_allowreward into 2.
     */
    private var is_reward = 0
    // 0 1
    private var is_shouyi = 0
    /**
     * When 1, initPoPBotm turns is_alloworiginalthread into 2 before the manage popup opens.
     */
    private var is_original: Int = 0//原创帖子
    /**
     * When 1, initPoPBotm turns is_allowrecommendthread into 2.
     */
    private var is_recommend_tid = 0


    /**
     * True once a "list" or "list_up" reply has arrived, or once the retry timer has fired.
     * detailUtil, loadUpPage and a rejected list reply reset it, so the 3-second timer in reply()
     * can tell whether to retry.
     */
    private var hasLoadList: Boolean = false
    /**
     * Send button from the last send click. It is disabled while a "reply" request is out and
     * enabled again in the "reply" branches of on2Success, on2Failure and is0tiao.
     */
    private var send: View? = null
    private var tv_edit: TextView? = null

    /**
     * Set to 1 after a debate reply succeeds.
     */
    private var firststand: Int = 0//是否第一楼

    private var timeChanged = false
    private var timeScrolled = false

    /**
     * Parsed from the JSON string that goHere stores under "keyWordsBean". When it is null, a
     * detail success shows the banner ad through doNAd instead of the keyword ad.
     */
    val keyWordsBean: KeyWordsSimpleBean? by lazy {
        GsonUtils.fromJson(intent.getStringExtra("keyWordsBean"), KeyWordsSimpleBean::class.java)
    }

    //打赏列表相关
    private var mCache: ACache? = null
    /**
     * Review notice row. initIsCheckTag shows it when "invisible" is "-2", with the server's check
     * message in tv_sh_ts.
     */
    private var rl_sh_ts: RelativeLayout? = null//审核提示
    private var tv_sh_ts: TextView? = null
    /**
     * Hint inside the flower dialog. It is visible when today's limit maxratetoday is 0.
     */
    private var tv_ts: TextView? = null
    /**
     * Pause counter used by onPause and reset in onResume; see onPause for how it pairs with
     * isShare and isSharePaush.
     */
    private var pauseTime = 0

    private var sort: TextView? = null

    private var is_author: Int = 0

    /**
     * When 1, initPoPBotm turns is_allowdigestthread into 2.
     */
    private var is_digest: Int = 0  //精华等级
    //打赏布局
    private var ll_ds: LinearLayout? = null

    /**
     * Heat level from the detail reply. In initTilteData, 1 to 3 add a flame icon after the title
     * and other values add none.
     */
    var heat_jibie = 0     //热门等级
    /**
     * Stamp label drawn over the title. initTilteData hides it when stamp_name is blank.
     */
    private var tvTagTitle: SleTextButton? = null
    private var tv_msg: TextView? = null
    private var fl_call: FrameLayout? = null
    private var videoLayout: FrameLayout? = null
    /**
     * Base of the per-floor attachment request; it ends in "&" so "pid=" can follow. The same
     * string is the request tag, so on2Success and on2Failure recognise these replies by comparing
     * with it.
     */
    private val url_item = ConstantsUrl.BASE_BBS + "source/plugin/zywx/rpc/forum.php?mod=ajax&action=getattch&"
    /**
     * Attachment arrays keyed by floor pid, filled by url_item replies. getHolder passes this map
     * to the row holders. It is cleared whenever the reply list is reset, so rows of an old page
     * do not keep their entries.
     */
    private val item_map = HashMap<String, JSONArray>()
    /**
     * Must be set by addZanArray before a "zan" success with pay_sum 0, which reads its length to
     * decide between adding an avatar and adding the "more" icon.
     */
    private var zanArray: JSONArray? = null    //点赞数组
    /**
     * Set by reply(flags) so the page that comes back scrolls to the top of the replies. The
     * page-1 handlers clear it.
     */
    private var fanye = false
    /**
     * Text ad line in the header. It stays hidden until showDetailTextAd gets an ad with some
     * text.
     */
    private var tvDetailTextAd: TextView? = null
    /**
     * Set to true when doNAd runs.
     */
    var isNoKeyAd = false
    /**
     * Recomputed in each onScroll2 call: true when the comment float should open, either once the
     * scroll passes the author web view or when the list nearly fits on screen.
     */
    var enableTc = false
    /**
     * True while a follow or unfollow request is out, so addCare ignores further clicks. The
     * "care" and "del_care" success handlers set it back to false.
     */
    private var careState = false



    override var pageChineseName: String = "帖子详细"
    override var pageAppId: String = "zhuebbs"
    /**
     * The getter rebuilds the thread URL from the current tid on every read, so the page URL
     * follows tid once it has been read from the intent.
     */
    override var pageUrl: String = ""
        get() = AppHttpHelper.bbs + "/thread-" + tid + "-1-1.html"

    /**
     * Reply input bar. Its data bundle, set by onReply, carries pid, tid, type, uname and position
     * for the send branch and for the local comment built on success.
     */
    private var inputEditHelper: InputEditHelper? = null




    /**
     * Debate data for threads whose "special" is "5". huiTie reads allowvote and firststand from
     * it, and a debate reply success adds one vote to it and redraws the panel.
     */
    var bltBean: LunTanBianLunBean? = null


    /**
     * Bottom bar. The recommend_add and all_num setters and processData push counts and like and
     * collect state into it.
     */
    var lunTanTieBottomHolder: LunTanTieBottomHolder? = null


    /**
     * Height and top of a list row taken when it was the first visible row. onScroll2 records them
     * and getScrollY adds them up.
     */
    inner class ItemRecod {
        var height: Int = 0
        var top: Int = 0
    }


    public override fun isNullToDo(tag_request: String) {
        super<AsyncHttpInterface>.isNullToDo(tag_request)
    }



    private var fl_lzht: FrameLayout? = null
    /**
     * Panel for TYPE_NORMAL. processData gives it the forum name and fid after each detail reply.
     */
    private var lzhtHolder: LZHTHolder? = null

    private var tv_author_name: TextView? = null
    private var iv_author_photo: ImageView? = null
    private var iv_author_job: ImageView? = null
    private var tv_author_job: TextView? = null
    private var tv_author_time: TextView? = null
    private var iv_v: ImageView? = null
    /**
     * Debate panel inside fl_tp. initBl builds it once, and onDestroy destroys it.
     */
    private var lunTanBianLunHolder: LunTanBianLunHolder? = null
    /**
     * Container for the goods panel, shown in TYPE_ZYSC.
     */
    private var fl_klxm: FrameLayout? = null
    /**
     * Reward label: "赞赏" when nobody has rewarded, otherwise the count followed by 人赞赏.
     */
    private var tv_ds_str: TextView? = null

    /**
     * Count text under the avatars. addZanArray, addPayArray and the "zan" handler each set its
     * text and where a tap leads.
     */
    private var tv_praise_num: TextView? = null
    /**
     * Avatar strip shared by the like list and the reward list; whichever fills it last is what
     * shows.
     */
    private var ll_praise_img: LinearLayout? = null
    private var ll_praise: LinearLayout? = null
    private var ll_give_gift: LinearLayout? = null
    /**
     * Expand and collapse arrow for the flower list. It is shown when more than five people sent
     * flowers.
     */
    private var tv_more_flower: ImageView? = null
    private var listView_flower: NoScrollListView? = null
    private var tv_flower_num: TextView? = null
    private var tv_allflower: TextView? = null
    private var tv_flower_man: TextView? = null
    //送花相关
    private var flower_count: String? = null//鲜花数量
    /**
     * Cache key for page 1 of the reply list: the tid followed by "list". new_init sets it, so it
     * keeps the tid read at start.
     */
    private var tid_list: String? = null
    /**
     * A non-empty value switches style to TYPE_ZYSC, and the goods panel is given it.
     */
    private var goods_id: String? = null//商品id


    private var ll_head: LinearLayout? = null
    /**
     * Download rows built from attach_data, in the order they were added. ZYSCToPayUtils events
     * index into it, and the refresh events walk it.
     */
    private val list_zlxz = ArrayList<ZLXZHolder>()
    /**
     * Comment title bar inside the header. Its height is the offset used whenever the list scrolls
     * to row 1, and it gets the page number, reply count and pinned comment.
     */
    private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null

    /**
     * Set by onPause when the pause follows a share. onResume reads it to show the share reward
     * message.
     */
    private var isSharePaush: Boolean = false
    private var ll_other: LinearLayout? = null
    private var sdGoodsHolder: ShaiDanGoodsHolder? = null
    /**
     * Shop goods panel. initShopGoodsHolder builds it once, and "shop_goods" replies fill it.
     */
    private var shopGoodsHolder: BaseGoodsListAdHolder? = null
    private var fl_shopgoods: FrameLayout? = null
    private var rl_shopgoods: RelativeLayout? = null

    /**
     * Containers for the banner ad (fl_ad) and the keyword ad (fl_ad_key).
     */
    private var fl_ad: FrameLayout? = null
    private var fl_ad_key: FrameLayout? = null

    private var keyAdHolder: BaseSearchADImgHolder? = null
    private var bannerAdHolder: BannerADHolder? = null
    /**
     * Dim layer behind the manage popup. It fades in when the popup opens and fades out and hides
     * when it closes.
     */
    private var v_bg: View? = null

    /**
     * Reason input in the flower dialog. A preset pick fills it, and submit reads and trims it.
     */
    private var et_content: EditText? = null
    private var tvTitle: TextView? = null
    /**
     * Debate reply dialog. The first showBlTcDialog call builds it, and later calls show it again.
     */
    private var blTcDialog: BaseMessageDialog? = null
    /**
     * 倒序
     */
    private var isDaoXu = false//打赏列表是否倒序
    /**
     * Zero means the praise row lists likes; any other value means it lists rewards.
     */
    private var pay_sum = 0//打赏总金额
    private var payList: ArrayList<ZanShangItemBean>? = null
    private var blTcDialogHolder: BlTcDialogHolder? = null
    /**
     * Contact panel for TYPE_QZZP. processData gives it the author's id, name, photo and phone.
     */
    private var callHolder: LunTanDetailCallHolder? = null
    /**
     * Forum id and name picked through request 200 in onActivityResult. onOkMove makes them
     * current.
     */
    private var new_fid: String? = null
    private var new_fid_name: String? = null
    var fid: String? = null
    /**
     * Thread id from the extra or the URI. Nearly every request here carries it, and several
     * holders and initPoPBotm need it set.
     */
    var tid: String? = null
    /**
     * Floor to jump to on first load, from the intent. It is cleared after the jump and by
     * loadRefresh.
     */
    private var lou_id: String? = null
    private var head: View? = null
    /**
     * When true, the first reply load opens the hot list and scrolls to the comments once, and the
     * flag is then cleared.
     */
    private var isHotPl = false
    /**
     * Page asked for by loadUpPage; the "list_up" handler hands it to the title holder.
     */
    var up_page = 0
    private var contentView_f: View? = null
    val recommend_type: String by lazy { "" }
    private var is_allowreward: Int = 0
    private var fl_load: LinearLayout? = null
    /**
     * Flower count chosen in the spinner, without its "+" sign.
     */
    private var send_num_flower: String? = null

    /**
     * Permission flags from the detail reply. 1 means the action is offered; 2 marks that the
     * thread already has that state, as set by initPoPBotm and the onOk handlers. They are passed
     * to the manage popup when it opens.
     */
    private var is_allowmovethread: Int = 0
    private var is_allowdigestthread: Int = 0
    private var is_allowrecommendthread: Int = 0
    private var is_alloworiginalthread: Int = 0

    /**
     * Message from the "share_jl" reply, toasted by showShareStr on a later resume.
     */
    var needShareStr: String? = null
    /**
     * Thread subject with &quot; unescaped. It is the base of the header title and the share title
     * used when the server gives none.
     */
    var titleStr: String = ""
    /**
     * List adapter. It calls back into this activity for row holders, paging URLs and parameters,
     * and page parsing.
     */
    private var adapter: DefaultAdapter<LunTanDetailCommentItemBean>? = null
    /**
     * Manage popup content. It is built once and updated with the current tid and flags each time
     * the popup opens.
     */
    private var bopHolder: LunTanBottomPopHolder? = null
    //投票
    private var lunTanTouPiaoHolder: LunTanTouPiaoHolder? = null

    /**
     * Forum name from "forum_name". It labels tv_from, goes to the new post page and is given to
     * the forum page.
     */
    private var title: String? = null
    // 0 1
    private var is_pay: Int = 0

    /**
     * Reply rows shown by the adapter. Paging appends to it, "list_up" inserts at the front and
     * local replies insert at 0.
     */
    private val list = ArrayList<LunTanDetailCommentItemBean>()
    /**
     * Flower entries from the last "send_flower_list" reply.
     */
    private val list_flower = ArrayList<JSONObject>()
    /**
     * 当前第一个可见项索引值
     */
    private var mCurrentfirstVisibleItem: Int = 0
    /**
     * Manage popup, created once in initPoPBotm.
     */
    private var pop_botm: MyPopupWindow? = null
    /**
     * Row records keyed by list position. onScroll2 adds an entry each time a row becomes the
     * first visible one.
     */
    private val recordSp = SparseArray<LunTanDetailActivity.ItemRecod>(0)
    /**
     * True while the flower list is expanded.
     */
    private var isMoreFlower: Boolean = false
    /**
     * Hot sort flag. It is sent as "hot" only when isDaoXu is false.
     */
    private var isRt: Boolean = false

    private var tagHolder: LunTanDetailTagHolder? = null
    private var tv_from: TextView? = null
    private var tv_manage: TextView? = null
    private var tv_see: TextView? = null
    /**
     * Page status text such as "2/5页", "正在加载回帖.." or "加载失败,点击重试". getMoreUrl compares it with
     * those exact strings to hold off a second request.
     */
    var yeIntStr: String? = null
    /**
     * Page that holds rp_lcid. Together they give the target row in scrollToReply, onLoadMore and
     * the "list" handler.
     */
    private var ye = 1
    private var context: Context? = null
    private var mInflater: LayoutInflater? = null
    /**
     * Emoji text helper. The input bar and the row holders share it, and onDestroy destroys it.
     */
    var setGifText: SetGifText? = null

    /**
     * Read by the comment holders' side. The value is also passed to each new row holder in
     * getHolder and to the manage popup.
     */
    fun is_delete(): Int {
        return is_delete
    }

    fun set_delete(text: Int) {
        is_delete = text
    }

    private var is_delete: Int = 0

    /**
     * Order matters: tid has to be read from the extras or the URI before goVedio and tid_list use
     * it, initView has to build lv_list and head before the adapter is attached, and detailUtil
     * runs after that so the replies have an adapter to land in.
     */
    override fun new_init(savedInstanceState: Bundle?) {
        MyZYT.tongJi("luntan_detail")
        setADJUST_RESIZE()
        // Registered here and unregistered in onDestroy. The onEvent overloads below receive the
        // posted events.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_lun_tan_detail)
        style = intent.getIntExtra("style", 0)
        spf = getSharedPreferences("login", 0)
        name = spf!!.getString("uname", "")!!
        uid = spf!!.getString("uid", "")
        photo = spf!!.getString("photo", "")
        width = UIUtils.getScreenWidth()
        context = this
        mInflater = LayoutInflater.from(this)
        tid = intent.getStringExtra("tid")
        lou_id = intent.getStringExtra("lou_id")
        isHotPl = intent.getBooleanExtra("isHotPl", false)
        //URI 方式
        val data = intent.data
        // A tid in the URI query overrides the extra and also sets is_init.
        if (null != data) {
            val tid_uri = data.getQueryParameter("tid")
            if (!UIUtils.isEmpty(tid_uri)) {
                tid = tid_uri
                is_init = true
            }
        }

        // Runs before the views are built, so a video passed in the extras starts right away.
        goVedio()
        tid_list = tid + "list"
        initView()
        list.clear()
        // The adapter wraps list directly, so later changes to list show after reLoadAdapter.
        adapter = DefaultAdapter(lv_list, list, this)
        adapter!!.setL(this)
        lv_list!!.adapter = adapter
        detailUtil()
        initInputEdit()
    }


    /**
     * Plays the video in the extras when "from" is 3. A missing "from" reads as -1 and does
     * nothing.
     */
    private fun goVedio() {
        val b = intent.extras
        if (null != b) {
            val from_vu: Int = b.getInt("from", -1)
            if (3 == from_vu) {
                val url = b.getString("vu")
                MyZYT.playVedio(b, url, tid, 3, b.getString("img"))
            }
        }
    }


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

        /**
         * Routes a thread to the page that matches its forum and starts it through
         * UIUtils.startActivity. The extras it puts in the bundle are the keys new_init and
         * keyWordsBean read.
         */
        fun goHere(
            tid: String,
            fid: String? = null,
            lou_id: String? = null,
            bean: KeyWordsSimpleBean? = null,
            isHotPl: Boolean = false, recommend_type :String? =null,
            video_id : String ?=null
        ) {
            // 按 fid 依次分流。fid 为 null 时不匹配任何特殊版块，落到最后一个分支。
            if(fid == NomorlData.FID_ZYQ){
                LunTanPigFriendDetailActivity.goHere(0,tid,-1)
            }else if (fid == NomorlData.FID_WZB || fid  == NomorlData.FID_WQT){
                KDFNewQuestionDetailActivity.goHere(tid, false, fid, bean, false)
            }else {
                // 只有不在短视频版块、且 video_id 通过 isEmptyOr0 时才打开本页，其余都去视频详情页。
                if (fid != NomorlData.FID_SHORT_VIDEO && video_id.isEmptyOr0()) {
                    // Keys in this bundle must match what new_init reads: "tid", "isHotPl",
                    // "style", "lou_id" and "keyWordsBean".
                    val bundle = Bundle()
                    bundle.putString("tid", tid)
                    bundle.putBoolean("isHotPl", isHotPl)
                    // FID_QZZP 和 FIDS_ESJY 里的每个 fid 都取 style 1，其余不放 style。
                    if (fid == NomorlData.FID_QZZP) {
                        bundle.putInt("style", 1)
                    } else if(fid != null && fid in NomorlData.FIDS_ESJY) {
                        bundle.putInt("style", 1)
                    }
                    if (lou_id != null) {
                        bundle.putString("lou_id", lou_id)
                    }
                    // 为 null 也放入，不像 lou_id 和 keyWordsBean 只在有值时才加。
                    bundle.putString("recommend_type", recommend_type)
                    if(bean != null){
                        // bean 以 JSON 字符串传递，所以它必须能被 GsonUtils 序列化。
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
     * 调用前必须先设好 mInflater，否则第一次 inflate 就会抛出。头部的 view 在 head 里找，而不是在 activity 里，因为 head 还没挂上。
     */
    private fun initView() {
        v_bg = findViewById(R.id.v_bg)
        setGifText = SetGifText(this)
        // 以 null 为父布局加载，根布局的 layout_* 属性在 addHeaderView 给它列表布局参数之前不起作用。
        head = mInflater!!.inflate(R.layout.luntan_detail_head, null)
        // fl_load receives the attachment download rows that processData adds.
        fl_load = head!!.findViewById<View>(R.id.fl_load) as LinearLayout
        tv_manage = head!!.findViewById<View>(R.id.tv_manage) as TextView
        // The shop goods holder goes into rl_shopgoods, and fl_shopgoods is the wrapper the
        // "shop_goods" handler shows or hides.
        rl_shopgoods = head!!.findViewById(R.id.rl_shopgoods)
        fl_shopgoods = head!!.findViewById(R.id.fl_shopgoods)
        // Reward and share rows come from head too, so they exist before any detail reply arrives.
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
        // Flower list inside the header. ListFlowerAdapter fills it.
        listView_flower = head!!.findViewById<View>(R.id.list_flower) as NoScrollListView
        webView = head!!.findViewById<View>(R.id.webView) as WebView
        tvDetailTextAd = head!!.findViewById(R.id.tv_detail_text_ad)
        // 0 是全透明的颜色，所以页面后面显示的是头部自己的背景。
        webView!!.setBackgroundColor(0)
        videoLayout = findViewById<View>(R.id.videoLayout) as FrameLayout
        // The WebView settings helper also handles back navigation in onKeyDown and tap areas in
        // setLocOnTouch.
        myWebViewSetting = MyWebViewSetting(this, webView, false)
        // 页面里打开的链接先交给 interceptDetailUrl。
        myWebViewSetting?.setUrlOverrideCallBack { interceptDetailUrl (it) }
        iv_v = head!!.findViewById<View>(R.id.iv_v) as ImageView
        iv_author_photo = head!!.findViewById<View>(R.id.iv_author_photo) as ImageView
        fl_ad = head!!.findViewById<View>(R.id.fl_ad) as FrameLayout
        fl_ad_key = head!!.findViewById<View>(R.id.fl_ad_key) as FrameLayout
        val tv_title_care = head!!.findViewById<TextView>(R.id.tv_title_care)
        tv_title_care!!.setOnClickListener(this)
        // The list lives in the activity layout; the header view is added to it next.
        lv_list = findViewById<View>(R.id.lv_list) as ListView
        // 从这里起 adapter 的行从列表位置 1 开始，因为头部占了位置 0。
        lv_list!!.addHeaderView(head)
        rl_sh_ts = findViewById(R.id.rl_sh_ts)
        tv_sh_ts = findViewById(R.id.tv_sh_ts)
        mrl = findViewById<View>(R.id.mrl) as ResizeLayout
        mPullToRefreshView = findViewById<View>(R.id.pull_refresh_view) as PullToRefreshView
        // 只用下拉刷新，底部的加载更多关掉。
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        // Disk cache holding the last detail reply under tid and the first reply page under
        // tid_list, which on2Failure reads back.
        mCache = ACache.get(this)
        val ll_fatie = findViewById<LinearLayout>(R.id.ll_fatie)
        ll_fatie!!.setOnClickListener(this)
        val ll_store = findViewById<LinearLayout>(R.id.ll_store)
        ll_store!!.setOnClickListener(this)
        tv_from!!.setOnClickListener(this)
        // lambda 在点击时才读 fid、pid 和 tid，不是现在读，所以传出的是 initView 之后设的值。
        tv_edit!!.setOnClickListenerOnce{ LunTanEditActivity.goHere(fid, pid, tid, 100) }
        val ll_zan = head!!.findViewById<LinearLayout>(R.id.ll_zan)
        ll_zan!!.setOnClickListener(this)
        val ll_mfwb = head!!.findViewById<LinearLayout>(R.id.ll_mfwb)
        ll_mfwb!!.setOnClickListener(this)
        tv_manage!!.setOnClickListener(this)
        // Builds the comment title bar inside head; the bottom bar built next reads its height
        // when scrolling to the comments.
        initPlHolder()
        val rl_b = findViewById<FrameLayout>(R.id.rl_b)
        initBottomHolder(rl_b)
    }

    /**
     * 建好底部栏并挂到 flBottom 上。回调依次是分享、点赞、一个空操作，和一个打开回复或滚到评论的处理。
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
                    // 位置 0 是加到 lv_list 上的头部，所以 1 是它后面的第一行；偏移量留出评论标题 holder 的高度，那个 view 不在时为 0。
                    lv_list!!.setSelectionFromTop(1, height)
                }, 200
                )
            }
        }
        // The bar is added to the frame passed in, not to the header, so it stays put while the
        // list scrolls.
        flBottom.addView(lunTanTieBottomHolder!!.rootView)

        //缓存回帖|评论草稿
        val hint = getCache("huitie")
        lunTanTieBottomHolder!!.htHint = hint

        // tid 按此刻的值传入；之后 tid 再变，除非再调用 setData，不会传到 holder。
        lunTanTieBottomHolder?.setData(tid)
    }

    /**
     * 选择 switchStyle 显示哪些头部面板。在有地方改 style 之前默认为 TYPE_NORMAL。
     */
    private val TYPE_ZYSC = 2
    private val TYPE_NORMAL = 0
    private val TYPE_QZZP = 1

    /**
     * head 必须先加载好，否则安全调用会跳过 addView，标题 holder 建了却从不显示。
     */
    private fun initPlHolder() {
        // Created with this activity, whose reply(flags) and paging methods it can call.
        lunTanDetailPLTitleHolder = LunTanDetailPLTitleHolder(this)
        val fl_pl = head?.findViewById<FrameLayout>(R.id.fl_pl)
        fl_pl?.addView(lunTanDetailPLTitleHolder!!.rootView)
    }

    /**
     * 调用前必须先设好 mrl，因为它以 !! 传入。回调在每次点击时把当前的 EditText 存到 sendText。
     */
    private fun initInputEdit() {
        // The callback runs for the input bar's buttons and branches on the clicked view's id.
        inputEditHelper = InputEditHelper(this, setGifText, InputEditCallBack { view, editText ->
            sendText = editText
            when (view.id) {
                R.id.ib_tupian -> {
                    inputEditHelper!!.closeDialog()
                    // helper 没有数据包时，什么都不转发，输入也不清空。
                    val data = inputEditHelper!!.getData() ?: return@InputEditCallBack
                    data.putString("content", editText.text.toString())
                    // The reply page opens with the helper's data bundle, which now also holds the
                    // typed text under "content".
                    UIUtils.startActivity(LunTanReplyActivity::class.java, inputEditHelper!!.getData())
                    overridePendingTransition(R.anim.activity_bottom_open, 0)
                    // The text is cleared after the reply page starts, so it is not shown again
                    // when the user comes back.
                    editText.setText("")
                    editText.text.clear()
                }
                R.id.send_text -> {
                    send = view
                    inputEditHelper?.apply {
                        getData()?.apply {
                            // 去掉空格（码 32）及以下的所有字符，所以控制字符和空白一起去掉。
                            val msg = editText.text.toString().trim { it <= ' ' }
                            // The type decides the branch: editing (TYPE3), replying to a post
                            // (TYPE2) or a plain reply.
                            write = getString("type", "")

                            // 编辑已有帖子（TYPE3）时文字原样提交，不做新评论的为空检查。
                            if (InputEditHelper.TYPE3 == write) {
                                val param = RequestParams().apply {
                                    put("pid", getString("pid"))
                                    put("tid", getString("tid"))
                                    put("content", msg)
                                }
                                // 禁用按钮，以免 "reply" 请求还没回来时再点一次发出重复内容。
                                send!!.isEnabled = false
                                postHttp(ConstantsUrl.SUBMIT_EDIT_TIE, param, "reply", this@LunTanDetailActivity)
                            } else {
                                if (msg.isNotEmpty()) {
                                    try {
                                        val params = RequestParams()
                                        // 只有 TYPE2 发送 pid，其他类型只对主题发帖。
                                        if (InputEditHelper.TYPE2 == write) {
                                            params.put("pid", getString("pid"))
                                        }
                                        params.put("tid", getString("tid"))
                                        params.put("message", msg)
                                        params.put("attachnew", "")
                                        send!!.isEnabled = false
                                        // Edits and new comments both post under the tag "reply",
                                        // so on2Success, on2Failure and is0tiao treat them alike
                                        // and turn send back on.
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
        // The voice and image buttons of the input bar are switched on for this page.
        inputEditHelper!!.setVisibleLuyin(View.VISIBLE)
        inputEditHelper!!.setVisibleTupian(View.VISIBLE)
        (findViewById<View>(R.id.fl_input) as FrameLayout).addView(inputEditHelper!!.rootView)
    }

    /**
     * head 必须已经加载好。容器 view 每次调用都重新查找。TYPE_QZZP 不改 fl_lzht 和 fl_klxm 的可见性，并对 ll_other 用 !!，和其他分支不同。
     */
    private fun switchStyle() {
        ll_other = head!!.findViewById(R.id.ll_other)
        fl_klxm = head!!.findViewById(R.id.fl_klxm)
        fl_lzht = head!!.findViewById(R.id.fl_lzht)
        fl_call = head!!.findViewById(R.id.fl_call)
        // Values other than the three constants change nothing.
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
     * holder 只建一次并挂上一次，反复切换样式不会叠加 view。之后的调用只传入当前的 goods_id。
     */
    private fun initKlxmView() {
        if (sdGoodsHolder == null) {
            sdGoodsHolder = ShaiDanGoodsHolder(this)
            fl_klxm?.addView(sdGoodsHolder!!.rootView)
        }
        // fl_klxm 为 null 时，holder 照样存在并拿到数据，只是不在屏幕上。
        sdGoodsHolder!!.setData(goods_id)
    }

    /**
     * Built once. processData gives it data afterwards, when callHolder is not null.
     */
    private fun initCallView() {
        if (callHolder == null) {
            callHolder = LunTanDetailCallHolder(this)
            fl_call?.addView(callHolder!!.rootView)
        }
    }

    /**
     * Built once. processData gives it the forum name and fid right after switchStyle.
     */
    private fun initLZHTView() {
        if (lzhtHolder == null) {
            lzhtHolder = LZHTHolder(this)
            fl_lzht?.addView(lzhtHolder!!.rootView)
        }
    }

    /**
     * 调用前必须先设好 fl_load，否则 !! 会抛出。
     */
    private fun initZLXZView(view: View): ZLXZHolder {
        val zlxzHolder = ZLXZHolder(this)
        fl_load!!.addView(zlxzHolder.rootView)
        return zlxzHolder
    }

    /**
     * A tap on ll_ds goes to onClick, which checks login and opens the reward page.
     */
    private fun initDSView(head: View) {
        tv_img_ds = head.findViewById<View>(R.id.tv_ds) as TextView
        ll_ds = head.findViewById<View>(R.id.ll_ds) as LinearLayout
        tv_ds_str = head.findViewById<View>(R.id.tv_ds_str) as TextView
        ll_ds!!.setOnClickListener(this)
    }

    /**
     * A tap on ll_give_gift goes to onClick, which calls onShare.
     */
    private fun initGiveGift(head: View) {
        ll_give_gift = head.findViewById<View>(R.id.ll_give_gift) as LinearLayout
        ll_give_gift!!.setOnClickListener(this)
    }

    /**
     * Adds a video holder to the header's fl_vedio. processData calls it at most once per
     * activity.
     */
    private fun initVedioView(view: View, tid: String?, video_vu: String?, video_img: String?, video_url: String?): VedioHolder {
        val fl_vedio = view.findViewById<View>(R.id.fl_vedio) as FrameLayout
        val vedioHolder = VedioHolder(this@LunTanDetailActivity, tid, video_vu, video_img, video_url)
        fl_vedio.addView(vedioHolder.rootView)
        return vedioHolder
    }

    /**
     * 在 super.onDestroy() 之前停止 WebView、摘掉它的 chrome client 并销毁。从没赋值过 webView 时 webView!! 会抛出。
     */
    override fun onDestroy() {
        // The loading dialog is dismissed first, before the WebView teardown.
        dialog?.dismiss()
        webView!!.stopLoading()
        webView!!.webChromeClient = null
        webView!!.destroy()
        webView = null
        // 在这里注销，EventBus 就不会一直持有这个已销毁的 activity。
        EventBus.getDefault().unregister(this)
        // Holders that were never built are skipped by the safe calls.
        bannerAdHolder?.onDestroy()
        lunTanTouPiaoHolder?.onDestroy()
        lunTanBianLunHolder?.onDestroy()
        setGifText?.onDestroy()
        super.onDestroy()
    }

    /**
     * 整页重新加载。先清空所有评论和送花的状态，所以刷新从不接在上一个主题的数据后面。重置 hasLoadList，评论列表会重新获取。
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
        // Removing the adapter clears the flower list on screen; getFlowerlist sets a new one
        // after its reply.
        listView_flower!!.adapter = null
        // The dialog is dismissed by on2Finish or by the tagged handlers.
        dialog?.show()
        hasLoadList = false
        // 文字广告请求和详情请求同时发出，结果交给它自己的回调。
        loadDetailTextAd()
        // On success the JSON is cached under tid and processData runs; on failure on2Failure
        // rebuilds the page from that cache.
        loadhttp_get("论坛帖子详情", ConstantsUrl.LUNTAN_FATIE_DETAIL, params,
                "detail", asyncHttpInterface = this)
    }

    /**
     * 先隐藏，这样这次请求失败时，上一次加载的广告也不会一直显示。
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
                // 只用第一条广告。"data" 数组缺失或为空时得到 null，和失败一样。
                showDetailTextAd(list?.firstOrNull())
            }

            override fun on2Start(url: String) {
            }
        })
    }

    private fun showDetailTextAd(adBean: BaseZyscAdBean?) {
        // Returns without change when the ad view was never found in the header.
        val tv = tvDetailTextAd ?: return
        // 取 content、title、ads_name 里第一个不为空的；三者都没有的广告当作没有广告。
        val text = (adBean?.content ?: null).takeIf { !it.isNullOrEmpty() }
            ?: (adBean?.title ?: null).takeIf { !it.isNullOrEmpty() }
            ?: (adBean?.ads_name ?: null).takeIf { !it.isNullOrEmpty() }
        // 除了隐藏还清掉监听器，隐藏的 view 不留上一条广告的点击处理。
        if (adBean == null || text.isNullOrEmpty()) {
            tv.visibility = View.GONE
            tv.setOnClickListener(null)
            return
        }
        val fullText = "$text 点击抢购！"
        // 6 是前面的空格加“点击抢购！”五个字，所以着色的正好是这段后缀。例如文字为“猪饲料”时全长 9，idx 为 3。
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
        // 每次调用在 50 毫秒后记一次展示。其中的任何异常只打印，不会传给调用方。
        UIUtils.postDelayed({
            try {
                ZYTTongJiHelper.getDefault()
                    .trackAdShowNew(adBean as AdPayTjInface, 1, this@LunTanDetailActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 50)
        // A tap is tracked and then opens the ad through goWebAdTj.
        tv.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            goWebAdTj(adBean as AdPayTjInface, activity = this@LunTanDetailActivity)
        }
    }

    /**
     * Inflates the page picker and shows it at once; the caller gets the content view to fill.
     */
    private fun initPopu(v: View): View {
        val view = mInflater!!.inflate(com.landario.zhuyitong.R.layout.pop_ye, null)
        pop = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // PopupWindow 需要不为 null 的背景，再加上 focusable，才会在点外面和按返回键时关闭。
        pop!!.setBackgroundDrawable(BitmapDrawable())
        pop!!.isFocusable = true
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // 锚在右下角，上移比 view 的高度多一个像素。
        pop!!.showAtLocation(v, Gravity.BOTTOM or Gravity.RIGHT, 0, v.height + 1)
        return view
    }

    private fun addChangingListener(wheel: WheelView, label: String) {
        wheel.addChangingListener { view, i, i1 -> }
    }

    private fun showShareStr() {
        UIUtils.showToastSafe(needShareStr)
        // 显示后清掉，之后再回到本页也不会重复同一条消息。
        needShareStr = null
    }

    override fun onResume() {
        super.onResume()
        // The WebView resumes with the activity, matching the onPause call below.
        webView!!.onResume()
        if (spf == null) {
            spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        // 每次回到本页都重新读取，本页暂停期间改过的用户名能被读到。
        name = spf!!.getString("uname", "")!!
        // 分享提示只在标记过的暂停之后回到本页时显示。三个字段在这里都重置，提示只出现一次。
        if (isShare && isSharePaush) {
            isShare = false
            isSharePaush = false
            pauseTime = 0
            showShareStr()
        }
    }

    private fun shareSuccess() {
        // 只有已登录的用户才发送奖励请求，它的回复以 "share_jl" 标签返回。
        if (MyZYT.isLoginDoNull()) {
            // 分享赠送猪易豆
            val url = URLDataNew.LUNTAN_SHARE_JL.format(tid, "9")
            this.loadhttp_get("分享送猪易豆", url, null, "share_jl", asyncHttpInterface = this)
        }
    }

    /**
     * pauseTime 记上次重置以来的暂停次数，isSharePaush 标记分享事件之后的暂停。没有分享时，第一次暂停把 pauseTime 设为 1，第二次把它重置。有分享时，只有 pauseTime 正好为 1 才标记这次暂停。
     */
    override fun onPause() {
        super.onPause()
        // Pauses the WebView's processing while the page is hidden.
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

    /**
     * A share-platform event marks the thread as shared and asks for the share reward. The reward
     * text shows on the resume that follows a pause marked by onPause.
     */
    fun onEvent(oks: Platform) {
        isShare = true
        shareSuccess()
    }

    /**
     * After a login event the user fields are reread before the reload, so processData compares
     * the author with the new name.
     */
    fun onEvent(loginDao: LoginDao) {
        if (spf == null) {
            spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        }
        name = spf!!.getString("uname", "")!!
        uid = spf!!.getString("uid", "")
        photo = spf!!.getString("photo", "")
        // 刷新前重新加载 cookie，刷新的请求带上新的登录信息。
        appHttpHelper!!.reLoadCookie()
        onHeaderRefresh(mPullToRefreshView)
    }

    /**
     * Tracks the click, then routes by view id.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            com.landario.zhuyitong.R.id.tv_manage -> {
                initPoPBotm()
                // The popup is anchored to the bottom of the root layout, and the dim layer fades
                // in behind it.
                pop_botm!!.showAtLocation(mrl, Gravity.BOTTOM, 0, 0)
                // 底部菜单打开时，遮罩显示出来，在 200 毫秒内从透明度 0 渐变到 1。
                MyAnimationUtils.defaultAnimation(v_bg!!, { value, _, _, _ ->
                    v_bg!!.setVisibility(View.VISIBLE)
                    v_bg!!.setAlpha(value!!.toFloat())
                }, 200L, 0, 1)
            }

            com.landario.zhuyitong.R.id.ll_give_gift -> onShare(v)

            // Asks for forum counts; the "from" reply then opens the forum page through
            // processData.
            com.jeremyfeinstein.slidingmenu.lib.R.id.tv_from -> {
                val params = RequestParams()
                params.put("mod", "guide")
                params.put("view", "forum_count")
                params.put("fid", fid)
                getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "from", this)
            }

            com.landario.zhuyitong.R.id.ll_ds -> {
                // 打赏需要登录。作者的 id、名字和头像传下去，下一页能显示打赏给谁。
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

            com.landario.zhuyitong.R.id.ll_store -> {
                // author_uid 知道之前打不开作者的个人中心。
                val uid = author_uid ?: return
                // Mode 6 and the tid go to the center page with the author's id.
                MyLunTanCenterActivity.goHere(uid, 6, tid)
            }

            com.landario.zhuyitong.R.id.ll_zan -> addZan()

            com.landario.zhuyitong.R.id.ll_fatie -> LunTanFaTieActivity.goHere(fid, title)

            com.landario.zhuyitong.R.id.ll_mfwb -> {
                AskDiseaseActivity.goHere()
            }

            // addCare picks follow or unfollow from isfollow, so both branches pass it as it is.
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

    /**
     * The reply is handled in the "zan" branch of on2Success, which raises the count locally.
     */
    private fun addZan() {
        // 点赞需要登录，回复以 "zan" 标签返回。
        if (MyZYT.isLoginBack(null, null, null)) {
            val params = RequestParams()
            params.put("mod", "misc")
            params.put("action", "recommend")
            params.put("tid", tid)
            params.put("do", "add")
            getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "zan", this)
        }
    }

    /**
     * The first call builds the holder and the dialog. Later calls show the existing dialog and
     * open the keyboard.
     */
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
                    // "-1" 表示还没选立场。
                    if (stand == "-1") {
                        UIUtils.showToastSafe("请选择您的观点立场")
                        // 再次显示，用户能改正输入而不丢掉它。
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
                    // The reply arrives as "reply_bl", which adds a local row and a vote for the
                    // chosen stand.
                    postHttp(ConstantsUrl.LUNTAN_COMMENT_MSG, params, "reply_bl", this)
                    // 回复发出后关闭键盘，取消时也关闭。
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

    /**
     * Needs login. onReply only loads the target into the input bar; nothing is sent until the
     * user taps send.
     */
    fun huiTie() {
        if (MyZYT.isLoginBack(null, null, null)) {
            // 只有允许投票且 firststand 为 0 时才用立场对话框，其他情况都按普通回复处理。
            if ("1" == bltBean?.allowvote && bltBean?.firststand == 0) {
                showBlTcDialog()
            } else {
                write = InputEditHelper.TYPE1
                onReply(tid, pid, write, "", 0)
            }
        }
    }
	
	private fun initPoPBotm() {
		// 主题已有的状态会在 holder 看到之前把对应权限换成 2。这里不会重置这些字段，一旦设为 2，之后的调用里一直是 2。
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
			// 第一次调用前必须先设好 tid，因为 holder 用 tid!! 创建；之后的调用取不到时用 ""。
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
			// 弹窗和它的关闭监听只创建一次并复用，监听器不会叠加两次。
			pop_botm = MyPopupWindow(this@LunTanDetailActivity, bopHolder!!.rootView)
			pop_botm!!.setOnDismissListener(PopupWindow.OnDismissListener {
				// 遮罩淡出，然后隐藏
				MyAnimationUtils.defaultAnimation(v_bg!!, { values, _, _, _ ->
					v_bg!!.alpha = values!! / 100f
					if (values == 0) {
						v_bg!!.visibility = View.GONE
					}
				}, 200L, 100, 0)
			})
		}
		// setPop runs on every open, so the holder sees the flags changed above.
		bopHolder!!.setPop(pop_botm!!)
	}
	
	@SlDataTrackViewOnClick
	fun onShare(v: View?) {
		SlDataAutoTrackHelper.trackViewOnClick(v)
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
		// 先检查登录；只有已登录的用户才运行 sendFlowerAbout。
		if (MyZYT.isLoginBack(null, null, null)) {
			sendFlowerAbout(v)
		}
	}
	
	fun sendFlowerAbout(v: View) {
		dialog?.show()
		val requestParams = RequestParams()
		requestParams.put("pid", pid)
		requestParams.put("tid", tid)
		// 这个请求取得用来建对话框的上限（"send_flower_ts"），真正送花在之后的 "send_flower" 里。
		getHttp(ConstantsUrl.LUNTAN_SEND_FLOWER_MAIN, requestParams, "send_flower_ts", v, this)
	}
	
	/**
	 * Builds the flower dialog from the "send_flower_ts" data. The count spinner runs from the cap
	 * down to 1, the reason spinner offers presets, and submit sends "send_flower".
	 */
	private fun getSendFlowerDialog(object1: JSONObject) {
		val inflater = layoutInflater
		val view = inflater.inflate(R.layout.dialog_sendflower, null)
		tv_allflower = view.findViewById<View>(R.id.tv_allflower) as TextView
		tv_ts = view.findViewById<View>(R.id.tv_ts) as TextView
		val spinner1 = view.findViewById<View>(R.id.spinner1) as Spinner
		val spinner2 = view.findViewById<View>(R.id.spinner2) as Spinner
		et_content = view.findViewById<View>(R.id.et_content) as EditText
		
		val maxratetoday = object1.optInt("maxratetoday")
		// Today's remaining count is shown as it came from the server.
		tv_allflower!!.text = "" + maxratetoday
		// maxratetoday == 0 按受限的情况处理：显示提示，只提供不超过 max 的 5 的倍数。
		var isLimite = maxratetoday == 0
		tv_ts!!.visibility = if (isLimite) View.VISIBLE else View.GONE
		var max = object1.optInt("max")
		if (!isLimite) {
			// 否则上限是 min(max, maxratetoday)。例如 max 为 12、maxratetoday 为 7 时给出 "+7" 到 "+1"。受限时 max 为 12 给出 "+10"、"+5"。
			max = if (maxratetoday > max) max else maxratetoday
		}
		val arrayList_spiner_flowers = ArrayList<String>()
		var i = max
		// max 小于等于 0 时列表为空，什么都选不了，send_num_flower 保持原值。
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
		// The first item is selected by default, so send_num_flower usually holds the highest
		// count before the user touches it.
		spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
				SlDataAutoTrackHelper.trackListView(adapterView, view, i)
				// 去掉开头的 "+"，"+5" 变成 "5"。
				send_num_flower = adapterView.getItemAtPosition(i).toString().substring(1)
			}
			
			override fun onNothingSelected(adapterView: AdapterView<*>) {}
		}
		spinner2.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
				SlDataAutoTrackHelper.trackListView(adapterView, view, i)
				reason_send = adapterView.getItemAtPosition(i).toString()
				// 选中预设理由会覆盖用户已输入的内容；选“自定义”时也会把这三个字写进输入框。
				et_content!!.setText(reason_send)
			}
			
			override fun onNothingSelected(adapterView: AdapterView<*>) {}
		})
		
		if (baseMessageDialog == null) {
			baseMessageDialog = BaseMessageDialog(this)
		} else if (baseMessageDialog != null) {
			// 已有的对话框复用并再次显示，它的内容 view 在下面换成新加载的那个。
			baseMessageDialog!!.show()
		}
		// Each call replaces the content view with the one inflated above, so the spinners and the
		// edit text belong to this call.
		baseMessageDialog!!.setBackground().setSubmitText("送花").setShowView(view)
			.setOnDialogSubmit { _ ->
				if (et_content!!.text.toString() == "") {
					UIUtils.showToastSafe("送花理由不能为空")
				} else {
					// 数量只取自 spinner1 的选择，所以 null、空或 "0" 在这里被拒绝。
					if (!UIUtils.isEmpty(send_num_flower) && send_num_flower != "0") {
						dialog?.show()
						val requestParams = RequestParams()
						requestParams.put("pid", pid)
						// score 和 flowers 带同一个数量。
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
		// Rows past the end of list_flower have no entry, and the adapter returns them unbound.
		SlDataAutoTrackHelper.trackViewOnClick(v)
		// 送花的人不超过五个时收起的列表放得下，切换按钮隐藏，什么都不变。
		if (peoples_num <= 5) {
			tv_more_flower!!.visibility = View.GONE
			return
		}
		tv_more_flower!!.visibility = View.VISIBLE
		if (!isMoreFlower) {
			listView_flower!!.adapter = null
			// 展开时显示 peoples_num 行；下面收起时列表限为 5 行。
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
			// 收起后重新加载评论列表并滚到第 1 行，偏移评论标题的高度（没布局时为 0）。
			this.adapter!!.reLoadAdapter(list)
			lv_list!!.setSelectionFromTop(
				1,
				lunTanDetailPLTitleHolder?.rootView?.height ?: 0
			)
			isMoreFlower = false
		}
	}
    /**
     * 处理一个回复，由 type 选择分支。"detail" 填充头部、权限、附件和视频，然后开始加载回复。"from" 打开版块页。
     */
    private fun processData(type: String, jsonObject: JSONObject, isSuccess: Boolean) {
        if (type == "detail") {
            // code 可能是字符串 "0" 也可能是数字 0。没有 "code" 时 optInt 也返回 0，所以没有 code 的回复同样关闭本页。
            if (jsonObject.optString("code") == "0" || jsonObject.optInt("code") == 0) {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                finish()
                return
            }
            // 没有 data 对象时本页保持原样，也不提示。
            val dataobj = jsonObject.optJSONObject("data") ?: return
            // Tags are shown first; an empty or missing "tags" array hides the tag panel.
            initTag(GsonUtils.fromJsonArrayString(dataobj.optJSONArray("tags")))
            initIsCheckTag(dataobj)
            goods_id = dataobj.optString("goods_id")
            // style 必须在 switchStyle 之前设好，goods_id 不为空时才显示 TYPE_ZYSC 的布局。
            if (!UIUtils.isEmpty(goods_id)) {
                style = TYPE_ZYSC
            }
            switchStyle()
            val special = dataobj.optString("special")

            // 投票功能
            if (special == "1") {
                // "special" is "1" for a poll and "5" for a debate; other values add neither
                // panel.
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
                // 先清掉旧的下载行和 holder，重复的详情回复不会让它们重复。
                fl_load!!.removeAllViews()
                list_zlxz.clear()
                var i = 0
                val length = attach_data.length()
                while (i < length) {
                    val bean = BaseParse.parse(attach_data.getJSONObject(i).toString(), LunTanFileDownLoadBean::class.java)
                    // 没有 aid 的条目被跳过，但每个留下的 holder 保持它在 attach_data 里的序号，所以位置可能有空缺。
                    if (bean.aid != null) {
                        val holder = initZLXZView(head!!)
                        holder.setPosition(i)
                        holder.setData(bean)
                        list_zlxz.add(holder)
                    }

                    i++
                }
            }

            // These flags feed the manage popup; initPoPBotm may raise some of them to 2 before it
            // opens.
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
            // 删除、推荐、精华、原创、移动权限中任何一个等于 1 时显示管理入口。
            tv_manage!!.visibility = if (is_delete == 1 || is_allowrecommendthread == 1 || is_allowdigestthread == 1 || is_alloworiginalthread == 1 || is_allowmovethread == 1) View.VISIBLE else View.GONE
            //打赏部分
            is_reward = dataobj.optInt("is_reward")
            ll_ds!!.visibility = if (is_reward == 1) View.VISIBLE else View.GONE

            yellow_v = dataobj.optInt("yellow_v")
            //如果是黄v
            iv_v!!.visibility = if (yellow_v == 1) View.VISIBLE else View.GONE

            // The share row is shown here and hidden below when the viewer is the author.
            ll_give_gift!!.visibility = View.VISIBLE
            is_shouyi = dataobj.optInt("is_shouyi")
            is_pay = dataobj.optInt("is_pay")
            pay_sum = dataobj.optInt("pay_sum")
            // 只有有人打赏时才获取打赏列表；下面的 zan 数组只在没人打赏时才加。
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
            // Assigning through the setter also updates the bottom bar.
            recommend_add = dataobj.optInt("recommend_add")
            if (lunTanTieBottomHolder != null)
                lunTanTieBottomHolder!!.isCollect = dataobj.optInt("is_collect") == 1
            // Marks the list as loading, so getMoreUrl waits until a page label replaces this
            // text.
            setYeStr("正在加载回帖..")
            fid = dataobj.optString("fid")
            // 读的是上面设的 pay_sum，所以 zan 数组和打赏列表从不同时加载。
            if (pay_sum == 0)
                addZanArray(dataobj)
            author_photo = dataobj.optString("avatar")
            // The author avatar goes to both the title bar and the header.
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
            // 视频 holder 最多建一次。之后的回复即使视频字段变了也保留第一个 holder。
            if ((!UIUtils.isEmpty(video_vu) || !UIUtils.isEmpty(video_url)) && vedioHolder == null) {
                vedioHolder = initVedioView(head!!, tid, video_vu, video_img, video_url)
            }
            // The follow state drives initGZ below and the choice in addCare.
            isfollow = dataobj.optInt("isfollow")
            // 用户名相同时当作作者本人。作者看不到关注按钮和送礼行。
            if (name == author_username) {
                (if (head != null) head!!.findViewById<TextView>(R.id.tv_title_care) else null)!!.visibility = View.INVISIBLE
                ll_give_gift!!.visibility = View.GONE
            } else {
                (if (head != null) head!!.findViewById<TextView>(R.id.tv_title_care) else null)!!.visibility = View.VISIBLE
                initGZ(isfollow)
            }
            // pid has to be set before getFlowerlist, which sends it.
            pid = dataobj.optString("pid")
            getFlowerlist()
            title = dataobj.optString("forum_name")
            // 标题里只反转义 &quot;，其他实体保持原样。
            titleStr = dataobj.optString("subject").replace(Regex("&quot;"), "\"")
            stamp_name = dataobj.optString("stamp_name")
            heat_jibie = dataobj.optInt("heat_jibie")
            topic_list = GsonUtils.fromJsonArray(dataobj.optJSONArray("topic_list"), TopicItem::class.java)
            // initTilteData reads titleStr, stamp_name, heat_jibie and topic_list, which are all
            // set just above.
            initTilteData()
            tv_see!!.text = dataobj.optString("views")
            // The header count, the title bar and the bottom bar all show the same reply count.
            all_num = dataobj.optInt("replies")
            tv_msg!!.text = all_num.toString() + ""
            lunTanDetailPLTitleHolder?.setPlNum(all_num)
            tv_from!!.text = title

            val is_edit = dataobj.optInt("is_edit")
            tv_edit!!.visibility = if (is_edit == 1) View.VISIBLE else View.GONE

            val message = dataobj.optString("message")
            // 每个 "<img" 前面加一个 <click> 标记，每个 "img>" 后面加一个 </click> 标记。同一段加了标记的文字交给 setLocOnTouch、getAuthorPhone 和 WebView。
            content = message.replace("<img", "<click><img")
                .replace("img>", "img></click>")

            author_uid = dataobj.optString("authorid")
            lzhtHolder?.setSomething(title)
            lzhtHolder?.setData(fid)
            // callHolder exists only after switchStyle has taken the TYPE_QZZP branch.
            if (callHolder != null) {
                mobile = getAuthorPhone(content)
                callHolder!!.setData(UserInfo(author_uid, author_username, author_photo, mobile))
            }
            // 点头像或名字只有别的用户才会打开作者的主页。
            iv_author_photo!!.setOnClickListener { if (name != author_username) MyZYT.goUserIndex(author_username) }
            findViewById<ImageView>(R.id.iv_title_photo)!!.setOnClickListener { if (name != author_username) MyZYT.goUserIndex(author_username) }
            tv_author_name!!.setOnClickListener { if (name != author_username) MyZYT.goUserIndex(author_username) }
            Log.d("wv_content", content)
            // The touch handler gets the same marked-up HTML the WebView loads next, so its tap
            // areas match the images.
            myWebViewSetting!!.setLocOnTouch(content, ll_head, videoLayout)
            // base URL 为 null 时，帖子里的相对链接和图片没有主机可以解析。
            webView!!.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
            // 热评优先于跳楼层。没有楼层时，只在回复成功时加载回复；有楼层时，tiao 标记跳转。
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
                // lou_id 不是纯整数时 toInt 抛出 NumberFormatException。
                var parseInt = lou_id!!.toInt()

                // 从 2 楼算起，把楼层号换成每页十条的回复页：2 到 11 楼为第 1 页，12 楼为第 2 页，25 楼为第 3 页。1 楼也得第 1 页，因为 Kotlin 整数除法把 -1/10 截为 0。
                new_page = (parseInt - 2) / 10 + 1
                ye = new_page
                // 超过最后一条回复（all_num + 1）的楼层被截住。超出不到 10 且有回复时，跳到 all_num 楼并按它重新算页：all_num 为 30、楼层 35 时得第 3 页的 30 楼。否则退回 1 楼第 1 页。
                if (parseInt > all_num + 1) {
                    if (parseInt - all_num < 10 && all_num != 0) {
                        parseInt = all_num
                        new_page = (parseInt - 2) / 10 + 1
                    } else {
                        parseInt = 1
                        new_page = 1
                    }
                }
                lunTanDetailPLTitleHolder?.setData(new_page)
                reply(parseInt, new_page)
            }
            // The bottom bar and the header like label both follow is_zan.
            val is_zan = dataobj.optInt("is_zan")
            lunTanTieBottomHolder?.isZan = is_zan == 1
            if (is_zan == 1)
                // 颜色和文字取自同一回复里的 is_zan 和 recommend_add。
                head!!.findViewById<TextView>(R.id.tv_zan)?.setTextColor(UIUtils.getColor(R.color.text_color_2))
            else
                head!!.findViewById<TextView>(R.id.tv_zan)?.setTextColor(UIUtils.getColor(R.color.text_color_4))
            if (recommend_add == 0)
                head!!.findViewById<TextView>(R.id.tv_zan)!!.text = "点赞"
            else
                head!!.findViewById<TextView>(R.id.tv_zan)!!.text = recommend_add.toString() + "人已赞"
            // The stored lambda keeps dataobj, so the view event uses this reply's data.
            val statisticsHelper = ZYTTongJiHelper.getDefault()
            // 统计调用存成一个延后执行的 lambda，带着这次回复的数据；计时器随后开始。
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

        // 只有 "invisible" 为 "-2" 时才显示审核提示。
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
        // holder 只建一次并挂上一次，之后的调用只传新数据。标签列表为 null 或空时隐藏它的父 view。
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

        // 投票 holder 和辩论 holder 都加到 fl_tp 上，各自只建一次。任何一个第一次建的时候都必须已经设好 tid。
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

    /**
     * Builds the header title from titleStr with the stamp indent, an optional heat icon and
     * clickable topic tags.
     */
    private fun initTilteData() {
        var drawableId = 0
        var newStr = titleStr
        if (tvTagTitle != null) {
            tvTagTitle!!.visibility = if (stamp_name.isNullOrBlank()) View.GONE else View.VISIBLE
            tvTagTitle!!.text = stamp_name
        }
        if (stamp_name.isNullOrEmpty().not()) {
            // stamp_name 不为空时，标题前缩进一个全角空格和三个空格，让标题文字右移，给图章标签留出位置。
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
            // 末尾加一个占位字符，让热度图标的 span 有字符可替换。"abc" 得到 "abcA"，span 覆盖下标 3 到 4。
            val ss = SpannableString(newStr + "A")
            val drawable = UIUtils.getDrawable(drawableId)
            // The heat icon is drawn at 24 dp square.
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
            // 每个话题按 "#名称 "（末尾带空格）匹配。回调的序号按 topic_list 的顺序，getOrNull 跳过超出它的序号。
            tvTitle!!.replaceTextColorIndex(topics.map { "#${it.topic_name} " }, tvTitle!!.text, R.color.text_color_8, false) { _, _, index ->
                topics.getOrNull(index)?.let {
                    JumpUtils.jumpTagUrl(it.target, it.param, it.topic_name)
                }
            }
        }
        // 假粗体设在 paint 上，所以作用于整个标题，span 也包括在内。
        tvTitle!!.paint.isFakeBoldText = true
    }

    /**
     * MyUtils.getTelnum's result is split on commas and the first part is kept.
     */
    private fun getAuthorPhone(content: String): String? {
        var nub = MyUtils.getTelnum(content)
        // 末尾的空段被丢掉，结果为空或全是逗号时没有条目，方法返回 null。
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
        // 只在 ll_other 显示时才请求打赏列表。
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
        // 最多显示五个头像。例如 8 人打赏显示 5 个头像加一个“更多”图标，5 人打赏不显示图标。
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
        // 显示的数取自 pay_sum，而不是 payList 的大小，所以可能比列出的头像多。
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
        // 点赞数为零时隐藏这一行并重置 zanArray，不留旧的头像。
        if (recommend_add == 0) {
            zanArray = JSONArray()
            ll_praise!!.visibility = View.GONE
        } else {
            zanArray = data.optJSONArray("commend_zan")
            if (zanArray == null) {
                zanArray = JSONArray()
            }
            // 点赞和打赏列表共用这个容器，所以先清空；addZanArray 和 addPayArray 哪个最后运行就显示哪个。
            ll_praise_img!!.removeAllViews()
            var length = zanArray!!.length()
            if (length > 5) {
                length = 5
            }
            for (i in 0 until length) {
                // 位置为 null 时 getImage 拿到 null 的 id；元素不是对象时这里的强转会抛出。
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
            // 一旦有打赏（pay_sum 大于零），“更多”图标打开打赏列表，否则打开点赞列表。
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
        // 加入任何一个头像都会让点赞行重新显示，撤销没有点赞时设的 GONE。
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

    /**
     * Stores the label; getMoreUrl compares it with fixed strings.
     */
    private fun setYeStr(s: String?) {
        yeIntStr = s
    }

    private fun getFlowerlist() {
        // 只在 ll_other 显示时加载送花。先清空列表并摘掉 adapter，请求期间不显示旧条目。
        if (ll_other!!.visibility == View.VISIBLE) {
            val params = RequestParams()
            params.put("pid", pid)
            params.put("tid", tid)
            list_flower.clear()
            listView_flower!!.adapter = null
            getHttp(ConstantsUrl.LUNTAN_LIST_SEND_FLOWER, params, "send_flower_list", this)
        }
    }

    /**
     * Parses one page of floors into beans. For floors whose first image URL is not blank it also
     * asks for that floor's attachments under the url_item tag.
     */
    private fun cacheData(data: JSONArray?): List<LunTanDetailCommentItemBean> {
        val list = ArrayList<LunTanDetailCommentItemBean>()
        if (data != null) {
            val len = data.length()
            var i = 0
            while (i < len) {
                val obj = data.optJSONObject(i)
                val arr = obj.optJSONArray("images_url")
                val tid_t = obj.optString("tid")
                // 每个条目都会覆盖它，所以循环结束后它是最后一层楼的 pid。商品请求拿到的是调用时的值，作为附加参数。
                pid_item = obj.optString("pid")
                // 下标 0 不存在时 optString 返回 ""，所以没有图片的楼层不发商品请求。
                val url_t = arr.optString(0)
                // 第一张图片地址不为空时才请求该楼的商品
                if ("" != url_t.trim { it <= ' ' }) {
                    // 作为最后一个参数传入的 pid 让回复能对应到它的楼层。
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
        // 离开前收起软键盘，免得它停在上一页上面。
        UIUtils.closeWindowKeyBoard()
        super.onBack(v)
    }

    private fun setADJUST_RESIZE() {
        // 按键盘调整布局，窗口第一次显示时键盘保持收起。
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * Only RESULT_OK is handled: 100 comes from the edit page opened by tv_edit, and 200 carries a
     * forum choice for the manage popup.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode != 100) {
                if (requestCode == 200) {
                    if (data == null) {
                        return
                    }
                    // 请求 200 返回选中的 fid 和它的名字。UserInfo 把它们带给底部 holder，之前的 fid 放在 userPhoto 里。
                    new_fid = data.getStringExtra("fid")
                    new_fid_name = data.getStringExtra("fid_name")
                    val info = UserInfo()
                    info.userName = new_fid_name
                    info.userId = new_fid
                    info.userPhoto = fid
                    bopHolder?.setData(info)
                }
            } else {
                // 请求 100 返回 OK 时重新加载整页。
                onHeaderRefresh(mPullToRefreshView)
            }
        }
    }

    /**
     * The user's pull, a LoginDao event, edit result 100 and a stamp change all reload through
     * here.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, adapter, this)
    }

    /**
     * 用新的排序和筛选标志从第 1 页重新加载。加载过的楼层和它们的商品 map 都清空，旧结果不会混进来。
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

    /**
     * Asks for page new_page under the "list" tag, with the current sort and filter flags.
     */
    private fun reply() {
        val params = RequestParams()

        params.put("mod", "ajax")
        params.put("action", "loadreply")
        // 倒序优先于热度排序；只有 isDaoXu 为 false 时才发送 "hot"。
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
        // 3000 毫秒内没有收到列表回复就重试一次。重试之后才设 isLoadListFrist，所以之后的调用不会再安排第二次重试。hasLoadList 先设好，之后的计时器看到它就跳过。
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
     * 记下要跳到的楼层和页。这个请求只发 tid 和 page，不带排序、热度和只看楼主标志。
     */
    private fun reply(rp_lcid: Int, ye: Int) {
        // The page sent is new_page, not ye; every caller sets both to the same value first.
        this.rp_lcid = rp_lcid
        this.ye = ye
        val params = RequestParams()
        params.put("mod", "ajax")
        params.put("action", "loadreply")
        params.put("tid", tid)
        params.put("page", "" + new_page)
        loadhttp_get("论坛帖子回复接口", ConstantsUrl.LUNTAN_FATIE_DETAIL, params, "list", null, null, false, this)
    }

    /**
     * Closes the loading dialog and turns the header like button back on after a request ends.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
        (head!!.findViewById(R.id.tv_favour) as TextView).isEnabled = true
    }

    @Throws(Exception::class)
    public override fun on2Failure(url: String) {
        // Handles failed requests by tag; "collect" and "zan" keep the loading dialog, the others
        // dismiss it.
        if (url == "collect") {
            UIUtils.showToastSafe("网络请求失败")
        } else if ("zan" == url) {
            (head!!.findViewById(R.id.tv_favour) as TextView).isEnabled = true
            UIUtils.showToastSafe("网络请求失败")
        } else {
            dialog?.dismiss()
            // 商品和送花列表的失败直接忽略，不提示。
            if (url == url_item || url == "send_flower_list") {

            } else if (url == "send_flower") {
                UIUtils.showToastSafe("送花失败,请重试!")
            } else if (url == "send_flower_ts") {
                UIUtils.showToastSafe("网络请求失败")
            } else {
                UIUtils.showToastSafe("网络请求失败")
                // A failed reply turns send back on, so the text can be sent again.
                if (url == "reply") {
                    send!!.isEnabled = true
                } else if ("list" == url || url == "list_up") {
                    // 第一页失败时这里不显示重试文字。
                    if (new_page != 1) {
                        setYeStr("加载失败,点击重试")
                    }
                } else if (url == "detail") {//缓存解析
                    // 详情请求失败时，用以 tid 缓存的副本重建详情。只有第 1 页才从 tid_list 恢复回复列表。
                    val asJSONObject = mCache!!.getAsJSONObject(tid)
                    if (asJSONObject != null) {
                        try {
                            // isSuccess false keeps processData from asking for replies; the
                            // cached page is loaded below instead.
                            processData(url, asJSONObject, false)
                            if (new_page == 1) {
                                val json_list = mCache!!.getAsJSONObject(tid_list)
                                if (json_list != null) {
                                    // "total" 必须是纯整数字符串，否则 parseInt 会抛出。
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

    /**
     * Disables the header like button while a "zan" request is out; on2Finish and the failure
     * branch turn it back on.
     */
    override fun on2Start(url: String) {
        if (url == "collect") {
        } else if ("zan" == url) {
            (head!!.findViewById(R.id.tv_favour) as TextView).isEnabled = false
        }
    }

    public override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        dialog?.dismiss()
        // Send is turned back on first, so a rejected reply can be retried.
        if (url == "reply") {
            send!!.isEnabled = true
        }
        val m = jsonObject.optString("message")
        // 任何提到登录的消息都把用户带去登录，并不再往下处理。
        if (m.contains("登录")) {
            MyZYT.goLoginBack(null, null, null)
            return false
        }
        // 送花列表的不成功回复当作已处理，返回 true。
        if (url == "send_flower_list") {
            return true
        }
        // A rejected list page empties list and shows the retry label; hasLoadList goes back to
        // false.
        if ("list" == url || url == "list_up") {
            hasLoadList = false
            list.clear()
            setYeStr("加载失败,点击重试")
        } else if (url == "share_img") {
            // 对 "share_img"，obj_arr[0] 必须是分享回调。它拿到 null，表示没有分享数据返回。
            val function = obj_arr!![0] as (String?, BaseShareBean?) -> Unit
            function.invoke(null, null)
        }
        return false

    }

    // 按请求名分发每个服务器回复，并更新对应的 view。
    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // 不论请求名是什么，每个回复都关闭加载对话框。
        dialog?.dismiss()
        // Stored, not shown; onResume shows it after the share pause.
        if (url == "share_jl") {
            needShareStr = jsonObject.optString("message")
        } else if (url == "reply") {
            dialog?.dismiss()
            // 文字在下面几行清空输入之前读取。
            val text = sendText?.text.toString()
            send?.isEnabled = true
            sendText?.setText("")
            sendText?.text?.clear()
            inputEditHelper?.closeDialog()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            val data = jsonObject.optJSONObject("data") ?: return
            val isCheck = data.optString("is_check")
            // 只有 is_check 不是 "1" 时才在本地建一条评论并显示，否则本地什么都不加。
            if (isCheck != "1") {
                // inputEditHelper 为 null 时这里抛出；它的数据为 null 时方法悄悄返回。
                val inputEditHelper1 = inputEditHelper!!
                val data1 = inputEditHelper1.data ?: return
                val bean = LunTanDetailCommentItemBean()
                // The fields come from the input bundle and the current user, so the local row
                // looks like a server row until the next reload.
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
                // Posted as an event; onEvent(LunTanDetailCommentItemBean) inserts or updates the
                // row by its type.
                EventBus.getDefault().post(bean)
            }
        } else if (url == "reply_bl") {
            dialog?.dismiss()
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // The debate dialog is not offered again on this page because firststand is no longer
            // 0.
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
                // 回复里的 pid 为空时用本主题的 pid。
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


                // The comment was already read into the bean, so the dialog can be cleared now.
                blTcDialogHolder?.clear()
                blTcDialogHolder?.closeWindowKeyBoard()

                bltBean?.let {
                    // 票数以字符串保存。立场 "1" 加到 affirmvotes，"2" 加到 negavotes，其他立场两者都不变。票数不是数字时抛出。
                    if (stand == "1") it.affirmvotes = (it.affirmvotes.toInt() + 1).toString()
                    else if (stand == "2") it.negavotes = (it.negavotes.toInt() + 1).toString()

                    // 在 initBl 重新显示之前，先在 bean 上设好 firststand = 1。
                    it.firststand = 1
                    initBl(it)
                }
                // The TYPE1 bean is added as a new top row by onEvent.
                EventBus.getDefault().post(bean)
            }
        } else if (url == "赞赏列表") {
            val data = jsonObject.optJSONObject("data")!!
            // Reward entries sit in the array under key "0" of data.
            val payListArray = data.optJSONArray("0")
            if (payList == null)
                payList = ArrayList<ZanShangItemBean>()
            // 先清空列表，重复的回复替换条目而不是往上加。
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
            // 键是作为第一个请求参数传入的字符串。没有 data 时保留这个键之前的条目。
            if (data != null) item_map[obj_arr!![0] as String] = data
            // Visible rows rebind, so they can show the attachments that just arrived.
            adapter?.notifyDataSetChanged()

        } else {
            if (url == "list") {
                hasLoadList = true
                // 第 1 页替换列表，之后每一页都接在后面。
                if (new_page == 1)
                    list.clear()

                if (new_page == 1 && lunTanDetailPLTitleHolder != null) {
                    // The pinned comment from "poststick_data" goes to the title holder on page 1.
                    lunTanDetailPLTitleHolder?.setZdComment(
                        BaseParse.parse(jsonObject.optJSONObject("poststick_data")?.toString(),
                            LunTanDetailCommentItemBean::class.java))
                }
                // total 必须是数字。缺失或不是数字时这里抛出，异常经声明的 @Throws 传出去。
                new_total = jsonObject.optString("total").toInt()
                // 行数在接上新的一页之前取得，下面跳楼层时能算出那一页从哪里开始。
                val size = list.size
                val list1 = cacheData(jsonObject.optJSONArray("data"))
                list.addAll(list1)
                // The adapter is reloaded with the whole list, old pages plus the new one.
                adapter!!.reLoadAdapter(list)
                if (new_page > 1) {
                    if (!tiao) {
                        if (fanye)
                            // Without fanye, the list jumps to the first row of the new page: page
                            // 3 gives (3 - 1) * 10 + 1 = 21.
                            lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                        else
                            lv_list!!.setSelection((new_page - 1) * 10 + 1)
                    } else {

                        // 按每页十行跳到第 ye 页里的某一层。例如 size 20、rp_lcid 25、ye 3、2 个头部，得 20 + 25 - 20 - 2 + 2 = 25。
                        lv_list!!.setSelection(size + rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)
                    }
                } else {
                    // 热帖跳评论
                    if (isHotPl) {
                        isHotPl = false
                        // 200 毫秒的延时让列表先完成布局，再做 500 毫秒的平滑滚动。偏移量是辩论 holder 量出的高度，没有 holder 时为 0。
                        lv_list?.postDelayed({
                            lv_list?.smoothScrollToPositionFromTop(1,
                                if (blTcDialogHolder != null && blTcDialogHolder?.rootView != null) (blTcDialogHolder?.rootView?.measuredHeight
                                    ?: 0).toInt() else 0,
                                500)
                        }, 200)
                    } else {
                        // 只有普通的第一页才以 tid_list 缓存，热评跳转跳过缓存。
                        mCache!!.put(tid_list, jsonObject, 2600000)
                        if (fanye) {
                            lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                            // fanye 只在第 1 页这里重置。之后的页它一直是设着的，所以那些页也都滚到顶部。
                            fanye = false
                        } else if (tiao) {
                            lv_list?.postDelayed({
                                lv_list?.smoothScrollToPositionFromTop(size + 1,
                                    if (blTcDialogHolder != null && blTcDialogHolder?.rootView != null) (blTcDialogHolder?.rootView?.measuredHeight
                                        ?: 0).toInt() else 0,
                                    500)
                            }, 200)
                            // 清掉 lou_id，跳楼层只发生一次。
                            lou_id = null
                        }
                    }
                }
                // The label ends the loading state, so getMoreUrl can ask for the next page.
                setYeStr("$new_page/$new_total" + "页")
            } else if (url == "list_up") {
                // The title holder shows the page just loaded at the top.
                lunTanDetailPLTitleHolder?.setData(up_page)
                hasLoadList = true
                new_total = jsonObject.optString("total").toInt()
                val list1 = cacheData(jsonObject.optJSONArray("data"))
                list.addAll(0, list1)
                adapter!!.reLoadAdapter(list)
                // 插到前面时假定一整页十行。位置 11 让插入前在最上面的那一行保持在视野里，位于标题 holder 下面。
                lv_list!!.setSelectionFromTop(11, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
            } else if (url == "share_img") {
                // 第一个请求参数必须是这个回调。它拿到图片 url 和分享 bean，两者都可能为 null。
                val block = obj_arr!![0] as ((String?, BaseShareBean?) -> Unit)
                // The first argument is the image URL under data, the second the share bean parsed
                // from data.share.
                block(
                    jsonObject.optJSONObject("data")?.optString("img_url"),
                    GsonUtils.fromJson<BaseShareBean>(
                        jsonObject.let { d ->
                            d.optJSONObject("data")?.optJSONObject("share")
                        },
                        BaseShareBean::class.java)
                )
            } else if (url == "zan") {
                // 数量在本地加一，而不是再从服务器读。
                recommend_add = recommend_add + 1
                // Other screens learn of the new like through this event.
                EventBus.getDefault().post(LunTanZanSuccess("1", tid, fid, null))
                val zan = head!!.findViewById<TextView>(R.id.tv_favour)
                zan.isEnabled = true
                head!!.findViewById<TextView>(R.id.tv_zan)?.setTextColor(
                    UIUtils.getColor(R.color.text_color_2))
                val tv_zan = head!!.findViewById<TextView>(R.id.tv_zan)
                tv_zan.text = recommend_add.toString() + "人已赞"
                lunTanTieBottomHolder?.isZan = true
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // 只有 pay_sum 为 0 时才改头像。不到五个时加上用户自己的头像，正好五个时用“更多”view，超过五个什么都不加。
                if (pay_sum == 0) {
                    if (zanArray!!.length() < 5) {
                        // The new avatar is the current user's, from uid and photo read out of the
                        // login preferences.
                        getImage(uid, photo)
                    } else if (zanArray!!.length() == 5) {
                        getMoreImage()
                    }
                    tv_praise_num!!.text = recommend_add.toString() + "人赞过"
                    tv_praise_num!!.setOnClickListener { v ->
                        startActivity(Intent(this, LunTanZanListActivity::class.java).putExtra("tid", tid).putExtra("all", "" + recommend_add))
                    }
                }
            } else if (url == "send_flower_list") {
                // code 为 0（字符串或数字）时，当前的送花列表不动。
                if (jsonObject.optString("code") == "0" || jsonObject.optInt("code") == 0) {
                    //这里就不操作了
                } else {
                    // The old entries are replaced, not added to.
                    list_flower.clear()
                    listView_flower!!.adapter = null
                    val data = jsonObject.optJSONObject("data")
                    if (data != null) {
                        flower_count = data.optString("flower_count")
                        peoples = data.optString("peoples")
                        try {
                            // peoples 不是数字时按 0 算，箭头隐藏，不读任何条目。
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

                        // 条目从键 "0"、"1" 等读取，缺失的键跳过。
                        for (i in 0 until peoples_num) {
                            val item = data.optJSONObject("" + i)
                            if (item != null)
                                list_flower.add(item)
                        }
                        // 开始最多显示五行，isMoreFlower = false 标记列表处于收起状态。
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
                // The event reaches onEvent(CareSuccess), which redraws the button because the uid
                // matches.
                isfollow = 1
                // 关注的回复到来之前必须已设好 author_uid，否则这里抛出。
                EventBus.getDefault().post(CareSuccess(isfollow, author_uid!!))

            } else if (url == "del_care") {
                careState = false
                isfollow = 0
                //取消关注成功
                EventBus.getDefault().post(CareSuccess(isfollow, author_uid!!))
            } else if (url == "shop_goods") {
                // The store icon loads only when the reply gives one.
                val iconUrl = jsonObject.optString("icon_url")
                val suppliersId = jsonObject.optString("suppliers_id")
                if (!iconUrl.isNullOrEmpty()) {
                    loadImage(iconUrl, findViewById<ImageView>(R.id.iv_store1), FitCenter())
                }
                val shopGoods = GsonUtils.fromJsonArray<GoodsBaseBean>(jsonObject.optJSONObject("data")?.optJSONArray("data"),
                    GoodsBaseBean::class.java)
                // 店铺行需要商品和一个既不为空也不为 "0" 的 suppliers id；商品框只看商品。
                findViewById<LinearLayout>(R.id.ll_store)?.visibility =
                    if (shopGoods.isNullOrEmpty() || suppliersId.isEmptyOr0()) View.GONE else View.VISIBLE
                fl_shopgoods?.visibility = if (shopGoods.isNullOrEmpty()) View.GONE else View.VISIBLE

                if (!shopGoods.isNullOrEmpty()) shopGoodsHolder?.setDataList(shopGoods)
            } else {
                if (url == "detail") {
                    // 在 processData 运行之前先缓存详情，店铺商品和广告在它之后才设置。
                    mCache!!.put(tid, jsonObject, 2600000)
                }
                processData(url, jsonObject, true)
                if (url == "detail") {
                    // Shop goods and ads load after a successful detail reply, not after a cached
                    // fallback.
                    initShopGoodsHolder()
                    if (keyWordsBean == null) {
                        doNAd()
                    } else {
                        // 关键词广告 holder 只建一次并加到 fl_ad_key 上，之后的详情回复只传新数据。它没有结果时退回 doNAd。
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
        // 第 1 行放在标题 holder 正下方；那个 view 量好之前退回 0。
        this.lv_list!!.setSelectionFromTop(1, this.lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
    }

    /**
     * 定位到回复所在的楼层
     */
    private fun scrollToReply(i: Int) {
        // 第 1 页的 2 楼是第一条回复，紧跟在头部后面，偏移标题栏的高度，免得被标题栏挡住。
        if (rp_lcid == 2 && ye == 1) {
            lv_list?.setSelectionFromTop(lv_list?.headerViewsCount ?: 0, lunTanDetailPLTitleHolder?.rootView?.height
                    ?: 0)
        } else if (rp_lcid == 1 && ye == 1 && i == 0) {
            // 1 楼是主帖。第 0 行上移 head 的底边，把头部滚出视野。
            lv_list?.setSelectionFromTop(0, -(head?.bottom ?: 0))
        } else {
            // 每页 10 层，第 1 页从 2 楼开始。第 3 页（22–31 楼）的 25 楼，i 为 0、2 个头部时，行号是 0+25-20-2+2 = 5。
            lv_list!!.setSelection(i + rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)
        }
    }

    // 前往赞列表
    private fun onZanClick(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        startActivity(Intent(this@LunTanDetailActivity, LunTanZanListActivity::class.java).putExtra("tid", tid).putExtra("all", "" + recommend_add))
    }

    /**
     * Gives HasGoodsDialogFragment the current video goods fragment.
     */
    override val goodsDialogFragment: VideoGoodsFragment?
        get() = videoGoodsFragment

    /**
     * The banner URL is built from fid and tid. It runs when no keyword bean was passed or when
     * the keyword ad returns nothing.
     */
    private fun doNAd() {
        isNoKeyAd = true
        // 横幅 holder 只建一次，之后的调用复用它。
        if (bannerAdHolder == null) {
            bannerAdHolder = BannerADHolder(this@LunTanDetailActivity, fl_ad!!)
        }
        bannerAdHolder!!.setData(String.format(ConstantsUrl.BANNER_AD, fid, tid))
    }

    /**
     * 初始化 shop_goods广告
     */
    private fun initShopGoodsHolder() {
        // The holder is built once, but the request goes out on every call; the reply comes back
        // tagged "shop_goods".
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
        // 其他用户的事件忽略。
        if (this.author_uid == bean.beCareUid) {
            isfollow = bean.isfollow
            initGZ(isfollow)
        }
    }

    /**
     * Draws the follow button: gray "已关注" for 1, red "关注" otherwise.
     */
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
        // careState 为 true 时，再点也不发额外的请求。
        if (careState) {
            return
        }
        // 只有 isLoginBack 返回 true 时才发请求。
        if (MyZYT.isLoginBack(null, null, null)) {
            careState = true
            val params3 = RequestParams()
            params3.put("fuid", authorid)
            // 1 表示已关注，这次点击是取消关注。
            if (isfollow == 1) {
                getHttp(ConstantsUrl.DELETE_FRIENT, params3, "del_care", this)
            } else {
                getHttp(ConstantsUrl.ADD_FRIEND, params3, "care", this)
            }
        }
    }

    /**
     * The reply comes back as "list_up" and is inserted in front of the loaded rows.
     */
    fun loadUpPage(v: View, page: Int) {
        // 第 1 页没有更前面的页，什么都不请求。
        if (page > 1) {
            up_page = page - 1
            // 获取前一页之前重置 hasLoadList。
            hasLoadList = false
            val params6 = RequestParams()
            params6.put("mod", "ajax")
            params6.put("action", "loadreply")
            params6.put("tid", tid)
            params6.put("page", up_page)
            getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params6, "list_up", v, this)
        }
    }

    /**
     * Full reload through detailUtil.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // 清掉 lou_id，刷新时不会再跳回通知里的楼层。
        lou_id = null
        detailUtil()
    }

    /**
     * Jumps from a reply to the floor it quotes: rp_locid is the quoted floor and lcid is the
     * floor that was tapped.
     */
    override fun onTiaoReply(data: LunTanDetailCommentItemBean, position: Int) {
        val rp_locid = data.rp_locid.trim { it <= ' ' }
        val lcid = data.lcid.trim { it <= ' ' }
        if (rp_locid.length != 0 && lcid.length != 0) {
            // rp_locid 不是整数时抛出 NumberFormatException；为空的情况上面已经跳过。
            val lcidInt = Integer.parseInt(rp_locid)
            val cIdInt = Integer.parseInt(data.lcid.trim { it <= ' ' })
            // 2 楼是第一条回复，所以第 1 页是 2–11 楼。12 楼得 (10)/10+1 = 2，25 楼得 3。
            val new_pages = (lcidInt - 2) / 10 + 1
            //如果距离不超过10 用带本地带点击返回的位置直接定位，不用加载
            if (new_pages == new_page) {
                // 目标在已加载的页里，跳转相对于点的那一行，不需要请求。
                lv_list!!.setSelection(lcidInt - cIdInt + 1 + position)
            } else {
                // 加载另一页之前清空列表和它的 map，两页的行从不混在一起。
                list.clear()
                item_map.clear()
                new_page = new_pages
                dialog?.show()
                // tiao 让 onLoadMore 在那一页到来后跳到 rp_lcid。
                tiao = true
                reply(lcidInt, new_pages)
            }
        }
    }

    /**
     * Hands the reply target to the input bar as a bundle; the send branch in initInputEdit and
     * the "reply" success read these keys back.
     */
    override fun onReply(tid_item: String?, pid_item: String?, type: String?, item_name: String, position: Int) {
        val bundle = Bundle()
        bundle.putString("pid", pid_item)
        bundle.putString("tid", tid_item)
        bundle.putString("type", type)
        bundle.putString("uname", item_name)
        bundle.putInt("position", position)
        this.inputEditHelper!!.setData(bundle)
    }

    /**
     * Row holders get the shared item_map plus width, emoji helper, delete flag, fid and tid.
     */
    override fun getHolder(position: Int): LunTanDetailCommentHolder {
        return LunTanDetailCommentHolder(this@LunTanDetailActivity, item_map, width, setGifText, is_delete, fid, tid)
    }

    // 分页
    override fun onLoadMore(jsonObject: JSONObject): List<LunTanDetailCommentItemBean> {
        // 缺少 total 时得到 ""，会抛出 NumberFormatException。
        new_total = Integer.parseInt(jsonObject.optString("total"))
        val temp = cacheData(jsonObject.optJSONArray("data"))
        if (new_page != 1) {
            // 跳转到 指定页
            if (!tiao) {
                if (fanye) {
                    lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                } else {
                    // 跳到新一页的第一行，第 3 页得 1+20 = 21。
                    lv_list!!.setSelection(1 + (new_page - 1) * 10)
                }
            } else {
                // Example: rp_lcid 25 on page 3 with 2 headers gives 25 - 20 - 2 + 2 = 5.
                lv_list!!.setSelection(rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)

            }
        } else {
            // 只缓存第 1 页，键为 tid_list。
            mCache!!.put(tid_list, jsonObject, 2600000)

            if (fanye) {
                lv_list!!.setSelectionFromTop(1, lunTanDetailPLTitleHolder?.rootView?.height ?: 0)
                fanye = false
            } else if (tiao) {
                // 只有待跳楼层时才设 lou_id。在这里清掉，之后加载第 1 页时不会再跳。
                if (lou_id != null && lou_id != "") {
                    lv_list!!.setSelection(rp_lcid - (ye - 1) * 10 - 2 + lv_list!!.headerViewsCount)
                    lou_id = null
                }
            }
        }
        // 记下页数文字，如“3/12页”；getMoreUrl 也拿这段文字判断加载状态。
        setYeStr("$new_page/${new_total}页")

        return temp
    }

    override fun getMoreUrl(): String? {
        // 先把页数加一，每个提前返回的地方都退回去，所以 new_page 从不超过 new_total。
        new_page++
        if (new_page > new_total) {
            new_page--
            return null
        }

        // 标签显示加载中时不发第二个请求，页数退回。
        if (yeIntStr == "正在加载回帖..") {
            new_page--
            return "again_load"
        }
        if (yeIntStr == "加载失败,点击重试") {
            setYeStr("正在加载回帖..")
        }
        // 滚动翻页时清掉跳楼层，onLoadMore 保持普通的位置。
        tiao = false
        return ConstantsUrl.LUNTAN_FATIE_DETAIL
    }

    /**
     * Same sort and filter rules as reply(), for the page getMoreUrl just chose.
     */
    override fun getMoreParams(): RequestParams {
        val params = RequestParams()
        params.put("mod", "ajax")
        params.put("action", "loadreply")
        if (isDaoXu) {
            params.put("order", "desc")
        } else if (isRt) {
            params.put("hot", "desc")
        }

        if (isOnlyUser) {
            params.put("louzhu", "first")
        }
        params.put("tid", tid)
        params.put("page", "" + new_page)
        adapter!!.tag = "list"
        return params
    }

    /**
     * Steps new_page back by one, the reverse of the increment in getMoreUrl.
     */
    override fun movePage() {
        // new_page 从不小于 1。
        if (new_page != 1) {
            new_page--
        }
    }

    fun onDelItemRefresh(position: Int) {
        // position 必须是 list 的有效下标，否则 removeAt 抛出。
        this.list.removeAt(position)
        adapter!!.reLoadAdapter(list)
        all_num = all_num - 1
        tv_msg!!.text = "" + all_num
        if (lunTanDetailPLTitleHolder != null) {
            lunTanDetailPLTitleHolder!!.setPlNum(all_num)
        }
    }

    /**
     * Applies the forum chosen through request 200 to the label and to fid.
     */
    fun onOkMove() {
        tv_from!!.text = new_fid_name
        fid = new_fid
    }

    fun onOkShang() {
        // 这些处理里确认后设 2、取消后设 1，然后 setPop 把状态再用到底部弹窗上。
        is_allowreward = 2
        is_reward = 1
        bopHolder!!.is_allowreward = is_allowreward
        ll_ds!!.setVisibility(View.VISIBLE)
        bopHolder!!.setPop(pop_botm!!)
    }

    /**
     * Like onOkShang, these set a flag to 1 after a cancel or 2 after an apply and then refresh
     * the popup.
     */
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
            // 返回键先交给网页；打开着的回复输入框其次关闭，最后才由 activity 处理。
            if (myWebViewSetting!!.onBack()) {
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The input bar counts as open while its root view is visible.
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
        // 等一秒再检查这一条；超出列表的位置忽略。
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
        // 显示的一切都清空并重新加载，新回复从服务器来。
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
        // The download rows are rechecked only when the refresh id is 1.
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
        // Rechecks every download row after the download list screen posts itself.
        val size = list_zlxz.size
        for (i in 0 until size) {
            list_zlxz[i].checkHaveload()
        }
    }

    fun onEvent(data: LunTanDetailCommentItemBean) {
        // 从 adapter 当前的行开始，修改作用于显示的内容，而不是旧的副本。
        val datas = adapter!!.getList()
        list.clear()
        list.addAll(datas)
        val type = data.getType()
        val position = data.getPosition()
        if (type == LunTanReplyActivity.TYPE1) {
            all_num = all_num + 1
            lunTanDetailPLTitleHolder?.setPlNum(all_num)
            // 楼层号在插入之前取得。已显示 5 行时，新回复得 "7"。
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
            // 位置 1 放在评论标题栏正下方；标题栏还没有 view 时它的高度为 0。
            lv_list!!.setSelectionFromTop(1, titleHeight)
        } else if (type == LunTanReplyActivity.TYPE2) {
            // position 必须是显示的行里的下标，否则这里抛出。
            val item = list.get(position)
            // A reply to a post copies the quoted post's message, social and author onto the new
            // row, which goes to the top.
            data.setMessage(item.getHf_message())
            data.setHf_social(item.getSocial())
            data.setHf_author(item.getAuthor())
            list.add(0, data)
            adapter!!.reLoadAdapter(list)
        } else if (type == LunTanReplyActivity.TYPE3) {
            // 在同一下标先删再插，保持这一行的位置，只换它引用的消息。
            val itemBean = list.removeAt(position)
            itemBean.setHf_message(data.getHf_message())
            list.add(position, itemBean)
            adapter!!.reLoadAdapter(list)
        }
    }

    /**
     * Keeps the first visible row's height and top, then fades the title bar and decides enableTc
     * from the estimated scroll.
     */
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
        // 只记录已经成为第一个可见行的高度，getScrollY 能加起来的也只有这些。
        recordSp.append(firstVisibleItem, itemRecod)
        val scrollY = getScrollY()
        val rl_img_title = head?.findViewById<RelativeLayout>(R.id.rl_img_title)
        // 头部或它的图片标题不在时退回 300 像素。标题栏在这个位置之后的 dip2px(50) 范围内渐显。
        var img_title_height = rl_img_title?.top ?: 300
        img_title_height = img_title_height + UIUtils.dip2px(10)
        val title_height = UIUtils.dip2px(50)
        val step0_height = img_title_height
        val step1_height = img_title_height + title_height

        if (scrollY > step0_height) {
            if (scrollY <= step1_height) {
                // 整数运算得到整百分比，所以 alpha 以 0.01 为步长变化。例如 step0_height 为 310、标题带 150 像素、scrollY 为 385 时：100 * 75 / 150 = 50，alpha 为 0.5。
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
        // 作者网页 view 不在时退回 1000 像素。评论浮层从它底部往上 300 像素处开始打开。
        val wb_author_height = wb_author_content?.bottom ?: 1000
        enableTc = if (scrollY > (wb_author_height - 300)) {
            true
        } else {
            //listView已经不满一个界面时直接开启评论悬浮窗
            val lastChild = listView.getChildAt(listView.getChildCount() - 1)
            // 最后一行的底边在列表底部 200 像素以内时也打开，所以短主题不用滚动就有。
            if (lastChild != null && (lastChild.getBottom() <= (listView.getHeight() + 200))) {
                true
            } else {
                false
            }
        }
    }

    /**
     * 估算列表滚了多远：第一个可见行上面所有行记录的高度之和，减去那一行的 top（零或负数）。例如第 0、1 行高 400 和 200 像素、第 2 行 top 为 -50，得 650。没见过的行按 0 算，所以跳转之后结果偏小。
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
            // 零距离的平滑滚动会停下正在进行的惯性滑动。
            this.lv_list!!.smoothScrollBy(0, 0)
        }
    }

    /**
     * 只有 URL 为 null 时返回 false；否则总是打开页面，并在任何请求完成之前返回 true。
     */
    private fun interceptDetailUrl(targetUrl: String?): Boolean {
        if (targetUrl == null) {
            return false
        }
        val userId = getDetailLinkUserId()
        // 没有作者 uid 时，页面不带附加参数打开，也不发请求。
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

                // 查询失败时页面照样打开，只是不带供应商和类型参数。
                override fun on2Failure(s: String) {
                    MyZYT.goWeb(this@LunTanDetailActivity, appendDetailLinkParams(targetUrl, null, null), null, false)
                }
            }
        )
        return true
    }

    /**
     * The author id is the user the link lookup is done for.
     */
    private fun getDetailLinkUserId(): String? {
        return author_uid
    }

    /**
     * Adds suppliers_id, zhue_code_type, tid and authorid when each has a value and the URL lacks
     * that key, so values already in the URL win. Example: "h/p?tid=5" with tid 9 and author 7
     * gives "h/p?tid=5&authorid=7".
     */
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
     * 键不存在时返回 null。对 "mailto:x" 这样的不透明 uri，Uri.getQueryParameter 会抛出，这种情况也当作不存在，参数照样追加。
     */
    private fun getUrlQueryParameter(url: String, key: String?): String? {
        return try {
            Uri.parse(url).getQueryParameter(key)
        } catch (e: Exception) {
            null
        }
    }

    // 把参数插在 url 的 "#片段" 之前
    private fun appendUrlParams(url: String, params: String): String {
        val fragmentIndex = url.indexOf("#")
        val baseUrl = if (fragmentIndex >= 0) url.substring(0, fragmentIndex) else url
        val fragment = if (fragmentIndex >= 0) url.substring(fragmentIndex) else ""
        // 按 "#" 之前的部分选分隔符："h/p" 得 "h/p?k=v"，"h/p?" 或 "h/p?a=1&" 不再加分隔符，"h/p?a=1" 得 "h/p?a=1&k=v"。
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
        // 最后一个参数是 view 在它那一组里的编号。头像和作者名共用编号 1 和同一个标签，所以两者算同一个点击。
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
            // 只对同一个帖子刷新，"del" 事件从不刷新，而且只在图章和已显示的不同时才刷新。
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

    /**
     * Row views for the flower list; ListFlowerAdapter sets name, num and content.
     */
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

    /**
     * Flower list adapter showing num rows of list. onMoreFlower and the "send_flower_list"
     * handler pick num to collapse or expand it.
     */
    internal inner class ListFlowerAdapter(private val list: ArrayList<JSONObject>,
                                           private val num: Int) : BaseAdapter() {
        private val inflater: LayoutInflater

        init {
            // The inflater comes from the activity, so rows use its theme.
            this.inflater = LayoutInflater.from(this@LunTanDetailActivity)
        }

        /**
         * 行数取自 num，而不是 list.size。超出列表末尾的位置 getItem 返回 null。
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

            // 这个位置没有条目时，行不绑定直接返回。
            val obj = getItem(position) as JSONObject? ?: return mConvertView
            // uid 在这次绑定时读取，所以 view 被复用之后，点击监听打开的仍是这一行的用户。
            val uid = obj.optString("uid")
            holder.tv_name!!.text = obj.optString("username")
            holder.tv_name!!.setOnClickListener {
                ZYTTongJiHelper.getDefault().trackKw("帖子互动", "更多资料-用户名", 6)
                MyLunTanCenterActivity.goHere(uid, 0)
            }
            // 分数前加 "+" 显示，"10" 显示为 "+10"。
            holder.tv_num!!.text = "+" + obj.optString("score")
            holder.tv_content!!.text = obj.optString("reason")
            return mConvertView
        }

    }
}
