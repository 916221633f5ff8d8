/*
 * Static file helpers for the external storage root, an existence check, directory creation, size
 * in KB and recursive deletion.
 */
package com.elvomex.wehalal.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil2 {

	public static String storagePath;

	/**
	 * 获取sdcard路径
	 */
	public static String getStoragePath() {
		// Computed on the first call and then cached in the public field.
		if (storagePath == null) {
			storagePath = Environment.getExternalStorageDirectory()
					+ File.separator;
		}
		return storagePath;
	}

	/**
	 * 检查文件是否存在
	 *
	 * @param filepath
	 */
	public static boolean fileExists(String filepath) {
		File file = new File(filepath);
		return file.exists();
	}

	public static File makeDir(String filepath) {
		File file = new File(filepath);
		System.out.println("-----------路径"+file.getAbsolutePath().toString());
		// The result of mkdirs is ignored, so the returned File may not exist.
		file.mkdirs();
		return file;

	}

	/**
	 * 获取文件大小
	 * @param file
	 * @return kb
	 */
	public static float getFileSizeKb(File file) {

		if (file.exists()) {
			long file_size = file.length();
			// For example, 1536 bytes gives 1.5, and a missing file gives 0.
			return (float) file_size / 1024;

		}
		return 0;
	}



	/**
	 * 删除文件或文件夹
	 * @param file
	 */
	public static void deleteRecursively(File file) {

		if (!file.exists()) {
			return;
		}
		// Children are deleted first, because a directory must be empty before delete can remove
		// it.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			// listFiles gives null on an I/O error; in that case, and when the directory is empty,
			// the directory itself is deleted directly.
			if (files == null || files.length == 0) {
				file.delete();
				return;
			}
			for (File f : files) {
				deleteRecursively(f);
			}
			file.delete();
		}

	}}
