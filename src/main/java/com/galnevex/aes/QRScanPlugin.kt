/*
 * Answers startScan on galnevex/zxinglitescan by opening QrScanActivity and parks the pending
 * Result in a companion field for that activity to complete later. The engine must be assigned and
 * bindChannel called first. Any other method gets notImplemented.
 */
package com.galnevex.aes

import android.content.Intent
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

class QRScanPlugin : MethodCallHandler {

    private val CHANNEL = "galnevex/zxinglitescan";

    lateinit var channel: MethodChannel;

    /**
     * 必须外部赋值
     */
    lateinit var engine: FlutterEngine

    /**
     * 一定要在engine赋值后调用
     */
    fun bindChannel(){
        engine.dartExecutor.binaryMessenger.let {
            channel = MethodChannel(
                it,
                CHANNEL
            )
            channel.setMethodCallHandler(this)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if(call.method == "startScan"){
            val intent = Intent()
            // A second startScan that arrives before the first is answered overwrites the stored
            // Result.
            channelResult = result
            MyApplication.context?.let {
                intent.setClass(it,QrScanActivity::class.java)
            }

            // FLAG_ACTIVITY_NEW_TASK is required here because startActivity is called on the
            // application context, not on an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            MyApplication.context?.let {
                it.startActivity(intent);
            }
            return
        }
        result.notImplemented();
    }

    companion object{
        lateinit var channelResult:MethodChannel.Result
    }



}
