/*
 * Defines record lookups by ufg id and removal by string key. Static factories build a
 * DefaultSpanRecorder, optionally wrapped in a DelegatingSpanRecorder.
 */
package unnamed;

import java.util.List;

public interface SpanRecorder {

    boolean contains(ufg id);

    List remove(String key);

    TagRecord resolveAll(ufg id);

    TagRecord resolveFirst(ufg id);

    /**
     * Looks up the record for the id derived from the given tag.
     */
    default TagRecord resolve(Tag tag) {
        // Converts the tag with TagIds.idOf and returns only the resolveFirst result.
        return resolveFirst(TagIds.idOf(tag));
    }


    RecorderFactory factory = RecorderFactory.INSTANCE;


    static SpanRecorder getDefaultRecorder() { return factory.createWithDefaults(); }

    static SpanRecorder createRecorder(boolean shouldUseObjectReferences) {
        return factory.create(shouldUseObjectReferences);
    }

    final class RecorderFactory {

        public static final RecorderFactory INSTANCE = new RecorderFactory();

        public RecorderFactory() {
        }

        // Applies the default (true) when bit 0 of the mask is set.
        public static SpanRecorder create$default(RecorderFactory recorderFactory, boolean shouldUseObjectReferences, int mask, Object marker) {
            return recorderFactory.create((mask & 1) != 0 ? true : shouldUseObjectReferences);
        }

        public final SpanRecorder createWithDefaults() {
            // Mask 1 forces true, so the passed false is ignored and getDefaultRecorder always
            // yields the delegating wrapper.
            return create$default(this, false, 1, null);
        }

        public final SpanRecorder create(boolean shouldUseObjectReferences) {
            DefaultSpanRecorder recorder = new DefaultSpanRecorder();
            // Builds a fresh DefaultSpanRecorder on each call; true wraps it, and false returns it
            // bare.
            return shouldUseObjectReferences ? new DelegatingSpanRecorder(recorder) : recorder;
        }
    }
}
