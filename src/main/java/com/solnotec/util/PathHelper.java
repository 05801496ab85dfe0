/*
 * Creates the parent directory of filePath through FileUtils.ensureDir; for example, /a/b for
 * /a/b/c.jpg.
 */
package com.solnotec.util;

import java.io.File;

/**
 * 文件描述：文件路径辅助类。
 */
public final class PathHelper {

	/**
	 * 确保文件所在的目录存在，以便随后写入该文件。
	 */
	public static boolean preparePath(String filePath) {
		return FileUtils.ensureDir(new File(filePath).getParent());
	}
}
