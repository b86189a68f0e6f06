/*
 * Draws a crop overlay on a canvas and turns drag gestures into new crop rectangles. The
 * composable remembers two values: the handle grabbed at drag start, and the overlay's laid-out
 * size, which the position callback refreshes. The crop rectangle is not stored here, so the
 * caller must pass each rectangle reported through onCropChanged back in as cropRect for the box
 * to move. A drag picks a handle with findHandleAt, each step is clamped by resizeRectByHandle to
 * the measured size, and drag end resets the handle to NONE. Drawing goes through drawOverlay.
 */
package unnamed;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.node.ComposeUiNode;

import sg.com.selsadex.platform.android.epaper.crop.Handle;

public abstract class EPaperCropOverlayKt {

    /**
     * The changed mask holds a small group of bits per parameter, at bit 1 for cropRect, bit 4 for
     * scale, bit 7 for modifier and bit 10 for onCropChanged, with bit 0 as the force bit. Bit 2
     * of defaults marks the modifier as omitted.
     */
    public static final void EPaperPDFCropOverlay(Rect cropRect, float scale, Modifier modifier, Mapper onCropChanged, Composer composer, int changed, int defaults) {
        int dirty = changed;
        Composer restartComposer = composer.startRestartGroup(657541875);
        // When the caller has not supplied a parameter's change state, the composer is asked: 4 in
        // the slot means changed and 2 means the same.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(cropRect) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(scale) ? 32 : 16;
        }
        int defaultModifier = defaults & 4;
        Modifier currentModifier;
        if (defaultModifier != 0) {
            // An omitted modifier is marked static, with both slot bits set, so on its own it
            // never makes the body run.
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changedInstance(onCropChanged) ? 2048 : 1024;
        }
        boolean matched = true;
        // The body is skipped only when every slot has just its "same" bit set and the force bit
        // is clear. The mask 0x493 keeps bits 0, 1, 4, 7 and 10, and 1170 is 0x492, the all-same
        // pattern. For example, a changed cropRect puts 4 in its slot and clears bit 1, so the
        // values differ and the body runs.
        if (restartComposer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            if (defaultModifier != 0) {
                // The default modifier is substituted only inside the executed body; the skip path
                // hands the passed value to the restart lambda.
                currentModifier = Modifier.Companion;
            }
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventStart(657541875, dirty, -1,
                        "sg.com.selsadex.platform.android.epaper.crop.EPaperPDFCropOverlay (EPaperPDFCropOverlay.kt:55)");
            }
            int rectDirty = dirty & 0xe;
            // Holding cropRect and scale in updated state lets the long-lived gesture handler read
            // the latest values on every drag step without being rebuilt. On the next line, the
            // shift by 3 moves scale's slot into the position that rememberUpdatedState reads.
            StateHolder cropRectState = SnapshotStates.rememberUpdatedState(cropRect, restartComposer, rectDirty);
            StateHolder scaleState = SnapshotStates.rememberUpdatedState(scale, restartComposer, dirty >> 3 & 0xe);
            // The grabbed handle survives recomposition and starts as NONE. Only the gesture
            // callbacks write it.
            Object handleValue = restartComposer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            if (handleValue == composerCompanion.getEmpty()) {
                handleValue = SnapshotStates.mutableStateOf(Handle.NONE, null, 2, null);
                restartComposer.updateRememberedValue(handleValue);
            }
            MutableStateHolder handleState = (MutableStateHolder) handleValue;
            Object sizeValue = restartComposer.rememberedValue();
            if (sizeValue == composerCompanion.getEmpty()) {
                // Size starts at zero, so a drag before the first position callback clamps the
                // rectangle against a 0 by 0 bound.
                sizeValue = SnapshotStates.mutableStateOf(PackedSize.box(PackedSize.Companion.zero()), null, 2, null);
                restartComposer.updateRememberedValue(sizeValue);
            }
            MutableStateHolder sizeState = (MutableStateHolder) sizeValue;
            long handleColor = ColorResources.colorResource(ColorIds.epaper_pdf_crop_cropping_corner, restartComposer, 0);
            Object positionedCallback = restartComposer.rememberedValue();
            if (positionedCallback == composerCompanion.getEmpty()) {
                // The position callback only writes into the sizeState it captures, so it is
                // created once and never rebuilt.
                positionedCallback = (Mapper) positioned -> onOverlayPositioned(sizeState, (PointerChange) positioned);
                restartComposer.updateRememberedValue(positionedCallback);
            }
            Modifier layerModifier = androidx.compose.ui.graphics.k.g(LayoutModifiers.onPositioned(currentModifier, (Mapper) positionedCallback), 0.0F, 0.0F, 0.99F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0L, null, false, null, 0L, 0L, 0, 0, null, 524283, null);
            Unit key = Unit.INSTANCE;
            // The gesture handler is rebuilt when either state holder object changes, or when
            // onCropChanged's slot reads exactly 2048, meaning a new callback instance.
            boolean invalid = restartComposer.changed(cropRectState) | restartComposer.changed(scaleState) | (dirty & 0x1c00) == 2048;
            Object gestureHandler = restartComposer.rememberedValue();
            if (invalid || gestureHandler == composerCompanion.getEmpty()) {
                PointerInputEventHandler handler = new PointerInputEventHandler() {
                    // Records which handle, if any, the touch landed on, using the rectangle
                    // current at drag start. NONE makes later drag steps return the rectangle
                    // unchanged.
                    public static Unit onDragStart(StateHolder cropRectState, MutableStateHolder handleState, Offset start) {
                        EPaperCropOverlayKt.accessSetHandle(handleState, EPaperCropOverlayKt.accessFindHandle(start.getPackedValue(), EPaperCropOverlayKt.accessCropRect(cropRectState)));
                        return Unit.INSTANCE;
                    }

                    public static Unit onDrag(Mapper onCropChanged, StateHolder cropRectState, StateHolder scaleState, MutableStateHolder handleState, MutableStateHolder sizeState,
                            androidx.compose.ui.input.pointer.h change, Offset dragAmount) {
                        change.a();
                        Rect rect = EPaperCropOverlayKt.accessCropRect(cropRectState);
                        // Narrow crop boxes follow the finger up to 1.8 times faster than wide ones.
                        float speed = (1.0F - MathUtils.coerceIn((rect.getRight() - rect.getLeft() - 100.0F) / 500.0F, 0.0F, 1.0F)) * 0.8F + 1.0F;
                        // Example: a 20 px drag on a 100-wide box gives speed 1.8 and 36 px; at
                        // scale 2 the delta becomes 18 units.
                        long delta = Offset.div(Offset.times(dragAmount.getPackedValue(), speed), EPaperCropOverlayKt.accessScale(scaleState));
                        // Size is a packed long with width in the high 32 bits and height in the
                        // low 32, and it bounds the new rectangle. The result is only reported;
                        // the next step sees it only after the caller passes it back as cropRect.
                        onCropChanged.invoke(EPaperCropOverlayKt.resizeCrop(EPaperCropOverlayKt.accessCropRect(cropRectState), delta, EPaperCropOverlayKt.accessHandle(handleState),
                                (int) (EPaperCropOverlayKt.accessSize(sizeState) >> 32),
                                (int) (EPaperCropOverlayKt.accessSize(sizeState) & 0xffffffffL)));
                        return Unit.INSTANCE;
                    }

                    // Clearing the handle after each drag means the next drag must pick its handle
                    // again from its own start point.
                    public static Unit onDragEnd(MutableStateHolder handleState) {
                        EPaperCropOverlayKt.accessSetHandle(handleState, Handle.NONE);
                        return Unit.INSTANCE;
                    }

                    @Override
                    public final Object invoke(PointerScope scope, Continuation continuation) {
                        Object result = DragGestureDetectorKt.n(scope, start -> onDragStart(cropRectState, handleState, (Offset) start), () -> onDragEnd(handleState), null,
                                (change, dragAmount) -> onDrag(onCropChanged, cropRectState, scaleState, handleState, sizeState, (androidx.compose.ui.input.pointer.h) change,
                                (Offset) dragAmount), continuation, 4, null);
                        // A suspended result is passed straight back so the pointer coroutine can
                        // resume later; any other result completes the handler with Unit.
                        if (result == Coroutines.suspendedMarker()) {
                            return result;
                        }
                        return Unit.INSTANCE;
                    }
                };
                restartComposer.updateRememberedValue(handler);
                gestureHandler = handler;
            }
            // Input is keyed on Unit, so the key never changes; the handler gets fresh values from
            // the updated-state holders it reads.
            Modifier inputModifier = PointerInputModifiers.pointerInput(layerModifier, key, (PointerInputEventHandler) gestureHandler);
            // Emits a top-start box layout node that holds the canvas. The node is created on the
            // first composition and reused afterwards, and then its measure policy, composition
            // locals, key hash and modifier are set.
            MeasureRule measurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.Companion.topStart(), false);
            int keyHash = Long.hashCode(Composables.currentKeyHash(restartComposer, 0));
            LocalValues localMap = restartComposer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.e(restartComposer, inputModifier);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Producer nodeConstructor = nodeFactory.b();
            if (restartComposer.getApplier() == null) {
                Composables.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeConstructor);
            } else {
                restartComposer.useNode();
            }
            Composer updater = Updater.of(restartComposer);
            Updater.set(updater, measurePolicy, nodeFactory.d());
            Updater.set(updater, localMap, nodeFactory.f());
            Updater.set(updater, keyHash, nodeFactory.c());
            Updater.init(updater, nodeFactory.a());
            Updater.set(updater, materialized, nodeFactory.e());
            Modifier canvasModifier = BoxScopeInstance.INSTANCE.i(Modifier.Companion);
            // The draw lambda captures cropRect directly rather than through state. It is
            // therefore rebuilt when cropRect's slot reads exactly 4 or the handle colour changes;
            // otherwise the remembered lambda keeps drawing with the old values.
            boolean redraw = (rectDirty != 4 ? false : matched) | restartComposer.changed(handleColor);
            Object drawCallback = restartComposer.rememberedValue();
            if (redraw || drawCallback == composerCompanion.getEmpty()) {
                drawCallback = (Mapper) drawScope -> onDrawOverlay(cropRect, handleColor, (DrawScope) drawScope);
                restartComposer.updateRememberedValue(drawCallback);
            }
            Canvases.canvas(canvasModifier, (Mapper) drawCallback, restartComposer, 0);
            restartComposer.endNode();
            if (ComposeTrace.isTraceInProgress()) {
                ComposeTrace.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        Modifier finalModifier = currentModifier;
        ScopeUpdater scopeUpdater = restartComposer.endRestartGroup();
        if (scopeUpdater != null) {
            // Registers a restart that recomposes this scope with the same arguments; changed | 1
            // sets the force bit so the body runs instead of skipping.
            scopeUpdater.updateScope((composerArg, force) -> restartOverlay(cropRect, scale, finalModifier, onCropChanged, changed, defaults, (Composer) composerArg, (Integer) force));
        }
    }

    public static final float scaleOf(StateHolder scaleState) {
        return ((Number) scaleState.getValue()).floatValue();
    }

    /**
     * Draw order sets the layering. First a full-canvas shade at 60% alpha, then the cutout colour
     * over the crop area with a set blend mode, then the grid, a 4 px outline at 50% alpha, and
     * last the four corner handles on top.
     */
    public static final Unit drawOverlay(Rect cropRect, long handleColor, DrawScope drawScope) {
        ColorValue.Companion colors = ColorValue.Companion;
        DrawScope.drawRect(drawScope, ColorValue.copy(colors.shadeColor(), 0.6F, 0.0F, 0.0F, 0.0F, 14, null), 0L, 0L, 0.0F, null, null, 0, 126, null);
        DrawScope.drawRect(drawScope, colors.cutoutColor(), cropRect.getTopLeft(), cropRect.getSize(), 0.0F, null, null, androidx.compose.ui.graphics.e.a.a(), 56, null);
        drawGridLines(drawScope, cropRect);
        DrawScope.drawRect(drawScope, ColorValue.copy(colors.lineColor(), 0.5F, 0.0F, 0.0F, 0.0F, 14, null), cropRect.getTopLeft(), cropRect.getSize(), 0.0F,
                new StrokeStyle(4.0F, 0.0F, 0, 0, null, 30, null), null, 0, 104, null);
        // The flags point each corner's arms into the rectangle: top-left gets down and right,
        // bottom-right gets up and left.
        drawHandle(drawScope, cropRect.getTopLeft(), true, true, handleColor);
        drawHandle(drawScope, cropRect.getTopRight(), true, false, handleColor);
        drawHandle(drawScope, cropRect.getBottomLeft(), false, true, handleColor);
        drawHandle(drawScope, cropRect.getBottomRight(), false, false, handleColor);
        return Unit.INSTANCE;
    }

    public static Unit onOverlayPositioned(MutableStateHolder sizeState, PointerChange positioned) {
        return updateSize(sizeState, positioned);
    }

    public static final Rect cropRectOf(StateHolder cropRectState) {
        return (Rect) cropRectState.getValue();
    }

    public static final Handle handleOf(MutableStateHolder handleState) {
        return (Handle) handleState.getValue();
    }

    public static final void setHandle(MutableStateHolder handleState, Handle handle) {
        handleState.setValue(handle);
    }

    public static final long sizeOf(MutableStateHolder sizeState) {
        return ((PackedSize) sizeState.getValue()).getPackedValue();
    }

    public static final void setSize(MutableStateHolder sizeState, long size) {
        sizeState.setValue(PackedSize.box(size));
    }

    /**
     * The position callback is the only writer of sizeState.
     */
    public static final Unit updateSize(MutableStateHolder sizeState, PointerChange positioned) {
        setSize(sizeState, positioned.getSize());
        return Unit.INSTANCE;
    }

    public static Unit onDrawOverlay(Rect cropRect, long handleColor, DrawScope drawScope) {
        return drawOverlay(cropRect, handleColor, drawScope);
    }

    /**
     * Each line is drawn twice in the same colour with the handle cap: first 2 px wider than
     * strokeWidth, then at strokeWidth. With drawHandle's 16 px that is 18 px, then 16 px.
     */
    public static Unit drawCropLine(DrawScope drawScope, long color, float strokeWidth, Offset start, Offset end) {
        long startPacked = start.getPackedValue();
        long endPacked = end.getPackedValue();
        LineCap.Companion caps = LineCap.Companion;
        DrawScope.drawLine(drawScope, color, startPacked, endPacked, strokeWidth + 2.0F, caps.handleCap(), null, 0.0F, null, 0, 480, null);
        DrawScope.drawLine(drawScope, color, start.getPackedValue(), end.getPackedValue(), strokeWidth, caps.handleCap(), null, 0.0F, null, 0, 480, null);
        return Unit.INSTANCE;
    }

    /**
     * Corners are tested in a fixed order (top-left, top-right, bottom-left, bottom-right), each
     * within 150 units, and the first hit wins. On a 100-wide box, a touch at the middle of the
     * top edge is 50 from both top corners and picks TOP_LEFT. A touch outside the box but near a
     * corner still grabs that corner; otherwise inside gives CENTER and outside gives NONE.
     */
    public static final Handle findHandleAt(long position, Rect rect) {
        if (Offset.getDistance(Offset.minus(position, rect.getTopLeft())) < 150.0F) {
            return Handle.TOP_LEFT;
        }
        if (Offset.getDistance(Offset.minus(position, rect.getTopRight())) < 150.0F) {
            return Handle.TOP_RIGHT;
        }
        if (Offset.getDistance(Offset.minus(position, rect.getBottomLeft())) < 150.0F) {
            return Handle.BOTTOM_LEFT;
        }
        if (Offset.getDistance(Offset.minus(position, rect.getBottomRight())) < 150.0F) {
            return Handle.BOTTOM_RIGHT;
        }
        return rect.contains(position) ? Handle.CENTER : Handle.NONE;
    }

    public static Unit restartOverlay(Rect cropRect, float scale, Modifier modifier, Mapper onCropChanged, int changed, int defaults, Composer composer, int force) {
        EPaperPDFCropOverlay(cropRect, scale, modifier, onCropChanged, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws an L of two 100-unit arms from the corner. One arm changes only y, by +100 when down
     * is true and -100 otherwise; the other changes only x, by +100 when right is true. The packed
     * corner holds x in its high 32 bits and y in its low 32.
     */
    public static final void drawHandle(DrawScope drawScope, long corner, boolean down, boolean right, long color) {
        BiMapper drawLine = (start, end) -> drawCropLine(drawScope, color, 16.0F, (Offset) start, (Offset) end);
        drawLine.invoke(Offset.box(corner),
                Offset.box(Offset.copy(corner, 0.0F, Float.intBitsToFloat((int) (0xffffffffL & corner)) + (down ? 100.0F : -100.0F), 1, null)));
        drawLine.invoke(Offset.box(corner),
                Offset.box(Offset.copy(corner, Float.intBitsToFloat((int) (corner >> 32)) + (right ? 100.0F : -100.0F), 0.0F, 2, null)));
    }

    /**
     * Splits the rectangle into thirds with two vertical and two horizontal 1 px lines at 30%
     * alpha. For left 0, top 0, right 300, bottom 600, the verticals run at x = 100 and 200 from y
     * 0 to 600, and the horizontals at y = 200 and 400 from x 0 to 300.
     */
    public static final void drawGridLines(DrawScope drawScope, Rect rect) {
        float columnWidth = (rect.getRight() - rect.getLeft()) / 3.0F;
        float rowHeight = (rect.getBottom() - rect.getTop()) / 3.0F;
        long lineColor = ColorValue.copy(ColorValue.Companion.lineColor(), 0.3F, 0.0F, 0.0F, 0.0F, 14, null);
        float firstColumnX = rect.getLeft() + columnWidth;
        float top = rect.getTop();
        // Each point is packed from raw float bits, with x in the high 32 bits and y in the low
        // 32.
        long firstColumnStart = Offset.pack((long) Float.floatToRawIntBits(firstColumnX) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL);
        float firstColumnEndX = rect.getLeft() + columnWidth;
        float bottom = rect.getBottom();
        long firstColumnEndBits = Float.floatToRawIntBits(firstColumnEndX);
        DrawScope.drawLine(drawScope, lineColor, firstColumnStart, Offset.pack(Float.floatToRawIntBits(bottom) & 0xffffffffL | firstColumnEndBits << 32), 1.0F, 0, null, 0.0F, null, 0, 496,
                null);
        float left = rect.getLeft();
        float doubleColumn = columnWidth * 2.0F;
        float secondColumnTop = rect.getTop();
        long secondColumnStart = Offset.pack((long) Float.floatToRawIntBits(left + doubleColumn) << 32 | Float.floatToRawIntBits(secondColumnTop) & 0xffffffffL);
        float secondColumnEndX = rect.getLeft() + doubleColumn;
        float secondColumnBottom = rect.getBottom();
        DrawScope.drawLine(drawScope, lineColor, secondColumnStart, Offset.pack((long) Float.floatToRawIntBits(secondColumnEndX) << 32 | Float.floatToRawIntBits(secondColumnBottom) & 0xffffffffL),
                1.0F, 0, null, 0.0F, null, 0, 496, null);
        float firstRowLeft = rect.getLeft();
        float firstRowY = rect.getTop() + rowHeight;
        long firstRowStart = Offset.pack((long) Float.floatToRawIntBits(firstRowLeft) << 32 | Float.floatToRawIntBits(firstRowY) & 0xffffffffL);
        float firstRowRight = rect.getRight();
        float firstRowEndY = rect.getTop() + rowHeight;
        DrawScope.drawLine(drawScope, lineColor, firstRowStart, Offset.pack((long) Float.floatToRawIntBits(firstRowRight) << 32 | Float.floatToRawIntBits(firstRowEndY) & 0xffffffffL),
                1.0F, 0, null, 0.0F, null, 0, 496, null);
        float secondRowLeft = rect.getLeft();
        float secondRowTop = rect.getTop();
        float doubleRow = 2.0F * rowHeight;
        long secondRowLeftBits = Float.floatToRawIntBits(secondRowLeft);
        long secondRowStart = Offset.pack(Float.floatToRawIntBits(secondRowTop + doubleRow) & 0xffffffffL | secondRowLeftBits << 32);
        float secondRowRight = rect.getRight();
        float secondRowEndY = rect.getTop() + doubleRow;
        DrawScope.drawLine(drawScope, lineColor, secondRowStart, Offset.pack((long) Float.floatToRawIntBits(secondRowRight) << 32 | Float.floatToRawIntBits(secondRowEndY) & 0xffffffffL),
                1.0F, 0, null, 0.0F, null, 0, 496, null);
    }

    /**
     * These forwarders are what the gesture handler calls to read and write the remembered state.
     */
    public static final Rect accessCropRect(StateHolder cropRectState) {
        return cropRectOf(cropRectState);
    }

    public static final float accessScale(StateHolder scaleState) {
        return scaleOf(scaleState);
    }

    public static final Handle accessHandle(MutableStateHolder handleState) {
        return handleOf(handleState);
    }

    public static final void accessSetHandle(MutableStateHolder handleState, Handle handle) {
        setHandle(handleState, handle);
    }

    public static final long accessSize(MutableStateHolder sizeState) {
        return sizeOf(sizeState);
    }

    public static final Handle accessFindHandle(long position, Rect rect) {
        return findHandleAt(position, rect);
    }

    /**
     * maxWidth and maxHeight come from the overlay's measured size; resizeCrop only forwards.
     */
    public static final Rect resizeCrop(Rect rect, long delta, Handle handle, float maxWidth, float maxHeight) {
        return resizeRectByHandle(rect, delta, handle, maxWidth, maxHeight);
    }

    /**
     * Applies one drag delta (x in the high 32 bits, y in the low 32) to the edges owned by the
     * handle. Dragged edges stay between 0 and the measured size and at least 100 units from the
     * opposite edge. The bounds are built with coerceAtLeast or coerceAtMost, so a lower bound
     * never passes its upper bound, even when the box or area is under 100.
     */
    public static final Rect resizeRectByHandle(Rect rect, long delta, Handle handle, float maxWidth, float maxHeight) {
        switch (handle) {
            case TOP_LEFT:
                {
                    // Example: rect (50, 50, 400, 500) with delta (-80, 30) gives left clamp(-30,
                    // 0, 300) = 0 and top clamp(80, 0, 400) = 80. Right and bottom stay as they
                    // are, and the measured size is not used here.
                    float maxLeft = MathUtils.coerceAtLeast(rect.getRight() - 100.0F, 0.0F);
                    float maxTop = MathUtils.coerceAtLeast(rect.getBottom() - 100.0F, 0.0F);
                    return Rect.copy(rect, MathUtils.coerceIn(rect.getLeft() + Float.intBitsToFloat((int) (delta >> 32)), 0.0F, maxLeft),
                            MathUtils.coerceIn(rect.getTop() + Float.intBitsToFloat((int) (delta & 0xffffffffL)), 0.0F, maxTop), 0.0F, 0.0F, 12,
                            null);
                }
            case TOP_RIGHT:
                {
                    // The right edge may grow up to maxWidth, and its floor is left + 100 capped
                    // at maxWidth. Example: left 50, right 400, maxWidth 420 and delta x 60 give
                    // clamp(460, 150, 420) = 420.
                    float minRight = MathUtils.coerceAtMost(rect.getLeft() + 100.0F, maxWidth);
                    float maxTop = MathUtils.coerceAtLeast(rect.getBottom() - 100.0F, 0.0F);
                    float newRight = MathUtils.coerceIn(rect.getRight() + Float.intBitsToFloat((int) (delta >> 32)), minRight, maxWidth);
                    return Rect.copy(rect, 0.0F, MathUtils.coerceIn(rect.getTop() + Float.intBitsToFloat((int) (delta & 0xffffffffL)), 0.0F, maxTop),
                            newRight, 0.0F, 9, null);
                }
            case BOTTOM_LEFT:
                {
                    float maxLeft = MathUtils.coerceAtLeast(rect.getRight() - 100.0F, 0.0F);
                    // Follows the top-left rules for x and the top-right rules for y: the bottom
                    // edge stays between top + 100 and maxHeight.
                    float minBottom = MathUtils.coerceAtMost(rect.getTop() + 100.0F, maxHeight);
                    return Rect.copy(rect, MathUtils.coerceIn(rect.getLeft() + Float.intBitsToFloat((int) (delta >> 32)), 0.0F, maxLeft), 0.0F, 0.0F,
                            MathUtils.coerceIn(rect.getBottom() + Float.intBitsToFloat((int) (delta & 0xffffffffL)), minBottom, maxHeight), 6, null);
                }
            case BOTTOM_RIGHT:
                {
                    // Both far edges are capped by the measured size; while that size is still 0
                    // by 0, right and bottom collapse to 0.
                    float minRight = MathUtils.coerceAtMost(rect.getLeft() + 100.0F, maxWidth);
                    float minBottom = MathUtils.coerceAtMost(rect.getTop() + 100.0F, maxHeight);
                    return Rect.copy(rect, 0.0F, 0.0F, MathUtils.coerceIn(rect.getRight() + Float.intBitsToFloat((int) (delta >> 32)), minRight, maxWidth),
                            MathUtils.coerceIn(rect.getBottom() + Float.intBitsToFloat((int) (delta & 0xffffffffL)), minBottom, maxHeight), 3, null);
                }
            case CENTER:
                {
                    // Moves the whole box while keeping its size, then clamps its top-left so the
                    // box stays inside the measured area. A 300-wide box in a 1000-wide area moved
                    // to left 800 gets maxLeft 700, so left 700 and right 1000. A box larger than
                    // the area gets a max of 0 and is pinned to that edge.
                    Rect moved = rect.translate(delta);
                    float maxLeft = MathUtils.coerceAtLeast(maxWidth - (rect.getRight() - rect.getLeft()), 0.0F);
                    float maxTop = MathUtils.coerceAtLeast(maxHeight - (rect.getBottom() - rect.getTop()), 0.0F);
                    float newLeft = MathUtils.coerceIn(moved.getLeft(), 0.0F, maxLeft);
                    float newTop = MathUtils.coerceIn(moved.getTop(), 0.0F, maxTop);
                    return new Rect(newLeft, newTop, rect.getRight() - rect.getLeft() + newLeft, rect.getBottom() - rect.getTop() + newTop);
                }
            // NONE comes from a drag that began outside the box and away from every corner; it
            // returns the rectangle unchanged.
            case NONE:
                break;
            default:
                WhenBranches.noBranchMatched();
                rect = null;
                break;
        }
        return rect;
    }
}
