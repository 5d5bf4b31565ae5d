/*
 * Lets the user append a follow-up comment to an existing product review. new_init reads
 * comment_id and goods_id from the launch bundle and requests the review info. The "info" reply
 * fills in the rating, thumbnail, original text and image list, and stores randomstr, which both
 * the submit request and video uploads send. Video publish results arrive through onEvent; if
 * randomstr is not known yet, the result is parked in result and the info is fetched again, and
 * the "info" handler then uploads it. Every network reply comes back through on2Success and is
 * told apart by its tag: "info", "submit" or "upload_vedio".
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCCommentRefresh
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingNewHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.base.vedio.txupload.TXUGCPublishTypeDef.TXPublishResult
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.ZYSCAddCommentInfo
import com.landario.zhuyitong.zysc.bean.ZYSCAddCommentInfo.CommentImageListBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCAddCommentImageHolder
import io.rong.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_zysc_zjpj.*
import org.json.JSONObject

class ZYSCAddCommentActivity:BaseActivity(), AsyncHttpInterface{

    /**
     * Forced non-null in loadCommentInfo, so info is only loaded when new_init received a bundle.
     */
    private var comment_id:String?=null
    /**
     * Token taken from the "info" reply; it stays null until that reply arrives and decides
     * whether a video uploads at once or is deferred.
     */
    private var randomstr:String?=null
    private var goods_id:String?=null
    /**
     * Last accepted text with leading and trailing whitespace removed; it is written back into the
     * field when input goes over 500 characters.
     */
    private var content:String?=null
    private var total=0
    override var pageAppId:String="zhueshop"
    override var pageChineseName:String="追加评价"
    private var mh: MoreImageLoadingNewHolder?=null
    /**
     * A video publish result that is waiting for randomstr; addVedio sets it and the "info"
     * handler clears it.
     */
    private var result:TXPublishResult?=null
    private var adapter: DefaultAdapter<CommentImageListBean>?=null
    private var url1:String?=null

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }

    override fun new_init(baseBundle: Bundle?) {
        if (baseBundle!=null){
            comment_id=baseBundle.getString("comment_id")
            goods_id=baseBundle.getString("goods_id")
            loadCommentInfo()
        }
    }

    private fun loadCommentInfo() {
        // The request URL is ZYSC_YHZP with comment_id appended; the "info" tag sends the reply to
        // the matching branch of on2Success.
        val url =URLData.ZYSC_YHZP+comment_id!!
        url1=url
        getHttp(url,null,"info",this)
    }

    override fun new_initView() {
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc_zjpj)
        // Photo/video picker holder bound to mrl; its root view is placed into fl below.
        mh= MoreImageLoadingNewHolder(this,0,mrl,true)
        mh!!.kwtjListener=object : KwtjListener {
            override fun setKw(v: View, s: String?, i: Int, goodName: String?, where: String?, url: String?) {
                ZYTTongJiHelper.getDefault().trackKw("商品评分","照片/视频",1)
            }
        }
        mh?.getVedioSign()
        fl.addView(mh!!.rootView)
        tv_submit_add_comment.setOnClickListener {
            submitComment()
        }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Pasting so that the text reaches 501 characters shows the toast and restores
                // content; that setText runs this watcher again with the shorter text.
                total = s.length
                if (total > 500) {
                    UIUtils.showToastSafe("字数不能超过500字")
                    et_content.setText(content)
                    total--
                } else {
                    // Trim leading and trailing whitespace/control characters
                    var start = 0
                    var end = s.toString().length - 1
                    var nonSpaceStarted = false
                    while (start <= end) {
                        // Any character whose code is at or below the space character, including
                        // control characters, counts as whitespace here.
                        val isSpaceCharacter = s.toString()[if (!nonSpaceStarted) start else end] <= ' '
                        if (!nonSpaceStarted) {
                            if (!isSpaceCharacter) nonSpaceStarted = true else start++
                        } else {
                            if (!isSpaceCharacter) {
                                break
                            }
                            end--
                        }
                    }
                    content = s.subSequence(start, end + 1).toString()
                    // The counter shows the raw length, surrounding whitespace included, not the
                    // length of the trimmed content.
                    tv_number.text = "$total/500"
                }
            }
        })
    }

    private fun submitComment() {
        // The minimum is checked on the raw field length, so spaces count towards the 10
        // characters.
        if (et_content.text.length<10){
            UIUtils.showToastSafe("长度在10-500个字之间")
            return
        }
        val param = RequestParams()
        param.put("comment_id", comment_id)
        param.put("act", "add_after_run")
        // randomstr can still be null here if the "info" reply has not arrived.
        param.put("randomstr",randomstr)
        val listcheck: MutableList<EditTextCheck> = ArrayList()
        // Pairs et_content with the key "content" and the message shown when it is empty.
        listcheck.add(EditTextCheck(et_content, "评论内容不能为空", "content"))
        MyZYT.on2SubmitPost(this, this,listcheck,URLData.ZYSC_SUBMIT_ADD_COMMENT,param,"submit",tv_submit_add_comment)
    }

    override fun on2Failure(url: String) {
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when(url){
            "submit"->{
                UIUtils.showToastSafe(jsonObject.optString("message"))
                // Posts ZYSCCommentRefresh on the event bus just before the screen closes.
                EventBus.getDefault().post(ZYSCCommentRefresh())
                finish()
            }
            "info"->{
                val info = BaseParse.parse(
                    jsonObject.optJSONObject(
                        "data"
                    ).toString(), ZYSCAddCommentInfo::class.java
                )
                randomstr=info.randomstr
                // The pending result is copied and cleared before the upload, so a later "info"
                // reply does not upload the same video again.
                val pending = result
                if (pending!=null&&randomstr!=null){
                    result=null
                    uploadVedio(pending)
                }
                val thumb = info.goods_thumb
                ratingBar.setRating(info.comment_rank)
                Glide.with(this)
                    .load(thumb)
                    .apply(MyGlideOption.OPTION)
                    .into(iv_img)
                tv_content.text=info.content
                // Hands the same token to the picker holder.
                mh!!.setRandomstr(randomstr)
                val comment_image_list = info.comment_image_list
                // The image list is only bound when the review has images; otherwise nsc gets no
                // adapter.
                if (comment_image_list!=null&&comment_image_list.isNotEmpty()){
                    adapter= DefaultAdapter(nsc,comment_image_list,object : DefaultAdapterInterface<CommentImageListBean>{
                        override fun getMoreUrl(): String? {
                            return null
                        }

                        override fun onLoadMore(jsonObject: JSONObject?): MutableList<CommentImageListBean>? {
                           return null
                        }

                        override fun movePage() {

                        }

                        override fun getMoreParams(): RequestParams? {
                            return null
                        }

                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long,
                            list: List<*>?
                        ) {
                            // Opens the browser on the whole image list at the tapped position.
                            PicVedioBrowserActivity.goHere(comment_image_list,position)
                        }

                        override fun getHolder(position: Int): BaseHolder<CommentImageListBean> {
                            return ZYSCAddCommentImageHolder()
                        }

                        override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {

                        }

                    },null,true)
                    nsc.adapter=adapter
                }
            }
            "upload_vedio"->{
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK go to the holder, and request code 100 is never forwarded.
        if (resultCode == Activity.RESULT_OK&&requestCode!=100) {
            mh!!.on2ActivityResult(requestCode,resultCode,data)
        }
    }

    /**
     * Receives TXPublishResult events delivered through the event bus.
     */
    fun onEvent(result: TXPublishResult){
        addVedio(result)
    }

    fun addVedio(result: TXPublishResult){
        // With no token yet, the result is stored and info is reloaded; the "info" branch of
        // on2Success finishes the upload.
        if(randomstr==null){
            this.result=result
            loadCommentInfo()
        }else{
            uploadVedio(result)
        }
    }

    private fun uploadVedio(result: TXPublishResult) {
        val param = RequestParams()
        param.put("randomstr",randomstr)
        // Sends the uploaded video's URL, id and cover URL, together with the token and the ids of
        // the review and the product.
        param.put("url",result.videoURL)
        param.put("fileid",result.videoId)
        param.put("goods_id",goods_id)
        param.put("act","add_video")
        param.put("comment_id",comment_id)
        param.put("headpic",result.coverURL)
        postHttp(URLData.ZYSC_ADD_VEDIO,param,"upload_vedio",this)
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        // The holder is released before the superclass teardown runs.
        mh!!.onDestroy()
        super.onDestroy()
    }

    companion object{
        @JvmStatic
        fun goHere(comment_id: String?, goods_id: String?){
            // The bundle keys must match the ones new_init reads.
            val bundle = Bundle()
            bundle.putString("comment_id",comment_id)
            bundle.putString("goods_id",goods_id)
            UIUtils.startActivity(ZYSCAddCommentActivity::class.java,bundle)
        }
    }

    override fun setKw() {
        super.setKw()
        // Registers the submit button for click tracking under the label "提交".
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(tv_submit_add_comment, "提交")
    }
}
