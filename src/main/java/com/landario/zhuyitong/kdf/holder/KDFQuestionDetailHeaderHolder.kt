/*
 * Builds and fills the header of a question-detail screen: asker avatar, name, time and reply
 * count, a title that can start with a bounty icon and amount, rich message text, a grid of video
 * and image thumbnails, and a pay button. initView inflates the layout, binds the lateinit view
 * fields, sets up the thumbnail grid and embeds an ImgGgHolder, so it must run before refreshView
 * touches any view. refreshView copies tid, money, is_pay and the video URLs into fields. onClick
 * and the grid's item click read those fields later.
 */
package com.landario.zhuyitong.kdf.holder

import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import cn.ixlefen.view.SetGifText

import com.renromex.lib.databinding.ItemVideoImgBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.ImgGgHolder
import com.landario.zhuyitong.kdf.LunTanPayUIActivity
import com.landario.zhuyitong.kdf.bean.KDFQuestionDetailBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData.PicturesGoodsDetails

class KDFQuestionDetailHeaderHolder(activity: BaseNoScrollActivity) :
    BaseHolder<KDFQuestionDetailBean.ThreadDataBean>(activity), View.OnClickListener {
    private lateinit var tvContent: TextView
    private lateinit var rlMsg: RelativeLayout
    private lateinit var ivPhoto: ImageView
    private lateinit var tvName: TextView
    private lateinit var ll_zf: LinearLayout
    private lateinit var tv_zf: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvNum: TextView
    private lateinit var tvDetail: TextView
    private lateinit var tv_ans: View
    private var imageAdapter: DefaultRecyclerVBAdapter<PicturesGoodsDetails, ItemVideoImgBinding>? =
        null
    private var vu: String? = null
    /**
     * Kept from the last refreshView so a tap on a lone video thumbnail can play it without
     * reading data again.
     */
    private var video_url: String? = null
    private var video: String? = null
    private var video_img: String? = null

    private fun assignViewsHead(head: View) {
        tvContent = head.findViewById(R.id.tv_content)
        rlMsg = head.findViewById(R.id.rl_msg)
        ivPhoto = head.findViewById(R.id.iv_photo)
        tvName = head.findViewById(R.id.tv_name)
        ll_zf = head.findViewById(R.id.ll_zf)
        tv_zf = head.findViewById(R.id.tv_zf)
        tvTime = head.findViewById(R.id.tv_time)
        tvNum = head.findViewById(R.id.tv_num)
        tvDetail = head.findViewById(R.id.tv_detail)
        tv_ans = head.findViewById(R.id.tv_ans)
        // Only the pay button is registered here, so onClick only ever handles R.id.tv_zf.
        tv_zf.setOnClickListener(this)
        //图文
        val rvImg = head.findViewById<RecyclerView>(R.id.rv_img)
        rvImg.addItemDecoration(
            DividerItemDecoration(
                rvImg.context,
                1,
                R.drawable.fenge_line_10_tran
            )
        )

        // The trailing 4 matches the divide-by-4 cell width below, so four square thumbnails fill
        // each row.
        imageAdapter = DefaultRecyclerVBAdapter.getInstanceGridLayout(rvImg, object :
            BaseAdapterVBInterface<PicturesGoodsDetails, ItemVideoImgBinding> {
            override fun setData(
                itemViewBinding: ItemVideoImgBinding,
                item: PicturesGoodsDetails,
                layoutPosition: Int,
                itemViewType: Int,
                helper: BaseViewHolder
            ) {
                // Cell side in px. For example, on a 1080 px wide screen where dip2px(50) gives
                // 150, each cell is (1080 - 150) / 4 = 232 px square.
                val w = (UIUtils.getScreenWidth() - UIUtils.dip2px(30 + 10 * 2)) / 4
                itemViewBinding.ivImg.layoutParams.apply {
                    width = w
                    height = w
                }
                // The overlay logo appears only on a video item that has a thumbnail. A video
                // without one gets the placeholder drawable below instead, with no logo.
                itemViewBinding.ivLogo.visibility =
                    if (item.type == 1 && !item.thumb_url.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (item.type == 1 && item.thumb_url.isNullOrEmpty()) {
                    activity.loadImage(
                        R.drawable.vedio,
                        itemViewBinding.ivImg, CenterCrop()
                    )
                } else {
                    activity.loadImage(item.thumb_url, itemViewBinding.ivImg, CenterCrop())
                }
            }

            override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemVideoImgBinding {
                return ItemVideoImgBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }

        }, object : DefaultRecyclerVBAdapter.OnItemClick<PicturesGoodsDetails> {
            override fun onItemClick(
                item: PicturesGoodsDetails,
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // A video is always added first in refreshView, so a one-item list holding a video
                // plays it directly. Any other case opens the browser on the whole list at the
                // tapped position.
                if (adapter?.data?.size == 1 && item.type == 1)
                    MyZYT.playUrlVedio(video_url, video_img)
                else
                    PicVedioBrowserActivity.goHere(adapter?.data as List<PicturesGoodsDetails>, position)
            }
        }, 4)
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val head = UIUtils.inflate(R.layout.question_new_header, activity)

        // setGifText is lateinit and refreshView uses it for the message text, so it has to be
        // created here, before any refresh.
        setGifText = SetGifText(activity)
        assignViewsHead(head)
        initKlxmView(head)
        return head
    }

    /**
     * Stays null until initKlxmView runs. The safe calls in setKLXMID make an earlier call a
     * silent no-op.
     */
    private var klxmHolder: ImgGgHolder? = null

    fun setKLXMID(type_name: String?, ts: String?) {
        klxmHolder?.setTs(ts)
        klxmHolder?.setData(type_name)
    }

    private fun initKlxmView(view: View) {
        klxmHolder = ImgGgHolder(activity)
        val layout = view.findViewById<FrameLayout>(R.id.fl_klxm)
        layout.addView(klxmHolder?.rootView)
    }

    override fun refreshView() {
        vu = data!!.videoUnique
        video_url = data!!.video_url
        val video_id = data!!.video_id
        video = data!!.video
        video_img = data!!.video_img
        val pictures = ArrayList<PicturesGoodsDetails>()
        // The video becomes item 0 only when video_id passes UIUtils.isEmptyAnd0. Otherwise the
        // grid holds attachments alone.
        if (!UIUtils.isEmptyAnd0(video_id)) {
            pictures.add(PicturesGoodsDetails().apply {
                img_url = video_url
                thumb_url = video_img
                type = 1
            })
        }
        // Each attachment URL serves as both full image and thumbnail. A null attachment_data
        // leaves only the video item, or an empty grid.
        data?.attachment_data?.let {
            pictures.addAll(it.map { s ->
                PicturesGoodsDetails().apply {
                    img_url = s
                    thumb_url = s
                    type = 0
                }
            })
        }
        imageAdapter?.setList(pictures)

        tid = data!!.tid//	问题tid
        is_pay = data!!.is_pay()
        money = data!!.money//	金额
        is_button = data!!.is_button()
        // The pay row shows only when is_button is exactly 1. Any other value hides it.
        ll_zf.visibility = if (is_button == 1) View.VISIBLE else View.GONE
        tv_zf.text = if (is_pay == 1) "已支付" else "立即支付"
        // Only these three exact strings count as no bounty. Any other value, such as "0.0", is
        // treated as a bounty and shown.
        noMoney = money == "0" || money == "" || money == "0.00"

        // Example: money "5" and subject "Help" give "$5Help". The icon span below covers only
        // index 0, so the "$" is drawn as the 22 dp icon. The colour span covers "$5", length 2,
        // leaving the subject uncoloured.
        val content = (if (!noMoney) "$${money!!}" else "") + data!!.subject
        val msp = SpannableString(content)
        if (!noMoney) {
            val d = UIUtils.getDrawable(R.drawable.xs)
            val ww = UIUtils.dip2px(22)
            d.setBounds(0, 0, ww, ww)
            val imageSpan = MyUtils.CenteredImageSpan(d)
            msp.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val color: Int = UIUtils.getColor(R.color.text_color_2)
            msp.setSpan(
                ForegroundColorSpan(color), 0, ("$${money!!}").length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        tvContent.text = msp
        setGifText.setSpannableTextTX(tvDetail, data!!.message, position)
        tvName.text = data!!.author
        tvNum.text = data!!.replies + "个答案"
        tvTime.text = data!!.dateline
        // The answers header is hidden only when replies is the string "0" and the pay row is also
        // hidden.
        tv_ans.visibility =
            if (data!!.replies == "0" && is_button != 1) View.GONE else View.VISIBLE
        avatar = data!!.avatar
        Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION_USER_CIRCLE).load(avatar).into(ivPhoto);
    }

    /**
     * Filled by refreshView and read by onClick. Until a refresh, is_pay 0 makes a click go to the
     * pay screen with a null price and tid.
     */
    private var avatar: String? = null;
    private var is_button = 0
    private var money: String? = null;
    private var tid: String? = null;
    private var is_pay: Int = 0

    private var noMoney: Boolean = false;
    private lateinit var setGifText: SetGifText

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_zf -> {
                // Already paid shows a toast. Otherwise the pay screen opens with title, price and
                // tid extras taken from the last refreshView.
                if (is_pay == 1) UIUtils.showToastSafe("已经支付了!")
                else {
                    val bundle = Bundle()
                    bundle.putString("title", "立即支付")
                    bundle.putString("price", money)
                    bundle.putString("tid", tid)
                    UIUtils.startActivity(LunTanPayUIActivity::class.java, bundle)
                }
            }
        }
    }
}
