package com.landario.zhuyitong.cons;

import com.landario.zhuyitong.base.cons.ConstantsUrl;

/**
 * 旧页面使用的地址和键。地址与 ConstantsUrl 中同名的地址相同，在本类第一次使用时读取
 * （此时的 AppHttpHelper 基础地址和版本号）。
 */
public class Constants {

    /** 是否连接测试服务器 */
    public static boolean isCeShi = false;

    public static final String ADD_FRIEND = ConstantsUrl.INSTANCE.getADD_FRIEND();
    public static final String CACHE_DIR_IMG = ConstantsUrl.INSTANCE.getCACHE_DIR_IMG();
    public static final String CODE_FIND = ConstantsUrl.INSTANCE.getCODE_FIND();
    public static final String CONSULT_COMMENT = ConstantsUrl.INSTANCE.getCONSULT_COMMENT();
    public static final String CONSULT_DETAIL = ConstantsUrl.INSTANCE.getCONSULT_DETAIL();
    public static final String CREATE_PIG_GROUP = ConstantsUrl.INSTANCE.getCREATE_PIG_GROUP();
    public static final String DATA_UPLOAD = ConstantsUrl.INSTANCE.getDATA_UPLOAD();
    public static final String DELETE_COLLECT = ConstantsUrl.INSTANCE.getDELETE_COLLECT();
    public static final String DELETE_FRIENT = ConstantsUrl.INSTANCE.getDELETE_FRIENT();
    public static final String DINGYUE = ConstantsUrl.INSTANCE.getDINGYUE();
    public static final String DINGYUE_CANCEL = ConstantsUrl.INSTANCE.getDINGYUE_CANCEL();
    public static final String EDIT_TIE = ConstantsUrl.INSTANCE.getEDIT_TIE();
    public static final String EDUCATION_LIST = ConstantsUrl.INSTANCE.getEDUCATION_LIST();
    public static final String FIND_PWD = ConstantsUrl.INSTANCE.getFIND_PWD();
    public static final String FIND_WORKS = ConstantsUrl.INSTANCE.getFIND_WORKS();
    public static final String FIND_WORKS_DETAIL = ConstantsUrl.INSTANCE.getFIND_WORKS_DETAIL();
    public static final String GIFT_LIST = ConstantsUrl.INSTANCE.getGIFT_LIST();
    public static final String GQ_UPLOAD_IMG = ConstantsUrl.INSTANCE.getGQ_UPLOAD_IMG();
    public static final String INDUSTRY_LIST = ConstantsUrl.INSTANCE.getINDUSTRY_LIST();
    public static final String JJR_CACHE = ConstantsUrl.INSTANCE.getJJR_CACHE();
    public static final String JJR_VERIFY = ConstantsUrl.INSTANCE.getJJR_VERIFY();
    public static final String JOB_EXPERIENCE = ConstantsUrl.INSTANCE.getJOB_EXPERIENCE();
    public static final String JOB_LIST = ConstantsUrl.INSTANCE.getJOB_LIST();
    public static final String JOB_LIST_SZ = ConstantsUrl.INSTANCE.getJOB_LIST_SZ();
    public static final String JOB_TYPE = ConstantsUrl.INSTANCE.getJOB_TYPE();
    public static final String JOB_pay = ConstantsUrl.INSTANCE.getJOB_pay();
    public static final String KDF_VERIFY = ConstantsUrl.INSTANCE.getKDF_VERIFY();
    public static final String LOGIN = ConstantsUrl.INSTANCE.getLOGIN();
    public static final String LOGOUT = ConstantsUrl.INSTANCE.getLOGOUT();
    public static final String LUNTANTIE_COLLECT = ConstantsUrl.INSTANCE.getLUNTANTIE_COLLECT();
    public static final String LUNTAN_ACTIVE_LIST = ConstantsUrl.INSTANCE.getLUNTAN_ACTIVE_LIST();
    public static final String LUNTAN_COMMENT_MSG = ConstantsUrl.INSTANCE.getLUNTAN_COMMENT_MSG();
    public static final String LUNTAN_FANS_LIST = ConstantsUrl.INSTANCE.getLUNTAN_FANS_LIST();
    public static final String LUNTAN_FATIE_DETAIL = ConstantsUrl.INSTANCE.getLUNTAN_FATIE_DETAIL();
    public static final String LUNTAN_HOME_CENTER = ConstantsUrl.INSTANCE.getLUNTAN_HOME_CENTER();
    public static final String LUNTAN_HOME_CENTER_MSG = ConstantsUrl.INSTANCE.getLUNTAN_HOME_CENTER_MSG();
    public static final String LUNTAN_HUITIE_MSG = ConstantsUrl.INSTANCE.getLUNTAN_HUITIE_MSG();
    public static final String LUNTAN_IMAGE_UPDATE = ConstantsUrl.INSTANCE.getLUNTAN_IMAGE_UPDATE();
    public static final String LUNTAN_LIST_SEND_FLOWER = ConstantsUrl.INSTANCE.getLUNTAN_LIST_SEND_FLOWER();
    public static final String LUNTAN_ORIGINAL_LIST = ConstantsUrl.INSTANCE.getLUNTAN_ORIGINAL_LIST();
    public static final String LUNTAN_PLATE_LIST = ConstantsUrl.INSTANCE.getLUNTAN_PLATE_LIST();
    public static final String LUNTAN_SEND_FLOWER = ConstantsUrl.INSTANCE.getLUNTAN_SEND_FLOWER();
    public static final String LUNTAN_SEND_FLOWER_MAIN = ConstantsUrl.INSTANCE.getLUNTAN_SEND_FLOWER_MAIN();
    public static final String LUNTAN_SIGN = ConstantsUrl.INSTANCE.getLUNTAN_SIGN();
    public static final String LUNTAN_URI_REMAIN = ConstantsUrl.INSTANCE.getLUNTAN_URI_REMAIN();
    public static final String LUNTAN_URI_REMAIN_CONTENT = ConstantsUrl.INSTANCE.getLUNTAN_URI_REMAIN_CONTENT();
    public static final String MODIFY_PWD = ConstantsUrl.INSTANCE.getMODIFY_PWD();
    public static final String MSG_LIST = ConstantsUrl.INSTANCE.getMSG_LIST();
    public static final String NEAR_USER = ConstantsUrl.INSTANCE.getNEAR_USER();
    public static final String NEW_REGISTER = ConstantsUrl.INSTANCE.getNEW_REGISTER();
    public static final String PERSON_FIND = ConstantsUrl.INSTANCE.getPERSON_FIND();
    public static final String PHONEAUTH = ConstantsUrl.INSTANCE.getPHONEAUTH();
    public static final String PHONEAUTH_GETPHONE = ConstantsUrl.INSTANCE.getPHONEAUTH_GETPHONE();
    public static final String PIG_FRIEND_SUO = ConstantsUrl.INSTANCE.getPIG_FRIEND_SUO();
    public static final String PIG_FRIEND_SUO_COMMENT = ConstantsUrl.INSTANCE.getPIG_FRIEND_SUO_COMMENT();
    public static final String PIG_FRIEND_SUO_DETAIL = ConstantsUrl.INSTANCE.getPIG_FRIEND_SUO_DETAIL();
    public static final String PIG_INDUSTRY_YZ = ConstantsUrl.INSTANCE.getPIG_INDUSTRY_YZ();
    public static final String QQLOGIN_APP_ID = ConstantsUrl.INSTANCE.getQQLOGIN_APP_ID();
    public static final String QQ_BANG_OLDUSER_NUMBER = ConstantsUrl.INSTANCE.getQQ_BANG_OLDUSER_NUMBER();
    public static final String QQ_LOGIN = ConstantsUrl.INSTANCE.getQQ_LOGIN();
    public static final String QQ_REGISTE = ConstantsUrl.INSTANCE.getQQ_REGISTE();
    public static final String REGISTER = ConstantsUrl.INSTANCE.getREGISTER();
    public static final String RESUME_DETAIL = ConstantsUrl.INSTANCE.getRESUME_DETAIL();
    public static final String RESUME_EDIT = ConstantsUrl.INSTANCE.getRESUME_EDIT();
    public static final String RESUME_LIST = ConstantsUrl.INSTANCE.getRESUME_LIST();
    public static final String RESUME_SHOW = ConstantsUrl.INSTANCE.getRESUME_SHOW();
    public static final String SCALE_LIST = ConstantsUrl.INSTANCE.getSCALE_LIST();
    public static final String SEND_YZM = ConstantsUrl.INSTANCE.getSEND_YZM();
    public static final String SETTING_PIG_GROUP = ConstantsUrl.INSTANCE.getSETTING_PIG_GROUP();
    public static final String SUBMIT_EDIT_TIE = ConstantsUrl.INSTANCE.getSUBMIT_EDIT_TIE();
    public static final String SUBMIT_FIND_WORK = ConstantsUrl.INSTANCE.getSUBMIT_FIND_WORK();
    public static final String SUBMIT_RESUME = ConstantsUrl.INSTANCE.getSUBMIT_RESUME();
    public static final String TABE_PINGLUN = ConstantsUrl.INSTANCE.getTABE_PINGLUN();
    public static final String TXL_MATCHING = ConstantsUrl.INSTANCE.getTXL_MATCHING();
    public static final String TZC_CACHE = ConstantsUrl.INSTANCE.getTZC_CACHE();
    public static final String TZC_VERIFY = ConstantsUrl.INSTANCE.getTZC_VERIFY();
    public static final String UPLOAD_PHOTO = ConstantsUrl.INSTANCE.getUPLOAD_PHOTO();
    public static final String USER_DATA_ALL = ConstantsUrl.INSTANCE.getUSER_DATA_ALL();
    public static final String WXLOGIN = ConstantsUrl.INSTANCE.getWXLOGIN();
    public static final String WX_APP_ID = ConstantsUrl.INSTANCE.getWX_APP_ID();
    public static final String ZAN_LIST = ConstantsUrl.INSTANCE.getZAN_LIST();
    public static final String ZC_CACHE = ConstantsUrl.INSTANCE.getZC_CACHE();
    public static final String ZC_VERIFY = ConstantsUrl.INSTANCE.getZC_VERIFY();
    public static final String ZYT_VERSION = ConstantsUrl.INSTANCE.getZYT_VERSION();
    public static final String ZZDG_GG = ConstantsUrl.INSTANCE.getZZDG_GG();
    public static final String ZZ_MARKET = ConstantsUrl.INSTANCE.getZZ_MARKET();

    /** 快速答复（医生）认证资料，与田主猜缓存 TZC_CACHE 同一接口，svid=8 与 KDF_VERIFY 的 vid=8 对应 */
    public static final String KDF_VERIFY_USER = ConstantsUrl.INSTANCE.getBASE_BBS()
            + "source/plugin/zywx/rpc/home.php?mod=spacecp&ac=profile&svid=8";
}
