package com.galnevex.aes

import android.util.Log
import com.king.zxing.CaptureActivity

class QrScanActivity : CaptureActivity() {
    override fun onResultCallback(result: String?): Boolean {
        Log.i("QRScan",result);


        // Answers the startScan call that launched this activity with the decoded text.
        QRScanPlugin.channelResult.success(result);

        return super.onResultCallback(result);
    }

    override fun getLayoutId(): Int {
        return R.layout.activitity_qr_scan;
    }
}
