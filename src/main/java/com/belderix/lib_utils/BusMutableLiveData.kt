/*
 * Gives plain observers only the values posted after they subscribe. Each observer has a flag,
 * keyed by its identity hash: the main-thread task that postValue queues sets every flag, and a
 * delivery clears it. observerSticky skips the flag and gets the stored value the way ordinary
 * LiveData does.
 */
package com.belderix.lib_utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * @description :使用了拦截器拦截事件通知
 */
class BusMutableLiveData<T> : MutableLiveData<T>() {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val observers = HashMap<Int, Boolean>()

    override fun postValue(value: T) {
        // Each post becomes its own main-thread task, so several quick posts are each delivered,
        // unlike LiveData's own postValue, which keeps only the latest pending value.
        mainHandler.post(PostValueTask(value))
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        //把要观察者内存地址标记上，值为false
        val identityHashCode: Int = System.identityHashCode(observer)
        // Registering the same observer again keeps its current flag.
        if (!observers.containsKey(identityHashCode)) {
            observers.put(identityHashCode, false)
        }
        super.observe(owner) { t ->
            if (observers[identityHashCode]!!) {
                //改为不粘性
                observers[identityHashCode] = false
                observer.onChanged(t)
            }
        }
    }

    fun observerSticky(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
    }

    inner class PostValueTask(var newValue: T) : Runnable {
        override fun run() {
            //改成所有观察者都粘性
            for (entry in observers.entries) {
                entry.setValue(true)
            }
            this@BusMutableLiveData.value = newValue
        }
    }

}
