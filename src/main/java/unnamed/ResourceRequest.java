/*
 * Holds an immutable description of a resource fetch: position, source link, URI, headers, content
 * length and a byte range start and end. withRange copies everything except the position and range
 * start.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class ResourceRequest {
    /**
     * One counter is shared across the process, and getAndIncrement hands concurrent callers
     * distinct ids starting from 0.
     */
    public static final AtomicLong idCounter = new AtomicLong();

    public final long position;

    public final LinkRef source;

    public final Uri uri;

    public final Map headers;

    public final long contentLength;

    public final long rangeStart;

    public final long rangeEnd;

    /**
     * Takes the URI from the source link and uses no headers and a zero range.
     */
    public ResourceRequest(long position, LinkRef source, long contentLength) {
        this(position, source, source.uri, Collections.EMPTY_MAP, contentLength, 0L, 0L);
    }

    public static long nextId() {
        return idCounter.getAndIncrement();
    }

    /**
     * Keeps rangeEnd, so only the start of the range moves.
     */
    public ResourceRequest withRange(long position, long rangeStart) {
        return new ResourceRequest(position, this.source, this.uri, this.headers, this.contentLength, rangeStart, this.rangeEnd);
    }

    public ResourceRequest(long position, LinkRef source, Uri uri, Map headers, long contentLength, long rangeStart, long rangeEnd) {
        this.position = position;
        this.source = source;
        this.uri = uri;
        this.headers = headers;
        this.contentLength = contentLength;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }
}
