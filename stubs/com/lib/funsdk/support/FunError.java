/*
 * Unlisted codes get a default text containing the number.
 */
package com.lib.funsdk.support;

/**
 * Stand-in for the camera SDK's error codes and their texts.
 */
public class FunError {

	public static final int EE_DEV_OFFLINE = -10001;
	public static final int EE_DEV_PASSWORD = -10002;
	public static final int EE_DEV_NOT_LOGIN = -10003;
	public static final int EE_DEV_NO_CHANNEL = -10004;

	public static String getErrorStr(Integer errCode) {
		switch (errCode) {
			case EE_DEV_OFFLINE:
				return "设备不在线";
			case EE_DEV_PASSWORD:
				return "用户名或密码错误";
			case EE_DEV_NOT_LOGIN:
				return "设备未登录";
			case EE_DEV_NO_CHANNEL:
				return "通道不存在";
			default:
				return "未知错误(" + errCode + ")";
		}
	}
}
