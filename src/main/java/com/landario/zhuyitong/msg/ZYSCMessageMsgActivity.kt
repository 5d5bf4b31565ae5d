/*
 * Hosts a message screen for one store and recipient. goHere packs the store id, recipient id and
 * recipient name into a Bundle. The activity reads them back lazily from the intent, using an
 * empty string when an extra is missing. new_initView uses the name as the title and passes all
 * three values to ShopSocketMsgFragment in fl_main. StatusBarColor turns on a full-window status
 * bar, and new_initView sizes the vStatus spacer to match it.
 */
package com.landario.zhuyitong.msg

import android.os.Bundle
import android.view.LayoutInflater
import com.renromex.lib.databinding.ActivityShopSocketMsgBinding
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.msg.fragment.ShopSocketMsgFragment
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils

class ZYSCMessageMsgActivity : BaseVbActivity<ActivityShopSocketMsgBinding>() {

    companion object {
        /**
         * Only storeId has a default, so callers must pass both recipient values, though they may
         * pass null; a null becomes an empty string when read back.
         */
        fun goHere(storeId: String? = null, recipientId: String?, recipientName: String?) {
            var bundle = Bundle().apply {
                this.putString("store_id", storeId)
                this.putString("recipient_id", recipientId)
                this.putString("recipient_name", recipientName)
            }
            UIUtils.startActivity(ZYSCMessageMsgActivity::class.java, bundle)
        }
    }

    // The stored value is ignored; the page store id always comes from the intent
    override var pageStoreId: String = ""
        get() = store_id


    /**
     * Lazy, so the intent is read on first use rather than at construction; pageStoreId reads this
     * too.
     */
    val store_id: String by lazy {
        intent.getStringExtra("store_id") ?: ""
    }
    val recipient_id: String by lazy {
        intent.getStringExtra("recipient_id") ?: ""
    }
    val recipient_name: String by lazy {
        intent.getStringExtra("recipient_name") ?: ""
    }

    override fun StatusBarColor(isNight: Boolean) {
        // fullWindow is set before the StatusBarSelfUtil calls; light or dark status-bar icons
        // follow isDark().
        fullWindow = true
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark(), true)
    }

    override fun new_initView() {
        super.new_initView()
        var statusBarHeight = UIUtils.getStatusHeight(this)
        // When the reported height is zero or negative, the spacer keeps its layout-defined
        // height.
        if (statusBarHeight > 0) {
            binding.vStatus.layoutParams.height = statusBarHeight
        }
        binding.tvTitle.text = recipient_name
        // The same three intent values go to the fragment, so title and fragment always refer to
        // one recipient.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, ShopSocketMsgFragment.getInstance(store_id, recipient_id, recipient_name).apply {
            this.userVisibleHint = true
        }).commitAllowingStateLoss()
    }

    override var pageChineseName: String = "商城通知消息页"
    override var pageAppId: String = "zhuestore"
    override val binding by lazy {
        // Reflection calls the binding's static inflate(LayoutInflater); lazy defers it until
        // first access.
        ActivityShopSocketMsgBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityShopSocketMsgBinding
    }
}
