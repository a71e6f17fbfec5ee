/*
 * Wraps android.util.Log with static methods that prefix each message with "#######" and print
 * only while the shared isLog flag is true. Messages go to the default tag APP_DATA or to a given
 * one. showAll cuts a long string into 2300-character chunks.
 */
package com.xq.funvideo.user;

import android.util.Log;

public class LogUtils {
	
	/**
	 * A shared switch for all callers, changed through setLog and starting on.
	 */
	private static boolean isLog = true;

	private static String TAG = "APP_DATA";


	public static void w(String tag,String msg) {
		if (isLog) {
			Log.w(tag, "#######" + msg);
		}
	}

	public static void e(String tag,String msg) {
		if (isLog) {
			Log.e(tag, "#######" + msg);
		}
	}
	
	public static void w(String msg) {
		if (isLog) {
			Log.w(TAG, "#######" + msg);
		}
	}

	public static void e(String msg) {
		if (isLog) {
			Log.e(TAG, "#######" + msg);
		}
	}
	
	/**
	 *描述：按2300字符分段，返回最后一段
	 */
	public static String showAll(String ret){
		// Returns only the last 2300-character chunk. 5000 chars gives substring(4600), 400 chars.
		// null throws.
		int step = 2300;
		int strLength = ret.length();
		int endIndex = step;
		String gv_data = null;
		// The `|| i == 0` lets the loop run once for an empty string, so substring(0) returns it
		// rather than null.
		for (int i = 0; i < strLength || i == 0; i += step) {
			if (strLength <= endIndex) {
				gv_data = ret.substring(i);
			} else {
				gv_data = ret.substring(i, endIndex);
			}
			endIndex += step;
		}
		return gv_data;
	}
	
	/**
	 * 描述:是否打印出日志
	 * 
	 * @return isLog - true：打印；
	 */
	public static boolean isLog() {
		return isLog;
	}

	/**
	 * 描述:设置 是否打印出日志
	 * 
	 * @param isLog--true:打印;
	 */
	public static void setLog(boolean isLog) {
		LogUtils.isLog = isLog;
	}
}
