package com.landario.zhuyitong.luntan

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import cn.ixlefen.view.SetGifText
import com.renromex.lib.tool.GsonUtils
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BannerADHolder
import com.landario.zhuyitong.base.holder.BaseGoodsListAdHolder
import com.landario.zhuyitong.base.holder.BaseSearchADImgHolder
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanBianLunBean
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.bean.ZanShangItemBean
import com.landario.zhuyitong.luntan.holder.BlTcDialogHolder
import com.landario.zhuyitong.luntan.holder.LZHTHolder
import com.landario.zhuyitong.luntan.holder.LunTanBianLunHolder
import com.landario.zhuyitong.luntan.holder.LunTanBottomPopHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailCallHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailTagHolder
import com.landario.zhuyitong.luntan.holder.LunTanTieBottomHolder
import com.landario.zhuyitong.luntan.holder.LunTanTouPiaoHolder
import com.landario.zhuyitong.luntan.holder.ShaiDanGoodsHolder
import com.landario.zhuyitong.luntan.holder.VedioHolder
import com.landario.zhuyitong.luntan.holder.ZLXZHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.bean.TopicItem
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.shortvedio.fragment.VideoGoodsFragment
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean

import io.rong.eventbus.EventBus

import org.json.JSONArray
import org.json.JSONObject

/**
 * 帖子详情
 */
class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
        AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>, On2ScrollListener, HasGoodsDialogFragment {
    private var style = 0
    /**
     * This marks whether the comment list is being loaded for the first time.
     */
    private var isLoadListFrist = false//是否第一次加载列表
    private var tagAdd = false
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
                lunTanTieBottomHolder!!.setZanNum(recommend_add.toString())
            }
        }
    private var rp_lcid: Int = 0 //楼层id
    private var all_num: Int = 0//回复数
        set(all_num) {
            // The same pattern as recommend_add: the reply count is stored and shown on the bottom
            // bar only if that holder already exists.
            field = all_num
            //修改BottomHolder的值
            if (null != lunTanTieBottomHolder) {
                lunTanTieBottomHolder!!.setMsgNum(all_num.toString())
            }
        }
    private var author_uid: String? = null
    private var author_username: String? = null
    private var author_photo: String? = null
    private var topic_list: List<TopicItem>? = null
    var width: Int = 0
    private var write: String? = null
    private var content: String = ""
    private var videoGoodsFragment: VideoGoodsFragment? = null

    private var spf: SharedPreferences? = null
    private var uid: String? = null
    private var photo: String? = null
    private var name: String = ""
    private var tv_ft_address: TextView? = null

    // 是否关注作者 0否 1是
    private var isfollow: Int = 0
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
    private var yellow_v: Int = 0
    private var tv_img_ds: TextView? = null
    private var peoples: String? = null
    private var peoples_num: Int = 0
    private var baseMessageDialog: BaseMessageDialog? = null
    private var pop: PopupWindow? = null
    private var reason_send: String? = null
    private var pid: String? = null
    private var pid_item: String? = null
    private var stamp_name: String? = null
    private var is_reward = 0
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
    private var ll_ds: LinearLayout? = null

    private var heat_jibie: Int = 0     //热门等级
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
    private var isNoKeyAd = false
    private var enableTc: Boolean = false
    private var careState = false



    override var pageChineseName: String = "帖子详细"
    override var pageAppId: String = "zhuebbs"
    override var pageUrl: String = ""
        get() = AppHttpHelper.bbs + "/thread-" + tid + "-1-1.html"

    private var inputEditHelper: InputEditHelper? = null




    var bltBean: LunTanBianLunBean? = null


    private var lunTanTieBottomHolder: LunTanTieBottomHolder? = null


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
    private var up_page = 1
    private var contentView_f: View? = null
    private val recommend_type: String? by getExtra("recommend_type")
    private var is_allowreward: Int = 0
    private var fl_load: LinearLayout? = null
    private var send_num_flower: String? = null

    private var is_allowmovethread: Int = 0
    private var is_allowdigestthread: Int = 0
    private var is_allowrecommendthread: Int = 0
    private var is_alloworiginalthread: Int = 0

    private var needShareStr: String? = null
    private var titleStr = ""
    private var adapter: DefaultAdapter<LunTanDetailCommentItemBean>? = null
    private var bopHolder: LunTanBottomPopHolder? = null
    //投票
    private var lunTanTouPiaoHolder: LunTanTouPiaoHolder? = null

    private var title: String? = null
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
    private var yeIntStr: String? = null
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
    }

}
