/*
 * Holds reusable composable lambdas in one object: a theme wrapper, two tinted icons, their
 * preview copies, and two fully filled renderings of LinkPromptScreenContent in the UNLINKED
 * state. Each screen lambda passes the matching icon lambdas in as its logo and accountIcon slots.
 * Each screen lambda also wires every callback to an empty lambda, so taps do nothing. The two
 * screens differ only in isPreview and in whether supportText is supplied. Because each is a val
 * on an object, each lambda is built once, when the object is first accessed, and every caller
 * shares that same instance.
 */
package sg.com.selsadex.platform.android.iaplinker.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.loremIpsum
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.loremIpsumTamilLong
import sg.com.selsadex.platform.android.iaplinker.R
import sg.com.selsadex.platform.android.iaplinker.config.LinkPromptConfig
import sg.com.selsadex.platform.android.iaplinker.config.LinkPromptSection
import sg.com.selsadex.platform.android.iaplinker.core.LinkPromptState
import sg.com.selsadex.platform.android.iaplinker.core.LinkStatus
import sg.com.selsadex.platform.android.iaplinker.ui.theme.IAPLinkerTheme

object ComposableSingletons {
    /**
     * Runs the given composable inside IAPLinkerTheme, so any MaterialTheme.colorScheme lookup in
     * content, such as the icon tints below, resolves to that theme's colors.
     */
    val themedLinkPrompt: @Composable ((@Composable () -> Unit) -> Unit) = { content: @Composable () -> Unit ->
        IAPLinkerTheme {
            // Content must be invoked inside the theme block; calling it outside would leave it on
            // whatever theme surrounds the caller.
            content()
        }
    }
    /**
     * Draws a 200dp logo with a null content description, so accessibility services skip it. The
     * tint is read from the enclosing theme's onSurface color, so the logo changes color with
     * light or dark schemes.
     */
    val logoLambda: @Composable () -> Unit = {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.outline_logo_dev_24),
            contentDescription = null,
            modifier = Modifier
                .size(200.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
    /**
     * Draws a 72dp account icon with the same tint rule as the logo: onSurface from whatever theme
     * encloses it.
     */
    val accountIconLambda: @Composable () -> Unit = {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.outline_account_circle_24),
            contentDescription = null,
            modifier = Modifier.size(72.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
    /**
     * Renders the screen with a default LinkPromptState, isPreview false and all eight callbacks
     * as no-ops. The support text nests each LinkAnnotation.Url inside an onSurface-colored span,
     * so the two links are tappable and styled. descriptionColor and linkPromptConfig are passed
     * as lambdas, so they are evaluated during composition, where MaterialTheme can be read.
     */
    val linkStatusTextLambda: @Composable () -> Unit = {
        LinkPromptScreenContent(
            state = LinkPromptState(),
            onLoginClick = {},
            onDeleteAccountClick = {},
            onSignOutClick = {},
            onMigrateSubsClick = {},
            onRecheckSubsClick = {},
            onPaymentTermClick = {},
            onPaymentTermUrlClick = {},
            onNavigationBack = {},
            isPreview = false,
            linkStatus = LinkStatus.UNLINKED,
            description = buildAnnotatedString { append("This is "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("bold") }; append(" text. "); append(loremIpsum()) },
            descriptionColor = { MaterialTheme.colorScheme.onSurface },
            paymentTermText = AnnotatedString(loremIpsumTamilLong()),
            supportText = buildAnnotatedString { append("If you require assistance, please contact us at "); withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.onSurface)) { withLink(LinkAnnotation.Url("tel:+6500000000")) { append("0000 0000") } }; append(" or "); withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.onSurface)) { withLink(LinkAnnotation.Url("mailto:help@support.example")) { append("help@support.example") } } },
            loginRenewalText = AnnotatedString(loremIpsum()),
            linkPromptConfig = { LinkPromptConfig(title = AnnotatedString(loremIpsum()), titleUrl = AnnotatedString("Learn more about linking your purchases"), sections = listOf(LinkPromptSection(title = AnnotatedString("Dummy title"), content = AnnotatedString("Dummy content"))), linkColor = MaterialTheme.colorScheme.onSurface, ) },
            logo = logoLambda,
            accountIcon = accountIconLambda,
        )
    }
    /**
     * Draws the same 200dp tinted image as logoLambda, but as a separate instance that only the
     * preview screen uses.
     */
    val logoPreviewLambda: @Composable () -> Unit = {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.outline_logo_dev_24),
            contentDescription = null,
            modifier = Modifier
                .size(200.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
    /**
     * Draws the same 72dp tinted account icon as accountIconLambda, used only by the preview
     * screen.
     */
    val accountIconPreviewLambda: @Composable () -> Unit = {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.outline_account_circle_24),
            contentDescription = null,
            modifier = Modifier.size(72.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
        )
    }
    /**
     * Sets isPreview to true and omits supportText, so LinkPromptScreenContent falls back to that
     * parameter's default. The other inputs match linkStatusTextLambda.
     */
    val linkStatusPreviewLambda: @Composable () -> Unit = {
        LinkPromptScreenContent(
            state = LinkPromptState(),
            onLoginClick = {},
            onDeleteAccountClick = {},
            onSignOutClick = {},
            onMigrateSubsClick = {},
            onRecheckSubsClick = {},
            onPaymentTermClick = {},
            onPaymentTermUrlClick = {},
            onNavigationBack = {},
            isPreview = true,
            linkStatus = LinkStatus.UNLINKED,
            description = buildAnnotatedString { append("This is "); withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) { append("bold") }; append(" text. "); append(loremIpsum()) },
            descriptionColor = { MaterialTheme.colorScheme.onSurface },
            paymentTermText = AnnotatedString(loremIpsumTamilLong()),
            loginRenewalText = AnnotatedString(loremIpsum()),
            linkPromptConfig = { LinkPromptConfig(title = AnnotatedString(loremIpsum()), titleUrl = AnnotatedString("Learn more about linking your purchases"), sections = listOf(LinkPromptSection(title = AnnotatedString("Dummy title"), content = AnnotatedString("Dummy content"))), linkColor = MaterialTheme.colorScheme.onSurface, ) },
            logo = logoPreviewLambda,
            accountIcon = accountIconPreviewLambda,
        )
    }
}
