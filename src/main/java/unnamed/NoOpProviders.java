/*
 * Gives a do-nothing r79 provider: every lookup ignores its string argument and returns one shared
 * builder, and each builder method that takes a string returns the builder itself, so chained
 * calls keep working. Each build call hands back a shared static instance whose event methods have
 * empty bodies, so any value recorded through them is dropped. Every object is created once in a
 * static field and reused, so callers get identical instances on every call.
 */
package unnamed;

import java.util.function.Consumer;

public class NoOpProviders implements r79 {

    /**
     * INSTANCE is built before the builder fields below are assigned; this causes no problem
     * because the class holds no instance state and its methods read those fields only when
     * called.
     */
    public static final r79 INSTANCE = new NoOpProviders();

    public static final b48 NO_OP_BUILDER = new NoOpRequestBuilder();
    public static final w48 NO_OP_SPEC = new NoOpResponseBuilder();
    public static final ui3 NO_OP_FEATURE = new NoOpFeatureBuilder();
    public static final si3 NO_OP_CONFIG = new NoOpConfigBuilder();

    public static final yi0 NO_OP_EXTRA = new yi0() {
    };
    public static final oba NO_OP_RECORDER = new NoOpRecorder();
    public static final wba NO_OP_TRACKER = new NoOpTracker();


    /**
     * Returns the same shared object on every call.
     */
    public static r79 getInstance() {
        return INSTANCE;
    }

    /**
     * The scope is ignored; every scope maps to the single shared NO_OP_BUILDER.
     */
    @Override
    public b48 c(String scope) {
        return NO_OP_BUILDER;
    }

    @Override
    public w48 b(String scope) {
        return NO_OP_SPEC;
    }

    /**
     * The name is ignored; all callers receive the same feature builder.
     */
    @Override
    public ui3 a(String name) {
        return NO_OP_FEATURE;
    }

    @Override
    public si3 d(String name) {
        return NO_OP_CONFIG;
    }

    public static class NoOpFeatureBuilder implements ui3 {

        public static final ti3 NO_OP_SPAN_STUB = new NoOpSpanStub();
        public static final f48 NO_OP_SPAN_BUILDER = new NoOpSpanBuilder();

        /**
         * Returning this lets chained calls continue while nothing is stored.
         */
        @Override
        public ui3 b(String key) {
            return this;
        }

        @Override
        public ui3 a(String value) {
            return this;
        }

        /**
         * Every build yields the same stub, whatever was set before.
         */
        @Override
        public ti3 build() {
            return NO_OP_SPAN_STUB;
        }
    }

    public static class NoOpConfigBuilder implements si3 {

        public static final nba NO_OP_NBA = new nba() {};
        public static final d48 NO_OP_SESSION_BUILDER = new NoOpSessionBuilder();
        public static final NoOpSinkHolder NO_OP_SINK_HOLDER = new NoOpSinkHolder();

        /**
         * Returns the shared session builder rather than a new one.
         */
        @Override
        public d48 a() {
            return NO_OP_SESSION_BUILDER;
        }
    }

    public static class NoOpRecorder implements oba {
    }

    public static class NoOpTracker implements wba {

        /**
         * Discards the value and its attributes.
         */
        @Override
        public void onEvent(long value, KeyValueSet attributes) {
        }
    }

    public static class NoOpRequestBuilder implements b48 {

        public static final TimedEventListener NO_OP_LISTENER = new NoOpSampler();
        public static final uba NO_OP_UBA = new uba() {};
        public static final ki3 NO_OP_METER = new NoOpMeter();

        @Override
        public b48 b(String value) {
            return this;
        }

        @Override
        public b48 a(String value) {
            return this;
        }

        @Override
        public TimedEventListener build() {
            return NO_OP_LISTENER;
        }
    }

    public static class NoOpResponseBuilder implements w48 {

        /**
         * NoOpOutcome is abstract, so an empty anonymous subclass supplies the instance.
         */
        public static final v48 NO_OP_OUTCOME = new NoOpOutcome() {};
        public static final xba NO_OP_XBA = new xba() {};
        public static final zi3 NO_OP_EVENT_BUILDER = new NoOpEventBuilder();

        @Override
        public w48 b(String value) {
            return this;
        }

        @Override
        public w48 a(String value) {
            return this;
        }

        @Override
        public v48 build() {
            return NO_OP_OUTCOME;
        }
    }

    /**
     * Abstract, so instances come from anonymous subclasses such as NO_OP_OUTCOME; onEvent ignores
     * both arguments.
     */
    public abstract static class NoOpOutcome implements v48 {
        @Override
        public void onEvent(long value, KeyValueSet attributes) {
        }
    }

    public abstract static class NoOpMeterBase implements yi3 {}

    public static class NoOpEventBuilder implements zi3 {

        /**
         * NoOpMeterBase is abstract, so an empty anonymous subclass provides this instance.
         */
        public static final yi3 NO_OP_METER_BASE = new NoOpMeterBase() {};
        public static final pba NO_OP_PBA = new pba() {};
    }

    public static class NoOpSessionBuilder implements d48 {

        public static final vba NO_OP_VBA = new vba() {};
        public static final NoOpHandle NO_OP_HANDLE = new NoOpHandle();

        @Override
        public d48 b(String value) {
            return this;
        }

        @Override
        public d48 a(String value) {
            return this;
        }

        /**
         * The listener is neither called nor kept; the shared vba is returned.
         */
        @Override
        public vba c(Consumer listener) {
            return NO_OP_VBA;
        }
    }

    public static class NoOpSinkHolder {

    }

    public static class NoOpSpanContext implements e48 {}

    public static class NoOpHandle {
    }

    public static class NoOpSampler implements TimedEventListener {

        @Override
        public void onEvent(long value, KeyValueSet attributes) {
        }
    }

    public static class NoOpSpanStub implements ti3 {

        /**
         * Drops the double value and its attributes.
         */
        @Override
        public void b(double value, KeyValueSet attributes) {
        }
    }

    public static class NoOpSpanBuilder implements f48 {

        public static final e48 NO_OP_SPAN_CONTEXT = new NoOpSpanContext();
    }

    public static class NoOpMeter implements ki3 {

        public static final ji3 NO_OP_POINT = new NoOpPoint();
        public static final mba NO_OP_MBA = new mba() {};
    }

    public static class NoOpPoint implements ji3 {

    }
}
