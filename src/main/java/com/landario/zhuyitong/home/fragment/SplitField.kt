/*
 * Holds an id, a keyword and an integer keyword type id.
 */
package com.landario.zhuyitong.home.fragment

data class SplitField(var id: String?, var keyword: String?, var keyword_type_ids: Int)
