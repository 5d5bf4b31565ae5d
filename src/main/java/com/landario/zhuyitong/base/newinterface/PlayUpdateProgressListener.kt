package com.landario.zhuyitong.base.newinterface

/**
 * 跟随一段音频的播放：进度、开始和停止。
 */
interface PlayUpdateProgressListener {
    fun updateBar(size: Int)

    fun onPlay(path: String?, progress: Int)

    fun onStop()

    fun onPause()

    fun onNext()

    fun onPre()

    fun setMaxBar(duration: Int)

    fun onPrepared()
}
