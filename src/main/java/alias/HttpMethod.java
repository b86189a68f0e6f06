/*
 * Enumerates the two HTTP methods, each carrying its verb as a string.
 */
package alias;

public enum HttpMethod {
    GET("GET"),
    POST("POST");

    public final String method;

    HttpMethod(String method) {
        this.method = method;
    }

    public final String getMethod() {
        return method;
    }
}
