package com.lib;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the camera SDK's native entry: the password the SDK logs in and plays with, per
 * serial and user.
 */
public class FunSDK {

	private static final Map<String, String> sLocalPwd = new HashMap<>();

	public static void DevSetLocalPwd(String devSn, String user, String pwd) {
		sLocalPwd.put(devSn + "/" + user, pwd);
	}

	public static String getLocalPwd(String devSn, String user) {
		return sLocalPwd.get(devSn + "/" + user);
	}
}
