// Stand-in for Sobot's SobotUIConfig (com.sobot.chat): the chat page's colour and image settings.
package com.sobot.chat;

public class SobotUIConfig {
    public static int sobot_moreBtnImgId;
    public static int sobot_titleTextColor;
    public static int sobot_titleBgColor;
    public static int sobot_chat_bottom_bgColor;
    public static int sobot_chat_left_textColor;
    public static int sobot_chat_left_link_textColor;
    public static int sobot_chat_left_bgColor;
    public static int sobot_chat_right_bgColor;
    public static int sobot_chat_file_bgColor;
    public static int sobot_chat_right_link_textColor;
    public static int sobot_chat_right_textColor;
}
