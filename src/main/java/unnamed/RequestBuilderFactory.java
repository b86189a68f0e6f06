/*
 * Makes request builders from a string; create returns the shared default factory, and get builds
 * a request in one call.
 */
package unnamed;

public interface RequestBuilderFactory {

    static RequestBuilderFactory create() {
        return DefaultRequestBuilderFactory.getInstance();
    }

    RequestBuilder newBuilder(String str);

    default Request get(String str) {
        return newBuilder(str).build();
    }
}
