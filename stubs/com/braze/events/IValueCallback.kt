// Stand-in for the Braze SDK (marketing service, not served).
package com.braze.events

interface IValueCallback<T> {
    fun onSuccess(value: T)

    fun onError() {}
}
