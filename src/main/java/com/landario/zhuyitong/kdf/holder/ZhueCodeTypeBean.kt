/*
 * Mutable pair of nullable strings: suppliers_id and zhue_code_type.
 */
package com.landario.zhuyitong.kdf.holder

class ZhueCodeTypeBean(var suppliers_id:String?,var zhue_code_type:String?)
