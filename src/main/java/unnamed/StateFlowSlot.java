/*
 * Slot used by a kotlinx StateFlowImpl, which passes itself as the allocator, coordinating one
 * suspended collector through a single AtomicReference. tryAcquire claims a free slot by passing
 * marker StateFlowKt.b() to dw1.b; awaitSlot swaps that marker for its continuation and suspends.
 * releaseWaiter resumes a stored continuation, or leaves marker StateFlowKt.c() so the next wait
 * returns at once; consumeCancel resets to marker b and reports whether c was pending. clearSlot
 * frees the slot.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class StateFlowSlot extends m3 {

    public final AtomicReference<Object> slot = new AtomicReference<>(null);

    public static final AtomicReference getSlot(StateFlowSlot stateFlowSlot) {
        return stateFlowSlot.slot;
    }

    @Override
    public boolean a(Object allocator) {
        // Casts to StateFlowImpl, so any other allocator type throws ClassCastException.
        return tryAcquire((StateFlowImpl) allocator);
    }

    @Override
    public Continuation[] b(Object allocator) {
        return clearSlot((StateFlowImpl) allocator);
    }

    public boolean tryAcquire(StateFlowImpl<?> flow) {
        if (dw1.a(this.slot) != null) {
            return false;
        }
        dw1.b(this.slot, StateFlowKt.b());
        return true;
    }

    public final Object awaitSlot(Continuation completion) {
        kotlinx.coroutines.c cont = new kotlinx.coroutines.c(IntrinsicsKt__IntrinsicsJvmKt.intercepted(completion), 1);
        cont.C();
        // Succeeds only while the slot holds marker b; if releaseWaiter already left marker c, the
        // continuation resumes at once instead of waiting.
        if (!getSlot(this).compareAndSet(StateFlowKt.b(), cont)) {
            Result.a companion = Result.a;
            cont.resumeWith(Result.b(Unit.INSTANCE));
        }
        Object result = cont.v();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.c(completion);
        }
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public Continuation[] clearSlot(StateFlowImpl<?> flow) {
        dw1.b(this.slot, null);
        return l3.a;
    }

    public final void releaseWaiter() {
        Object current;
        AtomicReference slotRef = this.slot;
        // A failed compareAndSet means the slot changed after the read, so the loop reads the slot
        // again and retries.
        while (true) {
            current = dw1.a(slotRef);
            if (current == null || current == StateFlowKt.c()) {
                break;
            }
            if (current == StateFlowKt.b()) {
                // No waiter yet: marker c makes the next awaitSlot compareAndSet fail, so that
                // call does not suspend.
                if (this.slot.compareAndSet(current, StateFlowKt.c())) {
                    break;
                }
            } else if (this.slot.compareAndSet(current, StateFlowKt.b())) {
                kotlinx.coroutines.c cont = (kotlinx.coroutines.c) current;
                cont.resumeWith(Result.b(Unit.INSTANCE));
                return;
            }
        }
    }

    public final boolean consumeCancel() {
        AtomicReference slotRef = this.slot;
        // Swapping in marker b both clears a pending c and reports it; any other previous value
        // gives false.
        Object andSet = slotRef.getAndSet(StateFlowKt.b());
        return andSet == StateFlowKt.c();
    }
}
