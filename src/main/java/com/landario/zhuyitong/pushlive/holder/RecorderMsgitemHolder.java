/*
 * Turns one chat room message into a single colored line of text. The wording depends on the
 * message's class and, for gift messages, on their type string.
 */
package com.landario.zhuyitong.pushlive.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.live.dao.EmojiManager;
import com.landario.zhuyitong.live.message.RCDLiveGiftMessage;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class RecorderMsgitemHolder extends BaseHolder<MessageContent> {

    private TextView tvMsg;

    public RecorderMsgitemHolder(Activity activity) {
        super(activity);
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View v = UIUtils.inflate(R.layout.holder_recorder_msg_item);
        tvMsg = (TextView) v.findViewById(R.id.tv_msg);
        return v;
    }

    @Override
    public void refreshView() {
        MessageContent chatRoomMsg = getData();
        // Text messages show the sender's name, a colon and the content after emoji parsing, in
        // text_color_13.
        if (chatRoomMsg instanceof TextMessage) {
            String msg = ((TextMessage) chatRoomMsg).getContent();
            tvMsg.setText(chatRoomMsg.getUserInfo().getName() + ": " + EmojiManager.parse(msg, tvMsg.getTextSize()));
            tvMsg.setTextColor(UIUtils.getColor(R.color.text_color_13));
        } else if (chatRoomMsg instanceof RCDLiveGiftMessage) {
            // Type "1" is a fixed like line in text_color_13, while types "2" and "3" use
            // text_color_2. Any other type leaves the TextView unchanged.
            if (((RCDLiveGiftMessage) chatRoomMsg).getType().equals("1")) {
                tvMsg.setText(chatRoomMsg.getUserInfo().getName() + " 为您点赞");
                tvMsg.setTextColor(UIUtils.getColor(R.color.text_color_13));
            } else if (((RCDLiveGiftMessage) chatRoomMsg).getType().equals("2")) {
                // Every 主播 in the content is replaced by 您, and the sender's name is then added in
                // front.
                String msg = ((RCDLiveGiftMessage) chatRoomMsg).getContent().replace("主播", "您");
                tvMsg.setText(chatRoomMsg.getUserInfo().getName() + " " + msg);
                tvMsg.setTextColor(UIUtils.getColor(R.color.text_color_2));
            } else if (((RCDLiveGiftMessage) chatRoomMsg).getType().equals("3")) {
                // Type "3" appends the content after a fixed phrase instead of using it as the
                // whole line.
                tvMsg.setText(chatRoomMsg.getUserInfo().getName() + " 赞赏您 一个" + ((RCDLiveGiftMessage) chatRoomMsg).getContent());
                tvMsg.setTextColor(UIUtils.getColor(R.color.text_color_2));
            }
        } else if (chatRoomMsg instanceof InformationNotificationMessage) {
            ((InformationNotificationMessage) chatRoomMsg).getMessage();
        }
    }
}
