/*
 * Has no properties, so only an instance's type distinguishes it.
 */
package com.landario.zhuyitong.zysc.bean

class ZYSCAddJjtzEvent {
    constructor()
}
