package com.landario.zhuyitong.base.bean

/**
 * Implementers supply mini_path and mini_app_id; either may be null.
 */
interface AdMiNiJumpInterface{
    var mini_path: String?
    var mini_app_id: String?
}
