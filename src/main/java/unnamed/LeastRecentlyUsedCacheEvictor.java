/*
 * Keeps a running byte total of cached spans and removes spans from the Cache until a size budget
 * of maxSize fits. Spans are added and removed through a, d and b. Pending writes of known length
 * trigger pre-eviction through c. spanQueue and currentSize must change together, because
 * evictToFit reads both to decide when to stop.
 */
package unnamed;

import androidx.media3.datasource.cache.Cache;

import java.util.Comparator;
import java.util.TreeSet;

public final class LeastRecentlyUsedCacheEvictor implements androidx.media3.datasource.cache.b {
    public final long maxSize;
    /**
     * Ordered by compareSpans, so first() is the span with the smallest offset.
     */
    public final TreeSet<CachedSpan> spanQueue;
    /**
     * Sum of size over the spans added through a, minus those removed through d.
     */
    public long currentSize;

    public LeastRecentlyUsedCacheEvictor(long maxSize) {
        this.maxSize = maxSize;
        this.spanQueue = new TreeSet<>(new Comparator<CachedSpan>() {
            @Override
            public final int compare(CachedSpan first, CachedSpan second) {
                return LeastRecentlyUsedCacheEvictor.compareSpans(first, second);
            }
        });
    }

    // Orders spans by offset; spans with equal offsets fall back to their own ordering.
    public static int compareSpans(CachedSpan first, CachedSpan second) {
        // This subtraction only detects equality. The sign comes from the comparison on the return
        // line.
        long difference = first.offset - second.offset;
        if (difference == 0) {
            return first.compareEntries(second);
        }
        return first.offset < second.offset ? -1 : 1;
    }

    @Override // androidx.media3.datasource.cache.b
    public boolean requiresCacheSpanTouches() {
        return true;
    }

    @Override // androidx.media3.datasource.cache.b
    public void onCacheInitialized() {
    }

    @Override // androidx.media3.datasource.cache.b
    public void c(Cache cache, String key, long position, long length) {
        // A length of -1 skips pre-eviction, while any other value, including 0, runs evictToFit;
        // e.g. maxSize 100, currentSize 90, length 20 gives 110 > 100, so spans are evicted.
        if (length != -1) {
            evictToFit(cache, length);
        }
    }

    public final void evictToFit(Cache cache, long requiredSpace) {
        // The loop body removes nothing itself. It ends only once the total fits or the queue is
        // empty, so cache.a must lead back to d for the first span.
        while (this.currentSize + requiredSpace > this.maxSize && !this.spanQueue.isEmpty()) {
            cache.a((CachedSpan) this.spanQueue.first());
        }
    }

    @Override
    public void a(Cache cache, CachedSpan span) {
        this.spanQueue.add(span);
        this.currentSize += span.size;
        // Passing 0 trims the total back to maxSize after the new span pushes it over.
        evictToFit(cache, 0L);
    }

    @Override
    public void d(Cache cache, CachedSpan span) {
        this.spanQueue.remove(span);
        this.currentSize -= span.size;
    }

    @Override
    public void b(Cache cache, CachedSpan oldSpan, CachedSpan newSpan) {
        // The old span is removed first, so the eviction inside a sees the total without it.
        d(cache, oldSpan);
        a(cache, newSpan);
    }
}
