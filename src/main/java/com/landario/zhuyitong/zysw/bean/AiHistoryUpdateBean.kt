package com.landario.zhuyitong.zysw.bean

/**
 * Answer of the chat-history update; its caller reads no field of it.
 */
class AiHistoryUpdateBean
