package com.renromex.lib.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 自定义 View 的 ViewBinding 委托：第一次读取时把布局填充进 [parent] 并返回绑定，之后返回同一个绑定。
 * 布局根为 merge 时使用 inflate(LayoutInflater, ViewGroup)，否则使用 inflate(LayoutInflater, ViewGroup, true)。
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val clazz: Class<T>,
    private val parent: ViewGroup
) : ReadOnlyProperty<Any, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        binding?.let { return it }
        val inflater = LayoutInflater.from(parent.context)
        val created = try {
            clazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                .invoke(null, inflater, parent)
        } catch (e: NoSuchMethodException) {
            clazz.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.javaPrimitiveType
            ).invoke(null, inflater, parent, true)
        }
        @Suppress("UNCHECKED_CAST")
        return (created as T).also { binding = it }
    }
}
