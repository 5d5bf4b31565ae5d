package com.landario.zhuyitong.live.message;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;

/**
 * 没有登记显示方式的消息一行
 */
public class UnknownMsgView extends BaseMsgView {
    private final TextView tvMsg;

    public UnknownMsgView(Context context) {
        super(context);
        tvMsg = new TextView(context);
        tvMsg.setTextColor(Color.GRAY);
        addView(tvMsg);
    }

    @Override
    public void setContent(MessageContent data) {
        tvMsg.setText("暂不支持显示此消息");
    }
}
