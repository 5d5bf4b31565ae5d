package com.landario.zhuyitong.live.dao;

/**
 * 聊天文字中的表情：没有表情图片资源时原样返回文字
 */
public class EmojiManager {
    public static CharSequence parse(String text, float textSize) {
        return text == null ? "" : text;
    }
}
