package com.landario.zhuyitong.live.dao

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.live.bean.LoginInfo
import com.landario.zhuyitong.util.LogUtils
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

/// MLVBLiveRoom 的实现：IM 部分交给 IMMessageMgr（房间即 IM 群组），播放部分直播流用 TXLivePlayer、回放用 TXVodPlayer
class MLVBLiveRoomImpl private constructor() : MLVBLiveRoom(), IMMessageMgr.IMMessageListener {

    companion object {
        private var mInstance: MLVBLiveRoomImpl? = null

        @JvmStatic
        @Synchronized
        fun sharedInstance(): MLVBLiveRoomImpl {
            if (mInstance == null) {
                mInstance = MLVBLiveRoomImpl()
            }
            return mInstance!!
        }
    }

    /** 自己在直播间内的账号信息（setSelfProfile / login 时填写） */
    class AccountInfo {
        var userID: String? = null
        var userName: String? = null
        var userAvatar: String? = null
    }

    var mSelfAccountInfo: AccountInfo? = null
    /** 当前所在的直播间（IM 群组）id，退出房间后为 null */
    var mCurrRoomID: String? = null

    private var mListener: IMLVBLiveRoomListener? = null
    private val mListenerHandler: Handler = Handler(Looper.getMainLooper())
    private var mIMMessageMgr: IMMessageMgr? = null
    private var mPlayEventListener: ITXLivePlayListener? = null

    private var mLivePlayer: TXLivePlayer? = null
    private var mVodPlayer: TXVodPlayer? = null
    private var mPlayUrl: String? = null
    private var mPaused = false

    val isPlaying: Boolean
        get() = mPlayUrl != null && !mPaused

    override fun setListener(listener: IMLVBLiveRoomListener?) {
        mListener = listener
    }

    /** 播放事件另行通知给它（悬浮窗播放时用） */
    fun setLivePlayEventListener(listener: ITXLivePlayListener?) {
        mPlayEventListener = listener
    }

    override fun login(loginInfo: LoginInfo?, callback: IMLVBLiveRoomListener.LoginCallback?) {
        if (loginInfo == null) {
            callback?.onError(-1, "参数错误")
            return
        }
        val info = mSelfAccountInfo ?: AccountInfo().also { mSelfAccountInfo = it }
        info.userID = loginInfo.userID
        info.userName = loginInfo.userName
        info.userAvatar = loginInfo.userAvatar
        val mgr = mIMMessageMgr ?: IMMessageMgr(AppInstance.getInstance()).also { mIMMessageMgr = it }
        mgr.setIMMessageListener(this)
        mgr.initialize(loginInfo.userID, loginInfo.userSig, loginInfo.sdkAppID, object : IMMessageMgr.Callback {
            override fun onError(code: Int, errInfo: String?) {
                callbackOnThread { callback?.onError(code, errInfo) }
            }

            override fun onSuccess(vararg args: Any?) {
                callbackOnThread { callback?.onSuccess() }
            }
        })
    }

    override fun logout() {
        mIMMessageMgr?.setIMMessageListener(null)
        mIMMessageMgr?.unInitialize()
        mIMMessageMgr = null
        mCurrRoomID = null
    }

    override fun setSelfProfile(userName: String?, avatarURL: String?) {
        val info = mSelfAccountInfo ?: AccountInfo().also { mSelfAccountInfo = it }
        info.userName = userName
        info.userAvatar = avatarURL
        mIMMessageMgr?.setSelfProfile(userName, avatarURL)
    }

    override fun enterRoom(roomID: String?, mixedPlayUrl: String?, view: TXCloudVideoView?, callback: IMLVBLiveRoomListener.EnterRoomCallback?) {
        val mgr = mIMMessageMgr
        if (roomID.isNullOrEmpty() || mgr == null) {
            callbackOnThread { callback?.onError(-1, "IM 没有初始化") }
            return
        }
        mgr.jionGroup(roomID, object : IMMessageMgr.Callback {
            override fun onError(code: Int, errInfo: String?) {
                callbackOnThread { callback?.onError(code, errInfo) }
            }

            override fun onSuccess(vararg args: Any?) {
                mCurrRoomID = roomID
                if (!mixedPlayUrl.isNullOrEmpty() && view != null) {
                    playUrl(mixedPlayUrl, view, mListener)
                }
                callbackOnThread { callback?.onSuccess() }
            }
        })
    }

    override fun exitRoom(callback: IMLVBLiveRoomListener.ExitRoomCallback?) {
        val roomID = mCurrRoomID
        mCurrRoomID = null
        val mgr = mIMMessageMgr
        if (roomID == null || mgr == null) {
            callbackOnThread { callback?.onSuccess() }
            return
        }
        mgr.quitGroup(roomID, object : IMMessageMgr.Callback {
            override fun onError(code: Int, errInfo: String?) {
                callbackOnThread { callback?.onError(code, errInfo) }
            }

            override fun onSuccess(vararg args: Any?) {
                callbackOnThread { callback?.onSuccess() }
            }
        })
    }

    /** 文本消息按自定义消息 cmd 1 发送，收到时由 onRecvRoomCustomMsg 的 1 分支处理 */
    override fun sendRoomTextMsg(message: String?, callback: IMLVBLiveRoomListener.SendRoomTextMsgCallback?) {
        val mgr = mIMMessageMgr
        if (mgr == null) {
            callbackOnThread { callback?.onError(-1, "IM 没有初始化") }
            return
        }
        mgr.sendGroupTextMessage(mSelfAccountInfo?.userName, mSelfAccountInfo?.userAvatar, message, 1, object : IMMessageMgr.Callback {
            override fun onError(code: Int, errInfo: String?) {
                callbackOnThread { callback?.onError(code, errInfo) }
            }

            override fun onSuccess(vararg args: Any?) {
                callbackOnThread { callback?.onSuccess() }
            }
        })
    }

    override fun sendRoomCustomMsg(message: String?, type: Int, callback: IMLVBLiveRoomListener.SendRoomCustomMsgCallback?) {
        val mgr = mIMMessageMgr
        if (mgr == null) {
            callbackOnThread { callback?.onError(-1, "IM 没有初始化") }
            return
        }
        mgr.sendGroupTextMessage(mSelfAccountInfo?.userName, mSelfAccountInfo?.userAvatar, message, type, object : IMMessageMgr.Callback {
            override fun onError(code: Int, errInfo: String?) {
                callbackOnThread { callback?.onError(code, errInfo) }
            }

            override fun onSuccess(vararg args: Any?) {
                callbackOnThread { callback?.onSuccess() }
            }
        })
    }

    /**
     * 播放一个地址：rtmp 与 flv 直播流走 TXLivePlayer，其余（回放的 mp4 / m3u8）走 TXVodPlayer。
     * 播放事件交给 listener 与 setLivePlayEventListener 设置的监听。
     */
    fun playUrl(url: String?, view: TXCloudVideoView?, listener: IMLVBLiveRoomListener?) {
        if (url.isNullOrEmpty()) return
        stopLivePlay()
        if (listener != null) {
            mListener = listener
        }
        val context = AppInstance.getInstance()
        mPlayUrl = url
        mPaused = false
        if (isLiveUrl(url)) {
            val player = TXLivePlayer(context)
            player.setPlayerView(view)
            player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
            player.setPlayListener(object : ITXLivePlayListener {
                override fun onPlayEvent(event: Int, param: Bundle?) {
                    dispatchPlayEvent(event, param)
                }

                override fun onNetStatus(status: Bundle?) {
                    dispatchNetStatus(status)
                }
            })
            mLivePlayer = player
            player.startPlay(url, if (url.startsWith("rtmp")) 0 else 1)
        } else {
            val player = TXVodPlayer(context)
            player.setPlayerView(view)
            player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
            player.setVodListener(object : ITXVodPlayListener {
                override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                    dispatchPlayEvent(event, param)
                }

                override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
                    dispatchNetStatus(status)
                }
            })
            mVodPlayer = player
            player.startVodPlay(url)
        }
    }

    private fun isLiveUrl(url: String): Boolean {
        val path = url.substringBefore('?')
        return url.startsWith("rtmp") || path.endsWith(".flv")
    }

    private fun dispatchPlayEvent(event: Int, param: Bundle?) {
        mListener?.onPlayEvent(event, param)
        mPlayEventListener?.onPlayEvent(event, param)
    }

    private fun dispatchNetStatus(status: Bundle?) {
        mListener?.onNetStatus(status)
        mPlayEventListener?.onNetStatus(status)
    }

    fun onPausePlay() {
        mPaused = true
        mLivePlayer?.pause()
        mVodPlayer?.pause()
    }

    /** 同一地址在暂停中则继续，否则重新播放 */
    fun onResumePlay(url: String?, view: TXCloudVideoView?, listener: IMLVBLiveRoomListener?) {
        if (url.isNullOrEmpty()) return
        if (url == mPlayUrl && (mLivePlayer != null || mVodPlayer != null)) {
            if (listener != null) {
                mListener = listener
            }
            mPaused = false
            mLivePlayer?.resume()
            mVodPlayer?.resume()
        } else {
            playUrl(url, view, listener)
        }
    }

    /** 回放跳到第 time 秒；直播流不能跳转 */
    fun seekTo(time: Int) {
        mVodPlayer?.seek(time)
    }

    /** 回放的总时长（秒），直播流为 0 */
    fun getVedioDuration(): Float {
        return mVodPlayer?.duration ?: 0f
    }

    /** 截取当前画面，截不到时回调 null */
    fun snapshot(callback: (Bitmap?) -> Unit) {
        val vod = mVodPlayer
        if (vod != null) {
            vod.snapshot { bmp -> callback(bmp) }
        } else {
            mListenerHandler.post { callback(null) }
        }
    }

    fun stopLivePlay() {
        mLivePlayer?.setPlayListener(null)
        mLivePlayer?.stopPlay(true)
        mLivePlayer = null
        mVodPlayer?.setVodListener(null)
        mVodPlayer?.stopPlay(true)
        mVodPlayer = null
        mPlayUrl = null
        mPaused = false
    }

    fun onDestroy() {
        stopLivePlay()
        mListener = null
        mPlayEventListener = null
        logout()
    }

    private fun callbackOnThread(runnable: () -> Unit) {
        mListenerHandler.post(runnable)
    }

    // IMMessageMgr.IMMessageListener

    override fun onConnected() {
        LogUtils.d("MLVBLiveRoomImpl,IM connected")
    }

    override fun onDisconnected() {
        LogUtils.d("MLVBLiveRoomImpl,IM disconnected")
    }

    override fun onPusherChanged() {}

    override fun onGroupDestroyed(groupId: String) {
        if (groupId == mCurrRoomID) {
            mListener?.onRoomDestroy(groupId)
        }
    }

    override fun onDebugLog(log: String) {
        mListener?.onDebugLog(log)
    }

    override fun onForceOffline() {
        mListener?.onError(-7, "您的账号已在其他地方登录", Bundle())
    }

    override fun onGroupTextMessage(groupId: String, senderID: String, message: String) {
        mListener?.onRecvRoomTextMsg(groupId, senderID, message)
    }

    override fun onGroupCustomMessage(groupId: String, type: Int, senderID: String, userName: String, headPic: String, message: String) {
        mListener?.onRecvRoomCustomMsg(groupId, type, senderID, userName, headPic, message)
    }

    override fun onC2CCustomMessage(senderID: String, cmd: String, message: String) {}
}
