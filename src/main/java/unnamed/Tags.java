/*
 * Wraps a map of tags and compares by content: two Tags are equal when nw6.c accepts their maps,
 * and the hash code is the map's.
 */
package unnamed;

import java.util.Map;

public final class Tags {
    public static final Companion Companion = new Companion(null);
    public static final Tags EMPTY = new Tags(kotlin.collections.a.i());
    public final Map tags;

    /**
     * The marker argument is ignored.
     */
    public Tags(Map tags, a03 marker) {
        this(tags);
    }

    public Tags(Map tags) {
        this.tags = tags;
    }

    public final Map getTags() {
        return tags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return (o instanceof Tags) && nw6.c(tags, ((Tags) o).tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return "Tags(tags=" + tags + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(a03 marker) {
            this();
        }

        /**
         * Runs the map through TagMaps.normalize before wrapping it; the constructors store the
         * map exactly as given.
         */
        public final Tags fromMap(Map map) {
            return new Tags(TagMaps.normalize(map), null);
        }
    }
}
