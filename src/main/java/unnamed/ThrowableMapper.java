/*
 * Turns a Throwable into a three-element list for reporting. A FlutterError gives its code,
 * message and details as they are. Any other throwable gives its simple class name, its toString
 * text, and one string that joins its cause with the full stack trace from
 * Log.getStackTraceString.
 */
package unnamed;

import android.util.Log;

import com.github.ixsavel.flutter.plugins.customtabs.FlutterError;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ThrowableMapper {
    public static final ThrowableMapper INSTANCE = new ThrowableMapper();

    public final List toDetails(Throwable throwable) {
        if (throwable instanceof FlutterError) {
            return CollectionsKt.listOf(new Object[]{
                    ((FlutterError) throwable).getCode(),
                    ((FlutterError) throwable).getMessage(),
                    ((FlutterError) throwable).getDetails()
            });
        }

        String _class = throwable.getClass().getSimpleName();
        String detail = throwable.toString();
        Throwable cause = throwable.getCause();

        String stack = Log.getStackTraceString(throwable);

        return CollectionsKt.listOf(new String[]{_class, detail, "Cause: " + cause + ", Stacktrace: " + stack});
    }
}
