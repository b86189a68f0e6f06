/*
 * A single shared factory that ignores the caller name and always returns the same builder. That
 * builder has no fields, and each build call delegates to DefaultRequests.create.
 */
package unnamed;

public class ReportBuilderProvider implements RequestBuilderFactory {
    public static final ReportBuilderProvider INSTANCE = new ReportBuilderProvider();
    public static final RequestBuilder DEFAULT_BUILDER = new DefaultBuilder();

    @Override // unnamed.RequestBuilderFactory
    public RequestBuilder newBuilder(String whoCall) {
        return DEFAULT_BUILDER;
    }

    public static class DefaultBuilder implements RequestBuilder {
        @Override // unnamed.RequestBuilder
        public Request build() {
            return DefaultRequests.create();
        }
    }
}
