package com.landario.zhuyitong.base.bean

/**
 * Implementers must supply both mini_path and mini_app_id as non-null strings.
 */
interface AdMiNiJumpInterface{
    var mini_path: String
    var mini_app_id: String
}
