package com.landario.zhuyitong.luntan

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.ixlefen.view.SetGifText
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BannerADHolder
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.InputEditCallBack
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.holder.LZHTHolder
import com.landario.zhuyitong.luntan.holder.LunTanBianLunHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailCallHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.luntan.holder.LunTanTouPiaoHolder
import com.landario.zhuyitong.luntan.holder.ShaiDanGoodsHolder
import com.landario.zhuyitong.luntan.holder.VedioHolder
import com.landario.zhuyitong.luntan.holder.ZLXZHolder
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollListView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.ResizeLayout
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import io.rong.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Forum thread detail screen. One activity serves as the HTTP callback, the adapter source, the
 * scroll listener and the input target for the thread, its comments and the extra header panels.
 */
class LunTanDetailActivity : BaseActivity(), View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, LunTanDetailInterFace,
        DefaultAdapterInterface<LunTanDetailCommentItemBean>, On2ScrollListener, HasGoodsDialogFragment {

    private var bannerAdHolder: BannerADHolder? = null

    /**
     * Selects which header panels switchStyle shows. It defaults to TYPE_NORMAL until something
     * changes style.
     */
    private val TYPE_ZYSC = 1
    private val TYPE_NORMAL = 0
    private val TYPE_QZZP = 2

    private var style = TYPE_NORMAL

    private var goods_id: String? = null
    private var tid: String? = null
    private var hasLoadList = false
    private var listView_flower: NoScrollListView? = null
    private var ll_other: LinearLayout? = null
    private var lunTanBianLunHolder: LunTanBianLunHolder? = null
    private var lunTanTouPiaoHolder: LunTanTouPiaoHolder? = null
    private var send: View? = null
    private var sendText: EditText? = null
    private var tvDetailTextAd: TextView? = null
    private var webView: WebView? = null
    private var write: String? = null
    private val item_map = HashMap<String, JSONArray>()
    private val list = ArrayList<LunTanDetailCommentItemBean>()
    private val list_flower = ArrayList<JSONObject>()

    private var head: View? = null
    private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null

    /**
     * head must be inflated first. Otherwise the safe call skips addView and the title holder is
     * created but never shown.
     */
    private fun initPlHolder() {
        lunTanDetailPLTitleHolder = LunTanDetailPLTitleHolder(this)
        val fl_pl = head?.findViewById<FrameLayout>(R.id.fl_pl)
        fl_pl?.addView(lunTanDetailPLTitleHolder!!.rootView)
    }

    private var inputEditHelper: InputEditHelper? = null
    private var setGifText: SetGifText? = null
    private var mrl: ResizeLayout? = null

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
        }, null, mrl!!)
        inputEditHelper!!.setVisibleLuyin(View.VISIBLE)
        inputEditHelper!!.setVisibleTupian(View.VISIBLE)
        (findViewById<View>(R.id.fl_input) as FrameLayout).addView(inputEditHelper!!.rootView)
    }

    private var ll_ds: LinearLayout? = null
    private var tv_img_ds: TextView? = null
    private var tv_ds_str: TextView? = null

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

    private var sdGoodsHolder: ShaiDanGoodsHolder? = null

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

    private var callHolder: LunTanDetailCallHolder? = null

    private fun initCallView() {
        if (callHolder == null) {
            callHolder = LunTanDetailCallHolder(this)
            fl_call?.addView(callHolder!!.rootView)
        }
    }

    private var fl_lzht: FrameLayout? = null
    private var lzhtHolder: LZHTHolder? = null
    private var fl_klxm: FrameLayout? = null
    private var fl_call: FrameLayout? = null

    private fun initLZHTView() {
        if (lzhtHolder == null) {
            lzhtHolder = LZHTHolder(this)
            fl_lzht?.addView(lzhtHolder!!.rootView)
        }
    }

    private var fl_load: LinearLayout? = null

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

    private var ll_give_gift: LinearLayout? = null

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
        loadhttp_get<LunTanDetailActivity>("论坛帖子详情", ConstantsUrl.LUNTAN_FATIE_DETAIL, params,
                "detail", tag = this)
    }

    /**
     * Hidden up front so an ad from an earlier load never stays visible if this request fails.
     */
    private fun loadDetailTextAd() {
        tvDetailTextAd?.visibility = View.GONE
        val url = String.format(URLDataNew.ZYSC_AD_LIST, "339", "1", "0", "0", "1", "")
        loadhttp_get<LunTanDetailActivity>("论坛详情文字链广告", url, null,
                "detail_text_ad", tag = object : AsyncHttpInterface {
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

}
