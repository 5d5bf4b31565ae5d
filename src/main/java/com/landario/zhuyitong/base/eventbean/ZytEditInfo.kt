/*
 * Holds three mutable values: a source string, a content string and an integer type.
 */
package com.landario.zhuyitong.base.eventbean

class ZytEditInfo(var from:String,var content:String,var type:Int){
}
