/*
 * Any implementer must provide a readable and writable onePageSize integer property.
 */
package com.landario.zhuyitong.base.dao

interface PageViewTjInterface {
    var onePageSize: Int
}
