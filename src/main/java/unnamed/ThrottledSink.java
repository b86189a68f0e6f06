/*
 * Forwards bytes to a delegate sink in segments of at most segmentSize bytes, flushing and
 * sleeping pauseMillis through the limiter before each new segment. close, flush and timeout pass
 * straight through to the delegate.
 */
package unnamed;

public final class ThrottledSink implements ByteSink {
    /**
     * Bytes written in the current segment. It stays between 0 and segmentSize and carries over
     * from one write call to the next.
     */
    public long bytesInSegment;
    public final Sleeper limiter;
    public final ByteSink delegate;
    public final long segmentSize;
    public final long pauseMillis;

    public ThrottledSink(Sleeper limiter, ByteSink delegate, long segmentSize, long pauseMillis) {
        limiter.getClass();
        delegate.getClass();
        this.limiter = limiter;
        this.delegate = delegate;
        this.segmentSize = segmentSize;
        this.pauseMillis = pauseMillis;
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void flush() {
        this.delegate.flush();
    }

    @Override
    public SinkTimeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void write(DataBuffer buffer, long j) {
        buffer.getClass();
        // With segmentSize 100, bytesInSegment 70 and j 250, the delegate receives 30, 100, 100
        // and 20 bytes, with a flush and pause before each of the last three. A full segment
        // pauses only when more bytes arrive.
        while (j > 0) {
            if (this.bytesInSegment == this.segmentSize) {
                flush();
                this.limiter.sleep(this.pauseMillis);
                this.bytesInSegment = 0L;
            }
            long chunk = Math.min(j, this.segmentSize - this.bytesInSegment);
            this.bytesInSegment += chunk;
            j -= chunk;
            this.delegate.write(buffer, chunk);
        }
    }
}
