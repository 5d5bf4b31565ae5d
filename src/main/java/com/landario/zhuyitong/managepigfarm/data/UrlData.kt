/*
 * Builds every pig-farm management endpoint as a string on BASE_URL, split between management.php
 * with an action parameter for records and pig_setting.php with an act parameter for option lists.
 * Callers fill them in one of two ways. Strings ending in "page=", "id=", "search=", "cate_id=",
 * "sow_id=" or "&" take one value appended by concatenation. Strings containing %s must go through
 * String.format with arguments in the order the placeholders appear.
 */
package com.landario.zhuyitong.managepigfarm.data

import com.landario.zhuyitong.base.cons.ConstantsUrl

class UrlData{
    companion object{
        /**
         * Kotlin initializes companion properties in declaration order, so this must stay above
         * every constant that interpolates it; a reference to it from an earlier property would
         * see null and produce the text "null". For example, a BASE_BJ of "X/" yields "X/app/".
         */
        val BASE_URL="${ConstantsUrl.BASE_BJ}app/"
        val UPLOAD_IMG="${BASE_URL}management.php?action=upload_img"

        /**猪场资料详情*/
        val CJZC_INFO="${BASE_URL}management.php?action=select_piggery"
        val CJZC_CREAT="${BASE_URL}management.php?action=create_piggery"
        val CJZC_EDIT="${BASE_URL}management.php?action=edit_piggery"

        /**养殖品种*/
        val YZPZ_LIST="${BASE_URL}pig_setting.php?act=cultivation"

        /**免疫*/
        val MIANYI_LIST="${BASE_URL}management.php?action=list_immune&page="
        val MIANYI_PROJECT="${BASE_URL}pig_setting.php?act=program_project"
        val DATA_CATE="${BASE_URL}pig_setting.php?act=program_cate"
        val MIANYI_CREATE="${BASE_URL}management.php?action=add_immune"
        val MIANYI_UPDATA="${BASE_URL}management.php?action=update_immune"
        /**
         * Delete URLs take the record id appended, so the id must be non-empty or the server
         * receives a bare "id=".
         */
        val MIANYI_DEL="${BASE_URL}management.php?action=delete_immune&id="

        /**圈舍管理*/
        val QUANSHE_LIST="${BASE_URL}management.php?action=list_pigsty&page="
        /**
         * The search variant carries no page parameter, unlike QUANSHE_LIST above it.
         */
        val QUANSHE_LIST_SEARCH="${BASE_URL}management.php?action=list_pigsty&search="
        val QUANSHE_CREATE="${BASE_URL}management.php?action=add_pigsty"
        val QUANSHE_UPDATA="${BASE_URL}management.php?action=update_pigsty"
        val QUANSHE_DEL="${BASE_URL}management.php?action=delete_pigsty&id="
        val QUANSHE_TYPE="${BASE_URL}pig_setting.php?act=housing"

        /**管理提醒*/
        val GUANLITX_LIST="${BASE_URL}management.php?action=list_reminder&page="
        val GUANLITX_CREATE="${BASE_URL}management.php?action=add_reminder"
        val GUANLITX_UPDATA="${BASE_URL}management.php?action=update_reminder"
        val GUANLITX_DEL="${BASE_URL}management.php?action=delete_reminder&id="
        val GUANLITX_TYPE="${BASE_URL}pig_setting.php?act=reminder_cate"

        /**员工管理*/
        val YUANGONGPZ_LIST="${BASE_URL}management.php?action=list_staff&page="
        val YUANGONGPZ_LIST_SEARCH="${BASE_URL}management.php?action=list_staff&search="
        val YUANGONGPZ_CREATE="${BASE_URL}management.php?action=add_staff"
        val YUANGONGPZ_UPDATA="${BASE_URL}management.php?action=update_staff"
        val YUANGONGPZ_DEL="${BASE_URL}management.php?action=delete_staff&id="
        val YUANGONGPZ_TYPE="${BASE_URL}pig_setting.php?act=staff"
        //待产妹

        val DCMZ_LIST="${BASE_URL}management.php?action=list_peizhong&doc=daichan&page="

        /**产仔登记*/
        val CZDJ_LIST="${BASE_URL}management.php?action=list_giveBirth&page="
        val CZDJ_CREATE="${BASE_URL}management.php?action=add_giveBirth"
        val CZDJ_UPDATA="${BASE_URL}management.php?action=edit_giveBirth"
        val CZDJ_DEL="${BASE_URL}management.php?action=delete_giveBirth&id="

        //待配妹
        val DPMZ_LIST="${BASE_URL}management.php?action=waiting_record&page="

        /**配种记录*/
        val PZJL_LIST="${BASE_URL}management.php?action=list_peizhong&page="
        val PZDJ_CREATE="${BASE_URL}management.php?action=add_peizhong"
        val PZDJ_UPDATA="${BASE_URL}management.php?action=edit_peizhong"
        val PZ_STYLE="${BASE_URL}pig_setting.php?act=mating_mode"
        val PZ_STATE="${BASE_URL}pig_setting.php?act=now_status"
        val PZDJ_DEL ="${BASE_URL}management.php?action=delte_peizhong&id="
        //母猪档案
        val MZJD_LIST="${BASE_URL}management.php?action=list_swinery&page=%s"
        val MZJD_CREATE="${BASE_URL}management.php?action=add_swinery"
        val MZJD_UPDATA="${BASE_URL}management.php?action=edit_swinery"
        val MZJD_DEL="${BASE_URL}management.php?action=delete_swinery&id="
        val MZJD_DETAIL="${BASE_URL}management.php?action=detail_swinery&sow_id="
        /**
         * Two placeholders, filled in order as sow id then page; the next three detail lists
         * follow the same order with the parameter names written in their strings.
         */
        val MZJD_DETAIL_PZJL="${BASE_URL}management.php?action=list_peizhong&doc=detail&sow_id=%s&page=%s"
        val MZJD_DETAIL_FMJL="${BASE_URL}management.php?action=list_giveBirth&doc=detail&snow_id=%s&page=%s"
        val MZJD_DETAIL_RJJL="${BASE_URL}management.php?action=list_gestation&doc=detail&snow=%s&page=%s"
        val MZJD_DETAIL_FYJL="${BASE_URL}management.php?action=mianyi_list&sow_id=%s&page=%s"
        /**
         * The category id is appended to the end.
         */
        val ZHONGZHU_STATE="${BASE_URL}pig_setting.php?act=boar_status&cate_id="
        val PIG_TYPE="${BASE_URL}pig_setting.php?act=swinery_cate"
        /**
         * Placeholders are the search text then the page; the text is inserted as given, with no
         * encoding here.
         */
        val SEARCH_BY_PIG_EH="${BASE_URL}management.php?action=list_swinery&search=%s&page=%s"
        //疑似妊娠
        val MZ_RSGL_LIST= "${BASE_URL}management.php?action=list_peizhong&doc=tixing&search=%s&page=%s"
        val MZ_RSGL_DEL="${BASE_URL}management.php?action=delete_gestation&id="
        val MZ_RSGL_UPDATA="${BASE_URL}management.php?action=update_gestation"
        val MZ_RSGL_CREATE="${BASE_URL}management.php?action=add_gestation"
        val MZ_RSGL_STATE="${BASE_URL}pig_setting.php?act=gestation_status"
        val MZ_RSGL_DETAIL="${BASE_URL}management.php?action=detail_tixing&id="
        //母猪提醒
        val MYTX_LIST="${BASE_URL}management.php?action=list_peizhong&doc=mianyi&page="
        val MYJL_LIST="${BASE_URL}management.php?action=mianyi_list&page="
        val MYDJ_CREATE="${BASE_URL}management.php?action=mianyi_add"
        val MYDJ_UPDATA="${BASE_URL}management.php?action=mianyi_update"
        val MYDJ_DW="${BASE_URL}pig_setting.php?act=immune_danwei"
        val MYDJ_DEL="${BASE_URL}management.php?action=mianyi_delete&id="
        /**
         * Formatted with the category id first and the page second.
         */
        val PIG_LIST="${BASE_URL}management.php?action=list_swinery&cate_id=%s&page=%s"
        val TTJL_LIST="${BASE_URL}management.php?action=list_taotai&page="
        val NEED_TT_LIST="${BASE_URL}management.php?action=dai_taotai&page="
        val TTMZ_DEL="${BASE_URL}management.php?action=delete_taotai&id="
        val TTMZ_CREAT="${BASE_URL}management.php?action=add_taotai"
        val TTMZ_UPDATA="${BASE_URL}management.php?action=update_taotai"
        val TTMZ_REASON="${BASE_URL}pig_setting.php?act=weed_reason"

        //转舍登记
        val ZSDJ="${BASE_URL}management.php?action=zhuanshe&"
    }
}
