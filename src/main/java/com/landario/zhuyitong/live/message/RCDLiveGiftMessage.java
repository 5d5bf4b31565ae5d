package com.landario.zhuyitong.live.message;

import io.rong.imlib.model.MessageContent;

/**
 * 直播间礼物消息：type "1" 点赞，"2" 关注等文字提示，"3" 红包/赞赏；content 是显示的文字
 */
public class RCDLiveGiftMessage extends MessageContent {
    private String type;
    private String content;

    public RCDLiveGiftMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
