package com.welmedor.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.welmedor.framework.exp.JException;

/** File helpers of the framework. */
public class FileUtil {

	public static String readText(String path) {
		return new String(readByte(path), StandardCharsets.UTF_8);
	}

	public static byte[] readByte(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (IOException e) {
			throw new JException(-1, "读取文件(" + path + ")出错", e);
		}
	}

	/** Makes the folder and its parents; true when it exists afterwards. */
	public static boolean mkdir(String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}
}
