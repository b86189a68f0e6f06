// Stand-in for Flutter's FlutterPlugin (io.flutter engine, not served by any registry).
package io.flutter.embedding.engine.plugins;

import android.content.Context;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        private final Context applicationContext;
        private final FlutterEngine engine;

        /**
         * Flutter's binding is given the messenger and view registry directly; this stub reads
         * both from the engine.
         */
        public FlutterPluginBinding(Context applicationContext, FlutterEngine engine) {
            this.applicationContext = applicationContext;
            this.engine = engine;
        }

        public Context getApplicationContext() { return applicationContext; }

        public BinaryMessenger getBinaryMessenger() { return engine.getDartExecutor(); }

        public PlatformViewRegistry getPlatformViewRegistry() { return engine.getPlatformViewRegistry(); }
    }
}
