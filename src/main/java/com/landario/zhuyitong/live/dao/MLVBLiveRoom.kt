package com.landario.zhuyitong.live.dao

import android.os.Handler
import com.landario.zhuyitong.live.bean.LoginInfo
import com.landario.zhuyitong.live.bean.MLVBCommonDef
import com.tencent.rtmp.ui.TXCloudVideoView

/// MLVBLiveRoom 接口，集成了音视频 SDK & IM SDK 的功能
abstract class MLVBLiveRoom {

        /**
         * 设置事件监听器
         *
         * @param listener 事件监听器
         */
        abstract fun setListener(listener: IMLVBLiveRoomListener?)

        /**
         * 设置事件回调所在的 Handler
         *
         * @param listenerHandler 事件回调所在的 Handler
         */
        abstract fun setListenerHandler(listenerHandler: Handler?)


        /**
         * 登录 IM 系统
         *
         * @param loginInfo 直播间信息
         * @param callback  登录结果回调
         */
        abstract fun login(loginInfo: LoginInfo?, callback: IMLVBLiveRoomListener.LoginCallback?)

        /**
         * 登出 IM 系统
         */
        abstract fun logout()

        /**
         * 设置用户的基本信息
         *
         * @param userName 直播间内的昵称
         * @param avatarURL 直播间内的头像链接
         */
        abstract fun setSelfProfile(userName: String?, avatarURL: String?)

        /**
         * 获取直播间群信息
         *
         * @param callback 获取房间信息结果回调
         */
        abstract fun getCustomInfo(callback: IMLVBLiveRoomListener.GetCustomInfoCallback?)

        /**
         * 设置直播间群组自定义字段
         *
         * @param op       操作方法
         * @param key      key 一定要填写，如果 CustomFieldOp 设置为 MLVB_COMMON_CUSTOM_FIELD_OP_ADD，如果key相同，则为覆盖修改
         * @param value    可以为字符串和 JSON 对象
         * @param callback 设置自定义字段结果回调
         */
        abstract fun setCustomInfo(op: MLVBCommonDef.CustomFieldOp?, key: String?, value: Any?, callback: IMLVBLiveRoomListener.SetCustomInfoCallback?)

        /**
         * 进入直播间
         *
         * @param roomID           直播间 id
         * @param mixedPlayUrl     IM 系统内设置的房间信息
         * @param view             视频渲染 view
         * @param callback         进入直播间结果回调
         */
        abstract fun enterRoom(roomID: String?, mixedPlayUrl: String?,  view: TXCloudVideoView?, callback: IMLVBLiveRoomListener.EnterRoomCallback?)


        /**
         * 退出直播间
         * @param callback     退出直播间的结果回调
         */
        abstract fun exitRoom(callback: IMLVBLiveRoomListener.ExitRoomCallback?)


        /**
         * 发送文本消息
         *
         * @param message 文本消息
         */
        abstract fun sendRoomTextMsg(message: String?, callback: IMLVBLiveRoomListener.SendRoomTextMsgCallback?)

        /**
         * 发送自定义消息
         *
         * @param message 自定义消息
         */
        abstract fun sendRoomCustomMsg(message: String?, type: Int, callback: IMLVBLiveRoomListener.SendRoomCustomMsgCallback?)
    }
