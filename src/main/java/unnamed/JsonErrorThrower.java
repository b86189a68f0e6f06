/*
 * Throws a JsonSyntaxException whose message is the prefix followed by the value's string form.
 */
package unnamed;

import com.newrelic.com.google.gson.JsonSyntaxException;

public final class JsonErrorThrower {
   public static void fail(String prefix, Object value) {
      throw new JsonSyntaxException(new StringBuilder(prefix).append(value).toString());
   }
}
