package com.landario.zhuyitong.base.newinterface;

/**
 * 供 Java 调用的 Kotlin 函数
 */
public interface Java2KotlinFunInterface<T> {
    T callBack();
}
