/*
 * Scanner screen that sends the decoded text to the pending startScan Result. The answered flag
 * stops onDestroy from replying a second time, since a Result accepts only one reply.
 */
package com.galnevex.aes

import android.util.Log
import com.king.zxing.CaptureActivity

class QrScanActivity : CaptureActivity() {
    private var answered = false

    override fun onResultCallback(result: String?): Boolean {
        Log.i("QRScan",result);


        QRScanPlugin.channelResult.success(result);
        answered = true

        return super.onResultCallback(result);
    }

    // Leaving before a code is decoded answers the startScan call with null.
    override fun onDestroy() {
        if (isFinishing && !answered) QRScanPlugin.channelResult.success(null)
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activitity_qr_scan;
    }
}
