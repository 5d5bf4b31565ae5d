/*
 * Holds a row's ViewBinding, using its root as the holder's view, plus two free tag slots.
 */
package com.landario.zhuyitong.base.adapter

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseAdapterViewBindingHolder(val vb: ViewBinding) : BaseViewHolder(vb.root) {
    var tagObj: Any? = null
    var tagObj1: Any? = null
}
