/*
 * Answers calls arriving on a Flutter method channel. A call named "check" replies with whatever
 * the checker's activeTransports returns, and any other method name is reported as not
 * implemented.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Handles `check` method calls.
 */
public class CheckMethodCallHandler implements MethodChannel.MethodCallHandler {
    public final NetworkTransports checker;

    public CheckMethodCallHandler(NetworkTransports checker) {
        this.checker = checker;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Putting the literal first means a null method name falls through to notImplemented
        // instead of throwing.
        if ("check".equals(call.method)) {
            result.success(checker.activeTransports());
        } else {
            result.notImplemented();
        }
    }
}
