package com.landario.zhuyitong.live.dao

import com.landario.zhuyitong.live.bean.LoginInfo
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
