package com.landario.zhuyitong.db.bean;

/**
 * The database that the tie tables (Tie, TieDraft) name in their @Table.
 */
public class HXBDB {
}
