package com.landario.zhuyitong.base.eventbean

/** The IM connection is up. */
class ConnectRonYunSuccess
