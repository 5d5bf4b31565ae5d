package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.ixlefen.view.SetGifText

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.luntan.LunTanEditActivity
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.util.ImageLoaderConfig
import com.landario.zhuyitong.util.UIUtils
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

import org.json.JSONArray

/**
 * 帖子详情的一层回帖：头像、昵称、身份、楼层、时间、回复内容（表情转成 gif）、所引用的楼层、附图。
 * 附图地址按 pid 取自 item_map（详情页按楼另取）。点引用跳到被引用的楼（onTiaoReply），
 * 点回复交给详情页的输入框（onReply），可编辑的回帖点编辑进入编辑页。
 * 置顶的回帖（setIsZd(true)）在楼层处显示“置顶”。
 */
class LunTanDetailCommentHolder(
    activity: Activity,
    private val item_map: HashMap<String, JSONArray>?,
    private val width: Int,
    private val setGifText: SetGifText?,
    private val is_delete: Int,
    private val fid: String?,
    private val tid: String?
) : BaseHolder<LunTanDetailCommentItemBean>(activity) {

    private var isZd = false

    private lateinit var ivPhoto: ImageView
    private lateinit var llImg: LinearLayout
    private lateinit var tvReplyTitle: TextView
    private lateinit var tvName: TextView
    private lateinit var tvJob: TextView
    private lateinit var tvNum: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvContent: TextView
    private lateinit var ibReply: TextView
    private lateinit var tvEditItem: TextView
    private lateinit var wvContent: WebView

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.activity_lun_tan_detail_item, activity)
        ivPhoto = view.findViewById(R.id.iv_photo)
        llImg = view.findViewById(R.id.ll_img)
        tvReplyTitle = view.findViewById(R.id.tv_reply_title)
        tvName = view.findViewById(R.id.tv_name)
        tvJob = view.findViewById(R.id.tv_job)
        tvNum = view.findViewById(R.id.tv_num)
        tvTime = view.findViewById(R.id.tv_time)
        tvContent = view.findViewById(R.id.tv_content)
        ibReply = view.findViewById(R.id.ib_reply)
        tvEditItem = view.findViewById(R.id.tv_edit_item)
        wvContent = view.findViewById(R.id.wv_content)
        view.findViewById<View>(R.id.lv_add_list).visibility = View.GONE
        return view
    }

    fun setIsZd(isZd: Boolean) {
        this.isZd = isZd
    }

    override fun refreshView() {
        val item = data ?: return
        val position = item.position

        ImageLoader.getInstance().displayImage(item.avatar, ivPhoto, ImageLoaderConfig.options)
        ivPhoto.setOnClickListener { MyZYT.goUserIndex(item.author) }
        tvName.text = item.author
        tvJob.text = item.social
        tvNum.text = if (isZd) "置顶" else item.lcid + "楼"
        tvTime.text = item.dateline

        // 带 html 的回帖（如报价）用 WebView 显示，其余把回复文字里的表情转成 gif
        if (item.htmlon?.trim() == "1") {
            tvContent.visibility = View.GONE
            wvContent.visibility = View.VISIBLE
            wvContent.setBackgroundColor(0)
            wvContent.isFocusable = false
            wvContent.isFocusableInTouchMode = false
            wvContent.loadDataWithBaseURL(null, item.bj_price, "text/html", "UTF-8", null)
        } else {
            wvContent.visibility = View.GONE
            val hfMessage = item.hf_message?.trim() ?: ""
            if (hfMessage.isNotEmpty()) {
                tvContent.visibility = View.VISIBLE
                setGifText?.setSpannableTextTX(tvContent, hfMessage, position + 500) ?: run { tvContent.text = hfMessage }
            } else {
                tvContent.visibility = View.GONE
            }
        }

        // 引用的楼层：点击跳到那一楼
        val message = item.message?.trim() ?: ""
        if (message.isNotEmpty()) {
            tvReplyTitle.visibility = View.VISIBLE
            setGifText?.setSpannableTextTX(tvReplyTitle, message, position + 1000) ?: run { tvReplyTitle.text = message }
            tvReplyTitle.setOnClickListener { (activity as? LunTanDetailInterFace)?.onTiaoReply(item, position) }
        } else {
            tvReplyTitle.visibility = View.GONE
        }

        initImages(item)

        ibReply.setOnClickListener {
            (activity as? LunTanDetailInterFace)?.onReply(item.tid, item.pid, "item", item.author ?: "", position)
        }
        tvEditItem.visibility = if (item.is_edit == 1) View.VISIBLE else View.GONE
        tvEditItem.setOnClickListener { LunTanEditActivity.goHere(fid, item.pid, tid ?: item.tid, 100) }
    }

    /** 附图按图片宽高比铺满 width，点击进入大图浏览 */
    private fun initImages(item: LunTanDetailCommentItemBean) {
        llImg.removeAllViews()
        val urlArray = item_map?.get(item.pid)
        if (item.images_url.isNullOrEmpty() || item.images_url[0].isNullOrBlank() || urlArray == null) {
            llImg.visibility = View.GONE
            return
        }
        llImg.visibility = View.VISIBLE
        val urls = (0 until urlArray.length()).map { urlArray.optString(it) }
        for (url in urls) {
            val iv = ImageView(activity)
            llImg.addView(iv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            ImageLoader.getInstance().loadImage(url, ImageLoaderConfig.options_list, object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    super.onLoadingComplete(imageUri, view, loadedImage)
                    loadedImage ?: return
                    val lp = iv.layoutParams
                    lp.height = (width / (loadedImage.width.toFloat() / loadedImage.height)).toInt()
                    iv.layoutParams = lp
                    iv.setImageBitmap(loadedImage)
                }
            })
            iv.setOnClickListener { PicBrowserActivity.goHere(url, urls.toTypedArray()) }
        }
    }
}
