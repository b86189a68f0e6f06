/*
 * Measure scope for lazy-list items. Every overridden member except subcomposeItems forwards
 * unchanged to the wrapped SubcomposeScope. subcomposeItems turns a slot index into measurables:
 * it takes the key and content type for that index from the item provider, asks the content
 * factory for the content, and subcomposes that content under the key. The resulting list is
 * cached per slot index in contentListCache, so repeat requests to the same instance reuse it.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;
import java.util.Map;

public final class LazyListIntervalMeasure implements LazyMeasureScope, androidx.compose.ui.layout.MeasureScope {
    public final LazyItemContentFactory factory;
    public final SubcomposeScope subcomposeScope;
    public final LazyItemProvider itemProvider;
    public final IntObjectMap spanCache;
    public final IntObjectMap contentListCache;

    public LazyListIntervalMeasure(LazyItemContentFactory factory, SubcomposeScope subcomposeScope) {
        this.factory = factory;
        this.subcomposeScope = subcomposeScope;
        // The item provider is fetched once here by invoking the factory's provider function, so
        // every slot lookup of this instance goes to the same provider object.
        this.itemProvider = (LazyItemProvider) factory.getItemsProvider().invoke();
        this.spanCache = MapFactory.newIntObjectMap();
        this.contentListCache = MapFactory.newIntObjectMap();
    }

    /**
     * This and the other members below, apart from subcomposeItems, only delegate to
     * subcomposeScope and add no logic of their own.
     */
    @Override
    public float B0(int i) {
        return subcomposeScope.B0(i);
    }

    @Override
    public float C0(float f) {
        return subcomposeScope.C0(f);
    }

    @Override
    public float J1() {
        return subcomposeScope.J1();
    }

    @Override
    public long L(long j) {
        return subcomposeScope.L(j);
    }

    @Override
    public long L0(long j) {
        return subcomposeScope.L0(j);
    }

    @Override
    public float L1(float f) {
        return subcomposeScope.L1(f);
    }

    @Override
    public float N(long j) {
        return subcomposeScope.N(j);
    }

    @Override
    public List subcomposeItems(int slotId) {
        // A slot already subcomposed by this instance returns its stored list. For example, a
        // second call for slot 5 returns the first call's list even if the provider's key for
        // index 5 has changed since then.
        List cached = (List) contentListCache.get(slotId);
        if (cached != null) {
            return cached;
        }
        // Key and content type are looked up by slot index, and the key is what subcompose is
        // called with, alongside the factory's content.
        Object key = itemProvider.getKey(slotId);
        Object contentType = itemProvider.getContentType(slotId);
        ComposableContent2 content = factory.getContent(slotId, key, contentType);
        List measurableChildren = subcomposeScope.subcompose(key, content);
        contentListCache.put(slotId, measurableChildren);
        return measurableChildren;
    }

    @Override
    public LayoutResult P1(int width, int height, Map alignmentLines, Mapper placementBlock, Mapper validationBlock) {
        return subcomposeScope.P1(width, height, alignmentLines, placementBlock, validationBlock);
    }

    @Override
    public long U0(float f) {
        return subcomposeScope.U0(f);
    }

    @Override
    public LayoutResult V(int i, int i2, Map map, Mapper mapper) {
        return subcomposeScope.V(i, i2, map, mapper);
    }

    @Override
    public long W(float f) {
        return subcomposeScope.W(f);
    }

    @Override
    public boolean g1() {
        return subcomposeScope.g1();
    }

    @Override
    public float getDensity() {
        return subcomposeScope.getDensity();
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return subcomposeScope.getLayoutDirection();
    }

    @Override
    public int l1(float f) {
        return subcomposeScope.l1(f);
    }

    @Override
    public float o1(long j) {
        return subcomposeScope.o1(j);
    }
}
