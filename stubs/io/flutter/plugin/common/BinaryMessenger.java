// Stand-in for Flutter's BinaryMessenger: each channel's handler, shared by Dart's side and Android's.
package io.flutter.plugin.common;

import java.util.HashMap;

public class BinaryMessenger {
    final HashMap<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
}
