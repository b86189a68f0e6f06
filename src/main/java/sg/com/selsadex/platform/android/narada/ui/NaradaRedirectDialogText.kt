package sg.com.selsadex.platform.android.narada.ui

/**
 * String overrides for [NaradaRedirectDialog].
 *
 * Every field is optional. `null` means "fall back to the library
 * default" (from the library's own `values/strings.xml`).
 * To translate, pass localized strings from your own
 * `res/values-<lang>/strings.xml`:
 *
 * ```
 * NaradaRedirectDialog(
 *   redirect = ...,
 *   text = NaradaRedirectDialogText(
 *     osPermissionPromptTitle = stringResource(R.string.my_notif_dialog_title),
 *     osPermissionPromptMessage = stringResource(R.string.my_notif_dialog_message),
 *     dismiss = stringResource(R.string.cancel),
 *   ),
 *   ...
 * )
 * ```
 *
 * Composable consumers should use `stringResource(R.string.x)`
 * so `values-<lang>` qualifiers resolve at runtime based on the
 * device's locale.
 */
data class NaradaRedirectDialogText(
    val osPermissionPromptTitle: String? = null,
    val osPermissionPromptMessage: String? = null,
    val osPermissionPromptContinue: String? = null,
    val notificationSettingsTitle: String? = null,
    val notificationSettingsMessage: String? = null,
    val notificationSettingsContinue: String? = null,
    val dismiss: String? = null,
)
