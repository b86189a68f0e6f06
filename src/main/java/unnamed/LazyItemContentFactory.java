/*
 * Keeps one CachedItemContent per item key so that each item's composable lambda can be reused.
 * getContent returns an entry's lambda while its index and content type still match, and otherwise
 * stores a new entry under the key. Each lambda is built on first request. When composed, it
 * relocates the item through itemsProvider, passes it to skippableItemForward and registers an
 * effect whose CachedContentDisposable clears the lambda, so a later getContent call builds
 * another.
 */
package unnamed;

public final class LazyItemContentFactory {
    public final FactoryState factoryState;

    public final eq9 cache;
    public final Callback3 itemsProvider;

    public LazyItemContentFactory(FactoryState factoryState, Callback3 callback) {
        this.factoryState = factoryState;
        this.itemsProvider = callback;
        this.cache = EmptyArrays.createMap();
    }

    public static final FactoryState getFactoryState(LazyItemContentFactory factory) {
        return factory.factoryState;
    }

    public final ComposableContent2 getContent(int index, Object key, Object contentType) {
        // Reuse needs the same index and needs nw6.c to accept the stored and requested content
        // types; a stale entry is replaced, not updated.
        LazyItemContentFactory.CachedItemContent cachedItem = (LazyItemContentFactory.CachedItemContent) this.cache.e(key);
        if (cachedItem != null && cachedItem.getIndex() == index && nw6.c(cachedItem.getContentType(), contentType)) {
            return cachedItem.getContent();
        }
        CachedItemContent newCachedItem = new CachedItemContent(index, key, contentType);
        cache.x(key, newCachedItem);
        return newCachedItem.getContent();
    }

    /**
     * Yields the item's content type, not a key: the cached entry's type if there is one,
     * otherwise the provider's type at the key's current index, or null for a null or unknown key.
     */
    public final Object getContentKey(Object key) {
        if (key == null) {
            return null;
        }
        CachedItemContent cachedItem = (CachedItemContent) cache.e(key);
        if (cachedItem != null) {
            return cachedItem.getContentType();
        }

        LazyItemProvider provider = (LazyItemProvider) this.itemsProvider.invoke();
        int valueId = provider.indexOf(key);
        if (valueId != -1) {
            return provider.getContentType(valueId);
        }
        return null;
    }

    public final Callback3 getItemsProvider() {
        return this.itemsProvider;
    }

    public final class CachedItemContent {
        /**
         * Mutable because the composed lambda rewrites it when the key is found at a new position.
         */
        public int index;
        /**
         * Null until getContent first runs, and null again after CachedContentDisposable.dispose.
         */
        public ComposableContent2 cachedContent;


        public final Object key;

        /**
         * The content type of this item.
         */
        public final Object contentType;

        public CachedItemContent(int index, Object key, Object contentType) {
            this.key = key;
            this.contentType = contentType;
            this.index = index;
        }

        public final ComposableContent2 createContentLambda() {
            LazyItemContentFactory factory = LazyItemContentFactory.this;
            return ComposableLambdas.composableLambda(818252804,
                    true,
                    (ComposableContent2) (composer, flags) -> createContent(factory, this, (qt1) composer, (Integer) flags));

        }

        public static m8f createContent(LazyItemContentFactory factory, CachedItemContent content, qt1 composer, int i) {
            // If composer.f returns false, the whole body is skipped and only composer.n runs.
            if (composer.f((i & 3) != 2, i & 1)) {
                if (ComposeTrace.isTracing()) {
                    ComposeTrace.beginSection(818252804, i, -1,
                            "androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent.createContentLambda.<anonymous> (LazyLayoutItemContentFactory.kt:85)");
                }

                LazyItemProvider itemProvider = (LazyItemProvider) factory.getItemsProvider().invoke();
                // Example: an item cached at 5 after two insertions before it finds another key at
                // 5, so indexOf finds it at 7 and 7 is stored; a removed key gives -1 and the
                // stored index is left as it was.
                int index = content.index;
                // the item may have moved since it was cached
                if (index >= itemProvider.getItemCount() || !nw6.c(itemProvider.getKey(index), content.key)) {
                    index = itemProvider.indexOf(content.key);
                    if (index != -1) {
                        content.index = index;
                    }
                }
                // At -1 the key is no longer in the provider, so skippableItemForward is not
                // called.
                if (index != -1) {
                    composer.t(-1664741271);
                    LazyLayoutSkippableItemKt.skippableItemForward(itemProvider, yzd.a(LazyItemContentFactory.getFactoryState(factory)), index, yzd.a(content.key), composer, 0);
                    composer.q();
                } else {
                    composer.t(-1664505826);
                    composer.q();
                }

                Object key = content.key;
                // The effect lambda is rebuilt only when composer.P reports a change for content
                // or composer.N returns qt1.a_4.a(); otherwise the stored lambda is reused.
                boolean changed = composer.P(content);
                Object obj = composer.N();
                if (changed || obj == qt1.a_4.a()) {
                    obj = (Mapper) (it) -> createDisposable(content, (yg3) it);
                    composer.F(obj);
                }
                DisposableEffectKt.DisposableEffect(key, (Mapper) obj, composer, 0);
                if (ComposeTrace.isTracing()) {
                    ComposeTrace.endSection();
                }

            } else {
                composer.n();
            }

            return m8f.a;
        }

        public static final void setCachedContent(CachedItemContent content, ComposableContent2 cachedContent) {
            content.cachedContent = cachedContent;
        }

        public static final xg3 createDisposable(CachedItemContent content, yg3 disposableEffectScope) {
            return new CachedContentDisposable(content);
        }

        /**
         * Creates the lambda at most once while it stays cached; after setCachedContent(null) the
         * next call builds a new one.
         */
        public final ComposableContent2 getContent() {
            ComposableContent2 cahedContent = this.cachedContent;
            ComposableContent2 createdContent;
            if (cahedContent != null) {
                createdContent = cahedContent;
            } else {
                cahedContent = this.createContentLambda();
                this.cachedContent = cahedContent;
                createdContent = cahedContent;
            }

            return createdContent;
        }

        public final Object getContentType() {
            return this.contentType;
        }

        public final int getIndex() {
            return this.index;
        }
    }
}
