/*
 * A concrete generator that keeps every default item from the base class.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.readingsettings

import android.content.Context

class ReadingSettingsItemGenerator(val context: Context) : BaseReadingSettingsItemGenerator(context)
