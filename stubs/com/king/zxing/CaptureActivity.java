// Stand-in for ZXingLite 1.x's CaptureActivity (not served), with no camera: a preview frame
// handed to onPreviewFrame is decoded with ZXing core; a frame with no code is passed over.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public abstract class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();

    public boolean onResultCallback(String result) {
        return false;
    }

    public void onPreviewFrame(byte[] data, int width, int height) {
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
        } catch (ReaderException e) {
            return;
        }
        if (!onResultCallback(text)) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            finish();
        }
    }
}
