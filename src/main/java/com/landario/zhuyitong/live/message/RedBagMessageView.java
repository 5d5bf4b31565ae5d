package com.landario.zhuyitong.live.message;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;

/**
 * 红包（type "3" 的礼物消息）一行："昵称 赞赏了主播 一个 X元红包"
 */
public class RedBagMessageView extends BaseMsgView {
    private final TextView tvMsg;

    public RedBagMessageView(Context context) {
        super(context);
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.parseColor("#FFD700"));
        addView(tvMsg);
    }

    @Override
    public void setContent(MessageContent data) {
        String name = data.getUserInfo() == null ? "" : data.getUserInfo().getName();
        String content = data instanceof RCDLiveGiftMessage ? ((RCDLiveGiftMessage) data).getContent() : "";
        tvMsg.setText(name + " 赞赏了主播 一个" + content);
    }
}
