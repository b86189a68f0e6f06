package sg.com.selsadex.appbt.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.annotation.StringRes
import java.util.Locale
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo

@SuppressLint("StaticFieldLeak")
object LocaleManager {

    /**
     * Null until init() runs; until then getString() returns "" and the no-argument
     * isChineseTraditionalLanguageEnabled() returns false.
     */
    private var appContext: Context? = null

    /**
     * Regions that require Traditional Chinese (Hong Kong, Macau, Taiwan)
     */
    private val traditionalChineseRegions = arrayOf("TW", "HK", "MO")

    /**
     * Stores the context used to resolve string resources.
     */
    fun init(context: Context) {
        appContext = context
    }

    /**
     * Returns a context configured for Traditional Chinese when it is enabled, otherwise the given context.
     */
    fun applyLanguage(context: Context): Context {
        if (!isChineseTraditionalLanguageEnabled(context)) {
            return context
        }

        val locale = Locale.TRADITIONAL_CHINESE
        // This replaces the process-wide default locale as well as the returned context's locale,
        // so code reading Locale.getDefault() afterwards sees Traditional Chinese.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    /**
     * Get String resource using app context
     */
    fun getString(@StringRes resId: Int): String = appContext?.getString(resId).orEmpty()

    /**
     * Get String format resource using app context
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        appContext?.getString(resId, *formatArgs).orEmpty()

    /**
     * Check if Traditional Chinese is enabled
     */
    fun isChineseTraditionalLanguageEnabled(): Boolean {
        return appContext?.let { isChineseTraditionalLanguageEnabled(it) } ?: false
    }

    /**
     * Check if Traditional Chinese is enabled for a specific context
     */
    fun isChineseTraditionalLanguageEnabled(context: Context): Boolean {
        // Below Android Q this is always false, whatever language is saved.
        if (AndroidUtils.getVersionSDKInt() < Build.VERSION_CODES.Q) {
            return false
        }
        val preferences = PreferencesHelper.getPreferences(context)
        // With no saved setting, the device locale decides, so a device set to zh-TW counts as
        // enabled.
        val languageCode = preferences.getString(
            AccountRepo.SettingKeys.LANGUAGE_CODE.key, Locale.getDefault().language
        )
        val regionCode = preferences.getString(
            AccountRepo.SettingKeys.REGION_CODE.key, Locale.getDefault().country
        )
        // Only zh with region TW, HK or MO matches; zh-CN or zh with no region gives false.
        return languageCode == "zh" && regionCode in traditionalChineseRegions
    }

    /**
     * Locale used by the app; always English.
     */
    val locale: Locale get() = Locale.ENGLISH

    /**
     * Check if the given locale is Traditional Chinese
     */
    fun isChineseTraditionalLocale(locale: Locale): Boolean =
        locale.language == "zh" && locale.country in traditionalChineseRegions
}
