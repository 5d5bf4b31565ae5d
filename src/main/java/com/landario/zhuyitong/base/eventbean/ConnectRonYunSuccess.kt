package com.landario.zhuyitong.base.eventbean

/** IM 已连上 */
class ConnectRonYunSuccess
