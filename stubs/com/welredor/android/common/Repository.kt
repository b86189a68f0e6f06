// Stand-in for the audience-segmentation SDK's single-value store (outside code, not served).
package com.welredor.android.common

interface Repository<T> {
    fun get(): T?

    fun store(value: T)
}
