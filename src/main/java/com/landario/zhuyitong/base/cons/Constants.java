package com.landario.zhuyitong.base.cons;

/**
 * 旧页面使用的地址。与 ConstantsUrl 中同名的地址相同，在本类第一次使用时读取。
 */
public class Constants {

    public static final String ADD_FRIEND = ConstantsUrl.INSTANCE.getADD_FRIEND();
    public static final String DELETE_FRIENT = ConstantsUrl.INSTANCE.getDELETE_FRIENT();
    public static final String KDF_QUESTION_SEARCH = ConstantsUrl.INSTANCE.getKDF_QUESTION_SEARCH();
    public static final String LOGOUT = ConstantsUrl.INSTANCE.getLOGOUT();
    public static final String LUNTAN_FATIE_DETAIL = ConstantsUrl.INSTANCE.getLUNTAN_FATIE_DETAIL();
    public static final String LUNTAN_HOME_CENTER_MSG = ConstantsUrl.INSTANCE.getLUNTAN_HOME_CENTER_MSG();
    public static final String LUNTAN_HUITIE_MSG = ConstantsUrl.INSTANCE.getLUNTAN_HUITIE_MSG();
    public static final String LUNTAN_REMAIN_ALL = ConstantsUrl.INSTANCE.getLUNTAN_REMAIN_ALL();
    public static final String LUNTAN_URI_REMAIN = ConstantsUrl.INSTANCE.getLUNTAN_URI_REMAIN();
    public static final String LUNTAN_URI_REMAIN_CONTENT = ConstantsUrl.INSTANCE.getLUNTAN_URI_REMAIN_CONTENT();
    public static final String PIG_FRIEND_SUO = ConstantsUrl.INSTANCE.getPIG_FRIEND_SUO();
    public static final String PIG_FRIEND_SUO_COMMENT = ConstantsUrl.INSTANCE.getPIG_FRIEND_SUO_COMMENT();
    public static final String SEND_GIFT_LIST = ConstantsUrl.INSTANCE.getSEND_GIFT_LIST();
}
