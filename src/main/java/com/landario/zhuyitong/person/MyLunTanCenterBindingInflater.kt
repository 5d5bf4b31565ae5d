/*
 * Produces the binding for the forum centre screen when called with no arguments. It calls the
 * generated class's static inflate(LayoutInflater) through reflection with the activity's
 * inflater.
 */
package com.landario.zhuyitong.person

import android.app.Activity
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import com.renromex.lib.databinding.ActivityMyluntanCenterBinding

class MyLunTanCenterBindingInflater(private val activity: Activity) : () -> ViewBinding {
    override fun invoke(): ActivityMyluntanCenterBinding {
        val layoutInflater = activity.layoutInflater
        // The receiver passed to invoke is null because inflate is static; the reflective result
        // is cast back to the concrete binding type.
        return ActivityMyluntanCenterBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityMyluntanCenterBinding
    }

}
