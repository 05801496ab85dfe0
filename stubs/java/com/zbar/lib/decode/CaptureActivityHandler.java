/*
 * Stand-in for the ZBar scanner's decode handler (a device: not rebuilt here). Once made, it takes
 * one frame from CameraManager on the main looper and decodes it with zxing; a code found goes to
 * CaptureActivity.handleResult as a real scan's does. A frame without a code, or no frame, gives no
 * result.
 */
package com.zbar.lib.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.solnotec.activity.CaptureActivity;
import com.zbar.lib.camera.CameraManager;

public final class CaptureActivityHandler extends Handler {
    private static final int MSG_DECODE = 1;

    private final CaptureActivity activity;

    public CaptureActivityHandler(CaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        sendEmptyMessage(MSG_DECODE);
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap frame = CameraManager.get().readFrame();
        if (frame == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)));
        try {
            activity.handleResult(new MultiFormatReader().decode(bitmap).getText());
        } catch (NotFoundException e) {
            // The camera sees no code.
        }
    }

    public void quit() {
        removeMessages(MSG_DECODE);
    }
}
