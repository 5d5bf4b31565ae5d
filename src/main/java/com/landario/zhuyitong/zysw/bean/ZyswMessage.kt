/*
 * Extends Message with extra fields, several filled by getZyswMessage, and the marker strings that
 * the parser looks for. Most markers are matched at the start of content; tag_out instead
 * separates reasoning text from main text.
 */
package com.landario.zhuyitong.zysw.bean

import com.coze.openapi.client.connversations.message.model.Message

class ZyswMessage : Message() {
    var is_err: Int = 0
    var err_str: String? = null
    var sk_str: String? = null
    var main_content: String? = null
    var other_question: ArrayList<String>? = null
    var url: String? = null

    companion object {
        val tag_reasoning_content = "[大模型思考]:"
        val tag_err = "[大模型错误信息]:"
        val tag_tiao = "[大模型跳转信息]:"
        val tag_ts_tiao = "[大模型提示跳转信息]:"
        val tag_zst = "[大模型走势图信息]:"
        val tag_out = ":[大模型思考结束]"
        val tag_other_question = "[大模型相关问题]:"
    }
}
