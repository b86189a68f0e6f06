/*
 * Holds fifteen Compose lambdas, each built once with composableLambdaInstance when the object is
 * initialised, so every read of a field returns the same instance. Six of them (lambda_1, 3, 5, 7,
 * 10, 13) take a content lambda and compose it inside PromptScreenFactory.IAPPromptTheme through a
 * second, remembered inner lambda. The other nine take only the composer and the flags and draw
 * one element each: STLogo in six of them, and SuccessIcon, ErrorIcon and NetworkErrorIcon in one
 * each. Every body runs in the same order: work out the changed bits, return through
 * skipToGroupEnd when nothing changed and the composer is skipping, open a trace section only
 * while tracing is active, do the work, then close that section. The lambdas keep no fields of
 * their own; they differ only in group keys, trace labels and what they draw.
 */
package com.selsadex.mysph_mobile.iap

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda

/**
 * Shared composable lambdas used by [PromptScreenFactory]: theme wrappers around prompt content,
 * the logo slot and the status icons.
 */
internal object `ComposableSingletons$PromptScreenFactoryKt` {

    /**
     * Theme wrapper typed as a function of content, composer and changed flags. Unless it is
     * skipped, it composes content inside PromptScreenFactory.IAPPromptTheme. The first integer is
     * the group key, which the trace call below reuses so trace events line up with this group;
     * false is the tracked flag passed to composableLambdaInstance.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_1: Function3<Function2<Composer, Int, Unit>, Composer, Int, Any?> =
        composableLambdaInstance(
            -699357356,
            false,
            object : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
                // Runs each time a caller composes this wrapper. content is the caller's prompt
                // body, and changed carries the caller's bits for it, which decide below whether
                // the whole call can be skipped.
                override fun invoke(
                    content: Function2<Composer, Int, Unit>,
                    composer: Composer,
                    changed: Int,
                ) {
                    // dirty starts as the caller's flags and may gain the bits this lambda works
                    // out for content itself; the skip test and the trace call read dirty, not
                    // changed.
                    var dirty = changed
                    // A zero result under the 6 mask means the caller gave no information about
                    // content, so the lambda compares it itself. When the caller already set those
                    // bits, that answer is kept and changedInstance is not called.
                    if ((changed and 6) == 0) {
                        // changedInstance compares content by identity with the value recorded for
                        // this slot last time. Example: changed = 0 with the same content instance
                        // as before gives dirty = 2; a new instance gives dirty = 4.
                        dirty = dirty or (if (composer.changedInstance(content)) 4 else 2)
                    }
                    // Skips only when dirty masked by 19 equals exactly 18, which needs the 2 bit
                    // (content unchanged) and the 16 bit set and the lowest bit clear. Example:
                    // dirty = 18 skips if the composer is skipping; dirty = 20 masks to 16 and
                    // runs; dirty = 19 masks to 19 and runs; dirty = 2, from a caller that passed
                    // 0, masks to 2 and always runs.
                    if ((dirty and 19) == 18 && composer.skipping) {
                        // Keeps the output of the previous composition of this group and returns
                        // without calling IAPPromptTheme or opening a trace section.
                        composer.skipToGroupEnd()
                        return
                    }
                    // Trace calls happen only while a trace is being recorded, so a normal
                    // composition pays just for this check.
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        // The start event carries the lambda's own group key and the final dirty
                        // flags, and it is paired with the traceEventEnd at the bottom of this
                        // body.
                        androidx.compose.runtime.traceEventStart(
                            -699357356,
                            dirty,
                            -1,
                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-1.<anonymous> (PromptScreenFactory.kt:160)",
                        )
                    }
                    // content is not handed to the theme directly. It is wrapped in a second
                    // lambda made with rememberComposableLambda, which keeps that wrapper across
                    // recompositions under its own key, with true as the tracked flag. Both the
                    // wrapper and the theme call receive 54 as their changed flags.
                    PromptScreenFactory.IAPPromptTheme(
                        rememberComposableLambda(
                            287720506,
                            true,
                            object : Function2<Composer, Int, Unit> {
                                // Called when IAPPromptTheme composes its slot, so changed here
                                // comes from the theme, not from the outer caller.
                                override fun invoke(
                                    composer: Composer,
                                    changed: Int,
                                ) {
                                    // Skips when the low two bits equal 2, that is bit 1 set and
                                    // the lowest bit clear. Example: changed = 2 skips if the
                                    // composer is skipping; changed = 0 or changed = 3 runs
                                    // content.
                                    if ((changed and 3) == 2 && composer.skipping) {
                                        composer.skipToGroupEnd()
                                        return
                                    }
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventStart(
                                            287720506,
                                            changed,
                                            -1,
                                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-1.<anonymous>.<anonymous> (PromptScreenFactory.kt:160)",
                                        )
                                    }
                                    // content is captured from the outer invoke and is called with
                                    // 0 as its flags, so any skipping inside content has to come
                                    // from its own checks.
                                    content.invoke(composer, 0)
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventEnd()
                                    }
                                }
                            },
                            composer,
                            54,
                        ),
                        composer,
                        54,
                    )
                    // Closes the section opened before the theme call. Only the path that was not
                    // skipped reaches this line, and the early return above opens no section.
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
            },
        )

    /**
     * Logo slot that takes only the composer and the flags and composes
     * PromptScreenFactory.STLogo. It uses its own group key, the same one that is passed to
     * traceEventStart below.
     */
    @Suppress("FunctionName")
    internal val lambda_2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -702891510,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                // On a skip, the logo group from the previous composition stays in place and
                // STLogo is not called.
                composer.skipToGroupEnd()
                // The labelled return leaves only this lambda's body; a bare return is not allowed
                // inside this non-inline lambda.
                return@composableLambdaInstance
            }
            // Tracing is guarded in the same way as in the theme wrappers, and it is not reached
            // on the skip path.
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    -702891510,
                    changed,
                    -1,
                    "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-2.<anonymous> (PromptScreenFactory.kt:161)",
                )
            }
            // STLogo always receives 6 as its flags, whatever changed held here, so the flags the
            // logo sees do not depend on this lambda's caller.
            PromptScreenFactory
                .STLogo(composer, 6)
            // Ends the section opened just before STLogo, again only while tracing is active.
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }

    /**
     * Second theme wrapper. Its steps match lambda_1, but its outer key, inner key and trace
     * labels are its own, so the runtime keeps its groups apart from lambda_1's.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_3: Function3<Function2<Composer, Int, Unit>, Composer, Int, Any?> =
        composableLambdaInstance(
            1856164696,
            false,
            object : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
                override fun invoke(
                    content: Function2<Composer, Int, Unit>,
                    composer: Composer,
                    changed: Int,
                ) {
                    var dirty = changed
                    if ((changed and 6) == 0) {
                        // Same identity check as in lambda_1: a call with changed = 0 and a new
                        // content instance gives dirty = 4, which can never pass the skip test
                        // below.
                        dirty = dirty or (if (composer.changedInstance(content)) 4 else 2)
                    }
                    // dirty = 18 skips while the composer is skipping. A value carrying the 4 bit
                    // instead of the 2 bit, for example 20, masks to 16 and runs the full call.
                    if ((dirty and 19) == 18 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            1856164696,
                            dirty,
                            -1,
                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-3.<anonymous> (PromptScreenFactory.kt:184)",
                        )
                    }
                    // The inner wrapper has a key different from the outer one, so its remembered
                    // instance sits in a group of its own inside this lambda's group.
                    PromptScreenFactory.IAPPromptTheme(
                        rememberComposableLambda(
                            1835619890,
                            true,
                            object : Function2<Composer, Int, Unit> {
                                override fun invoke(
                                    composer: Composer,
                                    changed: Int,
                                ) {
                                    // Same two-bit rule as the inner lambda of lambda_1: only
                                    // changed values whose low bits are exactly 2 can skip.
                                    if ((changed and 3) == 2 && composer.skipping) {
                                        composer.skipToGroupEnd()
                                        return
                                    }
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventStart(
                                            1835619890,
                                            changed,
                                            -1,
                                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-3.<anonymous>.<anonymous> (PromptScreenFactory.kt:184)",
                                        )
                                    }
                                    // Composes the caller's content under the theme, again with 0
                                    // as its flags.
                                    content.invoke(composer, 0)
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventEnd()
                                    }
                                }
                            },
                            composer,
                            54,
                        ),
                        composer,
                        54,
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
            },
        )

    /**
     * Logo slot with the same steps as lambda_2 under a separate group key and trace label.
     */
    @Suppress("FunctionName")
    internal val lambda_4: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1427766686,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                // The previous STLogo output is reused here, exactly as in lambda_2.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    -1427766686,
                    changed,
                    -1,
                    "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-4.<anonymous> (PromptScreenFactory.kt:185)",
                )
            }
            // STLogo again receives the constant 6 as its flags.
            PromptScreenFactory
                .STLogo(composer, 6)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }

    /**
     * Third theme wrapper, step for step like lambda_1, with its own outer and inner group keys.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_5: Function3<Function2<Composer, Int, Unit>, Composer, Int, Any?> =
        composableLambdaInstance(
            -188523955,
            false,
            object : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
                override fun invoke(
                    content: Function2<Composer, Int, Unit>,
                    composer: Composer,
                    changed: Int,
                ) {
                    var dirty = changed
                    if ((changed and 6) == 0) {
                        // Only when the caller leaves the content bits at zero does this lambda
                        // call changedInstance, adding 4 for a new instance or 2 for the same one.
                        dirty = dirty or (if (composer.changedInstance(content)) 4 else 2)
                    }
                    // With the caller's 16 bit set and content unchanged, dirty is 18 and the body
                    // is skipped while the composer is skipping; otherwise it runs.
                    if ((dirty and 19) == 18 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            -188523955,
                            dirty,
                            -1,
                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-5.<anonymous> (PromptScreenFactory.kt:256)",
                        )
                    }
                    // The theme receives a remembered wrapper around content, with 54 as the flags
                    // for both the wrapper and the theme call.
                    PromptScreenFactory.IAPPromptTheme(
                        rememberComposableLambda(
                            -1950445645,
                            true,
                            object : Function2<Composer, Int, Unit> {
                                override fun invoke(
                                    composer: Composer,
                                    changed: Int,
                                ) {
                                    if ((changed and 3) == 2 && composer.skipping) {
                                        composer.skipToGroupEnd()
                                        return
                                    }
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventStart(
                                            -1950445645,
                                            changed,
                                            -1,
                                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-5.<anonymous>.<anonymous> (PromptScreenFactory.kt:256)",
                                        )
                                    }
                                    // The caller's content is composed inside IAPPromptTheme with
                                    // 0 as its flags.
                                    content.invoke(composer, 0)
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventEnd()
                                    }
                                }
                            },
                            composer,
                            54,
                        ),
                        composer,
                        54,
                    )
                    // The end event pairs with the start event opened after the skip test.
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
            },
        )

    /**
     * Logo slot matching lambda_2, under its own key.
     */
    @Suppress("FunctionName")
    internal val lambda_6: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            792068483,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                // The skip path returns before any trace event is opened, so no end event is
                // needed on it.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    792068483,
                    changed,
                    -1,
                    "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-6.<anonymous> (PromptScreenFactory.kt:257)",
                )
            }
            // STLogo is composed with the fixed flags value 6.
            PromptScreenFactory
                .STLogo(composer, 6)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }

    /**
     * Fourth theme wrapper, same steps as lambda_1 with distinct keys.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_7: Function3<Function2<Composer, Int, Unit>, Composer, Int, Any?> =
        composableLambdaInstance(
            861845358,
            false,
            object : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
                override fun invoke(
                    content: Function2<Composer, Int, Unit>,
                    composer: Composer,
                    changed: Int,
                ) {
                    var dirty = changed
                    if ((changed and 6) == 0) {
                        // Example: changed = 0 with the same content instance as before gives
                        // dirty = 2, which masks to 2 under 19 and so still does not skip.
                        dirty = dirty or (if (composer.changedInstance(content)) 4 else 2)
                    }
                    // The skip needs both the caller's 16 bit and the unchanged-content 2 bit,
                    // with the lowest bit clear.
                    if ((dirty and 19) == 18 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            861845358,
                            dirty,
                            -1,
                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-7.<anonymous> (PromptScreenFactory.kt:308)",
                        )
                    }
                    // The inner lambda is remembered under its own key and passed to
                    // IAPPromptTheme as its content slot.
                    PromptScreenFactory.IAPPromptTheme(
                        rememberComposableLambda(
                            255898324,
                            true,
                            object : Function2<Composer, Int, Unit> {
                                override fun invoke(
                                    composer: Composer,
                                    changed: Int,
                                ) {
                                    if ((changed and 3) == 2 && composer.skipping) {
                                        composer.skipToGroupEnd()
                                        return
                                    }
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventStart(
                                            255898324,
                                            changed,
                                            -1,
                                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-7.<anonymous>.<anonymous> (PromptScreenFactory.kt:308)",
                                        )
                                    }
                                    // Composes the caller's content with 0 as its flags.
                                    content.invoke(composer, 0)
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventEnd()
                                    }
                                }
                            },
                            composer,
                            54,
                        ),
                        composer,
                        54,
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
            },
        )

    /**
     * Another logo slot with the lambda_2 shape, separate key and trace label.
     */
    @Suppress("FunctionName")
    internal val lambda_8: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1760490660,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                // A skip keeps the earlier logo output untouched.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    1760490660,
                    changed,
                    -1,
                    "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-8.<anonymous> (PromptScreenFactory.kt:309)",
                )
            }
            PromptScreenFactory
                .STLogo(composer, 6)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }

    /**
     * Success slot: composes PromptScreenFactory.SuccessIcon and nothing else, with the same skip
     * and trace steps as the logo lambdas.
     */
    @Suppress("FunctionName")
    internal val lambda_9: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1568913819,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                // When the low two bits of changed are 2 and the composer is skipping, SuccessIcon
                // is not called and the prior output stays.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    -1568913819,
                    changed,
                    -1,
                    "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-9.<anonymous> (PromptScreenFactory.kt:310)",
                )
            }
            // SuccessIcon receives 6 as its flags, independent of the changed value passed here.
            PromptScreenFactory
                .SuccessIcon(composer, 6)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }

    /**
     * Fifth theme wrapper, same flow as lambda_1: check content, maybe skip, trace, compose under
     * IAPPromptTheme.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_10: Function3<Function2<Composer, Int, Unit>, Composer, Int, Any?> =
        composableLambdaInstance(
            1404981363,
            false,
            object : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
                override fun invoke(
                    content: Function2<Composer, Int, Unit>,
                    composer: Composer,
                    changed: Int,
                ) {
                    var dirty = changed
                    if ((changed and 6) == 0) {
                        // Caller-supplied content bits are kept as they are; only a zero result
                        // under the 6 mask triggers the identity check.
                        dirty = dirty or (if (composer.changedInstance(content)) 4 else 2)
                    }
                    // Example: dirty = 22 (16 + 4 + 2) masks to 18 under 19, so it would skip
                    // while the composer is skipping.
                    if ((dirty and 19) == 18 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            1404981363,
                            dirty,
                            -1,
                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-10.<anonymous> (PromptScreenFactory.kt:333)",
                        )
                    }
                    // The remembered inner lambda carries its own key, distinct from this
                    // wrapper's key.
                    PromptScreenFactory.IAPPromptTheme(
                        rememberComposableLambda(
                            -1902908071,
                            true,
                            object : Function2<Composer, Int, Unit> {
                                override fun invoke(
                                    composer: Composer,
                                    changed: Int,
                                ) {
                                    if ((changed and 3) == 2 && composer.skipping) {
                                        composer.skipToGroupEnd()
                                        return
                                    }
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventStart(
                                            -1902908071,
                                            changed,
                                            -1,
                                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-10.<anonymous>.<anonymous> (PromptScreenFactory.kt:333)",
                                        )
                                    }
                                    // content runs inside the theme with 0 as its flags.
                                    content.invoke(composer, 0)
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventEnd()
                                    }
                                }
                            },
                            composer,
                            54,
                        ),
                        composer,
                        54,
                    )
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
            },
        )

    /**
     * Logo slot in the lambda_2 form with its own key.
     */
    @Suppress("FunctionName")
    internal val lambda_11: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1401447209,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                // Same early exit as the other logo slots.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    1401447209,
                    changed,
                    -1,
                    "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-11.<anonymous> (PromptScreenFactory.kt:334)",
                )
            }
            PromptScreenFactory
                .STLogo(composer, 6)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }

    /**
     * Error slot: composes PromptScreenFactory.ErrorIcon, following the same skip and trace order
     * as the success slot.
     */
    @Suppress("FunctionName")
    internal val lambda_12: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1945030358,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                // changed = 2 with a skipping composer reuses the previous ErrorIcon output;
                // changed = 0 recomposes it.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    -1945030358,
                    changed,
                    -1,
                    "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-12.<anonymous> (PromptScreenFactory.kt:335)",
                )
            }
            // ErrorIcon is called with the fixed flags 6.
            PromptScreenFactory
                .ErrorIcon(composer, 6)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }

    /**
     * Sixth and last theme wrapper, with the same steps as lambda_1 and its own keys.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val lambda_13: Function3<Function2<Composer, Int, Unit>, Composer, Int, Any?> =
        composableLambdaInstance(
            377942697,
            false,
            object : Function3<Function2<Composer, Int, Unit>, Composer, Int, Unit> {
                override fun invoke(
                    content: Function2<Composer, Int, Unit>,
                    composer: Composer,
                    changed: Int,
                ) {
                    var dirty = changed
                    if ((changed and 6) == 0) {
                        // Adds 4 for a new content instance or 2 for the same one, but only when
                        // the caller sent no bits for content.
                        dirty = dirty or (if (composer.changedInstance(content)) 4 else 2)
                    }
                    // Only dirty values that mask to 18 under 19 may skip; for example 16 + 2 = 18
                    // skips while 16 + 4 = 20 does not.
                    if ((dirty and 19) == 18 && composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventStart(
                            377942697,
                            dirty,
                            -1,
                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-13.<anonymous> (PromptScreenFactory.kt:357)",
                        )
                    }
                    // Theme call with the remembered inner wrapper, both given 54 as their flags.
                    PromptScreenFactory.IAPPromptTheme(
                        rememberComposableLambda(
                            2109220611,
                            true,
                            object : Function2<Composer, Int, Unit> {
                                override fun invoke(
                                    composer: Composer,
                                    changed: Int,
                                ) {
                                    if ((changed and 3) == 2 && composer.skipping) {
                                        composer.skipToGroupEnd()
                                        return
                                    }
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventStart(
                                            2109220611,
                                            changed,
                                            -1,
                                            "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-13.<anonymous>.<anonymous> (PromptScreenFactory.kt:357)",
                                        )
                                    }
                                    // The caller's content is composed last, inside the theme,
                                    // with 0 as its flags.
                                    content.invoke(composer, 0)
                                    if (androidx.compose.runtime.isTraceInProgress()) {
                                        androidx.compose.runtime.traceEventEnd()
                                    }
                                }
                            },
                            composer,
                            54,
                        ),
                        composer,
                        54,
                    )
                    // Closes this wrapper's trace section on the path that was not skipped.
                    if (androidx.compose.runtime.isTraceInProgress()) {
                        androidx.compose.runtime.traceEventEnd()
                    }
                }
            },
        )

    /**
     * Logo slot in the lambda_2 form with its own key.
     */
    @Suppress("FunctionName")
    internal val lambda_14: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1320847155,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                // Skipping reuses the logo group from the last composition.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    1320847155,
                    changed,
                    -1,
                    "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-14.<anonymous> (PromptScreenFactory.kt:358)",
                )
            }
            PromptScreenFactory
                .STLogo(composer, 6)
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        }

    /**
     * Network error slot: composes PromptScreenFactory.NetworkErrorIcon with the same skip and
     * trace steps as the other single-element lambdas.
     */
    @Suppress("FunctionName")
    internal val lambda_15: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -2026953198,
            false,
        ) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                // With changed = 2 and a skipping composer, NetworkErrorIcon is not called and its
                // prior output stays.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    -2026953198,
                    changed,
                    -1,
                    "com.selsadex.mysph_mobile.iap.ComposableSingletons\$PromptScreenFactoryKt.lambda-15.<anonymous> (PromptScreenFactory.kt:359)",
                )
            }
            // NetworkErrorIcon is passed 6 as its flags, the same constant every single-element
            // slot here uses.
            PromptScreenFactory
                .NetworkErrorIcon(composer, 6)
            if (androidx.compose.runtime.isTraceInProgress()) {
                // Ends the trace section for this lambda, opened only if tracing was active.
                androidx.compose.runtime.traceEventEnd()
            }
        }
}
