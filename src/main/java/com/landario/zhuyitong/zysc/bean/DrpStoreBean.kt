/*
 * Holds fourteen read-only string values as a data class, with equality, hashing and copy
 * generated from its constructor properties.
 */
package com.landario.zhuyitong.zysc.bean

/**
 * No property is nullable, so every value must be supplied when an instance is built.
 */
data class DrpStoreBean(
        val add_time: String,
        val is_check: String,
        val consignee: String,
        val id: String,
        val id_img: String,
        val id_number: String,
        val occupation: String,
        val status: String,
        val store_banner: String,
        val store_logo: String,
        val store_name: String,
        val tel: String,
        val user_id: String,
        val user_name: String
)
