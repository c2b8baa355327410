// Stand-in for Flutter's FlutterEngine: no Dart VM; plugins stay attached until destroy().
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(dartExecutor);
    private final List<FlutterPlugin> attached = new ArrayList<>();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Plugins getPlugins() {
        return new Plugins();
    }

    public void destroy() {
        for (FlutterPlugin plugin : attached) {
            plugin.onDetachedFromEngine(binding);
        }
        attached.clear();
    }

    public class Plugins {
        /**
         * Adds even a plugin already present; Flutter's registry skips a second plugin of the same
         * class.
         */
        public void add(FlutterPlugin plugin) {
            attached.add(plugin);
            plugin.onAttachedToEngine(binding);
        }
    }
}
