/*
 * Shows a small popup next to a tapped view. The popup either shows a short hint text or offers
 * one action: deleting a post, deleting a comment, cancelling a collect, or cancelling a like. A
 * share entry can also be shown. showPopupWindow picks the label and builds a request lambda for
 * the current type. It wires the action row to a confirmation dialog, creates the PopupWindow on
 * first use, and then calls show to place it. Requests report back through the AsyncHttpInterface
 * callbacks, and on2Success hands an Int to doSuccess. For hint types, data should be set before
 * showPopupWindow, because the text is copied from it there.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.renromex.lib.databinding.HolderBasePopBinding
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

/**
 * 自定义PopupWindow的帖子删除/取消收藏/取消点赞/分享及提示窗口ViewHolder
 */
class BasePopHolder(activity: Activity, var doSuccess: ((Int) -> Unit)?, var type: Int,var showShare:Boolean=false) :
    BaseVbHolder<HolderBasePopBinding, String>(activity), AsyncHttpInterface {
    /**
     * Negative types are hint-only and never set url_del. Types from zero up are actions that need
     * a confirmation before the request runs.
     */
    companion object {
        const val TYPE_POP_TIE_DEL = 0
        const val TYPE_POP_TIE_COMMENT_DEL = 1
        const val TYPE_POP_TIE_COLLECT_CANCEL = 2
        const val TYPE_POP_ZIXUN_COLLECT_CANCEL = 3
        const val TYPE_POP_ZAN_CANCEL = 4
        const val TYPE_POP_TIE_TS_LEFT = -1
        const val TYPE_POP_TIE_TS_CENTER = -2
        const val TYPE_POP_TIE_TS_TO_LEFT_RIGHT = -3
    }
    private var popupWindow: PopupWindow? = null
    /**
     * The deferred request, rebuilt on every showPopupWindow for action types. It runs only from
     * the confirmation dialog's callback.
     */
    var url_del:(() -> Unit)? = null
    /**
     * The confirmation text. Hint types never assign it, so for them it stays null and tapping the
     * row only dismisses the popup.
     */
    var msg_del:String? = null
    /**
     * Falls back to the tid argument when no separate share id is given.
     */
    var shareTid:String?=null
    var shareTitle:String?=null
    override fun getViewBinding(): HolderBasePopBinding {
        return HolderBasePopBinding.inflate(activity.layoutInflater)
    }

    /**
     * The share row calls the activity's onShareTie only if the activity implements
     * ShareTieInterface and shareTid is non-null. A missing title is sent as "".
     */
    override fun initViewVB(container: FrameLayout?) {
        binding.llShare.visibility=if(showShare&&activity is ShareTieInterface)View.VISIBLE else View.GONE
        binding.llShare.setOnClickListener{
            if(activity is ShareTieInterface&&shareTid!=null)(activity as ShareTieInterface).onShareTie(shareTid!!,shareTitle?:"")
            popupWindow?.dismiss()
        }
    }
    /**
     * Only the three hint types are styled here. For action types, the label and lambda are set in
     * showPopupWindow.
     */
    override fun refreshView() {
        // Unlike initViewVB and showPopupWindow, this does not check whether the activity
        // implements ShareTieInterface.
        binding.llShare.visibility=if(showShare)View.VISIBLE else View.GONE
        when(type){
            TYPE_POP_TIE_TS_TO_LEFT_RIGHT->{
                binding.root.setBackgroundResource(R.drawable.base_to_right_pop_bg)
                binding.ivBasePopIcon.visibility=View.GONE
                binding.tvBasePopStr.text=data
            }
            TYPE_POP_TIE_TS_CENTER->{
                binding.root.setBackgroundResource(R.drawable.base_center_pop_bg)
                binding.ivBasePopIcon.visibility=View.GONE
                binding.tvBasePopStr.text=data
            }
            TYPE_POP_TIE_TS_LEFT->{
                binding.ivBasePopIcon.visibility=View.GONE
                binding.tvBasePopStr.text=data
            }
        }
    }
    fun showPopupWindow(
        view: View,
        tid: String?=null,
        layoutPosition: Int=0,
        shareTitle:String?=null,
        shareTid:String?=null,
        ) {
        binding.llShare.visibility=if(showShare&&activity is ShareTieInterface)View.VISIBLE else View.GONE
        // shareTid takes priority over tid. With shareTid=null and tid="42", the share uses "42".
        this.shareTid=if(shareTid!=null) shareTid else tid
        this.shareTitle=shareTitle
        when(type){
            TYPE_POP_TIE_TS_TO_LEFT_RIGHT->{
                binding.root.setBackgroundResource(R.drawable.base_to_right_pop_bg)
                binding.ivBasePopIcon.visibility=View.GONE
                binding.tvBasePopStr.text=data
            }
            TYPE_POP_TIE_TS_CENTER->{
                binding.root.setBackgroundResource(R.drawable.base_center_pop_bg)
                binding.ivBasePopIcon.visibility=View.GONE
                binding.tvBasePopStr.text=data
            }
            TYPE_POP_TIE_TS_LEFT->{
                binding.ivBasePopIcon.visibility=View.GONE
                binding.tvBasePopStr.text=data
            }
            TYPE_POP_TIE_DEL->{
                binding.ivBasePopIcon.visibility=View.VISIBLE
                binding.tvBasePopStr.text= "删除"
                // The lambda captures this call's tid and layoutPosition, so a later confirm acts
                // on the item the popup was opened for.
                url_del= {
                    getHttp(String.format(ConstantsUrl.LUNTAN_DEL_TIE_SELF, tid),null,"del_tie",layoutPosition,this)
                }
                msg_del= "是否确认删除本作品?"
            }
            TYPE_POP_TIE_COMMENT_DEL->{
                binding.ivBasePopIcon.visibility=View.VISIBLE
                binding.tvBasePopStr.text= "删除"
                url_del= {
                    getHttp(String.format(ConstantsUrl.LUNTAN_DEL_TIE_COMMENT_SELF, tid),null,"del_comment",layoutPosition,this)
                }
                msg_del= "是否确认删除本评论?"
            }
            TYPE_POP_TIE_COLLECT_CANCEL->{
                binding.ivBasePopIcon.visibility=View.GONE
                binding.tvBasePopStr.text= "取消收藏"
                url_del= {
                    val params = RequestParams()
                    params.put("id", tid)
                    params.put("view", "del_collect")
                    postHttp(ConstantsUrl.LUNTANTIE_COLLECT,params,"cancel_collect",this,layoutPosition)
                }
                msg_del= "是否确认取消本收藏?"
            }
            TYPE_POP_ZIXUN_COLLECT_CANCEL->{
                binding.ivBasePopIcon.visibility=View.GONE
                binding.tvBasePopStr.text= "取消收藏"
                url_del= {
                    val params = RequestParams()
                    params.put("favid", tid)
                    postHttp(ConstantsUrl.DELETE_COLLECT,params,"cancel_collect",this,layoutPosition)
                }
                msg_del= "是否确认取消本收藏?"
            }
            TYPE_POP_ZAN_CANCEL->{
                binding.ivBasePopIcon.visibility=View.GONE
                binding.tvBasePopStr.text= "取消收藏"
                url_del= {
                    getHttp(ConstantsUrl.LUNTAN_SHORT_VIDEO_QXDZ+tid,null,"cancel_zan",layoutPosition,this)
                }
                msg_del= "是否确认取消本收藏?"
            }
        }
        binding.llOther.setOnClickListener{
            // The dialog only opens when a message exists. The popup is dismissed either way,
            // before the user answers the dialog.
            if(!msg_del.isNullOrEmpty()){
                MyZYT.showTCNew(activity,{url_del?.invoke()  },msg_del)
            }
            popupWindow?.dismiss()
        }
        // The PopupWindow is built once around rootView and reused. The listener and texts set
        // above replace the previous call's values.
        if (popupWindow == null) {
            popupWindow = PopupWindow(
                rootView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            popupWindow?.apply {
                isTouchable = true
                // Returning false lets every touch go on to normal handling.
                setTouchInterceptor { _, _ ->
                    false
                }
                setBackgroundDrawable(ColorDrawable(UIUtils.getColor(R.color.transparent)))
                isOutsideTouchable=true
                isFocusable=true
            }
        }

        show(view,rootView)
    }
    fun dismiss(){
        popupWindow?.dismiss()
    }

    /**
     * Until showPopupWindow has run once, popupWindow is null and this call has no effect.
     */
    fun setOutsideTouchable(able: Boolean){
        popupWindow?.isFocusable=able
        popupWindow?.isOutsideTouchable=able
    }
    /**
     * Returns screen x,y so the popup is right-aligned to the screen and sits just above the
     * anchor. Example: with a 1080 px screen width, a 300×120 popup and an anchor top at 900, the
     * result is (780, 780).
     */
    private fun calculatePopWindowPos(anchorView: View, contentView: View): IntArray {
        val windowPos = IntArray(2)
        //获得锚点View在屏幕上的坐标
        val anchorLoc = IntArray(2)
        anchorView.getLocationOnScreen(anchorLoc)

        val anchorHeight = anchorView.height
        val screenHeight = UIUtils.getScreenHeight() // 获取屏幕高度
        val screenWidth = UIUtils.getScreenWidth() // 获取屏幕宽度

        //计算contentView的宽高，要先测量
        contentView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val windowHeight = contentView.measuredHeight
        // The content must be measured first. Otherwise measuredWidth and measuredHeight are still
        // 0.
        windowPos[0] = screenWidth - contentView.measuredWidth //默认居右对齐

        //竖直位置 anchorView 正上方
        windowPos[1] = anchorLoc[1] - windowHeight

        return windowPos
    }
    fun show(anchorView: View,pop_contentView:View){
        val poi=calculatePopWindowPos(anchorView,pop_contentView)
        // The content is measured again here so the center branches below can read measuredWidth
        // and measuredHeight.
        pop_contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED)
        when(type){
            TYPE_POP_TIE_TS_LEFT->{
                popupWindow?.showAtLocation(anchorView,Gravity.TOP.or(Gravity.START),poi[0]- UIUtils.dip2px(1),poi[1])
            }
            // Action types start from the computed position, shifted 1 dp left and 16 dp down.
            // With the example above, the popup lands roughly at (779, 780 + 16 dp).
            TYPE_POP_TIE_DEL,TYPE_POP_TIE_COMMENT_DEL,TYPE_POP_TIE_COLLECT_CANCEL,TYPE_POP_ZIXUN_COLLECT_CANCEL,TYPE_POP_ZAN_CANCEL->{
                popupWindow?.showAtLocation(anchorView,Gravity.TOP.or(Gravity.START),poi[0]- UIUtils.dip2px(1),poi[1]+ UIUtils.dip2px(16))
            }
            // The x offset is half the anchor width minus half the popup width, counted from the
            // window's left edge. For example, a 600 px anchor and a 200 px popup give 200.
            TYPE_POP_TIE_TS_CENTER->{
                popupWindow?.showAtLocation(anchorView,Gravity.TOP.or(Gravity.START),
                    anchorView.width/2-pop_contentView.measuredWidth/2,//中心
                    poi[1]+ UIUtils.dip2px(16))
            }
            // With END gravity, the x offset is counted from the right edge. The y offset centers
            // the popup's height against the anchor's height.
            TYPE_POP_TIE_TS_TO_LEFT_RIGHT->{
                popupWindow?.showAtLocation(anchorView,Gravity.TOP.or(Gravity.END),
                    anchorView.width/2-pop_contentView.measuredWidth/2,//中心
                    anchorView.height/2-pop_contentView.measuredHeight/2)
            }
            else-> {
                popupWindow?.showAtLocation(anchorView,Gravity.TOP.or(Gravity.START),poi[0]- UIUtils.dip2px(1),poi[1]+ UIUtils.dip2px(16))
            }
        }
    }
    override fun on2Start(url: String) {
    }

    /**
     * The first extra value is forwarded to doSuccess only when it is an Int. Any other value, or
     * a null array, is ignored.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if((obj_arr?.get(0) is Int)){
            doSuccess?.invoke((obj_arr?.get(0) as Int))
        }
    }


    /**
     * Nothing happens when a request finishes or fails, so the popup shows no error.
     */
    override fun on2Finish(url: String) {

    }

    override fun on2Failure(url: String) {
    }

}
