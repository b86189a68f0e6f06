/*
 * Supplies ViewModel creation extras on demand: the given producer's result when that producer is
 * non-null, otherwise the activity's default creation extras.
 */
package com.valtalia.enews.activities.nadview

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class AdActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
    }
}
