/*
 * Builds the ready-made screen settings for prompts that connect a store purchase to an account.
 * DefaultScreenConfig holds composable slots, button text, colours and a link handler, and its
 * companion exposes one composable factory per prompt state: login, verify-flow login, link,
 * success, error and network error. The first three share a private factory for an explanatory
 * "learn more" sheet. Each factory is a @Composable lambda, so it must be called inside
 * composition, and some of them read MaterialTheme colours when they run.
 */
package sg.com.selsadex.platform.android.iaplinker.config

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import linkhandler.AnnotatedLinkHandler
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.iaplinker.core.LinkPromptState

/**
 * Only title and analyticsScreenName have no default, so every preset must supply both; the other
 * slots default to null or to a theme-derived value. The annotatedLinkHandler default runs on each
 * construction, so each instance built without one gets its own new LinkPromptState. As a data
 * class, equals compares the lambda properties by reference, so two configs from separate factory
 * calls hold different lambda instances.
 */
data class DefaultScreenConfig(
    val theme: (@Composable (@Composable () -> Unit) -> Unit)? = null,
    val logo: (@Composable () -> Unit)? = null,
    val icon: (@Composable () -> Unit)? = null,
    val customLoadingWidget: (@Composable () -> Unit)? = null,
    val title: @Composable () -> AnnotatedString,
    val description: (@Composable (LinkPromptContext) -> AnnotatedString)? = null,
    val footer: (@Composable () -> Unit)? = null,
    val acceptButtonLabel: AnnotatedString? = null,
    val acceptButtonDisabledColor: @Composable () -> Color = { MaterialTheme.colorScheme.primary },
    val learnMoreConfig: (@Composable () -> LinkPromptConfig)? = null,
    val annotatedLinkHandler: AnnotatedLinkHandler = LinkPromptState(),
    val analyticsScreenName: String,
) {
    // These factories are vals holding lambdas rather than functions, so callers invoke them, for
    // example LoginPrompt(), inside a composable to get a fresh config.
    companion object {
        // Shared "learn more" sheet shown from the connect prompts.
        private val learnMoreConfig: @Composable () -> LinkPromptConfig = {
            LinkPromptConfig(
                title = AnnotatedString("Why am I seeing this?"),
                description = AnnotatedString("Connect your subscription to an account"),
                linkPromptSection = listOf(
                    LinkPromptSection(
                        title = AnnotatedString("Why am I seeing this?"),
                        description = AnnotatedString(
                            """
                            You've just completed a purchase through the Play Store. 
                            To make sure your subscription is recognised as yours, we need to 
                            connect your purchase to an account.
                            """.singleLine()
                        )
                    ),
                    LinkPromptSection(
                        title = AnnotatedString("What do I get when I connect my account?"),
                        description = buildAnnotatedString {
                            // The intro is a raw multi-line string passed through singleLine
                            // before it is appended.
                            append(
                                """
                                By connecting your account, you will be able to enjoy the 
                                following benefits:
                                """.singleLine()
                            )
                            // Together with the newline each bullet adds before itself, this
                            // leaves a blank line under the intro. For the three items the text
                            // becomes intro, two newlines, then the first bullet, with one newline
                            // before each later bullet and none after the last.
                            appendLine()
                            listOf(
                                "Full access to all features on the website",
                                "Use your subscription across multiple devices",
                                "Earn and redeem rewards through our rewards program"
                            ).forEach {
                                // Putting the newline before each item rather than after it means
                                // the text never ends with a stray newline.
                                appendLine()
                                append("• ")
                                append(it)
                            }
                        }
                    ),
                    LinkPromptSection(
                        title = AnnotatedString("Still have questions?"),
                        description = buildAnnotatedString {
                            // The style is created inside the composable builder so it takes the
                            // current theme's primary colour, and both links below reuse it.
                            val textStyle = SpanStyle(
                                color = MaterialTheme.colorScheme.primary
                            )
                            // The text ends just before the phone link, so the link follows
                            // directly after it.
                            append(
                                """
                                If you have any questions, please contact our service team at 
                                """.singleLine()
                            )
                            // The style wraps the link, so the coloured range and the clickable
                            // range cover exactly the same characters.
                            withStyle(textStyle) {
                                // The link target is a tel URI, while the visible text below is a
                                // shorter, formatted number.
                                withLink(
                                    LinkAnnotation.Url("tel:+6512345678")
                                ) {
                                    append("1234 5678")
                                }
                            }
                            // This separator is appended outside any style, so it keeps the
                            // default colour and is not clickable.
                            append(" or email us at ")
                            // The email link is built the same way as the phone link, and here the
                            // visible text matches the address inside the target.
                            withStyle(textStyle) {
                                withLink(
                                    LinkAnnotation.Url("mailto:help@support.example")
                                ) {
                                    append("help@support.example")
                                }
                            }
                        }
                    )
                ),
                linkColor = MaterialTheme.colorScheme.primary
            )
        }

        /**
         * The login prompt sets a description, a Connect label and the shared learn-more sheet;
         * the analytics name marks it as the new-purchase case.
         */
        val LoginPrompt: @Composable () -> DefaultScreenConfig = {
            DefaultScreenConfig(
                title = { AnnotatedString("Complete setting up your account") },
                description = {
                    AnnotatedString(
                        """
                        Connect your subscriptions to an account to enjoy full features on the 
                        website and other devices.
                        """.singleLine()
                    )
                },
                acceptButtonLabel = AnnotatedString("Connect"),
                learnMoreConfig = learnMoreConfig,
                analyticsScreenName = "complete setting up your account - new purchase",
            )
        }

        /**
         * This uses the same structure as LoginPrompt with a different title and description, and
         * its analytics name marks it as the upgrade case.
         */
        val LoginPromptForVerifyFlow: @Composable () -> DefaultScreenConfig = {
            DefaultScreenConfig(
                title = {
                    AnnotatedString(
                        """
                        We've upgraded - Don't miss out on using your subscription anywhere
                        """.singleLine()
                    )
                },
                description = {
                    AnnotatedString(
                        """
                        Connect your plan to this account to enjoy full access on the website 
                        and other devices
                        """.singleLine()
                    )
                },
                acceptButtonLabel = AnnotatedString("Connect"),
                learnMoreConfig = learnMoreConfig,
                analyticsScreenName = "complete setting up your account - upgrade",
            )
        }

        /**
         * This preset shares its description text with LoginPromptForVerifyFlow; only the title
         * and analytics name differ.
         */
        val LinkPrompt: @Composable () -> DefaultScreenConfig = {
            DefaultScreenConfig(
                title = { AnnotatedString("Continuing with an account will connect your subscription") },
                description = {
                    AnnotatedString(
                        """
                        Connect your plan to this account to enjoy full access on the website 
                        and other devices
                        """.singleLine()
                    )
                },
                acceptButtonLabel = AnnotatedString("Connect"),
                learnMoreConfig = learnMoreConfig,
                analyticsScreenName = "connect your subscription to an account - logged in",
            )
        }

        /**
         * With no description or learnMoreConfig set, both stay null, so this preset provides only
         * a title and a button.
         */
        val SuccessPrompt: @Composable () -> DefaultScreenConfig = {
            DefaultScreenConfig(
                title = { AnnotatedString("You are all set - enjoy your subscription anywhere!") },
                acceptButtonLabel = AnnotatedString("Start Reading"),
                analyticsScreenName = "you are all set - enjoy your subscription anywhere",
            )
        }

        /**
         * The error preset has no learn-more sheet; its description embeds the contact links so
         * the user can get help from this screen.
         */
        val ErrorPrompt: @Composable () -> DefaultScreenConfig = {
            DefaultScreenConfig(
                title = { AnnotatedString("We couldn't connect your subscription") },
                description = {
                    buildAnnotatedString {
                        // The style is read from the theme inside the description lambda, so it
                        // follows the active colour scheme each time the description is built.
                        val textStyle = SpanStyle(
                            color = MaterialTheme.colorScheme.primary
                        )
                        append("Please try again, or contact service at ")
                        withStyle(textStyle) {
                            withLink(
                                LinkAnnotation.Url("tel:+6512345678")
                            ) {
                                append("1234 5678")
                            }
                        }
                        // The plain separator sits between the two styled links and is not part of
                        // either link.
                        append(" or ")
                        withStyle(textStyle) {
                            withLink(
                                LinkAnnotation.Url("mailto:help@support.example")
                            ) {
                                append("help@support.example")
                            }
                        }
                        // The closing sentence is appended after the last styled block, so it is
                        // unstyled and not clickable.
                        append(" if the issue continues.")
                    }
                },
                acceptButtonLabel = AnnotatedString("Try again"),
                analyticsScreenName = "we couldn't connect your subscription",
            )
        }

        /**
         * The network error preset uses a plain description with no links and no learn-more sheet.
         * It shares its Try again label with ErrorPrompt.
         */
        val NetworkErrorPrompt: @Composable () -> DefaultScreenConfig = {
            DefaultScreenConfig(
                title = { AnnotatedString("No network found") },
                description = { AnnotatedString("Please check your connection and try again.") },
                acceptButtonLabel = AnnotatedString("Try again"),
                analyticsScreenName = "we couldn't connect your subscription",
            )
        }
    }
}
