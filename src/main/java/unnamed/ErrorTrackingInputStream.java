/*
 * Wraps a stream so that any throwable raised by either read method is stored in error and turned
 * into a -1 result. A failure therefore looks the same as end of stream, and callers must check
 * getError afterwards to tell the two apart.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Objects;

public final class ErrorTrackingInputStream extends FilterInputStream {
    /**
     * Holds the throwable from the most recent failed read, because each failure overwrites it; it
     * stays null while no read has failed.
     */
    public Throwable error;

    public ErrorTrackingInputStream(InputStream in) {
        super(Objects.requireNonNull(in));
    }

    public final Throwable getError() {
        return this.error;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        Objects.requireNonNull(b);
        try {
            return super.read(b, off, len);
        } catch (Throwable e) {
            this.error = e;
            return -1;
        }
    }

    @Override
    public int read() {
        try {
            return super.read();
        } catch (Throwable e) {
            this.error = e;
            return -1;
        }
    }
}
