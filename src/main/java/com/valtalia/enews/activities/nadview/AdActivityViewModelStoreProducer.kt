/*
 * Returns the activity's own ViewModelStore on each call, so ViewModels created through it are
 * scoped to that activity.
 */
package com.valtalia.enews.activities.nadview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AdActivityViewModelStoreProducer(
    private val owner: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }
}
