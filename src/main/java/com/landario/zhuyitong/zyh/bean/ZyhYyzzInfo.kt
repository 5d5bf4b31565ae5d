/*
 * Carries fourteen nullable string fields with the equality, copy and toString a data class
 * generates; nothing is parsed or validated, so every value stays raw text.
 */
package com.landario.zhuyitong.zyh.bean

data class ZyhYyzzInfo(
        var RegistrationDate: String?,
        var businessAddress: String?,
        var businessScope: String?,
        var companyForm: String?,
        var companyName: String?,
        var companyType: String?,
        var creditCode: String?,
        var effective_end_time: String?,
        var effective_start_time: String?,
        var legalPerson: String?,
        var registeredCapital: String?,
        var validFromDate: String?,
        var validPeriod: String?,
        var validToDate: String?
)
