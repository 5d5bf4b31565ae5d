package com.landario.zhuyitong.base.eventbean

/** 语音上传了（它的 id）或删除了（null） */
class UpdataMp3Success(val mp3Id: String?)
