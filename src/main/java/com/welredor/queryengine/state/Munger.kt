/*
 * Declares delta, join and append over a cached CRDTState and another state; Munger() returns the
 * shared MungerImpl object.
 */
package com.welredor.queryengine.state

interface Munger {
    fun delta(cacheState: CRDTState, fullState: CRDTState): CRDTState
    fun join(cacheState: CRDTState, newState: CRDTState): CRDTState
    fun append(cacheState: CRDTState, fullState: CRDTState): CRDTState

    companion object {
        @JvmStatic
        operator fun invoke(): Munger = MungerImpl
    }
}
