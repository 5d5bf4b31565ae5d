package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import com.landario.zhuyitong.MySobotChatActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.sobot.chat.SobotApi
import com.sobot.chat.SobotUIConfig
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.apiUtils.SobotBaseUrl
import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode
import com.sobot.chat.api.enumtype.SobotChatAvatarDisplayMode
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode
import com.sobot.chat.api.model.ConsultingContent
import com.sobot.chat.api.model.Information
import com.sobot.chat.listener.HyperlinkListener
import com.sobot.chat.listener.SobotConversationListCallback
import com.sobot.chat.utils.SharedPreferencesUtil
import com.sobot.chat.utils.SobotOption
import io.rong.eventbus.EventBus
import tools.shenle.slbaseandroid.baseall.extensions.registerReceiverN

/**
 * Entry points for the Sobot customer-service SDK: setup, the unread count, opening a chat or the
 * message list, notification receivers, and logout.
 */
object ZhiChiHelper {
    const val APPKEY_SOBOT = "YOUR_SOBOT_APP_KEY"
    const val COMPANY_ID =
        "YOUR_SOBOT_COMPANY_ID" //注意：需要填写您自己的公司ID
    const val PLATFORMSECRETKEY_SOBOT = "YOUR_SOBOT_PLATFORM_SECRET_KEY" //云平台渠道的秘钥
    private const val SOBOT_API_HOST = "https://api.sobot.com/"
    const val UNION_SOBOT = "1038"
    const val SOBOT_NOTIFICATION_CLICK = "sobot_notification_click"

    /**
     * 需要根据展示连接和智齿分配的商品页面连接hash映射
     */
    var sobotKeyMap = HashMap<String, Int>()

    /**
     * An empty uid is passed through to both SDK init and channel setup.
     */
    fun initSdk(uid: String = "") {
        val ctx = UIUtils.getContext()
        // The host is set before init and set again right after, and applySobotApiHost also stores
        // it in SDK preferences.
        SobotBaseUrl.setApi_Host(SOBOT_API_HOST)
        //设置sdk的初始化方法
        SobotApi.initSobotSDK(ctx, APPKEY_SOBOT, uid)
        applySobotApiHost(ctx)
        //设置初始化渠道编号
        SobotApi.initPlatformUnion(ctx, UNION_SOBOT, PLATFORMSECRETKEY_SOBOT)
        //设置客服接入渠道
        SobotApi.initSobotChannel(ctx, uid)
        //设置链接点击事件回调
        SobotApi.setHyperlinkListener(object : HyperlinkListener {
            override fun onUrlClick(url: String) {
                //链接点击回调
                MyZYT.goWeb(ctx, url, null, false)
            }

            override fun onPhoneClick(phone: String) {
                //电话点击回调
                MyZYT.on2Call(ctx, phone)
            }

            override fun onEmailClick(email: String) {
                //邮件点击不做处理
            }
        })
        // Enables notifications with the small and large launcher icons.
        SobotApi.setNotificationFlag(
            ctx,
            true,
            R.drawable.ic_launcher_small,
            R.drawable.ic_launcher
        ) // 设置通知栏消息开关的状态
        SobotApi.setFlow_Company_Id(ctx, COMPANY_ID) //请填写自己公司ID
        SobotApi.setFlow_Type(ctx, "3") // 设置流程类型
        ZCSobotApi.setSwitchMarkStatus(
            16,
            true
        )
        initViewStyle(ctx)
    }

    /**
     * 设置智齿接口地址并保存
     */
    private fun applySobotApiHost(context: Context) {
        SobotBaseUrl.setApi_Host(SOBOT_API_HOST)
        SharedPreferencesUtil.saveStringData(
            context,
            "sobot_save_host_after_initsdk",
            SOBOT_API_HOST
        )
    }

    /**
     * 设置SDK显示样式
     */
    private fun initViewStyle(ctx: Context) {
        // ---- UI配置 ------
        SobotUIConfig.sobot_moreBtnImgId = R.drawable.btn_web_more //标题右侧按钮图片背景资源文件
        /* 标题文字颜色设置 */
        SobotUIConfig.sobot_titleTextColor = R.color.text_color_1
        /* 标题背景色设置 */
        SobotUIConfig.sobot_titleBgColor = R.color.bg_2
        /* 底部区域背景色 */
        SobotUIConfig.sobot_chat_bottom_bgColor = R.color.bg_2
        /* 左侧聊天框字体颜色配置 */
        SobotUIConfig.sobot_chat_left_textColor = R.color.text_color_1
        /* 左侧聊天框字体链接字体颜色设置 */
        SobotUIConfig.sobot_chat_left_link_textColor = R.color.text_color_8
        /* 左侧聊天框背景色设置 */
        SobotUIConfig.sobot_chat_left_bgColor = R.color.bg_5
        /* 右侧聊天框背景色 */
        SobotUIConfig.sobot_chat_right_bgColor = R.color.bg_12
        /* 文件模块背景颜色 */
        SobotUIConfig.sobot_chat_file_bgColor = R.color.bg_12
        /* 右侧聊天框字体链接颜色设置 */
        SobotUIConfig.sobot_chat_right_link_textColor = R.color.text_color_8
        /* 右侧聊天框字体颜色设置 */
        SobotUIConfig.sobot_chat_right_textColor = R.color.text_color_1
        // ---- UI配置项 end------
        // 会员中心和商品详情页面标题模式
        SobotApi.setChatTitleDisplayMode(
            ctx,
            SobotChatTitleDisplayMode.Default,
            null,
            true
        )
        // 机器人头像的显示模式
        SobotApi.setChatAvatarDisplayMode(
            ctx,
            SobotChatAvatarDisplayMode.Default,
            null,
            false
        )
    }

    fun getUnRedNum(
        mContext: Context,
        uid: String? = null
    ): Int {
        // A null uid falls back to the logged-in user's uid. The same rule applies in
        // clearUnReadNumber.
        return SobotApi.getUnreadMsg(mContext, uid ?: MyZYT.getUserUid(mContext))
    }

    fun clearUnReadNumber(
        mContext: Context,
        uid: String? = null
    ) {
        SobotApi.clearAllUnreadCount(mContext, uid ?: MyZYT.getUserUid(mContext))
    }

    fun startKf(
        mContext: Activity,
        appKey: String? = APPKEY_SOBOT,  //App Key
        consultingContent: ConsultingContent? = null,
        visitTitle: String? = null,
        visitUrl: String? = null,
        goods_id: String? = null,
        shop_id: String? = null,
        shop_name: String? = null,
        titleTag: String = "[标题]"
    ) {
        // 统计联系客服事件
        ZYTTongJiHelper.getDefault().track("contactService") {
            // Null goods or shop values are sent as empty strings, so every key is always present.
            it.put(
                "contact_service_entrance",
                ZYTTongJiHelper.getDefault().getPageChineseName()
            )
            it.put("commodity_spuid", goods_id ?: "") // 资源的id
            it.put("shop_id", shop_id ?: "") // shop_id
            it.put("shop_name", shop_name ?: "") // shop_name
        }
        // Extra parameters attached to the chat session. A null shop_id becomes "".
        val map: MutableMap<String, String> = HashMap()
        map["suppliers_id"] = shop_id ?: ""
        map["v"] = PackageUtils.getVersionName2Code().toString()
        map["from_where"] = "3"
        // finalAppKey is used only as the sobotKeyMap key, and its entry is reset to 0 each time a
        // chat starts. The Information below always uses APPKEY_SOBOT.
        val finalAppKey = appKey ?: APPKEY_SOBOT
        // Re-applies and stores the host before every chat start, not only in initSdk.
        applySobotApiHost(mContext)
        sobotKeyMap[finalAppKey] = 0
        EventBus.getDefault()
            .post(KeFuMsgTsBean())
        val userInfo = MyZYT.getUserInfo(mContext)
        val information = Information().apply {
            app_key = APPKEY_SOBOT
            user_nick = userInfo.userName // 用户昵称
            face = userInfo.userPhoto // 用户头像
            partnerid = userInfo.userId // 用户ID
            if (consultingContent != null) {
                visit_title = consultingContent.sobotGoodsTitle // 主页标题
                visit_url = consultingContent.sobotGoodsFromUrl // 主页地址
                // 会话后默认发送的消息内容
                autoSendMsgMode = SobotAutoSendMsgMode.SendToAll.setContent(
                    titleTag +
                            consultingContent.sobotGoodsTitle + "\r\n[链接]" +
                            consultingContent.sobotGoodsFromUrl
                )
            } else {
                visit_title = visitTitle // 主页标题
                visit_url = "http://$visitUrl" // 主页地址
            }
            service_mode = -1
            content = consultingContent
            // 附加信息参数
            params = map
        }
        MySobotChatActivity.goHere(mContext, information)
    }

    /**
     * 打开消息列表
     */
    fun openMsgList(uid: String) {
        val ctx = UIUtils.getContext()
        applySobotApiHost(ctx)
        SobotApi.startMsgCenter(
            ctx,
            uid
        )
        // A single global callback that is replaced on each call. A conversation chosen in the
        // list opens in MySobotChatActivity rather than the SDK's own screen.
        SobotOption.sobotConversationListCallback =
            object : SobotConversationListCallback {
                override fun onConversationInit(
                    mContext: Context,
                    info: Information
                ) {
                    MySobotChatActivity.goHere(
                        mContext,
                        info
                    )
                }
            }
    }

    private var nClickReceiver: SobotNotificationClickReceiver? = null
    private var unReadMsgReceiver: SobotUnReadMsgReceiver? = null
    /**
     * The receivers are created once and reused for every activity. Each activity that registers
     * them must call onDestroy with itself to unregister them.
     */
    fun regReceiver(activity: Activity) {
        // 接收通知栏点击事件
        val filter = IntentFilter()
        if (nClickReceiver == null) {
            nClickReceiver =
                SobotNotificationClickReceiver()
        }
        filter.addAction(SOBOT_NOTIFICATION_CLICK)
        activity.registerReceiverN(nClickReceiver!!, filter)
        // 接收未读消息更新
        if (unReadMsgReceiver == null) {
            unReadMsgReceiver =
                SobotUnReadMsgReceiver()
        }
        filter.addAction("sobot_unreadCountBrocast")
        activity.registerReceiverN(unReadMsgReceiver!!, filter)
    }

    /**
     * 退出登录时退出智齿
     */
    fun loginOut() {
        val ctx = UIUtils.getContext()
        SobotApi.exitSobotChat(ctx, MyZYT.getUserUid(ctx))
    }

    /**
     * Unregistering a receiver that this activity never registered throws. That exception is
     * caught and printed, and the cached receivers are kept for reuse.
     */
    fun onDestroy(activity: Activity) {
        try {
            if (nClickReceiver != null) {
                activity.unregisterReceiver(nClickReceiver)
            }
            if (unReadMsgReceiver != null) {
                activity.unregisterReceiver(unReadMsgReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
