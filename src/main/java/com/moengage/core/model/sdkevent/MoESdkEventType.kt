/*
 * EVENT_SYNC is the only SDK event kind and the default type of the sync success and failure
 * events.
 */
package com.moengage.core.model.sdkevent

enum class MoESdkEventType {
    EVENT_SYNC
}
