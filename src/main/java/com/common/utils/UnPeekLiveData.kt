/*
 * Keeps each observer from receiving the value that was current when it subscribed.
 */
package com.common.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData that gives an observer only the values set after it subscribed, not the last one before.
 */
class UnPeekLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // start is the count of values set before subscribing, so LiveData's replay of that old
        // value is dropped because version is not yet above start.
        val start = version
        super.observe(owner) { if (version > start) observer.onChanged(it) }
    }
}
