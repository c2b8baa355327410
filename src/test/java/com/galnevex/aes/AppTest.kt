/*
 * Robolectric tests that drive MainActivity and MyApplication through an in-process engine whose
 * channels share one messenger, so a test can play Dart's side by invoking or handling methods on
 * the same channel names. `dart` collects whatever a handler answers synchronously. `pushCalls`
 * takes over galnevex/pushchannel and records each call the activity sends there. Calls the
 * activity posts to the main looper only arrive after `idleOneSecond` moves the clock on.
 * `printed` captures System.out so that printed replies can be checked.
 */
package com.galnevex.aes

import android.content.Intent
import android.os.Looper
import com.example.native_c_helper.main
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.umeng.commonsdk.UMConfigure
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * setup() runs onCreate, where the engine is created and configured, then start and resume, so
     * channel handlers exist before any test call.
     */
    private fun launch(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * Handlers are keyed by channel name inside the messenger, so this fresh channel reaches
     * whatever handler another channel of that name registered.
     */
    private fun channel(activity: MainActivity, name: String) =
        MethodChannel(activity.flutterEngine!!.dartExecutor.binaryMessenger, name)

    /**
     * Answers are gathered synchronously because invokeMethod runs the handler on the spot. An
     * empty list means the handler has not answered yet, as startScan does until the scan ends.
     * Error replies are dropped, so they also leave it empty.
     */
    private fun dart(activity: MainActivity, name: String, method: String, args: Any? = null): List<Any?> {
        val answers = mutableListOf<Any?>()
        channel(activity, name).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answers.add(result) }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() { answers.add("notImplemented") }
        })
        return answers
    }

    /**
     * Replaces any handler on galnevex/pushchannel with one that records "method arguments" and
     * replies through `answer`, which defaults to success(null).
     */
    private fun pushCalls(activity: MainActivity, answer: (MethodChannel.Result) -> Unit = { it.success(null) }): List<String> {
        val calls = mutableListOf<String>()
        channel(activity, "galnevex/pushchannel").setMethodCallHandler { call, result -> calls.add("${call.method} ${call.arguments}"); answer(result) }
        return calls
    }

    /**
     * Advances the main looper's clock by one second and runs whatever became due, which is when
     * the activity's queued push call is delivered.
     */
    private fun idleOneSecond() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun printed(block: () -> Unit): String {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out))
        // Restoring System.out in finally keeps a failing block from leaving later output
        // captured.
        try { block() } finally { System.setOut(stdout) }
        return out.toString()
    }

    @Test
    fun startRunsApplicationAndRegistersPlugins() {
        val activity = launch().get()
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication && MyApplication.context != null)
        assertEquals(listOf("YOUR_UMENG_APP_KEY", "Umeng", true), listOf(UMConfigure.appKey, UMConfigure.channel, UMConfigure.logEnabled))
        assertEquals(listOf("notImplemented"), dart(activity, "galnevex/zxinglitescan", "other"))
        assertEquals(listOf("Android 15"), dart(activity, "native_c_helper", "getPlatformVersion"))
    }

    @Test
    fun launchIntentReachesDartOneSecondLater() {
        // The "key" extra is what the activity forwards as the call's argument. Nothing is sent
        // until the looper is idled.
        val calls = pushCalls(launch(Intent().putExtra("key", "order-42")).get())
        assertTrue(calls.isEmpty())
        idleOneSecond()
        assertEquals(listOf("receiveNotifyIntentFromAndroid order-42"), calls)

        val out = printed {
            // No pushchannel handler is set on this engine, so its queued call is answered
            // notImplemented and printed.
            launch()
            // This launch has no extra, so null is sent. The error reply is printed with its code
            // and message.
            val failing = pushCalls(launch().get()) { it.error("E1", "bad", null) }
            idleOneSecond()
            assertEquals(listOf("receiveNotifyIntentFromAndroid null"), failing)
        }
        assertTrue(out.contains("notImplemented\n") && out.contains("receiveNotifyIntentFromAndroid error  E1  bad null"))
    }

    @Test
    fun newIntentReachesDartWhileActive() {
        val controller = launch()
        val calls = pushCalls(controller.get())
        // A new intent reaches Dart at once, under a different method name, with no looper idling.
        controller.newIntent(Intent().putExtra("key", "order-43"))
        assertEquals(listOf("receiveNotifyIntentFromAndroidWhenActive order-43"), calls)
    }

    @Test
    fun pageSessionsReachAnalyticsOnlyAfterInitCommon() {
        // isInit is static and survives between tests, so it is reset here. Page sessions must not
        // be logged until initCommon sets it again.
        UMConfigure.isInit = false
        val controller = launch()
        controller.pause().resume()
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty())
        // The plugin takes the first and third elements as key and channel; the middle key is
        // ignored.
        dart(controller.get(), "umeng_common_sdk", "initCommon", listOf("test-android-key", "test-ios-key", "test-channel"))
        controller.pause().resume()
        assertEquals(listOf("onPause com.galnevex.aes.MainActivity", "onResume com.galnevex.aes.MainActivity"),
            ShadowLog.getLogsForTag("MobclickAgent").map { it.msg })
    }

    @Test
    fun startScanAnswersDartWithTheDecodedText() {
        val activity = launch().get()
        val answers = dart(activity, "galnevex/zxinglitescan", "startScan")
        // startScan opens QrScanActivity with FLAG_ACTIVITY_NEW_TASK and keeps the Dart call open
        // until the scan ends.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(QrScanActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val scan = Robolectric.buildActivity(QrScanActivity::class.java, started).setup()

        // This is a 99x99 QR matrix. Below, index `it` maps to column it % 99 and row it / 99, so
        // index 100 is (1, 1). Dark modules become luminance 0, and light ones -1, which is byte
        // 0xFF, white.
        val code = QRCodeWriter().encode("ticket 7", BarcodeFormat.QR_CODE, 99, 99)
        // An all-white frame holds no code, so decoding fails and the activity keeps running.
        scan.get().onPreviewFrame(ByteArray(99 * 99) { -1 }, 99, 99)
        assertTrue(answers.isEmpty() && !scan.get().isFinishing)
        scan.get().onPreviewFrame(ByteArray(99 * 99) { if (code[it % 99, it / 99]) 0 else -1 }, 99, 99)
        // A decoded frame makes the activity finish. By the time it is destroyed, the text has
        // reached the pending Dart call.
        assertTrue(scan.destroy().get().isFinishing)
        assertEquals(listOf("ticket 7"), answers)

        val left = dart(activity, "galnevex/zxinglitescan", "startScan")
        // Leaving the scan with back and no result answers the pending call with null.
        Robolectric.buildActivity(QrScanActivity::class.java).setup().apply { get().onBackPressed() }.destroy()
        assertEquals(listOf(null), left)
    }

    @Test
    fun nativeCHelperAnswersUntilTheEngineIsDestroyed() {
        val controller = launch()
        val activity = controller.get()
        // 0x3F 0xFF 0x89 0xAE read as a big-endian IEEE float has exponent 127, so the scale is
        // 2^0, and its mantissa adds about 0.9964, giving 1.9963892.
        assertEquals(listOf(1.9963892f), dart(activity, "native_c_helper", "bytes2Double", listOf(63, -1, -119, -82)))
        // An empty list answers 0.0 instead of failing.
        assertEquals(listOf(0.0f), dart(activity, "native_c_helper", "bytes2Double", listOf<Int>()))
        assertEquals(listOf("notImplemented"), dart(activity, "native_c_helper", "other"))
        // Destroying the activity detaches the plugins, so the channel name then has no handler.
        controller.pause().stop().destroy()
        assertEquals(listOf("notImplemented"), dart(activity, "native_c_helper", "getPlatformVersion"))
    }

    @Test
    fun mainPrintsTheFloatOfFourBytes() {
        // The exact match means main prints the value with no trailing newline.
        assertEquals("1.9963892", printed { main() })
    }
}
