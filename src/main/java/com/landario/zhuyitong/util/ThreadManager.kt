package com.landario.zhuyitong.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 线程池：短任务、长任务(读写文件、网络)和按名字区分的单线程池
 */
object ThreadManager {
    private val short: ExecutorService by lazy { Executors.newFixedThreadPool(3) }
    private val long: ExecutorService by lazy { Executors.newFixedThreadPool(5) }
    private val singlePools = HashMap<String, ExecutorService>()

    @JvmStatic
    fun getShortPool(): ExecutorService = short

    @JvmStatic
    fun getLongPool(): ExecutorService = long

    /** 同一个名字的任务按提交顺序一个个执行 */
    @JvmStatic
    @Synchronized
    fun getSinglePool(name: String): ExecutorService = singlePools.getOrPut(name) { Executors.newSingleThreadExecutor() }
}
