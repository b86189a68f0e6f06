/*
 * Records an exception's toString text under err, always tagged with the POST method string.
 */
package alias;

import java.util.HashMap;

public final class ExceptionParams extends HashMap<String, String> {

    public ExceptionParams(Exception exception) {
        this.put("method", HttpMethod.POST.getMethod());
        this.put("err", exception.toString());
    }

}
