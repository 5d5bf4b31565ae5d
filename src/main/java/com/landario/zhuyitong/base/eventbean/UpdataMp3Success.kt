package com.landario.zhuyitong.base.eventbean

/** A voice clip was uploaded (its id) or removed (null). */
class UpdataMp3Success(val mp3Id: String?)
