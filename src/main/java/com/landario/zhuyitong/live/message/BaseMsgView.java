/*
 * Abstract RelativeLayout for showing one message; each subclass fills itself from the
 * MessageContent given to setContent.
 */
package com.landario.zhuyitong.live.message;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

public abstract class BaseMsgView extends RelativeLayout {
    public BaseMsgView(Context context) {
        super(context);
    }

    public abstract void setContent(MessageContent data);
}
