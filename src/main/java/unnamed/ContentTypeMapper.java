/*
 * Turns a per-item content-type function into an index-based one: the Integer position picks an
 * element of the list, and the wrapped mapper's result for that element is returned.
 */
package unnamed;

import java.util.List;

public final class ContentTypeMapper implements Mapper {
    public final Mapper typeOf;
    public final List items;

    public ContentTypeMapper(Mapper mapper, List list) {
        this.typeOf = mapper;
        this.items = list;
    }

    public final Object contentTypeAt(int i) {
        return this.typeOf.invoke(this.items.get(i));
    }

    @Override
    public Object invoke(Object obj) {
        return contentTypeAt(((Number) obj).intValue());
    }
}
