/*
 * Writes files to external storage: a QR code bitmap saved as JPEG under
 * AppConstants.STORAGE_ROOT, and a downloaded APK copied from an input stream to
 * solnotec/temp/solnotec.apk. downloadApk first creates the target folder and file, then
 * writeStream copies the stream while reporting byte counts to a ProgressListener. writeStream
 * compares the existing file size with the length stored in ApkFileInfo, which
 * HttpUtils.openStream sets from content-length, and skips the copy when the two match.
 */
package com.solnotec.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.solnotec.callback.ProgressListener;
import com.solnotec.config.AppConstants;
import com.solnotec.pojo.ApkFileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
	/**
	 * 外部存储可用时刷新常量{@link AppConstants#STORAGE_ROOT}
	 */
	public static void refreshStorageDir() {
		// When storage is not mounted, STORAGE_ROOT keeps whatever value it already held.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			AppConstants.STORAGE_ROOT = Environment
					.getExternalStorageDirectory().toString();
		}
	}

	/**
	 * 保存图片到sd卡，用来保存二维码
	 * 
	 * @param qrCodeBitmap
	 *            二维码图片
	 * @return 总是返回<code>false</code>
	 */
	public static boolean saveBitmap(Bitmap qrCodeBitmap) {
		refreshStorageDir();
		File file = new File(AppConstants.STORAGE_ROOT + "/"
				+ AppConstants.QRCODE_PATH);
		File dir = new File(file.getParent());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String filePath = AppConstants.STORAGE_ROOT + "/"
				+ AppConstants.QRCODE_PATH;
		// The bitmap is written only while external storage is mounted; otherwise nothing is
		// written.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			PathHelper.preparePath(filePath);
			File file1 = new File(filePath);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file1);
				// Quality 100 is passed to compress; flush runs only when compress reports
				// success, and a null bitmap leaves the opened file empty.
				if (qrCodeBitmap != null
						&& qrCodeBitmap.compress(
								Bitmap.CompressFormat.JPEG, 100, out)) {
					out.flush();
				}
			} catch (FileNotFoundException e) {
				// A failed open or write deletes the file, so no partial image is left behind.
				file1.delete();
				e.printStackTrace();
			} catch (IOException e) {
				file1.delete();
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * 将apk保存到外部存储
	 * 
	 * @param inputStream
	 *            apk的输入流
	 * @param progressListener
	 *            用来更新进度
	 * @return 如果保存成功,返回<code>true</code><br/>
	 *         如果保存失败,返回<code>false</code>
	 */
	public static boolean downloadApk(InputStream inputStream,
			ProgressListener progressListener) throws IOException {
		String sdDir = "";// sd卡根目录
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			sdDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator;
		}
		// If storage is not mounted, sdDir stays empty and this becomes a relative path.
		File file = new File(sdDir + "solnotec/temp/solnotec.apk");// 先测试是否可以创建文件
		File dir = new File(file.getParent());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				// Only a failure to create the file is turned into false here; IOExceptions from
				// writeStream propagate to the caller.
				return false;
			}
		}
		return writeStream(inputStream, sdDir + "solnotec/temp/solnotec.apk",
				progressListener);// 将输入流转为文件
	}

	/**
	 * 将流转成文件
	 * 
	 * @param inputStream
	 *            输入流
	 * @param path
	 *            文件保存的目标路径
	 * @param progressListener
	 *            进度监听接口
	 * @return 如果保存成功,返回<code>true</code><br/>
	 *         如果保存失败,返回<code>false</code>
	 * @throws IOException
	 */
	private static boolean writeStream(InputStream inputStream, String path,
			ProgressListener progressListener) throws IOException {
		int totalSize = ApkFileInfo.getInstance().getLength();
		// 大小未知（无content-length）时总是下载
		if (totalSize <= 0 || new File(path).length() != totalSize) {// 已有文件大小与目标大小不一致
			OutputStream outputStream = new FileOutputStream(path);
			byte[] buffer = new byte[1024];// 缓冲区的大小可能需要进行相关的优化
			int size = 0;
			int increasedSize = 0;// 增量
			// The running total is reported after each read, such as 1024, 2048 and then 2500 for
			// a 2500-byte body read in full buffers.
			while (inputStream != null && (size = inputStream.read(buffer)) > 0) {
				increasedSize = increasedSize + size;
				outputStream.write(buffer, 0, size);
				progressListener.onProgress(totalSize, increasedSize);
			}
			outputStream.flush();
			outputStream.close();
			return true;
		} else {
			progressListener.onProgress(totalSize, totalSize);
			return true;
		}
	}

	/**
	 * 确保指定的目录存在，不存在则创建之。
	 * 
	 * @param dirPath
	 *            目录路径
	 * @return 是否确保成功
	 */
	public static boolean ensureDir(String dirPath) {
		File dir = new File(dirPath);
		// An existing path counts as success even when it is a regular file; otherwise the result
		// is whether mkdirs created the folder.
		if (dir.exists()) {
			return true;
		} else {
			return dir.mkdirs();
		}
	}
}
