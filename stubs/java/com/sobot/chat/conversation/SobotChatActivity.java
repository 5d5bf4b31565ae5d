// Stand-in for Sobot's SobotChatActivity (com.sobot.chat.conversation): an empty chat screen, as no customer-service server is reachable.
package com.sobot.chat.conversation;

import androidx.fragment.app.FragmentActivity;

public class SobotChatActivity extends FragmentActivity {
    /** Where the chat page sets up its views; this stand-in has none. */
    protected void initView() {
    }
}
