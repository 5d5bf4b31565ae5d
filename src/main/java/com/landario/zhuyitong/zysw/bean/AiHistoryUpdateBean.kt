package com.landario.zhuyitong.zysw.bean

/**
 * 更新聊天记录的返回；调用方不读它的字段。
 */
class AiHistoryUpdateBean
