/*
 * Preview fixtures for a link-prompt screen: static fields hold composable lambdas built once, and
 * the preview methods behind them fill the screen with placeholder text, no-op callbacks and
 * themed icons. linkedTextPreview and unlinkedTextPreview each build a body with a bold word,
 * remember one callback per handler in a fixed slot order, and call LinkPromptScreenContent with a
 * content factory, a color provider and two icon lambdas taken from the fields. scaffoldPreview
 * wraps a given slot content in a Sheet through linkedContentWrapper. Each composable method
 * brackets its work with optional trace events and either runs its body or skips to the group end,
 * depending on the flags it receives.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.font.FontWeight;

import java.util.List;

import sg.com.selsadex.platform.android.commonutil.stringmanipulation.LoremIpsumGeneratorKt;
import sg.com.selsadex.platform.android.iaplinker.core.AnnotatedLink;
import sg.com.selsadex.platform.android.iaplinker.core.LinkAnnotationMapper;
import sg.com.selsadex.platform.android.iaplinker.core.LinkStatus;

public final class LinkPromptComposableSingletons {
    public static final LinkPromptComposableSingletons INSTANCE = new LinkPromptComposableSingletons();
    /**
     * Each lambda field is built once when the class loads, with a fixed key passed to
     * composableLambdaInstance, and the same instance is then shared by every caller. This one
     * takes a slot content plus composer and flags; the others take only composer and flags.
     */
    public static ContentSlot scaffoldPreviewLambda = ComposableLambdas.composableLambdaInstance(-2065589696, false, (ContentSlot)(given0, given1, given2) -> scaffoldPreview((ComposableContent2)given0, (Composer)given1, ((Integer)given2)));
    /**
     * devLogoPreviewLambda and accountIconPreviewLambda fill the two image slots of
     * unlinkedTextPreview, while outlineLogoPreviewLambda and accountCirclePreviewLambda fill
     * those of linkedTextPreview.
     */
    public static ComposableContent2 devLogoPreviewLambda = ComposableLambdas.composableLambdaInstance(-1850940025, false, (ComposableContent2)(given0, given1) -> devLogoPreview((Composer)given0, (Integer)given1));
    public static ComposableContent2 accountIconPreviewLambda = ComposableLambdas.composableLambdaInstance(-1986967322, false, (ComposableContent2)(given0, given1) -> accountIconPreview((Composer)given0, (Integer)given1));
    public static ComposableContent2 unlinkedTextPreviewLambda = ComposableLambdas.composableLambdaInstance(1076261474, false, (ComposableContent2)(given0, given1) -> unlinkedTextPreview((Composer)given0, (Integer)given1));
    public static ComposableContent2 outlineLogoPreviewLambda = ComposableLambdas.composableLambdaInstance(-1336039757, false, (ComposableContent2)(given0, given1) -> outlineLogoPreview((Composer)given0, (Integer)given1));
    public static ComposableContent2 accountCirclePreviewLambda = ComposableLambdas.composableLambdaInstance(1893960308, false, (ComposableContent2)(given0, given1) -> accountCirclePreview((Composer)given0, (Integer)given1));
    public static ComposableContent2 linkedTextPreviewLambda = ComposableLambdas.composableLambdaInstance(2045771128, false, (ComposableContent2)(given0, given1) -> linkedTextPreview((Composer)given0, (Integer)given1));

    /**
     * Builds the content model that unlinkedTextPreview passes to LinkPromptScreenContent as a
     * factory. The work runs inside its own replace group, so startReplaceGroup and
     * endReplaceGroup must stay paired if steps are added between them.
     */
    public static final LinkPromptContent createSampleContent(Composer composer, int flags) {
        composer.startReplaceGroup(60644707);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(60644707, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$1076261474.<anonymous>.<anonymous> (LinkPromptScreenContent.kt:391)");
        }
        // Only the text is given; the remaining AnnotatedString constructor arguments are left at
        // their defaults.
        AnnotatedString description = new AnnotatedString(LoremIpsumGeneratorKt.loremIpsum(), null, 2, null);
        AnnotatedString learnMore = new AnnotatedString("Learn more about linking your purchases", null, 2, null);
        // The accent color is read from the current AppTheme through the composer, so this method
        // only works while composition is running.
        long color = AppTheme.Companion.current(composer, AppTheme.LOCAL).getColor();
        // A single placeholder FAQ entry, with a title and a body, is enough to render the FAQ
        // list.
        List<FaqItem> faqItems = ListFactory.listOf(new FaqItem(new AnnotatedString("Dummy title", null, 2, null), new AnnotatedString("Dummy content", null, 2, null)));
        // The arguments after the color are left null for the constructor to fill with its
        // defaults.
        LinkPromptContent linkPromptContent = new LinkPromptContent(description, learnMore, faqItems, color, null, null, 48, null);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        composer.endReplaceGroup();
        return linkPromptContent;
    }

    /**
     * No-op handlers: each returns Unit and does nothing, so clicks in the previews have no
     * effect. unlinkedTextPreview wires onActionOne to onActionSix, and linkedTextPreview wires
     * onCallbackOne to onCallbackSix.
     */
    public static final Unit onActionOne() {
        return Unit.INSTANCE;
    }

    public static final Unit onActionTwo() {
        return Unit.INSTANCE;
    }

    public static final Unit onActionThree() {
        return Unit.INSTANCE;
    }

    public static final Unit onActionFour() {
        return Unit.INSTANCE;
    }

    public static final Unit onActionFive() {
        return Unit.INSTANCE;
    }

    public static final Unit onActionSix() {
        return Unit.INSTANCE;
    }

    /**
     * Ignores the clicked item; unlinkedTextPreview uses it as the item callback.
     */
    public static final Unit onLinkItemClick(LinkItem linkItem) {
        return Unit.INSTANCE;
    }

    /**
     * Ignores the link; unlinkedTextPreview uses it as the link callback.
     */
    public static final Unit onLinkAction(AnnotatedLink annotatedLink) {
        return Unit.INSTANCE;
    }

    public static final Unit onCallbackOne() {
        return Unit.INSTANCE;
    }

    public static final Unit onCallbackTwo() {
        return Unit.INSTANCE;
    }

    public static final Unit onCallbackThree() {
        return Unit.INSTANCE;
    }

    public static final Unit onCallbackFour() {
        return Unit.INSTANCE;
    }

    public static final Unit onCallbackFive() {
        return Unit.INSTANCE;
    }

    public static final Unit onCallbackSix() {
        return Unit.INSTANCE;
    }

    /**
     * Counterparts of onLinkItemClick and onLinkAction, used by linkedTextPreview; both ignore
     * their argument.
     */
    public static final Unit onLinkItemSelected(LinkItem linkItem) {
        return Unit.INSTANCE;
    }

    public static final Unit onLinkSelected(AnnotatedLink annotatedLink) {
        return Unit.INSTANCE;
    }

    /**
     * Builds the same values as createSampleContent but under its own group key, and serves as the
     * content factory for linkedTextPreview; editing one of the two leaves the other unchanged.
     */
    public static final LinkPromptContent createPreviewContent(Composer composer, int flags) {
        composer.startReplaceGroup(567009111);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventStart(567009111, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$2045771128.<anonymous>.<anonymous> (LinkPromptScreenContent.kt:458)");
        }
        AnnotatedString description = new AnnotatedString(LoremIpsumGeneratorKt.loremIpsum(), null, 2, null);
        AnnotatedString learnMore = new AnnotatedString("Learn more about linking your purchases", null, 2, null);
        long color = AppTheme.Companion.current(composer, AppTheme.LOCAL).getColor();
        List<FaqItem> faqItems = ListFactory.listOf(new FaqItem(new AnnotatedString("Dummy title", null, 2, null), new AnnotatedString("Dummy content", null, 2, null)));
        LinkPromptContent linkPromptContent = new LinkPromptContent(description, learnMore, faqItems, color, null, null, 48, null);
        if (ComposeTrace.isTraceInProgress()) {
            ComposeTrace.traceEventEnd();
        }
        composer.endReplaceGroup();
        return linkPromptContent;
    }

    /**
     * Body of the remembered lambda that scaffoldPreview hands to Sheet. It runs the captured slot
     * content, or skips according to the flags.
     */
    public static final Unit linkedContentWrapper(ComposableContent2 linkedContent, Composer composer, int flags) {
        // shouldExecute receives whether the low two bits of flags differ from 2, plus bit 0. For
        // flags 2 the first value is false; for flags 0 or 3 it is true.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1704160217, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$-2065589696.<anonymous>.<anonymous> (LinkPromptScreenContent.kt:80)");
            }
            // The slot content is invoked with flags 0, so no change information is passed down to
            // it.
            linkedContent.invoke(composer, 0);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            // When the body is not run, skipToGroupEnd keeps the composer's group position in step
            // with the skipped content.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Preview that passes the boolean argument true, TitleColorProvider, no contact text and the
     * outline-logo and account-circle images.
     */
    public static Unit linkedTextPreview(Composer composer, int flags) {
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(2045771128, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$2045771128.<anonymous> (LinkPromptScreenContent.kt:434)");
            }
            // A new LinkAnnotationMapper is built on every run of this body, because it is not
            // remembered.
            LinkAnnotationMapper linkAnnotationMapper = new LinkAnnotationMapper();
            LinkStatus linkStatus = LinkStatus.UNLINKED;
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            builder.append("This is ");
            // pushStyle returns an index, and everything appended until pop with that index gets
            // the bold weight, so only the word "bold" is emphasized.
            int boldIndex = builder.pushStyle(new SpanStyle(0L, 0L, FontWeight.Companion.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65531, null));
            try {
                builder.append("bold");
                Unit unit = Unit.INSTANCE;
            }
            finally {
                // Popping in finally closes the bold span even if append throws, so the plain text
                // appended next never inherits the bold weight.
                builder.pop(boldIndex);
            }
            builder.append(" text. ");
            // Generated placeholder text follows the short sentence, making the body long enough
            // to show wrapping.
            builder.append(LoremIpsumGeneratorKt.loremIpsum());
            AnnotatedString body = builder.toAnnotatedString();
            // Long placeholder text from a second generator, passed to the screen in its own
            // argument position.
            AnnotatedString tamilText = new AnnotatedString(LoremIpsumGeneratorKt.loremIpsumTamilLong(), null, 2, null);
            AnnotatedString footer = new AnnotatedString(LoremIpsumGeneratorKt.loremIpsum(), null, 2, null);
            // Each callback is remembered in its own slot. On first composition rememberedValue
            // returns the Empty marker, so a lambda is created and stored; on recomposition the
            // stored instance comes back. Slots are matched by position, so the order of these
            // blocks must stay the same between compositions.
            Object object = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onCallbackOne();
                composer.updateRememberedValue(object);
            }
            NoArgCallback callbackOne = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onCallbackTwo();
                composer.updateRememberedValue(object);
            }
            NoArgCallback callbackTwo = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onCallbackThree();
                composer.updateRememberedValue(object);
            }
            NoArgCallback callbackThree = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onCallbackFour();
                composer.updateRememberedValue(object);
            }
            NoArgCallback callbackFour = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onCallbackFive();
                composer.updateRememberedValue(object);
            }
            NoArgCallback callbackFive = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onCallbackSix();
                composer.updateRememberedValue(object);
            }
            NoArgCallback callbackSix = (NoArgCallback)object;
            // The two single-argument callbacks follow the same remember pattern; the last one is
            // read straight from object in the call below.
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (SingleArgCallback) given0 -> onLinkItemSelected((LinkItem)given0);
                composer.updateRememberedValue(object);
            }
            SingleArgCallback linkItemCallback = (SingleArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (SingleArgCallback) given0 -> onLinkSelected((AnnotatedLink)given0);
                composer.updateRememberedValue(object);
            }
            // Passes true, TitleColorProvider, a null contact text, createPreviewContent as the
            // factory and the outline-logo and account-circle lambdas. The integer constants after
            // the composer must stay in step with which arguments the callee receives.
            LinkPromptScreenContentKt.LinkPromptScreenContent(linkAnnotationMapper, callbackOne, callbackTwo, callbackThree, callbackFour, callbackFive, callbackSix, linkItemCallback, (SingleArgCallback)object, true, linkStatus, body, TitleColorProvider.INSTANCE, null, tamilText, null, footer, (given0, given1) -> createPreviewContent((Composer)given0, (Integer)given1), outlineLogoPreviewLambda, accountCirclePreviewLambda, null, composer, 920350128, 905969670, 0, 1089536);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Preview that passes the boolean argument false, SurfaceColorProvider, a contact sentence
     * with tappable phone and email links, and the dev-logo and account-icon images.
     */
    public static Unit unlinkedTextPreview(Composer composer, int flags) {
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1076261474, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$1076261474.<anonymous> (LinkPromptScreenContent.kt:349)");
            }
            LinkAnnotationMapper linkAnnotationMapper = new LinkAnnotationMapper();
            LinkStatus linkStatus = LinkStatus.UNLINKED;
            AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
            builder.append("This is ");
            int boldIndex = builder.pushStyle(new SpanStyle(0L, 0L, FontWeight.Companion.b(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65531, null));
            try {
                builder.append("bold");
                Unit unit = Unit.INSTANCE;
            }
            finally {
                builder.pop(boldIndex);
            }
            builder.append(" text. ");
            builder.append(LoremIpsumGeneratorKt.loremIpsum());
            AnnotatedString body = builder.toAnnotatedString();
            AnnotatedString tamilText = new AnnotatedString(LoremIpsumGeneratorKt.loremIpsumTamilLong(), null, 2, null);
            // The contact text is built inside a replace group because it reads the theme color
            // through the composer; the group closes right after toAnnotatedString.
            composer.startReplaceGroup(-799810222);
            AnnotatedString.Builder contactBuilder = new AnnotatedString.Builder(0, 1, null);
            // For the link style only the color is set, taken from the theme; every other style
            // field is left at its default.
            SpanStyle linkStyle = new SpanStyle(AppTheme.Companion.current(composer, AppTheme.LOCAL).getColor(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65534, null);
            contactBuilder.append("If you require assistance, please contact us at ");
            // The style is pushed outside the link and popped after it, so the styled range and
            // the link range both cover exactly the phone-number text.
            int phoneStyleIndex = contactBuilder.pushStyle(linkStyle);
            try {
                // A URL link annotation with a phone scheme makes the number tappable.
                int phoneLinkIndex = contactBuilder.pushLink(new LinkAnnotation.Url("tel:+6555550100", null, null, 6, null));
                try {
                    contactBuilder.append("5555 0100");
                }
                finally {
                    // The inner link pops before the outer style, in the reverse of the push
                    // order, which keeps the builder's stack balanced.
                    contactBuilder.pop(phoneLinkIndex);
                }
            }
            finally {
                contactBuilder.pop(phoneStyleIndex);
            }
            contactBuilder.append(" or ");
            // The same linkStyle object is pushed again for the email link, and pushStyle returns
            // a new index for it.
            int mailStyleIndex = contactBuilder.pushStyle(linkStyle);
            try {
                int mailLinkIndex = contactBuilder.pushLink(new LinkAnnotation.Url("mailto:support@help.example", null, null, 6, null));
                try {
                    contactBuilder.append("support@help.example");
                }
                finally {
                    contactBuilder.pop(mailLinkIndex);
                }
            }
            finally {
                contactBuilder.pop(mailStyleIndex);
            }
            // The finished string is plain text, then the styled phone link, then plain " or ",
            // then the styled email link.
            AnnotatedString contactText = contactBuilder.toAnnotatedString();
            composer.endReplaceGroup();
            AnnotatedString footer = new AnnotatedString(LoremIpsumGeneratorKt.loremIpsum(), null, 2, null);
            // Same remember pattern as in linkedTextPreview, with onActionOne to onActionSix
            // followed by the onLinkItemClick and onLinkAction handlers.
            Object object = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onActionOne();
                composer.updateRememberedValue(object);
            }
            NoArgCallback actionOne = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onActionTwo();
                composer.updateRememberedValue(object);
            }
            NoArgCallback actionTwo = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onActionThree();
                composer.updateRememberedValue(object);
            }
            NoArgCallback actionThree = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onActionFour();
                composer.updateRememberedValue(object);
            }
            NoArgCallback actionFour = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onActionFive();
                composer.updateRememberedValue(object);
            }
            NoArgCallback actionFive = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (NoArgCallback) () -> onActionSix();
                composer.updateRememberedValue(object);
            }
            NoArgCallback actionSix = (NoArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (SingleArgCallback) given0 -> onLinkItemClick((LinkItem)given0);
                composer.updateRememberedValue(object);
            }
            SingleArgCallback linkItemCallback = (SingleArgCallback)object;
            object = composer.rememberedValue();
            if (object == companion.getEmpty()) {
                object = (SingleArgCallback) given0 -> onLinkAction((AnnotatedLink)given0);
                composer.updateRememberedValue(object);
            }
            // Passes false, SurfaceColorProvider, the contact text, createSampleContent and the
            // dev-logo and account-icon lambdas. The trailing integers must match which arguments
            // are given, and the last one differs from linkedTextPreview's call.
            LinkPromptScreenContentKt.LinkPromptScreenContent(linkAnnotationMapper, actionOne, actionTwo, actionThree, actionFour, actionFive, actionSix, linkItemCallback, (SingleArgCallback)object, false, linkStatus, body, SurfaceColorProvider.INSTANCE, null, tamilText, contactText, footer, (given0, given1) -> createSampleContent((Composer)given0, (Integer)given1), devLogoPreviewLambda, accountIconPreviewLambda, null, composer, 920350128, 905969670, 0, 1056768);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Sheet wrapper preview: records whether the slot content changed, then either renders a Sheet
     * holding that content or skips.
     */
    public static Unit scaffoldPreview(ComposableContent2 linkedContent, Composer composer, int flags) {
        // When bits 1 and 2 are both clear, the caller gave no change state for linkedContent, so
        // composer.changed decides: 4 if the content differs from last time, 2 if it is the same.
        if ((flags & 6) == 0) {
            int changedFlag = composer.changed(linkedContent) ? 4 : 2;
            flags |= changedFlag;
        }
        // Worked case: flags 0 with unchanged content becomes 2, and 2 & 0x13 is 2, which is not
        // 18, so the first argument is true. It is false only when bits 1 and 4 are set and bit 0
        // is clear.
        if (composer.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-2065589696, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$-2065589696.<anonymous> (LinkPromptScreenContent.kt:80)");
            }
            // rememberComposableLambda keeps one lambda at this position, capturing linkedContent,
            // so Sheet gets a stable content slot. The integer arguments must stay matched to the
            // Sheet and remember signatures.
            SheetComponents.Sheet(false, false, ComposableLambdas.rememberComposableLambda(-1704160217, true, (ComposableContent2)(given0, given1) -> linkedContentWrapper(linkedContent, (Composer)given0, (Integer)given1), composer, 54), composer, 384, 3);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the outline dev-logo drawable with a 200 dp value passed to SizeKt.o, tinted by a
     * color filter built from the theme color. The null second argument gives the image no content
     * description.
     */
    public static Unit outlineLogoPreview(Composer composer, int flags) {
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1336039757, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$-1336039757.<anonymous> (LinkPromptScreenContent.kt:471)");
            }
            ImageComposables.Image(PainterResources.painterResource(Resources.DRAWABLE, Drawables.outline_logo_dev_24, composer, 6), null, SizeKt.o(Modifier.Companion, DpUtils.dp(200.0f)), null, null, 0.0f, ((ColorFilter.Companion) null).b(ColorFilter.Companion, AppTheme.Companion.current(composer, AppTheme.LOCAL).getColor(), 0, 2, null), composer, 432, 56);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same image pattern as outlineLogoPreview, but with the account-circle drawable and a 72 dp
     * size.
     */
    public static Unit accountCirclePreview(Composer composer, int flags) {
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1893960308, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$1893960308.<anonymous> (LinkPromptScreenContent.kt:479)");
            }
            ImageComposables.Image(PainterResources.painterResource(Resources.DRAWABLE, Drawables.outline_account_circle_24, composer, 6), null, SizeKt.o(Modifier.Companion, DpUtils.dp(72.0f)), null, null, 0.0f, ((ColorFilter.Companion) null).b(ColorFilter.Companion, AppTheme.Companion.current(composer, AppTheme.LOCAL).getColor(), 0, 2, null), composer, 432, 56);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the same image as outlineLogoPreview under its own group key, for unlinkedTextPreview.
     */
    public static Unit devLogoPreview(Composer composer, int flags) {
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1850940025, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$-1850940025.<anonymous> (LinkPromptScreenContent.kt:404)");
            }
            ImageComposables.Image(PainterResources.painterResource(Resources.DRAWABLE, Drawables.outline_logo_dev_24, composer, 6), null, SizeKt.o(Modifier.Companion, DpUtils.dp(200.0f)), null, null, 0.0f, ((ColorFilter.Companion) null).b(ColorFilter.Companion, AppTheme.Companion.current(composer, AppTheme.LOCAL).getColor(), 0, 2, null), composer, 432, 56);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the same image as accountCirclePreview under its own group key, for
     * unlinkedTextPreview.
     */
    public static Unit accountIconPreview(Composer composer, int flags) {
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1986967322, flags, -1, "sg.com.selsadex.platform.android.iaplinker.ui.screen.ComposableSingletons$LinkPromptScreenContentKt.lambda$-1986967322.<anonymous> (LinkPromptScreenContent.kt:412)");
            }
            ImageComposables.Image(PainterResources.painterResource(Resources.DRAWABLE, Drawables.outline_account_circle_24, composer, 6), null, SizeKt.o(Modifier.Companion, DpUtils.dp(72.0f)), null, null, 0.0f, ((ColorFilter.Companion) null).b(ColorFilter.Companion, AppTheme.Companion.current(composer, AppTheme.LOCAL).getColor(), 0, 2, null), composer, 432, 56);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Instance accessor for the static scaffold lambda, so callers holding INSTANCE reach the same
     * shared object as the field.
     */
    public final ContentSlot getScaffoldPreviewLambda() {
        return scaffoldPreviewLambda;
    }
}
