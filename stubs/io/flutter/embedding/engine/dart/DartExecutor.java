// Stand-in for the Flutter engine's DartExecutor (io.flutter, not served by any registry). There is no Dart VM:
// messages the platform sends are recorded in `outgoing` (no Dart listener, reply null); the Dart side's calls are
// made with sendFromDart/invokeFromDart, which deliver to the channel's handler as the engine would.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    /** Platform-to-Dart messages, channel name and raw message. */
    public final List<Map.Entry<String, ByteBuffer>> outgoing = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        outgoing.add(new java.util.AbstractMap.SimpleImmutableEntry<>(channel, message));
        if (callback != null) callback.reply(null);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** Delivers a message as the Dart side sends it; with no handler the reply is null. */
    public void handlePlatformMessage(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (message != null) message.rewind();
        if (handler == null) reply.reply(null); else handler.onMessage(message, reply);
    }

    /** Sends a method call from the Dart side; the reply comes to result. */
    public void sendFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        handlePlatformMessage(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), reply -> {
            if (reply == null) { result.notImplemented(); return; }
            reply.rewind();
            try {
                result.success(codec.decodeEnvelope(reply));
            } catch (FlutterException e) {
                result.error(e.code, e.getMessage(), e.details);
            }
        });
    }

    /** Platform-to-Dart method calls recorded on a channel, decoded. */
    public List<MethodCall> outgoingCalls(String channel) {
        List<MethodCall> calls = new ArrayList<>();
        for (Map.Entry<String, ByteBuffer> e : outgoing) {
            if (!e.getKey().equals(channel) || e.getValue() == null) continue;
            ByteBuffer b = e.getValue().duplicate();
            b.rewind();
            try { calls.add(StandardMethodCodec.INSTANCE.decodeMethodCall(b)); } catch (RuntimeException ignored) { }
        }
        return calls;
    }
}
