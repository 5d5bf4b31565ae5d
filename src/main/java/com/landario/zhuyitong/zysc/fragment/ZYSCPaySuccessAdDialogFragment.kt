/*
 * Shows a full-screen, transparent-backed dialog holding one image ad after a successful payment.
 * The companion show() first loads the image to learn its real size, derives a display width and
 * height from the screen width and the image's aspect ratio, then posts creation of the dialog
 * with the ad serialized as JSON and both sizes stored in its arguments. onViewCreated reads those
 * arguments back, sizes the title row and image, loads the image, wires click-through and close,
 * records an ad show and schedules a five-second auto-dismiss.
 */
package com.landario.zhuyitong.zysc.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentActivity

import com.renromex.lib.extensions.loadImage
import com.renromex.lib.extensions.loadImageWithListener
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean

import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

class ZYSCPaySuccessAdDialogFragment : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog itself is built.
        setStyle(STYLE_NO_TITLE, R.style.NoPaddingDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window fills the screen so the sizes applied in onViewCreated, not the theme's
            // default dialog width, decide how large the ad appears.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_zysc_pay_success_ad, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If parsing yields null the method returns early, leaving the inflated layout with no
        // image, click handlers, tracking or auto-dismiss.
        val ad = GsonUtils.fromJson(arguments?.getString(ARG_AD), BaseZyscAdBean::class.java) ?: return
        // getInt gives 0 for an absent key, and 0 means the layout's own sizes are kept.
        val adWidth = arguments?.getInt(ARG_WIDTH) ?: 0
        val adHeight = arguments?.getInt(ARG_HEIGHT) ?: 0
        val layoutTitle = view.findViewById<LinearLayout>(R.id.ll_pay_success_ad_title)
        val imageView = view.findViewById<ImageView>(R.id.iv_pay_success_ad)
        val closeView = view.findViewById<ImageView>(R.id.ib_pay_success_ad_close)
        // Only the width is copied to the title row so it lines up with the image beneath it.
        if (adWidth > 0) {
            layoutTitle.layoutParams = layoutTitle.layoutParams.apply {
                width = adWidth
            }
        }
        // Both dimensions must be known, otherwise the image keeps its layout sizes rather than
        // being partly resized.
        if (adWidth > 0 && adHeight > 0) {
            imageView.layoutParams = imageView.layoutParams.apply {
                width = adWidth
                height = adHeight
            }
        }
        loadImage(this, ad.imageurl, imageView, FitCenter())
        imageView.setOnClickListenerOnce {
            goWebAdTj(ad, activity = requireActivity())
            dismissAllowingStateLoss()
        }
        closeView.setOnClickListenerOnce {
            dismissAllowingStateLoss()
        }
        ZYTTongJiHelper.getDefault().trackAdShowNew(ad, 1, requireActivity())
        // Auto-dismiss after 5 seconds if the host activity is still alive
        UIUtils.postDelayed({
            try {
                // The null check comes first because requireActivity throws once the fragment is
                // detached.
                if (activity != null && !requireActivity().isFinishing) {
                    dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 5000)
    }

    companion object {
        private const val TAG = "ZYSCPaySuccessAdDialogFragment"

        private const val ARG_AD = "ad"
        private const val ARG_WIDTH = "width"
        private const val ARG_HEIGHT = "height"

        fun show(activity: FragmentActivity, adBean: BaseZyscAdBean) {
            // A null or empty URL shows nothing at all.
            if (adBean.imageurl.isNullOrEmpty()) {
                return
            }
            loadImageWithListener(activity, adBean.imageurl, null, FitCenter()) { bitmap: Bitmap? ->
                bitmap ?: return@loadImageWithListener false

                val imageWidth = bitmap.width
                val imageHeight = bitmap.height
                val screenWidth = UIUtils.getScreenWidth()

                // Height over width, compared with 16:9 portrait; for example a 1080x2160 image
                // gives 2.0, which is at least 1.78, so the tall branch is taken.
                val adRatio = imageHeight / imageWidth.toFloat()
                val ratio = 16 / 9f

                // Tall images nearly fill the screen width, others take 80% of it
                val adWidth = if (adRatio >= ratio) {
                    screenWidth - getDp(28)
                } else {
                    screenWidth * 8 / 10
                }

                // Keeps the image's aspect ratio in integer pixels; for example a 1080x1080 image
                // on a 1080px screen gives width 864 and height 1080*864/1080 = 864.
                val adHeight = imageHeight * adWidth / imageWidth

                UIUtils.post {
                    // Skips showing when the activity is finishing, when its state is saved (show
                    // would then throw), or when a dialog with this tag already exists, which
                    // prevents duplicates.
                    if (!activity.isFinishing
                        && !activity.supportFragmentManager.isStateSaved
                        && activity.supportFragmentManager.findFragmentByTag(TAG) == null
                    ) {
                        val fragment = ZYSCPaySuccessAdDialogFragment()
                        val args = Bundle().apply {
                            // The ad travels as JSON in the arguments so a recreated fragment can
                            // rebuild it from its arguments alone.
                            putString(ARG_AD, GsonUtils.toJson(adBean))
                            putInt(ARG_WIDTH, adWidth)
                            putInt(ARG_HEIGHT, adHeight)
                        }
                        fragment.arguments = args
                        fragment.show(activity.supportFragmentManager, TAG)
                    }
                }
                true
            }
        }
    }
}
