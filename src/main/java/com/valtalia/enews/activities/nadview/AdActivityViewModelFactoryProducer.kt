package com.valtalia.enews.activities.nadview

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Devuelve la fábrica por defecto de la actividad para viewModels()
class AdActivityViewModelFactoryProducer(
    private val owner: ComponentActivity
) : () -> ViewModelProvider.Factory {
    /**
     * Read on each call, so the owner's current default factory is returned.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
