/*
 * Appends two more message parts to the caller's builder, changing it, and always throws
 * JsonDataException with the full text, so a call never returns.
 */
package unnamed;

import com.squareup.moshi.JsonDataException;

public final class JsonErrors {
    public static void throwJsonDataException(final StringBuilder stringBuilder, final Object nullsText, final Object wrongFieldException) {
        stringBuilder.append(nullsText);
        stringBuilder.append(wrongFieldException);
        final String s = stringBuilder.toString();
        throw new JsonDataException(s);
    }
}
