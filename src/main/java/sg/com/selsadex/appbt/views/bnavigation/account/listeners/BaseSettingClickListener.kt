/*
 * Gives every OnSettingsClickListener callback an empty body, so a subclass overrides only the
 * events it handles and silently ignores the rest.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.listeners

import android.content.Context
import java.util.Locale

abstract class BaseSettingClickListener : OnSettingsClickListener {

    override fun clicked(position: Int) {}

    override fun subscribeClicked(position: Int) {}

    override fun rewardsClicked() {}

    override fun bookmarkClicked() {}

    override fun horoscopeClicked() {}

    override fun propertyClicked() {}

    override fun localeChanged(locale: Locale) {}

    override fun progressUpdate(position: Int, value: Float) {}

    override fun switch(position: Int, flag: Boolean) {}

    override fun manageSubscriptionClicked(context: Context, productId: String?) {}
}
