/*
 * Starts a coroutine or resumes a continuation with Unit through the cancellable resume path, and
 * turns any exception thrown while doing so into a failure delivered to a completion continuation.
 * resumeUnit and startCoroutine both intercept the target and resume it with Unit. On failure,
 * both hand the throwable to resumeWithExceptionSafely, which resumes the completion with it and
 * then rethrows it.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

import kotlinx.coroutines.DispatchException;

public abstract class CoroutineUtilsKt {
    public static final void resumeUnit(Continuation continuation, Continuation completion) {
        try {
            Continuation intercepted = IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            ContinuationResumer.resumeCancellableWith(intercepted, Result.b(Unit.INSTANCE));
        } catch (Throwable th) {
            resumeWithExceptionSafely(completion, th);
        }
    }

    public static final void resumeWithExceptionSafely(Continuation continuation, Throwable th) {
        try {
            // A DispatchException is replaced by its cause, so the completion receives, and the
            // caller sees, the underlying failure.
            if (th instanceof DispatchException) {
                th = ((DispatchException) th).getCause();
            }
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(Result.b(ResultKt.createFailure(th)));
            // Rethrowing after the failure resume means the caller still sees the exception, and
            // sneakyThrow passes it on unwrapped even when it is checked.
            throw th;
        } catch (Throwable rethrown) {
            throw sneakyThrow(rethrown);
        }
    }

    public static final void startCoroutine(ComposableContent2 block, Object receiver, Continuation continuation) {
        try {
            Continuation intercepted = IntrinsicsKt__IntrinsicsJvmKt.intercepted(IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(block, receiver, continuation));
            Result.Companion companion = Result.Companion;
            ContinuationResumer.resumeCancellableWith(intercepted, Result.b(Unit.INSTANCE));
        } catch (Throwable th) {
            resumeWithExceptionSafely(continuation, th);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
