package com.selsadex.flutter.flutter_sph_mobile.ui.iap

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import com.selsadex.flutter.flutter_sph_mobile.R
import sg.com.selsadex.platform.android.iaplinker.config.DefaultScreenConfig
import sg.com.selsadex.platform.android.iaplinker.config.LinkPromptConfig
import sg.com.selsadex.platform.android.iaplinker.config.LinkPromptSection

/**
 * This is returned as a composable lambda because the customizers read string resources and the
 * theme, which only works during composition. Each call rebuilds the config from the current
 * resources.
 */
fun defaultLoginScreenConfig(): @Composable () -> DefaultScreenConfig {
    return {
        // Each step copies the config and replaces only its own fields, so a later step overrides
        // an earlier one that sets the same field.
        DefaultScreenConfig.LoginPrompt()
            .customizedThemeAndLogo()
            .customizedLoginPromptTitle()
            .customizedLoginPromptDescription()
            .customizedLearnMore()
            .customizedLoginAcceptButtonLabel()
    }
}

fun defaultLoginVerifyFlowScreenConfig(): @Composable () -> DefaultScreenConfig {
    return {
        DefaultScreenConfig.LoginPromptForVerifyFlow()
            .customizedThemeAndLogo()
            .customizedVerifyPromptTitle()
            .customizedVerifyPromptDescription()
            .customizedLearnMore()
            .customizedVerifyAcceptButtonLabel()
    }
}

fun defaultLinkPromptScreenConfig(): @Composable () -> DefaultScreenConfig {
    return {
        DefaultScreenConfig.LinkPrompt()
            .customizedThemeAndLogo()
            .customizedLinkPromptTitle()
            .customizedLinkPromptDescription()
            .customizedLearnMore()
            .customizedLoading()
            .customizedLinkAcceptButtonLabel()
    }
}

/**
 * The success screen gets no learn-more section, description or loading widget, so those keep the
 * defaults from DefaultScreenConfig.SuccessPrompt().
 */
fun defaultSuccessScreenConfig(): @Composable () -> DefaultScreenConfig {
    return {
        DefaultScreenConfig.SuccessPrompt()
            .customizedThemeAndLogo()
            .customizedSuccessPromptTitle()
    }
}

/**
 * The error screen has a loading widget but no learn-more section.
 */
fun defaultErrorScreenConfig(): @Composable () -> DefaultScreenConfig {
    return {
        DefaultScreenConfig.ErrorPrompt()
            .customizedThemeAndLogo()
            .customizedErrorPromptTitle()
            .customizedErrorPromptDescription()
            .customizedLoading()
    }
}

fun defaultNetworkErrorScreenConfig(): @Composable () -> DefaultScreenConfig {
    return {
        // customizedThemeAndLogo sets icon, so clearing it has to come after that step. Each later
        // copy overwrites the fields it names, so moving this above would bring the icon back.
        DefaultScreenConfig.NetworkErrorPrompt()
            .customizedThemeAndLogo()
            // The network error screen shows no icon
            .copy(icon = null)
            .customizedLoading()
    }
}

// Theme and logo
@Composable
private fun DefaultScreenConfig.customizedThemeAndLogo(): DefaultScreenConfig {
    return copy(
        logo = brandLogoContent,
        icon = appThemedContent
    )
}

// Loading
@Composable
private fun DefaultScreenConfig.customizedLoading(): DefaultScreenConfig {
    // The loading indicator is wrapped in a lambda, so it is only built where the widget is shown.
    return copy(
        customLoadingWidget = {
            loadingIndicatorContent()
        }
    )
}

// Accept Button Label
@Composable
private fun DefaultScreenConfig.customizedLoginAcceptButtonLabel(): DefaultScreenConfig {
    // The label is resolved here while the config is built, unlike the titles, which are wrapped
    // in lambdas.
    val label = stringResource(R.string.login_prompt_accept_button_label)
    return copy(
        acceptButtonLabel = AnnotatedString(label)
    )
}

@Composable
private fun DefaultScreenConfig.customizedVerifyAcceptButtonLabel(): DefaultScreenConfig {
    val label = stringResource(R.string.login_verify_prompt_accept_button_label)
    return copy(
        acceptButtonLabel = AnnotatedString(label)
    )
}

@Composable
private fun DefaultScreenConfig.customizedLinkAcceptButtonLabel(): DefaultScreenConfig {
    val label = stringResource(R.string.link_prompt_accept_button_label)
    return copy(
        acceptButtonLabel = AnnotatedString(label)
    )
}

// Login prompt
@Composable
private fun DefaultScreenConfig.customizedLoginPromptTitle(): DefaultScreenConfig {
    return copy(
        title = { AnnotatedString(stringResource(R.string.login_prompt_title)) }
    )
}

@Composable
private fun DefaultScreenConfig.customizedLoginPromptDescription(): DefaultScreenConfig {
    return copy(
        description = { buildLoginDescriptionText() }
    )
}

@Composable
private fun DefaultScreenConfig.customizedVerifyPromptTitle(): DefaultScreenConfig {
    return copy(
        title = { AnnotatedString(stringResource(R.string.login_verify_prompt_title)) }
    )
}

@Composable
private fun DefaultScreenConfig.customizedVerifyPromptDescription(): DefaultScreenConfig {
    return copy(
        description = { buildVerifyDescriptionText() }
    )
}

// Link prompt
@Composable
private fun DefaultScreenConfig.customizedLinkPromptTitle(): DefaultScreenConfig {
    return copy(
        title = { AnnotatedString(stringResource(R.string.link_prompt_title)) }
    )
}

@Composable
private fun DefaultScreenConfig.customizedLinkPromptDescription(): DefaultScreenConfig {
    return copy(
        description = { promptContext ->
            val linkHint = stringResource(R.string.link_prompt_description)
            buildAnnotatedString {
                // Blank or whitespace-only link text counts as absent, so the hint and the blank
                // line are skipped and only the sub description shows.
                val linkText = promptContext.linkText().takeIf { it.isNotBlank() }

                if (linkText != null) {
                    // Only the first %s is filled: "Link %s now" splits into ["Link ", " now"].
                    // With no marker the whole hint is shown and the link text follows it. Text
                    // after a second marker is dropped.
                    val messageParts = linkHint.split("%s")

                    append(messageParts.firstOrNull() ?: "")
                    // The link text takes the bodyMedium span style and does not become a link.
                    withStyle(
                        MaterialTheme.typography.bodyMedium.toSpanStyle()
                    ) {
                        append(linkText)
                    }
                    if (messageParts.size > 1) {
                        append(messageParts[1])
                    }

                    // Two newlines leave a blank line between the filled hint and the sub
                    // description.
                    append('\n')
                    append('\n')
                }

                // The sub description is always shown, whether or not link text exists.
                append(buildLinkDescriptionText())
            }
        }
    )
}

// Success prompt
@Composable
private fun DefaultScreenConfig.customizedSuccessPromptTitle(): DefaultScreenConfig {
    return copy(
        title = { AnnotatedString(stringResource(R.string.success_prompt_title)) }
    )
}

// Error prompt
@Composable
private fun DefaultScreenConfig.customizedErrorPromptTitle(): DefaultScreenConfig {
    return copy(
        title = { AnnotatedString(stringResource(R.string.error_prompt_title)) }
    )
}

@Composable
private fun DefaultScreenConfig.customizedErrorPromptDescription(): DefaultScreenConfig {
    return copy(
        description = {
            val description = stringResource(R.string.error_prompt_description)
            val spPhone = stringResource(R.string.cs_hotline)
            val spPhoneLink = stringResource(R.string.cs_hotline_link)
            val spEmail = stringResource(R.string.cs_email)
            val spEmailLink = stringResource(R.string.cs_email_link)

            buildAnnotatedString {
                // The template holds two %s markers, phone then email. "Call %s or mail %s."
                // splits into ["Call ", " or mail ", "."]. With fewer markers the phone and email
                // links are still appended, just without the missing surrounding text. Text after
                // a third marker is dropped.
                val messageParts = description.split("%s")

                append(messageParts.getOrNull(0) ?: "")
                withStyle(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    // Underline marks the span as tappable, and LinkAnnotation.Url opens
                    // spPhoneLink when the phone text is tapped.
                    withLink(
                        LinkAnnotation.Url(spPhoneLink)
                    ) { append(spPhone) }
                }

                append(messageParts.getOrNull(1) ?: "")
                withStyle(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline,
                    )
                ) {
                    // The email text opens spEmailLink, which is separate from the visible spEmail
                    // string.
                    withLink(
                        LinkAnnotation.Url(spEmailLink)
                    ) { append(spEmail) }
                }

                if (messageParts.size > 2) {
                    append(messageParts[2])
                }
            }
        }
    )
}

// Learn more
@Composable
private fun DefaultScreenConfig.customizedLearnMore(): DefaultScreenConfig {
    // Every string and the theme colour are read inside this lambda, when the config is requested.
    // The app name goes in three ways: as a format argument for the why body, into %s in the
    // benefits entries, and into the [pub] token in the account-creation body.
    return copy(
        learnMoreConfig = {
            val appName = getAppName()

            val buttonLabel = stringResource(R.string.learn_more_button_label)
            val dialogTitle = stringResource(R.string.learn_more_title)

            val sectionWhyTitle = stringResource(R.string.learn_more_section_why_title)
            val sectionWhyBody = stringResource(R.string.learn_more_section_why_body, appName)

            val sectionBenefitsTitle = stringResource(R.string.learn_more_section_benefits_title)
            val sectionBenefitsBenefits =
                stringArrayResource(R.array.learn_more_benefits).map {
                    // Entries without %s skip format, so a literal % in them is never parsed as a
                    // format specifier.
                    if (it.contains("%s")) {
                        it.format(appName)
                    } else {
                        it
                    }
                }

            val sectionContactTitle = stringResource(R.string.learn_more_section_contact_title)
            val sectionContactBody = stringResource(R.string.learn_more_section_contact_body)

            val sectionCancelTitle = stringResource(R.string.learn_more_section_cancel_subscription)
            val sectionCancelIntro = stringResource(R.string.learn_more_section_cancel_subscription_intro)
            val sectionCancelBenefits = stringArrayResource(R.array.learn_more_section_cancel_subscription_guide)

            val sectionMultipleTitle = stringResource(R.string.learn_more_section_multiple_subscription)
            val sectionMultipleBody = stringResource(R.string.learn_more_section_multiple_subscription_body)

            val sectionSphSupportTitle = stringResource(R.string.learn_more_section_sph_support)
            val sectionSphSupportBody = stringResource(R.string.learn_more_section_sph_support_body)
            val sectionSphSupportPasswordReset = stringResource(R.string.learn_more_section_sph_support_password_reset)
            val sectionSphSupportDeviceAccess = stringResource(R.string.learn_more_section_sph_support_device_access)

            val sectionAccountCreationTitle = stringResource(R.string.learn_more_section_sph_account_creation)
            val sectionAccountCreationBody = stringResource(R.string.learn_more_section_sph_account_creation_body).replace("[pub]", appName)

            val sectionPasswordTitle = stringResource(R.string.learn_more_section_password_reset)
            val sectionPasswordBody = stringResource(R.string.learn_more_section_password_reset_body)
            val sectionPasswordForgotPassword = stringResource(R.string.learn_more_section_password_reset_forgot_password)
            val sectionPasswordMenuSettings = stringResource(R.string.learn_more_section_password_reset_menu_settings)

            val spPhone = stringResource(R.string.cs_hotline)
            val spPhoneLink = stringResource(R.string.cs_hotline_link)
            val spEmail = stringResource(R.string.cs_email)
            val spEmailLink = stringResource(R.string.cs_email_link)

            val buttonLabelAnnotatedString = AnnotatedString(buttonLabel)

            val dialogTitleAnnotatedString = AnnotatedString(dialogTitle)
            val dialogOnBackground = MaterialTheme.colorScheme.onSurface

            val sectionWhy = LinkPromptSection(
                title = AnnotatedString(sectionWhyTitle),
                description = buildAnnotatedString {
                    append(sectionWhyBody)
                }
            )

            val sectionBenefits = LinkPromptSection(
                title = AnnotatedString(sectionBenefitsTitle),
                description = buildAnnotatedString {
                    // A newline goes only between items, so there is no trailing line break. An
                    // empty array gives an empty description.
                    sectionBenefitsBenefits.forEachIndexed { idx, log ->
                        if (idx > 0) append('\n')
                        append("• ")
                        append(log)
                    }
                }
            )
            val sectionContact = LinkPromptSection(
                title = AnnotatedString(sectionContactTitle),
                description = buildAnnotatedString {
                    val contactBody = sectionContactBody
                    // This uses the same split as the error description: the first %s gets the
                    // phone link, the second gets the email link, and text after a third marker is
                    // dropped.
                    val contactBodyParts = contactBody.split("%s")
                    append(contactBodyParts.getOrNull(0) ?: "")
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                        withLink(
                            LinkAnnotation.Url(spPhoneLink)
                        ) { append(spPhone) }
                    }
                    append(contactBodyParts.getOrNull(1) ?: "")
                    withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                        withLink(
                            LinkAnnotation.Url(spEmailLink)
                        ) { append(spEmail) }
                    }
                    if (contactBodyParts.size > 2) append(contactBodyParts[2])
                }
            )
            val sectionCancelSubscription =  LinkPromptSection(
                title = AnnotatedString(sectionCancelTitle),
                description = buildAnnotatedString {
                    append(sectionCancelIntro)
                    append('\n')
                    // The intro is always followed by a newline, even when the guide array is
                    // empty.
                    sectionCancelBenefits.forEachIndexed { idx, log ->
                        if (idx > 0) append('\n')
                        append("• ")
                        append(log)
                    }
                }
            )
            val sectionMultipleSubscription =  LinkPromptSection(
                title = AnnotatedString(sectionMultipleTitle),
                description = buildAnnotatedString {
                    append(sectionMultipleBody)
                }
            )
            val sphSupport = LinkPromptSection(
                title = AnnotatedString(sectionSphSupportTitle),
                description = buildAnnotatedString {
                    val sphSupportBody = sectionSphSupportBody
                    // The two %s markers receive the password-reset and device-access phrases as
                    // styled text, not links. If markers are missing, the phrases are still
                    // appended, just without the text around them.
                    val sphSupportBodyParts = sphSupportBody.split("%s")
                    append(sphSupportBodyParts.getOrNull(0) ?: "")
                    // bodyMedium is read from the current MaterialTheme, so the styling follows
                    // the active theme.
                    withStyle(MaterialTheme.typography.bodyMedium.toSpanStyle()) {
                        append(sectionSphSupportPasswordReset)
                    }
                    append(sphSupportBodyParts.getOrNull(1) ?: "")
                    withStyle(MaterialTheme.typography.bodyMedium.toSpanStyle()) {
                        append(sectionSphSupportDeviceAccess)
                    }
                    if (sphSupportBodyParts.size > 2) append(sphSupportBodyParts[2])
                }
            )
            val sphAccountCreation = LinkPromptSection(
                title = AnnotatedString(sectionAccountCreationTitle),
                description = buildAnnotatedString { append(sectionAccountCreationBody) }
            )
            val passwordReset = LinkPromptSection(
                title = AnnotatedString(sectionPasswordTitle),
                description = buildAnnotatedString {
                    val passwordBody = sectionPasswordBody
                    // The first %s receives the forgot-password phrase and the second receives the
                    // menu-settings phrase, both styled rather than linked. Text after a third
                    // marker is dropped.
                    val passwordBodyParts = passwordBody.split("%s")
                    append(passwordBodyParts.getOrNull(0) ?: "")
                    withStyle(MaterialTheme.typography.bodyMedium.toSpanStyle()) {
                        append(sectionPasswordForgotPassword)
                    }
                    append(passwordBodyParts.getOrNull(1) ?: "")
                    withStyle(MaterialTheme.typography.bodyMedium.toSpanStyle()) {
                        append(sectionPasswordMenuSettings)
                    }
                    if (passwordBodyParts.size > 2) append(passwordBodyParts[2])
                }
            )
            LinkPromptConfig(
                title = buttonLabelAnnotatedString,
                description = dialogTitleAnnotatedString,
                linkPromptSection = listOf(
                    sectionWhy,
                    sectionBenefits,
                    sectionContact,
                    sectionCancelSubscription,
                    sectionMultipleSubscription,
                    sphSupport,
                    sphAccountCreation,
                    passwordReset,
                ),
                linkColor = dialogOnBackground
            )
        }
    )
}

// Prompt body description
@Composable
private fun buildLoginDescriptionText(): AnnotatedString {
    val description = stringResource(R.string.login_prompt_description)
    return buildAnnotatedString {
        append(description)
    }
}

@Composable
private fun buildVerifyDescriptionText(): AnnotatedString {
    val description = stringResource(R.string.login_verify_prompt_description)
    return buildAnnotatedString {
        append(description)
    }
}

@Composable
private fun buildLinkDescriptionText(): AnnotatedString {
    val description = stringResource(R.string.link_prompt_sub_description)
    return buildAnnotatedString {
        append(description)
    }
}

@Composable
private fun getAppName(): String {
    val context = LocalContext.current
    val applicationInfo = context.applicationInfo
    // PackageManager falls back to the package name when no label is set. toString drops any
    // styling carried on the label.
    return context.packageManager.getApplicationLabel(applicationInfo).toString()
}
