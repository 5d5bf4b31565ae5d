/*
 * Shows an image popup: when the holder's string data is non-empty, it opens a dialog through
 * MyZYT.showViewTC and loads that string with Glide. A first bitmap-only load sizes the image view
 * to four fifths of the screen width at the image's aspect ratio; 100 ms later a second load puts
 * the image into the sized view. A tap on the image reports true and closes the dialog, the close
 * button only closes it, and cancelling reports false. A failed load closes the dialog.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

class BaseImgTcHolder(
    activity: Activity,
    val clickListener: (Boolean) -> Unit,
) : BaseHolder<String>(activity) {
    /**
     * Passed back to MyZYT.showViewTC on each refresh and replaced by its result; the click
     * handlers act on whatever it holds, so they do nothing before the first refresh.
     */
    private var showGGTC: BaseViewDialog? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.layout_base_img_tc, activity)
        // Reports true before dismissing, so the callback runs while the dialog is still open.
        view.findViewById<ImageView>(R.id.iv_gg).setOnClickListener {
            clickListener.invoke(true)
            showGGTC?.dismiss()
        }
        view.findViewById<ImageView>(R.id.ib_gg_close).setOnClickListener { showGGTC?.dismiss() }
        return view
    }

    override fun refreshView() {
        if (!UIUtils.isEmpty(data)) {
            val rlGg = rootView?.findViewById<LinearLayout>(R.id.rl_gg)
            rlGg?.visibility = View.VISIBLE
            showGGTC = MyZYT.showViewTC(activity, this, showGGTC)
            // Outside touches cannot cancel, so false is reported only when the dialog is
            // cancelled some other way, such as the back key.
            showGGTC?.setCanceledOnTouchOutside(false)
            showGGTC?.setOnCancelListener {
                clickListener.invoke(false)
            }
            // 先按图片比例设置控件宽高，再延迟加载到控件中
            Glide.with(activity)
                .asBitmap()
                .load(data)
                .apply(MyGlideOption.getOption_r_img(13, FitCenter(), 0))
                .listener(object : RequestListener<Bitmap> {

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        if (resource != null) {
                            // Multiplying before dividing keeps integer precision. For example, a
                            // 1080-px-wide screen gives 864; a 600×900 bitmap then gives 900 * 864
                            // / 600 = 1296 px of height.
                            val width = UIUtils.getScreenWidth() * 4 / 5
                            val height = resource.height * width / resource.width
                            rootView.findViewById<ImageView>(R.id.iv_gg).layoutParams.width = width
                            rootView.findViewById<ImageView>(R.id.iv_gg).layoutParams.height = height
                            // The view has already been sized, so this delayed load fills it. Any
                            // exception is printed and swallowed, leaving the dialog open.
                            UIUtils.postDelayed({
                                try {
                                    Glide.with(activity)
                                        .load(data)
                                        .apply(MyGlideOption.getOption_r_img(13, FitCenter(), 0))
                                        .into(rootView.findViewById<ImageView>(R.id.iv_gg))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }, 100L)
                        }
                        // False means the listener does not consume the result, so Glide goes on
                        // with its normal handling.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Dismissal is posted through UIUtils, so no empty dialog stays open after
                        // a failed load.
                        UIUtils.post { showGGTC?.dismiss() }
                        return false
                    }
                })
                .submit()
        }

    }

}
