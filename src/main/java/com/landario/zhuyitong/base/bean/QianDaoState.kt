/*
 * Holds one mutable integer isSign value behind a getter and setter.
 */
package com.landario.zhuyitong.base.bean

class QianDaoState(private var isSign: Int) {
    fun isSign(): Int {
        return isSign
    }

    fun setSign(sign: Int) {
        isSign = sign
    }

}
