/*
 * Declares factories that wrap callback objects into bridge sources, sinks, calls and streams and
 * create config and option objects; resolve and respond also take callbacks.
 */
package unnamed;

public interface SessionBridge {
    BridgeSource createSource(Callback2 src);
    BridgeSink createSink(Callback1 snk);
    BridgeCall createRequest(Callback1 req);
    BridgeCall createCall(Callback1 agent, Callback2 on_report, Callback2 on_error);
    BridgeConfig createConfig();
    BridgeOptions createOptions();
    Object resolve(Callback1 mut);
    BridgeCall respond(Callback1 res, Object value);
    BridgeStream createStream(Callback2 rd);
}
