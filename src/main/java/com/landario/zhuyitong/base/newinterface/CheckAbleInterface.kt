/*
 * A single read-write Boolean is the whole contract; implementers store the state.
 */
package com.landario.zhuyitong.base.newinterface

/**
 * 有些对象是否处于被选中状态，通过这个接口的set与get方法去达到联动效果
 */
interface CheckAbleInterface {
    var isCheck: Boolean
}
