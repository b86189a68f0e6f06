/*
 * A Source that passes read, close and timeout straight to a delegate fixed at construction, so
 * subclasses override only the calls they intercept. Null delegates and null sinks are rejected
 * through getClass, and toString wraps the delegate, e.g. Foo(delegate).
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        delegate.getClass();
        this.delegate = delegate;
    }

    @SerializerMarkerAnnotation
    public final Source _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    public final Source delegate() {
        return this.delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        sink.getClass();
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + this.delegate + ')';
    }
}
