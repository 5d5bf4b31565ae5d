/*
 * Exposes one mutable Int type; no allowed range is enforced here.
 */
package com.landario.zhuyitong.base.newinterface

interface TypeInteface {

    var type: Int
}
