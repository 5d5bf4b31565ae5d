/*
 * Shows a text advert bound from a BaseZyscAdBean, with an optional title image, and reports its
 * exposure and clicks for tracking. The fragment constructor reuses that fragment's activity and
 * keeps the fragment in a field. refreshView hides the parent when there is no advert or its title
 * is empty, registers the root with kwtjListener, then fills the image and text. The click set in
 * initViewVB and the delayed exposure report both pass the current data as AdPayTjInface.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.renromex.lib.databinding.HolderBaseTextAdBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean

class BaseADTextHolder :
    BaseVbHolder<HolderBaseTextAdBinding, BaseZyscAdBean?> {
    constructor(activity: Activity?) : super(
        activity
    )

    var fragment: BaseFragment? = null

    constructor(fragment: BaseFragment?) : this(fragment?.activity) {
        this.fragment = fragment
    }

    override fun getViewBinding(): HolderBaseTextAdBinding {
        return HolderBaseTextAdBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(parentFrameLayout: FrameLayout?) {
        binding.root.setOnClickListener {
            goWebAdTj(
                data as AdPayTjInface, 1, activity!!
            )
        }
    }

    override fun exposureTj(): Boolean {
        // The report runs 50 ms later and any exception from it is caught and printed, so it
        // cannot break the caller; the super result is returned at once.
        UIUtils.postDelayed({
            try {
                if (data is AdPayTjInface) {
                    ZYTTongJiHelper.default.trackAdShowNew(data as AdPayTjInface, 1, activity)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }, 50)
        return super.exposureTj()
    }

    override fun refreshView() {
        if (rootView.parent is FrameLayout) {
            hideParentView(data == null)
        }
        val ad = data ?: return
        kwtjListener?.setKw(binding.root, ad.title, 0, null, null, ad.url)
        val title = ad.title

        hideParentView(UIUtils.isEmpty(title))

        val titleImg = ad.title_img
        binding.ivAdTitle.visibility =
            if (titleImg.isNullOrEmpty()) View.GONE else View.VISIBLE
        activity.loadImage(
            titleImg, binding.ivAdTitle, FitCenter()
        )
        // content is shown when it is non-null, otherwise the title; an empty content string is
        // still used.
        binding.tvAdTitle.text = ad.content ?: ad.title
    }
}
