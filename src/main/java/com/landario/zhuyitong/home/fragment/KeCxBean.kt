/*
 * Mutable holder for one keyword entry: ids, type number, URL field and optional split fields, all
 * defaulted.
 */
package com.landario.zhuyitong.home.fragment

data class KeCxBean(
    var keyword:String?=null,
    var keyword_id:String?=null,
    var seourl:String?=null,
    var keyword_type_ids:Int=0,
    var adv_id:String?=null,

    var block_id:String?=null,
    var suppliers_id:String?=null,
    var user_id:String?=null,
    var split_fields:List<SplitField>?=null
)
