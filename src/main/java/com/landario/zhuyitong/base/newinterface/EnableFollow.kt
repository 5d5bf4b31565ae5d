package com.landario.zhuyitong.base.newinterface

/**
 * Follow state is held as a string, not a Boolean.
 */
interface EnableFollow {
    var uid: String?
    var isfollow: String?
}
