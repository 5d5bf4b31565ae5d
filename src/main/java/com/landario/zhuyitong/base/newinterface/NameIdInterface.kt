/*
 * Both name and id are non-null, mutable Strings that implementers must store.
 */
package com.landario.zhuyitong.base.newinterface

interface NameIdInterface {
    var name: String
    var id: String
}
