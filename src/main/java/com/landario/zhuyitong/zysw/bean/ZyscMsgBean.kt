/*
 * Turns a Message into a ZyswMessage by checking which marker its content starts with. Jump and
 * chart markers mean the rest is a JSON object whose url and out_str are copied; the
 * related-question marker means a JSON array of strings; any other content is split on tag_out
 * into reasoning text and main text. Markers are stripped with replaceZyswMessageContent before
 * parsing, and every result also carries the source message's ids, role, type, timestamps and raw
 * content.
 */
package com.landario.zhuyitong.zysw.bean

import com.renromex.lib.tool.GsonUtils
import com.coze.openapi.client.connversations.message.model.Message
import org.json.JSONArray
import org.json.JSONObject

fun Message.getZyswMessage(startReasoningContent: Boolean = false): ZyswMessage {
    val download = ZyswMessage()
    run {
        // The three URL-bearing tags are handled the same way; if parsing gives null, url and
        // main_content stay null.
        if (this.content.startsWith(ZyswMessage.tag_tiao)) {
            this.content.getZyswUrl()?.let {
                download.url = it.url
                download.main_content = it.out_str
            }
            return@run
        }
        if (this.content.startsWith(ZyswMessage.tag_ts_tiao)) {
            this.content.getZyswUrl()?.let {
                download.url = it.url
                download.main_content = it.out_str
            }
            return@run
        }
        if (this.content.startsWith(ZyswMessage.tag_zst)) {
            this.content.getZyswUrl()?.let {
                download.url = it.url
                download.main_content = it.out_str
            }
            return@run
        }
        if (this.content.startsWith(ZyswMessage.tag_other_question)) {
            // Only other_question is set on this path, so sk_str and main_content remain null.
            download.other_question = this.content.getZyswOtherQuestion()
        } else {
            val list = this.content.split(ZyswMessage.tag_out)
            // Example: "A:[大模型思考结束]B" gives sk "A" and main "B". Plain "A" without the tag gives
            // main "A", or, when startReasoningContent is true, sk "A" and an empty main.
            val sk = if ((list.size > 1 && this.content.contains(ZyswMessage.tag_out)) || startReasoningContent) list[0] else ""
            val main = if (list.size > 1) {
                list[1]
            } else {
                if (!this.content.contains(ZyswMessage.tag_out)) {
                    if (!startReasoningContent) list[0] else ""
                } else list[1]
            }
            download.sk_str = sk.replaceZyswMessageContent()
            download.main_content = main.replaceZyswMessageContent()
        }
    }
    download.id = this.id
    download.type = this.type
    download.role = this.role
    download.chatId = this.chatId
    download.conversationId = this.conversationId
    download.updatedAt = this.updatedAt
    download.createdAt = this.createdAt
    download.content = this.content
    return download
}

/**
 * Each prefix is dropped at most once and only in this order, while tag_out is removed wherever it
 * appears.
 */
fun String.replaceZyswMessageContent(): String {
    return this.removePrefix(ZyswMessage.tag_err)
        .removePrefix(ZyswMessage.tag_reasoning_content)
        .removePrefix(ZyswMessage.tag_other_question)
        .removePrefix(ZyswMessage.tag_tiao)
        .removePrefix(ZyswMessage.tag_ts_tiao)
        .removePrefix(ZyswMessage.tag_zst)
        .replace(ZyswMessage.tag_out, "")
}

fun String.getZyswUrl(): ZyswUrlBean? {
    // A parse failure is logged and turned into null, which is then passed to GsonUtils.
    val jsonObject: JSONObject? = try {
        JSONObject(this.replaceZyswMessageContent())
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    return GsonUtils.fromJson(jsonObject, ZyswUrlBean::class.java)
}

fun String.getZyswOtherQuestion(): ArrayList<String>? {
    val jsonArray: JSONArray? = try {
        JSONArray(this.replaceZyswMessageContent())
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    return GsonUtils.fromJsonArrayString(jsonArray)
}
