/*
 * Converts between kotlin Result values and CompletedExceptionally. Both toFailure methods return
 * obj unchanged when Result.e gives null, and otherwise wrap that Throwable in
 * CompletedExceptionally.
 */
package unnamed;

import kotlin.Result;

public abstract class ResultUtilsKt {
    public static final Object toFailureResult(Object obj) {
        Throwable e = Result.e(obj);
        return e == null ? obj : new CompletedExceptionally(e, false, 2, null);
    }

    public static final Object toFailureResultWith(Object obj, CancellableJob owner) {
        Throwable e = Result.e(obj);
        return e == null ? obj : new CompletedExceptionally(e, false, 2, null);
    }

    /**
     * A CompletedExceptionally becomes createFailure of its cause, passed through Result.b; any
     * other object goes to Result.b as it is.
     */
    public static final Object recoverResult(Object obj, Continuation continuation) {
        if (!(obj instanceof CompletedExceptionally)) {
            return Result.b(obj);
        }
        Result.Companion companion = Result.Companion;
        return Result.b(kotlin.ResultKt.createFailure(((CompletedExceptionally) obj).cause));
    }
}
