/*
 * Callbacks a search header uses to report query text or clearing.
 */
package com.landario.zhuyitong.managepigfarm.newinterface

interface HeaderSearchInterface {
    fun searchByEh(eh_search: String)
    fun searchOver()
}
