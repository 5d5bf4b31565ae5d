/*
 * Builds speech-bubble popups on BasePopupWindow that point at an anchor view, with the bubble
 * background and placement chosen from a requested gravity. The companion factories getTsBasePop
 * (a text tip) and getListBasePop (an icon list) either reuse the popup passed in or inflate a new
 * one from PopJsBinding, then call checkTsPopGravity with the anchor. checkTsPopGravity saves the
 * anchor and gravity in view and gravityTag, sets the text, background and popup gravity, and then
 * uses isNeedShowUp to decide whether to flip the bubble above the anchor. showTsPop reuses the
 * saved anchor, so checkTsPopGravity must run before it.
 */
package com.landario.zhuyitong.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

import com.renromex.lib.databinding.ItemPopIconTextBinding
import com.renromex.lib.databinding.PopJsBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.freddy.silhouette.ext.getDp
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter.Companion.getInstanceLinearLayout
import com.landario.zhuyitong.base.bean.BaseIconBean
import com.landario.zhuyitong.util.UIUtils

import razerdp.basepopup.BasePopupWindow

/**上下左右 不同方向的气泡
 **/
class BasePopSl<T : ViewBinding>(context: Context, val popBinding: T) :
    BasePopupWindow(context) {
    /**
     * Gravity last passed to checkTsPopGravity; showTsPop reuses it when the text changes.
     */
    var gravityTag: Int = 0
    /**
     * Anchor saved by checkTsPopGravity; it stays null until then, and showTsPop throws while it
     * is null.
     */
    var view: View? = null
    /**
     * Passed to isNeedShowUp; when false, the bubble goes above the anchor whenever there is room
     * above, not only when it fails to fit below.
     */
    var nomorlDown = true
    init {
        // Setting the content here gives isNeedShowUp a non-null contentView to measure.
        setContentView(popBinding.root)
    }

    /**
     * Lays the bubble out again only when the text differs from what is shown, then shows it at
     * the saved anchor; throws if the binding is not a PopJsBinding or no anchor has been saved
     * yet.
     */
    fun showTsPop(str: String) {
        if (popBinding is PopJsBinding && view != null) {
           if (popBinding.tvStr.text!=str){
               checkTsPopGravity(view!!, gravityTag, str)
           }
            showPopupWindow(view)
        } else {
            throw Exception("popBinding不是PopJsBinding")
        }
    }

    /**
     * 气泡类的布局背景是反的 根据当前treeview的gravity来判断 布局的背景-箭头方向
     */
    fun checkTsPopGravity(view: View, gravity: Int, str: String? = null) {
        if (popBinding is PopJsBinding) {
            this.gravityTag = gravity
            this.view = view
            // This first pass picks the downward background, text and gravity; the second when
            // below may replace the background and gravity once the height is known.
            when (gravity) {
                Gravity.LEFT, Gravity.START -> {
                    popBinding.llBg.setBackgroundResource(R.drawable.pop_js_bg_left)
                    str?.apply { popBinding.tvStr.text = str }
                    setPopupGravity(Gravity.BOTTOM or Gravity.LEFT)
                    popBinding.root.gravity = Gravity.LEFT
                }
                Gravity.RIGHT, Gravity.END -> {
                    popBinding.llBg.setBackgroundResource(R.drawable.pop_js_bg_right)
                    str?.apply { popBinding.tvStr.text = str }
                    setPopupGravity(Gravity.BOTTOM or Gravity.RIGHT)
                    popBinding.root.gravity = Gravity.RIGHT
                }
                // Handled like the left case, but with the centered background.
                Gravity.LEFT or Gravity.CENTER_VERTICAL, 8388627 -> {
                    popBinding.llBg.setBackgroundResource(R.drawable.pop_js_bg_center)
                    str?.apply { popBinding.tvStr.text = str }
                    setPopupGravity(Gravity.BOTTOM or Gravity.LEFT)
                    popBinding.root.gravity = Gravity.LEFT
                }
                // x is the anchor's horizontal center on screen. If a bubble of the measured width
                // centered on x would cross the left edge, the text width becomes 2*(x-13dp) and
                // the margin 13dp+offsetX. Otherwise the margin moves the bubble so its center
                // sits at x. Example: x=200 and width=300 give 200-150=50>0, so the margin is
                // 50-13dp+offsetX.
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL -> {
                    popBinding.llBg.setBackgroundResource(R.drawable.pop_js_bg_center)
                    str?.apply {
                        popBinding.tvStr.text = str
                        popBinding.tvStr.measure(LinearLayout.LayoutParams.WRAP_CONTENT,View.MeasureSpec.AT_MOST) //规格化宽高
                        val measuredWidth = popBinding.tvStr.measuredWidth
                        val location = IntArray(2)
                        view.getLocationOnScreen(location)
                        val x = location[0] + view.width / 2
                        if ((x- measuredWidth/2)<=0){
                            popBinding.tvStr.layoutParams.width=( x-getDp(13))*2
                            (popBinding.llBg.layoutParams as LinearLayout.LayoutParams).apply {
                                leftMargin= getDp(13)+offsetX
                            }
                        }else{
                            popBinding.tvStr.layoutParams.width=ViewGroup.LayoutParams.WRAP_CONTENT
                            (popBinding.llBg.layoutParams as LinearLayout.LayoutParams).apply {
                                leftMargin= (x- measuredWidth/2)-getDp(13)+offsetX
                            }
                        }

                    }
                    // Only BOTTOM is set because the horizontal position comes from the leftMargin
                    // set above.
                    setPopupGravity(Gravity.BOTTOM)
                    popBinding.root.gravity = Gravity.LEFT
                }
                else -> {
                    popBinding.llBg.setBackgroundResource(R.drawable.pop_js_bg_center)
                    str?.apply { popBinding.tvStr.text = str }
                    setPopupGravity(Gravity.BOTTOM)
                    popBinding.root.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
           // Decided after the text and background are set, so the measured popup height includes
           // them.
           val needToUp= isNeedShowUp(view,nomorlDown)
            // Horizontal padding is 13dp, matching the 13dp used in the margin math. Vertical
            // padding swaps between 3dp on top and 9dp below when shown above, and the reverse
            // when shown below.
            popBinding.llBg.setPadding(getDp(13), if(needToUp) getDp(3) else getDp(9), getDp(13),  if(!needToUp) getDp(3) else getDp(9))
            // Keyed on the gravityTag just saved, so it takes the same branch as the first when.
            // Flipping up swaps in the pop_down_* background and TOP while keeping the horizontal
            // part.
            when (gravityTag) {
                Gravity.LEFT, Gravity.START -> {
                    popBinding.llBg.setBackgroundResource(
                        if (needToUp) R.drawable.pop_down_bg_left else R.drawable.pop_js_bg_left
                    )
                    setPopupGravity(if (needToUp) Gravity.TOP or Gravity.LEFT else Gravity.BOTTOM or Gravity.LEFT)
                }
                Gravity.RIGHT, Gravity.END -> {
                    popBinding.llBg.setBackgroundResource(
                        if (needToUp) R.drawable.pop_down_bg_right else R.drawable.pop_js_bg_right
                    )
                    setPopupGravity(if (needToUp) Gravity.TOP or Gravity.RIGHT else Gravity.BOTTOM or Gravity.RIGHT)
                }
                Gravity.LEFT or Gravity.CENTER_VERTICAL, 8388627 -> {
                    popBinding.llBg.setBackgroundResource(
                        if (needToUp) R.drawable.pop_down_bg_center else R.drawable.pop_js_bg_center
                    )
                    setPopupGravity(if (needToUp) Gravity.TOP or Gravity.LEFT else Gravity.BOTTOM or Gravity.LEFT)
                }
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL -> {
                    popBinding.llBg.setBackgroundResource(
                        if (needToUp) R.drawable.pop_down_bg_center else R.drawable.pop_js_bg_center
                    )
                    setPopupGravity(if (needToUp) Gravity.TOP else Gravity.BOTTOM)
                }
                else -> {
                    popBinding.llBg.setBackgroundResource(
                        if (needToUp) R.drawable.pop_down_bg_center else R.drawable.pop_js_bg_center
                    )
                    setPopupGravity(if (needToUp) Gravity.TOP else Gravity.BOTTOM)
                }
            }
        }
    }

    companion object {
        @SuppressLint("RestrictedApi")
        fun BasePopupWindow.isNeedShowUp(anchorView: View, nomorlDown: Boolean = true): Boolean {
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            val height = anchorView.height
            val phoneHeight: Int = UIUtils.getScreenHeight()
            //整体高度
            contentView!!.measure(0, 0)
            val popupHeight = contentView.measuredHeight //获取测量后的高度
            //anchor距离底部高度
            val dh = phoneHeight - location[1] - height - popupHeight
            return dh < 0 || location[1] - popupHeight >= 0 && !nomorlDown
        }

        fun getTsBasePop(
            activitySl: Activity,
            pop_: BasePopSl<PopJsBinding>?,
            view: View, str: String, gravity: Int, offsetX: Int = 0, offsetY: Int = 0,
            srcResouceId:Int?=null,
            nomorlDown:Boolean=true,onClickListener: View.OnClickListener?=null
        ): BasePopSl<PopJsBinding> {
            // The apply block is attached to the constructor call, so the listener, offsets, icon
            // and nomorlDown are applied only to a new popup. A reused pop_ keeps its old settings
            // and only gets the new anchor, gravity and text below.
            val basePop = pop_ ?: BasePopSl<PopJsBinding>(
                activitySl, PopJsBinding.inflate(activitySl.layoutInflater)
            ).apply {
                onClickListener?.apply{
                    popBinding.llBg.setOnClickListener(onClickListener)
                }
                // The window background is transparent so only the bubble drawable shows around
                // the content.
                setBackgroundColor(activitySl.resources.getColor(R.color.transparent))
                setPopupGravityMode(
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
                )
                this.nomorlDown=nomorlDown
                setOffsetX(offsetX)
                setOffsetY(offsetY)
                // The icon is shown only when a resource id is given; otherwise it is removed from
                // layout.
                popBinding.ivIcon.visibility=if (srcResouceId!=null) View.VISIBLE else View.GONE
                srcResouceId?.apply {
                    popBinding.ivIcon.setImageResource(srcResouceId)
                }
            }
            basePop.checkTsPopGravity(view, gravity, str)
            return basePop
        }

        /**
         * Follows the same reuse rule as getTsBasePop. A new popup hides the text and icon and
         * shows the RecyclerView, filled once with list.
         */
        fun getListBasePop(
            activitySl: Activity,
            pop_: BasePopSl<PopJsBinding>?,
            list: List<BaseIconBean>,
            view: View, gravity: Int, offsetX: Int = 0, offsetY: Int = 0,
            onItemClickListener: DefaultRecyclerVBAdapter.OnItemClick<BaseIconBean>?
        ): BasePopSl<PopJsBinding> {
            val basePop = pop_ ?: BasePopSl<PopJsBinding>(
                activitySl, PopJsBinding.inflate(activitySl.layoutInflater)
            ).apply {
                popBinding.ivIcon.visibility=View.GONE
                popBinding.tvStr.visibility=View.GONE
                popBinding.rvPop.visibility=View.VISIBLE
                getInstanceLinearLayout(popBinding.rvPop,
                    object :
                        BaseAdapterVBInterface<BaseIconBean, ItemPopIconTextBinding> {
                        override fun setData(
                            itemViewBinding: ItemPopIconTextBinding,
                            item: BaseIconBean,
                            layoutPosition: Int,
                            itemViewType: Int,
                            helper: BaseViewHolder
                        ) {
                            itemViewBinding.tvName.text = item.name
                            // A local icon resource wins; only items without one load img_url,
                            // scaled with FitCenter.
                            if (item.icon != null) {
                                itemViewBinding.ivIcon.setImageResource(item.icon!!)
                            } else {
                                activitySl.loadImage(
                                    item.img_url, itemViewBinding.ivIcon, FitCenter()
                                )
                            }
                        }

                        override fun initItemViewBinding(
                            parent: ViewGroup,
                            viewType: Int
                        ): ItemPopIconTextBinding {
                            // Inflated without attaching, because the RecyclerView attaches item
                            // views itself.
                            return ItemPopIconTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                        }

                    }, onItemClickListener
                ).setList(list)
                setBackgroundColor(UIUtils.getColor(R.color.transparent))
                setPopupGravityMode(
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
                )
                setOffsetX(offsetX)
                setOffsetY(offsetY)
            }
            // No text is passed, so the current text is kept and the bottom-center width and
            // margin step is skipped.
            basePop.checkTsPopGravity(view, gravity)
            return basePop
        }

    }
}
