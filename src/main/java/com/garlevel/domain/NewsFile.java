/*
 * Read-only file entry of path, name and play time, listed inside NewsPub.
 */
package com.garlevel.domain;

public class NewsFile {
	private String filePath;
	private String fileName;
	private String playtime;

	public String getFilePath() {
		return filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public String getPlaytime() {
		return playtime;
	}
}
