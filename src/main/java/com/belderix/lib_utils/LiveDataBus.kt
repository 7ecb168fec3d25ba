package com.belderix.lib_utils

/**
 * @description :创建一个事件总线工具类
 */
object LiveDataBus {
    private var bus = HashMap<String, BusMutableLiveData<*>>()

    /**
     * Synchronized so concurrent first calls share one instance per key. T is an unchecked cast.
     */
    @Synchronized
    fun <T> with(key: String): BusMutableLiveData<T> {
        if (!bus.containsKey(key)) {
            bus.put(key, BusMutableLiveData<Any?>())
        }
        return bus[key] as BusMutableLiveData<T>
    }

    /**
     * The same when the caller names no type: values are taken as Any?.
     */
    @JvmName("withAny")
    fun with(key: String): BusMutableLiveData<Any?> = with<Any?>(key)
}
