package unnamed;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback that resumes the continuation with the call's response, or with the IOException if the call
 *   failed without being canceled. When invoked as a function, it cancels the call.
 */
public final class CallContinuation implements Callback, Mapper {
    public final Call call;
    public final CancellableContinuation continuation;

    public CallContinuation(Call call, CancellableContinuation continuation) {
        this.call = call;
        this.continuation = continuation;
    }

    public void cancel(Throwable throwable) {
        try {
            // Anything thrown by cancel is swallowed so the handler itself never throws.
            this.call.cancel();
        } catch (Throwable throwable1) {
            // ignore
        }
    }

    @Override
    public Object invoke(Object throwable) {
        // Used as the cancellation handler: the cause passed in is ignored and the call is
        // canceled.
        this.cancel((Throwable) throwable);
        return Unit.INSTANCE;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // Failures of a canceled call are not forwarded to the continuation.
        if (!call.isCanceled()) {
            Continuation continuation = this.continuation;
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(Result.b(ResultKt.createFailure(iOException)));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Responses are resumed without the isCanceled check that failures get.
        continuation.resumeWith(Result.b(response));
    }
}
