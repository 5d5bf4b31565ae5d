/*
 * Hosts a two-tab pager of PigToolRSMZFragment pages (配种记录 then 分娩记录) under a styled header, plus
 * a bottom holder and an add button that opens PigToolRSMZFaTieActivity. goHere starts it through
 * MyZYT.isLoginBack, passing a tab index string that new_init parses to pick the first visible
 * page. On every resume it checks whether system notifications are enabled and adds or removes a
 * bottom banner that links to the notification settings. showTsTc lets callers pop a prompt dialog
 * only when the given type matches the visible tab.
 */
package com.landario.zhuyitong.pigtool

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.renromex.lib.databinding.ActivityMzTxBinding
import com.renromex.lib.databinding.LayoutNotificationTsBinding
import com.renromex.lib.extensions.isNotificationEnabled
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.ShareBeanInterface
import com.landario.zhuyitong.person.holder.BaseVpHeaderHolder
import com.landario.zhuyitong.pigtool.fragment.PigToolRSMZFragment
import com.landario.zhuyitong.pigtool.holder.PigToolMztxBottomHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.BaseShareBean

/**
 * 母猪提醒
 */
class PigToolRSMZActivity : BaseVbActivity<ActivityMzTxBinding>(), ShareBeanInterface {

    // Inflated reflectively through the generated static inflate(LayoutInflater)
    override val binding: ActivityMzTxBinding by lazy {
        ActivityMzTxBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as ActivityMzTxBinding
    }

    override var shareBean: BaseShareBean? = null
    override var pageAppId: String = "zhuebj"
    override var pageChineseName: String = "母猪提醒"

    var province: String? = null

    override fun new_initView() {
        super.new_initView()
        binding.tvAdd.setOnClickListener { PigToolRSMZFaTieActivity.goHere() }
    }

    /**
     * Built on first access and reused for every later show; its confirm action opens the same add
     * page as tvAdd.
     */
    val tcTs by lazy {
        MyZYT.showTC(mContext as Activity,
                { PigToolRSMZFaTieActivity.goHere() },
                "母猪分娩日到期自动提醒，快来试试吧！", "新增", BaseMessageDialog.ORANGE).apply {
            setMessageGravity(Gravity.CENTER, 30)
        }
    }
    private var vpHolder: BaseVpHeaderHolder? = null

    val titleList = arrayListOf("配种记录", "分娩记录")
    val fragmentList = arrayListOf<BaseFragment>()

    override fun new_init(baseBundle: Bundle?) {
        // A missing bundle or key falls back to "0"; a value that is not an integer makes toInt
        // throw NumberFormatException.
        val index = (baseBundle?.getString("index") ?: "0").toInt()
        initVpHolder()
        initBottomHolder()
        // The holder only exists after initVpHolder, so setData and selectIndex must come after
        // it, with the pager bound before a page is selected.
        vpHolder?.setData(findViewById<ViewPager>(R.id.vp))
        vpHolder?.selectIndex(index)
    }

    private fun initVpHolder() {
        // Order must match titleList: the first fragment is 配种记录 and the second 分娩记录.
        fragmentList.clear()
        fragmentList.add(PigToolRSMZFragment.getInstance())
        fragmentList.add(PigToolRSMZFragment.getInstance(PigToolRSMZFragment.TYPE_FMJL))
        vpHolder = BaseVpHeaderHolder(this, null, titleList, fragmentList)
        vpHolder?.apply {
            isBold = true
            text_color = UIUtils.getColor(R.color.text_color_1)
            item_size_dp = 18f
            line_width = 32
            line_color = UIUtils.getColor(R.color.text_color_2)
            findViewById<FrameLayout>(R.id.fl_vp_title).addView(getRootView())
        }

    }

    fun initBottomHolder() {
        // Each call adds a new holder view, so this runs once per new_init.
        binding.flB.addView(PigToolMztxBottomHolder(this).getRootView())
    }

    private fun isNotificationTs() {
        notificationEnabled = this.isNotificationEnabled()
        if (!notificationEnabled) {
            // The banner is inflated once and reused on later resumes rather than rebuilt.
            if (viewBindingF == null) {
                viewBindingF = (LayoutNotificationTsBinding::class.java
                        .getMethod("inflate", LayoutInflater::class.java)
                        .invoke(null, layoutInflater) as LayoutNotificationTsBinding).apply {
                    tvTs.text = "打开系统通知，接收母猪提醒消息"
                    ivClose.setOnClickListener {
                        // Closing only detaches the view; the next onResume adds it back if
                        // notifications are still off, because indexOfChild then returns -1.
                        binding.root.removeView(root)
                    }
                    llKq.setOnClickListener { MyUtils.goToNotificationSetting(this@PigToolRSMZActivity) }
                    // Pins the banner to the bottom centre, full width, with an 83dp bottom
                    // margin.
                    root.layoutParams =
                            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                                addRule(RelativeLayout.CENTER_HORIZONTAL)
                                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                                bottomMargin = 83.dp
                            }
                }
            }
            // Guards against adding a view that already has a parent, which Android's addView
            // rejects with an IllegalStateException.
            if (binding.root.indexOfChild(viewBindingF!!.root) == -1) {
                binding.root.addView(viewBindingF!!.root)
            }
        } else {
            // Once notifications are on, the banner is removed only if it is still attached.
            viewBindingF?.root?.let {
                if (binding.root.indexOfChild(it) != -1)
                    binding.root.removeView(it)
            }
        }
    }

    var notificationEnabled = true

    /** 通知提醒的弹框  */
    var viewBindingF: LayoutNotificationTsBinding? = null

    override fun onDestroy() {
        super.onDestroy()
        viewBindingF = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the settings screen updates the banner straight
        // away.
        isNotificationTs()
    }

    fun showTsTc(type: Int) {
        // Maps pager position to type: position 1 gives 2, and anything else, including a null
        // holder, gives 1. For example, showTsTc(2) shows the dialog on the second tab and does
        // nothing on the first.
        val page = if (vpHolder?.currentPage == 1) 2 else 1
        if (page == type) {
            tcTs.show()
        }
    }

    companion object {
        fun goHere(index: String = "0") {
            // The bundle's "index" string is what new_init later parses to select the starting
            // tab.
            MyZYT.isLoginBack {
                val bundle = Bundle()
                bundle.putString("index", index)
                UIUtils.startActivity(PigToolRSMZActivity::class.java, bundle)
            }
        }
    }

}
