package com.landario.zhuyitong.zixun.bean

import com.landario.zhuyitong.base.dao.BaseParse
import org.json.JSONObject

/**
 * 资讯页的一个栏目（标签）：id、名字和排序；列表从
 * `{"status":..,"data":[{"id":..,"columnname":..,"sort":..},...]}` 这样的返回（ZX_CATES 的返回、
 * 它缓存的文字或自带的 column1.json）读出，按 `sort` 排序。
 */
class TitleEntity : Comparable<TitleEntity> {
    var id: String? = null
    var columnname: String? = null
    var sort: String? = null

    /** 解析栏目返回的文字；不是 JSON 对象的文字会抛异常 */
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
     * 栏目下的子分类（catid、catname）。
     */
    class ZiBean {
        var catid: String? = null
        var catname: String? = null
    }
}
