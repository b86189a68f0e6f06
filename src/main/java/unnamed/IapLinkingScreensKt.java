/*
 * Builds the themed screen configurations and styled text for a subscription linking flow and a
 * verification flow, on top of a shared DefaultScreenConfig type. createPurchaseFlowParameters and
 * createVerifyFlowParameters hand out lambdas that each take a composer and call one prompt
 * factory. Each factory starts from a base config from DefaultScreenConfig.Companion, recolours it
 * through withStThemeAndLogo, then copies it again with its own title, description, button label
 * and, for some prompts, an icon, footer or learn-more content. All text is built as
 * AnnotatedString through buildStyledText or an AnnotatedString.Builder, and every span goes
 * through buildTextStyle, so curatorFontFamily applies throughout. The composable functions wrap
 * their work in replace or restart groups whose start and end calls must stay paired and whose
 * integer keys must stay fixed; tracing calls run only while a trace is in progress.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import com.selsadex.flutter.flutter_sph_mobile.ui.theme.AppThemeKt;

import java.util.List;

/**
 * Composable screens and helpers for the ST IAP linking and verification screens.
 */
public abstract class IapLinkingScreensKt {

    // ------------------------------------------------------------------------------------------------
    // Constants & Internal Helpers
    // ------------------------------------------------------------------------------------------------

    public static final long brandColor = ColorFactory.fromArgb(4281559218L);

    /**
     * Curator font family for ST-specific typography.
     * Uses multiple weights: light, regular, semibold, and bold.
     */
    public static final FontFamily curatorFontFamily;

    static {
        // Runs once when the class is first loaded, so curatorFontFamily exists before any method
        // here reads it; buildTextStyle reads it for every span this class creates.
        int curator_head_st_tech_light = FontIds.curator_head_st_tech_light;
        FontWeight.Companion weights = FontWeight.Companion;
        // Four entries, each pairing a font resource id with the FontWeight of the same name, so a
        // span that asks for one of these weights gets the matching face.
        curatorFontFamily = FontFamilies.fontFamilyOf(
                androidx.compose.ui.text.font.h.b(curator_head_st_tech_light, weights.getLight(), 0, 0, 12, null),
                androidx.compose.ui.text.font.h.b(FontIds.curator_head_st_tech_regular, weights.getNormal(), 0, 0, 12, null),
                androidx.compose.ui.text.font.h.b(FontIds.curator_head_st_tech_semibold, weights.getSemiBold(), 0, 0, 12, null),
                androidx.compose.ui.text.font.h.b(FontIds.curator_head_st_tech_bold, weights.getBold(), 0, 0, 12, null));
    }

    /** Title of the success prompt. */
    public static AnnotatedString successTitle(UiComposer composer, int changed) {
        // The group key is the same constant as the trace key; the replace group must be closed by
        // endReplaceGroup on the same path, or the composer's group nesting goes out of balance
        // for every later call.
        composer.startReplaceGroup(-1572659739);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1572659739, changed, -1,
                    "com.tortalin.st.inapppurchase.createSuccessPromptConfig.<anonymous> (IAPLinkingScreens.kt:254)");
        }
        // Mask 8 sets only the colour bit, so the title keeps the semibold weight and title size
        // given here and takes the ink colour in place of the 0L argument.
        AnnotatedString title = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_success_title, composer, 0),
                FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getTitleSize(), 0L, 8, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return title;
    }

    /** Recomposes the ST logo. */
    public static UnitResult restartStLogo(int changed, UiComposer composer, int unusedChanged) {
        // Registered by StLogo as its recompose callback; ORing 1 into the captured flags sets bit
        // 0, which StLogo passes as the second argument of shouldExecute, and the result then goes
        // through ChangedFlags.update.
        StLogo(composer, ChangedFlags.update(changed | 1));
        return UnitResult.INSTANCE;
    }

    /**
     * Theme wrapper for ST IAP prompts: the app theme with the ST brand colour as primary.
     */
    public static final void StIapPromptTheme(ComposableContent content, UiComposer composer, int changed) {
        // A restart group lets the composer re-run this function alone later, through the scope
        // registered at its end, without its caller recomposing.
        UiComposer restartComposer = composer.startRestartGroup(-682387753);
        int dirty;
        // Bits 1 and 2 of changed describe the content parameter; when both are clear the caller
        // gave no information, so the instance is compared here and 4 marks it as changed, 2 as
        // the same instance.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(content) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Example: with changed 0 and the same content instance, dirty is 2 and (2 & 3) == 2, so
        // the first argument is false and the body may be skipped; with a new instance dirty is 4,
        // (4 & 3) == 0, and the body runs.
        if (restartComposer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-682387753, dirty, -1,
                        "com.tortalin.st.inapppurchase.StIapPromptTheme (IAPLinkingScreens.kt:118)");
            }
            // AppTheme gets false and a remembered lambda keyed 1305116705, the same key
            // stIapPromptThemeContent traces with; the lambda forwards content, so the brand
            // colour override is applied inside the app theme and content is composed inside both.
            AppThemeKt.AppTheme(false,
                    ComposableLambdas.rememberLambda(1305116705, true,
                            (ComposableContent) (innerComposer, innerChanged) -> stIapPromptThemeContent(content,
                                    (UiComposer) innerComposer, (Integer) innerChanged),
                            restartComposer, 54),
                    restartComposer, 48, 1);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            // Skipping still has to move the composer to the end of this group so that the group
            // structure lines up with what the next composition expects.
            restartComposer.skipToGroupEnd();
        }
        // When endRestartGroup gives a scope, the lambda captures the original content and changed
        // values, so a later recomposition re-enters through restartStIapPromptTheme with the same
        // arguments; with null no callback is registered.
        RestartScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((scopeComposer, scopeChanged) -> restartStIapPromptTheme(content, changed,
                    (UiComposer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * ST brand logo display with theme-aware coloring.
     */
    public static final void StLogo(UiComposer composer, int changed) {
        // With no parameters besides the composer, changed != 0 is the only per-call signal handed
        // to shouldExecute, together with bit 0 of changed.
        UiComposer restartComposer = composer.startRestartGroup(1035283430);
        if (restartComposer.shouldExecute(changed != 0, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(1035283430, changed, -1,
                        "com.tortalin.st.inapppurchase.StLogo (IAPLinkingScreens.kt:142)");
            }
            // The vector comes from the st_logo drawable and its content description from the
            // st_brand_logo string; the modifier chain applies 205 dp and then 16 dp, and the
            // current theme's logo colour is passed into the colour filter argument.
            Images.image(VectorResources.vectorResource(VectorImage.Companion, DrawableIds.st_logo, restartComposer, 6),
                    StringResources.stringResource(StringIds.st_brand_logo, restartComposer, 0),
                    SizeKt.h(SizeKt.t(Modifier.Companion, DpUnits.dp(205.0F)), DpUnits.dp(16.0F)), null,
                    ContentScales.Companion.getLogoScale(), 0.0F,
                    ((ColorFilter.Companion) null)
                    .b(ColorFilter.Companion,
                            ThemeProvider.current.getColors(restartComposer, ThemeProvider.STABILITY).getLogoColor(), 0,
                            2, null),
                    restartComposer, 24960, 40);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // Same restart pattern as StIapPromptTheme: a returned scope re-runs the logo through
        // restartStLogo with the captured flags.
        RestartScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((scopeComposer, scopeChanged) -> restartStLogo(changed, (UiComposer) scopeComposer,
                    (Integer) scopeChanged));
        }
    }

    /**
     * Delegates to StIapPromptTheme with the same content and flags, adding no group of its own.
     */
    public static final void renderStIapPromptTheme(ComposableContent content, UiComposer composer, int changed) {
        StIapPromptTheme(content, composer, changed);
    }

    /**
     * Delegates to StLogo with the same flags, adding no group of its own.
     */
    public static final void renderStLogo(UiComposer composer, int changed) {
        StLogo(composer, changed);
    }

    // ------------------------------------------------------------------------------------------------
    // Learn More Sections
    // ------------------------------------------------------------------------------------------------

    /**
     * Creates the ST-specific benefits card: an intro line followed by three bullet points.
     */
    public static final TitledText createBenefitsSection(UiComposer composer, int changed) {
        // Only a trace bracket wraps this function; the replace groups below enclose the body
        // building, and the callers shown pass 0 for changed.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1065461367, changed, -1,
                    "com.tortalin.st.inapppurchase.createBenefitsSection (IAPLinkingScreens.kt:414)");
        }
        // Mask 7 replaces all three arguments, so body text gets normal weight, body size and ink
        // colour whatever is passed in.
        SpanStyle bodyStyle = buildTextStyleWithDefaults(null, 0L, 0L, 7, null);
        // Mask 12 keeps the semibold weight and defaults size and colour to body size and ink, the
        // title style every Learn More section uses.
        AnnotatedString benefitsTitle = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_learn_more_benefits_title, composer, 0),
                FontWeight.Companion.getSemiBold(), 0L, 0L, 12, null);
        // The outer group encloses building and converting the text, the inner one only the
        // appends; they must close in reverse order, inner first, as they do below.
        composer.startReplaceGroup(1706166706);
        AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
        composer.startReplaceGroup(1706167781);
        // pushStyle returns the stack index of this style; pop(index) in finally removes it and
        // anything pushed after it, so the builder stays balanced even if a resource lookup throws
        // midway.
        int styleIndex = builder.pushStyle(bodyStyle);
        try {
            builder.append(StringResources.stringResource(StringIds.iap_link_learn_more_benefits_intro, composer, 0));
            builder.append('\n');
            // Each bullet starts with a bullet character and a space; the first two bullets end
            // with a newline and the third does not, so the intro plus three bullets gives four
            // lines with no trailing empty line.
            builder.append((CharSequence) ("\u2022 "
                    + StringResources.stringResource(StringIds.iap_link_learn_more_benefit_1, composer, 0)))
                    .append('\n');
            builder.append((CharSequence) ("\u2022 "
                    + StringResources.stringResource(StringIds.iap_link_learn_more_benefit_2, composer, 0)))
                    .append('\n');
            builder.append("\u2022 " + StringResources.stringResource(StringIds.iap_link_learn_more_benefit_3, composer, 0));
        } finally {
            builder.pop(styleIndex);
        }
        composer.endReplaceGroup();
        // Converted only after the style is popped, so the single body span covers the whole text
        // from intro to the last bullet.
        AnnotatedString benefitsContent = builder.toAnnotatedString();
        composer.endReplaceGroup();
        // Pairs the semibold title with the bulleted body, the same holder every Learn More
        // section uses.
        TitledText section = new TitledText(benefitsTitle, benefitsContent);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return section;
    }

    /**
     * Builds the error description with clickable phone and email links.
     */
    public static final AnnotatedString createContactDescription(String contactPhone, String contactEmail,
            UiComposer composer, int changed) {
        // The text order is fixed: prefix, phone link, separator, email link; the link spans cover
        // only the contact strings, never the surrounding words.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(599874203, changed, -1,
                    "com.tortalin.st.inapppurchase.createContactDescription (IAPLinkingScreens.kt:329)");
        }
        composer.startReplaceGroup(953494794);
        AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
        // Mask 7 gives the plain body style: normal weight, body size and ink colour.
        SpanStyle bodyStyle = buildTextStyleWithDefaults(null, 0L, 0L, 7, null);
        // Mask 3 defaults weight and size but keeps the theme's link colour, so link spans differ
        // from body text only in colour.
        SpanStyle linkStyle = buildTextStyleWithDefaults(null, 0L,
                ThemeProvider.current.getColors(composer, ThemeProvider.STABILITY).getLinkColor(), 3, null);
        composer.startReplaceGroup(953498794);
        // The prefix lookup sits inside its own replace group, separate from the outer group
        // opened before the builder.
        int prefixIndex = builder.pushStyle(bodyStyle);
        try {
            builder.append(StringResources.stringResource(StringIds.iap_link_error_description_prefix, composer, 0));
        } finally {
            builder.pop(prefixIndex);
        }
        composer.endReplaceGroup();
        // Phone number as clickable link
        int phoneStyleIndex = builder.pushStyle(linkStyle);
        try {
            // The link target is a fixed URL not built from contactPhone, so changing the phone
            // resource changes only the visible text, not where the link goes.
            int linkIndex = builder.pushLink(new LinkAnnotation.Url("tel:+6500000000", null, null, 6, null));
            try {
                builder.append(contactPhone);
            } finally {
                builder.pop(linkIndex);
            }
        } finally {
            builder.pop(phoneStyleIndex);
        }
        // The separator lookup gets its own replace group, with a key distinct from the prefix
        // group's key.
        composer.startReplaceGroup(953505640);
        int separatorIndex = builder.pushStyle(bodyStyle);
        try {
            // No spaces are inserted between the parts here, unlike verifyLoginFooter, so any
            // spacing around the phone and email has to come from the prefix and separator
            // resources.
            builder.append(StringResources.stringResource(StringIds.iap_link_contact_or, composer, 0));
        } finally {
            builder.pop(separatorIndex);
        }
        composer.endReplaceGroup();
        // Email as clickable link
        int emailStyleIndex = builder.pushStyle(linkStyle);
        try {
            // As with the phone, the email link target is a fixed URL independent of contactEmail;
            // only the appended contactEmail text is clickable.
            int linkIndex = builder.pushLink(new LinkAnnotation.Url("mailto:support@mail.example", null, null, 6, null));
            try {
                builder.append(contactEmail);
            } finally {
                builder.pop(linkIndex);
            }
        } finally {
            builder.pop(emailStyleIndex);
        }
        // Converted after every style and link has been popped, so the result carries balanced
        // spans covering the whole description.
        AnnotatedString description = builder.toAnnotatedString();
        // Closes the outer group opened before the builder, after both inner groups have closed.
        composer.endReplaceGroup();
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return description;
    }

    // ------------------------------------------------------------------------------------------------
    // Prompt Configurations
    // ------------------------------------------------------------------------------------------------

    /**
     * Creates the error prompt configuration for IAP linking failures, with contact information.
     */
    public static final DefaultScreenConfig createErrorPromptConfig(UiComposer composer, int changed) {
        // Trace bracket only; the replace groups for this prompt's title and description are
        // opened later, inside the lambdas, when they are invoked.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(110713179, changed, -1,
                    "com.tortalin.st.inapppurchase.createErrorPromptConfig (IAPLinkingScreens.kt:270)");
        }
        // The contact strings are resolved once in this composition and captured by the
        // description lambda, which runs later with its own composer and hands them on unchanged
        // to createContactDescription.
        String contactPhone = StringResources.stringResource(StringIds.iap_link_contact_phone, composer, 0);
        String contactEmail = StringResources.stringResource(StringIds.iap_link_contact_email, composer, 0);
        // The base error prompt is themed first by withStThemeAndLogo and then copied with the
        // error icon, title and description lambdas, a button label and a fixed text; the button
        // label uses mask 8, so it stays semibold at button size and takes the ink colour.
        DefaultScreenConfig config = DefaultScreenConfig.copyWithDefaults(
                withStThemeAndLogo(
                        (DefaultScreenConfig) DefaultScreenConfig.Companion.getErrorPrompt().invoke(composer, 0),
                        composer, DefaultScreenConfig.STABILITY),
                null, null, ScreenDefaults.Instance.errorIcon(), null,
                (titleComposer, titleChanged) -> errorTitle((UiComposer) titleComposer, (Integer) titleChanged),
                (accountInfo, descriptionComposer, descriptionChanged) -> errorDescription(contactPhone, contactEmail,
                        (AccountInfo) accountInfo, (UiComposer) descriptionComposer, (Integer) descriptionChanged),
                null,
                buildStyledTextWithDefaults(StringResources.stringResource(StringIds.iap_link_error_button, composer, 0),
                        FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getButtonSize(), 0L, 8, null),
                null, null, null, "we couldn't connect your subscription", 1867, null);
        // Ends the trace only after the config is built, which includes the themed copy and the
        // button label's resource lookup.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return config;
    }

    /**
     * Creates the standalone "Learn More" configuration with the why, benefits, questions and FAQ sections.
     */
    public static final LearnMoreContent createLearnMoreConfig(UiComposer composer, int changed) {
        // Builds a fresh LearnMoreContent on every call; the login, link and verify login prompts
        // each reach it through their own learn-more lambda.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1169205668, changed, -1,
                    "com.tortalin.st.inapppurchase.createLearnMoreConfig (IAPLinkingScreens.kt:343)");
        }
        // These contact strings feed only the questions section; the other sections use their own
        // resources.
        String contactPhone = StringResources.stringResource(StringIds.iap_link_contact_phone, composer, 0);
        String contactEmail = StringResources.stringResource(StringIds.iap_link_contact_email, composer, 0);
        // Exactly nine slots: why, benefits, questions, then six FAQ entries. Lists.listOf takes
        // every slot, so adding a section means growing this array and filling the new index.
        TitledText[] sections = new TitledText[9];
        String buttonText = StringResources.stringResource(StringIds.iap_link_learn_more_button, composer, 0);
        ThemeProvider theme = ThemeProvider.current;
        int themeStability = ThemeProvider.STABILITY;
        // Mask 6 defaults weight to normal and size to body but keeps the theme's link colour, so
        // the top button label looks like a link.
        AnnotatedString topButtonLabel = buildStyledTextWithDefaults(buttonText, null, 0L,
                theme.getColors(composer, themeStability).getLinkColor(), 6, null);
        String titleText = StringResources.stringResource(StringIds.iap_link_learn_more_title, composer, 0);
        FontWeight.Companion weights = FontWeight.Companion;
        // Mask 8 keeps semibold and title size and defaults only the colour to ink, matching the
        // prompt titles.
        AnnotatedString title = buildStyledTextWithDefaults(titleText, weights.getSemiBold(),
                TextSizes.INSTANCE.getTitleSize(), 0L, 8, null);
        AnnotatedString whyTitle = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_learn_more_why_title, composer, 0),
                weights.getSemiBold(), 0L, 0L, 12, null);
        // Mask 14 defaults weight, size and colour, so every section body gets normal weight, body
        // size and ink; each section title uses mask 12 instead and keeps semibold.
        AnnotatedString whyContent = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_learn_more_why_content, composer, 0), null, 0L, 0L,
                14, null);
        sections[0] = new TitledText(whyTitle, whyContent);
        // These helpers are composable calls too; their place in this sequence has to stay the
        // same across compositions, because the composer matches calls by their order.
        sections[1] = createBenefitsSection(composer, 0);
        sections[2] = createQuestionsSection(contactPhone, contactEmail, composer, 0);
        // The six FAQ entries follow one pattern: a semibold title with mask 12 and a plain body
        // with mask 14, paired into a TitledText.
        AnnotatedString restoreTitle = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_restore_title, composer, 0),
                weights.getSemiBold(), 0L, 0L, 12, null);
        AnnotatedString restoreContent = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_restore_content, composer, 0), null, 0L, 0L, 14,
                null);
        TitledText restoreSection = new TitledText(restoreTitle, restoreContent);
        AnnotatedString accidentalTitle = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_accidental_title, composer, 0),
                weights.getSemiBold(), 0L, 0L, 12, null);
        AnnotatedString accidentalContent = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_accidental_content, composer, 0), null, 0L, 0L,
                14, null);
        TitledText accidentalSection = new TitledText(accidentalTitle, accidentalContent);
        AnnotatedString refundTitle = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_refund_title, composer, 0),
                weights.getSemiBold(), 0L, 0L, 12, null);
        AnnotatedString refundContent = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_refund_content, composer, 0), null, 0L, 0L, 14,
                null);
        TitledText refundSection = new TitledText(refundTitle, refundContent);
        AnnotatedString helpTitle = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_help_title, composer, 0),
                weights.getSemiBold(), 0L, 0L, 12, null);
        AnnotatedString helpContent = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_help_content, composer, 0), null, 0L, 0L, 14,
                null);
        TitledText helpSection = new TitledText(helpTitle, helpContent);
        AnnotatedString whyAccountTitle = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_why_account_title, composer, 0),
                weights.getSemiBold(), 0L, 0L, 12, null);
        AnnotatedString whyAccountContent = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_why_account_content, composer, 0), null, 0L, 0L,
                14, null);
        TitledText whyAccountSection = new TitledText(whyAccountTitle, whyAccountContent);
        AnnotatedString passwordTitle = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_password_title, composer, 0),
                weights.getSemiBold(), 0L, 0L, 12, null);
        AnnotatedString passwordContent = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_faq_password_content, composer, 0), null, 0L, 0L,
                14, null);
        TitledText passwordSection = new TitledText(passwordTitle, passwordContent);
        // The FAQ sections are built first and stored afterwards; indices 3 to 8 fix the order in
        // which they appear after why, benefits and questions.
        sections[3] = restoreSection;
        sections[4] = accidentalSection;
        sections[5] = refundSection;
        sections[6] = helpSection;
        sections[7] = whyAccountSection;
        sections[8] = passwordSection;
        // The list follows array order, so the displayed order is why, benefits, questions,
        // restore, accidental, refund, help, why account, password.
        List sectionList = Lists.listOf(sections);
        // The same theme lookup as the top button, but reading the learn-more colour rather than
        // the link colour.
        long learnMoreColor = theme.getColors(composer, themeStability).getLearnMoreColor();
        LearnMoreContent learnMore = new LearnMoreContent(topButtonLabel, title, sectionList, learnMoreColor, null,
                null, 48, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return learnMore;
    }

    /**
     * Creates the link prompt configuration for users who need to connect their subscription to an account.
     */
    public static final DefaultScreenConfig createLinkPromptConfig(UiComposer composer, int changed) {
        // Like the login prompt, this factory overrides no icon; it differs in its title and
        // description lambdas, button text and fixed text.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1320101601, changed, -1,
                    "com.tortalin.st.inapppurchase.createLinkPromptConfig (IAPLinkingScreens.kt:174)");
        }
        // The description lambda receives the account info so linkDescription can show the masked
        // email; the learn-more lambda builds a new createLearnMoreConfig each time it is invoked.
        DefaultScreenConfig config = DefaultScreenConfig.copyWithDefaults(
                withStThemeAndLogo(
                        (DefaultScreenConfig) DefaultScreenConfig.Companion.getLinkPrompt().invoke(composer, 0),
                        composer, DefaultScreenConfig.STABILITY),
                null, null, null, null,
                (titleComposer, titleChanged) -> linkTitle((UiComposer) titleComposer, (Integer) titleChanged),
                (accountInfo, descriptionComposer, descriptionChanged) -> linkDescription((AccountInfo) accountInfo,
                        (UiComposer) descriptionComposer, (Integer) descriptionChanged),
                null,
                buildStyledTextWithDefaults(StringResources.stringResource(StringIds.iap_link_prompt_button, composer, 0),
                        FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getButtonSize(), 0L, 8, null),
                null,
                (learnMoreComposer, learnMoreChanged) -> linkLearnMoreConfig((UiComposer) learnMoreComposer,
                        (Integer) learnMoreChanged),
                null, "connect your subscription to an account - logged in", 1359, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return config;
    }

    /**
     * Creates the login prompt configuration for guiding users to set up their account after a new purchase.
     */
    public static final DefaultScreenConfig createLoginPromptConfig(UiComposer composer, int changed) {
        // Used by the purchase flow's login slot; the verify flow's login slot uses
        // createVerifyFlowLoginPromptConfig, which adds a contact footer.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1084881028, changed, -1,
                    "com.tortalin.st.inapppurchase.createLoginPromptConfig (IAPLinkingScreens.kt:153)");
        }
        // Themed first, then copied with the login title and description lambdas, a semibold
        // button label at button size in ink, and a learn-more lambda.
        DefaultScreenConfig config = DefaultScreenConfig.copyWithDefaults(
                withStThemeAndLogo(
                        (DefaultScreenConfig) DefaultScreenConfig.Companion.getLoginPrompt().invoke(composer, 0),
                        composer, DefaultScreenConfig.STABILITY),
                null, null, null, null,
                (titleComposer, titleChanged) -> loginTitle((UiComposer) titleComposer, (Integer) titleChanged),
                (accountInfo, descriptionComposer, descriptionChanged) -> loginDescription((AccountInfo) accountInfo,
                        (UiComposer) descriptionComposer, (Integer) descriptionChanged),
                null,
                buildStyledTextWithDefaults(StringResources.stringResource(StringIds.iap_link_login_button, composer, 0),
                        FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getButtonSize(), 0L, 8, null),
                null,
                (learnMoreComposer, learnMoreChanged) -> loginLearnMoreConfig((UiComposer) learnMoreComposer,
                        (Integer) learnMoreChanged),
                null, "complete setting up your account - new purchase", 1359, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return config;
    }

    /**
     * Creates the network error prompt configuration for users without network connectivity.
     */
    public static final DefaultScreenConfig createNetworkErrorPromptConfig(UiComposer composer, int changed) {
        // Same shape as the error prompt, but with the network error icon and a description that
        // needs no contact details.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1013038751, changed, -1,
                    "com.tortalin.st.inapppurchase.createNetworkErrorPromptConfig (IAPLinkingScreens.kt:299)");
        }
        // The description lambda ignores nothing it needs: networkErrorDescription reads only its
        // own string resource, and the button label is semibold at button size in ink.
        DefaultScreenConfig config = DefaultScreenConfig.copyWithDefaults(
                withStThemeAndLogo(
                        (DefaultScreenConfig) DefaultScreenConfig.Companion.getNetworkErrorPrompt().invoke(composer, 0),
                        composer, DefaultScreenConfig.STABILITY),
                null, null, ScreenDefaults.Instance.networkErrorIcon(), null,
                (titleComposer, titleChanged) -> networkErrorTitle((UiComposer) titleComposer, (Integer) titleChanged),
                (accountInfo, descriptionComposer, descriptionChanged) -> networkErrorDescription(
                        (AccountInfo) accountInfo, (UiComposer) descriptionComposer, (Integer) descriptionChanged),
                null,
                buildStyledTextWithDefaults(
                        StringResources.stringResource(StringIds.iap_link_network_error_button, composer, 0),
                        FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getButtonSize(), 0L, 8, null),
                null, null, null, "no network found", 1867, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return config;
    }

    /**
     * Screens used by the purchase flow: login, link, success, error and network error prompts.
     */
    public static final FlowParameters createPurchaseFlowParameters() {
        // Not composable: it only builds the holder, and each lambda is called later with a
        // composer and a boxed flags value, which intValue unboxes, throwing NullPointerException
        // on null. It differs from createVerifyFlowParameters only in the login slot.
        return new FlowParameters(null,
                (composer, changed) -> purchaseLoginPrompt((UiComposer) composer, ((Integer) changed).intValue()), null,
                (composer, changed) -> purchaseLinkPrompt((UiComposer) composer, ((Integer) changed).intValue()), null,
                (composer, changed) -> purchaseSuccessPrompt((UiComposer) composer, ((Integer) changed).intValue()),
                null,
                (composer, changed) -> purchaseErrorPrompt((UiComposer) composer, ((Integer) changed).intValue()), null,
                (composer, changed) -> purchaseNetworkErrorPrompt((UiComposer) composer,
                        ((Integer) changed).intValue()),
                341, null);
    }

    /**
     * Creates the questions card; the contact email inside the text is made clickable.
     */
    public static final TitledText createQuestionsSection(String contactPhone, String contactEmail,
            UiComposer composer, int changed) {
        // Only the email becomes a link here; the phone is formatted into the text as plain body
        // style.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(677629940, changed, -1,
                    "com.tortalin.st.inapppurchase.createQuestionsSection (IAPLinkingScreens.kt:434)");
        }
        // Mask 7 gives the plain body style and mask 3 the link-coloured style, as in
        // createContactDescription.
        SpanStyle bodyStyle = buildTextStyleWithDefaults(null, 0L, 0L, 7, null);
        SpanStyle linkStyle = buildTextStyleWithDefaults(null, 0L,
                ThemeProvider.current.getColors(composer, ThemeProvider.STABILITY).getLinkColor(), 3, null);
        AnnotatedString questionsTitle = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_learn_more_questions_title, composer, 0),
                FontWeight.Companion.getSemiBold(), 0L, 0L, 12, null);
        composer.startReplaceGroup(-1632643690);
        AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
        // The template is formatted with the phone as first and the email as second argument, so
        // the email is in the text only where the template refers to that second argument.
        String fullText = StringResources.stringResourceWithArgs(StringIds.iap_link_learn_more_questions_content,
                new Object[]{contactPhone, contactEmail}, composer, 0);
        int emailIndex = StringFunctions.indexOfString(fullText, contactEmail, 0, false, 6, null);
        // A result of -1 means the email is not in the formatted text, and the fallback branch
        // below is taken.
        if (emailIndex != -1) {
            // Add text before email
            int beforeIndex = builder.pushStyle(bodyStyle);
            try {
                // Everything before the email, possibly empty when the text starts with it, in
                // body style.
                builder.append(fullText.substring(0, emailIndex));
            } finally {
                builder.pop(beforeIndex);
            }
            // Add clickable email
            int emailStyleIndex = builder.pushStyle(linkStyle);
            try {
                // The link target is a fixed URL independent of contactEmail; only the matched
                // email text is clickable.
                int linkIndex = builder.pushLink(new LinkAnnotation.Url("mailto:support@mail.example", null, null, 6, null));
                try {
                    builder.append(contactEmail);
                } finally {
                    builder.pop(linkIndex);
                }
            } finally {
                builder.pop(emailStyleIndex);
            }
            // Add text after email
            int afterIndex = builder.pushStyle(bodyStyle);
            try {
                // Skips exactly the email's length, so the after part begins right after the
                // linked text; in the example above it starts at 18 + 5 = 23.
                builder.append(fullText.substring(emailIndex + contactEmail.length()));
            } finally {
                builder.pop(afterIndex);
            }
        } else {
            // Fallback: just display the text without links
            int styleIndex = builder.pushStyle(bodyStyle);
            try {
                builder.append(fullText);
            } finally {
                builder.pop(styleIndex);
            }
        }
        // Built after the chosen branch has popped all its spans, so the result is the same
        // whether the link branch or the fallback ran.
        AnnotatedString questionsContent = builder.toAnnotatedString();
        composer.endReplaceGroup();
        TitledText section = new TitledText(questionsTitle, questionsContent);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return section;
    }

    /**
     * Creates the success prompt configuration for IAP linking completion.
     */
    public static final DefaultScreenConfig createSuccessPromptConfig(UiComposer composer, int changed) {
        // Sets no description lambda and no learn-more lambda, so the success prompt only
        // overrides the icon, title, button label and fixed text on the themed base.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(241995286, changed, -1,
                    "com.tortalin.st.inapppurchase.createSuccessPromptConfig (IAPLinkingScreens.kt:243)");
        }
        // The success icon comes from ScreenDefaults, and the button label is semibold at button
        // size in ink, like the other prompts.
        DefaultScreenConfig config = DefaultScreenConfig.copyWithDefaults(
                withStThemeAndLogo(
                        (DefaultScreenConfig) DefaultScreenConfig.Companion.getSuccessPrompt().invoke(composer, 0),
                        composer, DefaultScreenConfig.STABILITY),
                null, null, ScreenDefaults.Instance.successIcon(), null,
                (titleComposer, titleChanged) -> successTitle((UiComposer) titleComposer, (Integer) titleChanged), null,
                null,
                buildStyledTextWithDefaults(StringResources.stringResource(StringIds.iap_link_success_button, composer, 0),
                        FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getButtonSize(), 0L, 8, null),
                null, null, null, "you are all set - enjoy your subscription anywhere", 1899, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return config;
    }

    /**
     * Creates the login prompt configuration used by the verify flow, with a contact footer.
     */
    public static final DefaultScreenConfig createVerifyFlowLoginPromptConfig(UiComposer composer, int changed) {
        // Like createLoginPromptConfig but for the verify flow, with a contact footer and its own
        // title, description and button resources.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(2041098677, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowLoginPromptConfig (IAPLinkingScreens.kt:206)");
        }
        // Resolved once here and captured by the footer lambda, which passes them to
        // verifyLoginFooter each time it is invoked.
        String contactPhone = StringResources.stringResource(StringIds.iap_link_contact_phone, composer, 0);
        String contactEmail = StringResources.stringResource(StringIds.iap_link_contact_email, composer, 0);
        // The themed base and the button label are built first; this order of composable calls has
        // to stay the same in every composition.
        DefaultScreenConfig themedConfig = withStThemeAndLogo(
                (DefaultScreenConfig) DefaultScreenConfig.Companion.getVerifyLoginPrompt().invoke(composer, 0),
                composer, DefaultScreenConfig.STABILITY);
        AnnotatedString buttonLabel = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_verify_login_button, composer, 0),
                FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getButtonSize(), 0L, 8, null);
        // Fills the footer slot, which the other prompt factories leave null, and reuses the
        // shared learn-more content.
        DefaultScreenConfig config = DefaultScreenConfig.copyWithDefaults(themedConfig, null, null, null, null,
                (titleComposer, titleChanged) -> verifyLoginTitle((UiComposer) titleComposer, (Integer) titleChanged),
                (accountInfo, descriptionComposer, descriptionChanged) -> verifyLoginDescription(
                        (AccountInfo) accountInfo, (UiComposer) descriptionComposer, (Integer) descriptionChanged),
                (footerComposer, footerChanged) -> verifyLoginFooter(contactPhone, contactEmail,
                        (UiComposer) footerComposer, (Integer) footerChanged),
                buttonLabel, null,
                (learnMoreComposer, learnMoreChanged) -> verifyLoginLearnMoreConfig((UiComposer) learnMoreComposer,
                        (Integer) learnMoreChanged),
                null, "complete setting up your account - upgrade", 1295, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return config;
    }

    /**
     * Screens used by the verify flow: login, link, success, error and network error prompts.
     */
    public static final FlowParameters createVerifyFlowParameters() {
        // Only the login slot differs from the purchase flow; link, success, error and network
        // error use the same factories in both flows.
        return new FlowParameters(null,
                (composer, changed) -> verifyLoginPrompt((UiComposer) composer, ((Integer) changed).intValue()), null,
                (composer, changed) -> verifyLinkPrompt((UiComposer) composer, ((Integer) changed).intValue()), null,
                (composer, changed) -> verifySuccessPrompt((UiComposer) composer, ((Integer) changed).intValue()), null,
                (composer, changed) -> verifyErrorPrompt((UiComposer) composer, ((Integer) changed).intValue()), null,
                (composer, changed) -> verifyNetworkErrorPrompt((UiComposer) composer,
                        ((Integer) changed).intValue()),
                341, null);
    }

    // ------------------------------------------------------------------------------------------------
    // Utilities
    // ------------------------------------------------------------------------------------------------

    /**
     * Masks the local part of an email address, keeping its first three characters.
     *
     * Example: "user@domain.co" -> "use******@domain.co"
     *
     * @param email The email address to mask
     * @return The masked email address, or the original string if it has no '@' after the first character
     */
    public static final String maskEmail(String email) {
        int atIndex = StringFunctions.indexOfChar(email, '@', 0, false, 6, null);
        // -1 (no '@') and 0 (an '@' as first character) both return the input unchanged, so an
        // address with an empty local part is not masked.
        if (atIndex <= 0) {
            return email;
        }
        // The domain part keeps its '@' because substring starts at atIndex itself.
        String localPart = email.substring(0, atIndex);
        String domainPart = email.substring(atIndex);
        // Takes at most three characters, then exactly six asterisks. Example: "user" becomes
        // "use******@domain.co", and a short local part "ab" gives "ab******@x.y"; the number of
        // asterisks never depends on the local part's length.
        return StringPrefixes.take(localPart, 3) + "******" + domainPart;
    }

    /**
     * Builds a span style with the curator font family and the given weight, size and colour.
     */
    public static final SpanStyle buildTextStyle(FontWeight fontWeight, long fontSize, long color) {
        // Every span in this class is built here, so curatorFontFamily applies to all of them;
        // only colour, size, weight and family are given, and the remaining arguments are passed
        // as null or 0L.
        FontFamily fontFamily = curatorFontFamily;
        return new SpanStyle(color, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null,
                null, null, null, 65496, null);
    }

    /**
     * {@link #buildTextStyle} with defaults (normal weight, body size, ink colour) for each bit set in {@code mask}.
     */
    public static SpanStyle buildTextStyleWithDefaults(FontWeight fontWeight, long fontSize, long color, int mask,
            Object marker) {
        // Bit 1 defaults the weight to normal, bit 2 the size to body size, bit 4 the colour to
        // ink. Example: mask 3 keeps only the given colour, which is how link styles keep the
        // theme's link colour.
        return buildTextStyle((mask & 1) != 0 ? FontWeight.Companion.getNormal() : fontWeight,
                (mask & 2) != 0 ? TextSizes.INSTANCE.getBodySize() : fontSize,
                (mask & 4) != 0 ? ColorValue.Companion.getInk() : color);
    }

    /**
     * Builds an annotated string whose whole text uses the curator style.
     */
    public static final AnnotatedString buildStyledText(String text, FontWeight fontWeight, long fontSize,
            long color) {
        AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
        // The style covers exactly the appended text, and pop in finally keeps the builder
        // balanced if append throws.
        int styleIndex = builder.pushStyle(buildTextStyle(fontWeight, fontSize, color));
        try {
            builder.append(text);
        } finally {
            builder.pop(styleIndex);
        }
        // The whole text carries this one span, so callers that need several styles use a builder
        // directly instead.
        return builder.toAnnotatedString();
    }

    /**
     * {@link #buildStyledText} with defaults (normal weight, body size, ink colour) for each bit set in {@code mask}.
     */
    public static AnnotatedString buildStyledTextWithDefaults(String text, FontWeight fontWeight, long fontSize,
            long color, int mask, Object marker) {
        // The text is always used as given; bit 2 defaults the weight, bit 4 the size, bit 8 the
        // colour. Example: mask 14 gives normal, body, ink; mask 12 keeps the weight; mask 8 keeps
        // weight and size.
        return buildStyledText(text, (mask & 2) != 0 ? FontWeight.Companion.getNormal() : fontWeight,
                (mask & 4) != 0 ? TextSizes.INSTANCE.getBodySize() : fontSize,
                (mask & 8) != 0 ? ColorValue.Companion.getInk() : color);
    }

    /**
     * Applies the ST background and content colours to a screen configuration.
     */
    public static final DefaultScreenConfig withStThemeAndLogo(DefaultScreenConfig config, UiComposer composer,
            int changed) {
        // Only the background and content colours from ScreenDefaults go into this copy; each
        // prompt factory calls it before its own copyWithDefaults, so those later fields are
        // applied on top of these colours.
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1166271460, changed, -1,
                    "com.tortalin.st.inapppurchase.withStThemeAndLogo (IAPLinkingScreens.kt:134)");
        }
        ScreenDefaults defaults = ScreenDefaults.Instance;
        // All other field arguments are null, so fields such as title and description are not set
        // by this copy.
        DefaultScreenConfig themedConfig = DefaultScreenConfig.copyWithDefaults(config, defaults.backgroundColor(),
                defaults.contentColor(), null, null, null, null, null, null, null, null, null, null, 4092, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        return themedConfig;
    }

    // ------------------------------------------------------------------------------------------------
    // Text Content Builders
    // ------------------------------------------------------------------------------------------------

    public static DefaultScreenConfig purchaseLoginPrompt(UiComposer composer, int changed) {
        // Purchase flow login slot; its own replace group keeps this slot's composition apart from
        // the groups opened inside the factory, which receives 0 as its flags.
        composer.startReplaceGroup(-3201068);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-3201068, changed, -1,
                    "com.tortalin.st.inapppurchase.createPurchaseFlowParameters.<anonymous> (IAPLinkingScreens.kt:81)");
        }
        // Passes 0 rather than the incoming flags, so the factory gets no change information from
        // the caller.
        DefaultScreenConfig config = createLoginPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /**
     * Description lambda for the network error prompt; the account info is not read, and mask 14
     * gives the plain body style.
     */
    public static AnnotatedString networkErrorDescription(AccountInfo accountInfo, UiComposer composer, int changed) {
        composer.startReplaceGroup(666373145);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(666373145, changed, -1,
                    "com.tortalin.st.inapppurchase.createNetworkErrorPromptConfig.<anonymous> (IAPLinkingScreens.kt:317)");
        }
        AnnotatedString description = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_network_error_description, composer, 0), null, 0L,
                0L, 14, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return description;
    }

    /**
     * Learn-more lambda for the verify login prompt; it builds the same nine-section content as
     * the other learn-more lambdas, anew on every call.
     */
    public static LearnMoreContent verifyLoginLearnMoreConfig(UiComposer composer, int changed) {
        composer.startReplaceGroup(2021146715);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(2021146715, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowLoginPromptConfig.<anonymous> (IAPLinkingScreens.kt:223)");
        }
        LearnMoreContent learnMore = createLearnMoreConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return learnMore;
    }

    /**
     * Title lambda for the verify login prompt: semibold at title size, with mask 8 defaulting the
     * colour to ink.
     */
    public static AnnotatedString verifyLoginTitle(UiComposer composer, int changed) {
        composer.startReplaceGroup(-187301244);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-187301244, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowLoginPromptConfig.<anonymous> (IAPLinkingScreens.kt:211)");
        }
        AnnotatedString title = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_verify_login_title, composer, 0),
                FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getTitleSize(), 0L, 8, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return title;
    }

    /**
     * Learn-more lambda for the purchase login prompt, with the same content as the link and
     * verify login prompts.
     */
    public static LearnMoreContent loginLearnMoreConfig(UiComposer composer, int changed) {
        composer.startReplaceGroup(1570934178);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1570934178, changed, -1,
                    "com.tortalin.st.inapppurchase.createLoginPromptConfig.<anonymous> (IAPLinkingScreens.kt:168)");
        }
        LearnMoreContent learnMore = createLearnMoreConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return learnMore;
    }

    /**
     * Title lambda for the error prompt; mask 8 keeps semibold and title size and defaults the
     * colour to ink.
     */
    public static AnnotatedString errorTitle(UiComposer composer, int changed) {
        composer.startReplaceGroup(-1558212374);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1558212374, changed, -1,
                    "com.tortalin.st.inapppurchase.createErrorPromptConfig.<anonymous> (IAPLinkingScreens.kt:282)");
        }
        AnnotatedString title = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_error_title, composer, 0),
                FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getTitleSize(), 0L, 8, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return title;
    }

    /**
     * The contact strings were captured when the error config was built and are not re-read here;
     * the account info is not used by the description.
     */
    public static AnnotatedString errorDescription(String contactPhone, String contactEmail, AccountInfo accountInfo,
            UiComposer composer, int changed) {
        composer.startReplaceGroup(-1307726429);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1307726429, changed, -1,
                    "com.tortalin.st.inapppurchase.createErrorPromptConfig.<anonymous> (IAPLinkingScreens.kt:288)");
        }
        // Passes 0 as flags, so createContactDescription builds its text afresh on each call.
        AnnotatedString description = createContactDescription(contactPhone, contactEmail, composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return description;
    }

    /**
     * Title lambda for the purchase login prompt, styled like every other prompt title.
     */
    public static AnnotatedString loginTitle(UiComposer composer, int changed) {
        composer.startReplaceGroup(1541160715);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1541160715, changed, -1,
                    "com.tortalin.st.inapppurchase.createLoginPromptConfig.<anonymous> (IAPLinkingScreens.kt:156)");
        }
        AnnotatedString title = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_login_title, composer, 0),
                FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getTitleSize(), 0L, 8, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return title;
    }

    /**
     * Title lambda for the link prompt, styled like every other prompt title.
     */
    public static AnnotatedString linkTitle(UiComposer composer, int changed) {
        composer.startReplaceGroup(-1781776014);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1781776014, changed, -1,
                    "com.tortalin.st.inapppurchase.createLinkPromptConfig.<anonymous> (IAPLinkingScreens.kt:177)");
        }
        AnnotatedString title = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_prompt_title, composer, 0),
                FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getTitleSize(), 0L, 8, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return title;
    }

    /**
     * Verify flow network error slot; the same factory as the purchase flow's network error slot,
     * under its own group key.
     */
    public static DefaultScreenConfig verifyNetworkErrorPrompt(UiComposer composer, int changed) {
        composer.startReplaceGroup(1066675748);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1066675748, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowParameters.<anonymous> (IAPLinkingScreens.kt:75)");
        }
        DefaultScreenConfig config = createNetworkErrorPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /**
     * Description lambda for the login prompt; unlike linkDescription it never shows the account
     * email, and mask 14 gives body styling.
     */
    public static AnnotatedString loginDescription(AccountInfo accountInfo, UiComposer composer, int changed) {
        composer.startReplaceGroup(1791646660);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1791646660, changed, -1,
                    "com.tortalin.st.inapppurchase.createLoginPromptConfig.<anonymous> (IAPLinkingScreens.kt:162)");
        }
        AnnotatedString description = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_login_description, composer, 0), null, 0L, 0L, 14,
                null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return description;
    }

    /**
     * Purchase flow success slot, sharing createSuccessPromptConfig with the verify flow.
     */
    public static DefaultScreenConfig purchaseSuccessPrompt(UiComposer composer, int changed) {
        composer.startReplaceGroup(-872212264);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-872212264, changed, -1,
                    "com.tortalin.st.inapppurchase.createPurchaseFlowParameters.<anonymous> (IAPLinkingScreens.kt:83)");
        }
        DefaultScreenConfig config = createSuccessPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /** Content of {@link #StIapPromptTheme}: the app theme with the ST brand colour as primary. */
    public static UnitResult stIapPromptThemeContent(ComposableContent content, UiComposer composer, int changed) {
        // Called by the remembered lambda in StIapPromptTheme with the flags AppTheme passes; it
        // has no restart group of its own, only this skip check, where (changed & 3) == 2 allows
        // skipping.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(1305116705, changed, -1,
                        "com.tortalin.st.inapppurchase.StIapPromptTheme.<anonymous> (IAPLinkingScreens.kt:120)");
            }
            ThemeProvider theme = ThemeProvider.current;
            int themeStability = ThemeProvider.STABILITY;
            // Copies the current theme colours with brandColor and white as the only values
            // supplied explicitly; the typography is the current theme's unchanged, and content is
            // composed inside the applied theme.
            Themes.applyTheme(ColorPalette.copyColors(theme.getColors(composer, themeStability), brandColor,
                    ColorValue.Companion.getWhite(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, -4, 65535, null), null, theme.getTypography(composer, themeStability), content,
                    composer, 0, 2);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            // Reached when the skip check allows skipping; content is then not composed again in
            // this pass.
            composer.skipToGroupEnd();
        }
        return UnitResult.INSTANCE;
    }

    /**
     * Purchase flow error slot; the verify flow reaches the same createErrorPromptConfig through
     * its own group key.
     */
    public static DefaultScreenConfig purchaseErrorPrompt(UiComposer composer, int changed) {
        composer.startReplaceGroup(-1306717862);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1306717862, changed, -1,
                    "com.tortalin.st.inapppurchase.createPurchaseFlowParameters.<anonymous> (IAPLinkingScreens.kt:84)");
        }
        DefaultScreenConfig config = createErrorPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /**
     * Verify flow error slot, identical in output to the purchase flow's error slot.
     */
    public static DefaultScreenConfig verifyErrorPrompt(UiComposer composer, int changed) {
        composer.startReplaceGroup(1773272354);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1773272354, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowParameters.<anonymous> (IAPLinkingScreens.kt:74)");
        }
        DefaultScreenConfig config = createErrorPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /**
     * Purchase flow network error slot.
     */
    public static DefaultScreenConfig purchaseNetworkErrorPrompt(UiComposer composer, int changed) {
        composer.startReplaceGroup(-1741223460);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1741223460, changed, -1,
                    "com.tortalin.st.inapppurchase.createPurchaseFlowParameters.<anonymous> (IAPLinkingScreens.kt:85)");
        }
        DefaultScreenConfig config = createNetworkErrorPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /**
     * Description lambda for the verify login prompt; like loginDescription it ignores the account
     * info and uses its own resource.
     */
    public static AnnotatedString verifyLoginDescription(AccountInfo accountInfo, UiComposer composer, int changed) {
        composer.startReplaceGroup(1326861309);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1326861309, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowLoginPromptConfig.<anonymous> (IAPLinkingScreens.kt:217)");
        }
        AnnotatedString description = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_verify_login_description, composer, 0), null, 0L, 0L, 14,
                null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return description;
    }

    /**
     * Verify flow link slot, sharing createLinkPromptConfig with the purchase flow.
     */
    public static DefaultScreenConfig verifyLinkPrompt(UiComposer composer, int changed) {
        composer.startReplaceGroup(-1108501730);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1108501730, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowParameters.<anonymous> (IAPLinkingScreens.kt:72)");
        }
        DefaultScreenConfig config = createLinkPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /**
     * Learn-more lambda for the link prompt, with the same content as the login prompts.
     */
    public static LearnMoreContent linkLearnMoreConfig(UiComposer composer, int changed) {
        composer.startReplaceGroup(1128678395);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1128678395, changed, -1,
                    "com.tortalin.st.inapppurchase.createLinkPromptConfig.<anonymous> (IAPLinkingScreens.kt:200)");
        }
        LearnMoreContent learnMore = createLearnMoreConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return learnMore;
    }

    /**
     * Footer of the verify flow login prompt with clickable phone and email links.
     */
    public static AnnotatedString verifyLoginFooter(String contactPhone, String contactEmail, UiComposer composer,
            int changed) {
        // The outer group spans the whole footer; the two inner groups wrap only the prefix and
        // separator lookups.
        composer.startReplaceGroup(-621806842);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-621806842, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowLoginPromptConfig.<anonymous> (IAPLinkingScreens.kt:225)");
        }
        AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
        // Body and link styles are built the same way as in createContactDescription, with masks 7
        // and 3.
        SpanStyle bodyStyle = buildTextStyleWithDefaults(null, 0L, 0L, 7, null);
        SpanStyle linkStyle = buildTextStyleWithDefaults(null, 0L,
                ThemeProvider.current.getColors(composer, ThemeProvider.STABILITY).getLinkColor(), 3, null);
        composer.startReplaceGroup(-555915306);
        int prefixIndex = builder.pushStyle(bodyStyle);
        try {
            builder.append(StringResources.stringResource(StringIds.iap_link_footer_prefix, composer, 0));
        } finally {
            builder.pop(prefixIndex);
        }
        composer.endReplaceGroup();
        // Link style outside, link annotation inside, popped in reverse order, so both cover
        // exactly the padded phone text.
        int phoneStyleIndex = builder.pushStyle(linkStyle);
        try {
            // A fixed URL independent of contactPhone, so the shown number and the link target are
            // set separately.
            int linkIndex = builder.pushLink(new LinkAnnotation.Url("tel:+6500000000", null, null, 6, null));
            try {
                // The padding spaces sit inside the link span, so they are link-coloured and
                // clickable too. Example: phone "123" shows as " 123 ".
                builder.append(" " + contactPhone + " ");
            } finally {
                builder.pop(linkIndex);
            }
        } finally {
            builder.pop(phoneStyleIndex);
        }
        composer.startReplaceGroup(-555907597);
        int separatorIndex = builder.pushStyle(bodyStyle);
        try {
            builder.append(StringResources.stringResource(StringIds.iap_link_contact_or, composer, 0));
        } finally {
            builder.pop(separatorIndex);
        }
        composer.endReplaceGroup();
        int emailStyleIndex = builder.pushStyle(linkStyle);
        try {
            int linkIndex = builder.pushLink(new LinkAnnotation.Url("mailto:support@mail.example", null, null, 6, null));
            try {
                // Only a leading space is added; nothing follows the email, so the footer ends
                // with the email text.
                builder.append(" " + contactEmail);
            } finally {
                builder.pop(linkIndex);
            }
        } finally {
            builder.pop(emailStyleIndex);
        }
        // Built after every span is popped; the trace then ends before the outer group closes, the
        // reverse of the order in which they were opened.
        AnnotatedString footer = builder.toAnnotatedString();
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return footer;
    }

    /**
     * Purchase flow link slot.
     */
    public static DefaultScreenConfig purchaseLinkPrompt(UiComposer composer, int changed) {
        composer.startReplaceGroup(-437706666);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-437706666, changed, -1,
                    "com.tortalin.st.inapppurchase.createPurchaseFlowParameters.<anonymous> (IAPLinkingScreens.kt:82)");
        }
        DefaultScreenConfig config = createLinkPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /**
     * Verify flow success slot.
     */
    public static DefaultScreenConfig verifySuccessPrompt(UiComposer composer, int changed) {
        composer.startReplaceGroup(-1815098336);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1815098336, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowParameters.<anonymous> (IAPLinkingScreens.kt:73)");
        }
        DefaultScreenConfig config = createSuccessPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /**
     * Title lambda for the network error prompt, with the shared title styling.
     */
    public static AnnotatedString networkErrorTitle(UiComposer composer, int changed) {
        composer.startReplaceGroup(-1950074126);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-1950074126, changed, -1,
                    "com.tortalin.st.inapppurchase.createNetworkErrorPromptConfig.<anonymous> (IAPLinkingScreens.kt:310)");
        }
        AnnotatedString title = buildStyledTextWithDefaults(
                StringResources.stringResource(StringIds.iap_link_network_error_title, composer, 0),
                FontWeight.Companion.getSemiBold(), TextSizes.INSTANCE.getTitleSize(), 0L, 8, null);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return title;
    }

    /**
     * Description of the link prompt; the "logged in as" line is skipped when the email is blank.
     */
    public static AnnotatedString linkDescription(AccountInfo accountInfo, UiComposer composer, int changed) {
        // The outer replace group wraps everything this description builds.
        composer.startReplaceGroup(1689987481);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(1689987481, changed, -1,
                    "com.tortalin.st.inapppurchase.createLinkPromptConfig.<anonymous> (IAPLinkingScreens.kt:184)");
        }
        AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
        // Group around the styled body; it closes after the style is popped and before the text is
        // converted.
        composer.startReplaceGroup(580333743);
        // One body span (mask 7) covers the whole description, including the optional account
        // line.
        int styleIndex = builder.pushStyle(buildTextStyleWithDefaults(null, 0L, 0L, 7, null));
        try {
            // Read inside try so the style is popped even if reading or masking the email throws.
            String email = accountInfo.getEmail();
            // The two branches open replace groups with different keys, so the composer can tell
            // them apart when the email switches between blank and non-blank.
            if (!StringFunctions.isBlank(email)) {
                composer.startReplaceGroup(-1186050302);
                builder.append(StringResources.stringResourceWithArgs(StringIds.iap_link_logged_in_as,
                        new Object[]{maskEmail(email)}, composer, 0));
                // A blank line separates the account line from the prompt description.
                builder.append("\n\n");
                composer.endReplaceGroup();
            } else {
                // An empty group is still opened and closed so that this branch has its own group,
                // just as the other branch does.
                composer.startReplaceGroup(-1185896542);
                composer.endReplaceGroup();
            }
            // Appended in both cases, so a blank email leaves only the prompt description.
            builder.append(StringResources.stringResource(StringIds.iap_link_prompt_description, composer, 0));
        } finally {
            builder.pop(styleIndex);
        }
        composer.endReplaceGroup();
        AnnotatedString description = builder.toAnnotatedString();
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return description;
    }

    /**
     * Verify flow login slot, the only slot whose factory differs from the purchase flow's.
     */
    public static DefaultScreenConfig verifyLoginPrompt(UiComposer composer, int changed) {
        composer.startReplaceGroup(-401905124);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventStart(-401905124, changed, -1,
                    "com.tortalin.st.inapppurchase.createVerifyFlowParameters.<anonymous> (IAPLinkingScreens.kt:71)");
        }
        DefaultScreenConfig config = createVerifyFlowLoginPromptConfig(composer, 0);
        if (ComposeTracing.isTraceInProgress()) {
            ComposeTracing.traceEventEnd();
        }
        composer.endReplaceGroup();
        return config;
    }

    /** Recomposes {@link #StIapPromptTheme}. */
    public static UnitResult restartStIapPromptTheme(ComposableContent content, int changed, UiComposer composer,
            int unusedChanged) {
        // Registered by StIapPromptTheme as its recompose callback; it re-enters with the captured
        // content and flags, with bit 0 set before ChangedFlags.update.
        StIapPromptTheme(content, composer, ChangedFlags.update(changed | 1));
        return UnitResult.INSTANCE;
    }
}
