// Stand-in for RongCloud IMLib's ChatRoomInfo (io.rong.imlib.model): a plain value.
package io.rong.imlib.model;

public class ChatRoomInfo {
    public enum ChatRoomMemberOrder {
        RC_CHAT_ROOM_MEMBER_ASC
    }

    private int totalMemberCount;

    public int getTotalMemberCount() {
        return totalMemberCount;
    }
}
