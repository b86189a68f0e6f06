@file:JvmName("NaradaRedirectDialogTextKt")

package sg.com.selsadex.platform.android.narada.ui

import sg.com.selsadex.platform.android.narada.core.NotificationRedirect

/**
 * Resolves each override to the caller-supplied string when non-null,
 * else the library-bundled fallback ([defaults]). The variant matching
 * [redirect] is used; the other variant is ignored. `dismiss` is shared
 * across both variants.
 *
 * Pure function — the library defaults are passed in as [defaults].
 */
internal fun NaradaRedirectDialogText.resolve(
    redirect: NotificationRedirect,
    defaults: ResolvedRedirectText,
): ResolvedRedirectText =
    when (redirect) {
        // The notificationSettings fields are ignored for this variant. Overrides take effect only
        // when they are non-null.
        NotificationRedirect.OS_PERMISSION_PROMPT ->
            ResolvedRedirectText(
                title = osPermissionPromptTitle ?: defaults.title,
                message = osPermissionPromptMessage ?: defaults.message,
                continueLabel = osPermissionPromptContinue ?: defaults.continueLabel,
                dismissLabel = dismiss ?: defaults.dismissLabel,
            )
        // This when is exhaustive like textResourcesFor, so both must gain a branch for any new
        // redirect.
        NotificationRedirect.NOTIFICATION_SETTINGS ->
            ResolvedRedirectText(
                title = notificationSettingsTitle ?: defaults.title,
                message = notificationSettingsMessage ?: defaults.message,
                continueLabel = notificationSettingsContinue ?: defaults.continueLabel,
                dismissLabel = dismiss ?: defaults.dismissLabel,
            )
    }
