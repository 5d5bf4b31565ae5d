package com.landario.zhuyitong.base.newinterface

/**
 * Follows an audio's play: its progress, start and stop.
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
