package com.landario.zhuyitong.base.adapter

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Returns null when the holder has no binding or one of another type.
 */
inline fun<reified VB:ViewBinding> BaseViewHolder.getViewBinding():VB?{
    if (this is BaseAdapterViewBindingHolder){
        if (vb is VB){
            return vb
        }
    }
    return null
}
