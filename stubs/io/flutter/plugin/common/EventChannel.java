// Stand-in for Flutter's EventChannel (io.flutter engine, not served by any registry): the Dart side's
// "listen"/"cancel" calls start and stop a StreamHandler; events go back as success/error envelopes.
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMethodCodec codec = StandardMethodCodec.INSTANCE;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            // Flutter cancels any earlier stream on a new listen and errors a cancel with no
            // stream; this stub does neither.
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, new EventSink() {
                    // Events still go out after endOfStream here; Flutter drops them.
                    @Override public void success(Object event) { messenger.send(name, codec.encodeSuccessEnvelope(event)); }
                    @Override public void error(String code, String msg, Object details) {
                        messenger.send(name, codec.encodeErrorEnvelope(code, msg, details));
                    }
                    @Override public void endOfStream() { messenger.send(name, null); }
                });
                reply.reply(codec.encodeSuccessEnvelope(null));
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                reply.reply(codec.encodeSuccessEnvelope(null));
            } else {
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
