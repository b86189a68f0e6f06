/*
 * Declares the events a settings screen raises: taps by position, switch and progress changes,
 * fixed menu entries, locale changes, and opening subscription management for an optional product
 * id.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.listeners

import android.content.Context
import java.util.Locale

interface OnSettingsClickListener {

    fun clicked(position: Int)

    fun subscribeClicked(position: Int)

    fun rewardsClicked()

    fun bookmarkClicked()

    fun horoscopeClicked()

    fun propertyClicked()

    fun localeChanged(locale: Locale)

    fun progressUpdate(position: Int, value: Float)

    fun switch(position: Int, flag: Boolean)

    fun manageSubscriptionClicked(
        context: Context,
        productId: String?
    )
}
