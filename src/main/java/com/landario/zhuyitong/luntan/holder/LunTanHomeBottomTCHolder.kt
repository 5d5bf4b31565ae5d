/*
 * Builds the content of a bottom quick-action popup menu and shows it. It has entries for asking
 * about a disease, signing in, shooting a short video, posting, submitting, and closing. show()
 * fills in the user header and the sign-in label, builds the BasePopupWindow only on the first
 * call, and then displays it. Each entry's click handler opens its screen and then calls
 * dismiss(), which records whether the close came from the user. setKw attaches analytics
 * properties to five of the entry views.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.renromex.lib.databinding.HolderLuntanHomeBottomTcBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.home.AppQianDaoActivity
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.shortvedio.LunTanShortVedioPaiActivity
import razerdp.basepopup.BasePopupWindow

class LunTanHomeBottomTCHolder(activity: Activity) :
    BaseVbHolder<HolderLuntanHomeBottomTcBinding, String>(activity) {
    /**
     * Stays null until the first show(), then the same popup instance is reused for every later
     * show and dismiss.
     */
    private var pop: BasePopupWindow? = null
    override fun getViewBinding(): HolderLuntanHomeBottomTcBinding {
        return HolderLuntanHomeBottomTcBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(view: FrameLayout?) {

        binding.llWb.setOnClickListener {
            AskDiseaseActivity.goHere()
            dismiss()
        }
        binding.llQd.setOnClickListener {
            AppQianDaoActivity.goHere()
            dismiss()
        }
        // The video screen opens only when MyZYT.isLogin() returns true, but the menu closes in
        // both cases.
        binding.llPs.setOnClickListener {
            if (MyZYT.isLogin()) {
                LunTanShortVedioPaiActivity.goHere()
            }
            dismiss()
        }
        binding.llFt.setOnClickListener {
            if (MyZYT.isLogin()) {
                LunTanFaTieActivity.goHere()
            }
            dismiss()
        }
        binding.llBzj.setOnClickListener {
            SubmitBJActivity.goHere()
            dismiss()
        }
        binding.llClose.setOnClickListener {
            dismiss()
        }
        // Reads a cached value held by the main activity; when that activity reference or the
        // cached text is null or blank, the label is hidden.
        val maxCredit =
            MainActivity.mainActivity?.getCache("max_credit")
        binding.tvZbJl.isVisible = !maxCredit.isNullOrBlank()
        binding.tvZbJl.text = maxCredit
    }

    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(binding.llFt, "快捷菜单", "发帖", 2)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(binding.llPs, "快捷菜单", "短视频", 3)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(binding.llQd, "快捷菜单", "签到", 1)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(binding.llWb, "快捷菜单", "问病", 5)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(binding.llClose, "快捷菜单", "隐藏", 4)
    }

    fun show() {
        // The sign-in label is refreshed from MainActivity.isSign() on every show, so it reflects
        // the state at the moment the menu opens.
        setQd(MainActivity.isSign())

        val userInfo = MyZYT.getUserInfo()
        activity.loadImage(
            userInfo.userPhoto,
            binding.ivPhoto,
            CenterCrop()
        )
        binding.tvUserName.text = MyZYT.getUserName()
        binding.llUserInfo.isVisible = MyZYT.isLoginDoNull()

        // Cleared before showing, so the flag only describes how the current showing ends.
        userDissmiss = false
        // The popup uses this holder's root view as its content, so it is set up only once.
        if (pop == null) {
            pop = object : BasePopupWindow(activity) {

            }
            pop!!.contentView = getRootView()
            pop!!.setBackground(R.drawable.gradient_black)
            pop!!.setPopupGravity(Gravity.BOTTOM)
        }
        pop!!.showPopupWindow()
    }

    var userDissmiss = false
    /**
     * Click handlers use the default true; passing false marks the close as programmatic so code
     * reading userDissmiss can tell the two apart.
     */
    fun dismiss(isUserDissmiss: Boolean = true) {
        userDissmiss = isUserDissmiss
        pop?.dismiss(true)
    }

    var is_sign = 0.0
    /**
     * For example, 1 is stored as 1.0 and shows "已签到"; any other value, such as 0, shows "签到".
     */
    fun setQd(is_sign: Int) {
        this.is_sign = is_sign.toDouble()
        binding.tvQd.text = if (is_sign == 1) "已签到" else "签到"
    }

    override fun refreshView() {

    }


}
