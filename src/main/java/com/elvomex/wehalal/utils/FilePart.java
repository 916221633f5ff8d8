/*
 * Holds one file for an upload: a name, a local path and a content type, fixed at construction.
 * Only the path and the type have getters.
 */
package com.elvomex.wehalal.utils;

/**
 * MultipartUploader上传的一个文件:文件名、本地路径、类型
 */
public class FilePart {

	private String fileName;
	private String filePath;
	private String contentType;

	public FilePart(String fileName, String filePath, String contentType) {
		this.fileName = fileName;
		this.filePath = filePath;
		this.contentType = contentType;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getContentType() {
		return contentType;
	}
}
