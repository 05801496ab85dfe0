/*
 * Stand-in for the ZBar scanner's camera manager (a device: not rebuilt here). This host has no
 * camera: the frame it sees is the picture file whose path is the system property scan.image, and
 * without one it sees nothing. Its preview size is the screen's, in landscape as a camera gives
 * it; there is no flash light to switch.
 */
package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
    private static CameraManager cameraManager;

    private final Context context;
    private boolean open;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public void closeDriver() {
        open = false;
    }

    public Point getCameraResolution() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
    }

    public void openLight() {
    }

    public void closeLight() {
    }

    /**
     * The picture in front of the camera, or null while it is closed or sees nothing.
     */
    public Bitmap readFrame() {
        String path = System.getProperty("scan.image");
        return open && path != null ? BitmapFactory.decodeFile(path) : null;
    }
}
