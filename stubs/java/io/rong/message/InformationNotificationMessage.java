// Stand-in for RongCloud's InformationNotificationMessage (io.rong.message): a plain notice message.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    private String message;

    public InformationNotificationMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
