package com.landario.zhuyitong.live.message;

/**
 * 直播间消息列表的一条：发送者、称号、内容，type 同自定义消息的 cmd（1 文本、2 关注、3 红包……）
 */
public class TCChatEntity {
    private String senderName;
    private String chSendName;
    private String content;
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /** 称号（如 "点赞狂"），没有称号为 null */
    public String getChSendName() {
        return chSendName;
    }

    public void setChSendName(String chSendName) {
        this.chSendName = chSendName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
