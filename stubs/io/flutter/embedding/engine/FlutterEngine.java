// Stand-in for the Flutter engine (io.flutter, not served by any registry): an in-process host holding the
// messenger, the plugins and the platform-view registry; no Dart VM or renderer.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.lifecycle.Lifecycle;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry.NewIntentListener;
import io.flutter.plugin.platform.PlatformViewRegistry;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a DartExecutor, a platform-view registry and a plugin map keyed by class. It tracks the
 * activity binding, so a plugin added while attached gets onAttachedToActivity at once, and a
 * reattach after detachFromActivityForConfigChanges calls onReattachedToActivityForConfigChanges.
 * A second attach first detaches the old activity. destroy only removes the plugins, and unlike
 * Flutter no Dart code runs. The binding offers only the activity and new-intent listeners, with
 * no permission or activity-result callbacks.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final Plugins plugins;
    private final Surface surface = new Surface();

    public FlutterEngine(Context context) {
        plugins = new Plugins(new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), this));
    }

    public DartExecutor getDartExecutor() { return dartExecutor; }

    public PlatformViewRegistry getPlatformViewRegistry() { return platformViewRegistry; }

    public Plugins getPlugins() { return plugins; }

    public ActivityControlSurface getActivityControlSurface() { return surface; }

    public void destroy() {
        plugins.removeAll();
    }

    /** The engine's plugin registry. */
    public final class Plugins {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> all = new LinkedHashMap<>();
        private final FlutterPlugin.FlutterPluginBinding binding;

        Plugins(FlutterPlugin.FlutterPluginBinding binding) { this.binding = binding; }

        public void add(FlutterPlugin plugin) {
            if (has(plugin.getClass())) return;
            all.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
            if (plugin instanceof ActivityAware && surface.binding != null) {
                ((ActivityAware) plugin).onAttachedToActivity(surface.binding);
            }
        }

        public boolean has(Class<? extends FlutterPlugin> type) { return all.containsKey(type); }

        public FlutterPlugin get(Class<? extends FlutterPlugin> type) { return all.get(type); }

        public void remove(Class<? extends FlutterPlugin> type) {
            FlutterPlugin plugin = all.remove(type);
            if (plugin == null) return;
            if (plugin instanceof ActivityAware && surface.binding != null) ((ActivityAware) plugin).onDetachedFromActivity();
            plugin.onDetachedFromEngine(binding);
        }

        public void removeAll() {
            for (Class<? extends FlutterPlugin> type : new ArrayList<>(all.keySet())) remove(type);
        }
    }

    private final class Surface implements ActivityControlSurface {
        Binding binding;
        boolean configChange;

        @Override
        public void attachToActivity(Activity activity, Lifecycle lifecycle) {
            if (binding != null) detachFromActivity();
            binding = new Binding(activity);
            for (FlutterPlugin p : new ArrayList<>(plugins.all.values())) {
                if (!(p instanceof ActivityAware)) continue;
                if (configChange) ((ActivityAware) p).onReattachedToActivityForConfigChanges(binding);
                else ((ActivityAware) p).onAttachedToActivity(binding);
            }
            configChange = false;
        }

        @Override
        public void detachFromActivityForConfigChanges() {
            if (binding == null) return;
            for (FlutterPlugin p : new ArrayList<>(plugins.all.values()))
                if (p instanceof ActivityAware) ((ActivityAware) p).onDetachedFromActivityForConfigChanges();
            binding = null;
            configChange = true;
        }

        @Override
        public void detachFromActivity() {
            if (binding == null) return;
            for (FlutterPlugin p : new ArrayList<>(plugins.all.values()))
                if (p instanceof ActivityAware) ((ActivityAware) p).onDetachedFromActivity();
            binding = null;
        }

        @Override
        public void onNewIntent(Intent intent) {
            if (binding == null) return;
            for (NewIntentListener l : new ArrayList<>(binding.intentListeners)) if (l.onNewIntent(intent)) break;
        }
    }

    private static final class Binding implements ActivityPluginBinding {
        final Activity activity;
        final List<NewIntentListener> intentListeners = new ArrayList<>();

        Binding(Activity activity) { this.activity = activity; }

        @Override public Activity getActivity() { return activity; }

        @Override public void addOnNewIntentListener(NewIntentListener l) { intentListeners.add(l); }

        @Override public void removeOnNewIntentListener(NewIntentListener l) { intentListeners.remove(l); }
    }
}
