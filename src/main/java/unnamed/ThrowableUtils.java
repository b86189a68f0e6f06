/*
 * Turns a throwable's full stack trace, causes included, into a string by printing it into an
 * in-memory writer.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static String stackTraceToString(Throwable error) {
        StringWriter out = new StringWriter();
        error.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
