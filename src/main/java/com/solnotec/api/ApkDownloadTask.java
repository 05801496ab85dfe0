/*
 * Downloads a file on a background thread from the URL given as the first parameter, and tracks
 * progress while it runs. FileUtils.downloadApk reads the stream and calls onProgress, which
 * republishes each update to the main thread; there it goes to the task's base class and to the
 * application object. The result code picks which callback method runs. Call setContext and
 * setCallback before execute. While the download runs, the ApkFileInfo singleton's downloading
 * flag is true.
 */
package com.solnotec.api;

import com.solnotec.MyApplication;
import com.solnotec.R;
import com.solnotec.callback.ProgressListener;
import com.solnotec.pojo.ApkFileInfo;
import com.solnotec.util.FileUtils;
import com.solnotec.util.HttpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ApkDownloadTask extends BaseTask implements ProgressListener {

    private static boolean downloading = false;
    MyApplication app;

    @Override
    protected final void onProgressUpdate(Object... values) {
        // publishProgress receives the Integer[] itself as its varargs array, so this cast holds.
        // Index 0 is max and index 1 is the current value, for example {1000, 250}.
        Integer[] progress = (Integer[]) values;
        super.onProgressUpdate(progress);
        // app is assigned in onPreExecute, which AsyncTask runs before any progress update.
        app.updateDownloadProgress(progress[0], progress[1]);
    }

    private void reportProgress(Integer... values){
        super.onProgressUpdate(values);
        app.updateDownloadProgress(values[0], values[1]);
    }

    @Override
    protected final Integer executeInBackground(String... params) {
        // 1：下载成功，3：下载失败
        int mark = 3;
        ApkFileInfo info = ApkFileInfo.getInstance();
        info.setDownloading(true);
        String url = params[0];
        InputStream in = null;
        try {
            in = HttpUtils.openStream(url);
            if (in != null) {
                // mark becomes 1 only if downloadApk returns without throwing; an IOException
                // leaves it at 3.
                FileUtils.downloadApk(in,this);
                mark = 1;
            } else {
                // A null stream also counts as failure: mark stays 3 and message keeps the text
                // for display.
                message = context.getString(R.string.network_request_fail);
            }
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The flag is reset after the stream is closed, on both the success and failure paths.
        info.setDownloading(false);
        return mark;
    }

    @Override
    public final void onProgress(int max, int progress) {
        // Runs on the download thread; publishProgress hands the pair to onProgressUpdate on the
        // main thread.
        publishProgress(new Integer[]{max, progress});
    }

    @Override
    protected final void handleResult(Integer result) {
        super.handleResult(result);
        // Both outcomes report request id 137 to callback; any other value notifies nothing.
        switch (result) {
            case 1:
                callback.onSuccess(null, 137);
                break;
            case 3:
                callback.onException(0, 137);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        app = (MyApplication) context.getApplicationContext();
    }
}
