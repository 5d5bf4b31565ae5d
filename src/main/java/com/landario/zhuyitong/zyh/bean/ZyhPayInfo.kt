/*
 * Holds account_number, bank, company_name and money as nullable strings, so money is text rather
 * than a number.
 */
package com.landario.zhuyitong.zyh.bean

data class ZyhPayInfo(
    var account_number: String?,
    var bank: String?,
    var company_name: String?,
    var money: String?
)
