/*
 * Pointer-input handler that turns a drag gesture into pull-to-refresh state changes. invoke hands
 * DragGestureDetectorKt.p three callbacks built from the captured fields: releaseAndRefresh,
 * resetDrag and onDrag. These share the offset and refreshing states with the composable that
 * created the handler. onDrag grows the offset and raises the flag once it passes the threshold.
 * That flag decides whether releaseAndRefresh calls onRefresh, and both ending callbacks return
 * offset to 0 and the flag to false.
 */
package unnamed;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PullDownDragHandler implements PointerInputEventHandler {
    public final Callback3 onRefresh;
    public final BooleanState refreshing;
    public final MutableFloatState offset;
    public final float maxOffset;
    public final float refreshThreshold;

    public PullDownDragHandler(Callback3 onRefresh, BooleanState refreshing, MutableFloatState offset, float maxOffset, float refreshThreshold) {
        this.onRefresh = onRefresh;
        this.refreshing = refreshing;
        this.offset = offset;
        this.maxOffset = maxOffset;
        this.refreshThreshold = refreshThreshold;
    }

    /**
     * Only positive amounts count, so the offset never shrinks during a gesture. With maxOffset
     * 300, threshold 120, offset 280 and dragAmount 50, the offset becomes 300 and the flag turns
     * true; nothing here sets it back to false.
     */
    public static Unit onDrag(float maxOffset, float refreshThreshold, MutableFloatState offset, BooleanState refreshing, androidx.compose.ui.input.pointer.h change, float dragAmount) {
        change.getClass();
        if (dragAmount > 0.0f) {
            PullDownRefreshBoxKt.writeOffset(offset, MathUtils.coerceAtMost(PullDownRefreshBoxKt.readOffset(offset) + dragAmount, maxOffset));
            if (PullDownRefreshBoxKt.readOffset(offset) > refreshThreshold) {
                PullDownRefreshBoxKt.writeRefreshing(refreshing, true);
            }
        }
        return Unit.a;
    }

    public static Unit resetDrag(MutableFloatState offset, BooleanState refreshing) {
        PullDownRefreshBoxKt.writeOffset(offset, 0.0f);
        PullDownRefreshBoxKt.writeRefreshing(refreshing, false);
        return Unit.a;
    }

    /**
     * The flag is read before it is cleared, so onRefresh runs only for a gesture that raised it.
     */
    public static Unit releaseAndRefresh(Callback3 onRefresh, BooleanState refreshing, MutableFloatState offset) {
        if (PullDownRefreshBoxKt.readRefreshing(refreshing)) {
            onRefresh.invoke();
            System.out.println("EPaperPullDownRefreshBox: onRefresh invoked");
        }
        PullDownRefreshBoxKt.writeOffset(offset, 0.0f);
        PullDownRefreshBoxKt.writeRefreshing(refreshing, false);
        return Unit.a;
    }

    @Override
    public final Object invoke(PointerChange scope, Continuation continuation) {
        Object $result = DragGestureDetectorKt.p(scope, null, () -> PullDownDragHandler.releaseAndRefresh(onRefresh, refreshing, offset), () -> PullDownDragHandler.resetDrag(offset, refreshing), (change, dragAmount) -> PullDownDragHandler.onDrag(maxOffset, refreshThreshold, offset, refreshing, (androidx.compose.ui.input.pointer.h) change, ((Float) dragAmount).floatValue()), continuation, 1, null);
        // A suspended result from the detector is passed up so this coroutine suspends too; any
        // other result ends with Unit.
        if ($result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return $result;
        }
        return Unit.a;
    }
}
