// Stand-in for Umeng's Flutter plugin (not served): initCommon initialises UMConfigure.
package com.umeng.umeng_common_sdk;

import android.content.Context;
import com.umeng.commonsdk.UMConfigure;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.List;

public class UmengCommonSdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static Context context;
    private MethodChannel channel;

    public static void setContext(Context context) {
        UmengCommonSdkPlugin.context = context;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "umeng_common_sdk");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("initCommon")) {
            List<?> args = (List<?>) call.arguments;
            UMConfigure.init(context, (String) args.get(0), (String) args.get(2));
            result.success(null);
        } else {
            // Every method but initCommon answers notImplemented here; Umeng's plugin also handles
            // calls such as onEvent.
            result.notImplemented();
        }
    }
}
