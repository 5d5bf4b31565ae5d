/*
 * Shows a screen where a user rates and reviews a purchased goods item, attaches photos or a
 * video, and can also repost the review as a forum thread. On start, new_init requests the review
 * setup data (tag "info") and a forum formhash (tag "md5"). Server replies all arrive in
 * on2Success, keyed by tag string. A submit tap may first retry a failed video upload, then go4
 * validates and posts the comment, and the "submit" reply leads either to tbLunTan or directly to
 * doNext. Flags such as isGoUp, isStartTb, uploadVedioSuccess and submitSuccess carry pending work
 * between these asynchronous replies.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCCommentRefresh
import com.landario.zhuyitong.base.holder.MoreImageLoadingNewHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublishTypeDef.TXPublishResult
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.RatingBarView
import com.landario.zhuyitong.zysc.bean.OrderPjInitBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCCommentShopHolder

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_zysc_pjsd.*

import org.json.JSONObject

class ZYSCGoCommentActivity : BaseActivity(), View.OnClickListener, AsyncHttpInterface {
    private var goods_thumb: String? = null
    private var order_id: String? = null
    private var url1: String? = null
    /**
     * Length of the raw editor text, updated in afterTextChanged and shown as "n/500".
     */
    private var total: Int = 0
    /**
     * Once true, go4 skips re-posting the comment and only retries the forum post.
     */
    private var submitSuccess: Boolean = false
    private var mh: MoreImageLoadingNewHolder? = null
    /**
     * Set when a video upload is requested before randomstr is known; the "info" reply then runs
     * the pending upload and clears it.
     */
    private var isGoUp: Boolean = false
    private var result: TXPublishResult? = null
    private var commentId: String? = null
    private var goods_id: String? = null
    private var shopHolder: ZYSCCommentShopHolder? = null
    private var randomstr: String? = null
    private var contentStr: String? = null
    private var successMsg: String? = null
    /**
     * Becomes true after the user taps the forum toggle, which stops afterTextChanged from
     * choosing it by text length.
     */
    private var hasSelectTb: Boolean = false
    /**
     * Whether the accepted comment should also be posted to the forum via tbLunTan.
     */
    private var isTbLuntan: Boolean = false
    /**
     * Marks a forum post that is waiting for formhash; the "md5" reply resumes it only while this
     * is true.
     */
    private var isStartTb: Boolean = false
    private var formhash: String? = null
    private var parse: OrderPjInitBean? = null
    private var content: String? = null
    /**
     * Starts at 1, so no shop rating block exists until the "info" reply sets it to 0.
     */
    private var is_suppliers_service = 1;
    override var pageChineseName: String = "评价晒单页"
    override var pageAppId: String = "zhueshop"

    /**
     * Builds the layout and the media holder, which also fetches its video signature, and wires up
     * the text watcher, forum toggle and rating tracking.
     */
    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc_pjsd)
        mh = MoreImageLoadingNewHolder(this, 0, findViewById(R.id.mrl), true)
        mh?.setKwtjListener(object : KwtjListener {
            override fun setKw(v: View, s: String?, i: Int, goodName: String?, where: String?, url: String?) {
                ZYTTongJiHelper.getDefault().trackKw("商品评分", "照片/视频", 2)
            }
        })
        mh?.getVedioSign()
        fl.addView(mh?.rootView)
        tv_submit.setOnClickListener(this)
        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Text longer than 30 characters auto-selects the forum toggle, but only while it is
            // visible and untouched by the user. For example, 31 characters selects it and 30
            // clears it.
            override fun afterTextChanged(s: Editable) {
                total = s.length
                if (!hasSelectTb) {
                    if (rl_tb.visibility == View.VISIBLE) {
                        isTbLuntan = total > 30
                        iv_tb.isSelected = isTbLuntan
                    }
                }
                if (total > 500) {
                    UIUtils.showToastSafe("字数不能超过500字")
                    // Over 500 characters, the last accepted trimmed text is restored. setText
                    // runs this watcher again with that shorter text.
                    et_content.setText(content)
                    total -= 1
                    return
                }
                // Trim leading and trailing characters <= ' '
                var value = s.toString()
                // Worked trace: for "  ab " (len starts at 4), i moves past the two spaces to 2,
                // then len backs off the trailing space to 3, so content is "ab". All-blank text
                // leaves i at len + 1, which gives an empty string.
                var i = 0
                var startFlag = false;
                var len = value.length - 1
                loop@ while (i <= len) {
                    val start = if (!startFlag) i else len
                    val match = value[start] <= ' '
                    if (!startFlag) {
                        if (!match) {
                            startFlag = true
                        } else {
                            i++
                        }
                    } else {
                        if (!match) {
                            break@loop
                        } else {
                            len--
                        }
                    }
                }
                content = value.subSequence(i, len + 1).toString()
                tv_number.text = "$total/500"
            }
        })
        // A manual tap flips the toggle and sets hasSelectTb, so text length no longer overrides
        // the choice.
        iv_tb.setOnClickListener {
            hasSelectTb = true
            isTbLuntan = !isTbLuntan
            iv_tb.isSelected = isTbLuntan
        }
        findViewById<RatingBarView>(R.id.ratingBar).setOnRatingListener { _, _ ->
            ZYTTongJiHelper.getDefault().trackKw("商品评分", "商品评星", 1)
        }
    }

    /**
     * Keeps a reference to the shop rating holder, because go4 reads its params and ratings at
     * submit time.
     */
    private fun initShopHolder() {
        fl_shop.addView((ZYSCCommentShopHolder(this).apply {
            shopHolder = this
        }).rootView)
    }

    /**
     * Reads the extras written by goHere. The "info" and "md5" requests run independently.
     * isStartTb is false here, so the md5 reply only stores formhash.
     */
    override fun new_init(baseBundle: Bundle?) {
        order_id = intent.getStringExtra("order_id")
        goods_thumb = intent.getStringExtra("goods_thumb")
        goods_id = intent.getStringExtra("goods_id")
        Glide.with(this).load(goods_thumb).apply(MyGlideOption.OPTION).into(iv_img)
        go1()
        isStartTb = false
        getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
    }

    private fun go1() {
        // Also called from addVedio when randomstr is still missing.
        url1 = URLData.ZYSC_YHSD + "order_id=" + order_id+"&goods_id="+goods_id
        getHttp(url1!!, null, "info", this)
    }

    /**
     * Validates input, posts the comment and records a tracking event. If the comment was already
     * accepted, it only retries the forum post.
     */
    private fun go4() {
        if (submitSuccess) {
            tbLunTan()
        } else {
            val rating = findViewById<View>(R.id.ratingBar) as RatingBarView
            val score = rating.getRating().toInt()
            // A zero rating means no star was chosen, so submission stops with a prompt.
            if (score == 0) {
                UIUtils.showToastSafe("亲,请评分")
                return
            }
            // Only the lower bound is checked here. The 500 upper bound is enforced by the text
            // watcher. This check counts untrimmed text.
            if (et_content.length() < 10) {
                UIUtils.showToastSafe("长度在10-500个字之间")
                return
            }
            contentStr = et_content.text.toString()
            var params = RequestParams()
            params.put("order_id", order_id)
            params.put("goods_id", goods_id)
            params.put("comment_rank", score.toString() + "")
            params.put("randomstr", randomstr)
            params.put("content", contentStr)
            // Shop ratings are added only when the "info" reply reported 0, which is also the case
            // where initShopHolder created the holder.
            if (is_suppliers_service == 0) {
                shopHolder?.let {
                    params = it.submit(params)
                }
            }
            dialog?.let {
                it.show()
            }
            ZYTTongJiHelper.getDefault().track("evaluationComment", {
                it.put("order_id", parse?.order_info?.order_parent_id?:"")
                it.put("trade_order_quantity", parse?.order_info?.trade_order_quantity?:"")
                it.put("trade_order_id", parse?.order_info?.order_id?:"")//订单id
                it.put("commodity_spuid", goods_id?:"")//商品spuId*
                it.put("commodity_skuid", parse?.order_info?.commodity_skuid?:"")//商品SKUId
                it.put("commodity_package", parse?.order_info?.commodity_package?:"")//商品规格
                it.put("commodity_name", parse?.order_info?.goods_name?:"")//商品名称
                it.put(
                    "first_commodity_classification",
                    parse?.order_info?.first_commodity_classification?:""
                )//商品一级类目
                it.put(
                    "second_commodity_classification",
                    parse?.order_info?.second_commodity_classification?:""
                )//商品二级类目
                it.put(
                    "third_commodity_classification",
                    parse?.order_info?.third_commodity_classification?:""
                )//商品三级类目
                it.put("shop_id", parse?.order_info?.suppliers_id?:"")//商家ID
                it.put("shop_name", parse?.suppliers?.user_name?:"")//商家用户名
                it.put("shop_evaluate_score", parse?.suppliers?.score_avg?.toFloat())//商铺评分结果
                // Example: 5 gives "好评", 3 gives "中评" and 2 gives "差评".
                it.put(
                    "commodity_evaluate_type",
                    if (score > 3) "好评" else if (score == 3) "中评" else "差评"
                )//评价维度结果
                it.put("commodity_evaluate_score", score)//商品评价分数
                it.put("shop_commodity_evaluate_score", shopHolder?.ratingBar1?.rating?:0)//商铺商品评价分数
                it.put("shop_logistic_evaluate_score", shopHolder?.ratingBar3?.rating?:0)//商铺物流评价分数
                it.put("shop_service_evaluate_score", shopHolder?.ratingBar2?.rating?:0)//商铺服务评价分数
                it.put("evaluation_number", contentStr!!.length)//评论字数
                it.put("is_picture", (mh?.urlMap?.size ?: 0) != 0)//照片
                it.put("is_video", mh?.vedioId != null)//视频
                it.put("search_keyword", parse?.order_info?.from_keyword)
                it.put("liveroom_id", parse?.order_info?.live_id)
                it.put("order_status",parse?.order_info?.pay_status_name)
            })
            postHttp(URLData.ZYSC_SUBMIT_COMMENT, params, "submit", tv_submit, this)
        }

    }

    /**
     * uploadVedioSuccess starts true, so a tap normally goes straight to go4. After a failed video
     * upload it retries the upload first, and the "upload_vedio" reply then continues into go4.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_submit -> {
                if (!uploadVedioSuccess) {
                    addVedio(result)
                } else {
                    go4()
                }
            }
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
        // Clearing this flag makes the next submit tap retry the video upload before submitting.
        if (url == "upload_vedio") {
            uploadVedioSuccess = false
        }
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    /**
     * Dismisses the progress dialog before the base class handles the reply.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<out Any?>?): Boolean {
        dialog?.dismiss()
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    /**
     * Routes each successful reply by the tag passed to getHttp or postHttp.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any?>?) {
        when (url) {
            "info" -> {
                val obj = jsonObject.optJSONObject("data")
                parse = BaseParse.parse(obj?.toString(), OrderPjInitBean::class.java)
                randomstr = parse!!.randomstr
                // Shows the forum toggle only when the server reports is_tongbu as 1.
                rl_tb.visibility = if (parse!!.is_tongbu == 1) View.VISIBLE else View.GONE
                // A missing value is treated as 0, which shows the shop rating block.
                is_suppliers_service = parse!!.is_suppliers_service ?: 0
                if (is_suppliers_service == 0) {
                    initShopHolder()
                }
                mh?.randomstr = randomstr
                // Resumes a video upload that addVedio deferred because randomstr was not yet
                // known.
                if (isGoUp) {
                    uploadVedio(result!!)
                    isGoUp = false
                }
            }
            "submit" -> {
                // Set before the forum step, so if that step stops early a later tap retries only
                // the forum post.
                submitSuccess = true
                successMsg = jsonObject.optString("message")
                var obj = jsonObject.optJSONObject("data")
                commentId = obj?.optString("comment_id")
                if (isTbLuntan) {
                    tbLunTan()
                } else {
                    doNext()
                }
            }
            "upload_vedio" -> {
                // A false flag means this upload was a retry started by the submit button, so
                // submission continues. Otherwise, only the server message is shown.
                if (!uploadVedioSuccess) {
                    uploadVedioSuccess = true
                    go4()
                } else {
                    UIUtils.showToastSafe(jsonObject.optString("message"))
                }
            }
            "submit_tb" -> {
                doNext()
            }
            "md5" -> {
                formhash = jsonObject.optString("data")
                // Continues a forum post that tbLunTan deferred while formhash was empty, provided
                // the user still wants it.
                if (isStartTb && isTbLuntan) {
                    tbLunTan()
                }
            }
        }
    }

    /**
     * Closes the dialog, shows the server's success message, posts a refresh event, opens the
     * success screen with commentId and order_id, and closes this screen.
     */
    private fun doNext() {
        dialog?.dismiss()
        UIUtils.showToastSafe(successMsg)
        EventBus.getDefault().post(ZYSCCommentRefresh())
        ZYSCOrderCommentSuccessActivity.goHere(commentId, order_id)
        finish()
    }

    private fun tbLunTan() {
        // Without formhash, the post is deferred: isStartTb is flagged and formhash is fetched
        // again, and the "md5" reply calls back here.
        var empty = UIUtils.isEmpty(formhash)
        if (empty) {
            isStartTb = true
            getHttp(ConstantsUrl.LUNTAN_FATIE_MD5, null, "md5", this)
            return
        }
        var urlMap = mh?.urlMap
        // With no media map, the forum post is abandoned without calling doNext, so the screen
        // stays open.
        if (urlMap == null) {
            LogUtils.d("urlMap:null")
            dialog?.dismiss()
            return
        }
        isStartTb = false
        val params = RequestParams()
        params.put("shop", "shop_goods")
        params.put("goods_id", goods_id)
        if (mh?.vedioId != null) {
            params.put("video_newid", mh?.vedioId)
            params.put("video_img", mh?.coverURL)
            params.put("video_url", mh?.vedioURL)
        }
        var subStr = contentStr
        // The subject is at most 30 characters. For example, a 45-character comment uses its first
        // 30. The message holds the full comment followed by the goods page link.
        subStr = if (subStr!!.length > 30) subStr.substring(0, 30) else subStr
        params.put("subject", subStr)
        params.put("message", contentStr + "\r\n" + URLData.BASE_URL + "goods-" + goods_id + ".html")
        params.put("mod", "post")
        params.put("action", "newthread")
        params.put("fid", NomorlData.FID_WGSD)
        params.put("topicsubmit", "1")
        params.put("device", "Android")
        var picImg = ""
        val list = ArrayList<String>()
        list.addAll(urlMap.values)
        // Joins the uploaded image URLs with ";" and then appends the goods thumbnail. For
        // example, images a and b give "a;b;thumb", and no images give "thumb".
        for (i in list.indices) {
            picImg += if (i == list.size - 1) list[i] else list[i] + ";"
        }
        picImg += if (picImg.length == 0) goods_thumb else ";$goods_thumb"
        params.put("pic_img", picImg)
        params.put("formhash", formhash)
        params.put("devid", DeviceUtil.getUniquePsuedoID())
        params.put("is_md5", "1")
        // Location and app version are sent as query parameters appended to the post URL.
        val url = "latx=" + locationLat + "&laty=" + locationLng + "&v=" + ConstantsUrl.v
        postHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL + url, params, "submit_tb", this)
    }

    /**
     * Starts true, so a first submit does not try to upload a video.
     */
    private var uploadVedioSuccess = true
    /**
     * Handles only RESULT_OK. Request code 100 is ignored, and every other code is forwarded to
     * the media holder.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                100 -> {
                }
                else -> {
                    mh?.on2ActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Receives the video publish result through the event bus. It is stored so that a later submit
     * tap can retry the upload with it.
     */
    fun onEvent(result: TXPublishResult) {
        this.result = result
        addVedio(result)
    }

    fun addVedio(result: TXPublishResult?) {
        // The upload needs randomstr from the "info" reply. If it is missing, "info" is requested
        // and the upload is deferred through isGoUp.
        if (randomstr == null) {
            isGoUp = true
            go1()
            return
        }
        uploadVedio(result!!)
    }

    /**
     * Sends the published video's URL, id and cover together with randomstr and goods_id, under
     * the tag "upload_vedio".
     */
    private fun uploadVedio(result: TXPublishResult) {
        val params = RequestParams()
        params.put("randomstr", randomstr)
        params.put("url", result.videoURL)
        params.put("fileid", result.videoId)
        params.put("goods_id", goods_id)
        params.put("act", "add_video")
        params.put("headpic", result.coverURL)
        postHttp(URLData.ZYSC_ADD_VEDIO, params, "upload_vedio", this)
    }

    /**
     * Unregisters before the holder and base class are torn down.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        mh?.onDestroy()
        super.onDestroy()
    }

    /**
     * Labels the submit button for click tracking.
     */
    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKw(findViewById<View>(R.id.tv_submit) as TextView, "提交")
    }

    companion object {
        /**
         * The extra keys must match the ones read in new_init.
         */
        fun goHere(order_id: String?, goods_thumb: String?, goods_id: String?) {
            val am = Bundle()
            am.putString("order_id", order_id)
            am.putString("goods_thumb", goods_thumb)
            am.putString("goods_id", goods_id)
            UIUtils.startActivity(ZYSCGoCommentActivity::class.java, am)
        }
    }
}
