/*
 * Supplies a no-argument function that builds the main activity's view binding from that
 * activity's layout inflater.
 */
package com.landario.zhuyitong

import android.app.Activity
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import com.renromex.lib.databinding.ActivityAppMainBinding

class ActivityBindingInflater(private val activity:Activity) : () -> ViewBinding {
    /**
     * Each call inflates a fresh view hierarchy, and nothing is cached, so repeated calls yield
     * separate bindings.
     */
    override fun invoke(): ViewBinding {
        val layoutInflater = activity.layoutInflater
        // Calls the generated static ActivityAppMainBinding.inflate(LayoutInflater) reflectively
        return ActivityAppMainBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityAppMainBinding
    }
}
