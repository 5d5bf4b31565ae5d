package com.landario.zhuyitong.db

import com.landario.zhuyitong.db.bean.BlackTie
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * 本地数据库的常用查询，以及“不感兴趣”的帖子（BlackTie）
 */
object DBHelper {

    /** 按条件取一条（没有条件时取第一条），查不到返回 null */
    @JvmStatic
    fun <T> querySingle(clazz: Class<T>, vararg conditions: SQLOperator): T? {
        return SQLite.select().from(clazz).where(*conditions).querySingle()
    }

    /** 按条件取全部（没有条件时取整张表） */
    @JvmStatic
    fun <T> queryList(clazz: Class<T>, vararg conditions: SQLOperator): MutableList<T> {
        return SQLite.select().from(clazz).where(*conditions).queryList()
    }

    /** 把一条帖子标为不感兴趣（30 天内不再显示），返回保存的记录；tid 为空时不保存 */
    @JvmStatic
    fun addBlackTie(type: Int, tid: String?): BlackTie? {
        if (tid.isNullOrEmpty()) return null
        val blackTie = BlackTie(type, tid)
        blackTie.save()
        return blackTie
    }

    /** list 中是否有这条帖子（同一类型、同一 tid）且还未过期 */
    @JvmStatic
    fun hasAddBlackTie(list: List<BlackTie>?, type: Int, tid: String?): Boolean {
        if (list == null || tid == null) return false
        val now = System.currentTimeMillis()
        return list.any { it.type == type && it.tid == tid && it.sxTime > now }
    }

    /** 清除全部不感兴趣的记录 */
    @JvmStatic
    fun clearBlackTie() {
        Delete.table(BlackTie::class.java)
    }
}
