/*
 * Turns a Play services Task into a suspending call. A task that is already complete is handled at
 * once: the call returns its result, rethrows its exception, or throws CancellationException if it
 * was cancelled. Otherwise it creates a cancellable continuation and registers a completion
 * listener that resumes it with the result or failure, or cancels it. When a token source is
 * given, cancelling the coroutine also cancels that token. The call returns either a value or the
 * suspended marker.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

public abstract class TaskAwaitKt
{
	public static final Object await(Task task, Continuation continuation)
	{
		return awaitWithCancellation(task, null, continuation);
	}

	public static final Object awaitWithCancellation(Task task, CancellationTokenSource tokenSource, Continuation continuation)
	{
		if (task.isComplete())
		{
			// The exception is checked before isCanceled, so a failed task reports its exception
			// and not a cancellation.
			Exception exception = task.getException();
			if (exception != null)
			{
				// rethrows the task's exception without declaring it
				throw TaskAwaitKt.<RuntimeException>sneakyThrow(exception);
			}
			else
			{
				if (!task.isCanceled())
				{
					return task.getResult();
				}
				else
				{
					throw new CancellationException("Task " + task + " was cancelled normally.");
				}
			}
		}
		else
		{
			kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation), 1);
			CancellableJob job = cancellable;
			cancellable.initCancellability();
			task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener()
			{
				@Override
				public final void onComplete(Task task)
				{
					// The listener uses the same order: failure first, then cancellation, then a
					// normal result.
					Exception exception = task.getException();
					if (exception == null)
					{
						if (task.isCanceled())
						{
							// A cancelled task cancels the continuation with default arguments
							// instead of resuming it with a value.
							CancellableJob.cancelWithDefaults(job, null, 1, null);
						}
						else
						{
							Continuation continuation = job;
							Result.Companion companion = Result.Companion;
							continuation.resumeWith(Result.b(task.getResult()));
						}
					}
					else
					{
						Continuation continuation = job;
						Result.Companion companion1 = Result.Companion;
						continuation.resumeWith(Result.b(ResultKt.createFailure(exception)));
					}
				}
			});
			if (tokenSource != null)
			{
				cancellable.invokeOnCancellation(new Mapper()
				{
					public final void onCancel(Throwable cause)
					{
						// Cancelling the token lets whoever created the task observe that the
						// awaiting coroutine is gone.
						tokenSource.cancel();
					}

					@Override
					public Object invoke(Object object)
					{
						onCancel((Throwable)object);
						return Unit.INSTANCE;
					}
				});
			}

			// If the task finished before this point, getResult can return the value directly.
			// Otherwise it yields the suspended marker and the listener resumes later.
			Object result = cancellable.getResult();
			if (result == IntrinsicsKt.getCoroutineSuspended())
			{
				ProbeHelper.probeSuspended(continuation);
			}
			return result;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Because T is erased, the cast is unchecked and lets a checked exception escape without a
		// throws clause.
		throw (T)thrown;
	}
}
