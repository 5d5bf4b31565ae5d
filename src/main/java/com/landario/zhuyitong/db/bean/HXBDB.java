package com.landario.zhuyitong.db.bean;

/**
 * 帖子表（Tie、TieDraft）在 @Table 里指定的数据库。
 */
public class HXBDB {
}
