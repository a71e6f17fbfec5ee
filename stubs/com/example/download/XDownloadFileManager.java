package com.example.download;

import java.io.File;

/**
 * Stand-in for the camera SDK's download file manager: the folder that captures and downloads
 * go to, and the most bytes it may hold.
 */
public class XDownloadFileManager {

	private static long sMaxBytes;

	public static void setFileManager(String folder, long maxBytes) {
		new File(folder).mkdirs();
		sMaxBytes = maxBytes;
	}

	public static long getMaxBytes() {
		return sMaxBytes;
	}
}
