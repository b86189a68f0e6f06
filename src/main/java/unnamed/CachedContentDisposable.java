/*
 * Disposable from CachedItemContent.createDisposable; dispose sets the item's cachedContent to
 * null, so its next getContent call builds a fresh lambda.
 */
package unnamed;

public final class CachedContentDisposable implements xg3 {
    public final LazyItemContentFactory.CachedItemContent content;

    public CachedContentDisposable(LazyItemContentFactory.CachedItemContent content) {
        this.content = content;
    }

    @Override
    public void dispose() {
        LazyItemContentFactory.CachedItemContent.setCachedContent(this.content, null);
    }
}
