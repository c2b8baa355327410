// Stand-in for Flutter's BinaryMessenger: no Dart VM, so it carries method calls within the
// process to the handler set on a channel's name; Dart's side and Android's share it.
package io.flutter.plugin.common;

import java.util.HashMap;

public class BinaryMessenger {
    final HashMap<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
}
