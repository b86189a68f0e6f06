/*
 * Holds six static Compose content lambdas for a PDF crop screen: an OK label drawn in a row
 * scope, a "Cropping Failed" label, an empty placeholder, and back, share and save icons. Each
 * field wraps its static body method through composableLambdaInstance with a fixed key and false,
 * and each body passes that same key to traceEventStart. Every body first asks the composer
 * whether to run. If not, it skips to the group end. Otherwise it emits its content between
 * optional trace start and end calls. Each then returns Unit.
 */
package unnamed;

import androidx.compose.ui.graphics.painter.Painter;

public final class EPaperPdfCropperSingletons {
    /**
     * Assigned in the static block, which runs after the lambda field initializers above it
     * because Java runs static initializers in text order.
     */
    public static final EPaperPdfCropperSingletons INSTANCE;
    /**
     * Three-argument slot. The adapter casts the row scope and composer, unboxes the Integer
     * flags, and hands them to the static body. A third argument that is not an Integer would
     * throw ClassCastException.
     */
    public static ContentSlot okButtonLambda = ComposableLambdas.composableLambdaInstance(-526654290, false, new ContentSlot() {
        @Override
        public final Object invoke(Object obj, Object obj2, Object obj3) {
            return EPaperPdfCropperSingletons.okButtonLambda$lambda$1((RowContentScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    });
    /**
     * Two-argument adapter with the same cast-and-unbox pattern as the slot above, minus the row
     * scope.
     */
    public static ComposableContent2 cropFailedLambda = ComposableLambdas.composableLambdaInstance(-1798729355, false, new ComposableContent2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return EPaperPdfCropperSingletons.cropFailedLambda$lambda$2((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    public static ComposableContent2 placeholderLambda = ComposableLambdas.composableLambdaInstance(-2121251676, false, new ComposableContent2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return EPaperPdfCropperSingletons.placeholderLambda$lambda$3((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    public static ComposableContent2 backButtonLambda = ComposableLambdas.composableLambdaInstance(239408452, false, new ComposableContent2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return EPaperPdfCropperSingletons.backButtonLambda$lambda$4((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    public static ComposableContent2 shareButtonLambda = ComposableLambdas.composableLambdaInstance(-1461442229, false, new ComposableContent2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return EPaperPdfCropperSingletons.shareButtonLambda$lambda$5((Composer) obj, ((Integer) obj2).intValue());
        }
    });
    public static ComposableContent2 saveButtonLambda = ComposableLambdas.composableLambdaInstance(1231675252, false, new ComposableContent2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return EPaperPdfCropperSingletons.saveButtonLambda$lambda$6((Composer) obj, ((Integer) obj2).intValue());
        }
    });

    static {
        EPaperPdfCropperSingletons singletons = new EPaperPdfCropperSingletons();
        INSTANCE = singletons;
    }

    /**
     * The lambda fields are public and not final, so each getter returns whatever was last
     * assigned to its field, not necessarily the initial instance.
     */
    public final ContentSlot getOkButtonLambda() {
        return okButtonLambda;
    }

    public final ComposableContent2 getCropFailedLambda() {
        return cropFailedLambda;
    }

    public final ComposableContent2 getPlaceholderLambda() {
        return placeholderLambda;
    }

    public final ComposableContent2 getBackButtonLambda() {
        return backButtonLambda;
    }

    public final ComposableContent2 getShareButtonLambda() {
        return shareButtonLambda;
    }

    public final ComposableContent2 getSaveButtonLambda() {
        return saveButtonLambda;
    }

    public static Unit okButtonLambda$lambda$1(RowContentScope scope, Composer composer, int i) {
        // A null row scope throws NullPointerException here. Beyond that check the scope is not
        // used.
        scope.getClass();
        // This body tests bits 17 of the flags against 16, while every other body tests bits 3
        // against 2. When shouldExecute returns false nothing is drawn and the group is skipped.
        if (!composer.shouldExecute((i & 17) != 16, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-526654290, i, -1, "sg.com.selsadex.platform.android.epaper.crop.ComposableSingletons$EPaperPdfCropperScreenKt.lambda$-526654290.<anonymous> (EPaperPdfCropperScreen.kt:143)");
            }
            // Draws the label "OK", with every optional text argument left null or zero.
            TextComposables.text("OK", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit cropFailedLambda$lambda$2(Composer composer, int i) {
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1798729355, i, -1, "sg.com.selsadex.platform.android.epaper.crop.ComposableSingletons$EPaperPdfCropperScreenKt.lambda$-1798729355.<anonymous> (EPaperPdfCropperScreen.kt:139)");
            }
            // Same text call as the OK button, with the failure message instead.
            TextComposables.text("Cropping Failed", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit placeholderLambda$lambda$3(Composer composer, int i) {
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-2121251676, i, -1, "sg.com.selsadex.platform.android.epaper.crop.ComposableSingletons$EPaperPdfCropperScreenKt.lambda$-2121251676.<anonymous> (EPaperPdfCropperScreen.kt:152)");
            }
            // Nothing is emitted between the trace calls, so this lambda renders empty content.
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit backButtonLambda$lambda$4(Composer composer, int i) {
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(239408452, i, -1, "sg.com.selsadex.platform.android.epaper.crop.ComposableSingletons$EPaperPdfCropperScreenKt.lambda$239408452.<anonymous> (EPaperPdfCropperScreen.kt:155)");
            }
            // Paints the home_icon_with_tint drawable with the description "Back", tinted by the
            // back-button color resource looked up through the composer.
            PlayerIconButtonContent.painterIcon(PainterPlaceholder.painterResource(DrawableIds.home_icon_with_tint, composer, 0), "Back", null, ColorResources.colorResource(ColorIds.epaper_pdf_crop_back_button, composer, 0), composer, Painter.$stable | 48, 4);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit shareButtonLambda$lambda$5(Composer composer, int i) {
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(-1461442229, i, -1, "sg.com.selsadex.platform.android.epaper.crop.ComposableSingletons$EPaperPdfCropperScreenKt.lambda$-1461442229.<anonymous> (EPaperPdfCropperScreen.kt:197)");
            }
            // Shows the share vector icon, described as "Share cropped image", tinted by the
            // share-button color resource.
            PlayerIconButtonContent.vectorIcon(ShareIcon.get(((IconStyles.Filled) null).INSTANCE), "Share cropped image", null, ColorResources.colorResource(ColorIds.epaper_pdf_crop_share_button, composer, 0), composer, 48, 4);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static Unit saveButtonLambda$lambda$6(Composer composer, int i) {
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(1231675252, i, -1, "sg.com.selsadex.platform.android.epaper.crop.ComposableSingletons$EPaperPdfCropperScreenKt.lambda$1231675252.<anonymous> (EPaperPdfCropperScreen.kt:206)");
            }
            // Shows the download icon in the default icon style, described for saving to the
            // gallery, tinted by the download-button color resource.
            PlayerIconButtonContent.vectorIcon(DownloadIcon.get(IconStyles.INSTANCE.getDefault()), "Save cropped image to gallery", null, ColorResources.colorResource(ColorIds.epaper_pdf_crop_download_button, composer, 0), composer, 48, 4);
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
