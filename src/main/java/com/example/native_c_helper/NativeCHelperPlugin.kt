package com.example.native_c_helper

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class NativeCHelperPlugin : FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "native_c_helper")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${Build.VERSION.RELEASE}")
        } else if(call.method == "bytes2Double"){
            // The argument must be a list of integers; a non-list argument throws
            // ClassCastException here.
            result.success(bytes2Double(call.arguments as List<Int>))
        }else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops the channel from calling into this detached instance.
        channel.setMethodCallHandler(null)
    }

    /**
     * Packs up to four entries big-endian (first entry in the top byte) into one Int, then reads
     * those 32 bits as an IEEE 754 single, so the result is a Float. An empty list gives 0.0f.
     */
    fun bytes2Double(list:List<Int>):Float{
        var value = 0
        for ( i in list.indices) {
            //  大端序：第一个字节放在最高的八位
            value = value or ((list[i] and 0xff) shl 8 * (list.size - i - 1))
            //  step1 使用 and 0xff防止负数情况，将byte变成int 位数不变，不会变成 1 int
            //        如果不 使用and 0xff  会变成8个1 int
        }
        //  step2 按位把value解释为单精度浮点数
        return Float.fromBits(value)
    }

}
