/*
 * Wraps one chat message in a view class looked up from LiveKit's registry by the message's class.
 * initView returns null, so the real root view is built lazily in getRootView, which reads
 * msgContent. For that reason refreshView stores the bound data before calling getRootView, then
 * passes it to the view's setContent.
 */
package com.landario.zhuyitong.live.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.live.dao.LiveKit;
import com.landario.zhuyitong.live.message.BaseMsgView;
import com.landario.zhuyitong.live.message.RCDLiveGiftMessage;
import com.landario.zhuyitong.live.message.RedBagMessageView;
import com.landario.zhuyitong.live.message.UnknownMsgView;

import io.rong.imlib.model.MessageContent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ZBMessageHolder extends BaseHolder<MessageContent> {

    public ZBMessageHolder(Activity activity) {
        super(activity);
    }

    @Override
    public void refreshView() {
        msgContent = getData();
        if (getRootView() != null) {
            ((BaseMsgView) getRootView()).setContent(msgContent);
        }
    }

    @Override
    @NotNull
    public View initView(@Nullable FrameLayout linearLayout) {


        return null;
    }

    @Override
    public View getRootView() {
        BaseMsgView baseMsgView;
        if (super.getRootView() == null) {
            // A message class with no registered view falls back to UnknownMsgView.
            Class cls = LiveKit.getRegisterMessageView(msgContent.getClass());
            if (cls == null) {
                baseMsgView = new UnknownMsgView(getActivity());
            } else {
                try {
                    // The registered class needs a public constructor that takes a Context. Any
                    // reflection failure is rethrown as a RuntimeException without the original
                    // cause.
                    baseMsgView = (BaseMsgView) cls.getConstructor(Context.class).newInstance(getActivity());
                } catch (Exception e) {
                    throw new RuntimeException("baseMsgView newInstance failed.");
                }
            }

            // Gift messages of type "3" always get a RedBagMessageView, which replaces the view
            // built above.
            if (msgContent instanceof RCDLiveGiftMessage && ((RCDLiveGiftMessage) msgContent).getType().equals("3")) {
                setRootView(new RedBagMessageView(getActivity()));
            } else {
                setRootView(baseMsgView);

            }

        }

        // Once a root view is set it is returned on every later call, so the first message bound
        // fixes the view class.
        return super.getRootView();
    }

    private MessageContent msgContent;
}
