/*
 * Supplies a fresh ActivityZyscAllOrderBinding, inflated with the given activity's layout
 * inflater, as a no-argument function that can back a lazy property.
 */
package com.landario.zhuyitong.zysc

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.renromex.lib.databinding.ActivityZyscAllOrderBinding

/**
 * invoke is typed as ViewBinding, so callers cast the result back.
 */
class ViewBindingInflater(private val activity: Activity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        val layoutInflater: LayoutInflater = activity.layoutInflater

        // Calls the binding's static inflate(LayoutInflater) reflectively
        return ActivityZyscAllOrderBinding::class.java.getMethod("inflate",LayoutInflater::class.java)
            .invoke(null,layoutInflater) as ActivityZyscAllOrderBinding
    }
}
