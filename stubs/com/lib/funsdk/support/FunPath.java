package com.lib.funsdk.support;

import java.io.File;

/**
 * Stand-in for the camera SDK's folders.
 */
public class FunPath {

	public static String getCapturePath() {
		return new File(FunSupport.getInstance().mContext.getExternalFilesDir(null), "captures").getPath();
	}
}
