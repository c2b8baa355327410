/*
 * Hosts the Flutter UI, binds the QR scan channel once the engine is configured, and sends an
 * intent's "key" extra to Dart over galnevex/pushchannel. At launch, a runnable delayed by one
 * second sends it as receiveNotifyIntentFromAndroid. When the running activity receives a new
 * intent, onNewIntent sends it as receiveNotifyIntentFromAndroidWhenActive. Pause and resume are
 * reported to Umeng analytics only after UMConfigure reports it is initialized.
 */
package com.galnevex.aes

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity(), MethodCallHandler {
    private val CHANNEL = "galnevex/pushchannel";
    private val qrScanPlugin = QRScanPlugin()

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        println("MainActivity configureFlutterEngine")
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        // The engine must be assigned before bindChannel, because bindChannel reads it to build
        // the scan channel.
        qrScanPlugin.engine = getFlutterEngine()!!
        qrScanPlugin.bindChannel()
    }

    private val countDown = Runnable {
        println("!!!!!!!! run !!!!!!!!")
        // getStringExtra returns null when the intent has no "key" extra, and Dart then receives
        // null as the argument.
        MethodChannel(flutterEngine?.dartExecutor?.binaryMessenger,
            CHANNEL
        ).invokeMethod("receiveNotifyIntentFromAndroid", intent.getStringExtra("key"), object : MethodChannel.Result{
            override fun success(result: Any?) {
            }

            override fun error(
                errorCode: String?,
                errorMessage: String?,
                errorDetails: Any?
            ) {
                println("receiveNotifyIntentFromAndroid error  $errorCode  $errorMessage $errorDetails")
            }

            override fun notImplemented() {
                println("notImplemented")
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        println("MainActivity intent " + intent.getStringExtra("key"))
        // The no-argument Handler uses the calling thread's Looper, here the main thread, so
        // countDown runs on the UI thread about 1000 ms after onCreate.
        val handler = Handler()
        handler.postDelayed(countDown, 1000)
    }

    override fun onPause() {
        super.onPause()
        // Before Umeng finishes initializing, the analytics pause call is skipped, but the log
        // line below still runs.
        if (UMConfigure.isInit) {
            MobclickAgent.onPause(this);
        }
        Log.i("UMLog", "新增的onPause被调用")
    }

    override fun onResume() {
        super.onResume()
        if (UMConfigure.isInit) {
            MobclickAgent.onResume(this);
            Log.i("UMLog", "新增的onResume被调用${(UMConfigure.isInit)}")
        }

        Log.i("UMLog", "新增的onResume被调用")
    }

    override fun onDestroy() {
        super.onDestroy()
        println("MainActivity onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        println("MainActivity onNewIntent")
        // Reads the intent passed in, not the activity's intent property, so Dart receives the
        // newest extra under its own method name.
        MethodChannel(flutterEngine?.dartExecutor?.binaryMessenger,
            CHANNEL).invokeMethod("receiveNotifyIntentFromAndroidWhenActive", intent.getStringExtra("key"), object : MethodChannel.Result{
            override fun success(result: Any?) {

            }

            override fun error(
                errorCode: String?,
                errorMessage: String?,
                errorDetails: Any?
            ) {
                println("receiveNotifyIntentFromAndroidWhenActive error  $errorCode  $errorMessage $errorDetails")
            }

            override fun notImplemented() {
                println("notImplemented")
            }
        })
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

    }

}
