package com.landario.zhuyitong.zixun.bean

import com.landario.zhuyitong.base.dao.BaseParse
import org.json.JSONObject

/**
 * A news column (tab) of the information page: id, name and sort order; lists are read from a
 * `{"status":..,"data":[{"id":..,"columnname":..,"sort":..},...]}` answer (the ZX_CATES response,
 * its cached text or the bundled column1.json) and sort by `sort`.
 */
class TitleEntity : Comparable<TitleEntity> {
    var id: String? = null
    var columnname: String? = null
    var sort: String? = null

    /** Parses the text of a columns answer; text that is no JSON object throws. */
    fun getListEntity(json: String?): ArrayList<TitleEntity> = getListEntity(JSONObject(json ?: ""))

    fun getListEntity(jsonObject: JSONObject): ArrayList<TitleEntity> {
        val list = ArrayList<TitleEntity>()
        val data = jsonObject.optJSONArray("data") ?: return list
        for (i in 0 until data.length()) {
            list.add(BaseParse.parse(data.optJSONObject(i).toString(), TitleEntity::class.java))
        }
        return list
    }

    override fun compareTo(other: TitleEntity): Int =
        (sort?.toIntOrNull() ?: 0).compareTo(other.sort?.toIntOrNull() ?: 0)

    /**
     * A sub-category of a column (catid, catname).
     */
    class ZiBean {
        var catid: String? = null
        var catname: String? = null
    }
}
