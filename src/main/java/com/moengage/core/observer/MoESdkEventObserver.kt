package com.moengage.core.observer

import androidx.annotation.MainThread
import com.moengage.core.model.AccountMeta
import com.moengage.core.model.sdkevent.MoESdkEvent

/**
 * Interface for observing SDK events.
 */
interface MoESdkEventObserver {
    
    /**
     * Called when an SDK event occurs.
     * 
     * @param accountMeta The account metadata associated with the event
     * @param event The SDK event that occurred
     */
    @MainThread
    fun onSdkEvent(accountMeta: AccountMeta, event: MoESdkEvent)
}
